/*
 * Lets the user choose up to three profession categories to filter by. onCreate checks
 * connectivity, shows a non-cancelable animated progress dialog and posts the "atoken" intent
 * extra to the professions endpoint. The reply fills three parallel lists (models, names, ids)
 * behind a multiple-choice list. Row taps flip a selected flag on the matching model and remember
 * the row tapped last. Done walks the models to build comma-separated name and id strings and, for
 * three or fewer, writes them to static fields on Constants and ProfileUpdate before leaving; the
 * court row instead hands the last tapped category and the token to CourtFilters.
 */
package com.zallario.advocatesapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

/**
 * One onClick handles both the Done button and the court row, told apart by view id.
 */
public class FilterScreen extends AppCompatActivity implements View.OnClickListener {

    TextView errorTextView;
    ListView categoriesList;
    HashMap<String, String> headers;
    Button professionDone;
    int checkedCount = 0;
    LinearLayout errorLayout;
    LinearLayout selectAcourtLayout;

    ArrayList<String> multiCategories = new ArrayList<>();
    ArrayList<String> multiCategoriesIds = new ArrayList<>();
    String selectedItem = "";
    String selectedCatId = "";
    ImageView customProgressIV;
    AnimationDrawable animationDrawable;
    AlertDialog.Builder builder;
    AlertDialog dialog;
    public static final String TAG = "TAG-userHome";
    /**
     * Field initializers run at construction, so this holds the activity itself before onCreate;
     * it serves as the Context for dialogs, toasts, preferences and the adapter.
     */
    Context _context = this;
    FilterPrefernces filterPrefernces;

