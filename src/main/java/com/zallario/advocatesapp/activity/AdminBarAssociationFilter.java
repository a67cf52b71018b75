/*
 * Lets a user pick bar associations by narrowing a state spinner to a district spinner and then
 * tapping rows in a list. Three Volley POST requests load the states, then the districts of the
 * chosen state, then the bar associations of the chosen district. Each request carries the
 * usertoken header and shows a blocking progress dialog until its listener answers. Spinner
 * selections chain the calls: a state pick fetches districts, and a new district pick fetches
 * associations. Picks gather as chips in a horizontal RecyclerView, and the Done button joins them
 * into comma-separated id and name strings kept in static fields and in FilterPrefernces.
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
import android.view.ViewGroup;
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
import com.robertlevonyan.views.chip.Chip;
import com.robertlevonyan.views.chip.OnCloseClickListener;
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

/**
 * Its spinner listeners, list click listener and chip adapter share the selection state held in
 * the fields below. Volley delivers responses on the main thread, so the listeners change views
 * and lists directly.
 */
public class AdminBarAssociationFilter extends AppCompatActivity implements View.OnClickListener {
    Spinner statesSpinner, districtsSpinner;
    ListView barasscoiationsList;
    LinearLayout errorLayout;
    TextView errorTextView;
    public String TAG = "TAG-barassociations";
    Context _context;
    String selected_state, userAccessToken;
    /**
     * Parsed Model for each row of the current district, filled in the same loop and order as
     * barassocNames and barassocIds.
     */
    ArrayList<Model> barAssociationsList;
    /**
     * Names shown in the list. Index i here, index i in barassocIds and list position i all refer
     * to the same bar association.
     */
    ArrayList<String> barassocNames;
    ArrayList<String> barassocIds;
    Button BA_SelectionDone;
    /**
     * Parallel to statetype and districtype: spinner position p maps to stateId.get(p) or
     * districtId.get(p). Index 0 holds the placeholder id 0, which each response adds before any
     * server rows.
     */
    ArrayList<Integer> stateId, districtId;
    ArrayList<String> statetype, districtype;
    ArrayAdapter barAsssociationsAdapter;
    AnimationDrawable animationDrawable;
    ImageView customProgressIV;
    AlertDialog.Builder builder;
    AlertDialog dialog;
    String BAID;
    String BANAME;
    FilterPrefernces filterPrefernces;
    /**
     * Chosen associations, each a Model with only the selected id and name set. Clicks refuse
     * duplicates by id, and closing a chip removes entries.
     */
    ArrayList<Model> selectedBarAssociaions;
    RecyclerView selected_bar_associations_list;
    /**
     * Id of the district whose associations are loaded, kept as a string. Every state pick resets
     * it to empty, so the first district picked afterwards always triggers a load.
     */
    String selected_district = "";
    public static String commingFrom = "UserdashBoard";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_bar_association_filter);
        // Kept for the listeners below, which build dialogs, adapters and toasts after onCreate
        // has returned.
        _context = this;
        barassocNames = new ArrayList<>();
        barassocIds = new ArrayList<>();
        BANAME = "";
        selected_district = "";
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Sent as the usertoken header of every request on this screen.
        userAccessToken = getIntent().getStringExtra("atoken");
        filterPrefernces = new FilterPrefernces(_context);
        statesSpinner = findViewById(R.id.states_barassoc);
        districtsSpinner = findViewById(R.id.districts_barassoc);
        barasscoiationsList = findViewById(R.id.listBarAssoc);
        errorLayout = findViewById(R.id.errorLayout);
        errorTextView = findViewById(R.id.errorTextView);
        BA_SelectionDone = findViewById(R.id.BarAssocDone);
        selected_bar_associations_list = findViewById(R.id.selected_bar_associations_list);
        // Chips for the chosen associations scroll sideways in a single row.
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(AdminBarAssociationFilter.this, LinearLayoutManager.HORIZONTAL, false);
        selected_bar_associations_list.setLayoutManager(horizontalLayoutManagaer);
        selectedBarAssociaions = new ArrayList<>();
        BA_SelectionDone.setOnClickListener(this);


        barAssociationsList = new ArrayList<>();

        stateId = new ArrayList<>();
        statetype = new ArrayList<>();

        districtId = new ArrayList<>();
        districtype = new ArrayList<>();

        // Connectivity is checked only once, here. Without a network no listener is attached and
        // no request is sent; only the error text is shown.
        if (UtilsClass.isNetworkAvailable(_context)) {

            statesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Worked case: with stateId [0, 12, 15], picking position 1 sets
                    // selected_state to "12" and requests the districts for that id. When the
                    // spinner reports position 0, the placeholder, the list and the district
                    // spinner are hidden and both ids are cleared.
                    selected_state = "" + stateId.get(position);
                    if (stateId.get(position) == 0) {
                        barasscoiationsList.setVisibility(View.GONE);
                        districtsSpinner.setVisibility(View.GONE);
                        selected_state = "";
                        selected_district = "";
                    } else {
                        barasscoiationsList.setVisibility(View.VISIBLE);
                        districtsSpinner.setVisibility(View.VISIBLE);
                        selected_district = "";
                        getdistricts();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Only queues the request; the spinner gets its rows later, in the response listener.
            getStates();
            districtsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Id 0 is the placeholder row, so picking it leaves the current list as it is.
                    if (districtId.get(position) != 0) {
                        // Picking the district already loaded again, compared as text, skips the
                        // request. For example, with selected_district "7", a new pick of id 7
                        // does nothing, while id 9 sets "9" and reloads.
                        if (!selected_district.equalsIgnoreCase("" + districtId.get(position))) {
                            selected_district = "" + districtId.get(position);
                            loadBAssociations();
                        }

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            errorTextView.setVisibility(View.VISIBLE);
            statesSpinner.setVisibility(View.GONE);
            districtsSpinner.setVisibility(View.GONE);
            barasscoiationsList.setVisibility(View.GONE);
            errorTextView.setText("Internet connection not available");
        }
    }

    /**
     * Each call builds a new non-cancelable dialog with an animated image and overwrites builder
     * and dialog, so cancelAlertProgress closes only the most recent one. The user cannot dismiss
     * it; only the response or error listener of the request it guards closes it.
     */
    public void customAlertProgress() {
        builder = new AlertDialog.Builder(_context, R.style.CustomDialog);
        View dialogView = LayoutInflater.from(_context).inflate(R.layout.custom_progress_alert, null, false);
        builder.setView(dialogView);
        customProgressIV = dialogView.findViewById(R.id.customAnimation);
        animationDrawable = (AnimationDrawable) customProgressIV.getDrawable();
        animationDrawable.setCallback(customProgressIV);
        animationDrawable.setVisible(true, true);
        animationDrawable.start();
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Must follow customAlertProgress, because both fields are null until that runs. The builder
     * change affects only dialogs built later; the open dialog is closed by dialog.cancel().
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
        // Up leaves without marking the user home for refresh.
        if (item.getItemId() == android.R.id.home) {
            Constants.REFRESH_USERHOME = false;
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empties the state lists at once; they are refilled only when the response arrives.
     */
    public void getStates() {
        stateId.clear();
        statetype.clear();


        customAlertProgress();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.states,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);

                        try {
                            // The placeholder goes in first, so spinner position p and list index
                            // p match. When two states are returned, each list holds three
                            // entries, with the placeholder at 0.
                            stateId.add(0);
                            statetype.add("Please Select State");

                            JSONObject jsonObject = new JSONObject(response);
                            jsonObject = jsonObject.getJSONObject("response");
                            Log.d(TAG, "JSONOBJECT_STATES" + jsonObject.toString());
                            String Status = jsonObject.getString("status");
                            // A status other than "Success", or an empty data array, leaves only
                            // the placeholder and shows the no-data text. The spinner still gets
                            // an adapter with that single row.
                            if (Status.equals("Success")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        stateId.add(object.getInt("id"));
                                        statetype.add(object.getString("state"));
                                    }
                                } else {
                                    errorLayout.setVisibility(View.VISIBLE);
                                    errorTextView.setText(getResources().getString(R.string.nodate));
                                }
                            } else {
                                errorLayout.setVisibility(View.VISIBLE);
                                errorTextView.setText(getResources().getString(R.string.nodate));

                            }
                            // statetype backs the adapter, so the spinner labels and the stateId
                            // positions line up row for row.
                            ArrayAdapter adapter =
                                    new ArrayAdapter(_context, android.R.layout.simple_dropdown_item_1line, statetype);
                            statesSpinner.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        cancelAlertProgress();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // With the network up the toast is the same generic message whether or not
                        // the server sent a body; without it, the toast reports the missing
                        // connection. In every case the dialog is then closed.
                        if (UtilsClass.isNetworkAvailable(_context)) {
                            Log.d(TAG, String.valueOf(error));
                            NetworkResponse response = error.networkResponse;
                            if (response != null && response.data != null) {
                                String errorString = new String(response.data);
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
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("country_id", "1");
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
        AppController.getInstance().addToRequestQueue(postRequest);


    }

    /**
     * Called from the state listener each time a real state is picked. It empties the district
     * lists and sends the state id held in selected_state.
     */
    public void getdistricts() {
        districtId.clear();
        districtype.clear();


        customAlertProgress();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.districts,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);

                        try {
                            // Same placeholder rule as the state list, so id 0 sits at position 0,
                            // the row the district listener ignores.
                            districtId.add(0);
                            districtype.add("Please Select District");

                            JSONObject jsonObject = new JSONObject(response);
                            jsonObject = jsonObject.getJSONObject("response");
                            Log.d(TAG, "JSONOBJECT_DISTRICTS" + jsonObject.toString());
                            String Status = jsonObject.getString("status");
                            if (Status.equals("Success")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        districtId.add(object.getInt("id"));
                                        districtype.add(object.getString("district"));
                                    }
                                } else {
                                    errorLayout.setVisibility(View.VISIBLE);
                                    errorTextView.setText(getResources().getString(R.string.nodate));
                                }

                            } else {
                                errorLayout.setVisibility(View.VISIBLE);
                                errorTextView.setText(getResources().getString(R.string.nodate));

                            }
                            ArrayAdapter adapter =
                                    new ArrayAdapter(_context, android.R.layout.simple_dropdown_item_1line, districtype);
                            // If the spinner reports position 0 for the new adapter, the district
                            // listener ignores it because that id is 0, so no association load
                            // starts until the user picks a district.
                            districtsSpinner.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        cancelAlertProgress();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (UtilsClass.isNetworkAvailable(_context)) {
                            Log.d(TAG, String.valueOf(error));
                            NetworkResponse response = error.networkResponse;
                            if (response != null && response.data != null) {
                                String errorString = new String(response.data);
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
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("country_id", "1");
                // selected_state is read when Volley builds the body, not when the request is
                // queued.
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
        AppController.getInstance().addToRequestQueue(postRequest);


    }

    /**
     * Fetches the associations of selected_state and selected_district and fills the three
     * parallel lists. On success it installs a fresh single-choice adapter and the click handler
     * that adds chips.
     */
    public void loadBAssociations() {
        // All three row lists are emptied before the request, so rows from the previous district
        // never mix with the new response. The list is told, so it shows no stale rows meanwhile.
        barAssociationsList.clear();
        barassocNames.clear();
        barassocIds.clear();
        if (barAsssociationsAdapter != null) barAsssociationsAdapter.notifyDataSetChanged();
        customAlertProgress();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.bar_associations,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);

                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            jsonObject = jsonObject.getJSONObject("response");
                            Log.d(TAG, "JSONOBJECT_COURTS" + jsonObject.toString());
                            String Status = jsonObject.getString("status");
                            if (Status.equals("Success")) {
                                // Only a success hides an earlier error, such as the no-data text
                                // left by a previous district.
                                errorLayout.setVisibility(View.GONE);
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);

                                        // Each row is parsed twice: into a Model, and directly
                                        // into the name and id lists that the click handler
                                        // indexes by position.
                                        Model barAssociation = JsonParsing.loadBarAsscications(object);
                                        barAssociationsList.add(barAssociation);
                                        barassocNames.add(object.getString("name"));
                                        barassocIds.add(object.getString("id"));

                                    }
                                    // A new adapter is made on each success, replacing the one
                                    // that was notified as empty before the request.
                                    barAsssociationsAdapter = new ArrayAdapter(_context,
                                            android.R.layout.simple_list_item_single_choice, barassocNames);

                                    barasscoiationsList.setAdapter(barAsssociationsAdapter);
                                    // The handler is replaced on every load. It reads barassocIds
                                    // and barassocNames by position, and both stay in step with
                                    // the adapter rows.
                                    barasscoiationsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // Compares the number already chosen with
                                            // Constants.bar_associations_limit before anything
                                            // else. When the count is greater, a toast is shown
                                            // and nothing is added.
                                            if (selectedBarAssociaions.size() > Constants.bar_associations_limit) {
                                                Toast.makeText(AdminBarAssociationFilter.this, "You can select maximum 5 Bar Associations only", Toast.LENGTH_LONG).show();
                                            } else {
                                                boolean is_matched = false;
                                                // Ids are compared, ignoring case, with every chosen
                                                // entry. Picking the same association again, even
                                                // after moving to another district, shows "Already
                                                // Selected" instead of adding a second chip.
                                                for (int i = 0; i < selectedBarAssociaions.size(); i++) {
                                                    if (barassocIds.get(position).equalsIgnoreCase(selectedBarAssociaions.get(i).getSelected_bar_association_id())) {
                                                        is_matched = true;
                                                    }

                                                }
                                                if (!is_matched) {
                                                    Model model = new Model();
                                                    model.setSelected_bar_association_id(barassocIds.get(position));
                                                    model.setSelected_bar_association_name(barassocNames.get(position));
                                                    selectedBarAssociaions.add(model);
                                                    // A new chip adapter is set on each addition. It
                                                    // holds the same selectedBarAssociaions list, so
                                                    // removals made through its chips change this list.
                                                    SelectedBarAssocoationAdapter adapter = new SelectedBarAssocoationAdapter(AdminBarAssociationFilter.this, selectedBarAssociaions);
                                                    selected_bar_associations_list.setAdapter(adapter);

                                                } else {
                                                    Toast.makeText(AdminBarAssociationFilter.this, "Already Selected", Toast.LENGTH_LONG).show();
                                                }
                                                // Keeps the chip row hidden whenever the selection
                                                // is empty.
                                                if (selectedBarAssociaions.size() > 0) {
                                                    selected_bar_associations_list.setVisibility(View.VISIBLE);
                                                } else {
                                                    selected_bar_associations_list.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    });
                                    
                                } else {
                                    // The lists were emptied before the request, so the no-data
                                    // text stands over an empty list and no old rows come back.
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
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (UtilsClass.isNetworkAvailable(_context)) {
                            Log.d(TAG, String.valueOf(error));
                            NetworkResponse response = error.networkResponse;
                            if (response != null && response.data != null) {
                                String errorString = new String(response.data);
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
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<String, String>();
                // The state and district ids are sent as the strings kept by the spinner
                // listeners.
                params.put("country_id", "1");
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
        AppController.getInstance().addToRequestQueue(postRequest);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.BarAssocDone) {
            // With nothing selected the screen stays open and nothing is stored.
            if (selectedBarAssociaions.size() == 0) {
                Toast.makeText(this, "Please select Bar Associations ", Toast.LENGTH_LONG).show();
                return;
            } else {
                // onBackPressed starts closing the screen, but the rest of this handler still
                // runs, so the results below are stored as well.
                onBackPressed();
                String names = "";
                String ids = "";
                // Builds both strings in selection order with a comma after each entry, then drops
                // the last comma. With ids "3" and "9", ids becomes "3,9," and then "3,9".
                for (int i = 0; i < selectedBarAssociaions.size(); i++) {
                    names = names + selectedBarAssociaions.get(i).getSelected_bar_association_name() + ",";
                    ids = ids + selectedBarAssociaions.get(i).getSelected_bar_association_id() + ",";
                }

                // The selection is non-empty here, so both strings end with a comma and the trim
                // always happens.
                if (names.endsWith(",")) {
                    names = names.substring(0, names.length() - 1);
                }
                if (ids.endsWith(",")) {
                    ids = ids.substring(0, ids.length() - 1);
                }

                // Passed to ProfileUpdate through its static fields, and to Constants below,
                // rather than through an Intent result.
                ProfileUpdate.selected_bar_assoc_name = names;
                ProfileUpdate.selected_bar_assoc_id = ids;
                Log.d("names", ProfileUpdate.selected_bar_assoc_name);
                Log.d("ids", ProfileUpdate.selected_bar_assoc_id);
                BAID = ids;
                BANAME = names;

            }
            // Done marks the user home for refresh, while the Up button clears the flag.
            Constants.REFRESH_USERHOME = true;
            // Reached only after the non-empty branch, because the empty branch returns, so BAID
            // and BANAME hold the strings just built.
            Constants.BAID = BAID;
            Constants.BANAME = BANAME;
            // Stored filters are cleared before the bar association filter is saved, so only this
            // filter type, tagged "BarAssoc", with the ids and names just selected, remains.
            filterPrefernces.clearFilters();
            filterPrefernces.FilterValues("", "", BAID, BANAME, "BarAssoc");

        }
    }

    /**
     * Shows each chosen association as a closable chip. It keeps the list it was given and a
     * reference to the activity, which it uses to reach the chip RecyclerView, whose name its own
     * list field hides.
     */
    class SelectedBarAssocoationAdapter extends RecyclerView.Adapter<SelectedBarAssocoationAdapter.ViewHolder> {
        ArrayList<Model> selected_bar_associations_list;
        AdminBarAssociationFilter adminBarAssociationFilter;
        public SelectedBarAssocoationAdapter(AdminBarAssociationFilter adminBarAssociationFilter, ArrayList<Model> selected_bar_associations_list) {
            this.selected_bar_associations_list = selected_bar_associations_list;
            this.adminBarAssociationFilter = adminBarAssociationFilter;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_bar_association_adapter, parent, false);
            ViewHolder vh = new ViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The chip text is the stored name of the chosen association.
            holder.chip.setChipText(selected_bar_associations_list.get(position).getSelected_bar_association_name());

            // Closing a chip removes the entry at the position the chip was bound with from the
            // activity's list, which is the same object this adapter counts. All chips are then
            // redrawn, and the chip row is hidden when the last one goes.
            holder.chip.setOnCloseClickListener(new OnCloseClickListener() {
                @Override
                public void onCloseClick(View v) {
                    selectedBarAssociaions.remove(position);
                    Log.d("barAssociationsList", "" + selectedBarAssociaions.size());
                    if (selectedBarAssociaions.size() == 0) {
                        // Reaches the RecyclerView through the activity reference, because
                        // selected_bar_associations_list in this class names the Model list.
                        adminBarAssociationFilter.selected_bar_associations_list.setVisibility(View.GONE);
                    }
                    notifyDataSetChanged();
                }
            });


        }

        @Override
        public int getItemCount() {
            // Size of the shared selection list, so it follows additions from the click handler
            // and removals from the chips.
            return selected_bar_associations_list.size();
        }

        /**
         * Holds the one Chip found in each inflated row.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            Chip chip;


            public ViewHolder(View itemView) {
                super(itemView);
                chip = itemView.findViewById(R.id.custom_chip);

            }

        }

    }


}
