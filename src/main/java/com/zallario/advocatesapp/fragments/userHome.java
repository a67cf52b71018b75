/*
 * Shows a paged list of lawyers and a horizontal strip of board members, filtered by
 * specialization, a GP/AGP/PP/APP option and seniority, all loaded from the server with Volley.
 * Loading runs as a chain of spinner callbacks. professions() fetches categories into the
 * profession spinner. A profession selection builds the filter-base spinner, which builds the
 * seniority spinner, and a seniority selection calls initViews, which clears both lists and
 * requests the first page. Scrolling to the last fully visible row calls loadMore, which adds a
 * placeholder row and after a delay requests the next page with the same filters. Filter values,
 * the access token, the loading flag and the progress dialog are fields shared by these callbacks.
 * checkSession must run before any request, because every request's headers read userAccessToken.
 */
package com.zallario.advocatesapp.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.adapter.BoardMembersAdapter;
import com.zallario.advocatesapp.adapter.userHomeAdapter;
import com.zallario.advocatesapp.models.Model;
import com.zallario.advocatesapp.utils.AppController;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.utils.FilterPrefernces;
import com.zallario.advocatesapp.utils.JsonParsing;
import com.zallario.advocatesapp.utils.SessionManger;
import com.zallario.advocatesapp.utils.UtilsClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class userHome extends Fragment implements userHomeAdapter.ContactsAdapterListener {

    /**
     * Log tag for request, response and parameter logging in this fragment.
     */
    public static final String TAG = "TAG-userHome";
    /**
     * Static, so one adapter is shared by every instance of this class; onCreateView rebuilds it
     * each time the view is created.
     */
    public static userHomeAdapter userHomeAdapter;
    public static BoardMembersAdapter boardMembersAdapter;
    private RecyclerView listLawyers;
    private RecyclerView boardMembersList;
    /**
     * Rows of the vertical list. loadMore briefly appends a null entry as a placeholder, and
     * initViews and the profession listener clear the list before a new query. Because it is
     * static, its contents outlive a single view.
     */
    public static ArrayList<Model> lawyersList = new ArrayList<>();
    /**
     * Filled only from the "directors" array of a first-page response; loadMoreLawyersList never
     * adds to it.
     */
    public static ArrayList<Model> boardMembers = new ArrayList<>();

    //Session Manager For User Login Check
    SessionManger session;
    /**
     * Read from the session in checkSession and sent as the usertoken header on every request.
     */
    String userAccessToken;
    HashMap<String , String>   userProfile;

    //Layout Managers For Lawyers and Board Members Recylerviews
    LinearLayoutManager layoutManagera;
    LinearLayoutManager horizontallayoutManager;

    //Request Params, Headers and Listeners
    HashMap<String , String> headers;
    HashMap<String, String> params;
    userHomeAdapter.ContactsAdapterListener listener ;
    BoardMembersAdapter.ContactsAdapterListener bmListner;

    //ProgressBar View For While Data Loading
    AlertDialog.Builder builder;
    ImageView customProgressIV;
    AnimationDrawable animationDrawable;
    AlertDialog dialog;
    LinearLayout errorLayout;
    TextView errorTextView;
    /**
     * True from the moment the scroll listener triggers loadMore until a page with rows has been
     * appended. While it is true, reaching the bottom does not request again.
     */
    boolean isLoading =false;
    /**
     * court_id and bar_associationId come from the stored filter preferences under "CountryType"
     * and "barassocID". They are blanked when a GP, AGP, PP or APP option is chosen.
     */
    String court_id;
    String bar_associationId="";
    Spinner profession_spinner,senioritySpinner,loadOnBase;
    /**
     * categories, categorieNames and categorieIds are parallel lists. Names and ids both start
     * with a header entry, so a spinner position indexes the id list directly; for example,
     * position 3 holds the id of the third category from the server.
     */
    ArrayList<Model> categories =  new ArrayList();
    ArrayList<String> categorieNames=  new ArrayList();
    ArrayList<String> categorieIds=  new ArrayList();
    LinearLayout spinnerLayout;
    String categoryId;
    /**
     * isFirst makes the first filter-base selection after onCreateView use the profession and the
     * stored court and bar filters, without reading the selected item.
     */
    boolean isFirst =false,isSeniorityFirst=false;
    /**
     * Sent as the "type" parameter: empty for normal searches, or one of "gp", "agp", "pp" or
     * "app".
     */
    String extraFilterOption = "";
    String FilterProfession;
    String FilterSeniority="";
    /**
     * Page requested by initViews. Nothing in this class changes it, so each new query starts
     * here, and paging counts up from the page passed along the scroll-listener chain.
     */
    int pageNumber=1;

    /**
     * Holds the stored court and bar association values read by professions() and by the
     * filter-base listener.
     */
    FilterPrefernces filterPrefernces;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View  v = inflater.inflate(R.layout.userhome,container,false);
        session = new SessionManger(getActivity());
        filterPrefernces = new FilterPrefernces(getActivity());
        errorLayout = v.findViewById(R.id.errorLayout);
        errorTextView = v.findViewById(R.id.errorTextView);
        listLawyers= (RecyclerView) v.findViewById(R.id.lawyersList);
        boardMembersList = (RecyclerView) v.findViewById(R.id.boardMembersList);
        profession_spinner = v.findViewById(R.id.profession_spinner);
        senioritySpinner = v.findViewById(R.id.senioritySpinner);
        loadOnBase = v.findViewById(R.id.typeofFilter);
        spinnerLayout = v.findViewById(R.id.spinnerLayout);
        // Set before any spinner is populated, so the first filter-base selection takes the
        // isFirst branch.
        isFirst = true;
        isSeniorityFirst = true;
        // The adapters are bound to the static lists, so later adds and clears on lawyersList and
        // boardMembers appear once the adapter is notified.
        userHomeAdapter = new userHomeAdapter(listLawyers,getActivity(),lawyersList,listener);
        userHomeAdapter.notifyDataSetChanged();
        listLawyers.setAdapter(userHomeAdapter);
        listLawyers.setHasFixedSize(true);

        boardMembersAdapter = new BoardMembersAdapter(boardMembersList,getActivity(),boardMembers,bmListner);
        boardMembersAdapter.notifyDataSetChanged();
        boardMembersList.setAdapter(boardMembersAdapter);
        boardMembersList.setHasFixedSize(true);
        // Starts the chain: categories load first, and lawyers are requested only after the
        // spinners have fired their selections.
        professions();
        return v;
    }

    /**
     * Called after every page that added rows. loadMore passes on the captured page and filter
     * arguments, so the next request asks for page + 1 of the same query.
     */
    private void initScrollListener(final int page, final String pID, final String cID, final String advType, final String pfb, final String bar_assId) {
        // Only the latest page and filters may load the next page.
        listLawyers.clearOnScrollListeners();
        listLawyers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading) {
                    // The bottom is reached when the last fully visible position is the last
                    // index; with 20 rows that is position 19. isLoading is set right after
                    // loadMore is queued, so further scroll events during the delay do not start
                    // another load.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == lawyersList.size() - 1) {
                        //bottom of list!
                        loadMore(page,pID,cID,advType,pfb,bar_assId);
                        isLoading = true;
                    }
                }
            }
        });
    }

    /**
     * Appends a null placeholder row, then after Constants.THREAD_TIMEOUT milliseconds removes it
     * and requests the next page. Example: with 20 rows the null goes to index 20 (size 21); the
     * runnable removes index 20, reports the removal at 20 and requests page + 1.
     */
    private void loadMore(final int page, final String pID, final String cID, final String advType, final String pfb, final String bAID) {
        lawyersList.add(null);
        userHomeAdapter.notifyItemInserted(lawyersList.size() - 1);

        //Load data
        Handler handler = new Handler();
        // The no-argument Handler is bound to the calling thread's looper, here the main thread of
        // the scroll callback, so the runnable runs there too.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A new query may have cleared lawyersList during the delay; with no rows nothing
                // is removed and no next page is requested.
                if (lawyersList.size() >= 1) {
                    //Remove loading item
                    lawyersList.remove(lawyersList.size() - 1);
                    int scrollPosition = lawyersList.size();
                    Log.d("ViewAt", String.valueOf(scrollPosition));
                    // After the removal, the size equals the index the placeholder held.
                    userHomeAdapter.notifyItemRemoved(scrollPosition);
                    int currentPage = page+1;
                    Log.d("Next Number", String.valueOf(currentPage));
                    loadMoreLawyersList(currentPage, pID, cID, advType, pfb, bAID);
                    userHomeAdapter.notifyDataSetChanged();
                    boardMembersAdapter.notifyDataSetChanged();
                }
            }
        }, Constants.THREAD_TIMEOUT);
    }
    /**
     * Fills the filter-base spinner from Constants.LOADLAWYERSONBASEOF and turns each selection
     * into the five filter values, which it hands to setSenioritySpinner. It runs on each
     * profession selection, so the adapter and listener are replaced each time.
     */
    private void setUpFilterBase() {
        if(getActivity()!=null){
            ArrayAdapter adapter=new ArrayAdapter(getActivity(),android.R.layout.simple_dropdown_item_1line, Constants.LOADLAWYERSONBASEOF);
            loadOnBase.setAdapter(adapter);
            loadOnBase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // On the first selection after the view is created, the selected item is not
                    // checked; the filters come from the chosen profession and the stored
                    // preferences.
                    if(isFirst){
                        isFirst = false;
                        extraFilterOption = "";
                        isSeniorityFirst = true;
                        FilterProfession = categoryId;
                        court_id = filterPrefernces.getFiteredVlaues().get("CountryType");
                        bar_associationId= filterPrefernces.getFiteredVlaues().get("barassocID");
                        FilterSeniority = "";

                    }else
                    if(loadOnBase.getSelectedItem().equals("GP/AGP/PP/APP:")){
                        isSeniorityFirst = false;
                        Log.d("Professiosn continueos","calling"+position+"times");
                        profession_spinner.setEnabled(true);
                        senioritySpinner.setClickable(true);
                        profession_spinner.setEnabled(true);
                        senioritySpinner.setEnabled(true);
                        extraFilterOption = "";

                        FilterProfession = categoryId;
                        court_id = filterPrefernces.getFiteredVlaues().get("CountryType");
                        bar_associationId= filterPrefernces.getFiteredVlaues().get("barassocID");
                        FilterSeniority = "";

                    }else
                        if(loadOnBase.getSelectedItem().equals("GP")){
                            extraFilterOption = "gp";
                            FilterProfession = "";
                            court_id =  "";
                            bar_associationId= "";
                            FilterSeniority = "";
                        profession_spinner.setEnabled(false);
                        senioritySpinner.setClickable(false);
                        profession_spinner.setEnabled(false);
                        senioritySpinner.setEnabled(false);
                    }else if(loadOnBase.getSelectedItem().equals("AGP")){
                            extraFilterOption = "agp";
                            FilterProfession = "";
                            court_id =  "";
                            bar_associationId= "";
                            FilterSeniority = "";
                        profession_spinner.setEnabled(false);
                        senioritySpinner.setClickable(false);
                        profession_spinner.setEnabled(false);
                        senioritySpinner.setEnabled(false);
                    }else if (loadOnBase.getSelectedItem().equals("PP")){
                            extraFilterOption = "pp";
                            FilterProfession = "";
                            court_id =  "";
                            bar_associationId= "";
                            FilterSeniority = "";
                        profession_spinner.setEnabled(false);
                        senioritySpinner.setClickable(false);
                        profession_spinner.setEnabled(false);
                        senioritySpinner.setEnabled(false);
                    }else if (loadOnBase.getSelectedItem().equals("APP")){
                            extraFilterOption = "app";
                            FilterProfession = "";
                            court_id =  "";
                            bar_associationId= "";
                            FilterSeniority = "";
                        profession_spinner.setEnabled(false);
                        senioritySpinner.setClickable(false);
                        profession_spinner.setEnabled(false);
                        senioritySpinner.setEnabled(false);
                    }
                    // Reached for every branch. If the item matches none of the strings, the
                    // values from the previous selection are reused.
                    setSenioritySpinner(extraFilterOption,FilterProfession,court_id,bar_associationId);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Reads the stored court and bar association. Online, it shows the progress dialog, loads the
     * session token and requests the categories; offline, it only shows the no-internet message.
     */
    public void professions() {
        court_id = filterPrefernces.getFiteredVlaues().get("CountryType");
        bar_associationId = filterPrefernces.getFiteredVlaues().get("barassocID");
        if(UtilsClass.isNetworkAvailable(getActivity())) {
            errorLayout.setVisibility(View.GONE);
            spinnerLayout.setVisibility(View.VISIBLE);
            // Order matters here. checkSession must set userAccessToken before loadProfessions
            // queues a request whose headers read it, and the response or error listener of that
            // request cancels this dialog.
            customAlertProgress();
            checkSession();
            loadProfessions();
        }else{
            errorLayout.setVisibility(View.VISIBLE);
            errorTextView.setText(getResources().getString(R.string.nointernet));
        }
    }


    /**
     * Parameter order differs from loadLawyersList: pfb is the type option, advType the seniority,
     * pID the category and cID the court. Each call starts a fresh query from pageNumber.
     */
    public void initViews(final String pfb, final String advType , final String pID, final String cID, final String barId){
            if (getActivity() != null) {

                if (UtilsClass.isNetworkAvailable(getActivity())) {
                    errorLayout.setVisibility(View.GONE);
                    customAlertProgress();
                    checkSession();
                    // Layout managers are set here and not in onCreateView, so the lists have none
                    // until the first query runs.
                    layoutManagera = new LinearLayoutManager(getActivity());
                    listLawyers.setLayoutManager(layoutManagera);

                    horizontallayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    boardMembersList.setLayoutManager(horizontallayoutManager);

                    // Cleared just before the request, so the response rows are not appended to
                    // the previous query's results.
                    lawyersList.clear();
                    boardMembers.clear();
                    loadLawyersList(pageNumber, pID, cID, advType, pfb, barId);
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                    errorTextView.setText(getResources().getString(R.string.nointernet));
                }
            }
    }

    /**
     * The listener captures these parameters and forwards them to initViews, so each seniority
     * selection re-runs the search with the filters chosen when this was called. The adapter is
     * set only while an activity is attached, but the listener is set regardless.
     */
    public void setSenioritySpinner(final String efo , final String pro , final String cou , final String bId){
        if(getActivity()!=null){
            ArrayAdapter adapter=new ArrayAdapter(getActivity(),android.R.layout.simple_dropdown_item_1line, Constants.SEIORITYARY);
            senioritySpinner.setAdapter(adapter);
        }

        senioritySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Log.d("value",senioritySpinner.getSelectedItem().toString());
                // The header text or an empty item means no seniority filter.
                if(senioritySpinner.getSelectedItem().toString().equalsIgnoreCase("TYPE OF ADVOCATE:") || senioritySpinner.getSelectedItem().toString().equalsIgnoreCase("")){
                    FilterSeniority = "";
                }else{
                    FilterSeniority = senioritySpinner.getSelectedItem().toString();
                }
                    // The arguments reach initViews as pfb=efo, advType=FilterSeniority, pID=pro,
                    // cID=cou and barId=bId.
                    initViews(efo, FilterSeniority, pro, cou, bId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * A logged-out user is sent through session.checkLogin and the hosting activity is finished.
     * Otherwise the stored accessToken becomes userAccessToken.
     */
    public void checkSession(){
        if (!session.isLoggedIn()) {
            session.checkLogin();
            getActivity().finish();
        } else {
            userProfile = session.getUserDetails();
            userAccessToken = userProfile.get("accessToken");

        }
    }
    /**
     * Builds a non-cancelable dialog showing the animated drawable from custom_progress_alert.
     * Each call creates a new dialog and overwrites the dialog field, and cancelAlertProgress
     * closes only the one stored last.
     */
    public void customAlertProgress(){
        builder  = new AlertDialog.Builder(getActivity(),R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.custom_progress_alert, null, false);
        builder.setView(dialogView);
        customProgressIV = (ImageView) dialogView.findViewById(R.id.customAnimation);
        // The image's drawable must be an AnimationDrawable, or this cast throws.
        animationDrawable = (AnimationDrawable) customProgressIV.getDrawable();
        animationDrawable.setCallback(customProgressIV);
        animationDrawable.setVisible(true, true);
        animationDrawable.start();
        dialog  = builder.create();
        dialog.setCancelable(false);
        dialog.show();

    }
    public void cancelAlertProgress(){
        // setCancelable on the builder affects only dialogs created later; the open dialog is
        // closed by cancel.
        builder.setCancelable(true);
        dialog.cancel();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Requests one page of lawyers for the given filters and, on success, fills both the
     * board-member strip and the lawyer list. The progress dialog is cancelled in every outcome,
     * including a JSON parse failure, because the call follows the try block.
     */
    public void loadLawyersList(final int pageNumber,final String pID,final String cID,final String advType,final String pfb , final String bar_ID){
        StringRequest lawyersRequest = new StringRequest(StringRequest.Method.POST, Constants.LAWYERSLIST_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG,response);
                        try {
                            JSONObject jsonObject = new JSONObject(response).getJSONObject("response");
                            Log.d(TAG, "JSONOBJECTDATA" + jsonObject.toString());
                            // Any status other than "Success" shows the server's message in the
                            // error view and in a toast.
                            boolean status = jsonObject.getString("status").equals("Success");
                            if (status) {
                                JSONArray itemsData = jsonObject.getJSONArray("data");
                                // getJSONArray throws JSONException when a key is missing. Control
                                // then jumps to the catch, and neither list gains rows.
                                JSONArray boardMembersData = jsonObject.getJSONArray("directors");
                                Log.d("Board Members",boardMembersData.toString());
                                // With no directors, the horizontal strip is hidden, not shown
                                // empty.
                                if(boardMembersData!= null && boardMembersData.length()>0){
                                    boardMembersList.setVisibility(View.VISIBLE);
                                    for(int i=0;i<boardMembersData.length();i++){
                                        JSONObject result = boardMembersData.getJSONObject(i);
                                        Model model = JsonParsing.loadlawyersList(result);
                                        boardMembers.add(model);
                                    }
                                    boardMembersAdapter.notifyDataSetChanged();
                                }else{
                                    boardMembersList.setVisibility(View.GONE);
                                }
                                if(itemsData!= null && itemsData.length()>0){

                                    for(int i=0;i<itemsData.length();i++){
                                        JSONObject result = itemsData.getJSONObject(i);
                                        Model model = JsonParsing.loadlawyersList(result);
                                        lawyersList.add(model);
                                    }
                                    userHomeAdapter.notifyDataSetChanged();
                                    // Reset only after rows were added. The scroll listener is
                                    // then rebuilt with this page number, so the next time the
                                    // bottom is reached it asks for the following page.
                                    isLoading = false;
                                    initScrollListener(pageNumber,pID,cID,advType,pfb,bar_ID);
                                }else{
                                    // An empty first page shows the no-data message, and no scroll
                                    // listener is registered for this query.
                                    errorLayout.setVisibility(View.VISIBLE);
                                    errorTextView.setText(getResources().getString(R.string.nodate));
                                }
                            }else{
                                errorLayout.setVisibility(View.VISIBLE);
                                errorTextView.setText(jsonObject.getString("message").toString());
                                Toast.makeText(getActivity(), jsonObject.getString("message").toString() , Toast.LENGTH_SHORT).show();
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                        cancelAlertProgress();
                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Offline errors show the no-internet message. Otherwise the same generic message
                // is shown whether or not the server sent a body.
                if(UtilsClass.isNetworkAvailable(getActivity())){
                    Log.d(TAG,String.valueOf(error));
                    NetworkResponse response = error.networkResponse;
                    if(response != null && response.data != null){
                        String res = new String(response.data);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorTextView.setText(getResources().getString(R.string.someerror));
                        Toast.makeText(getActivity(), "Some error occured. Please try later" , Toast.LENGTH_SHORT).show();
                    }else{
                        errorLayout.setVisibility(View.VISIBLE);
                        errorTextView.setText(getResources().getString(R.string.someerror));
                        Toast.makeText(getActivity(), "Some error occured. Please try later" , Toast.LENGTH_SHORT).show();

                    }
                }else{
                    errorLayout.setVisibility(View.VISIBLE);
                    errorTextView.setText(getResources().getString(R.string.nointernet));
                    Toast.makeText(getActivity(),"No Internet Connection available", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                params = new HashMap<>();
                params.put("currentpage",String.valueOf(pageNumber));
                params.put("category",pID);
                params.put("court_id",cID);
                params.put("type", pfb);
                params.put("seniority",advType);
                params.put("barassociation_id",bar_ID);
                Log.d("Params",params.toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers = new HashMap<>();
                headers.put("Content-Type","application/x-www-form-urlencoded");
                // Read when the request is sent, so checkSession must have set userAccessToken
                // beforehand.
                headers.put("usertoken",userAccessToken);
                // only the header names are logged, never the user token
                Log.d("headers",String.valueOf(headers.keySet()));
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(lawyersRequest);
    }

    /**
     * Sends the same request as loadLawyersList for a later page, but only appends rows: directors
     * are ignored, and a failed status shows nothing.
     */
    public void loadMoreLawyersList(final int pageNumber,final String pID,final String cID,final String advType,final String pfb , final String bAID){
        StringRequest moreLawyersRequest = new StringRequest(StringRequest.Method.POST, Constants.LAWYERSLIST_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG,response);
                        try {
                            JSONObject jsonObject = new JSONObject(response).getJSONObject("response");
                            Log.d(TAG, "JSONOBJECTDATA" + jsonObject.toString());
                            boolean status = jsonObject.getString("status").equals("Success");
                            if (status) {
                                JSONArray itemsData = jsonObject.getJSONArray("data");
                                JSONArray boardMembersData = jsonObject.getJSONArray("directors");
                                Log.d("Board Members",boardMembersData.toString());
                                // An empty data array leaves isLoading true and the scroll
                                // listener on its old page, so reaching the bottom no longer
                                // requests more.
                                if(itemsData!= null && itemsData.length()>0){

                                    for(int i=0;i<itemsData.length();i++){
                                        JSONObject result = itemsData.getJSONObject(i);
                                        Model model = JsonParsing.loadlawyersList(result);
                                        lawyersList.add(model);
                                    }
                                    userHomeAdapter.notifyDataSetChanged();
                                    isLoading = false;
                                    initScrollListener(pageNumber,pID,cID,advType,pfb,bAID);
                                }
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This path opens no dialog, so the call acts on whatever dialog
                        // customAlertProgress stored last.
                        cancelAlertProgress();
                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(UtilsClass.isNetworkAvailable(getActivity())){
                    Log.d(TAG,String.valueOf(error));
                    NetworkResponse response = error.networkResponse;
                    if(response != null && response.data != null){
                        String res = new String(response.data);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorTextView.setText(getResources().getString(R.string.someerror));
                        Toast.makeText(getActivity(), "Some error occured. Please try later" , Toast.LENGTH_SHORT).show();
                    }else{
                        errorLayout.setVisibility(View.VISIBLE);
                        errorTextView.setText(getResources().getString(R.string.someerror));
                        Toast.makeText(getActivity(), "Some error occured. Please try later" , Toast.LENGTH_SHORT).show();

                    }
                }else{
                    errorLayout.setVisibility(View.VISIBLE);
                    errorTextView.setText(getResources().getString(R.string.nointernet));
                    Toast.makeText(getActivity(),"No Internet Connection available", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                params = new HashMap<>();
                params.put("currentpage",String.valueOf(pageNumber));
                params.put("category",pID);
                params.put("court_id",cID);
                params.put("type", pfb);
                params.put("seniority",advType);
                params.put("barassociation_id",bAID);
                Log.d("Params",params.toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers = new HashMap<>();
                headers.put("Content-Type","application/x-www-form-urlencoded");
                headers.put("usertoken",userAccessToken);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(moreLawyersRequest);
    }


    /**
     * Clears the three category lists, then requests the categories. The response fills the
     * profession spinner and attaches the listener that drives the rest of the filter chain.
     */
    public void loadProfessions(){
        categories.clear();
        categorieNames.clear();
        categorieIds.clear();
        StringRequest professionsRequest = new StringRequest(StringRequest.Method.POST, Constants.PROFESSIONS_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG,response.toString());
                        try {
                            // Header entries are added before parsing, so they sit at index 0 even
                            // if the response later fails.
                            categorieNames.add("ADVOCATES'S SPECIALIZATION:");
                            categorieIds.add("");
                            JSONObject jsonObject = new JSONObject(response).getJSONObject("response");
                            Log.d(TAG, "JSONOBJECTDATA" + jsonObject.toString());
                            boolean status = jsonObject.getString("status").equals("Success");

                            if (status) {
                                JSONArray itemsData = jsonObject.getJSONArray("data");
                                if(itemsData!= null &&  itemsData.length()>0){
                                    for(int i=0;i<itemsData.length();i++){
                                        JSONObject result = itemsData.getJSONObject(i);
                                        Model model = JsonParsing.loadProfessions(result);
                                        categories.add(model);
                                        categorieNames.add(result.getString("category_name"));
                                        categorieIds.add(result.getString("id"));
                                    }
                                        // The spinner is set up only while an activity is
                                        // attached. When Constants.CATVAL is not among the ids,
                                        // indexOf gives -1, which Math.max clamps to 0, the header
                                        // entry.
                                        if(getActivity()!=null){
                                            ArrayAdapter adapterl=new ArrayAdapter(getActivity(),android.R.layout.simple_dropdown_item_1line, categorieNames);
                                            profession_spinner.setAdapter(adapterl);
                                            // Starts on the category chosen in FilterScreen, so the listener below loads it.
                                            profession_spinner.setSelection(Math.max(categorieIds.indexOf(Constants.CATVAL), 0));

                                        }
                                    // Each selection, including the initial one, starts a new
                                    // query: both lists are cleared, the GP/AGP/PP/APP type is
                                    // reset and the filter-base spinner is rebuilt.
                                    profession_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                lawyersList.clear();
                                                boardMembers.clear();
                                                extraFilterOption = "";
                                                if(categorieNames.equals("ADVOCATES'S SPECIALIZATION:") || categorieIds.equals("") ){
                                                    categoryId = "";
                                                }else{
                                                    // position indexes categorieIds directly, so the
                                                    // header at position 0 maps to the id added with it.
                                                    categoryId = categorieIds.get(position);
                                                }
                                                setUpFilterBase();
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> parent) {

                                            }
                                        });

                                }else{
                                    // A successful response with no categories shows the no-data
                                    // message and attaches no listener, so the filter chain does
                                    // not start.
                                    errorLayout.setVisibility(View.VISIBLE);
                                    errorTextView.setText(getResources().getString(R.string.nodate));
                                }
                            }else{
                                errorLayout.setVisibility(View.VISIBLE);
                                errorTextView.setText(jsonObject.getString("message").toString());
                                Toast.makeText(getActivity(),jsonObject.getString("message").toString() , Toast.LENGTH_SHORT).show();
                            }
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                        cancelAlertProgress();
                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(UtilsClass.isNetworkAvailable(getActivity())){
                    Log.d(TAG,String.valueOf(error));
                    NetworkResponse response = error.networkResponse;
                    if(response != null && response.data != null){
                        String res = new String(response.data);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorTextView.setText(getResources().getString(R.string.someerror));
                        Toast.makeText(getActivity(), getResources().getString(R.string.someerror) , Toast.LENGTH_SHORT).show();
                    }else{
                        errorLayout.setVisibility(View.VISIBLE);
                        errorTextView.setText(getResources().getString(R.string.someerror));
                        Toast.makeText(getActivity(), getResources().getString(R.string.someerror) , Toast.LENGTH_SHORT).show();

                    }
                }else{
                    errorLayout.setVisibility(View.VISIBLE);
                    errorTextView.setText(getResources().getString(R.string.nointernet));
                    Toast.makeText(getActivity(),getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }){


            // There is no getParams override, so this request is sent without form parameters.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers = new HashMap<>();
                headers.put("Content-Type","application/x-www-form-urlencoded");
                headers.put("usertoken",userAccessToken);
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(professionsRequest);
    }

    /**
     * Makes the board-member strip fill its parent's height and wrap its content's width.
     */
    public void setBoardMembersViewGroup(){
        ViewGroup.LayoutParams params = boardMembersList.getLayoutParams();
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        boardMembersList.setLayoutParams(params);
    }
    /**
     * Required by userHomeAdapter.ContactsAdapterListener; selecting a contact does nothing here.
     */
    @Override
    public void onContactSelected(Model contactsModel) {
    }
}
