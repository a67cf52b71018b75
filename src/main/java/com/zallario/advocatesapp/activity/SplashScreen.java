/*
 * Shows a full-screen splash, then routes the user once Constants.SPLASH_TIMEOUT has passed.
 * Without a session it opens the login screen; with one it opens the user or lawyer dashboard,
 * chosen by the stored userType. While offline, the delay does not start until a Retry tap finds a
 * connection.
 */
package com.zallario.advocatesapp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.utils.SessionManger;
import com.zallario.advocatesapp.utils.UtilsClass;

public class SplashScreen extends AppCompatActivity {
    SessionManger session;
    Context _context = this;
    Intent targetIntent;
    /**
     * Kept in a field so onDestroy can drop a routing step that has not run yet.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._splash_screen);
        changeStatusBarColor();
        session =new SessionManger(_context);
        // When offline, a Retry snackbar stays until tapped, re-checks and re-appears until the
        // network is available.
        if(UtilsClass.isNetworkAvailable(_context)) {
           startApp();
        }
        else {
            networksnack("No Internet Connection");
        }

    }
    /**
     * Each Retry tap either starts the delay or shows a fresh snackbar, so the loop repeats until
     * a check succeeds.
     */
    public void networksnack(String str){
        Snackbar.make(findViewById(R.id.splashllayout),str, Snackbar.LENGTH_INDEFINITE).setAction("Retry", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(UtilsClass.isNetworkAvailable(_context)) {
                    startApp();
                }
                else {
                    networksnack("No Internet Connection");
                }

            }
        }).show();
    }
    private void changeStatusBarColor() {
        // Only API 21 and later can color the status bar; older versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

    }
    private void startApp(){
        handler = new Handler();
        // Posted to the main thread and run 3000 ms later, unless the activity has been destroyed
        // by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkSessions();

            }
        }, Constants.SPLASH_TIMEOUT);
    }
    
    /**
     * The login screen opens when no one is logged in; otherwise userType "user" or "lawyer" picks
     * the dashboard. NEW_TASK with CLEAR_TOP, followed by finish(), keeps the splash out of the
     * back stack.
     */
    public void checkSessions() {
        if (!session.isLoggedIn()) {
            Intent intent = new Intent(this, UserLogin.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();

        } else {
            if (session.getUserDetails().get("userType").equals("user")) {
                targetIntent = new Intent(this, UserDashBoard.class);


            } else if (session.getUserDetails().get("userType").equals("lawyer")) {

                targetIntent = new Intent(this, LawyerDashBoard.class);

            }

            targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(targetIntent);
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending callback and message on this handler, including
            // the delayed routing.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
