/*
 * Checks where the splash screen goes after its delay, based on the role in the stored session.
 * With no network it shows a message with a Retry action, and Retry starts the normal route once
 * the network is back. Time moves only when the main looper is advanced, so the delay is pinned
 * from both sides.
 */
package com.zallario.advocatesapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zallario.advocatesapp.AppTest;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.SessionManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import android.os.Looper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The launcher routes by session after 3 s, or offers Retry when offline. */
public class SplashScreenTest extends AppTest {

    /**
     * After 2.9 s nothing has started yet; after 0.2 s more (3.1 s in all) the next screen has
     * started. This places the delay between 2.9 and 3.1 s.
     */
    private Intent startedAfterSplash() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutSessionOpensLogin() {
        // Without a stored session the route is UserLogin.
        assertEquals(UserLogin.class.getName(), startedAfterSplash().getComponent().getClassName());
    }

    @Test
    public void userSessionOpensUserDashBoard() {
        new SessionManger(context()).createLoginSession("1", "Asha", "9876543210", "a@b.in", "tok", "user");
        assertEquals(UserDashBoard.class.getName(), startedAfterSplash().getComponent().getClassName());
    }

    @Test
    public void lawyerSessionOpensLawyerDashBoard() {
        // A session with role "lawyer" routes to LawyerDashBoard, and one with "user" routes to
        // UserDashBoard.
        new SessionManger(context()).createLoginSession("KA/1/2001", "Ravi", "KA/1/2001", "Paid", "tok", "lawyer");
        assertEquals(LawyerDashBoard.class.getName(), startedAfterSplash().getComponent().getClassName());
    }

    @Test
    public void offlineShowsRetrySnackbarUntilTheNetworkIsBack() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the network info in use before offline() so it can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        offline();
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertNotNull(findText(splash.getWindow().getDecorView(), "No Internet Connection"));
        // Ten seconds offline pass and no screen opens on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network restored, Retry runs the normal splash path. Four seconds cover the 3 s
        // delay, and with no session it opens UserLogin.
        findText(splash.getWindow().getDecorView(), "Retry").performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(UserLogin.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
