/*
 * Lets the user pick a court as a filter by stepping down server lists: court types, then states,
 * then districts, then courts. Each step is a Volley POST that carries the user token header. Its
 * response fills a pair of parallel id and label lists and resets a spinner or list adapter, and
 * that widget's selection listener then picks the next request from the chosen type id. Choices
 * are kept in the selected_* strings, which later requests send as form fields, and a progress
 * dialog is opened before each step and cancelled in its listeners. The Done button passes the
 * chosen court back through static fields and saves it in the filter preferences unless the caller
 * is the profile update flow.
 */
package com.zallario.advocatesapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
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

public class CourtFilters extends AppCompatActivity {
    public static final String TAG = "TAG-CourtFilter";
    /**
     * Being static, its value outlives any one instance. The court tap and Done handlers read it,
     * and any value other than "ProfileUpdate" (case ignored) takes the path that writes Constants
     * and the filter preferences.
     */
    public static String commingFrom = "UserdashBoard";
    /**
     * Id and name of the court last tapped outside the ProfileUpdate flow. Both stay null until
     * such a tap, and Done copies them into Constants.
     */
    String CID;
    String CNAME;
    AnimationDrawable animationDrawable;
    Context _context = this;
    /**
     * courtsList, courtsNames and courtsIds are filled in lockstep by loadCourts, so one list
     * position indexes all three.
     */
    ArrayList<Model> courtsList;
    ArrayList<String> courtsNames = new ArrayList<>();
    ArrayList<String> courtsIds = new ArrayList<>();
    /**
     * Parallel lists: index i of the id list matches label i shown in the court type spinner, so
     * the listener maps a spinner position to a type id.
     */
    ArrayList<Integer> courttypeId;
    ArrayList<String> courttype;
    ArrayList<Integer> countryId;
    ArrayList<String> countrytype;
    /**
     * Index 0 of stateId holds the placeholder id 0 once a states response is parsed. The lists
     * below follow the same id/label pairing, and districtId also starts with 0.
     */
    ArrayList<Integer> stateId;
    ArrayList<String> districtType;
    ArrayList<String> statetype;
    ArrayList<Integer> districtId;
    /**
     * Both are replaced on every customAlertProgress call, so cancelAlertProgress only reaches the
     * dialog shown last.
     */
    AlertDialog.Builder builder;
    AlertDialog dialog;
    /**
     * Rebuilt inside each request's getHeaders and getParams. They hold only the maps of the
     * request that ran last.
     */
    HashMap<String, String> headers;
    HashMap<String, String> userProfile;
    LinearLayout errorLayout;

    Button ProfessionDone;
    TextView errorTextView;
    ArrayAdapter courtsAdapter;
    HashMap<String, String> params;
    String categoryId, userAccessToken;
    /**
     * Current choices as decimal id strings, where empty means not chosen; loadCourts sends empty
     * ones as empty fields. Because selected_court_type starts empty, the first reported type
     * selection always counts as a change.
     */
    String selected_court_type = "", selected_country = "", selected_state = "", selected_district = "";
    FilterPrefernces filterPrefernces;

    ImageView customProgressIV;

