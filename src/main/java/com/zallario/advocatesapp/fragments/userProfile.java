/*
 * Shows the signed-in user's name, mobile number and email from the session. When no one is logged
 * in, it calls the session's checkLogin and finishes the host activity instead. onCreateView
 * inflates the layout, binds the four TextViews and a SessionManger, and then calls checkSession,
 * which needs those fields set first.
 */
package com.zallario.advocatesapp.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.SessionManger;

import java.util.HashMap;

public class userProfile extends Fragment {
/**
 * nameImg and name both receive the same username value.
 */
TextView mobile,email,name, nameImg;
    HashMap<String, String> userProfile;
    SessionManger session;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View v=inflater.inflate(R.layout.profile_screen, container,
                false);

        session = new SessionManger(getActivity());
        nameImg = v.findViewById(R.id.ProfileUnderImageName);
        name = v.findViewById(R.id.ProfileName);
        mobile = v.findViewById(R.id.ProfileMobile);
        email = v.findViewById(R.id.profileEmail);

        checkSession();
        return v;
    }

    public void checkSession() {
        // check user login or not
        // if user not login to move on login page
        // otherwise stay on profile page
        if (!session.isLoggedIn()) {
            session.checkLogin();

            // Finishing the host activity keeps this screen from staying open without a session.
            getActivity().finish();
        } else {
            // The map needs non-null values under "username", "mobileNum" and "email", since
            // toString is called on each.
            userProfile = session.getUserDetails();
            nameImg.setText(userProfile.get("username").toString());
            name.setText(userProfile.get("username").toString());
            // A fixed "+91-" is prepended, so a stored "12345" displays as "+91-12345".
            mobile.setText("+91-" + userProfile.get("mobileNum").toString());
            email.setText(userProfile.get("email").toString());

        }
    }
}
