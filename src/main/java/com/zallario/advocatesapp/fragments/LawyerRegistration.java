/*
 * Registers a lawyer account in three stages: the form is filled with state and district lists
 * fetched from the server, the inputs are checked and a one-time SMS code is sent through Firebase
 * phone authentication, and once Firebase signs in with that code the form is posted to the
 * registration endpoint with Volley. typeCast copies the text inputs into static strings that
 * validateFileds, the OTP flow and the request body all read, so it has to run before any of them.
 * A verification id is stored by the code-sent callback and must exist before verifyOTP can build
 * a credential. A progress dialog, held in the builder and dialog fields, is opened by
 * customAlertProgress and closed by cancelAlertProgress around each network step.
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
 * The fragment acts as its own click listener for the register, back-to-login and terms views, and
 * keeps the typed form values in static fields so the delayed handlers and request callbacks can
 * read them later.
 */
public class LawyerRegistration extends Fragment implements View.OnClickListener {

    /**
     * Log tag for the raw server replies and the request parameters logged below.
     */
    public static final String TAG = "TAG-UserRegister";
    /**
     * Snapshot of the form inputs, refreshed by typeCast on every click. Because these fields are
     * static, every instance of the fragment shares them, and getParams reads them later when
     * Volley builds the request body.
     */
    public static String name;
    public static String mobile;
    public static String email;
    public static String pass;
    public static String cpass;

    /**
     * Code typed into the OTP dialog; it is set just before validatesOTP checks it.
     */
    public static String otp;
    /**
     * Id handed back by Firebase in onCodeSent. It stays null until a code has been sent, and
     * verifyOTP refuses to build a credential while it is null.
     */
    public static String verificationId;

    /**
     * Bar council number as typed. It is trimmed only for the emptiness check and is sent
     * untrimmed.
     */
    public static String bar_counncile_no_str = "";


    View view;


    //Registration fields
    EditText userName;
    public static EditText userMobile;
    public static EditText userEmail;
    EditText userPass;
    EditText userCPass;
    Button registerUser, killtoLogin;
    CheckBox terms_checkbox;
    TextView conditions;
    EditText bar_counncile_no;


    /**
     * Rebuilt inside each getParams and getHeaders call, so these fields only hold the maps of
     * whichever request built them last.
     */
    HashMap<String, String> params;
    HashMap<String, String> headers;

    Spinner states_spinner, advocateseniority, district_spinner;
    ImageView customProgressIV;
    AlertDialog.Builder builder;
    AnimationDrawable animationDrawable;
    AlertDialog dialog;
    /**
     * Mirrors the terms checkbox. validateFileds checks it last, so the terms message only shows
     * once every other input passes.
     */
    boolean isAcceptedTNC = false;
    /**
     * Holds the label of the selected seniority item rather than its position, and that label is
     * what gets sent as experience_type.
     */
    String seniority = "";
    String stateName;
    String dstrctName;
    ArrayList<String> seniorityTpes;
    /**
     * These are parallel lists: index i of an id list is the server id of the label at spinner
     * position i. Index 0 is reserved for the placeholder, whose id is 0.
     */
    ArrayList<Integer> stateId, districtId;
    ArrayList<String> statetype, districtType;


    // for country
    Spinner country_type;
    ArrayList<String> countrytype_arr;
    ArrayList<Integer> countryId;
    Button enterOTP, resendOTP;
    AlertDialog.Builder updateBuilder;
    AlertDialog updateDialog;
    EditText otped;
    ImageView cancelOTP;

    //Firebase
    FirebaseAuth mAuth;
    /**
     * Token from the last onCodeSent, passed back to Firebase when the user asks for the code to
     * be resent.
     */
    PhoneAuthProvider.ForceResendingToken mResendToken;

