/*
 * Keeps the user's court, bar association and filter-type choice in a private SharedPreferences
 * file named FilterPreferences, so it survives restarts. FilterValues writes five values,
 * getFiteredVlaues reads eight keys back with "" for any that are unset, and clearFilters wipes
 * the whole file.
 */
package com.zallario.advocatesapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class FilterPrefernces {



    /**
     * One Editor is made in the constructor and reused by every write and clear on this instance.
     */
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared preferences mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "FilterPreferences";

    // All Shared Preferences Keys
    public static final String COURT_ID = "CountryType";
    /**
     * FilterValues never writes this key or the two profession keys, so they read as "" unless
     * something else stores them in this file.
     */
    public static final String COUNTRY_ID = "CountryID";
    public static final String PROFESSION_ID = "ProfessionID";
    public static final String PROFESSION_NAME = "ProfessionName";
    public static final String COURT_NAME = "CountryName";
    public static final String BA_ID = "barassocID";
    public static final String BA_NANE = "barassocName";
    public static final String FilterType = "filterType";
    // Constructor
    public FilterPrefernces(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    // Store the selected filter values
    public void FilterValues(String court_id,String court_name,String ba_id,String ba_name,String filter_type){
        editor.putString(COURT_ID, court_id);
        editor.putString(COURT_NAME, court_name);
        editor.putString(BA_ID, ba_id);
        editor.putString(BA_NANE, ba_name);
        editor.putString(FilterType,filter_type);
        // commit writes to disk synchronously on the calling thread; its boolean result is
        // ignored.
        editor.commit();
    }

    // Read the stored filter values
    public HashMap<String, String> getFiteredVlaues(){
        HashMap<String, String> update = new HashMap<String, String>();
        update.put(COURT_ID, pref.getString(COURT_ID,""));
        update.put(COUNTRY_ID, pref.getString(COUNTRY_ID,""));
        update.put(PROFESSION_ID, pref.getString(PROFESSION_ID,""));
        update.put(PROFESSION_NAME, pref.getString(PROFESSION_NAME,""));
        update.put(COURT_NAME, pref.getString(COURT_NAME,""));
        update.put(BA_ID, pref.getString(BA_ID,""));
        update.put(BA_NANE, pref.getString(BA_NANE,""));
        update.put(FilterType,pref.getString(FilterType,""));
        return update;
    }

    // Clear Filters
    public void clearFilters(){
        // Removes every key in the file, including the three that FilterValues never writes.
        editor.clear();
        editor.commit();
    }
}
