/*
 * Runs the login screen, which signs in either a lawyer or a regular user with a mobile number and
 * password, or asks for a password reset. onClick copies the form text into the mobile and pass
 * fields through typeCast, validates it, shows a blocking progress dialog and queues a Volley
 * POST. Each request's getParams reads those same fields when the body is built. Each response or
 * error callback shows a toast and then calls cancelAlertProgress, so the dialog is always opened
 * before a request and closed in its callback. onCreate also checks the launch intent for a
 * Firebase dynamic link and forwards it to the DeepLink screen.
 */
package com.zallario.advocatesapp.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.utils.AppController;
import com.zallario.advocatesapp.utils.SessionManger;
import com.zallario.advocatesapp.utils.UtilsClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on the register, login and forgot-password views itself, so onClick
 * dispatches on the clicked view's id.
 */
public class UserLogin extends AppCompatActivity implements View.OnClickListener{
    Button toRegister, toLogin;
    /**
     * Holds the activity itself; it is used as the Context for toasts, dialogs and the session.
     */
    Context _context = this;
    EditText userMobile, userPass;
    /**
     * Snapshot of the two input boxes taken by typeCast, read later by the validators and by every
     * request's getParams.
     */
    String mobile, pass;
    TextView forgotpass;
    HashMap<String, String> params, headers;
    JSONObject result;
    SessionManger session;
    /**
     * Set only from a successful lawyer login response.
     */
    String accessToken = "";
    /**
     * Starts as "Advocate" so a login with no radio change goes down the lawyer path; the radio
     * listener replaces it with the checked button's text.
     */
    String uType= "Advocate"; /*User or Advocate*/
    RadioGroup userRole;
    RadioButton userType;
    public static final String TAG = "TAG-UserLogin";
    /**
     * Both are replaced by each customAlertProgress call, so cancelAlertProgress only reaches the
     * most recently shown dialog.
     */
    AlertDialog.Builder builder;
    AlertDialog dialog;
    ImageView customProgressIV;
    AnimationDrawable animationDrawable;