    /**
     * Server ids of the chosen state and district, 0 while a placeholder is selected. They are
     * sent as strings, so no choice gives "0".
     */
    int selected_state = 0;
    int selected_district = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.lawyer_register_frag, container, false);
        // This builder is replaced by customAlertProgress, which getStates calls during initViews.
        builder = new AlertDialog.Builder(getActivity());
        mAuth = FirebaseAuth.getInstance();
        initViews();
        return view;
    }

    /**
     * Binds the views, fills the fixed seniority and country lists, starts the state request, and
     * installs the listeners that chain a state choice to the district request.
     */
    private void initViews()
    {
        // Initializing edit text
        userName = view.findViewById(R.id.userName);
        userMobile = view.findViewById(R.id.userRMobile);
        userEmail = view.findViewById(R.id.userEmail);
        userPass = view.findViewById(R.id.userRPassword);
        userCPass = view.findViewById(R.id.userRCPassword);

        // Initializing buttons
        registerUser = view.findViewById(R.id.registerUser);
        killtoLogin = view.findViewById(R.id.killLogin);
        terms_checkbox = view.findViewById(R.id.terms_checkbox);
        conditions = view.findViewById(R.id.conditions);
        bar_counncile_no = view.findViewById(R.id.bar_counncile_no);
        district_spinner = view.findViewById(R.id.district_spinner);
        country_type = (Spinner) view.findViewById(R.id.country_type);
        states_spinner = (Spinner) view.findViewById(R.id.states_spinner);
        advocateseniority = (Spinner) view.findViewById(R.id.advocateseniority);

        countrytype_arr = new ArrayList<>();
        statetype = new ArrayList<>();
        seniorityTpes = new ArrayList<>();
        districtType = new ArrayList<>();
        stateId = new ArrayList<>();
        districtId = new ArrayList<>();


        // Position 0 is a prompt rather than a real seniority.
        seniorityTpes.add("Please select seniority");
        seniorityTpes.add("Lawyer");
        seniorityTpes.add("Designation Senior Lawyer");

        ArrayAdapter<String> seniorityAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, seniorityTpes);
        advocateseniority.setAdapter(seniorityAdapter);


        // The country list has a single entry. The requests send country_id "1" whatever this
        // spinner shows.
        countrytype_arr.add("India");
        ArrayAdapter<String> countrytype_Adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, countrytype_arr);
        country_type.setAdapter(countrytype_Adapter);

        // getStates is asynchronous, so the state spinner has no adapter until its reply is
        // parsed.
        getStates();

        // The district list holds only the placeholder (id 0) until a state is chosen.
        // getdistricts later clears and refills these same lists.
        districtId.add(0);
        districtType.add("Please select district");

        ArrayAdapter<String> districtAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, districtType);
        district_spinner.setAdapter(districtAdapter);

        conditions.setOnClickListener(this);
        registerUser.setOnClickListener(this);
        killtoLogin.setOnClickListener(this);

        terms_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    isAcceptedTNC = true;
                }else{
                    isAcceptedTNC = false;
                }
            }
        });

        //Getting selected states and districts if required
        advocateseniority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the label from the spinner itself, so experience_type carries text such as
                // "Lawyer".
                seniority = advocateseniority.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        states_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes stateId directly because statetype was filled in step with
                // it. For example, choosing position 1 with id 7 fetches the districts for 7 and
                // records 7, while the placeholder sets the state back to 0.
                if (stateId.get(position)!=0) {
                    getdistricts(stateId.get(position));
                    selected_state = stateId.get(position);
                }
                else selected_state = 0;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        district_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Same parallel-list lookup for districts; 0 means no district has been chosen.
                if(districtId.get(position)!=0) selected_district = districtId.get(position);
                else selected_district = 0;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });
    }

    /**
     * Copies every text input into the static snapshot. onClick calls this before dispatching any
     * click, so validation and the later request see the values as they were at the last click.
     */
    public void typeCast()
    {
        name = userName.getText().toString();
        mobile = userMobile.getText().toString();
        email = userEmail.getText().toString();
        pass = userPass.getText().toString();
        cpass = userCPass.getText().toString();
        bar_counncile_no_str = bar_counncile_no.getText().toString();
    }

    /**
     * Checks the inputs in a fixed order and stops at the first failure, showing only that message
     * and returning false; true means every check passed. The spinners are not checked here, so
     * state and district may still be 0.
     */
    public boolean validateFileds()
    {
        boolean result = false;

        if (name.isEmpty() || name.equals("") || name.equalsIgnoreCase("") || name.length() == 0 || name.equals(" ")) //we are checking for empty only
        {
            Toast.makeText(getActivity(), "Name should not be empty", Toast.LENGTH_SHORT).show();
        } else if (mobile.isEmpty() || mobile.equals("") || mobile.equalsIgnoreCase("") || mobile.length() == 0 || mobile.equals(" ")) {
            Toast.makeText(getActivity(), "Mobile Number should not be empty", Toast.LENGTH_SHORT).show();
        }else if (!mobile.matches("^[5-9][0-9]{9}$") || mobile.length()<=9) {
            Toast.makeText(getActivity(), "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
        } else if (email.isEmpty() || email.equals("") || email.equalsIgnoreCase("") || email.length() == 0 || email.equals(" ")) {
            Toast.makeText(getActivity(), "E-mail should not be empty", Toast.LENGTH_SHORT).show();
        }else if(bar_counncile_no_str.trim().isEmpty()) {
            Toast.makeText(getActivity(), "Bar Council Number  should not be empty", Toast.LENGTH_SHORT).show();
        }
        else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(getActivity(), "Please enter valid email address", Toast.LENGTH_SHORT).show();
        } else if (pass.isEmpty() || pass.equals("") || pass.equalsIgnoreCase("") || pass.length() == 0 || pass.equals(" ")) {
            Toast.makeText(getActivity(), "Password should not be empty", Toast.LENGTH_SHORT).show();
        } else if (!Constants.PASSWORD_REGEX.matcher(pass).matches()) {
            PasswordAlert();
        } else if (!pass.equals(cpass)) {
            Toast.makeText(getActivity(), "Passwords not matched", Toast.LENGTH_SHORT).show();
        } else if (!isAcceptedTNC) {
            Toast.makeText(getActivity(), "Please accept Terms and Conditions", Toast.LENGTH_SHORT).show();
        }
        else {
            result = true;
        }

        return result;
    }

    /**
     * Shows the password rules dialog. It is skipped when the fragment is not attached, because
     * the builder needs the activity as its context.
     */
    public void PasswordAlert()
    {

          if (getActivity()!=null)
          {
              AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

              builder.setTitle("Password Rules");
              builder.setMessage("Password should contain\n1. One letter\n3. One number\n5. Minimum 6 characters");
              builder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
              {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {

                  }
              });
              builder.show();
          }
    }

    public void customAlertProgress() {

        // Overwrites the shared builder and dialog fields, so cancelAlertProgress only closes the
        // dialog shown most recently.
        builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog);
        View customProgress = LayoutInflater.from(getActivity()).inflate(R.layout.custom_progress_alert, null, false);
        builder.setView(customProgress);
        customProgressIV = customProgress.findViewById(R.id.customAnimation);
        // The image's drawable must be an AnimationDrawable or this cast throws. setVisible(true,
        // true) restarts the animation from its first frame before start.
        animationDrawable = (AnimationDrawable) customProgressIV.getDrawable();
        animationDrawable.setCallback(customProgressIV);
        animationDrawable.setVisible(true, true);
        animationDrawable.start();
        dialog = builder.create();
        // Because this dialog cannot be cancelled by the user, every request path below must call
        // cancelAlertProgress to remove it.
        dialog.setCancelable(false);  // Stays open until cancelled in code
        dialog.show();
    }

    /**
     * Closes the progress dialog currently stored in dialog. Callers reach it on both the success
     * and failure paths of each request.
     */
    public void cancelAlertProgress() {
        builder.setCancelable(true);
        dialog.cancel();
    }

    @Override
    public void onClick(View view)
    {
        // Runs for every click, including the back and terms clicks, so the snapshot is refreshed
        // before any validation.
        typeCast();
        switch (view.getId())
        {
            case R.id.registerUser:
                //Checking network availability before validating
                if (!UtilsClass.isNetworkAvailable(getActivity())){
                    Toast.makeText(getActivity(), getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }else if (validateFileds())
                {
                    customAlertProgress();
                    // If validation is passed then send the code and show the OTP dialog after a short progress
                    final Handler handler = new Handler();
                    final Runnable runnable = new Runnable()
                    {
                        @Override
                        public void run() {
                            sendVerificationCode();
                            showAlertDialog();
                        }
                    };
                    handler.postDelayed(runnable, Constants.THREAD_TIMEOUT);
                }
                break;
            case R.id.killLogin:
                // Leaves the form through the activity's back handling.
                getActivity().onBackPressed();
                break;

            case R.id.conditions:
                // Opens the terms page in the app's WebView activity, passing the URL under
                // "webview" and a title under "from".
                startActivity(new Intent(getActivity(), WebView.class).putExtra("webview", Constants.TERMSNCONDITON_URL).putExtra("from","Terms and Conditions"));
                break;
        }
    }

    // To show the OTP dialog
    public void showAlertDialog() {

        // Closes the progress dialog opened by the register click before building the OTP dialog,
        // which the user can dismiss.
        cancelAlertProgress();
        updateBuilder = new AlertDialog.Builder(getActivity());
        updateBuilder.setCancelable(true);
        View otpView = LayoutInflater.from(getActivity()).inflate(R.layout.otp_dailog, null);
        updateBuilder.setView(otpView);
        otped = otpView.findViewById(R.id.otped);
        cancelOTP = otpView.findViewById(R.id.cancelOTPdialog);
        enterOTP = otpView.findViewById(R.id.enterOTP);
        resendOTP = otpView.findViewById(R.id.resendOTP);
        updateDialog = updateBuilder.create();


        resendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A resend waits for the same delay as the first send. It uses the mobile number
                // from the snapshot and the token saved by onCodeSent.
                customAlertProgress();
                final Handler handler = new Handler();
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        resendVerificationCode(mobile, mResendToken);
                        cancelAlertProgress();
                    }
                };
                handler.postDelayed(runnable, Constants.THREAD_TIMEOUT);
            }
        });
        cancelOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.cancel();
            }
        });

        // An OTP submission goes through the network check, then the length check, then verifyOTP.
        // If a check fails, the dialog stays open for another try.
        enterOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UtilsClass.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }
                else{
                    otp = otped.getText().toString();
                    if(validatesOTP())
                    {
                        verifyOTP(otp);
                    }

                }
            }
        });
        updateDialog.show();
    }
    /**
     * Firebase phone-auth callbacks shared by the first send and every resend. onCodeSent stores
     * the id and token that verifyOTP and resend need. onVerificationCompleted fires when Firebase
     * confirms the number without the typed code, and signs in straight away. onVerificationFailed
     * only reports the message.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
        @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken)
        {
            super.onCodeSent(s, forceResendingToken);
            verificationId = s;

            mResendToken = forceResendingToken;
            Toast.makeText(getActivity(), getResources().getString(R.string.verificationcode), Toast.LENGTH_SHORT).show();
            Log.d("SMS Status", "code sent");
        }

        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            Log.d("SMS Status", "verification completed");
            signinWithCredential(phoneAuthCredential);
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            Toast.makeText(getActivity(), e.getMessage().toString(), Toast.LENGTH_SHORT).show();
            Log.d("SMS Status", "verification failed");
        }
    };

    /**
     * Works like sendVerificationCode but passes the activity and the resend token, so Firebase
     * sends a fresh code to the same "+91" number.
     */
    private void resendVerificationCode(String phoneNumber, PhoneAuthProvider.ForceResendingToken token)
    {
        PhoneAuthProvider.getInstance().verifyPhoneNumber("+91" + phoneNumber, Constants.OTP_TIMEOUT, TimeUnit.SECONDS, getActivity(), mCallbacks, token);
        Toast.makeText(getActivity(), getResources().getString(R.string.verificationcode), Toast.LENGTH_SHORT).show();
    }


    /**
     * Rejects an empty code and any code of five characters or fewer. For example, "12345" fails
     * and "123456" passes. Digits are not checked here.
     */
    public boolean validatesOTP()
    {
        boolean result_otp = false;

        if (otp.isEmpty() || otp.equals("") || otp.equalsIgnoreCase("") || otp.length() == 0 || otp.equals(" ")) {
            Toast.makeText(getActivity(), getResources().getString(R.string.validotp), Toast.LENGTH_SHORT).show();
        } else if(otp.length()<=5) {
            Toast.makeText(getActivity(), getResources().getString(R.string.validotp), Toast.LENGTH_SHORT).show();
        }
        else {
            result_otp = true;
        }

        return result_otp;
    }

    private void sendVerificationCode() {
        // Prefixes India's country code "+91" to the ten-digit number. Constants.OTP_TIMEOUT is
        // read as seconds, and the callbacks run on the main thread through
        // TaskExecutors.MAIN_THREAD.
        PhoneAuthProvider.getInstance().verifyPhoneNumber("+91"+mobile, Constants.OTP_TIMEOUT, TimeUnit.SECONDS, TaskExecutors.MAIN_THREAD, mCallbacks);
    }

    private void verifyOTP(String code) {
        // Without an id no code has been sent yet, so this stops with a message and opens no
        // progress dialog.
        if (verificationId == null) {
            Toast.makeText(getActivity(), getResources().getString(R.string.validotp), Toast.LENGTH_SHORT).show();
            return;
        }
        customAlertProgress();
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signinWithCredential(credential);
    }

    private void signinWithCredential(PhoneAuthCredential credential) {
        // Handles both a typed credential and one verified automatically. On success it hands over
        // to UserRegistration, which closes the progress dialog when its reply arrives. On failure
        // it closes the dialog here, clears the code field for another attempt, and says whether
        // the code was wrong.
        mAuth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // if firebase verification success then we will go to server to register
                    UserRegistration();
                }
                else
                {
                    cancelAlertProgress();
                    String message = "Somthing is wrong, we will fix it soon...";
                    // Only an invalid-credential exception gets the wrong-code message; any other
                    // failure keeps the generic text.
                    if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                        message = "Invalid code entered...";
                    }
                    otped.setText("");
                    otped.requestFocus();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }






    /**
     * Resets the five text inputs. It is called just before the hosting activity is finished after
     * a successful registration.
     */
    public void clearAllFields() {
        userName.setText("");
        userMobile.setText("");
        userEmail.setText("");
        userPass.setText("");
        userCPass.setText("");

    }

    // After firebase verification this registers the user on the server
    public void UserRegistration()
    {
        // Reached only after a successful Firebase sign-in. The reply is expected to wrap status,
        // data and message inside a "response" object. "Success" clears the form, finishes the
        // activity and shows data; any other status shows message.
        Log.d("Url", Constants.LAYERREGISTER_URL);
        StringRequest userRegisteration = new StringRequest(Request.Method.POST, Constants.LAYERREGISTER_URL, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Log.d(TAG, response.toString());
                try
                {
                    // The dialog is closed before parsing, so a malformed reply still removes it.
                    cancelAlertProgress();
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject = jsonObject.getJSONObject("response");
                    Log.d(TAG, "JSONOBJECTDATA" + jsonObject.toString());
                    if (jsonObject.getString("status").equals("Success"))
                    {
                        clearAllFields();
                        getActivity().finish();
                        Toast.makeText(getActivity(), jsonObject.getString("data").toString(), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(getActivity(), jsonObject.getString("message").toString(), Toast.LENGTH_SHORT).show();

                } catch (JSONException e)
                {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Connectivity is checked again when the request fails, so an offline device gets
                // the no-internet message instead of the error type.
                if (!UtilsClass.isNetworkAvailable(getActivity()))
                {
                    Toast.makeText(getActivity(), getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }else{
                    Log.d(TAG, String.valueOf(error));
                    NetworkResponse networkResponse = error.networkResponse;
                    // Any reply body from the server makes the generic message win over the type
                    // checks below. A ParseError shows nothing and only closes the dialog.
                    if (networkResponse != null && networkResponse.data != null) {
                        String jsonError = new String(networkResponse.data);
                        Toast.makeText(getActivity(), getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                    } else if(error instanceof NetworkError) {
                        Toast.makeText(getActivity(), "Oops. Netwrok error!", Toast.LENGTH_LONG).show();

                    } else if(error instanceof ServerError) {
                        Toast.makeText(getActivity(), "Oops. Server error encoutered!", Toast.LENGTH_LONG).show();

                    } else if(error instanceof AuthFailureError) {
                        Toast.makeText(getActivity(), "Oops. Authentication problem!", Toast.LENGTH_LONG).show();

                    } else if(error instanceof ParseError) {

                    } else if(error instanceof NoConnectionError) {
                        Toast.makeText(getActivity(), "Oops. No connection available ", Toast.LENGTH_LONG).show();

                    } else if(error instanceof TimeoutError) {
                        Toast.makeText(getActivity(), "Oops. Timeout error!", Toast.LENGTH_LONG).show();

                    }else
                    {
                        Toast.makeText(getActivity(), getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                    }
                }
                cancelAlertProgress();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                // Volley invokes getParams when it builds the body, so the values are read from
                // the static snapshot and selection fields at send time. For example, if no
                // district was chosen, district_id is sent as "0".
                params = new HashMap<>();
                params.put("name", name);
                params.put("mobile", mobile);
                params.put("email", email);
                params.put("password", pass);
                params.put("country_id", "1");
                params.put("state_id", selected_state+"");
                params.put("district_id", selected_district+"");
                params.put("bar_council_number", bar_counncile_no_str);
                String experience = seniority;
                params.put("experience_type", experience);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                headers = new HashMap<>();
                // Declares the form-encoded body that getParams produces.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Queued on the app-wide Volley queue from AppController. The listeners run later, after
        // this method has returned.
        AppController.getInstance().addToRequestQueue(userRegisteration);
    }



    // Get states and their ids
    public void getStates() {
        // Clears both state lists and shows the progress dialog. The placeholder is re-added only
        // inside the reply handler, so the lists stay empty until the reply is parsed.
        stateId.clear();
        statetype.clear();
        customAlertProgress();
        StringRequest get_states = new StringRequest(Request.Method.POST, Constants.states, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                try {
                    // The placeholder is added first so that position 0 maps to id 0 and each
                    // server row lands at its spinner position. For example, rows with ids 4 and 9
                    // give stateId [0, 4, 9] and three spinner items.
                    stateId.add(0);
                    statetype.add("Please select state");
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject = jsonObject.getJSONObject("response");
                    Log.d(TAG, "JSONOBJECT_STATES" + jsonObject.toString());
                    if (jsonObject.getString("status").equals("Success"))
                    {
                        JSONArray array = jsonObject.getJSONArray("data");

                        // A status other than "Success", or an empty data array, still sets an
                        // adapter holding only the placeholder.
                        if (array != null && array.length() > 0)
                        {
                            for (int i = 0; i < array.length(); i++)
                            {
                                JSONObject temp = array.getJSONObject(i);
                                stateId.add(temp.getInt("id"));
                                statetype.add(temp.getString("state"));
                            }
                        }
                    }
                    ArrayAdapter<String> state_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, statetype);
                    // Each reply gets a new adapter built over the refilled list. If parsing
                    // throws before this point, no adapter is set.
                    states_spinner.setAdapter(state_adapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Whatever the failure, the dialog is closed below so the non-cancelable progress
                // does not stay on screen.
                if (!UtilsClass.isNetworkAvailable(getActivity()))
                {
                    Toast.makeText(getActivity(), "No Internet Connection available", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d(TAG, String.valueOf(error));
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null && networkResponse.data != null) {
                        String jsonError = new String(networkResponse.data);
                        Toast.makeText(getActivity(), "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                    }
                }
                cancelAlertProgress();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                params = new HashMap<>();
                // Only the literal country_id "1" is sent for the state list.
                params.put("country_id", "1");
                Log.d(TAG, params.toString());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(get_states);
    }

    /**
     * Fetches the districts for the given state id, using the same clear, placeholder-first refill
     * and adapter swap as getStates. state_id is final so getParams can read it when Volley builds
     * the body.
     */
    public void getdistricts(final int state_id) {
        districtId.clear();
        districtType.clear();
        customAlertProgress();
        StringRequest get_districts = new StringRequest(Request.Method.POST, Constants.districts, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                try {
                    // As with states, position 0 is the placeholder with id 0, so the district
                    // listener's position lookup stays aligned with districtType.
                    districtId.add(0);
                    districtType.add("Please select district");
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject = jsonObject.getJSONObject("response");
                    Log.d(TAG, "JSONOBJECT_DISTRICTS" + jsonObject.toString());
                    if (jsonObject.getString("status").equals("Success"))
                    {
                        JSONArray array = jsonObject.getJSONArray("data");

                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject temp = array.getJSONObject(i);
                                districtId.add(temp.getInt("id"));
                                districtType.add(temp.getString("district"));
                            }
                        }
                    }
                        // Swapping in the new adapter shows the chosen state's districts.
                        // selected_district is set by the district listener when a row is picked.
                        ArrayAdapter<String> district_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, districtType);
                        district_spinner.setAdapter(district_adapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Some error occurred. Please try later", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Connectivity is rechecked here, so an offline failure shows the no-internet text
                // instead of the generic one.
                if (!UtilsClass.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "No Internet Connection available", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d(TAG, String.valueOf(error));
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null && networkResponse.data != null) {
                        String jsonError = new String(networkResponse.data);
                        Toast.makeText(getActivity(), "Some error occurred. Please try later", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "Some error occurred. Please try later", Toast.LENGTH_SHORT).show();
                    }
                }
                cancelAlertProgress();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                params = new HashMap<>();
                params.put("country_id", "1");
                // The state id is sent as a string; for example, 7 becomes "7".
                params.put("state_id", state_id + "");
                Log.d(TAG, params.toString());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(get_districts);
    }

}
