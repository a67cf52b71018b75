/*
 * Runs a sign-up screen that collects a name, mobile number, email, password and a state and
 * district, checks them, and confirms the phone number with a one-time SMS code through Firebase
 * phone auth. Only after that confirmation does it post the details to a registration endpoint
 * with Volley. When the view is created it loads the list of states, and picking a state loads
 * that state's districts; the chosen ids are kept for the final request. Pressing register copies
 * the inputs into static fields, validates them, and after a delay asks for an SMS code and opens
 * a code-entry dialog. A successful sign-in with that code sends the registration request, and a
 * Success reply clears the form and closes the host activity. One shared progress-dialog field is
 * shown and cancelled around each of these network steps.
 */
package com.zallario.advocatesapp.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.activity.WebView;
import com.zallario.advocatesapp.utils.AppController;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.utils.UtilsClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the terms link, the back-to-login button and the register button in onClick;
 * the buttons inside the code dialog use their own listeners.
 */
public class UserRegisterationFrag extends Fragment implements View.OnClickListener{

    /**
     * Static, so listeners and request callbacks can reach these views; initViews reassigns them
     * when the view is built, and showAlertDialog reassigns otped each time the code dialog opens.
     */
    public static EditText userName,userPass,userCPass,userMobile,otped;
    public static EditText userEmail;
    Button registerUser,killtoLogin;

    ///Image View
    ImageView customProgressIV,cancelOTP;

    CheckBox terms_checkbox;
    TextView conditions;
    /**
     * Mirrors the terms checkbox through its change listener; validateFileds fails with a toast
     * while this is false.
     */
    boolean isAcceptedTNC = false;

    public static final String TAG = "TAG-UserRegister";
    View view;
    Spinner country_type,states_spinner,district_spinner;
    ArrayList<String> countrytype_arr;
    ArrayList<String> statetype;
    ArrayList<String> districtType;
    /**
     * Parallel to statetype: the id at a position belongs to the name at the same spinner
     * position, and index 0 always holds 0 for the placeholder entry.
     */
    ArrayList<Integer> stateId;
    /**
     * Parallel to districtType in the same way, with 0 at index 0 for the district placeholder.
     */
    ArrayList<Integer> districtId;
    ArrayList<Integer> countryId;
    String stateName;
    String dstrctName = "";
    /**
     * Server id of the chosen state, or 0 while the placeholder is selected; sent as-is in the
     * registration form.
     */
    int selected_state = 0;
    int selected_district = 0;
    AnimationDrawable animationDrawable;
    /**
     * Filled by onCodeSent; verifyOTP refuses to build a credential while it is still empty.
     */
    public static String verificationId="";
    /**
     * Token from the most recent onCodeSent, passed back to the provider when the user asks for
     * the code to be resent.
     */
    PhoneAuthProvider.ForceResendingToken mResendToken;
    FirebaseAuth mAuth;
    AlertDialog.Builder updateBuilder;
    AlertDialog updateDialog;


    //String Variables
    public static String name,mobile,email,pass,cpass,otp;

    /**
     * Reused by every progress dialog; customAlertProgress replaces both fields, so
     * cancelAlertProgress closes only the dialog shown most recently.
     */
    AlertDialog.Builder builder;
    AlertDialog dialog;

    /**
     * Rebuilt each time a request's getParams or getHeaders is called.
     */
    HashMap<String,String> params;
    HashMap<String,String> headers;