    /**
     * These three lists are parallel: index i in categories, categorieNames and categorieIds is
     * the same row, and a list view position indexes all three.
     */
    ArrayList<Model> categories = new ArrayList<>();
    ArrayList<String> categorieNames = new ArrayList<>();
    ArrayList<String> categorieIds = new ArrayList<>();
    ArrayAdapter professionsAdapter;
    String selectedCategoryNames = "";
    String selectedCategoryIds = "";
    public static String commingFrom = "ProfileUpdate";
    /**
     * Id and name of the row tapped most recently; both stay null until the first tap.
     */
    String CID, CNAME;
    int selectedSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._filter_screen);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        categoriesList = findViewById(R.id.selectProfession);
        filterPrefernces = new FilterPrefernces(_context);
        errorLayout = findViewById(R.id.errorLayout);
        errorTextView = findViewById(R.id.errorTextView);
        professionDone = findViewById(R.id.ProfessionDone);
        selectAcourtLayout = findViewById(R.id.selectAcourtLayout);

        professionDone.setOnClickListener(this);
        selectAcourtLayout.setOnClickListener(this);

        // Without a network no request is sent and no progress dialog is built, so the list stays
        // empty and Done then yields empty strings and a size of 0.
        if (UtilsClass.isNetworkAvailable(_context)) {
            errorLayout.setVisibility(View.GONE);
            customAlertProgress();
            loadProfessions(getIntent().getStringExtra("atoken"));
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            errorTextView.setText(getResources().getString(R.string.nointernet));
        }
    }


    /**
     * The dialog's layout holds an ImageView whose drawable must be an AnimationDrawable, or the
     * cast below throws ClassCastException. It is stored in the dialog field so
     * cancelAlertProgress and onDestroy can close it, and it is non-cancelable so Back cannot
     * dismiss it while the request runs.
     */
    public void customAlertProgress() {
        builder = new AlertDialog.Builder(_context, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(
                _context);
        View dialogView = inflater.inflate(R.layout.custom_progress_alert, null, false);
        builder.setView(dialogView);

        customProgressIV = dialogView.findViewById(R.id.customAnimation);
        animationDrawable = (AnimationDrawable) customProgressIV.getDrawable();
        animationDrawable.setCallback(customProgressIV);
        // Marking the drawable visible with restart set makes the frame animation begin from its
        // first frame when start is called.
        animationDrawable.setVisible(true, true);
        animationDrawable.start();

        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Both Volley listeners call this when they finish. It needs customAlertProgress to have run
     * first, since builder and dialog are null until then.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Clearing sets REFRESH_USERHOME and empties CATVAL so the previous screen reloads
            // with no category, then drops the stored filter preferences.
            case R.id.clearFilter:
                Constants.REFRESH_USERHOME = true;
                Constants.CATVAL = "";
                onBackPressed();
                filterPrefernces.clearFilters();
                Toast.makeText(_context, "Filters removed", Toast.LENGTH_SHORT).show();
                break;
            case R.id.infoFilter:
                HowToFilterALert();
                break;
            case android.R.id.home:
                // Leaving by the up arrow sets REFRESH_USERHOME false, so the previous screen is
                // not told to reload.
                Constants.REFRESH_USERHOME = false;
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    public void HowToFilterALert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        builder.setTitle(getResources().getString(R.string.filterhowtotitle));
        builder.setMessage(getResources().getString(R.string.filterhowtomsg));
        // The listener is empty; Ok only dismisses the dialog.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });

        builder.show();
    }

    public void loadProfessions(final String userAccessToken) {
        // Clearing all three lists together keeps them aligned and stops a repeat call from
        // appending the same rows twice.
        categories.clear();
        categorieNames.clear();
        categorieIds.clear();
        // The POST sends no body parameters; the token travels only in the "usertoken" header
        // added by getHeaders.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.PROFESSIONS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                try {
                    JSONObject o = new JSONObject(response);
                    // Expected shape is
                    // {"response":{"status":..,"data":[{"id":..,"category_name":..}]}}; any
                    // missing key throws JSONException, which the catch turns into the generic
                    // error text and toast.
                    JSONObject jsonObject = o.getJSONObject("response");
                    Log.d(TAG, "JSONOBJECTDATA" + jsonObject.toString());
                    // The comparison is exact and case-sensitive; any other status shows the
                    // server's "message" field both on screen and in a toast.
                    if (jsonObject.getString("status").equals("Success")) {
                        JSONArray dataArray = jsonObject.getJSONArray("data");
                        if (dataArray != null && dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject o1 = dataArray.getJSONObject(i);
                                Model m = JsonParsing.loadProfessions(o1);
                                categories.add(m);
                                categorieNames.add(o1.getString("category_name"));
                                categorieIds.add(o1.getString("id"));
                            }
                            // The adapter wraps the categorieNames list itself, so list positions
                            // line up with categories and categorieIds.
                            professionsAdapter = new ArrayAdapter(_context, android.R.layout.simple_list_item_multiple_choice, categorieNames);
                            categoriesList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                            categoriesList.setAdapter(professionsAdapter);
                            categoriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The ListView keeps its own checked state, but Done reads
                                    // only this model flag, which each tap flips.
                                    if (categories.get(position).getProfessionSelected()) {
                                        categories.get(position).setProfessionSelected(false);
                                    } else {
                                        categories.get(position).setProfessionSelected(true);
                                    }
                                    Log.d("checked", categories.get(position).getProfessionName());

                                    checkedCount = categoriesList.getCheckedItemCount();
                                    multiCategories.add(selectedItem);
                                    multiCategoriesIds.add(selectedCatId);
                                    // These static values take the row tapped last even when that
                                    // tap unchecked it; the court row later passes them to
                                    // CourtFilters.
                                    Constants.CATEGORY_ID_VALUE = categorieIds.get(position).toString();
                                    Constants.CATEGORY_NAME_VALUE = categorieNames.get(position).toString();
                                    CID = categorieIds.get(position).toString();
                                    CNAME = categorieNames.get(position).toString();

                                }
                            });
                        } else {
                            errorLayout.setVisibility(View.VISIBLE);
                            errorTextView.setText(getResources().getString(R.string.nodate));
                        }
                    } else {
                        errorLayout.setVisibility(View.VISIBLE);
                        errorTextView.setText(jsonObject.getString("message").toString());
                        Toast.makeText(_context, jsonObject.getString("message").toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    errorLayout.setVisibility(View.VISIBLE);
                    errorTextView.setText(getResources().getString(R.string.someerror));
                    Toast.makeText(_context, getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                }
                // Placed after the try/catch so the dialog closes on success, on a non-Success
                // status and on a parse failure alike.
                cancelAlertProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Connectivity is checked again to pick between the "no internet" and the generic
                // message; both networkResponse branches show the same generic message.
                if (UtilsClass.isNetworkAvailable(_context)) {
                    Log.d(TAG, String.valueOf(error));
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null && networkResponse.data != null) {
                        errorLayout.setVisibility(View.VISIBLE);
                        errorTextView.setText(getResources().getString(R.string.someerror));
                        Toast.makeText(_context, getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                    } else {
                        errorLayout.setVisibility(View.VISIBLE);
                        errorTextView.setText(getResources().getString(R.string.someerror));
                        Toast.makeText(_context, getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                    errorTextView.setText(getResources().getString(R.string.nointernet));
                    Toast.makeText(_context, getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A new map replaces the headers field each time Volley asks for headers.
                headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("usertoken", userAccessToken);
                return headers;
            }
        };
        // Goes on the app-wide Volley queue; Volley delivers both listeners on the main thread,
        // which lets them touch views directly.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ProfessionDone:
                // Resetting first means each Done press rebuilds the strings from the current
                // flags instead of appending to earlier ones.
                selectedCategoryNames = "";
                selectedCategoryIds = "";
                selectedSize = 0;
                // Example: rows 0 and 2 selected with ids 5 and 9 give "5,9," and selectedSize 2,
                // and the trim below turns that into "5,9".
                for (int i = 0; i < categories.size(); i++) {
                    if (categories.get(i).getProfessionSelected()) {
                        selectedCategoryNames += categorieNames.get(i) + ",";
                        selectedCategoryIds += categorieIds.get(i) + ",";
                        selectedSize++;
                    }
                }
                // With nothing selected both strings stay empty, endsWith is false and no trim
                // happens.
                if (selectedCategoryNames.endsWith(",")) {
                    selectedCategoryNames = selectedCategoryNames.substring(0, selectedCategoryNames.length() - 1);
                }
                if (selectedCategoryIds.endsWith(",")) {
                    selectedCategoryIds = selectedCategoryIds.substring(0, selectedCategoryIds.length() - 1);
                }
                Log.d("Professions", selectedCategoryNames);
                Log.d("Professions_IDs", selectedCategoryIds);

                // The limit of 3 is inclusive, and zero selections also pass, handing empty
                // strings to ProfileUpdate. Above 3 only a toast shows and the screen stays open
                // with its selections.
                if (selectedSize <= 3) {
                    // onBackPressed finishes the activity but the lines after it still run, since
                    // finishing only schedules teardown.
                    onBackPressed();
                    Constants.REFRESH_USERHOME = true;
                    // CATVAL and CATNAME get the row tapped last (CATVAL only while that row is
                    // still selected), while ProfileUpdate receives the full comma-separated lists.
                    Constants.CATVAL = categorieIds.contains(CID) && categories.get(categorieIds.indexOf(CID)).getProfessionSelected() ? CID : "";
                    Constants.CATNAME = CNAME;
                    // Stored filter preferences are cleared even when a new selection is applied.
                    filterPrefernces.clearFilters();
                    ProfileUpdate.selectedCat_name = selectedCategoryNames;
                    ProfileUpdate.selectedCat_id = selectedCategoryIds;
                } else {
                    UtilsClass.showToast(_context, "Maximum of 3 items can only be selected");
                }


                break;

            case R.id.selectAcourtLayout:
                // The category extras come from the static Constants values set by row taps, so
                // without a tap on this visit they keep whatever an earlier screen left there.
                onBackPressed();
                startActivity(new Intent(FilterScreen.this, CourtFilters.class)
                        .putExtra(Constants.CATEGORY_ID_REFERENCE,Constants.CATEGORY_ID_VALUE)
                        .putExtra(Constants.CATEGORY_NAME_REFERNCE,Constants.CATEGORY_NAME_VALUE)
                        .putExtra("atoken", getIntent().getStringExtra("atoken")));
                break;
        }
    }
}
