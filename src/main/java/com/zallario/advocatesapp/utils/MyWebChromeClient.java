/*
 * Relays each WebView load-progress value (0 to 100) to the ProgressListener given at
 * construction, before the default handling runs; the listener is called unchecked, so it must not
 * be null.
 */
package com.zallario.advocatesapp.utils;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class MyWebChromeClient extends WebChromeClient {

    private ProgressListener mListener;

    public MyWebChromeClient(ProgressListener listener) {
        mListener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mListener.onUpdateProgress(newProgress);
        super.onProgressChanged(view, newProgress);
    }

    public interface ProgressListener {
        void onUpdateProgress(int progressValue);
    }

}
