/*
 * Runs the lawyer sign-in screen. The screen has a bar council number field and one shared text
 * field, which two tab-like layouts switch between a masked password and a plain name. On the
 * login button, typeCast copies the input text into fields, the inputs are checked, a blocking
 * animated progress dialog appears, and a form POST goes out through the shared Volley queue. Each
 * success or error callback of that request closes the progress dialog. A password login saves a
 * session and opens the dashboard, while a name login keeps the returned data and token in fields
 * for a follow-up set-password request. A forgot-password request and a GET_ACCOUNTS permission
 * check also run from this screen.
 */
package com.zallario.advocatesapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.AppController;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.utils.SessionManger;
import com.zallario.advocatesapp.utils.UtilsClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on the login button, the terms link, the forgot-password link and both mode
 * tabs, all routed through onClick by view id.
 */
public class LawyerLogin extends AppCompatActivity implements View.OnClickListener {
    /**
     * lawyername is one EditText used for two inputs: a masked password or a plain name, depending
     * on isPasswordSelected.
     */
    EditText barcouncil, lawyername, password;
    Button CheckLawyer, updatedPassword, cancelPassword;
    CheckBox terms_checkbox;
    TextView conditions, forgotpass, usernameTv, passwordTv;
    public final String TAG = "TAG-LawyerLogin";
    Context _context = this;
    /**
     * barcouncilNumber and name are copies of the input text taken by typeCast; they are read by
     * the login request body and the contact menu. EmailAddress starts empty and is passed to the
     * contact screen as the email extra.
     */
    String barcouncilNumber, EmailAddress = "", name, loginType, SettedPassword;
    /**
     * isAcceptedTNC mirrors the terms checkbox and gates login. isPasswordSelected starts true,
     * matching the password mode that InitView sets up.
     */
    boolean isAcceptedTNC = false, isPasswordSelected = true;
    /**
     * loginResponse holds the whole "response" object of the last login reply, and result holds
     * its "data" object. UserPasswordSetUp reads both later, so both must come from a successful
     * login first.
     */
    JSONObject result, loginResponse;
    SessionManger session;
    /**
     * params and headers are rebuilt from scratch each time a request's getParams or getHeaders
     * runs, so no values carry over between requests.
     */
    HashMap<String, String> params;
    HashMap<String, String> headers;
    /**
     * builder and dialog hold the most recent progress dialog. Each customAlertProgress call
     * replaces them, so cancelAlertProgress closes only the latest one.
     */
    AlertDialog.Builder builder;
    ImageView customProgressIV;
    LinearLayout userNameLayout, passwordLayout;
    AnimationDrawable animationDrawable;
    AlertDialog dialog;
    /**
     * updateBuilder and updateDialog hold the set-password dialog shown after a name login. Its
     * callbacks cancel updateDialog.
     */
    AlertDialog.Builder updateBuilder;
    AlertDialog updateDialog;
    /**
     * Empty until a successful login stores the server's access_token. It is sent as the usertoken
     * header of the set-password request.
     */
    String accessToken = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._lawyer_login);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Checks the GET_ACCOUNTS permission as the screen opens. onResume runs the same check
        // again, including after returning from the system settings page.
        requestContactPermission();
        session = new SessionManger(this);
        // Binds the views and sets the default password mode; this must run before any click can
        // reach onClick, which uses these view fields.
        InitView();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.contactus, menu);
        return true;
    }

    private void InitView() {
        barcouncil = findViewById(R.id.lawyerBarCouncil);
        lawyername = findViewById(R.id.lawyerNameLogin);
        CheckLawyer = findViewById(R.id.CheckLawyer);
        terms_checkbox = findViewById(R.id.terms_checkbox);
        conditions = findViewById(R.id.conditions);
        forgotpass = findViewById(R.id.forgotpass);
        userNameLayout = findViewById(R.id.usernameLayout);
        passwordLayout = findViewById(R.id.PasswordLayout);
        usernameTv = findViewById(R.id.userNameTv);
        passwordTv = findViewById(R.id.passWordTv);


        // The screen starts in password mode. The hint, masking and tab colours set here must
        // match the PasswordLayout branch of onClick so both paths look the same.
        isPasswordSelected = true;
        lawyername.setHint("Your Password");
        lawyername.setTransformationMethod(new PasswordTransformationMethod());
        userNameLayout.setBackground(_context.getResources().getDrawable(R.drawable.round_borders));
        passwordLayout.setBackgroundColor(_context.getResources().getColor(R.color.colorPrimary));
        usernameTv.setTextColor(_context.getResources().getColor(R.color.black));
        passwordTv.setTextColor(_context.getResources().getColor(R.color.white));

        // Keeps isAcceptedTNC equal to the checkbox state; validateFields refuses to log in while
        // it is false.
        terms_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isAcceptedTNC = true;
                } else {
                    isAcceptedTNC = false;
                }
            }
        });
        conditions.setOnClickListener(this);
        forgotpass.setOnClickListener(this);
        CheckLawyer.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Copies both inputs into barcouncilNumber and name. Every click and menu handler calls this
     * first, so those fields hold the text as it was at that moment.
     */
    public void typeCast() {
        barcouncilNumber = barcouncil.getText().toString();
        name = lawyername.getText().toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Refreshes barcouncilNumber so the contact item sees the current field text.
        typeCast();
        int id = item.getItemId();

        switch (id) {
            case R.id.contactl:
                // The contact screen opens only with a bar council number. That number goes out as
                // the "mobile" extra, alongside the EmailAddress field as "email".
                if (barcouncilNumber.isEmpty() || barcouncilNumber.length() == 0 || barcouncilNumber.equalsIgnoreCase("") || barcouncilNumber.equals("")) {
                    UtilsClass.showToast(_context, "Please enter your bar council number");

                } else {
                    startActivity(new Intent(LawyerLogin.this, ContactUs.class)
                            .putExtra("mobile", barcouncilNumber)
                            .putExtra("email", EmailAddress));
                }

                break;
            // The up arrow acts like the back key. There is no break, so control continues to the
            // superclass call below.
            case android.R.id.home:
                onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestContactPermission();
    }

    /**
     * Shown only when the permission is permanently denied. It cannot be dismissed by tapping
     * outside and has only a button that opens the app's system settings.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        builder.setCancelable(false);
        builder.setTitle(getResources().getString(R.string.prmstnrqrd));
        builder.setMessage(getResources().getString(R.string.needpermission));
        builder.setPositiveButton(getResources().getString(R.string.gotosettings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });

        builder.show();

    }

    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Opens the app details page. When the user returns, onResume checks the permission again,
        // which is how a newly granted permission gets noticed.
        startActivityForResult(intent, 101);
    }


    /**
     * Requests GET_ACCOUNTS through Dexter. A plain denial does nothing; only a permanent denial
     * leads to the settings dialog.
     */
    private void requestContactPermission() {
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.GET_ACCOUNTS)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // On grant, EmailAddress is only reset to an empty string.
                        EmailAddress = "";
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        if (response.isPermanentlyDenied()) {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues straight to the system prompt without showing any rationale to
                        // the user.
                        token.continuePermissionRequest();
                    }
                })
                .check();
    }

    /**
     * Checks run in order: bar council number, then name/password text, then terms acceptance, and
     * only the first failing rule shows a toast. Each text field is rejected only when empty or
     * exactly one space. Relies on typeCast having filled both fields.
     */
    public boolean validateFields() {
        if (barcouncilNumber.isEmpty() || barcouncilNumber.equals("") || barcouncilNumber.equalsIgnoreCase("")
                || barcouncilNumber.length() == 0 || barcouncilNumber.equals(" ")) {
            Toast.makeText(_context, "Bar council number should not be empty", Toast.LENGTH_SHORT).show();

        } else if (name.isEmpty() || name.equals("") || name.equalsIgnoreCase("") || name.length() == 0 || name.equals(" ")) {
            Toast.makeText(_context, "Name should not be empty", Toast.LENGTH_SHORT).show();
        } else if (!isAcceptedTNC) {
            Toast.makeText(_context, "Please accept Terms and Conditions", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Builds a non-cancelable dialog around an animated drawable and starts the animation,
     * blocking the screen until cancelAlertProgress runs. Every request path calls this before
     * queuing and cancels it in both its success and error listeners.
     */
    public void customAlertProgress() {
        builder = new AlertDialog.Builder(_context, R.style.CustomDialog);
        View view = LayoutInflater.from(_context).inflate(R.layout.custom_progress_alert, null, false);
        builder.setView(view);
        customProgressIV = view.findViewById(R.id.customAnimation);
        // The ImageView in custom_progress_alert must hold an AnimationDrawable, or this cast
        // throws.
        animationDrawable = (AnimationDrawable) customProgressIV.getDrawable();
        animationDrawable.setCallback(customProgressIV);
        animationDrawable.setVisible(true, true);
        animationDrawable.start();

        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Relies on customAlertProgress having run first, since builder and dialog are null before
     * that.
     */
    public void cancelAlertProgress() {
        builder.setCancelable(true);
        dialog.cancel();

    }

    @Override
    public void onClick(View v) {
        // Snapshots both inputs before any branch, so validation and the login request body see
        // the current text.
        typeCast();
        switch (v.getId()) {
            case R.id.CheckLawyer:
                // Checks connectivity first, then the field rules. The progress dialog appears
                // only after both pass, so a failed check leaves the screen usable.
                if (UtilsClass.isNetworkAvailable(_context)) {
                    if (validateFields()) {
                        customAlertProgress();
                        // The mode tab picks the logintype sent to the server: "Password" when
                        // masked, "Username" when plain name entry is chosen.
                        if (isPasswordSelected) {
                            loginType = "Password";
                        } else {
                            loginType = "Username";
                        }
                        LawyerLoginMethod(loginType);

                    }
                } else {
                    Toast.makeText(_context, getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.conditions:
                startActivity(new Intent(LawyerLogin.this, WebView.class)
                        .putExtra("webview", Constants.TERMSNCONDITON_URL)
                        .putExtra("from", "Terms and Conditions"));
                break;
            case R.id.forgotpass:
                if (UtilsClass.isNetworkAvailable(_context)) {
                    // Forgot-password needs only the bar council number, checked with trimming by
                    // validateMobile rather than validateFields.
                    if (validateMobile()) {
                        customAlertProgress();
                        lawyerForgotPassword();
                    }
                } else {
                    Toast.makeText(_context, getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }
                break;
            // Switches to name mode. It clears the shared field and removes masking so a name
            // typed here is not hidden; the hint and tab colours change to match.
            case R.id.usernameLayout:
                lawyername.setText("");
                lawyername.setTransformationMethod(null);
                usernameTv.setTextColor(_context.getResources().getColor(R.color.white));
                passwordTv.setTextColor(_context.getResources().getColor(R.color.black));
                userNameLayout.setBackgroundColor(_context.getResources().getColor(R.color.colorPrimary));
                passwordLayout.setBackground(_context.getResources().getDrawable(R.drawable.round_borders));
                lawyername.setHint("Enter your name");
                isPasswordSelected = false;
                break;
            // Switches back to password mode, clearing whatever name was typed and masking the
            // field again.
            case R.id.PasswordLayout:
                lawyername.setText("");
                lawyername.setTransformationMethod(new PasswordTransformationMethod());
                usernameTv.setTextColor(_context.getResources().getColor(R.color.black));
                passwordTv.setTextColor(_context.getResources().getColor(R.color.white));
                lawyername.setHint("Your Password");
                userNameLayout.setBackground(_context.getResources().getDrawable(R.drawable.round_borders));
                passwordLayout.setBackgroundColor(_context.getResources().getColor(R.color.colorPrimary));
                isPasswordSelected = true;
                break;
        }
    }

    /**
     * Unlike validateFields, this trims, so whitespace-only text is rejected. It reads the
     * EditText directly, not the typeCast copy.
     */
    public boolean validateMobile() {
        if (barcouncil.getText().toString().trim().isEmpty()) {
            Toast.makeText(_context, "Bar Council Number should not be empty", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Clears only the EditTexts. The barcouncilNumber and name fields keep their last values until
     * the next typeCast.
     */
    public void clearAllFields() {
        lawyername.setText("");
        barcouncil.setText("");
    }

    /**
     * Posts the bar council number to the forgot-password endpoint. On "Success" the screen closes
     * and the server's "data" text is shown. On any other status the fields are cleared and the
     * server's "message" is shown.
     */
    public void lawyerForgotPassword() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Constants.FORGOTP_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());
                        try {
                            // The reply is expected as an object under "response" carrying
                            // "status" plus "data" or "message". A missing key lands in the
                            // JSONException branch.
                            JSONObject object = new JSONObject(response).getJSONObject("response");
                            Log.d(TAG, "JSONOBJECTDATA" + object.toString());
                            // The status must equal "Success" exactly, case included; any other
                            // value counts as a failure.
                            if (object.getString("status").equals("Success")) {
                                clearAllFields();
                                finish();
                                Toast.makeText(_context, object.getString("data").toString(), Toast.LENGTH_SHORT).show();

                            } else {
                                clearAllFields();
                                Toast.makeText(_context, object.getString("message").toString(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(_context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                        }
                        // Runs after both the success and the JSON-error paths, so the progress
                        // dialog never stays open once a reply arrives.
                        cancelAlertProgress();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Connectivity is checked again at failure time to choose between a generic error
                // toast and a no-internet toast. The body of an error response is read but not
                // shown.
                if (UtilsClass.isNetworkAvailable(_context)) {
                    Log.d(TAG, String.valueOf(error));
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        String errorString = new String(response.data);
                        Toast.makeText(_context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(_context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(_context, "No Internet Connection available", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                params = new HashMap<>();
                // The field is sent as "mobile", and its value is the trimmed bar council number
                // read when Volley builds the request body.
                params.put("mobile", barcouncil.getText().toString().trim());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Takes the password from the set-password dialog. An empty or single-space value gets a
     * toast. Text failing Constants.PASSWORD_REGEX opens the rules dialog instead. Only a match
     * returns true.
     */
    public boolean validateFileds(String Password) {
        if (Password.isEmpty() || Password.equals("") || Password.equalsIgnoreCase("")
                || Password.length() == 0 || Password.equals(" ")) {
            Toast.makeText(_context, "Password should not be empty", Toast.LENGTH_SHORT).show();

        } else if (!Constants.PASSWORD_REGEX.matcher(Password).matches()) {
            PasswordAlert();
        } else {
            return true;
        }
        return false;
    }

    /**
     * The OK button has an empty listener; pressing it just dismisses the dialog.
     */
    public void PasswordAlert() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(_context);
        alertBuilder.setTitle("Password Rules");
        alertBuilder.setMessage("Password should contain\n" +
                "1. One letter\n" +
                "3. One number\n" +
                "5. Minimum 6 characters");
        alertBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertBuilder.show();
    }

    /**
     * Opened after a successful name login. It asks for a new password and, on a valid entry with
     * a connection, shows progress and calls UserPasswordSetUp. Each call inflates a new layout
     * and rebinds the password and button fields.
     */
    private void UpdatePasswordAlert() {
        updateBuilder = new AlertDialog.Builder(_context);
        updateBuilder.setCancelable(true);
        View view = LayoutInflater.from(_context).inflate(R.layout.lawyer_password, null);

        updateBuilder.setView(view);
        password = view.findViewById(R.id.passwordL);
        updatedPassword = view.findViewById(R.id.updatePasswordL);
        cancelPassword = view.findViewById(R.id.cancelPasswordDailogL);

        updateDialog = updateBuilder.create();
        cancelPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.cancel();
            }
        });

        updatedPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UtilsClass.isNetworkAvailable(_context)) {
                    // Stored in a field because getParams reads SettedPassword later, when Volley
                    // builds the request body.
                    SettedPassword = password.getText().toString();
                    if (validateFileds(SettedPassword)) {
                        customAlertProgress();
                        UserPasswordSetUp();
                    }
                } else {
                    Toast.makeText(_context, "No Internet Connection available", Toast.LENGTH_SHORT).show();
                }

            }
        });
        updateDialog.show();
    }

    /**
     * Sends the new password with accessToken as the usertoken header. On "Success" it builds the
     * session from the result object saved by the earlier login reply, not from this reply, then
     * opens the dashboard. Either outcome clears the field and closes the set-password dialog.
     */
    private void UserPasswordSetUp() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Constants.LAWYER_UPDATEPASSWORD_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());
                        try {
                            JSONObject object = new JSONObject(response).getJSONObject("response");
                            Log.d(TAG, "JSONOBJECTDATA" + object.toString());
                            if (object.getString("status").equals("Success")) {
                                password.setText("");
                                updateDialog.cancel();
                                // The bar council number is passed twice, in the first and third
                                // positions, matching the call in LawyerLoginMethod. The role is
                                // fixed as "lawyer".
                                session.createLoginSession(result.getString("bar_council_number"), result.getString("name"),
                                        result.getString("bar_council_number"), result.getString("payment_status"), result.getString("access_token"), "lawyer");
                                // The activity finishes before the dashboard starts, so going back
                                // from the dashboard does not return to this login screen.
                                finish();
                                startActivity(new Intent(_context, LawyerDashBoard.class));
                                // Shows the message of the earlier login response
                                Toast.makeText(_context, loginResponse.getString("message").toString(), Toast.LENGTH_SHORT).show();

                            } else {
                                password.setText("");
                                updateDialog.cancel();
                                Toast.makeText(_context, object.getString("message").toString(), Toast.LENGTH_SHORT).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(_context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                        }
                        // Closes the progress dialog opened by the update button. The set-password
                        // dialog is closed separately above.
                        cancelAlertProgress();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (UtilsClass.isNetworkAvailable(_context)) {
                    Log.d(TAG, String.valueOf(error));
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        String errorString = new String(response.data);
                        Toast.makeText(_context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(_context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(_context, "No Internet Connection available", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                params = new HashMap<>();
                params.put("password", SettedPassword);
                Log.d(TAG, params.keySet().toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // accessToken must already hold the token from a successful login, or an empty
                // header value is sent.
                headers.put("usertoken", accessToken);
                Log.d(TAG, headers.keySet().toString());
                return headers;
            }

        };

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Sends the name field, bar council number and login type. On "Success" it saves loginResponse
     * and result and stores access_token. It then branches on loginType: "Password" logs in and
     * closes the screen, while "Username" opens the set-password dialog.
     */
    public void LawyerLoginMethod(final String type) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Constants.LAWYER_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, "login response received");
                        try {
                            // Kept in a field because UserPasswordSetUp later shows this reply's
                            // message after the password is set.
                            loginResponse = new JSONObject(response).getJSONObject("response");
                            Log.d(TAG, "JSONOBJECTDATA" + loginResponse.getString("status"));

                            if (loginResponse.getString("status").equals("Success")) {
                                // Clears the inputs as soon as login succeeds, before either
                                // branch runs, so the set-password dialog opens over empty fields.
                                clearAllFields();
                                result = loginResponse.getJSONObject("data");

                                accessToken = result.getString("access_token");

                                // This reads the loginType field set in onClick just before the
                                // request, not the type parameter, so both hold the same value for
                                // a given request.
                                if (loginType.equals("Password")) {
                                    session.createLoginSession(result.getString("bar_council_number"), result.getString("name"),
                                            result.getString("bar_council_number"), result.getString("payment_status"), result.getString("access_token"), "lawyer");
                                    finish();
                                    startActivity(new Intent(_context, LawyerDashBoard.class));
                                    Toast.makeText(_context, loginResponse.getString("message").toString(), Toast.LENGTH_SHORT).show();
                                } else if (loginType.equals("Username")) {
                                    // In name mode no session is created yet. Login completes only
                                    // if UserPasswordSetUp later reports "Success".
                                    UpdatePasswordAlert();
                                }

                            } else {
                                clearAllFields();
                                Toast.makeText(_context, loginResponse.getString("message").toString(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(_context, getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                        }
                        // Always runs after parsing, success or failure, closing the progress
                        // dialog opened in onClick.
                        cancelAlertProgress();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (UtilsClass.isNetworkAvailable(_context)) {
                    Log.d(TAG, String.valueOf(error));
                    NetworkResponse response = error.networkResponse;
                    // A reply that carries a body gets the generic message. Otherwise the Volley
                    // error class picks the message, tested in the order written. A ParseError
                    // shows no toast at all.
                    if (response != null && response.data != null) {
                        String errorString = new String(response.data);
                        Toast.makeText(_context, getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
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
                } else {
                    Toast.makeText(_context, getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                params = new HashMap<>();
                // The "name" value is whatever the shared field held, so in password mode it
                // carries the password text under the "name" key, with logintype telling the
                // server which it is.
                params.put("name", name);
                params.put("bar_council_number", barcouncilNumber);
                params.put("logintype", type);
                // Only the parameter keys are logged, so the values stay out of the log.
                Log.d("Login Params", params.keySet().toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // The shared AppController queue runs the request asynchronously. The listeners above run
        // when it completes, after this method has already returned.
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

}
