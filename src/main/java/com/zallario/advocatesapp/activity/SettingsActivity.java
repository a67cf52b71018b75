/*
 * Runs the lawyer settings screen. The activity checks for a login session, copies the access
 * token into a static field, and then shows a preference fragment filled from the static values
 * held by lawyerHome. Toggling do-not-disturb or editing the appointment fee opens a blocking
 * loader and posts a form request through the shared Volley queue. The preference changes only
 * when the server answers with status Success, and every response path closes the loader. The
 * fragment's listeners and the static request methods share the static builder, dialog and token,
 * so customAlertProgress must run before cancelAlertProgress.
 */
package com.zallario.advocatesapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.fragments.lawyerHome;
import com.zallario.advocatesapp.utils.AppCompatPreferenceActivity;
import com.zallario.advocatesapp.utils.AppController;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.utils.SessionManger;
import com.zallario.advocatesapp.utils.UtilsClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends AppCompatPreferenceActivity {
    SessionManger session;
    HashMap<String,String> lawyerProfile;
    /**
     * Set by checkSession and read by both requests' getHeaders at send time as the usertoken
     * header. It is static so the static request methods can reach it; it stays "" until a
     * logged-in session loads it.
     */
    static String accessToken ="";
    /**
     * Both hold the one loader on screen. customAlertProgress replaces them on each call, and
     * cancelAlertProgress and onDestroy close the current dialog.
     */
    static AlertDialog.Builder builder;
    static AlertDialog dialog;
    /**
     * Both are reset to false when a request starts or fails, and set to true only when the server
     * answers Success.
     */
    static boolean isDNDStatusChanged;
    static boolean isAmountChnaged;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManger(this);
        // Runs before the fragment is attached, so the token is loaded before any listener can
        // post a request.
        checkSession();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content,new MainPreferenceFragment())
                .commit();
    }
    /**
     * Without a session it hands off to session.checkLogin and finishes this screen; otherwise it
     * keeps the user details map and takes its accessToken entry.
     */
    public void checkSession() {
        if (!session.isLoggedIn()) {
            session.checkLogin();
            finish();

        } else {
            lawyerProfile=session.getUserDetails();
            accessToken = lawyerProfile.get("accessToken");
            // Logs only whether a token was found, never the token itself.
            Log.d("SettingsActivity-access","accessToken loaded: "+(accessToken != null));

        }

    }

    @Override
    protected void onDestroy() {
        // Closed here too, so a loader still showing when the screen goes does not leak its window.
        if (dialog != null) dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's up arrow behaves exactly like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the preference entries from R.xml.lawyer_settings and wires a listener to each
     * interactive one. The casts below assume the XML declares those keys with the matching
     * preference types.
     */
    public static class MainPreferenceFragment extends PreferenceFragment   {

        CheckBoxPreference dndPreference;
        Preference sttusPreference;
        EditTextPreference appointmentFeePreference;
        Preference feedbackPreference;
        Preference versionPreference;
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.lawyer_settings);
            dndPreference = (CheckBoxPreference) findPreference("key_do_not_distrub");
            feedbackPreference = findPreference(getString(R.string.key_send_feedback));
            sttusPreference = findPreference("Change Status");
           appointmentFeePreference = (EditTextPreference) findPreference("Set Appointment Fee");
            // Both the fee text and its summary come from lawyerHome.appointment_fee as it was
            // when the fragment was created.
            appointmentFeePreference.setText(lawyerHome.appointment_fee);
            versionPreference = findPreference("Version");

            appointmentFeePreference.setSummary("Current Appointment Fee is " + lawyerHome.appointment_fee);
            versionPreference.setSummary(UtilsClass.getVersion(getActivity()));

            String status="";
            // The match ignores case, so "yes" or "YES" checks the box; any other value leaves it
            // unchecked.
            if (lawyerHome.dnd_status.equalsIgnoreCase("Yes")) {

                dndPreference.setChecked(true);
                dndPreference.setSummary("You will not receive calls from other users");
            } else {
                dndPreference.setChecked(false);
                dndPreference.setSummary("You will receive calls from other users");

            }
            // The status to send is the opposite of the current one
            if(dndPreference.isChecked())
                status="No";
            else
                status="Yes";

            Log.d("DND Status1",status);
                if(dndPreference!=null) {
                    dndPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                        @Override
                        public boolean onPreferenceChange(Preference preference, Object value) {
                            // value is the checkbox's requested new state: true is sent as "Yes"
                            // and false as "No".
                            if (UtilsClass.isNetworkAvailable(getActivity())) {
                                customAlertProgress(getActivity());
                                setLawyerDND(getActivity(), (Boolean) value ? "Yes" : "No", dndPreference);
                                // The checkbox is left as it is here: Volley delivers the answer
                                // later on this same thread, and setLawyerDND checks or unchecks
                                // it only when the server accepts the new value.
                                return false;
                            } else {
                                Toast.makeText(getActivity(),"No Internet Connection Available",Toast.LENGTH_SHORT).show();
                                return false;
                            }

                        }
                    });
                }
            sttusPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Passes the current status to the status screen under the extra key
                    // "statusNow".
                    startActivity(new Intent(getActivity(), ChangeLawyerStatus.class).putExtra("statusNow",lawyerHome.lawyerStatus));

                    return true;
                }
            });


           appointmentFeePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
               @Override
               public boolean onPreferenceChange(Preference preference, Object newValue) {
                   // newValue is the text typed in the dialog and is sent unchanged; the fragment
                   // does no number check.
                   if (UtilsClass.isNetworkAvailable(getActivity())) {
                       customAlertProgress(getActivity());
                       setLawyerApmntFee(getActivity(), newValue.toString(), appointmentFeePreference);

                       // As with DND, the new fee is stored locally only by setLawyerApmntFee,
                       // once the server accepts it.
                       return false;
                   } else {
                       Toast.makeText(getActivity(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();

                       return false;
                   }
               }
           });
            feedbackPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference preference) {
                    sendFeedback(getActivity());
                    return true;
                }
            });





    }
}

        /**
         * Opens a mail chooser prefilled with the support address, a subject and a device-info
         * footer. If the package lookup fails, body stays null and the mail starts with no text.
         */
        public static void sendFeedback(Context context) {
            String body = null;
            try {
                body = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                body = "\n\n-----------------------------\nPlease don't remove this information\n Device OS: Android \n Device OS version: " + Build.VERSION.RELEASE + "\n App Version: " + body + "\n Device Brand: " + Build.BRAND + "\n Device Model: " + Build.MODEL + "\n Device Manufacturer: " + Build.MANUFACTURER;
            } catch (PackageManager.NameNotFoundException e) {
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type asks the chooser for apps that handle mail messages.
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mailhost.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Query from Lawbridge Android App");
            intent.putExtra(Intent.EXTRA_TEXT, body);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.email)));
        }
   /**
    * Posts the new do-not-disturb value ("Yes" or "No") and, on success, applies it to the
    * checkbox. The caller must have opened the loader first, because each response path cancels
    * it.
    */
   public static void setLawyerDND(final Context _context, final String StatusNew, final CheckBoxPreference pref) {
        isDNDStatusChanged=false;
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Constants.LAWYER_SET_DND,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Settings",response);
                    try {
                            // Expects a body shaped as {"response":{"status":...,"message":...}}.
                            // A missing key or non-JSON text raises JSONException, which shows the
                            // generic error toast.
                            JSONObject object = new JSONObject(response);
                            JSONObject serverresponse = object.getJSONObject("response");
                            Log.d("", "Settings" + serverresponse.toString());

                            // The comparison is exact and case-sensitive, so only "Success" counts
                            // as accepted.
                            if (serverresponse.getString("status").equals("Success")) {
                                // The change listener left the checkbox unchanged; it takes the
                                // accepted value now.
                                pref.setChecked(StatusNew.equals("Yes"));
                                // The summary is derived from the checked state just set, so it
                                // always matches the box.
                                pref.setSummary(pref.isChecked() ? "You will not receive calls from other users" : "You will receive calls from other users");
                                isDNDStatusChanged=true;
                                // Raises the shared refresh flag in Constants only after a change
                                // the server accepted.
                                Constants.REFRESH_LAWYERSPAGE="yes";

                                Toast.makeText(_context, serverresponse.getString("message").toString(), Toast.LENGTH_SHORT).show();
                            } else {
                                isDNDStatusChanged=false;
                                Toast.makeText(_context, serverresponse.getString("message").toString(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(_context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                        }
                        // Placed after the try/catch, so the loader closes on success, on a server
                        // refusal and on a parse failure alike.
                        SettingsActivity.cancelAlertProgress();


                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Connectivity is checked again to choose the message.
                        if (UtilsClass.isNetworkAvailable(_context)) {
                            isDNDStatusChanged=false;
                            NetworkResponse networkResponse = error.networkResponse;
                            // With or without an error body, the user sees the same generic
                            // message.
                            if (networkResponse != null && networkResponse.data != null) {
                                String errorr = new String(networkResponse.data);
                                Toast.makeText(_context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(_context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(_context, "No Internet Connection available", Toast.LENGTH_SHORT).show();
                        }
                        SettingsActivity.cancelAlertProgress();


                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("lawyer_dnd_status",StatusNew);
                Log.d("Settings-Params",params.toString());
                return params;

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("usertoken", SettingsActivity.accessToken);
                Log.d("Headers",headers.keySet().toString());
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }
    /**
     * Uses the builder and dialog made by the latest customAlertProgress call, so it must never
     * run before one.
     */
    public static void cancelAlertProgress(){
        builder.setCancelable(true);
        dialog.cancel();

    }
    /**
     * Shows a loader built from custom_progress_alert with its frame animation running. Making it
     * not cancelable stops back presses or outside taps from closing it while a request is
     * pending.
     */
    public static void customAlertProgress(Context _context){
        builder =new AlertDialog.Builder(_context,R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(_context);
        View dialogView = inflater.inflate(R.layout.custom_progress_alert,null,false);
        builder.setView(dialogView);
        ImageView imageView = (ImageView)dialogView.findViewById(R.id.customAnimation);
        // The cast needs the layout's ImageView to carry an AnimationDrawable; setVisible(true,
        // true) restarts it from the first frame.
        AnimationDrawable frameAnimation =(AnimationDrawable) imageView.getDrawable();
        frameAnimation.setCallback(imageView);
        frameAnimation.setVisible(true,true);
        frameAnimation.start();
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

    }
    /**
     * Follows the same request, response and loader pattern as setLawyerDND, posting
     * lawyer_appointment_fee instead.
     */
    public static void setLawyerApmntFee(final Context _context, final String Amount, final EditTextPreference pref) {
        isAmountChnaged=false;
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Constants.LAWYER_SET_FEE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("Settings",response);

                        try {
                            JSONObject object = new JSONObject(response);
                            JSONObject serverresponse = object.getJSONObject("response");
                            Log.d("", "Settings" + serverresponse.toString());

                            if (serverresponse.getString("status").equals("Success")) {
                                isAmountChnaged=true;
                                // setText also persists the value under the preference's key, so
                                // the dialog reopens with the accepted fee.
                                pref.setText(Amount);
                                Constants.REFRESH_LAWYERSPAGE="yes";
                                // Unlike the initial summary, this one adds a currency suffix; for
                                // example, "500" becomes "Current Appointment Fee is 500 Rs/-".
                                pref.setSummary("Current Appointment Fee is " + Amount + " Rs/-");

                                Toast.makeText(_context, serverresponse.getString("message").toString(), Toast.LENGTH_SHORT).show();
                            } else {
                                isAmountChnaged=false;
                                Toast.makeText(_context, serverresponse.getString("message").toString(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(_context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                        }
                        SettingsActivity.cancelAlertProgress();

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // As in the DND request, connectivity is checked again only to choose
                        // which message to show.
                        if (UtilsClass.isNetworkAvailable(_context)) {
                            isAmountChnaged=false;
                            NetworkResponse networkResponse = error.networkResponse;
                            if (networkResponse != null && networkResponse.data != null) {
                                String errorr = new String(networkResponse.data);
                                Toast.makeText(_context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(_context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(_context, "No Internet Connection available", Toast.LENGTH_SHORT).show();
                        }
                        SettingsActivity.cancelAlertProgress();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("lawyer_appointment_fee",Amount);
                Log.d("Settings-Params",params.toString());
                return params;

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("usertoken", SettingsActivity.accessToken);
                Log.d("Headers", headers.keySet().toString());
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }





}
