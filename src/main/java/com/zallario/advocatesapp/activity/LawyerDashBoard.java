/*
 * Sets up the lawyer's home screen and routes the options menu to other screens. On create it puts
 * a fresh lawyerHome into lawyerDashboardContainer. Each of the three web-page items starts the
 * WebView activity with a URL under WEBVIEW_KEY and a title under FROM_KEY; WebView shows that
 * title. isSessionExpire is static, so lawyerHome can read it without a reference to this
 * activity.
 */
package com.zallario.advocatesapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.fragments.lawyerHome;
import com.zallario.advocatesapp.utils.Constants;

/**
 * The lawyer's home: hosts lawyerHome. The options menu opens ProfileUpdate, SettingsActivity and
 * the web pages.
 */
public class LawyerDashBoard extends AppCompatActivity {

    public static final String TAG = "TAG-LawyerDashBoard";
    /**
     * Read by lawyerHome: while true, the payment alert is not shown.
     */
    public static boolean isSessionExpire = false;
    Context _context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lawyer_dash_board);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace, not add, so that when the activity is recreated the fragment restored into the
        // container is swapped out rather than stacked under a second lawyerHome.
        transaction.replace(R.id.lawyerDashboardContainer, new lawyerHome()).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lawyer_dashboard, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.editProfile:
                startActivity(new Intent(_context, ProfileUpdate.class));
                break;
            case R.id.lawyerSettings:
                startActivity(new Intent(_context, SettingsActivity.class));
                break;
            case R.id.termsPage:
                // The FROM_KEY value becomes the WebView screen's title.
                startActivity(new Intent(_context, WebView.class).putExtra(Constants.WEBVIEW_KEY, Constants.TERMSNCONDITON_URL).putExtra(Constants.FROM_KEY, Constants.TERMS_KEY));
                break;
            case R.id.privacyPage:
                startActivity(new Intent(_context, WebView.class).putExtra(Constants.WEBVIEW_KEY, Constants.PRIVACYPOLICY_URL).putExtra(Constants.FROM_KEY, Constants.PRIVACY_KEY));
                break;
            case R.id.aboutUsPage:
                startActivity(new Intent(_context, WebView.class).putExtra(Constants.WEBVIEW_KEY, Constants.ABOUTUS_URL).putExtra(Constants.FROM_KEY, Constants.ABOUTUS_KEY));
                break;
        }
        // Items with no matching case only reach the super call.
        return super.onOptionsItemSelected(item);
    }
}
