package com.zallario.advocatesapp.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zallario.advocatesapp.activity.UserLogin;

import java.util.HashMap;

/**
 * Keeps the logged-in account in a private preferences file named "AdvocatesSession", using one
 * Editor for the object's lifetime.
 */
public class SessionManger {

    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared preferences mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "AdvocatesSession";

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_ID = "userID";
    public static final String KEY_NAME = "username";
    public static final String KEY_MOBILE = "mobileNum";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_ACCESSTOKEN = "accessToken";
    public static final String KEY_USERTYPE = "userType";

    // Constructor
    public SessionManger(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    // Store the account and mark the session as logged in
    public void createLoginSession(String id, String name, String mobile, String email, String accessToken, String userType) {
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_ID, id);
        editor.putString(KEY_NAME, name);
        editor.putString(KEY_MOBILE, mobile);
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_ACCESSTOKEN, accessToken);
        editor.putString(KEY_USERTYPE, userType);
        editor.commit();
    }

    /**
     * Starts UserLogin when no one is logged in; the caller finishes its own screen.
     */
    public void checkLogin() {
        if (!this.isLoggedIn()) {
            Intent i = new Intent(_context, UserLogin.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);
        }
    }

    // Read the stored account; a key never stored reads as null
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_ID, pref.getString(KEY_ID, null));
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_MOBILE, pref.getString(KEY_MOBILE, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_ACCESSTOKEN, pref.getString(KEY_ACCESSTOKEN, null));
        user.put(KEY_USERTYPE, pref.getString(KEY_USERTYPE, null));
        return user;
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }
}
