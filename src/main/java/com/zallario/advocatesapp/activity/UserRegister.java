/*
 * Drives a sign-up screen that collects name, mobile, email, state, district and password,
 * confirms the mobile number with a Firebase SMS code, and only then posts the registration to a
 * web service. On each click the inputs are copied into string fields and then checked in a fixed
 * order. A progress dialog covers each network step. After a delay the code is requested and a
 * code-entry dialog opens. The typed code is paired with the verification id Firebase returned,
 * and a successful sign-in triggers the Volley registration request. State and district spinners
 * are filled by two lookup requests; each name list is kept in step with a parallel id list whose
 * first entry, id 0, means no choice.
 */
package com.zallario.advocatesapp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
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
import com.android.volley.Request;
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
 * Also serves as the click listener for the terms link, the register button and the back-to-login
 * button; onClick dispatches on the view id.
 */
public class UserRegister extends AppCompatActivity implements View.OnClickListener {

    public static final String TAG = "TAG-UserRegister";
    ImageView cancelOTP, customProgressIV;
    EditText userName, userMobile, userEmail, userPass, otped, userCPass;
    Button registerUser, killtoLogin, enterOTP, resendOTP;
    HashMap<String, String> headers, params;
    /**
     * Snapshots of the form inputs, refreshed by typeCast on every click; verificationId stays
     * null until Firebase reports that a code was sent.
     */
    String name, mobile, email, pass, cpass, verificationId, dstrctName = "";
    Context _context = this;
    TextView conditions;
    CheckBox terms_checkbox;
    /**
     * Mirrors the terms checkbox; validation refuses to continue while it is false.
     */
    boolean isAcceptedTNC = false;

    AnimationDrawable animationDrawable;
    Spinner country_type, district_spinner, states_spinner;
    /**
     * Parallel lists: position i of statetype names the state whose id is stateId.get(i), and the
     * same holds for the district lists, so a spinner position indexes straight into its id list.
     */
    ArrayList<String> countrytype_arr, statetype, districtType;
    ArrayList<Integer> stateId, districtId, countryId;
    String stateName;
    /**
     * Ids of the chosen state and district; 0 means nothing is chosen and blocks validation.
     */
    int selected_state = 0, selected_district = 0;

