/*
 * Opens RegistrationsActivity, clicks the conditions link, and builds the WebView activity from
 * the intent it started. It then checks the title, the URL loaded into the page, and how the
 * progress bar follows the WebChromeClient's progress reports.
 */
package com.zallario.advocatesapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.zallario.advocatesapp.AppTest;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static com.zallario.advocatesapp.activity.UserRegisterTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Terms link opens WebView on the terms page, titled, with its progress bar following the load. */
public class WebViewTest extends AppTest {

    @Test
    public void termsLinkOpensTheTermsPageWithProgress() {
        Activity register = Robolectric.buildActivity(RegistrationsActivity.class).setup().get();
        // Lets the startup tasks posted to the main looper run before the link is clicked.
        idle(100);
        register.findViewById(R.id.conditions).performClick();
        Intent started = shadowOf(register).getNextStartedActivity();
        assertEquals(WebView.class.getName(), started.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(WebView.class, started).setup().get();
        assertEquals("Terms and Conditions", page.getTitle().toString());
        // The full class name is needed because the activity in this package is also called
        // WebView.
        android.webkit.WebView web = page.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(Constants.TERMSNCONDITON_URL, shadow.getLastLoadedUrl());

        ProgressBar progress = page.findViewById(R.id.webProgress);
        // The client's callback is called directly to fake loading: at 40 the bar shows 40 and
        // stays visible, and at 100 it is hidden.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, progress.getProgress());
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());
    }
}
