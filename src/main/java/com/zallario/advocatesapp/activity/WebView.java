/*
 * Loads one URL into an android.webkit.WebView; the widget type is written fully qualified because
 * this activity is itself named WebView. Setting a plain WebViewClient makes followed links load
 * in this view instead of handing them to another app. MyWebChromeClient reports load progress
 * back through onUpdateProgress.
 */
package com.zallario.advocatesapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.utils.MyWebChromeClient;

/**
 * Shows the page in the "webview" extra, titled by the "from" extra. The progress bar follows the
 * page load and hides at 100.
 */
public class WebView extends AppCompatActivity implements MyWebChromeClient.ProgressListener {

    public static final String TAG = "TAG-WebView";
    android.webkit.WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title comes from the caller, e.g. Constants.TERMS_KEY from the dashboards.
        setTitle(getIntent().getStringExtra(Constants.FROM_KEY));
        progressBar = findViewById(R.id.webProgress);
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient(this));
        // getStringExtra returns null if the caller put no URL.
        String url = getIntent().getStringExtra(Constants.WEBVIEW_KEY);
        Log.d(TAG, "" + url);
        webView.loadUrl(url);
    }

    /**
     * Progress runs 0 to 100; a later load reporting below 100 makes the hidden bar visible again.
     */
    @Override
    public void onUpdateProgress(int progressValue) {
        progressBar.setProgress(progressValue);
        if (progressValue == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
