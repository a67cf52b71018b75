/*
 * Hosts the user's two tabs and keeps dashboardContainer showing the fragment of the selected tab.
 * Each switch builds a new fragment through replaceFragment. Constants.REFRESH_USERHOME is a
 * static flag shared with the filter screens. onCreate clears it. onResume consumes it, either by
 * rebuilding userHome directly or by selecting tab 0, whose listener rebuilds it. Filter screens
 * started from the menu get the session's access token as the "atoken" extra.
 */
package com.zallario.advocatesapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.fragments.userHome;
import com.zallario.advocatesapp.fragments.userProfile;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.utils.SessionManger;

import java.util.HashMap;

/**
 * The user's home: two tabs swap userHome (the lawyer directory) and userProfile in
 * dashboardContainer. The options menu opens the filters, the support screen and the web pages.
 */
public class UserDashBoard extends AppCompatActivity {

    public static final String TAG = "TAG-UserDashBoard";
    Context _context = this;
    TabLayout tabLayout;
    SessionManger session;
    /**
     * Refilled from the session on every getAccessToken call.
     */
    HashMap<String, String> userProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dash_board);
        session = new SessionManger(_context);
        tabLayout = findViewById(R.id.dashboardTabs);
        // Tab 0 is the directory and tab 1 the profile; onTabSelected and onResume rely on these
        // positions.
        tabLayout.addTab(tabLayout.newTab().setText("Advocates"));
        tabLayout.addTab(tabLayout.newTab().setText("Profile"));
        // The first tab is selected as it is added, before this listener exists, so no callback
        // fires for it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 0 gets userHome; any other position gets userProfile.
                if (tab.getPosition() == 0) {
                    replaceFragment(new userHome());
                } else {
                    replaceFragment(new userProfile());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Tapping the tab already shown keeps its current fragment as it is.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The directory is loaded here, so a refresh flag left over from before is dropped.
        Constants.REFRESH_USERHOME = false;
        // The first fragment is placed directly because no tab-selected callback fires for the
        // initial tab.
        replaceFragment(new userHome());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set by the filter screens when a filter was chosen or cleared; consumed once.
        if (Constants.REFRESH_USERHOME) {
            Constants.REFRESH_USERHOME = false;
            Log.d(TAG, "Reloading lawyers list");
            // On tab 0, select() would only be a reselect, which does nothing, so the fragment is
            // replaced directly. From tab 1, selecting tab 0 fires onTabSelected, which builds a
            // fresh userHome.
            if (tabLayout.getSelectedTabPosition() == 0) {
                replaceFragment(new userHome());
            } else {
                tabLayout.getTabAt(0).select();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_user_dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.categoryFilter:
                // FilterScreen receives the token under "atoken".
                startActivity(new Intent(_context, FilterScreen.class).putExtra("atoken", getAccessToken()));
                break;
            case R.id.courtFilter:
                // The court and bar association screens hand the choice to ProfileUpdate when
                // commingFrom is "ProfileUpdate", so it is reset for the user side.
                CourtFilters.commingFrom = "UserdashBoard";
                startActivity(new Intent(_context, CourtFilters.class).putExtra("atoken", getAccessToken()));
                break;
            case R.id.barAssocFilter:
                BarAssocFilter.commingFrom = "UserdashBoard";
                startActivity(new Intent(_context, BarAssocFilter.class).putExtra("atoken", getAccessToken()));
                break;
            case R.id.viewProfile:
                // Tells ViewProfile it was opened from this screen.
                startActivity(new Intent(_context, ViewProfile.class).putExtra(Constants.TO_VIEWPROFILE, "UserDashBoard"));
                break;
            case R.id.termsPage:
                startActivity(new Intent(_context, WebView.class).putExtra(Constants.WEBVIEW_KEY, Constants.TERMSNCONDITON_URL).putExtra(Constants.FROM_KEY, Constants.TERMS_KEY));
                break;
            case R.id.privacyPage:
                startActivity(new Intent(_context, WebView.class).putExtra(Constants.WEBVIEW_KEY, Constants.PRIVACYPOLICY_URL).putExtra(Constants.FROM_KEY, Constants.PRIVACY_KEY));
                break;
            case R.id.aboutUsPage:
                startActivity(new Intent(_context, WebView.class).putExtra(Constants.WEBVIEW_KEY, Constants.ABOUTUS_URL).putExtra(Constants.FROM_KEY, Constants.ABOUTUS_KEY));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the session each time, so a token changed elsewhere is picked up. HashMap.get returns
     * null if there is no "accessToken" entry.
     */
    public String getAccessToken() {
        userProfile = session.getUserDetails();
        return userProfile.get("accessToken");
    }

    /**
     * replace removes whatever fragment is in the container before adding the new one, so only one
     * tab's fragment is ever attached there.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.dashboardContainer, fragment).commit();
    }
}