    /**
     * getStates, reached through initViews, already shows a progress dialog before this method
     * returns the view, replacing the builder made here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout._user_register_frag,container,false);
        builder = new AlertDialog.Builder(getActivity());
        mAuth = FirebaseAuth.getInstance();
        initViews();
        return view;
    }
    /**
     * Binds views, fills the single-entry country spinner, starts the state download and installs
     * listeners; the district spinner holds only its placeholder until a state is picked.
     */
    private void initViews() {
        userName = (EditText)view.findViewById(R.id.userName);
        userMobile = (EditText)view.findViewById(R.id.userRMobile);
        userEmail = (EditText)view.findViewById(R.id.userEmail);
        userPass = (EditText)view.findViewById(R.id.userRPassword);
        userCPass = (EditText)view.findViewById(R.id.userRCPassword);
        registerUser = (Button)view.findViewById(R.id.registerUser);
        killtoLogin = (Button)view.findViewById(R.id.killLogin);
        terms_checkbox = (CheckBox)view.findViewById(R.id.terms_checkbox);
        conditions = (TextView)view.findViewById(R.id.conditions);

        //Spinners
        district_spinner = (Spinner)view.findViewById(R.id.district_spinner);
        country_type =(Spinner)view.findViewById(R.id.country_type);
        states_spinner = (Spinner)view.findViewById(R.id.states_spinner);

        countrytype_arr = new ArrayList<>();
        statetype = new ArrayList<>();
        districtType = new ArrayList<>();
        stateId = new ArrayList<>();
        districtId = new ArrayList<>();

        // Only one country is offered; every request sends country_id 1 to match.
        countrytype_arr.add("India");
        ArrayAdapter<String> countryTypeAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_dropdown_item_1line, countrytype_arr);
        country_type.setAdapter(countryTypeAdapter);

        // Asynchronous: the state spinner gets its adapter, and so its entries, only when the
        // response arrives.
        getStates();

