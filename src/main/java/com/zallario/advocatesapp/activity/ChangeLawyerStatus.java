/*
 * Lets a logged-in user pick one of three fixed statuses from a single-choice list and posts the
 * choice to the status endpoint. onCreate loads the session credentials through checkSession,
 * fills the list and pre-checks the row that matches the "statusNow" extra. Tapping a row while
 * online shows a non-cancellable animated loader through customAlertProgress, then calls
 * updateStatus. Both Volley callbacks show a toast and close the loader through
 * cancelAlertProgress, which uses the builder and dialog that customAlertProgress created. On a
 * "Success" reply the shared refresh flag in Constants is set and the screen finishes.
 */
package com.zallario.advocatesapp.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.AppController;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.utils.SessionManger;
import com.zallario.advocatesapp.utils.UtilsClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeLawyerStatus extends AppCompatActivity{
    /**
     * The activity itself, used as the context for dialogs and toasts, including those raised from
     * the anonymous listeners.
     */
    Context _context = this;

    /**
     * Filled by checkSession from the session map; accessToken is sent as the usertoken header.
     */
    String accessToken;
    String userId,userMobile,userEmail,userName;

    AlertDialog.Builder builder;
    AlertDialog dialog;
    Button cancelAlertDialog;
    Button updatePassword;
    ImageView customProgressIV;
    AnimationDrawable animationDrawable;
    /**
     * The order matters: onCreate pre-checks rows by index, 0 for Available, 1 for Busy and 2 for
     * Out of Station.
     */
    ArrayList<String> status_list = new ArrayList<>();
    /**
     * Set on each row tap and reset to empty as soon as a server response arrives.
     */
    public String selected_status = "";
    /**
     * Replaced in onCreate by the "statusNow" intent extra.
     */
    String currentStatus="Available";

    SessionManger session;

    HashMap<String, String> lawyerProfile;

    public static final String TAG ="TAG-LawyerStatusChange" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_status);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        currentStatus = getIntent().getStringExtra("statusNow");
        session = new SessionManger(_context);
        status_list.add("Available");
        status_list.add("Busy");
        status_list.add("Out of Station");

        final ListView lv = (ListView)findViewById(R.id.listView);
        // Runs before the list gets its listener, so accessToken is loaded before any tap can
        // reach updateStatus.
        checkSession();
        lv.setAdapter(new ArrayAdapter<String>(this,android.R.layout.simple_list_item_single_choice,status_list));
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Matching ignores case, so "busy" checks row 1; any value other than Available or Busy
        // falls through and checks row 2.
        if(currentStatus.equalsIgnoreCase("Available")){
            lv.setItemChecked(0,true);
        }else if(currentStatus.equalsIgnoreCase("Busy")){
            lv.setItemChecked(1,true);
        }else{
            lv.setItemChecked(2,true);
        }

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The tapped position indexes straight into status_list, so position 2 sends "Out
                // of Station".
                selected_status = status_list.get(position);

                if(UtilsClass.isNetworkAvailable(ChangeLawyerStatus.this)){
                    if(selected_status.isEmpty()){
                     Toast.makeText(ChangeLawyerStatus.this, "Please select status", Toast.LENGTH_LONG).show();

                    }else {
                        // The loader must exist before the request is queued, because both
                        // callbacks call cancelAlertProgress on its dialog.
                        customAlertProgress();
                        updateStatus(selected_status);

                    }

                }else{
                    Toast.makeText(ChangeLawyerStatus.this._context, "No Internet Connection available", Toast.LENGTH_SHORT).show();
                }

            }
        });

        updatePassword = (Button)findViewById(R.id.updatePassword);
        // The cancel button closes the screen without sending anything.
        cancelAlertDialog = (Button)findViewById(R.id.cancelPasswordDailog);
        cancelAlertDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        updatePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closed here too, so a loader still showing when the screen goes does not leak its window.
        if (dialog != null) dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this activity; the call is still passed to the superclass afterwards.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * When no one is logged in, session.checkLogin is called and this activity finishes; otherwise
     * the user fields are copied from the session map keys "userID", "accessToken", "mobileNum",
     * "email" and "username".
     */
    public void checkSession(){
        if (!session.isLoggedIn()) {
            session.checkLogin();
            finish();
        }else{
            lawyerProfile = session.getUserDetails();

            userId = lawyerProfile.get("userID");
            accessToken = lawyerProfile.get("accessToken");
            userMobile = lawyerProfile.get("mobileNum");
            userEmail = lawyerProfile.get("email");
            userName = lawyerProfile.get("username");

        }
    }
    /**
     * Builds a new builder and dialog on each call and overwrites the fields, so the callbacks
     * always close the most recently shown loader.
     */
    public void customAlertProgress(){
        builder = new AlertDialog.Builder(_context,R.style.CustomDialog);
        LayoutInflater layoutInflater = LayoutInflater.from(_context);
        View customView =  layoutInflater.inflate(R.layout.custom_progress_alert,null,false);
        builder.setView(customView);
        customProgressIV =(ImageView)customView.findViewById(R.id.customAnimation);
        animationDrawable = (AnimationDrawable)customProgressIV.getDrawable();
        // The callback lets the drawable redraw its ImageView, and setVisible(true, true) restarts
        // the animation from its first frame before start() runs it.
        animationDrawable.setCallback(customProgressIV);
        animationDrawable.setVisible(true,true);
        animationDrawable.start();
        dialog = builder.create();
        // The dialog is not cancelable, so the back key cannot close the loader while the request
        // is in flight.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Queues a form-encoded POST that carries lawyer_status as its body and the session token as
     * the usertoken header.
     */
    private void updateStatus(final String s_status) {
        Log.d("API", Constants.LAWYER_UPDATESTATUS_URL);
        StringRequest request = new StringRequest(Request.Method.POST, Constants.LAWYER_UPDATESTATUS_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                selected_status = "";
                Log.d(TAG, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Expects a body such as {"response":{"status":"Success","message":"..."}};
                    // the status check is exact and case-sensitive.
                    JSONObject jObj = jsonObject.getJSONObject("response");
                    Log.d(TAG,"JSONOBJECTDATA"+jObj.toString());
                    if(jObj.getString("status").equals("Success") ){
                        Constants.REFRESH_LAWYERSPAGE = "yes";
                        // finish() only schedules the close, so the toast below and
                        // cancelAlertProgress at the end of this method still run.
                        finish();
                        Toast.makeText(ChangeLawyerStatus.this._context, jObj.getString("message").toString(), Toast.LENGTH_SHORT).show();

                    }else{
                        Toast.makeText(ChangeLawyerStatus.this._context, jObj.getString("message").toString(), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ChangeLawyerStatus.this._context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               // Connectivity is checked again at failure time to pick the message; with a
               // network, the reply with and the reply without a body get the same generic toast.
               if(UtilsClass.isNetworkAvailable(ChangeLawyerStatus.this._context)) {
                   Log.d(TAG, String.valueOf(error));
                   NetworkResponse response = error.networkResponse;
                   if (response != null && response.data != null) {
                       String errorString = new String(response.data);
                       Toast.makeText(ChangeLawyerStatus.this._context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                   } else {
                       Toast.makeText(ChangeLawyerStatus.this._context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                   }
               }else{
                   Toast.makeText(ChangeLawyerStatus.this._context, "No Internet Connection available", Toast.LENGTH_SHORT).show();
               }
                cancelAlertProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("lawyer_status", s_status);
                Log.d(TAG,params.toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("usertoken",accessToken);
                // only header names are logged, the token stays out of the log
                Log.d(TAG,headers.keySet().toString());
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(request);
    }
    /**
     * Needs customAlertProgress to have run first, because builder and dialog are null until then.
     */
    public void cancelAlertProgress(){
        builder.setCancelable(true);
        dialog.cancel();
    }
}
