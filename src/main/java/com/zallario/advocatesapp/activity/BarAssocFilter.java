/*
 * Lets the user pick a bar association through a cascade: choosing a state loads its districts,
 * choosing a district loads its associations, and tapping a row records the choice. Each step is a
 * Volley form POST that sends the intent's "atoken" as the usertoken header. Each step shows a
 * modal progress dialog before queuing and closes it in both the success and error callbacks. The
 * state and district spinners are backed by parallel id and name lists whose row 0 is a
 * placeholder with id 0. The static commingFrom decides where a tapped choice goes:
 * ProfileUpdate's static fields, or Constants and the saved filter once Done is pressed.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.models.Model;
import com.zallario.advocatesapp.utils.AppController;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.utils.FilterPrefernces;
import com.zallario.advocatesapp.utils.JsonParsing;
import com.zallario.advocatesapp.utils.UtilsClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BarAssocFilter extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag for the responses and parameter dumps below, except the association parameters,
     * which use "Params".
     */
    public String TAG = "TAG-barassociations";
    Context _context = this;
    Spinner districtsSpinner, statesSpinner;
    String userAccessToken;
    /**
     * Model objects parsed from each association, filled in step with barassocNames and
     * barassocIds.
     */
    ArrayList<Model> barAssociationsList;
    ListView barasscoiationsList;

    /**
     * Names shown in the association list; the id at the same index belongs to the same row.
     */
    ArrayList<String> barassocNames = new ArrayList<>();
    ArrayList<String> barassocIds = new ArrayList<>();

    /**
     * Row i of the state spinner is statetype[i] with id stateId[i], and the same holds for
     * districts. After any reply, row 0 is the placeholder with id 0.
     */
    ArrayList<Integer> stateId, districtId;
    ArrayList<String> statetype, districtype;
    /**
     * State id as text, sent as state_id. It is null before the first selection and "" when the
     * placeholder is chosen.
     */
    String selected_state;

    ArrayAdapter barAsssociationsAdapter;

    /**
     * District whose associations were last requested. A new pick of the same id is ignored, and a
     * state change resets this to "".
     */
    String selected_district = "";

    LinearLayout errorLayout;
    TextView errorTextView;
    /**
     * Fields for the current progress dialog. customAlertProgress replaces them on each call, so
     * cancelAlertProgress only reaches the latest dialog.
     */
    AnimationDrawable animationDrawable;

    ImageView customProgressIV;
    AlertDialog.Builder builder;
    AlertDialog dialog;
    Button BA_SelectionDone;

    /**
     * Last association tapped outside the ProfileUpdate flow, copied into Constants on Done. BAID
     * stays null if nothing was tapped.
     */
    String BAID, BANAME="";

    /**
     * Being static, the value persists across instances until other code changes it. Any value
     * other than "ProfileUpdate" (case-insensitive) takes the dashboard path.
     */
    public static String commingFrom = "UserdashBoard";

    /**
     * Stores the chosen association as the active filter when Done is pressed.
     */
    FilterPrefernces filterPrefernces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bar_assoc_filter);

        // Shows the up arrow that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Read once and reused in every request header. It is null if the launching intent has no
        // "atoken" extra.
        userAccessToken = getIntent().getStringExtra("atoken");

        filterPrefernces = new FilterPrefernces(_context);

        statesSpinner = (Spinner) findViewById(R.id.states_barassoc);
        districtsSpinner = (Spinner) findViewById(R.id.districts_barassoc);
        barasscoiationsList = (ListView) findViewById(R.id.listBarAssoc);
        errorLayout = (LinearLayout) findViewById(R.id.errorLayout);
        errorTextView = (TextView) findViewById(R.id.errorTextView);
        BA_SelectionDone = (Button) findViewById(R.id.BarAssocDone);
        BA_SelectionDone.setOnClickListener(this);

        barAssociationsList = new ArrayList<>();
        stateId = new ArrayList<Integer>();
        statetype = new ArrayList<String>();
        districtId = new ArrayList<Integer>();
        districtype = new ArrayList<String>();


        // Connectivity is checked once at start. When offline, no listeners are attached and no
        // request is made; only the error text shows.
        if(UtilsClass.isNetworkAvailable(_context)){

            statesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    // getStates filled stateId in the same order as the adapter rows, so position
                    // i maps straight to an id. Example: with states 5 and 9 after the
                    // placeholder, row 2 gives selected_state "9".
                    selected_state = "" + String.valueOf(stateId.get(i));

                    // The placeholder (id 0) hides the district spinner and the list and clears
                    // both selections. A real state clears the district and fetches that state's
                    // districts.
                    if (stateId.get(i) == 0) {
                        barasscoiationsList.setVisibility(View.GONE);
                        districtsSpinner.setVisibility(View.GONE);
                        selected_state = "";
                        selected_district ="";
                    } else {
                        barasscoiationsList.setVisibility(View.VISIBLE);
                        districtsSpinner.setVisibility(View.VISIBLE);
                        selected_district ="";
                        getdistricts();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Runs after the state listener is attached. The spinner then reports row 0 once the
            // adapter is set, which lands in the placeholder branch.
            getStates();

            districtsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Skip the placeholder entry and a district that is already loaded
                    if (districtId.get(i) != 0
                            && !selected_district.equalsIgnoreCase("" + String.valueOf(districtId.get(i)))) {
                        // Set before loadBAssociations, because its getParams reads
                        // selected_district when Volley builds the body.
                        selected_district = "" + String.valueOf(districtId.get(i));
                        loadBAssociations();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }else {
            // Offline view: only the message is visible and the spinners and list are hidden.
            errorLayout.setVisibility(View.VISIBLE);
            errorTextView.setVisibility(View.VISIBLE);
            statesSpinner.setVisibility(View.GONE);
            districtsSpinner.setVisibility(View.GONE);
            barasscoiationsList.setVisibility(View.GONE);
            errorTextView.setText("Internet connection not available");
        }
    }

    /**
     * Builds and shows a non-cancelable dialog whose view plays the frame animation from
     * custom_progress_alert. Every request method here calls it before queuing, and each call
     * creates a new dialog.
     */
    public void customAlertProgress() {
        builder = new AlertDialog.Builder(_context, R.style.CustomDialog);
        View customView = LayoutInflater.from(_context).inflate(R.layout.custom_progress_alert,
                null, false);
        builder.setView(customView);
        customProgressIV = (ImageView) customView.findViewById(R.id.customAnimation);
        animationDrawable = (AnimationDrawable) customProgressIV.getDrawable();
        // Binding the callback and calling setVisible(true, true) restarts the frames on the image
        // view before start.
        animationDrawable.setCallback(customProgressIV);
        animationDrawable.setVisible(true, true);
        animationDrawable.start();
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Needs customAlertProgress to have run first, because builder and dialog are null until then.
     * setCancelable on the builder only affects dialogs built later; the open one is closed by
     * cancel.
     */
    public void cancelAlertProgress() {
        builder.setCancelable(true);
        dialog.cancel();
    }

    @Override
    protected void onDestroy() {
        // A progress dialog still showing would leak its window, and a late answer would then
        // cancel a detached dialog.
        if (dialog != null) dialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow sets REFRESH_USERHOME to false, whereas Done sets it to true, and then
        // behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            Constants.REFRESH_USERHOME = false;
            BarAssocFilter.this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the state lists, shows the dialog and posts country_id 1 to Constants.states. A reply
     * rebuilds the spinner from the placeholder plus each entry's id and state. If status is not
     * Success or data is empty, the spinner holds only the placeholder and the no-data message
     * appears.
     */
    public void getStates() {

        stateId.clear();
        statetype.clear();

        customAlertProgress();
        StringRequest statesRequest = new StringRequest(Request.Method.POST, Constants.states,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try {
                            // The placeholder goes in first so server rows start at index 1 and
                            // line up with the adapter rows; both lists always grow together.
                            stateId.add(0);
                            statetype.add("Please Select State");
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("response");
                            Log.d(TAG, "JSONOBJECT_STATES" + jsonObject1.toString());
                            if (jsonObject1.getString("status").equals("Success")) {
                                JSONArray jsonArray = jsonObject1.getJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject statesJson = jsonArray.getJSONObject(i);
                                        stateId.add(statesJson.getInt("id"));
                                        statetype.add(statesJson.getString("state"));
                                    }
                                } else {
                                    errorLayout.setVisibility(View.VISIBLE);
                                    errorTextView.setText(getResources().getString(R.string.nodate));
                                }

                            } else {
                                errorLayout.setVisibility(View.VISIBLE);
                                errorTextView.setText(getResources().getString(R.string.nodate));
                            }
                            ArrayAdapter adapter = new ArrayAdapter<String>(_context,
                                    android.R.layout.simple_dropdown_item_1line, statetype);
                            statesSpinner.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        cancelAlertProgress();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Connectivity is checked again to choose between a server-failure toast and a
                // no-internet toast; either way the dialog is closed.
                if (UtilsClass.isNetworkAvailable(_context)) {
                    Log.d(TAG, String.valueOf(error));
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        Toast.makeText(_context, "Some error occured. Please try later",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(_context, "Some error occured. Please try later",
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(_context, "No Internet Connection available", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Country is fixed at 1 for this request and both that follow.
                params.put("country_id", 1 + "");
                Log.d(TAG, params.toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // Same token header on every request in this class.
                headers.put("usertoken", userAccessToken);
                return headers;
            }
        };

        // Volley delivers both callbacks on the main thread, so they can touch views and the
        // dialog directly.
        AppController.getInstance().addToRequestQueue(statesRequest);

    }

    /**
     * Same pattern as getStates, but for the districts of selected_state. Setting a new adapter
     * makes the district spinner report row 0, the placeholder, which its listener skips. The
     * district lists are cleared before the request, so during loading the old adapter refers to
     * emptied lists.
     */
    public void getdistricts() {

        districtId.clear();
        districtype.clear();

        customAlertProgress();
        StringRequest districtRequest = new StringRequest(Request.Method.POST, Constants.districts,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try {
                            // Placeholder first, so row i of the spinner is districtId[i].
                            districtId.add(0);
                            districtype.add("Please Select District");
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("response");
                            Log.d(TAG, "JSONOBJECT_DISTRICTS" + jsonObject1.toString());
                            if (jsonObject1.getString("status").equals("Success")) {
                                JSONArray jsonArray = jsonObject1.getJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject districtsJson = jsonArray.getJSONObject(i);
                                        districtId.add(districtsJson.getInt("id"));
                                        districtype.add(districtsJson.getString("district"));
                                    }
                                } else {
                                    errorLayout.setVisibility(View.VISIBLE);
                                    errorTextView.setText(getResources().getString(R.string.nodate));
                                }

                            } else {
                                errorLayout.setVisibility(View.VISIBLE);
                                errorTextView.setText(getResources().getString(R.string.nodate));
                            }
                            ArrayAdapter adapter = new ArrayAdapter<String>(_context,
                                    android.R.layout.simple_dropdown_item_1line, districtype);
                            districtsSpinner.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        cancelAlertProgress();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (UtilsClass.isNetworkAvailable(_context)) {
                    Log.d(TAG, String.valueOf(error));
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        Toast.makeText(_context, "Some error occurred. Please try later",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(_context, "Some error occurred. Please try later",
                                Toast.LENGTH_SHORT).show();
                    }

                } else {
                   Toast.makeText(_context, "No Internet Connection available", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("country_id", 1 + "");
                // Read when Volley builds the body, so it is whatever the state listener last
                // stored.
                params.put("state_id", "" + selected_state);
                Log.d(TAG, params.toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("usertoken", userAccessToken);
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(districtRequest);

    }

    /**
     * Posts the country, state and district and, on Success with data, shows the associations as a
     * single-choice list. Empty data or a non-Success status shows the no-data message instead.
     * The dialog closes on every path.
     */
    public void loadBAssociations() {

        // Names and ids are parallel lists, so a list position maps to the same index in both. The
        // Model list is filled alongside them. The list is told of the clearing, so a failed load
        // leaves no stale rows to tap.
        barAssociationsList.clear();
        barassocNames.clear();
        barassocIds.clear();
        if (barAsssociationsAdapter != null) barAsssociationsAdapter.notifyDataSetChanged();
        customAlertProgress();
        StringRequest barassocRequest = new StringRequest(Request.Method.POST, Constants.bar_associations,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonObject1 = jsonObject.getJSONObject("response");
                            Log.d(TAG, "JSONOBJECT_COURTS" + jsonObject1.toString());
                            if (jsonObject1.getString("status").equals("Success")) {
                                // Hidden only on Success, so a no-data message left by the state
                                // or district step clears once associations arrive.
                                errorLayout.setVisibility(View.GONE);
                                JSONArray jsonArray = jsonObject1.getJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject barassocModelJson = jsonArray.getJSONObject(i);
                                        // Each row is read three times from one JSON object. If an
                                        // entry lacks "name" or "id", getString throws, the loop
                                        // stops and no new adapter is set, so the list stays
                                        // empty.
                                        Model barassocModel = JsonParsing.loadBarAsscications(barassocModelJson);
                                        barAssociationsList.add(barassocModel);
                                        barassocNames.add(barassocModelJson.getString("name"));
                                        barassocIds.add(barassocModelJson.getString("id"));
                                    }
                                    // A fresh adapter on each load. The click listener reads
                                    // barassocNames and barassocIds at click time, so it always
                                    // sees the latest rows.
                                    barAsssociationsAdapter = new ArrayAdapter(_context,
                                            android.R.layout.simple_list_item_single_choice, barassocNames);
                                    barasscoiationsList.setAdapter(barAsssociationsAdapter);

                                    // Position i indexes both lists. Example: with ids "4", "7",
                                    // "12", tapping row 2 stores id "12" and its name. The
                                    // ProfileUpdate flow writes only ProfileUpdate's fields; any
                                    // other flow fills Constants.SELECTED_BA_* and BAID/BANAME for
                                    // Done.
                                    barasscoiationsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            if(commingFrom.equalsIgnoreCase("ProfileUpdate")){
                                                ProfileUpdate.selected_bar_assoc_name = barassocNames.get(i);
                                                ProfileUpdate.selected_bar_assoc_id = barassocIds.get(i);
                                            }else {
                                                Constants.SELECTED_BA_NAME = barassocNames.get(i);
                                                Constants.SELECTED_BA_ID = barassocIds.get(i);
                                                BAID = barassocIds.get(i);
                                                BANAME = barassocNames.get(i);
                                            }
                                        }
                                    });

                                } else {
                                    errorLayout.setVisibility(View.VISIBLE);
                                    errorTextView.setText(getResources().getString(R.string.nodate));
                                }

                            } else {
                                errorLayout.setVisibility(View.VISIBLE);
                                errorTextView.setText(getResources().getString(R.string.nodate));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                            // Reached after both a parsed reply and a JSON failure, so the dialog
                            // never stays up after a reply.
                            cancelAlertProgress();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Same toast choice as the other error handlers, followed by closing the dialog.
                if(UtilsClass.isNetworkAvailable(_context)){
                    Log.d(TAG, String.valueOf(error));
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        Toast.makeText(_context, "Some error occurred. Please try later",
                                Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(_context, "Some error occurred. Please try later",
                                Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(_context, "No Internet Connection available", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();

            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // All three ids are read from the fields when the body is built; the two spinner
                // listeners set them.
                Map<String, String> params = new HashMap<String, String>();
                params.put("country_id", 1 + "");
                params.put("state_id", "" + selected_state);
                params.put("district_id", "" + selected_district);
                Log.d("Params", params.toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("usertoken", userAccessToken);
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(barassocRequest);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.BarAssocDone){
            BarAssocFilter.this.onBackPressed();
            Constants.REFRESH_USERHOME = true;
            Constants.BAID = BAID;
            Constants.BANAME = BANAME;
            // The saved filter takes its values from Constants.SELECTED_BA_ID and
            // SELECTED_BA_NAME, not from BAID and BANAME. A tap in the "ProfileUpdate" flow does
            // not update them, so that flow leaves the saved filter alone.
            if (!commingFrom.equalsIgnoreCase("ProfileUpdate")) {
                // Existing filters are cleared first, so the saved filter holds only this bar
                // association, passed with two empty leading values and the type "BarAssoc".
                filterPrefernces.clearFilters();
                filterPrefernces.FilterValues("","",
                        Constants.SELECTED_BA_ID, Constants.SELECTED_BA_NAME, "BarAssoc");
            }
        }
    }
}