    FirebaseAuth mAuth;
    /**
     * Token delivered by onCodeSent and passed back when the user asks for the code to be resent.
     */
    PhoneAuthProvider.ForceResendingToken mResendToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._user_register);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Gives builder a value before any dialog method runs; customAlertProgress replaces it
        // each time it shows the progress dialog.
        builder = new AlertDialog.Builder(_context);
        // Auth instance used to sign in with the phone credential.
        mAuth = FirebaseAuth.getInstance();
        initViews();
    }

    private void initViews() {
        userName = findViewById(R.id.userName);
        userMobile = findViewById(R.id.userRMobile);
        userEmail = findViewById(R.id.userEmail);
        userPass = findViewById(R.id.userRPassword);
        userCPass = findViewById(R.id.userRCPassword);
        registerUser = findViewById(R.id.registerUser);
        killtoLogin = findViewById(R.id.killLogin);
        terms_checkbox = findViewById(R.id.terms_checkbox);
        conditions = findViewById(R.id.conditions);
        district_spinner = findViewById(R.id.district_spinner);
        country_type = findViewById(R.id.country_type);
        states_spinner = findViewById(R.id.states_spinner);

        countrytype_arr = new ArrayList<>();
        statetype = new ArrayList<>();
        districtType = new ArrayList<String>();
        stateId = new ArrayList<>();
        districtId = new ArrayList<>();

        // Only one country is offered, and every request sends country_id 1 whatever this spinner
        // shows.
        countrytype_arr.add("India");
        ArrayAdapter<String> arrayAdapter1 = new ArrayAdapter<String>(_context, android.R.layout.simple_dropdown_item_1line, countrytype_arr);
        country_type.setAdapter(arrayAdapter1);

        // Starts the state lookup; the state spinner has no adapter until its response arrives.
        getStates();

        // Placeholder entry until a state is chosen
        districtId.add(0);
        districtType.add("Please select district");
        // The district spinner gets its adapter now so it shows the placeholder; getdistricts
        // later replaces this adapter.
        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(_context, android.R.layout.simple_dropdown_item_1line, districtType);
        district_spinner.setAdapter(arrayAdapter2);

        conditions.setOnClickListener(this);
        registerUser.setOnClickListener(this);
        killtoLogin.setOnClickListener(this);

        terms_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Keeps isAcceptedTNC equal to the checkbox state.
                if (b == true) {
                    isAcceptedTNC = true;
                } else {
                    isAcceptedTNC = false;
                }
            }
        });

        states_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 holds the placeholder id 0; any other position loads that state's
                // districts and records the id. Example: picking index 3 with id 12 requests
                // districts for state 12 and sets selected_state to 12.
                if (stateId.get(i) != 0) {
                    getdistricts(stateId.get(i));
                    selected_state = stateId.get(i);
                } else {
                    selected_state = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        district_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same placeholder rule as the state spinner: id 0 clears the selection.
                if (districtId.get(i) != 0) {
                    selected_district = districtId.get(i);
                } else {
                    selected_district = 0;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    /**
     * Copies the current text of the five inputs into the string fields read by validation, the
     * OTP calls and the registration parameters; it runs at the start of every click, so the
     * fields match what is on screen.
     */
    public void typeCast() {
        name = userName.getText().toString();
        mobile = userMobile.getText().toString();
        email = userEmail.getText().toString();
        pass = userPass.getText().toString();
        cpass = userCPass.getText().toString();
    }


    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one toast (or the
     * password rules dialog) for it; returns true only when every check passes. It reads the
     * string fields, so typeCast must have run first.
     */
    public boolean validateFileds() {
        boolean validFlag = false;

        if (name.isEmpty() || name.equals("") || name.equalsIgnoreCase("") || name.length() == 0 || name.equals(" ")) {
            Toast.makeText(_context, "Name should not be empty", Toast.LENGTH_SHORT).show();
        } else if (mobile.isEmpty() || mobile.equals("") || mobile.equalsIgnoreCase("") || mobile.length() == 0 || mobile.equals(" ")) {
            Toast.makeText(_context, "Mobile Number should not be empty", Toast.LENGTH_SHORT).show();
        } else if (!mobile.matches("^[5-9][0-9]{9}$") || mobile.length() < 10) {
            Toast.makeText(_context, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
        } else if (email.isEmpty() || email.equals("") || email.equalsIgnoreCase("") || email.length() == 0 || email.equals(" ")) {
            Toast.makeText(_context, "E-mail should not be empty", Toast.LENGTH_SHORT).show();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(_context, "Please enter valid email address", Toast.LENGTH_SHORT).show();
        } else if (selected_state == 0) {
            Toast.makeText(_context, "Please select your state", Toast.LENGTH_SHORT).show();
        } else if (selected_district == 0) {
            Toast.makeText(_context, "Please select your district", Toast.LENGTH_SHORT).show();
        } else if (pass.isEmpty() || pass.equals("") || pass.equalsIgnoreCase("") || pass.length() == 0 || pass.equals(" ")) {
            Toast.makeText(_context, "Password should not be empty", Toast.LENGTH_SHORT).show();
        } else if (!Constants.PASSWORD_REGEX.matcher(pass).matches()) {
            PasswordAlert();
        } else if (!pass.equals(cpass)) {
            Toast.makeText(_context, "Passwords not matched", Toast.LENGTH_SHORT).show();
        } else if (isAcceptedTNC == false) {
            Toast.makeText(_context, "Please accept Terms and Conditions", Toast.LENGTH_SHORT).show();
        } else {
            validFlag = true;
        }

        return validFlag;
    }

    /**
     * Shows a dialog with only an Ok button that lists the password rules; it uses a local builder
     * and leaves the builder field untouched.
     */
    public void PasswordAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        builder.setTitle("Password Rules");
        builder.setMessage("Password should contain\n1. One letter\n3. One number\n5. Minimum 6 characters");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    AlertDialog.Builder builder;
    AlertDialog dialog;

    /**
     * Shows a dialog holding an animated image and stores it in dialog, overwriting any earlier
     * reference, so cancelAlertProgress closes whichever dialog was shown last.
     */
    public void customAlertProgress() {
        builder = new AlertDialog.Builder(_context, R.style.CustomDialog);
        View alertView = LayoutInflater.from(_context).inflate(R.layout.custom_progress_alert, null, false);
        builder.setView(alertView);

        customProgressIV = alertView.findViewById(R.id.customAnimation);
        // The layout's image must hold an AnimationDrawable, otherwise this cast throws.
        animationDrawable = (AnimationDrawable) customProgressIV.getDrawable();
        // Binds the animation to the ImageView and makes it visible so its frames are redrawn
        // there once started.
        animationDrawable.setCallback(customProgressIV);
        animationDrawable.setVisible(true, true);

        animationDrawable.start();

        dialog = builder.create();
        // Not cancelable, so the user cannot dismiss it while a request runs; only
        // cancelAlertProgress closes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Closes the progress dialog last shown by customAlertProgress; dialog must already be set or
     * this throws.
     */
    public void cancelAlertProgress() {
        builder.setCancelable(true);
        dialog.cancel();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Refreshes the input snapshots before any branch reads them.
        typeCast();

        switch (view.getId()) {
            case R.id.conditions:
                // Opens the terms page in the app's WebView activity, passing the address and a
                // title as extras.
                startActivity(new Intent(this, WebView.class).putExtra("webview", Constants.TERMSNCONDITON_URL).putExtra("from","Terms and Conditions"));
                break;

            case R.id.registerUser:
                // When offline, nothing is validated and only a toast is shown.
                if (UtilsClass.isNetworkAvailable(_context)) {
                    if (validateFileds()){
                        customAlertProgress();
                        // After THREAD_TIMEOUT the code request starts and the OTP dialog opens;
                        // showAlertDialog closes the progress dialog first, so the spinner covers
                        // only the wait.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                sendVerificationCode();
                                showAlertDialog();
                            }
                        }, Constants.THREAD_TIMEOUT);
                    }
                } else {
                    Toast.makeText(_context, getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.killLogin:
                onBackPressed();
                break;
        }
    }

    //****** OTP FIREBASE ********
    AlertDialog.Builder updateBuilder;
    /**
     * The OTP entry dialog, plus the last code read from it.
     */
    AlertDialog updateDialog;
    String otp;
    /**
     * Phone-auth callbacks shared by the first send and every resend.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            // Firebase verified the number without any typed code, so sign-in proceeds directly.
            signinWithCredential(phoneAuthCredential);
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            // Only a toast is shown; the OTP dialog stays open and verificationId keeps whatever
            // value it had.
            Toast.makeText(_context, e.getMessage().toString(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(s, forceResendingToken);
            // verifyOTP needs verificationId to build the credential, and until this runs it
            // refuses the typed code.
            verificationId = s;
            mResendToken = forceResendingToken;
            Toast.makeText(_context, getResources().getString(R.string.verificationcode), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Swaps the progress dialog for the OTP dialog and wires its three buttons: resend, cancel and
     * submit.
     */
    public void showAlertDialog() {

        cancelAlertProgress();
        //adding layout to builder
        updateBuilder = new AlertDialog.Builder(_context);
        updateBuilder.setCancelable(true);
        View alertView = LayoutInflater.from(_context).inflate(R.layout.otp_dailog, null);
        updateBuilder.setView(alertView);

        otped = alertView.findViewById(R.id.otped);

        cancelOTP = alertView.findViewById(R.id.cancelOTPdialog);
        enterOTP = alertView.findViewById(R.id.enterOTP);
        resendOTP = alertView.findViewById(R.id.resendOTP);

        updateDialog = updateBuilder.create();
        resendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resend waits THREAD_TIMEOUT behind the progress dialog, then requests a new code
                // with the stored resend token.
                customAlertProgress();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resendVerificationCode(mobile, mResendToken);
                        cancelAlertProgress();
                    }
                }, Constants.THREAD_TIMEOUT);
            }
        });
        cancelOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog leaves the user on the form; pressing register again starts a
                // fresh send.
                updateDialog.cancel();
            }
        });
        enterOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the typed code and, if validatesOTP accepts it, builds and submits the
                // credential.
                if (UtilsClass.isNetworkAvailable(_context)) {
                    otp = otped.getText().toString();
                    if (validatesOTP()) {
                        verifyOTP(otp);
                    }
                } else {
                    Toast.makeText(_context, getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        updateDialog.show();
    }

    /**
     * Asks Firebase to send again to the same +91 number, using the token from the last
     * onCodeSent; this activity hosts the callbacks.
     */
    private void resendVerificationCode(String phone, PhoneAuthProvider.ForceResendingToken token) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + phone, Constants.OTP_TIMEOUT, TimeUnit.SECONDS, UserRegister.this, mCallbacks, token);
        Toast.makeText(_context, getResources().getString(R.string.verificationcode), Toast.LENGTH_SHORT).show();
    }

    /**
     * Accepts any typed code of six or more characters: "12345" is rejected with the validotp
     * message, while "123456" goes through. It reads the otp field, so that field must be set
     * first.
     */
    public boolean validatesOTP() {
        boolean isValid = false;
        if (otp.isEmpty() || otp.equals("") || otp.equalsIgnoreCase("") || otp.length() == 0 || otp.equals(" ") || otp.length() <= 5) {
            Toast.makeText(_context, getResources().getString(R.string.validotp), Toast.LENGTH_SHORT).show();
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void sendVerificationCode() {
        // Starts phone verification with India's +91 code in front of the ten digits, so
        // 9876543210 becomes +919876543210; OTP_TIMEOUT is read as seconds, and callbacks run on
        // the main thread.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                "+91" + mobile,
                Constants.OTP_TIMEOUT,
                TimeUnit.SECONDS,
                TaskExecutors.MAIN_THREAD,
                mCallbacks
        );

    }

    private void verifyOTP(String code) {
        // With no verificationId, Firebase has not yet reported a code as sent, so the typed code
        // cannot be paired with a session.
        if (verificationId == null) {
            Toast.makeText(_context, getResources().getString(R.string.validotp), Toast.LENGTH_SHORT).show();
            return;
        }
        customAlertProgress();
        Log.d(TAG, "" + verificationId.toString());
        // Pairs the session id from onCodeSent with the typed code.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signinWithCredential(credential);
    }

    /**
     * Signs in with the phone credential. Success leads straight to the registration request;
     * failure closes the progress dialog, clears the code box and explains the error.
     */
    private void signinWithCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    UserRegistration();
                } else {
                    cancelAlertProgress();
                    String message = "Somthing is wrong, we will fix it soon...";
                    // A wrong or expired code surfaces as this exception type and gets its own
                    // message; any other failure gets the generic one.
                    if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                        message = "Invalid code entered...";
                    }
                    // Cleared and focused so the user can type a new code without reopening the
                    // dialog.
                    otped.setText("");
                    otped.requestFocus();
                    Toast.makeText(_context, message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //****** OTP FIREBASE ********


    public void clearAllFields() {
        // Empties the five text inputs; the spinner selections and the checkbox are left as they
        // are.
        userName.setText("");
        userMobile.setText("");
        userEmail.setText("");
        userPass.setText("");
        userCPass.setText("");
    }


    //**** USER REGISTRATION-WEBSERVICE ****
    public void UserRegistration() {
        // Posts the form fields to REGISTER_URL; it is called after Firebase sign-in with the
        // phone credential has succeeded.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.REGISTER_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                try {
                    // The progress dialog closes before parsing, so it goes away even when the
                    // JSON is malformed.
                    cancelAlertProgress();
                    JSONObject jsonObject1 = new JSONObject(response);
                    // Expects a body like {"response":{"status":"Success","data":...}}; any other
                    // status shows the message field instead.
                    JSONObject jsonObject = jsonObject1.getJSONObject("response");
                    Log.d(TAG, "JSONOBJECTDATA" + jsonObject.toString());
                    if (jsonObject.getString("status").equals("Success")) {
                        clearAllFields();
                        // On success the form is cleared, this screen closes, and the server's
                        // data text is shown.
                        finish();
                        Toast.makeText(_context, jsonObject.getString("data").toString(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(_context, jsonObject.getString("message").toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(_context, getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Separates a lost connection from other failures before looking at the error
                // type.
                if (UtilsClass.isNetworkAvailable(_context)) {
                    Log.d(TAG, "" + error);
                    NetworkResponse response = error.networkResponse;
                    // Any error that came with a response body gets the generic message; the type
                    // checks below apply only when no body came back.
                    if (response != null && response.data != null) {
                        String errorData = new String(response.data);
                        Toast.makeText(_context, getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                    } else {
                        if (error instanceof NetworkError) {
                            Toast.makeText(_context, "Oops. Netwrok error!", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(_context, "Oops. Server error encoutered!", Toast.LENGTH_LONG).show();
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(_context, "Oops. Authentication problem!", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ParseError) {

                        } else if (error instanceof NoConnectionError) {
                            Toast.makeText(_context, "Oops. No connection available ", Toast.LENGTH_LONG).show();
                        } else if (error instanceof TimeoutError) {
                            Toast.makeText(_context, "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(_context, getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(_context, getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }
                // Runs on every error path, so the progress dialog does not stay up.
                cancelAlertProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The shared params field is rebuilt on each call. Ids are sent as strings, so
                // selected_state 12 becomes "12", and the country is fixed at 1.
                params = new HashMap<>();
                params.put("name", name);
                params.put("mobile", mobile);
                params.put("email", email);
                params.put("password", pass);
                params.put("country_id", "1");
                params.put("state_id", selected_state+"");
                params.put("district_id", selected_district+"");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers = new HashMap<String, String>();
                // Declares form encoding, the format in which Volley sends the pairs returned by
                // getParams.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Queued on the app-wide Volley queue; Volley delivers the callbacks on the main thread.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }



    public void getStates() {
        // Both lists are cleared up front and refilled only in the success callback, starting with
        // the placeholder at index 0 so spinner positions line up with ids.
        stateId.clear();
        statetype.clear();
        customAlertProgress();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.states, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG,response);
                try {
                    // The placeholder is added before parsing, so a non-Success status still
                    // leaves it selectable. Example: data listing states with ids 4 and 9 gives
                    // stateId [0, 4, 9].
                    stateId.add(0);
                    statetype.add("Please select state");

                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject response1 = jsonObject.getJSONObject("response");
                    Log.d(TAG, "JSONOBJECT_STATES" + response1.toString());
                    // A non-Success status or an empty data array leaves only the placeholder.
                    if (response1.getString("status").equals("Success")) {
                        JSONArray jsonArray = response1.getJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject data_obj = jsonArray.getJSONObject(i);
                                stateId.add(data_obj.getInt("id"));
                                statetype.add(data_obj.getString("state"));
                            }
                        }
                    }

                    ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(_context, android.R.layout.simple_dropdown_item_1line, statetype);
                    // A new adapter is set on each load, showing the refilled list.
                    states_spinner.setAdapter(arrayAdapter2);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(UserRegister.this, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                }
                // Reached after both a successful parse and a JSON failure, so the progress dialog
                // always closes here.
                cancelAlertProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (UtilsClass.isNetworkAvailable(UserRegister.this)) {
                    Log.d(TAG, "" + error);
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        String errorData = new String(response.data);
                        Toast.makeText(UserRegister.this, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UserRegister.this, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UserRegister.this, "No Internet Connection available", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                params = new HashMap<>();
                // Only country 1 is requested, matching the single India entry.
                params.put("country_id", "1");

                Log.d(TAG, params.toString());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(stringRequest);
    }



    /**
     * Follows the same pattern as getStates: the lists are cleared, progress is shown, and the
     * response refills them with placeholder id 0 first.
     */
    public void getdistricts(int state_id) {
        districtId.clear();
        districtType.clear();
        customAlertProgress();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.districts, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG,response);
                try {

                    // Example: a data array with districts 7 and 9 gives districtId [0, 7, 9], so
                    // spinner position 2 selects id 9.
                    districtId.add(0);
                    districtType.add("Please select district");

                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject response1 = jsonObject.getJSONObject("response");
                    Log.d(TAG, "JSONOBJECT_DISTRICTS" + response1.toString());
                    if (response1.getString("status").equals("Success")) {
                        JSONArray jsonArray = response1.getJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject data_obj = jsonArray.getJSONObject(i);
                                districtId.add(data_obj.getInt("id"));
                                districtType.add(data_obj.getString("district"));
                            }
                        }
                    }

                    ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(_context, android.R.layout.simple_dropdown_item_1line, districtType);
                    district_spinner.setAdapter(arrayAdapter2);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(UserRegister.this, "Some error occurred. Please try later", Toast.LENGTH_SHORT).show();
                }
                // Closes the progress dialog after both a successful parse and a JSON failure.
                cancelAlertProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (UtilsClass.isNetworkAvailable(UserRegister.this)) {
                    Log.d(TAG, "" + error);
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        String errorData = new String(response.data);
                        Toast.makeText(UserRegister.this, "Some error occurred. Please try later", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UserRegister.this, "Some error occurred. Please try later", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(UserRegister.this, "No Internet Connection available", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                params = new HashMap<>();
                params.put("country_id", "1");
                // state_id is the id the caller passed in, which is the id picked in the state
                // spinner.
                params.put("state_id", state_id + "");

                Log.d(TAG, params.toString());
                return params;
            }
        };
        // Queued on the same app-wide queue as the other requests.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

}