    /**
     * Opens the guide video, preferring an installed app that handles the vnd.youtube scheme and
     * falling back to the web page.
     */
    public void YouTubeAppGuide(View v) {
        try{
            Intent intent = new  Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:gPJG6NM3CAA"));
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=gPJG6NM3CAA"));
            // resolveActivity returns null when no installed app can take the app-scheme intent,
            // which selects webIntent instead; the catches only log, so a failure leaves the user
            // on this screen.
            startActivity(intent.resolveActivity(getPackageManager()) == null ? webIntent : intent);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_login);
        session = new SessionManger(_context);
        initViews();
        // getDynamicLink looks at the intent that launched this activity; both listeners are tied
        // to this activity, so they are dropped if it stops first.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        Log.d("Dynamic link",""+pendingDynamicLinkData);
                        // The data is null when the activity was opened without a dynamic link,
                        // and nothing more happens in that case.
                        if (pendingDynamicLinkData !=null) {
                            Uri deepLink = pendingDynamicLinkData.getLink();
                            Log.d("Dynamic link",""+pendingDynamicLinkData.getLink());
                            String deepLinkURL = (deepLink.toString());
                            String lawyerID = deepLinkURL.substring(8);
                            Log.d("invite", lawyerID);
                            // The login screen stays in the back stack under DeepLink because it
                            // is not finished here.
                            startActivity(new Intent(UserLogin.this, DeepLink.class).putExtra("lawyerID", lawyerID));
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.w("Dynamic link", "getDynamicLink:onFailure", e);
                    }
                });
    }

    /**
     * Binds the form views and routes all three clickable views to this activity's onClick.
     */
    private void initViews() {
        toRegister = findViewById(R.id.toRegister);
        toLogin = findViewById(R.id.toLogin);
        userMobile = findViewById(R.id.userMobile);
        userPass = findViewById(R.id.userPassword);
        forgotpass = findViewById(R.id.forgotpass);
        userRole = findViewById(R.id.userRole);
        toLogin.setOnClickListener(this);
        toRegister.setOnClickListener(this);
        forgotpass.setOnClickListener(this);
        userRole.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Asks the group for the checked id rather than using the callback argument, then
                // reads that button's label.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                userType = findViewById(selectedId);
                // The label text itself becomes the role, so only the exact texts "Advocate" and
                // "User" trigger a login in onClick.
                uType = userType.getText().toString();
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Runs before the switch so every branch, and any request it queues, works on the text
        // currently typed.
        typeCast();
        switch (v.getId()) {
            case R.id.toRegister:
                userMobile.setText("");
                userPass.setText("");
                startActivity(new Intent(UserLogin.this, RegistrationsActivity.class));
                break;
            case R.id.toLogin:
                // Connectivity is checked before validation, so an offline user sees only the
                // no-internet toast.
                if (UtilsClass.isNetworkAvailable(_context) == true) {
                    if (validateFileds()) {
                        customAlertProgress();
                        // The progress dialog is shown before this role check, and only the two
                        // exact labels send a request.
                        if(uType.equals("Advocate")){
                            lawyerLoginMethod();
                        }else if(uType.equals("User")){
                            UserLoginMethod();
                        }
                    }
                } else {
                    Toast.makeText(_context, getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.forgotpass:
                if (UtilsClass.isNetworkAvailable(_context) == true) {
                    // Forgot-password needs only a valid mobile number; the password box is
                    // ignored.
                    if (validateMobile()) {
                        customAlertProgress();
                        UserForgotPassword();
                    }
                } else {
                    Toast.makeText(_context, getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Copies the EditText contents into the fields. clearAllFields later empties only the boxes
     * and leaves these copies as they are.
     */
    public void typeCast() {
        mobile = userMobile.getText().toString();
        pass = userPass.getText().toString();
    }

    /**
     * Checks in order mobile present, mobile format, password present, and shows a toast for the
     * first check that fails; true only when all pass.
     */
    public boolean validateFileds() {
        boolean valid = false;
        // Any of these conditions flags an empty value, and a value that is exactly one space also
        // counts as empty.
        if (mobile.isEmpty() || mobile.equals("") || mobile.equalsIgnoreCase("") || mobile.length() == 0 || mobile.equals(" ")) {
            Toast.makeText(_context, "Mobile Number should not be empty", Toast.LENGTH_SHORT).show();
        } else {
            // The pattern requires exactly ten digits with a first digit from 5 to 9, e.g.
            // "9876543210" passes while "4876543210" or a nine-digit entry fails.
            if (!mobile.matches("^[5-9][0-9]{9}$") || mobile.length() < 10){
                Toast.makeText(_context, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
            } else {
                // The password is not trimmed or format-checked; only an empty value or a single
                // space is rejected.
                if (pass.isEmpty() || pass.equals("") || pass.equalsIgnoreCase("") || pass.length() == 0 || pass.equals(" ")) {
                    Toast.makeText(_context, "Password should not be empty", Toast.LENGTH_SHORT).show();
                } else {
                    valid = true;
                }
            }
        }
        return valid;
    }
    /**
     * Same mobile checks as validateFileds without the password step; used by the forgot-password
     * flow.
     */
    public boolean validateMobile() {
        boolean valid = false;
        if (mobile.isEmpty() || mobile.equals("") || mobile.equalsIgnoreCase("") || mobile.length() == 0 || mobile.equals(" ")) {
            Toast.makeText(_context, "Mobile Number should not be empty", Toast.LENGTH_SHORT).show();
        } else {
            if (!mobile.matches("^[5-9][0-9]{9}$") || mobile.length() < 10){
                Toast.makeText(_context, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
            } else {
                valid = true;
            }
        }
        return valid;
    }
    /**
     * Builds and shows a new non-cancelable dialog with a frame animation each time it is called,
     * storing the builder and dialog in fields for cancelAlertProgress.
     */
    public void customAlertProgress() {
        builder = new AlertDialog.Builder(_context, R.style.CustomDialog);
        View layout = LayoutInflater.from(_context).inflate(R.layout.custom_progress_alert, null, false);
        builder.setView(layout);
        customProgressIV = layout.findViewById(R.id.customAnimation);
        animationDrawable = (AnimationDrawable) customProgressIV.getDrawable();
        // The drawable gets the ImageView as its callback and is made visible with a restart
        // before start() so the frames actually advance.
        animationDrawable.setCallback(customProgressIV);
        animationDrawable.setVisible(true, true);
        animationDrawable.start();
        dialog = builder.create();
        // Not cancelable, so back or outside taps cannot hide it while a request is pending; only
        // cancelAlertProgress closes it.
        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Needs customAlertProgress to have run first, because builder and dialog are null until then;
     * cancel() dismisses the dialog that is showing.
     */
    public void cancelAlertProgress(){
        builder.setCancelable(true);
        dialog.cancel();
    }

    public void clearAllFields() {
        userMobile.setText("");
        userPass.setText("");
    }
    /**
     * Sends the regular-user login to Constants.LOGIN_URL; the reply is expected as
     * {"response":{"status","message","data":{uid,name,mobile,email,access_token}}}.
     */
    public void UserLoginMethod() {

        StringRequest userLoginRequest = new StringRequest(Request.Method.POST, Constants.LOGIN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "login response received");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonObjectData = jsonObject.getJSONObject("response");
                    Log.d(TAG, "JSONOBJECTDATA" + jsonObjectData.getString("status"));
                    // Only the exact status "Success" counts as a login; any other status shows
                    // the server's message and clears the boxes.
                    if (jsonObjectData.getString("status").equals("Success")) {
                        clearAllFields();
                        JSONObject datasubJsonObject = jsonObjectData.getJSONObject("data");
                        Log.d(TAG, datasubJsonObject.getString("uid"));
                        // Saves the user's identity and token with the role string "user", which
                        // sets this session apart from the lawyer one.
                        session.createLoginSession(datasubJsonObject.getString("uid"),
                                datasubJsonObject.getString("name"),
                                datasubJsonObject.getString("mobile"),
                                datasubJsonObject.getString("email"),
                                datasubJsonObject.getString("access_token"),
                                "user");
                        Toast.makeText(_context, jsonObjectData.getString("message").toString(), Toast.LENGTH_SHORT).show();
                        // Finishing after starting the dashboard removes the login screen, so back
                        // from the dashboard does not return here.
                        startActivity(new Intent(UserLogin.this, UserDashBoard.class));
                        finish();

                    } else {
                        clearAllFields();
                        Toast.makeText(_context, jsonObjectData.getString("message").toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Any missing key or non-JSON body lands here, including after fields were
                    // cleared, and ends with the generic error toast.
                    e.printStackTrace();
                    Toast.makeText(_context, getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                }
                // Runs after both the success and failure branches so the progress dialog closes
                // whatever the server replied.
                cancelAlertProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Connectivity is checked again at error time so a lost connection gets the
                // no-internet message instead of a Volley error type.
                if (UtilsClass.isNetworkAvailable(_context) == true) {
                    Log.d(TAG, String.valueOf(error));
                    String msgResponse;
                    NetworkResponse response = error.networkResponse;
                    // When the server returned a body, it is read into msgResponse and the general
                    // error toast is shown. The error-type toasts below only appear when there is no body.
                    if (response != null && response.data != null) {
                        msgResponse = new String(response.data);
                        Toast.makeText(_context, getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(_context, "Oops. Netwrok error!", Toast.LENGTH_LONG).show();
                    } else if (error instanceof ServerError) {
                        Toast.makeText(_context, "Oops. Server error encoutered!", Toast.LENGTH_LONG).show();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(_context, "Oops. Authentication problem!", Toast.LENGTH_LONG).show();
                    } else if (error instanceof ParseError) {
                        // parse errors are not shown to the user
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
                // Closes the dialog on every error path, including the parse-error branch that
                // shows no toast.
                cancelAlertProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Called by Volley when it builds the body, so it sends the mobile and pass values
                // stored by the latest typeCast.
                params = new HashMap<String, String>();
                params.put("mobile", mobile);
                params.put("password", pass);
                Log.d(TAG, params.keySet().toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers = new HashMap<String, String>();
                // Volley sends the values from getParams form-encoded, so this header matches that
                // body.
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // Queued on the shared Volley queue from AppController; the callbacks come back on the
        // main thread, which lets them touch views and show toasts.
        AppController.getInstance().addToRequestQueue(userLoginRequest);
    }

    /**
     * Lawyer counterpart of UserLoginMethod, posting the same two fields to Constants.LAWYER_URL
     * and reading a data object with bar_council_number, name, payment_status and access_token.
     */
    public void lawyerLoginMethod() {
        StringRequest lawyerLoginRequest = new StringRequest(Request.Method.POST, Constants.LAWYER_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, "login response received");
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonObjectData = jsonObject.getJSONObject("response");
                    Log.d(TAG, "JSONOBJECTDATA" + jsonObjectData.getString("status"));
                    if (jsonObjectData.getString("status").equals("Success")) {
                        clearAllFields();
                        // Kept in fields so the full lawyer record and token stay available on
                        // this activity after the callback.
                        result = jsonObjectData.getJSONObject("data");
                        accessToken = result.getString("access_token");
                        // The bar council number is passed in both the first and third slots and
                        // payment_status in the fourth, tagged with the role "lawyer".
                        session.createLoginSession(result.getString("bar_council_number"),
                                result.getString("name"),
                                result.getString("bar_council_number"),
                                result.getString("payment_status"),
                                result.getString("access_token"),
                                "lawyer");
                        // finish() only marks the activity to close, so the startActivity and
                        // toast after it still run.
                        finish();
                        startActivity(new Intent(_context, LawyerDashBoard.class));
                        Toast.makeText(_context, jsonObjectData.getString("message").toString(), Toast.LENGTH_SHORT).show();
                    } else {
                        clearAllFields();
                        Toast.makeText(_context, jsonObjectData.getString("message").toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(_context, getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (UtilsClass.isNetworkAvailable(_context) == true) {
                    Log.d(TAG, String.valueOf(error));
                    String msgResponse;
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        msgResponse = new String(response.data);
                        Toast.makeText(_context, getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(_context, "Oops. Netwrok error!", Toast.LENGTH_LONG).show();
                    } else if (error instanceof ServerError) {
                        Toast.makeText(_context, "Oops. Server error encoutered!", Toast.LENGTH_LONG).show();
                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(_context, "Oops. Authentication problem!", Toast.LENGTH_LONG).show();
                    } else if (error instanceof ParseError) {
                        // parse errors are not shown to the user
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
                params = new HashMap<String, String>();
                params.put("mobile", mobile);
                params.put("password", pass);
                Log.d("Login lawyer Params", params.keySet().toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(lawyerLoginRequest);
    }

    /**
     * Posts only the mobile number to Constants.FORGOTP_URL and reports the outcome by toast; it
     * uses literal strings rather than the string resources the login calls use.
     */
    public void UserForgotPassword(){
        StringRequest forgotPassword= new StringRequest(Request.Method.POST, Constants.FORGOTP_URL,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonObjectData = jsonObject.getJSONObject("response");
                    Log.d(TAG,"JSONOBJECTDATA" + jsonObjectData.toString());
                    // On "Success" the message shown comes from the "data" key, not "message", and
                    // the activity is finished.
                    if (jsonObjectData.getString("status").equals("Success")) {
                        clearAllFields();
                        finish();
                        Toast.makeText(_context, jsonObjectData.getString("data").toString(), Toast.LENGTH_SHORT).show();
                    }else{
                        clearAllFields();
                        Toast.makeText(_context, jsonObjectData.getString("message").toString(), Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(_context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the login handlers, every error case with a connection shows the same
                // text whether or not a body came back.
                if (UtilsClass.isNetworkAvailable(_context) == true) {
                    Log.d(TAG, String.valueOf(error));
                    String msgResponse;
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        msgResponse = new String(response.data);
                        Toast.makeText(_context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(_context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(_context, "No Internet Connection available", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Only the mobile field is sent; pass is not part of this request.
                params = new HashMap<String, String>();
                params.put("mobile", mobile);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };
        // The callbacks above close the progress dialog opened in onClick before this call.
        AppController.getInstance().addToRequestQueue(forgotPassword);

    }
}
