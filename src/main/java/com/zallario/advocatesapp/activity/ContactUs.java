/*
 * Sends a contact message built from a title, a subject picked from Constants.CONTACT_TYPES and a
 * message body, together with the mobile and email passed in as intent extras. csubject is updated
 * by the spinner listener, while ctitle and cmessage are read again on every click through
 * typeCastValues. On submit, the screen checks connectivity, then validateFileds, then shows the
 * animated loader and calls SubmitForm, which posts a form-encoded request without a token header.
 * Both Volley callbacks close the loader, and any parsed reply clears the fields whatever its
 * status.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.AppController;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.utils.UtilsClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUs extends AppCompatActivity implements View.OnClickListener{
    EditText title,message;
    Spinner subject;
    Button submitform;
    Context _context =this;
    public static final String TAG = "TAG-ContactForm";
    /**
     * ctitle and cmessage are snapshots taken on click; csubject is set only by the spinner's
     * selection listener.
     */
    String ctitle,csubject,cmessage;

    AlertDialog.Builder builder;
    AlertDialog dialog;
    ImageView customProgressIV;
    AnimationDrawable animationDrawable;
    /**
     * Rebuilt on each getParams or getHeaders call rather than reused.
     */
    HashMap<String,String> params;
    HashMap<String,String> headers;

    /**
     * Taken from the intent extras and sent as form fields with every submission.
     */
    String email, mobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        initViews();

        mobile = getIntent().getStringExtra("mobile");
        email = getIntent().getStringExtra("email");
    }

    private void initViews() {
        title = (EditText) findViewById(R.id.contacttitle);
        message = (EditText) findViewById(R.id.contactMessage);
        subject = (Spinner)findViewById(R.id.contactReason);
        submitform = (Button)findViewById(R.id.submitcontactform);

        // validateFileds rejects the entry "Select an option", so that entry in CONTACT_TYPES
        // works as a placeholder.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(_context, android.R.layout.simple_dropdown_item_1line, Constants.CONTACT_TYPES);
        subject.setAdapter(dataAdapter);

        submitform.setOnClickListener(this);

        subject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                 csubject = subject.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * getParams reads these fields later, when Volley builds the body, so they hold the text as it
     * was at click time.
     */
    public void typeCastValues(){
        ctitle = title.getText().toString();
        cmessage = message.getText().toString();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled as a back press, and every menu item is reported as handled by returning
        // true.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
    /**
     * Creates a new non-cancelable loader each time and overwrites builder and dialog, which the
     * callbacks then close through cancelAlertProgress.
     */
    public void customAlertProgress(){
        builder = new AlertDialog.Builder(_context,R.style.CustomDialog);
        LayoutInflater layoutInflater = LayoutInflater.from(_context);
        View customView =  layoutInflater.inflate(R.layout.custom_progress_alert,null,false);
        builder.setView(customView);

        customProgressIV =(ImageView)customView.findViewById(R.id.customAnimation);
        animationDrawable = (AnimationDrawable)customProgressIV.getDrawable();
        animationDrawable.setCallback(customProgressIV);
        animationDrawable.setVisible(true,true);
        animationDrawable.start();
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }
    /**
     * Must follow customAlertProgress, since builder and dialog are null until it runs.
     */
    public void cancelAlertProgress(){
        builder.setCancelable(true);
        dialog.cancel();
    }

    @Override
    protected void onDestroy() {
        // Closed here too, so a loader still showing when the screen goes does not leak its window.
        if (dialog != null) dialog.dismiss();
        super.onDestroy();
    }

    public void clearAllFields(){
        title.setText("");
        message.setText("");
        subject.setSelection(0);
    }

    @Override
    public void onClick(View v) {
        // Text is read before the id check, so validation always sees the current fields.
        typeCastValues();
        if(v.getId() ==R.id.submitcontactform){
            if(UtilsClass.isNetworkAvailable(_context)) {
                if(validateFileds()) {
                    customAlertProgress();
                    SubmitForm();
                }
            }else{
                Toast.makeText(_context, "No Internet Connection available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public boolean validateFileds(){
        boolean valid = false;
        if(ctitle.isEmpty() || ctitle.equals("") || ctitle.equalsIgnoreCase("") || ctitle.length()==0 || ctitle.equals(" ")) {
            Toast.makeText(ContactUs.this._context, "Title should not be empty", Toast.LENGTH_SHORT).show();
        }else if(csubject.equals("") || csubject.equalsIgnoreCase("") || csubject.length()==0 || csubject.equals(" ")||csubject.equals("Select an option")){
            Toast.makeText(ContactUs.this._context, "Please select an option", Toast.LENGTH_SHORT).show();
        }else if(cmessage.isEmpty() || cmessage.equals("") || cmessage.equalsIgnoreCase("") || cmessage.length()==0 || cmessage.equals(" ") || cmessage.length()< 15){
            Toast.makeText(ContactUs.this._context, "Message should contain atleast 15 characters", Toast.LENGTH_SHORT).show();
        }else{
            valid =true;
        }
        return valid;
    }

    /**
     * Posts the form to CONTACTFORM_URL through the app-wide request queue and sends only a
     * Content-Type header.
     */
    public void SubmitForm(){
        StringRequest request = new StringRequest(com.android.volley.Request.Method.POST, Constants.CONTACTFORM_URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jObj = jsonObject.getJSONObject("response");
                    Log.d(TAG,"JSONOBJECTDATA"+jObj.toString());
                    // On success the text shown comes from the "data" key; otherwise it comes from
                    // "message".
                    if(jObj.getString("status").equals("Success") ){
                        clearAllFields();
                        Toast.makeText(ContactUs.this._context, jObj.getString("data").toString(), Toast.LENGTH_SHORT).show();
                    }else{
                        // The fields are cleared even when the server reports a failure.
                        clearAllFields();
                        Toast.makeText(ContactUs.this._context, jObj.getString("message").toString(), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ContactUs.this._context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Connectivity at failure time decides between the offline toast and the generic
                // error toast.
                if(UtilsClass.isNetworkAvailable(ContactUs.this._context)) {
                    Log.d(TAG, String.valueOf(error));
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        String errorString = new String(response.data);
                        Toast.makeText(ContactUs.this._context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ContactUs.this._context, "Some error occured. Please try later", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(ContactUs.this._context, "No Internet Connection available", Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                params = new HashMap<>();
                params.put("title", ctitle);
                params.put("subject", csubject);
                // Device details from UtilsClass.deviceInfo are appended after blank lines, so the
                // server receives more than the user typed.
                params.put("message", cmessage+"\n\n\n Device Info \n\n "+ UtilsClass.deviceInfo(_context));
                params.put("mobile", mobile);
                params.put("email",email);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(request);

    }
}