        // Placeholder at index 0 with id 0, the same shape getdistricts rebuilds, so the district
        // listener reads position 0 as no district.
        districtId.add(0);
        districtType.add("Please select district");
        ArrayAdapter<String> districtTypeAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_dropdown_item_1line, districtType);
        district_spinner.setAdapter(districtTypeAdapter);

        ///ONCLICK LISTENERS
        conditions.setOnClickListener(this);
        registerUser.setOnClickListener(this);
        killtoLogin.setOnClickListener(this);

        terms_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isAcceptedTNC = true;
                }else {
                    isAcceptedTNC = false;
                }
            }
        });

        states_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes stateId. The placeholder's id 0 clears the selection and
                // leaves the current district list as it is, while a real id fetches that state's
                // districts; choosing the entry with id 12, for example, calls getdistricts(12)
                // and stores 12.
                if(stateId.get(position)!=0){
                    getdistricts(stateId.get(position));
                    selected_state = stateId.get(position);
                }
                else
                    selected_state = 0;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
            });

        district_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same placeholder rule as the state spinner: an id of 0 means no district is
                // selected.
                if(districtId.get(position)!=0)
                    selected_district = districtId.get(position);
                else
                    selected_district = 0;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    /**
     * Called at the start of every click in onClick, so the static fields hold the form as it
     * stood at the last click, including when the delayed code send reads mobile.
     */
    public void typeCast(){
        name = userName.getText().toString();
        mobile = userMobile.getText().toString();
        email = userEmail.getText().toString();
        pass = userPass.getText().toString();
        cpass = userCPass.getText().toString();

    }
    /**
     * Checks in a fixed order and stops at the first failure, showing one message for it: name,
     * mobile present, mobile format, email present, email pattern, password present, password
     * rule, confirmation match, terms accepted. Returns true only when every check passes.
     */
    public boolean validateFileds(){
        boolean flag = false;
        // A field counts as empty when it has no characters or is exactly one space; two spaces
        // would pass this check.
        if(!name.isEmpty()&&!name.equals("")&&!name.equalsIgnoreCase("")&&name.length()!=0&&!name.equals(" ")){
            if(!mobile.isEmpty()&&!mobile.equals("")&&!mobile.equalsIgnoreCase("")&&mobile.length()!=0&&!mobile.equals(" ")){
                // Exactly ten digits with the first from 5 to 9: 5123456789 passes, while
                // 4123456789 or the nine-digit 512345678 fail.
                if(mobile.matches("^[5-9][0-9]{9}$")&&mobile.length()>=10){
                    if(!email.isEmpty()&&!email.equals("")&&!email.equalsIgnoreCase("")&&email.length()!=0&&!email.equals(" ")){
                        if(!Patterns.EMAIL_ADDRESS.matcher(email).matches()){
                            Toast.makeText(getActivity(),"Please enter valid email address",Toast.LENGTH_SHORT).show();
                        }else{
                            if(!pass.isEmpty()&&!pass.equals("")&&!pass.equalsIgnoreCase("")&&pass.length()!=0&&!pass.equals(" ")){
                                // A password that does not match Constants.PASSWORD_REGEX gets a
                                // rules dialog rather than a toast.
                                if(!Constants.PASSWORD_REGEX.matcher(pass).matches()){
                                    PasswordAlert();
                                }else{
                                    if(pass.equals(cpass)){
                                        if(isAcceptedTNC){
                                            flag = true;
                                        }
                                        else
                                            Toast.makeText(getActivity(),"Please accept Terms and Conditions",Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(getActivity(),"Passwords not matched",Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }else{
                                Toast.makeText(getActivity(),"Password should not be empty",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else{
                        Toast.makeText(getActivity(),"E-mail should not be empty",Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(getActivity(),"Please enter valid mobile number",Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(getActivity(),"Mobile Number should not be empty",Toast.LENGTH_SHORT).show();
            }
        }
        else{
            Toast.makeText(getActivity(),"Name should not be empty",Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    public void PasswordAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Password Rules");
        builder.setMessage("Password should contain"+"\n"+
                "1. One letter"+"\n"+
                "3. One number"+"\n"+
                "5. Minimum 6 characters");
        // The Ok button has an empty handler; pressing it just closes the dialog.
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }
    /**
     * Builds a new non-cancelable dialog around a frame animation and stores it in the shared
     * fields; the drawable is given the image as its callback and made visible so the animation
     * runs at once.
     */
    public void customAlertProgress() {

        builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_progress_alert, null, false);
        builder.setView(view);
        customProgressIV = (ImageView) view.findViewById(R.id.customAnimation);
        animationDrawable = (AnimationDrawable) customProgressIV.getDrawable();
        animationDrawable.setCallback(customProgressIV);
        animationDrawable.setVisible(true, true);
        animationDrawable.start();
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();

    }
    /**
     * Closes the dialog held in the shared field at the time of the call, which is the last one
     * customAlertProgress created.
     */
    public void cancelAlertProgress() {

        builder.setCancelable(true);
        dialog.cancel();

    }

    @Override
    public void onClick(View v) {
        // Runs for every click, including the terms and back buttons, before the switch picks the
        // action.
        typeCast();
        switch (v.getId()){
            // Opens the terms page in the app's WebView activity, passing the URL under "webview"
            // and a title under "from".
            case R.id.conditions:
                startActivity(new Intent(getActivity(), WebView.class).putExtra("webview","" +
                        Constants.TERMSNCONDITON_URL)
                        .putExtra("from","Terms and Conditions"));
                break;
            case R.id.killLogin:
                    getActivity().onBackPressed();
                break;
            case R.id.registerUser:
                // Connectivity is checked before validation, so an offline user sees only the
                // no-internet toast.
                if(UtilsClass.isNetworkAvailable(getActivity())) {
                    if (validateFileds()) {
                        customAlertProgress();
                        // After Constants.THREAD_TIMEOUT milliseconds the code is requested and
                        // the entry dialog opened, and showAlertDialog cancels the progress dialog
                        // shown just before. The SMS result arrives later through mCallbacks, so
                        // the dialog can be open before verificationId is set.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendVerificationCode();
                                showAlertDialog();
                            }
                        }, Constants.THREAD_TIMEOUT);
                    }
                }else{
                    Toast.makeText(getActivity(), getResources().getString(R.string.nointernet),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds the code-entry dialog anew on each call, rebinding otped and both buttons; enterOTP
     * submits the typed code, and resendOTP reuses mobile and the last resend token.
     */
    public void showAlertDialog() {
        cancelAlertProgress();
        updateBuilder = new AlertDialog.Builder(getActivity());
        updateBuilder.setCancelable(true);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.otp_dailog,null);
        updateBuilder.setView(view);
        otped = (EditText)view.findViewById(R.id.otped);
        cancelOTP = (ImageView)view.findViewById(R.id.cancelOTPdialog);
        enterOTP = (Button)view.findViewById(R.id.enterOTP);
        resendOTP = (Button)view.findViewById(R.id.resendOTP);
        updateDialog = updateBuilder.create();
        resendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customAlertProgress();
                // The resend runs after the same delay and closes its progress dialog right after
                // the request is made, without waiting for the callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resendVerificationCode(mobile,mResendToken);
                        cancelAlertProgress();
                    }
                }, Constants.THREAD_TIMEOUT);
            }
        });
        cancelOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog keeps verificationId, so reopening it through register again
                // starts a new send.
                updateDialog.cancel();
            }
        });
        enterOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is read from the dialog only on press, and validatesOTP checks it
                // before any sign-in is attempted.
                if(UtilsClass.isNetworkAvailable(getActivity())) {
                    otp = otped.getText().toString();
                    if(validatesOTP())
                        verifyOTP(otp);
                }else{
                    Toast.makeText(getActivity(),getResources().getString(R.string.nointernet),Toast.LENGTH_SHORT).show();
                }
            }
        });
        updateDialog.show();

    }
    /**
     * Same request as sendVerificationCode, but bound to the activity and carrying the resend
     * token. The number gets the +91 prefix, so 5123456789 becomes +915123456789, and
     * Constants.OTP_TIMEOUT is read as seconds. The toast is shown as soon as the request is made.
     */
    private void resendVerificationCode(String phoneNumber,
                                        PhoneAuthProvider.ForceResendingToken token) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                "+91" + phoneNumber,
                Constants.OTP_TIMEOUT,
                TimeUnit.SECONDS,
                getActivity(),
                mCallbacks,
                token);
        Toast.makeText(getActivity(), getResources().getString(R.string.verificationcode), Toast.LENGTH_SHORT).show();
    }
    /**
     * Accepts a code of six or more characters that is neither empty nor a single space; 12345 is
     * rejected with a toast.
     */
    public boolean validatesOTP(){
        boolean flag = false;
        if(!otp.isEmpty()&&!otp.equals("")&&!otp.equalsIgnoreCase("")&&otp.length()!=0&&!otp.equals(" ")&&otp.length()>5){
            flag = true;
        }
        else{
            Toast.makeText(getActivity(), getResources().getString(R.string.validotp), Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    Button enterOTP,resendOTP;
    /**
     * Shared by the first send and every resend, so each onCodeSent overwrites verificationId and
     * the token. When verification completes automatically, sign-in starts without the enter
     * button being pressed.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken token) {
            super.onCodeSent(s, token);
            verificationId = s;
            mResendToken=token;
            Toast.makeText(getActivity(), getResources().getString(R.string.verificationcode), Toast.LENGTH_SHORT).show();
            Log.d("SMS Status","code sent");
        }

        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            Log.d("SMS Status","verification completed");
            // The automatic path goes straight to sign-in and, unlike verifyOTP, does not open a
            // progress dialog first.
            signinWithCredential(phoneAuthCredential);
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            // Only reports the failure; the code-entry dialog opened alongside the send stays on
            // screen.
            Toast.makeText(getActivity(),e.getMessage().toString(), Toast.LENGTH_SHORT).show();
            Log.d("SMS Status","verification failed");
        }
    };

    /**
     * Callbacks are delivered on the main thread, so they can update views and show toasts
     * directly.
     */
    private void sendVerificationCode() {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                "+91" + mobile,
                Constants.OTP_TIMEOUT,
                TimeUnit.SECONDS,
                TaskExecutors.MAIN_THREAD,
                mCallbacks);
    }
    /**
     * A code cannot be checked before onCodeSent has stored an id. The progress dialog shown here
     * is closed either by the failure path in signinWithCredential or by the registration
     * response.
     */
    private void verifyOTP(String code){
        if(verificationId.isEmpty()){
            Toast.makeText(getActivity(), getResources().getString(R.string.validotp), Toast.LENGTH_SHORT).show();
            return;
        }
        customAlertProgress();
        signinWithCredential(PhoneAuthProvider.getCredential(verificationId,code));
    }

    /**
     * A successful sign-in only clears the way: the account itself is created on the app's own
     * server by UserRegistration. On failure the code box is cleared and focused, and a wrong code
     * gets its own message.
     */
    private void signinWithCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if(task.isSuccessful()){
                    UserRegistration();
                }else {
                    cancelAlertProgress();
                    String message_error = "Somthing is wrong, we will fix it soon...";
                    if(task.getException() instanceof FirebaseAuthInvalidCredentialsException){
                        message_error = "Invalid code entered...";
                    }
                    otped.setText("");
                    otped.requestFocus();
                    Toast.makeText(getActivity(), message_error, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    /**
     * Empties the five text fields of the main form only; the spinners and the code box keep their
     * values.
     */
    public void clearAllFields(){
        userName.setText("");
        userMobile.setText("");
        userEmail.setText("");
        userPass.setText("");
        userCPass.setText("");
    }
    /**
     * Posts the snapshot fields as a url-encoded form and expects a reply shaped like
     * {"response":{"status":...}}. Only the status Success counts: its data text is toasted and
     * the activity closed. Any other status toasts the message field.
     */
    public void UserRegistration() {
        StringRequest registerationReq = new StringRequest(StringRequest.Method.POST, Constants.REGISTER_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                try {
                    // The progress dialog is closed before parsing, so a malformed reply still
                    // leaves the screen usable.
                    cancelAlertProgress();
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("response");
                    Log.d(TAG, "JSONOBJECTDATA"+jsonObject.toString());
                    if(jsonObject.getString("status").equals("Success")){
                        clearAllFields();
                        getActivity().finish();
                        Toast.makeText(getActivity(), jsonObject.getString("data").toString(), Toast.LENGTH_SHORT).show();
                    }else
                        Toast.makeText(getActivity(), jsonObject.getString("message").toString(), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                }
            }

        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Connectivity is checked again, so a dropped connection gets the
                        // no-internet toast instead of a Volley error type. A reply that has a
                        // body gets the generic message before any type is checked.
                        if(UtilsClass.isNetworkAvailable(getActivity())){

                            Log.d(TAG, String.valueOf(error));
                            NetworkResponse response = error.networkResponse;
                            if( response != null && response.data != null ){
                                String json = new String( response.data);
                                Toast.makeText(getActivity(), getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                            } else if( error instanceof NetworkError) {
                                Toast.makeText(getActivity(), "Oops. Netwrok error!", Toast.LENGTH_LONG).show();
                            } else if( error instanceof ServerError) {
                                Toast.makeText(getActivity(), "Oops. Server error encoutered!", Toast.LENGTH_LONG).show();
                            } else if( error instanceof AuthFailureError) {
                                Toast.makeText(getActivity(), "Oops. Authentication problem!", Toast.LENGTH_LONG).show();
                            } else if( error instanceof ParseError) {

                            } else if( error instanceof NoConnectionError ) {
                                Toast.makeText(getActivity(), "Oops. No connection available ", Toast.LENGTH_LONG).show();
                            } else if( error instanceof TimeoutError ) {

                                Toast.makeText(getActivity(), "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                            } else{

                                Toast.makeText(getActivity(), getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(getActivity(), getResources().getString(R.string.nointernet),Toast.LENGTH_SHORT).show();
                        }
                        cancelAlertProgress();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                params = new HashMap<>();
                params.put("name",name);
                params.put("mobile",mobile);
                params.put("email",email);
                params.put("password",pass);
                // Country is fixed at 1, and state and district send 0 while their placeholder is
                // still selected.
                params.put("country_id","1");
                params.put("state_id",""+selected_state);
                params.put("district_id",""+selected_district);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(registerationReq);
    }


    /**
     * Clears both state lists and fetches them again. The placeholder is added only when a
     * response arrives, and each result adds its id and name together, so the two lists stay
     * aligned for the spinner listener.
     */
    public void getStates(){

        statetype.clear();
        stateId.clear();
        customAlertProgress();
        StringRequest statesReq = new StringRequest(StringRequest.Method.POST, Constants.states, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                try {
                    stateId.add(0);
                    statetype.add("Please select state");
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("response");
                    Log.d(TAG, "JSONOBJECT_STATES"+jsonObject.toString());

                        // A status other than Success still installs an adapter, leaving only the
                        // placeholder entry.
                        if(jsonObject.getString("status").equals("Success")){
                            JSONArray dataArry = jsonObject.getJSONArray("data");
                            if(dataArry!=null&&dataArry.length()>0){
                                for(int i=0;i<dataArry.length();i++){
                                    JSONObject currentObj = dataArry.getJSONObject(i);
                                    stateId.add(currentObj.getInt("id"));
                                    statetype.add(currentObj.getString("state"));
                                }
                            }
                        }
                    ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_dropdown_item_1line, statetype);
                    states_spinner.setAdapter(stateAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                }
                // Runs after both a parsed reply and a JSON failure, so the dialog opened at the
                // start of getStates is closed on either path.
                cancelAlertProgress();
            }

        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(UtilsClass.isNetworkAvailable(getActivity())){

                            Log.d(TAG, String.valueOf(error));
                            NetworkResponse response = error.networkResponse;
                            if( response != null && response.data != null ){
                                String json = new String( response.data );
                                Toast.makeText(getActivity(), "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                            } else{

                                Toast.makeText(getActivity(), "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(getActivity(), "No Internet Connection available",Toast.LENGTH_SHORT).show();
                        }
                        cancelAlertProgress();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                params = new HashMap<>();
                params.put("country_id","1");
                Log.d(TAG,params.toString());
                return params;
            }

        };
        AppController.getInstance().addToRequestQueue(statesReq);
    }
    /**
     * Same flow as getStates for one state: clears the district lists, posts country 1 with the
     * state id, rebuilds the placeholder plus the results, and installs a new adapter on the
     * district spinner.
     */
    public void getdistricts(int state_id){

        districtId.clear();
        districtType.clear();
        customAlertProgress();
        StringRequest districtsReq = new StringRequest(StringRequest.Method.POST, Constants.districts, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                try {
                    districtId.add(0);
                    districtType.add("Please select district");
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("response");
                    Log.d(TAG, "JSONOBJECT_DISTRICTS"+jsonObject.toString());
                    if(jsonObject.getString("status").equals("Success")){
                        JSONArray dataArry = jsonObject.getJSONArray("data");
                        if(dataArry!=null&&dataArry.length()>0){
                                for(int i=0;i<dataArry.length();i++){
                                    JSONObject currentObj = dataArry.getJSONObject(i);
                                    districtId.add(currentObj.getInt("id"));
                                    districtType.add(currentObj.getString("district"));
                                }
                            }
                        }
                    ArrayAdapter<String> districtAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_dropdown_item_1line, districtType);
                    district_spinner.setAdapter(districtAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Some error occurred. Please try later", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }

        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if(UtilsClass.isNetworkAvailable(getActivity())){

                            Log.d(TAG, String.valueOf(error));
                            NetworkResponse response = error.networkResponse;
                            if( response != null && response.data != null ){
                                String json = new String( response.data );
                                Toast.makeText(getActivity(), "Some error occurred. Please try later", Toast.LENGTH_SHORT).show();
                            } else{

                                Toast.makeText(getActivity(), "Some error occurred. Please try later", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(getActivity(), "No Internet Connection available",Toast.LENGTH_SHORT).show();
                        }
                        cancelAlertProgress();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                params = new HashMap<>();
                params.put("country_id","1");
                // The id is sent as text, so 12 becomes "12".
                params.put("state_id",""+state_id);
                Log.d(TAG,params.toString());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(districtsReq);
    }
}
