/*
 * Loads the payment plans from the server and lists them, or shows an error panel when they can't
 * be shown. onCreate first runs checkSession, which either finishes the screen for a logged-out
 * user or loads the access token. That token is sent as the usertoken header and handed to the
 * list adapter, so checkSession must run before payMentPlans. When a network is available, a
 * non-cancelable animated loader is opened and a form-encoded POST is queued. Each response and
 * error path ends in cancelAlertProgress, which closes that loader.
 */
package com.zallario.advocatesapp.activity;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.adapter.payPlansAdapter;
import com.zallario.advocatesapp.models.Model;
import com.zallario.advocatesapp.utils.AppController;
import com.zallario.advocatesapp.utils.JsonParsing;
import com.zallario.advocatesapp.utils.SessionManger;
import com.zallario.advocatesapp.utils.UtilsClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayNow extends AppCompatActivity {
   private String TAG="TAG-PayNow";
   Context _context=this;
    SessionManger session;
    HashMap<String,String> lawyerProfile,headers;
    /**
     * Empty until checkSession copies it from the session's user details; read later by getHeaders
     * and by the adapter.
     */
    String accessToken="";
    /**
     * Shared with the adapter and refilled on each payMentPlans call, which clears it first so a
     * repeated call does not append duplicates.
     */
    ArrayList<Model> payMnetsPlans = new ArrayList<>();
    RecyclerView planRecyclers;
    payPlansAdapter payPlansAdapter;
    TextView plansNoText;
    LinearLayout errorLayout;
    /**
     * Holds the "seju" intent extra; getStringExtra gives null when the extra was not supplied.
     */
    String expType="";
    //customeLoader
    AlertDialog.Builder builder;
    /**
     * Stays null unless customAlertProgress ran, which only happens when onCreate found a network;
     * onDestroy checks for that null.
     */
    AlertDialog dialog;
    ImageView customProgressIV;
    AnimationDrawable animationDrawable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._pay_now);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        session=new SessionManger(_context);
        checkSession();
        // A logged-out user has been handed to the login screen; nothing is shown or sent here.
        if (isFinishing()) return;
        planRecyclers=(RecyclerView)findViewById(R.id.payPlans);
        errorLayout=(LinearLayout)findViewById(R.id.errorLayout) ;
        plansNoText=(TextView)findViewById(R.id.errorTextView);
        expType=getIntent().getStringExtra("seju");
        // With no network, no loader is opened and no request is sent; only the error panel and a
        // toast appear.
        if (UtilsClass.isNetworkAvailable(this)) {
            customAlertProgress();
            payMentPlans();
        }else{
            errorLayout.setVisibility(View.VISIBLE);
            planRecyclers.setVisibility(View.GONE);
            UtilsClass.showToast(this,"No internet connection");
        }
    }
    /**
     * For a logged-out user it calls checkLogin on the session and finishes this activity, which
     * onCreate then detects through isFinishing. Otherwise it reads the "accessToken" entry from
     * the user details map.
     */
    public void checkSession() {
        if (!session.isLoggedIn()) {
            session.checkLogin();
            finish();
        } else {
            lawyerProfile = session.getUserDetails();
            accessToken = lawyerProfile.get("accessToken");
            Log.d(TAG,"accessToken loaded");
        }
    }

    //cusomeLoader
    public void customAlertProgress(){
        // Each call builds a new builder and dialog and overwrites the fields, so only the most
        // recent loader can be closed through them.
        builder = new AlertDialog.Builder(_context,R.style.CustomDialog);
        LayoutInflater inflater=LayoutInflater.from(_context);
        //Inflating and creating view to show custom AlertDialog
        View newView=inflater.inflate(R.layout.custom_progress_alert,null,false);
        builder.setView(newView);
        customProgressIV=(ImageView)newView.findViewById(R.id.customAnimation);
        // Animated drawable shown instead of the native progress spinner
        animationDrawable=(AnimationDrawable) customProgressIV.getDrawable();
        // The drawable is tied to the image view so its frames redraw that view; setVisible(true,
        // true) restarts the animation from its first frame before start runs it.
        animationDrawable.setCallback(customProgressIV);
        animationDrawable.setVisible(true,true);
        animationDrawable.start();
        //Creating and showing
        dialog=builder.create();
        // Back presses and outside taps can't close the loader; only cancelAlertProgress or
        // onDestroy close it.
        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Expects customAlertProgress to have run, because it uses builder and dialog directly; both
     * request listeners call it as their last step.
     */
    public void cancelAlertProgress(){
        builder.setCancelable(true);
        dialog.cancel();
    }
    @Override
    protected void onDestroy() {
        // Closed here too, so a loader still showing when the screen goes does not leak its window.
        if (dialog != null) dialog.dismiss();
        super.onDestroy();
    }
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow is handled like the system back key, which finishes this
        // activity.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Volley runs the request on its shared queue from AppController and delivers both listeners
     * on the main thread, so they can update views directly.
     */
    public void payMentPlans(){
        payMnetsPlans.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.PAYMENTPACKAGE,
                // Handle Response
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try {
                            // The body must be an object holding a "response" object with "status"
                            // and, depending on status, "data" or "message"; any missing key
                            // throws JSONException and lands in the catch below.
                            JSONObject responsejson = new JSONObject(response).getJSONObject("response");
                            Log.d(TAG, "JSONOBJECTDATA" + responsejson.toString());
                            // The comparison is case-sensitive, so any status other than exactly
                            // "Success" shows the server's "message" text.
                            if (responsejson.getString("status").equals("Success")) {
                                JSONArray packagesArray=responsejson.getJSONArray("data");
                                // An empty array, for example "data": [], shows the "nodate"
                                // string in the error panel and leaves the list without an
                                // adapter.
                                if(packagesArray!=null && packagesArray.length()>0){
                                    for(int i=0; i <packagesArray.length();i++){
                                        JSONObject packageObject=packagesArray.getJSONObject(i);
                                        // If one element fails to parse, the earlier plans stay in
                                        // the list but the adapter is never attached, because the
                                        // catch below takes over.
                                        Model payObj= JsonParsing.loadPackages(packageObject);
                                        payMnetsPlans.add(payObj);
                                    }
                                    // The adapter is built only after every element has parsed and
                                    // is given the access token along with the plan list.
                                    payPlansAdapter = new payPlansAdapter(PayNow.this,payMnetsPlans,accessToken);
                                    planRecyclers.setAdapter(payPlansAdapter);
                                    planRecyclers.setHasFixedSize(true);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(PayNow.this);
                                    planRecyclers.setLayoutManager(mLayoutManager);
                                }else{
                                    errorLayout.setVisibility(View.VISIBLE);
                                    plansNoText.setText(getResources().getString(R.string.nodate));
                                }
                            }
                            else{
                                errorLayout.setVisibility(View.VISIBLE);
                                plansNoText.setText(responsejson.getString("message").toString());
                                Toast.makeText(PayNow.this,responsejson.getString("message").toString(),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            errorLayout.setVisibility(View.VISIBLE);
                            plansNoText.setText(getResources().getString(R.string.someerror));
                            Toast.makeText(PayNow.this, getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after the success, non-success and parse-failure branches alike, so
                        // the loader closes whatever the response held.
                        cancelAlertProgress();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Checking the network again separates a lost connection, which gets only
                        // the "nointernet" toast, from failures where the device was still online.
                        if(UtilsClass.isNetworkAvailable(PayNow.this)){
                            Log.d(TAG, String.valueOf(error));
                            NetworkResponse networkResponse = error.networkResponse;
                            // A failure that came with a response body shows the generic error in
                            // the panel; the body is decoded with the platform's default charset.
                            if (networkResponse != null && networkResponse.data != null) {
                                String jsonError = new String(networkResponse.data);
                                errorLayout.setVisibility(View.VISIBLE);
                                plansNoText.setText(getResources().getString(R.string.someerror));
                                Toast.makeText(PayNow.this, getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                            } else if (error instanceof NetworkError) {
                                Toast.makeText(PayNow.this, "Oops. Netwrok error!", Toast.LENGTH_LONG).show();
                            } else if (error instanceof ServerError) {
                                Toast.makeText(PayNow.this, "Oops. Server error encoutered!", Toast.LENGTH_LONG).show();
                            } else if (error instanceof AuthFailureError) {
                                Toast.makeText(PayNow.this, "Oops. Authentication problem!", Toast.LENGTH_LONG).show();
                            } else if (error instanceof ParseError) {
                                // parse errors are not reported to the user
                            } else if (error instanceof NoConnectionError) {
                                Toast.makeText(PayNow.this, "Oops. No connection available ", Toast.LENGTH_LONG).show();
                            } else if (error instanceof TimeoutError) {
                                Toast.makeText(PayNow.this, "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                            } else {

                                Toast.makeText(PayNow.this, getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            Toast.makeText(PayNow.this, getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                        }

                      cancelAlertProgress();
                    }
                }
        )
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Rebuilt on every call. The form-encoded content type matches the body that
                // getParams supplies.
                headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("usertoken",accessToken);
                return headers;
            }
            // Volley encodes these pairs as the POST body; experience_type is always sent as
            // "senior".
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("experience_type","senior");
                Log.d("TAG-PayScreen", params.toString());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

}