    ListView courts_list;
    Spinner court_type, states_spinner, district_spinner;
    LinearLayout state_layout, district_layout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._court_filters);
        // Created before findViews and initViews, since the Done handler and initViews both read
        // it.
        filterPrefernces = new FilterPrefernces(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Token sent as the usertoken header on every request this screen makes.
        userAccessToken = getIntent().getStringExtra("atoken");
        // The lists are created before initViews starts requests whose responses fill them.
        courtsList = new ArrayList<>();
        courttypeId = new ArrayList<>();
        courttype = new ArrayList<>();
        countryId = new ArrayList<>();
        countrytype = new ArrayList<>();
        stateId = new ArrayList<>();
        statetype = new ArrayList<>();
        districtId = new ArrayList<>();
        districtType = new ArrayList<>();
        // findViews must run first, because initViews uses errorLayout and errorTextView, which it
        // binds.
        findViews();
        initViews();


    }

    public void findViews() {
        courts_list = (ListView) findViewById(R.id.selectcourt);
        court_type = (Spinner) findViewById(R.id.court_type);
        states_spinner = (Spinner) findViewById(R.id.states_spinner);
        district_spinner = (Spinner) findViewById(R.id.district_spinner);

        errorLayout = (LinearLayout) findViewById(R.id.errorLayout);
        errorTextView = (TextView) findViewById(R.id.errorTextView);
        ProfessionDone = (Button) findViewById(R.id.ProfessionDone);
        district_layout = (LinearLayout) findViewById(R.id.district_layout);
        state_layout = (LinearLayout) findViewById(R.id.states_layout);
        // Both stay hidden until a court type that needs a state is chosen.
        state_layout.setVisibility(View.GONE);
        district_layout.setVisibility(View.GONE);

        court_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips the reselection of the same type id, so a repeated event does not reload.
                // Example: picking position 1 with id 2 sets selected_court_type to "2".
                if (!selected_court_type.equalsIgnoreCase("" + String.valueOf(courttypeId.get(position)))) {
                    selected_court_type = "" + String.valueOf(courttypeId.get(position));
                    // Type 1 needs neither state nor district. Both are cleared and courts load at
                    // once, with state_id and district_id sent empty.
                    if (courttypeId.get(position) == 1) {
                        state_layout.setVisibility(View.GONE);
                        district_layout.setVisibility(View.GONE);
                        selected_state = "";
                        selected_district = "";
                        loadCourts();
                    } else if (courttypeId.get(position) == 2) {
                        state_layout.setVisibility(View.VISIBLE);
                        district_layout.setVisibility(View.GONE);
                        selected_district = "";
                        getStates();
                    } else if (courttypeId.get(position) == 3) {
                        state_layout.setVisibility(View.VISIBLE);
                        district_layout.setVisibility(View.GONE);
                        getStates();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        states_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder with id 0. Picking it hides the district spinner
                // and leaves selected_state as it was.
                if (stateId.get(position) != 0) {

                    selected_state = "" + String.valueOf(stateId.get(position));
                    // For types "3" or "4" the chosen state leads to a district list; otherwise
                    // courts load now. Example: type "2" with state id 5 makes loadCourts send
                    // court_type_id=2, state_id=5 and an empty district_id.
                    if (selected_court_type.equalsIgnoreCase("3") ||
                            selected_court_type.equalsIgnoreCase("4")) {
                        //load districts for district type
                        getdistricts();
                        district_layout.setVisibility(View.VISIBLE);
                    } else {
                        loadCourts();
                    }


                } else {
                    district_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        district_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Ignores the placeholder and an unchanged district. Example: choosing id 12 sets
                // selected_district to "12" and loads courts for the current type, state and
                // district.
                if (districtId.get(position) != 0) {
                    if (!selected_district.equalsIgnoreCase("" + String.valueOf(districtId.get(position)))) {
                        //load courts
                        selected_district = "" + String.valueOf(districtId.get(position));
                        loadCourts();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        ProfessionDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed finishes the activity, but the rest of this handler still runs
                // before that takes effect.
                onBackPressed();
                // Signals the returning screen to refresh. CID and CNAME are still null if no
                // court was tapped here.
                Constants.REFRESH_USERHOME = true;
                Constants.COUID = CID;
                Constants.COUNAME = CNAME;
                // A tap in the "ProfileUpdate" flow goes to ProfileUpdate, so the saved filter stays.
                if (!commingFrom.equalsIgnoreCase("ProfileUpdate")) {
                    // Replaces every saved filter with the single court choice tagged "Court",
                    // with the two middle slots empty.
                    filterPrefernces.clearFilters();
                    Log.d("Court Data", CID + "--" + CNAME);
                    // Reads Constants.SELECTED_COURT_* rather than CID and CNAME. A tap here sets
                    // both to the same values, and without a tap the Constants keep whatever they
                    // held before.
                    filterPrefernces.FilterValues(Constants.SELECTED_COURT_ID, Constants.SELECTED_COURT_NAME, "", "", "Court");
                }
            }
        });
    }

    public void initViews() {
        // Profession id read from the saved filters under the key "ProfessionID".
        categoryId = filterPrefernces.getFiteredVlaues().get("ProfessionID");
        // Without a network no request starts and no dialog opens, so the screen shows only the
        // no-internet message.
        if (UtilsClass.isNetworkAvailable(this)) {
            errorLayout.setVisibility(View.GONE);
            // The dialog is opened here because getCourtTypes does not open its own. Its listeners
            // close this one.
            customAlertProgress();
            getCourtTypes();
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            errorTextView.setText(getResources().getString(R.string.nointernet));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Back arrow: leaves without asking the home screen to refresh.
                Constants.REFRESH_USERHOME = false;
                onBackPressed();
                break;
            // Clear: asks for a refresh, then removes all saved filters and confirms with a toast.
            case R.id.clearFilter:
                Constants.REFRESH_USERHOME = true;
                onBackPressed();
                filterPrefernces.clearFilters();
                Toast.makeText(_context, "Filters removed", Toast.LENGTH_SHORT).show();
                break;
            case R.id.infoFilter:
                HowToFilterALert();
                break;

        }

        // Every item, handled or not, is also passed to the superclass.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows an information dialog with title and message from string resources. The Ok button only
     * closes it.
     */
    public void HowToFilterALert() {
        AlertDialog.Builder howToFilter = new AlertDialog.Builder(_context);
        howToFilter.setTitle(getResources().getString(R.string.filterhowtotitle));
        howToFilter.setMessage(getResources().getString(R.string.filterhowtomsg));
        howToFilter.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        howToFilter.show();
    }


    /**
     * Builds and shows a fresh progress dialog holding an animated image, replacing the builder
     * and dialog fields. Each call is paired with one cancelAlertProgress in the listeners of the
     * request that follows it.
     */
    public void customAlertProgress() {
        builder = new AlertDialog.Builder(this, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View alertLayout = inflater.inflate(R.layout.custom_progress_alert, null, false);
        builder.setView(alertLayout);
        customProgressIV = (ImageView) alertLayout.findViewById(R.id.customAnimation);

        // The cast requires the image's drawable to be an AnimationDrawable. setCallback lets each
        // frame invalidate the image so the animation is drawn.
        animationDrawable = (AnimationDrawable) customProgressIV.getDrawable();
        animationDrawable.setCallback(customProgressIV);
        animationDrawable.setVisible(true, true);
        animationDrawable.start();
        dialog = builder.create();
        // Not cancelable, so the back key cannot close it while a request is pending. Only
        // cancelAlertProgress does.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Cancels the dialog now in the field, the one shown last. setCancelable on the builder
     * affects only dialogs built from it afterwards.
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

    public void getCourtTypes() {
        // Cleared first so that a repeat call does not append to the earlier types.
        courttype.clear();
        courttypeId.clear();
        StringRequest courtTypesRequest = new StringRequest(Request.Method.POST, Constants.courttypes, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jdata = jsonObject.getJSONObject("response");
                    Log.d(TAG, "JSONOBJECTDATA" + jdata.toString());

                    // Only a "Success" status fills the spinner. Any other status leaves it
                    // without items.
                    if (jdata.getString("status").equals("Success")) {
                        JSONArray jsonArray = jdata.getJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                                courttypeId.add(jsonObjectData.getInt("id"));
                                courttype.add(jsonObjectData.getString("type"));
                            }

                            // Setting the adapter makes the spinner report position 0 as selected,
                            // and through the type listener that starts the next step for the
                            // first type.
                            ArrayAdapter<String> courtTypesAdapter = new ArrayAdapter<String>(_context, android.R.layout.simple_dropdown_item_1line, courttype);
                            court_type.setAdapter(courtTypesAdapter);

                        } else {
                            errorLayout.setVisibility(View.VISIBLE);
                            errorTextView.setText(getResources().getString(R.string.nodate));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CourtFilters.this, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                }

                // Runs after both a parsed response and a parse failure, so the dialog opened in
                // initViews closes either way.
                cancelAlertProgress();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The network check separates an offline device from other failures. Both show a
                // toast, and the dialog is then closed.
                if (UtilsClass.isNetworkAvailable(CourtFilters.this)) {
                    Log.d(TAG, String.valueOf(volleyError));
                    NetworkResponse response = volleyError.networkResponse;
                    if (response != null && response.data != null) {
                        String jsonError = new String(response.data);
                        Toast.makeText(CourtFilters.this, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CourtFilters.this, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(CourtFilters.this, "No Internet Connection available", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Empty map, so the POST carries no form fields.
                params = new HashMap<>();
                Log.d(TAG, params.toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("usertoken", userAccessToken);
                return headers;
            }
        };
        // Queued on the shared AppController queue. Volley delivers the listeners later on the
        // main thread.
        AppController.getInstance().addToRequestQueue(courtTypesRequest);
    }

    public void getStates() {
        stateId.clear();
        statetype.clear();
        // Opens its own dialog, which this request's listeners close.
        customAlertProgress();
        StringRequest req = new StringRequest(Request.Method.POST, Constants.states, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);

                try {
                    // The placeholder goes in before parsing, so in any parsed response index 0 is
                    // id 0 and the listener can ignore it. Example: data with one state of id 5
                    // gives stateId [0, 5].
                    stateId.add(0);
                    statetype.add("Please Select State");
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jdata = jsonObject.getJSONObject("response");
                    Log.d(TAG, "JSONOBJECT_STATES" + jdata.toString());

                    if (jdata.getString("status").equals("Success")) {
                        JSONArray jsonArray = jdata.getJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                                stateId.add(jsonObjectData.getInt("id"));
                                statetype.add(jsonObjectData.getString("state"));
                            }
                        } else {
                            errorLayout.setVisibility(View.VISIBLE);
                            errorTextView.setText(getResources().getString(R.string.nodate));
                        }

                    } else {
                        errorLayout.setVisibility(View.VISIBLE);
                        errorTextView.setText(getResources().getString(R.string.nodate));
                    }
                    // Set whether or not the status is "Success"; on failure the spinner shows
                    // only the placeholder. A JSONException skips this line, leaving the old
                    // adapter.
                    ArrayAdapter<String> statesAdapter = new ArrayAdapter<String>(_context, android.R.layout.simple_dropdown_item_1line, statetype);
                    states_spinner.setAdapter(statesAdapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                cancelAlertProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (UtilsClass.isNetworkAvailable(CourtFilters.this)) {
                    Log.d(TAG, String.valueOf(volleyError));
                    NetworkResponse response = volleyError.networkResponse;
                    if (response != null && response.data != null) {
                        String jsonError = new String(response.data);
                        Toast.makeText(CourtFilters.this, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CourtFilters.this, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(CourtFilters.this, "No Internet Connection available", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                params = new HashMap<>();
                // Country id is fixed at "1" for the state, district and court requests alike.
                params.put("country_id", "1");
                Log.d(TAG, params.toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("usertoken", userAccessToken);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(req);
    }

    public void getdistricts() {
        districtId.clear();
        districtType.clear();
        // Own dialog, closed by this request's listeners.
        customAlertProgress();
        StringRequest req = new StringRequest(Request.Method.POST, Constants.districts, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                try {

                    // Placeholder with id 0 at index 0, which the district listener skips.
                    // Example: data with one district of id 12 gives districtId [0, 12].
                    districtId.add(0);
                    districtType.add("Please Select District");

                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jdata = jsonObject.getJSONObject("response");
                    Log.d(TAG, "JSONOBJECT_DISTRICTS" + jdata.toString());

                    if (jdata.getString("status").equals("Success")) {
                        JSONArray jsonArray = jdata.getJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectData = jsonArray.getJSONObject(i);

                                districtId.add(jsonObjectData.getInt("id"));
                                districtType.add(jsonObjectData.getString("district"));

                            }

                        } else {
                            errorLayout.setVisibility(View.VISIBLE);
                            errorTextView.setText(getResources().getString(R.string.nodate));
                        }
                    } else {
                        errorLayout.setVisibility(View.VISIBLE);
                        errorTextView.setText(getResources().getString(R.string.nodate));
                    }

                    // Set for both status outcomes, so without data the spinner holds only the
                    // placeholder.
                    ArrayAdapter<String> districtsAdapter = new ArrayAdapter<String>(_context, android.R.layout.simple_dropdown_item_1line, districtType);
                    district_spinner.setAdapter(districtsAdapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                cancelAlertProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (UtilsClass.isNetworkAvailable(CourtFilters.this)) {
                    Log.d(TAG, String.valueOf(volleyError));
                    NetworkResponse response = volleyError.networkResponse;
                    if (response != null && response.data != null) {
                        String jsonError = new String(response.data);
                        Toast.makeText(CourtFilters.this, "Some error occurred. Please try later", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CourtFilters.this, "Some error occurred. Please try later", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(CourtFilters.this, "No Internet Connection available", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                params = new HashMap<>();
                params.put("country_id", "" + "1");
                // selected_state was set by the state listener just before it called this method.
                params.put("state_id", "" + selected_state);
                Log.d(TAG, params.toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("usertoken", userAccessToken);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(req);
    }

    public void loadCourts() {
        courtsList.clear();
        courtsNames.clear();
        courtsIds.clear();
        // The adapter wraps courtsNames itself, so notifying after the clear empties the visible
        // list while the request runs.
        if (courtsAdapter != null) courtsAdapter.notifyDataSetChanged();
        customAlertProgress();
        StringRequest req = new StringRequest(Request.Method.POST, Constants.courts, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jdata = jsonObject.getJSONObject("response");
                    Log.d(TAG, "JSONOBJECT_COURTS" + jdata.toString());

                    if (jdata.getString("status").equals("Success")) {
                        // Hides an earlier no-data message once a successful response arrives.
                        errorLayout.setVisibility(View.GONE);
                        JSONArray jsonArray = jdata.getJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                                // The Model from JsonParsing goes into courtsList, while the name
                                // and id shown and returned are read directly from the same JSON
                                // object.
                                Model model = JsonParsing.loadCourts(jsonObjectData);
                                courtsList.add(model);
                                courtsNames.add(jsonObjectData.getString("court_name"));
                                courtsIds.add(jsonObjectData.getString("id"));
                            }

                            // A new adapter and click listener are set on each successful
                            // response, over the lists just filled.
                            courtsAdapter = new ArrayAdapter<String>(_context, android.R.layout.simple_list_item_single_choice, courtsNames);
                            courts_list.setAdapter(courtsAdapter);
                            courts_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // In the ProfileUpdate flow the tap writes ProfileUpdate's
                                    // static fields and leaves CID and CNAME unchanged.
                                    if (commingFrom.equalsIgnoreCase("ProfileUpdate")) {
                                        ProfileUpdate.selected_courtName = courtsNames.get(position);
                                        ProfileUpdate.selectedCourt_Id = courtsIds.get(position);
                                    } else {
                                        // Otherwise the tap fills Constants and CID/CNAME, which
                                        // Done reads. Example: tapping position 2 stores
                                        // courtsNames.get(2) and courtsIds.get(2).
                                        Constants.SELECTED_COURT_NAME = courtsNames.get(position);
                                        Constants.SELECTED_COURT_ID = courtsIds.get(position);
                                        CID = courtsIds.get(position);
                                        CNAME = courtsNames.get(position);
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

                cancelAlertProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (UtilsClass.isNetworkAvailable(CourtFilters.this)) {
                    Log.d(TAG, String.valueOf(volleyError));
                    NetworkResponse response = volleyError.networkResponse;
                    if (response != null && response.data != null) {
                        String jsonError = new String(response.data);
                        Toast.makeText(CourtFilters.this, "Some error occurred. Please try later", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(CourtFilters.this, "Some error occurred. Please try later", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(CourtFilters.this, "No Internet Connection available", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                params = new HashMap<>();
                // All four fields are sent every time. Example: for type 1 both state_id and
                // district_id go as empty strings.
                params.put("court_type_id", "" + selected_court_type);
                params.put("country_id", "" + "1");
                params.put("state_id", "" + selected_state);
                params.put("district_id", "" + selected_district);
                Log.d(TAG, params.toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers = new HashMap<>();
                // Same form content type and user token header as the other three requests.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("usertoken", userAccessToken);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(req);
    }


}
