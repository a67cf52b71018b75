/*
 * Lets a lawyer edit their profile and post it to the server. onCreate copies the current profile
 * out of lawyerHome's static fields, initViews binds the widgets and registers listeners, and
 * setUpValues fills the form. Because the listeners are registered first, checking the loaded
 * radio buttons also sets gender and seniority and shows the matching role sections. Court,
 * category, bar association and office address are chosen on other screens, and the public static
 * selection fields carry those choices back so onResume can apply them. The menu's confirm item
 * runs typeCast, validateFields and then LawyerProfileUpdate, which sends one Volley POST under a
 * blocking progress dialog and closes the screen when the reply can be parsed.
 */
package com.zallario.advocatesapp.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.fragments.lawyerHome;
import com.zallario.advocatesapp.utils.AppController;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.utils.UtilsClass;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileUpdate extends AppCompatActivity implements View.OnClickListener {

    public static String TAG = "TAG-ProfileUpdate";
    /**
     * Filled from lawyerHome's pworkingat and pcategory and sent as typed, as practiseworkingat
     * and practisecategory. Unlike workingat and category, these have no click handler, so they
     * are not tied to a picker screen.
     */
    EditText pworkingat, pcategory;
    EditText fname, lname, raddress, telephone, mobile, email, experience, ofcaddress, workingat, category, scouncil, otherexp;
    /**
     * Text snapshot taken by typeCast. Only otherexps starts as an empty string; the rest stay
     * null until typeCast runs, so validateFields and getParams depend on typeCast having run
     * first.
     */
    String firstName, lastName, radd, tele, mob, ema, exp, ofcadrs, courtName, categoryName, standingcouncil, otherexps = "";
    private RadioGroup radioSex;
    /**
     * Set only by the radioSex listener to the checked button's label. It stays empty until a
     * button is checked, and validateFields rejects it while empty.
     */
    private String gender = "";
    EditText lbarAssociation;

    /**
     * Selection state kept in static fields, so it outlives this instance and other screens can
     * see it. onResume copies the names into the form and the ids into courtId and categoryId, and
     * getParams sends the ids.
     */
    public static String selectedCourt_Id = "";
    public static String selected_courtName = "";
    public static String selectedCat_id = "";
    public static String selectedCat_name = "";
    /**
     * Set from lawyerHome in setUpValues and sent as office_latitude and office_longitude.
     * latitude has no initial value, unlike longitude.
     */
    public static String latitude;
    public static String longitude = "";
    public static String office_address_str = "";
    /**
     * One-shot flag. onResume applies office_address_str only while this is true and then clears
     * it, so a resume without a new pick keeps whatever address the field already shows.
     */
    public static boolean isAddressSelected = false;
    /**
     * Read once in setUpValues to decide which of the three seniority buttons starts checked; it
     * is not sent to the server.
     */
    public static String lawyerSeniority = "";
    public static String selected_bar_assoc_name = "";
    public static String selected_bar_assoc_id;
    /**
     * courtId and categoryId are what validateFields checks for a chosen court and profession.
     * accessToken is passed to the picker screens as the "atoken" extra.
     */
    String courtId, categoryId, accessToken, userId;
    Spinner expSpinner;
    /**
     * Set only by the spinner listener to the selected item's text. It is appended with no
     * separator to the typed experience to form finalExp.
     */
    String yearsormonths;
    Context _context = ProfileUpdate.this;
    RadioButton experience_advocate, advocate, senior, junior, none;
    RadioGroup advocate_type;
    /**
     * Sent as experience_type. The advocate_type listener sets it from the checked button's label,
     * and it becomes empty when that label is "None" or blank.
     */
    String seniority = "";

    LinearLayout gp_linear_layout, agp_linear_layout, pp_linear_layout, app_linear_layout;
    RadioButton gp_yes, gp_no, agp_yes, agp_no, pp_yes, pp_no, app_yes, app_no;
    private RadioGroup gp_radioGrp, agp_radioGrp, pp_radioGrp, app_radioGrp;
    CheckBox gp_checkbox, agp_checkbox, pp_checkbox, app_checkbox;
    /**
     * Yes or No flag for each of the four roles. typeCast recomputes these from the radio groups
     * on every menu tap, and they are sent as gp, agp, pp and app.
     */
    String gp_bool = "No", agp_bool = "No", pp_bool = "No", app_bool = "No";

    EditText gp_startDate, gp_endDate, agp_startDate, agp_endDate, pp_startDate, pp_endDate, app_startDate, app_endDate;
    /**
     * Start and end text for the four roles. An end value is "still working" when that role's
     * checkbox is ticked, and both values are empty when the role is set to No.
     */
    String gp_fromDate_str = "", gp_endDate_str = "", agp_fromDate_str = "", agp_endDate_str = "", pp_fromDate_str = "", pp_endDate_str = "", app_fromDate_str = "", app_endDate_str = "";

    ImageView customProgressIV;
    AnimationDrawable animationDrawable;
    AlertDialog.Builder builder;
    AlertDialog dialog;

    /**
     * One listener serves all eight date fields. It writes into the shared myCalendar, so each
     * picker opens on the last date picked, or on today before any pick.
     */
    DatePickerDialog.OnDateSetListener date;
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Id of the field the next picked date is written to. Each date case in onClick sets this
     * before showing its dialog.
     */
    int editTextViewId = R.id.gp_startDate;

    /**
     * Both maps are rebuilt each time Volley asks for them, so values left from an earlier request
     * are not reused.
     */
    HashMap<String, String> params;
    HashMap<String, String> headers;

    /**
     * typeCast's experience text joined to yearsormonths, computed in onOptionsItemSelected before
     * the request is built.
     */
    String finalExp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pupdatenew);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Identity, token, court, category, seniority and bar association are read from
        // lawyerHome's static fields as they stand when this screen opens.
        accessToken = lawyerHome.accessTokenFromServer;
        userId = lawyerHome.id;
        courtId = lawyerHome.courtid;
        categoryId = lawyerHome.categoryid;
        lawyerSeniority = lawyerHome.lawyerSeniority;
        selected_bar_assoc_id = lawyerHome.barID;
        selected_bar_assoc_name = lawyerHome.barName;
        // These resets are followed by setUpValues, which puts the loaded court and category back
        // into the statics. The address text and flag stay cleared, so the first onResume does not
        // replace the loaded office address.
        selectedCourt_Id = "";
        selected_courtName = "";
        office_address_str = "";
        isAddressSelected = false;
        // initViews has to come first. setUpValues writes into the views it finds and relies on
        // its listeners to set gender and seniority and to show or hide the role sections.
        initViews();
        setUpValues();
    }

    /**
     * Builds a new builder and dialog on each call and starts the frame animation held by the
     * layout's image. The cast needs that image's drawable to be an AnimationDrawable. The dialog
     * is not cancelable, so back presses and outside taps cannot dismiss it while the request
     * runs.
     */
    public void customAlertProgress() {
        builder = new AlertDialog.Builder(_context, R.style.CustomDialog);
        View dialogView = LayoutInflater.from(_context).inflate(R.layout.custom_progress_alert, null, false);
        builder.setView(dialogView);
        customProgressIV = (ImageView) dialogView.findViewById(R.id.customAnimation);
        animationDrawable = (AnimationDrawable) customProgressIV.getDrawable();
        animationDrawable.setCallback(customProgressIV);
        animationDrawable.setVisible(true, true);
        animationDrawable.start();
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Closes the dialog created by the latest customAlertProgress call, so that method must have
     * run first; builder and dialog are null until it does. setCancelable on the builder affects
     * only dialogs it creates later, not the one being cancelled.
     */
    public void cancelAlertProgress() {
        builder.setCancelable(true);
        dialog.cancel();
    }

    /**
     * Finds every widget and registers all listeners. Every other method reads these fields, so
     * this must run before them.
     */
    public void initViews() {
        pworkingat = (EditText) findViewById(R.id.courtofpractise);
        pcategory = (EditText) findViewById(R.id.pcat);
        fname = (EditText) findViewById(R.id.fname);
        lname = (EditText) findViewById(R.id.lname);
        raddress = (EditText) findViewById(R.id.residentaddress);
        telephone = (EditText) findViewById(R.id.telephone);
        mobile = (EditText) findViewById(R.id.lmobile);
        email = (EditText) findViewById(R.id.lemail);
        experience = (EditText) findViewById(R.id.yofexp);
        ofcaddress = (EditText) findViewById(R.id.officeaddress);
        expSpinner = (Spinner) findViewById(R.id.expspiner);
        workingat = (EditText) findViewById(R.id.lworkingat);
        category = (EditText) findViewById(R.id.lcat);
        scouncil = (EditText) findViewById(R.id.lstanding);
        otherexp = (EditText) findViewById(R.id.lotherexp);
        Log.d("off_address", "" + lawyerHome.officeaddress);

        gp_radioGrp = (RadioGroup) findViewById(R.id.gp_radioGrp);
        agp_radioGrp = (RadioGroup) findViewById(R.id.agp_radioGrp);
        pp_radioGrp = (RadioGroup) findViewById(R.id.pp_radioGrp);
        app_radioGrp = (RadioGroup) findViewById(R.id.app_radioGrp);

        advocate_type = (RadioGroup) findViewById(R.id.advocate_type);
        lbarAssociation = (EditText) findViewById(R.id.lbarAssociation);
        senior = (RadioButton) findViewById(R.id.senior);
        junior = (RadioButton) findViewById(R.id.junior);
        none = (RadioButton) findViewById(R.id.none);

        radioSex = (RadioGroup) findViewById(R.id.radioSex);
        experience_advocate = (RadioButton) findViewById(R.id.experience_advocate);
        advocate = (RadioButton) findViewById(R.id.advocate);

        gp_linear_layout = (LinearLayout) findViewById(R.id.gp_linear_layout);
        agp_linear_layout = (LinearLayout) findViewById(R.id.agp_linear_layout);
        pp_linear_layout = (LinearLayout) findViewById(R.id.pp_linear_layout);
        app_linear_layout = (LinearLayout) findViewById(R.id.app_linear_layout);

        gp_checkbox = (CheckBox) findViewById(R.id.gp_checkbox);
        agp_checkbox = (CheckBox) findViewById(R.id.agp_checkbox);
        pp_checkbox = (CheckBox) findViewById(R.id.pp_checkbox);
        app_checkbox = (CheckBox) findViewById(R.id.app_checkbox);

        gp_startDate = (EditText) findViewById(R.id.gp_startDate);
        gp_endDate = (EditText) findViewById(R.id.gp_endDate);
        agp_startDate = (EditText) findViewById(R.id.agp_startDate);
        agp_endDate = (EditText) findViewById(R.id.agp_endDate);
        pp_startDate = (EditText) findViewById(R.id.pp_startDate);
        pp_endDate = (EditText) findViewById(R.id.pp_endDate);
        app_startDate = (EditText) findViewById(R.id.app_startDate);
        app_endDate = (EditText) findViewById(R.id.app_endDate);

        gp_no = (RadioButton) findViewById(R.id.gp_no);
        agp_no = (RadioButton) findViewById(R.id.agp_no);
        pp_no = (RadioButton) findViewById(R.id.pp_no);
        pp_yes = (RadioButton) findViewById(R.id.pp_yes);
        app_no = (RadioButton) findViewById(R.id.app_no);
        app_yes = (RadioButton) findViewById(R.id.app_yes);
        gp_yes = (RadioButton) findViewById(R.id.gp_yes);
        agp_yes = (RadioButton) findViewById(R.id.agp_yes);

        // Copy and paste are turned off on the fields that are meant to be filled by pickers or
        // date dialogs rather than by typing.
        UtilsClass.disableCopyPaste(category);
        UtilsClass.disableCopyPaste(workingat);
        UtilsClass.disableCopyPaste(lbarAssociation);
        UtilsClass.disableCopyPaste(ofcaddress);
        UtilsClass.disableCopyPaste(gp_startDate);
        UtilsClass.disableCopyPaste(gp_endDate);
        UtilsClass.disableCopyPaste(agp_startDate);
        UtilsClass.disableCopyPaste(agp_endDate);
        UtilsClass.disableCopyPaste(pp_startDate);
        UtilsClass.disableCopyPaste(pp_endDate);

        // These fields act as buttons. onClick switches on the view id to open a picker screen or
        // a date dialog.
        category.setOnClickListener(this);
        workingat.setOnClickListener(this);
        ofcaddress.setOnClickListener(this);

        gp_startDate.setOnClickListener(this);
        gp_endDate.setOnClickListener(this);
        agp_startDate.setOnClickListener(this);
        agp_endDate.setOnClickListener(this);
        pp_startDate.setOnClickListener(this);
        pp_endDate.setOnClickListener(this);
        app_startDate.setOnClickListener(this);
        app_endDate.setOnClickListener(this);
        lbarAssociation.setOnClickListener(this);


        // The group's checked id is looked up again on each change. A label of "None" or an empty
        // label clears seniority, so experience_type is sent empty in that case.
        advocate_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int selectedId = group.getCheckedRadioButtonId();
                RadioButton radioButton = (RadioButton) findViewById(selectedId);
                if (radioButton.getText().toString().equalsIgnoreCase("None") || radioButton.getText().toString().equalsIgnoreCase("")) {
                    seniority = "";
                } else {
                    seniority = radioButton.getText().toString();
                }
            }
        });

        // The spinner items come from Constants.EXPARY. setUpValues calling setSelection(1) also
        // reaches onItemSelected, which updates yearsormonths.
        ArrayAdapter<String> adapter3 = new ArrayAdapter<String>(_context, android.R.layout.simple_dropdown_item_1line, Constants.EXPARY);
        expSpinner.setAdapter(adapter3);
        expSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                yearsormonths = expSpinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // gender becomes the checked button's visible label, and that label is sent to the server
        // as it is.
        radioSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioSexButton = (RadioButton) findViewById(checkedId);
                gender = "" + radioSexButton.getText();
                Log.d("Gender", gender);
            }
        });

        // Choosing yes shows the role's date section and any other choice hides it with GONE.
        // Hidden fields keep their text, but typeCast ignores them unless yes is checked. The
        // other three role groups follow the same pattern.
        gp_radioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = (RadioButton) findViewById(checkedId);
                if (checkedId == R.id.gp_yes) {
                    gp_linear_layout.setVisibility(View.VISIBLE);
                } else {
                    gp_linear_layout.setVisibility(View.GONE);
                }
            }
        });

        agp_radioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = (RadioButton) findViewById(checkedId);
                if (checkedId == R.id.agp_yes) {
                    agp_linear_layout.setVisibility(View.VISIBLE);
                } else {
                    agp_linear_layout.setVisibility(View.GONE);
                }
            }
        });

        pp_radioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = (RadioButton) findViewById(checkedId);
                if (checkedId == R.id.pp_yes) {
                    pp_linear_layout.setVisibility(View.VISIBLE);
                } else {
                    pp_linear_layout.setVisibility(View.GONE);
                }
            }
        });

        app_radioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton checkedRadioButton = (RadioButton) findViewById(checkedId);
                if (checkedId == R.id.app_yes) {
                    app_linear_layout.setVisibility(View.VISIBLE);
                } else {
                    app_linear_layout.setVisibility(View.GONE);
                }
            }
        });

        // A ticked box means the role is ongoing. The end date becomes INVISIBLE, which keeps its
        // layout space, and unticking shows it again with its earlier text. The same applies to
        // the other three roles.
        gp_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    gp_endDate.setVisibility(View.INVISIBLE);
                } else {
                    gp_endDate.setVisibility(View.VISIBLE);
                }
            }
        });

        agp_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    agp_endDate.setVisibility(View.INVISIBLE);
                } else {
                    agp_endDate.setVisibility(View.VISIBLE);
                }
            }
        });

        pp_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    pp_endDate.setVisibility(View.INVISIBLE);
                } else {
                    pp_endDate.setVisibility(View.VISIBLE);
                }
            }
        });

        app_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    app_endDate.setVisibility(View.INVISIBLE);
                } else {
                    app_endDate.setVisibility(View.VISIBLE);
                }
            }
        });

        date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Month values from the picker are zero-based, which matches Calendar.MONTH, so
                // they can be set without adjustment.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();

            }
        };
    }

    /**
     * Formats the shared calendar as MM/dd/yy, with a two-digit month, day and year separated by
     * slashes. Locale.US keeps ASCII digits whatever the device locale is. Dates loaded from the
     * profile are shown as stored; only newly picked dates take this form.
     */
    private void updateLabel() {

        String myFormat = "MM/dd/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        // Writes the picked date into the field whose picker was last opened
        EditText edittext = (EditText) findViewById(editTextViewId);
        edittext.setText(sdf.format(myCalendar.getTime()));

    }


    /**
     * Copies the loaded profile from lawyerHome into the form and the selection statics. It must
     * follow initViews, and it must run before the first onResume, which then reads the statics it
     * sets.
     */
    private void setUpValues() {
        fname.setText(lawyerHome.fname);
        lname.setText(lawyerHome.lname);
        raddress.setText(lawyerHome.raddress);
        telephone.setText(lawyerHome.telephone);
        mobile.setText(lawyerHome.mobile);
        email.setText(lawyerHome.email);
        ofcaddress.setText(lawyerHome.officeaddress);
        workingat.setText(lawyerHome.courtname);
        category.setText(lawyerHome.categoryaname);
        scouncil.setText(lawyerHome.standingcouncil);
        otherexp.setText(lawyerHome.otherexperiences);
        pworkingat.setText(lawyerHome.pworkingat);
        pcategory.setText(lawyerHome.pcategory);

        // A stored "Lawyer" checks the senior button, "Designated senior counsel" checks junior,
        // and an empty value checks none; any other value leaves the group as the layout set it.
        // Checking a button fires the advocate_type listener, so seniority takes that button's
        // label, not the stored string.
        if (lawyerSeniority.equalsIgnoreCase("Lawyer") || lawyerSeniority.equals("Lawyer")) {
            senior.setChecked(true);
            junior.setChecked(false);
            none.setChecked(false);
        } else if (lawyerSeniority.equalsIgnoreCase("Designated senior counsel") || lawyerSeniority.equals("Designated senior counsel")) {
            senior.setChecked(false);
            junior.setChecked(true);
            none.setChecked(false);
        } else if (lawyerSeniority.equalsIgnoreCase("") || lawyerSeniority.equals("")) {
            senior.setChecked(false);
            junior.setChecked(false);
            none.setChecked(true);
        }

        // Kept as loaded and sent back unchanged unless something else updates these statics
        // before submitting.
        latitude = lawyerHome.office_latitude;
        longitude = lawyerHome.office_longitude;

        String years_ofexperience = "";
        // Strips the unit from the stored text, so "5 Years" becomes "5 " after lowercasing. Text
        // with neither unit leaves the experience field empty. A stored months unit is selected
        // in the spinner; otherwise it stays on years.
        if (lawyerHome.yearsexperience.toLowerCase().contains("years")) {
            years_ofexperience = lawyerHome.yearsexperience.toLowerCase().replace("years", "");
        } else if (lawyerHome.yearsexperience.toLowerCase().contains("months")) {
            years_ofexperience = lawyerHome.yearsexperience.toLowerCase().replace("months", "");
            expSpinner.setSelection(1);
        }

        // Shows the number left after the unit is stripped. For example, "5 Years" becomes "5 "
        // with its trailing space, and typeCast later reads that space back.
        experience.setText(years_ofexperience);
        // Any value other than Male or Female, including an empty one, checks the Others button.
        // The radioSex listener then sets gender to that button's label.
        if (lawyerHome.gender.equalsIgnoreCase("Male")) {
            RadioButton radio = (RadioButton) findViewById(R.id.radioMale);
            radio.setChecked(true);
        } else if (lawyerHome.gender.equalsIgnoreCase("Female")) {
            RadioButton radio = (RadioButton) findViewById(R.id.radioFemale);
            radio.setChecked(true);

        } else {
            RadioButton radio = (RadioButton) findViewById(R.id.radioOthers);
            radio.setChecked(true);
        }

        // Only a stored "Yes" restores a role. Its section is shown and its start date filled.
        // "still working" ticks the checkbox, whose listener hides the end field and leaves it
        // blank; any other end value is put in the end field. The three blocks below do the same
        // for agp, pp and app.
        if (lawyerHome.gp.equalsIgnoreCase("Yes")) {
            gp_yes.setChecked(true);
            gp_linear_layout.setVisibility(View.VISIBLE);
            gp_startDate.setText(lawyerHome.gp_from_experience);
            if (lawyerHome.gp_to_experience.equalsIgnoreCase("still working")) {
                gp_checkbox.setChecked(true);
            } else {
                gp_endDate.setText(lawyerHome.gp_to_experience);
            }
        }

        if (lawyerHome.agp.equalsIgnoreCase("Yes")) {
            agp_yes.setChecked(true);
            agp_linear_layout.setVisibility(View.VISIBLE);
            agp_startDate.setText(lawyerHome.agp_from_experience);
            if (lawyerHome.agp_to_experience.equalsIgnoreCase("still working")) {
                agp_checkbox.setChecked(true);
            } else {
                agp_endDate.setText(lawyerHome.agp_to_experience);
            }
        }

        if (lawyerHome.pp.equalsIgnoreCase("Yes")) {
            pp_yes.setChecked(true);
            pp_linear_layout.setVisibility(View.VISIBLE);
            pp_startDate.setText(lawyerHome.pp_from_experience);
            if (lawyerHome.pp_to_experience.equalsIgnoreCase("still working")) {
                pp_checkbox.setChecked(true);
            } else {
                pp_endDate.setText(lawyerHome.pp_to_experience);
            }
        }

        if (lawyerHome.app.equalsIgnoreCase("Yes")) {
            app_yes.setChecked(true);
            app_linear_layout.setVisibility(View.VISIBLE);
            app_startDate.setText(lawyerHome.app_from_experience);
            if (lawyerHome.app_to_experience.equalsIgnoreCase("still working")) {
                app_checkbox.setChecked(true);
            } else {
                app_endDate.setText(lawyerHome.app_to_experience);
            }
        }

        // Puts the loaded ids and names back into the statics after onCreate cleared them. The
        // first onResume displays them, and getParams sends them unless a picker screen replaces
        // them.
        selectedCourt_Id = lawyerHome.courtid;
        selected_courtName = lawyerHome.courtname;
        selectedCat_id = lawyerHome.categoryid;
        selectedCat_name = lawyerHome.categoryaname;
        categoryId = lawyerHome.categoryid;
        courtId = lawyerHome.courtid;
        selected_bar_assoc_name = lawyerHome.barName;
        selected_bar_assoc_id = lawyerHome.barID;
    }

    /**
     * Reads every form field into the string fields that validateFields and getParams use. It is
     * called on each menu tap, so the values reflect the form at that moment.
     */
    public void typeCast() {
        firstName = fname.getText().toString();
        lastName = lname.getText().toString();
        radd = raddress.getText().toString();
        tele = telephone.getText().toString();
        mob = mobile.getText().toString();
        ema = email.getText().toString();
        exp = experience.getText().toString();
        ofcadrs = ofcaddress.getText().toString();
        courtName = workingat.getText().toString();
        categoryName = category.getText().toString();
        standingcouncil = scouncil.getText().toString();
        otherexps = otherexp.getText().toString();
        pwrkng = pworkingat.getText().toString();
        pcat = pcategory.getText().toString();

        // A role counts only when its yes button is checked. The start date is trimmed, and the
        // end is either "still working" when the box is ticked or the end field's text. Otherwise
        // the flag is "No" and both dates are sent empty. The other three blocks repeat this.
        if (gp_radioGrp.getCheckedRadioButtonId() == R.id.gp_yes) {
            gp_bool = "Yes";
            gp_fromDate_str = gp_startDate.getText().toString().trim();
            if (gp_checkbox.isChecked()) {
                gp_endDate_str = "still working";
            } else {
                gp_endDate_str = gp_endDate.getText().toString();
            }
        } else {
            gp_bool = "No";
            gp_fromDate_str = "";
            gp_endDate_str = "";
        }


        if (agp_radioGrp.getCheckedRadioButtonId() == R.id.agp_yes) {
            agp_bool = "Yes";
            agp_fromDate_str = agp_startDate.getText().toString().trim();
            if (agp_checkbox.isChecked()) {
                agp_endDate_str = "still working";
            } else {
                agp_endDate_str = agp_endDate.getText().toString();
            }
        } else {
            agp_bool = "No";
            agp_fromDate_str = "";
            agp_endDate_str = "";
        }


        if (pp_radioGrp.getCheckedRadioButtonId() == R.id.pp_yes) {
            pp_bool = "Yes";
            pp_fromDate_str = pp_startDate.getText().toString().trim();
            if (pp_checkbox.isChecked()) {
                pp_endDate_str = "still working";
            } else {
                pp_endDate_str = pp_endDate.getText().toString();
            }
        } else {
            pp_bool = "No";
            pp_fromDate_str = "";
            pp_endDate_str = "";
        }


        if (app_radioGrp.getCheckedRadioButtonId() == R.id.app_yes) {
            app_bool = "Yes";
            app_fromDate_str = app_startDate.getText().toString().trim();
            if (app_checkbox.isChecked()) {
                app_endDate_str = "still working";
            } else {
                app_endDate_str = app_endDate.getText().toString();
            }
        } else {
            app_bool = "No";
            app_fromDate_str = "";
            app_endDate_str = "";
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ok_menu, menu);
        return true;
    }

    /**
     * Requires typeCast to have run first, since this reads the firstName to ofcadrs fields it fills.
     * Checks stop at the first failure and show a single toast, so the order of the branches is
     * the order the messages appear in.
     */
    public boolean validateFields() {
        // Each blank test here amounts to empty or exactly one space. Text made of two or more
        // spaces, or padded with spaces, passes.
        if (firstName.isEmpty() || firstName.equals("") || firstName.equalsIgnoreCase("") || firstName.length() == 0 || firstName.equals(" ")) {
            Toast.makeText(_context, "First Name should not be empty", Toast.LENGTH_SHORT).show();
            return false;
        } else if (lastName.isEmpty() || lastName.equals("") || lastName.equalsIgnoreCase("") || lastName.length() == 0 || lastName.equals(" ")) {
            Toast.makeText(_context, "Last Name should not be empty", Toast.LENGTH_SHORT).show();
            return false;
        } else if (radd.isEmpty() || radd.equals("") || radd.equalsIgnoreCase("") || radd.length() == 0 || radd.equals(" ")) {
            Toast.makeText(_context, "Resident Address should not be empty", Toast.LENGTH_SHORT).show();
            return false;
        } else if (gender.isEmpty()) {
            Toast.makeText(_context, "Please select Gender", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mob.isEmpty() || mob.equals("") || mob.equalsIgnoreCase("") || mob.length() == 0 || mob.equals(" ")) {
            Toast.makeText(_context, "Mobile Number should not be empty", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!mob.matches("^[5-9][0-9]{9}$") || mob.length() < 10) {
            Toast.makeText(_context, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ema.isEmpty() || ema.equals("") || ema.equalsIgnoreCase("") || ema.length() == 0 || ema.equals(" ")) {
            Toast.makeText(_context, "E-mail should not be empty", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(ema).matches()) {
            Toast.makeText(_context, "Please enter valid email address", Toast.LENGTH_SHORT).show();
            return false;
        } else if (courtName.isEmpty() || courtName.equals("") || courtName.equalsIgnoreCase("") || courtName.length() == 0 || courtName.equals(" ") || courtId.equals("") || courtId.equalsIgnoreCase("") || courtId.length() == 0) {
            Toast.makeText(_context, "Please select a court", Toast.LENGTH_SHORT).show();
            return false;
        } else if (categoryName.isEmpty() || categoryName.equals("") || categoryName.equalsIgnoreCase("") || categoryName.length() == 0 || categoryName.equals(" ") || categoryId.equals("") || categoryId.equalsIgnoreCase("") || categoryId.length() == 0) {
            Toast.makeText(_context, "Please select your profession", Toast.LENGTH_SHORT).show();
            return false;
        } else if (exp.isEmpty() || exp.equals("") || exp.equalsIgnoreCase("") || exp.length() == 0 || exp.equals(" ")) {
            Toast.makeText(_context, "Experience should not be empty", Toast.LENGTH_SHORT).show();
            return false;
        } else if (ofcadrs.isEmpty() || ofcadrs.equals("") || ofcadrs.equalsIgnoreCase("") || ofcadrs.length() == 0 || ofcadrs.equals(" ")) {
            Toast.makeText(_context, "Please enter your office address", Toast.LENGTH_SHORT).show();
            return false;
        } else if (gp_radioGrp.getCheckedRadioButtonId() == R.id.gp_yes || agp_radioGrp.getCheckedRadioButtonId() == R.id.agp_yes || pp_radioGrp.getCheckedRadioButtonId() == R.id.pp_yes || app_radioGrp.getCheckedRadioButtonId() == R.id.app_yes) {
            if (gp_radioGrp.getCheckedRadioButtonId() == R.id.gp_yes) {
                if (gp_startDate.getText().toString().trim().isEmpty()) {
                    Toast.makeText(_context, "Please enter your GP start date", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (!gp_checkbox.isChecked() && gp_endDate.getText().toString().trim().isEmpty()) {
                    Toast.makeText(_context, "Please enter your GP end date", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            if (agp_radioGrp.getCheckedRadioButtonId() == R.id.agp_yes) {
                if (agp_startDate.getText().toString().trim().isEmpty()) {
                    Toast.makeText(_context, "Please enter your AGP start date", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (!agp_checkbox.isChecked() && agp_endDate.getText().toString().trim().isEmpty()) {
                    Toast.makeText(_context, "Please enter your AGP end date", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            if (pp_radioGrp.getCheckedRadioButtonId() == R.id.pp_yes) {
                if (pp_startDate.getText().toString().trim().isEmpty()) {
                    Toast.makeText(_context, "Please enter your PP start date", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (!pp_checkbox.isChecked() && pp_endDate.getText().toString().trim().isEmpty()) {
                    Toast.makeText(_context, "Please enter your PP end date", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            if (app_radioGrp.getCheckedRadioButtonId() == R.id.app_yes) {
                if (app_startDate.getText().toString().trim().isEmpty()) {
                    Toast.makeText(_context, "Please enter your APP start date", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (!app_checkbox.isChecked() && app_endDate.getText().toString().trim().isEmpty()) {
                    Toast.makeText(_context, "Please enter your APP end date", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Text of the two practice fields, filled by typeCast and sent as practiseworkingat and
     * practisecategory.
     */
    String pwrkng, pcat = "";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // typeCast and finalExp run for every menu item, including Up navigation. For example, an
        // experience of "5 " plus the selected spinner text gives "5 " followed by that text.
        typeCast();
        finalExp = exp + yearsormonths;

        switch (item.getItemId()) {
            case R.id.Okie:
                // The network is checked before validation, so when offline only the no-internet
                // toast appears, not field errors.
                if (UtilsClass.isNetworkAvailable(_context)) {
                    if (validateFields()) {
                        // The blocking dialog is shown before the request is queued. Both the
                        // response and error listeners close it.
                        customAlertProgress();
                        LawyerProfileUpdate();
                    }
                } else {
                    Toast.makeText(_context, getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }
                break;
            // Leaving through Up marks the lawyers page as not needing a refresh, the same as the
            // back key does.
            case android.R.id.home:
                Constants.REFRESH_LAWYERSPAGE = "no";
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after onCreate and again each time a picker screen closes. It copies the static
     * selections into the form, which is also how the bar association name is first shown, since
     * setUpValues does not set that field.
     */
    @Override
    protected void onResume() {
        super.onResume();
        workingat.setText("" + selected_courtName);
        lbarAssociation.setText("" + selected_bar_assoc_name);
        category.setText("" + selectedCat_name);
        // The flag is cleared before the address is applied, so a later resume without a new pick
        // leaves any address already in the field.
        if (isAddressSelected) {
            isAddressSelected = false;
            ofcaddress.setText("" + office_address_str);
        }
        // Copying the ids back is what lets validateFields accept a court or category chosen on
        // another screen.
        courtId = selectedCourt_Id;
        categoryId = selectedCat_id;
    }

    /**
     * The refresh flag is set after super.onBackPressed, so every back exit leaves it at "no".
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.REFRESH_LAWYERSPAGE = "no";
    }

    /**
     * Opens the screen or date dialog that matches the tapped field. The picker screens report
     * their choices back through this class's static fields, which onResume reads.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // courtId is reset to the profile's court before leaving. On return, onResume replaces
            // it with selectedCourt_Id. A static caller marker is set on CourtFilters before it
            // starts.
            case R.id.lworkingat:
                courtId = lawyerHome.courtid;
                CourtFilters.commingFrom = "ProfileUpdate";
                startActivity(new Intent(ProfileUpdate.this, CourtFilters.class).putExtra("atoken", accessToken));
                break;
            // The caller marker is set on BarAssocFilter, while the screen started is
            // AdminBarAssociationFilter. Only the static id is reset here.
            case R.id.lbarAssociation:
                selected_bar_assoc_id = lawyerHome.barID;
                BarAssocFilter.commingFrom = "ProfileUpdate";
                startActivity(new Intent(ProfileUpdate.this, AdminBarAssociationFilter.class).putExtra("atoken", accessToken));
                break;
            case R.id.lcat:
                categoryId = lawyerHome.categoryid;
                intent = new Intent(ProfileUpdate.this, FilterScreen.class).putExtra("atoken", accessToken);
                startActivity(intent);
                break;
            // The map screen gets no token extra. Its result reaches this form through
            // office_address_str and isAddressSelected.
            case R.id.officeaddress:
                Intent intent1 = new Intent(ProfileUpdate.this, Maps.class);
                startActivity(intent1);
                break;
            // The target field id is recorded before the dialog opens, so updateLabel writes the
            // picked date into this field. The dialog starts at the shared calendar's date, and
            // future dates cannot be picked. The seven cases below follow the same steps.
            case R.id.gp_startDate:
                editTextViewId = R.id.gp_startDate;
                DatePickerDialog datePickerDialog = new DatePickerDialog(ProfileUpdate.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                break;
            case R.id.gp_endDate:
                editTextViewId = R.id.gp_endDate;
                DatePickerDialog datePickerDialog1 = new DatePickerDialog(ProfileUpdate.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog1.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog1.show();
                break;
            case R.id.agp_startDate:
                editTextViewId = R.id.agp_startDate;
                DatePickerDialog datePickerDialog2 = new DatePickerDialog(ProfileUpdate.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog2.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog2.show();
                break;
            case R.id.agp_endDate:
                editTextViewId = R.id.agp_endDate;
                DatePickerDialog datePickerDialog3 = new DatePickerDialog(ProfileUpdate.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog3.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog3.show();
                break;
            case R.id.pp_startDate:
                editTextViewId = R.id.pp_startDate;
                DatePickerDialog datePickerDialog4 = new DatePickerDialog(ProfileUpdate.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog4.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog4.show();
                break;
            case R.id.pp_endDate:
                editTextViewId = R.id.pp_endDate;
                DatePickerDialog datePickerDialog5 = new DatePickerDialog(ProfileUpdate.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog5.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog5.show();
                break;
            case R.id.app_startDate:
                editTextViewId = R.id.app_startDate;
                DatePickerDialog datePickerDialog6 = new DatePickerDialog(ProfileUpdate.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog6.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog6.show();
                break;
            case R.id.app_endDate:
                editTextViewId = R.id.app_endDate;
                DatePickerDialog datePickerDialog7 = new DatePickerDialog(ProfileUpdate.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog7.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog7.show();
                break;
        }
    }

    /**
     * Queues one form-encoded POST to Constants.PROFILEUPDATE. Volley builds the body from
     * getParams and the headers from getHeaders when it sends the request, reading the fields
     * typeCast filled.
     */
    public void LawyerProfileUpdate() {
        StringRequest userRequest = new StringRequest(com.android.volley.Request.Method.POST, Constants.PROFILEUPDATE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response.toString());
                        JSONObject jsonObject;
                        try {
                            // The body must be an object whose "response" object has "status" and
                            // "message". A missing key or a non-JSON body throws JSONException and
                            // is handled below.
                            jsonObject = new JSONObject(response).getJSONObject("response");
                            Log.d(TAG, "JSONOBJECTDATA" + jsonObject.toString());
                            // Only an exact, case-sensitive "Success" sets the refresh flag to
                            // "yes". Any other status also closes the screen, with the flag at
                            // "no", and shows the server's message.
                            if (jsonObject.getString("status").equals("Success")) {
                                Constants.REFRESH_LAWYERSPAGE = "yes";
                                ProfileUpdate.this.finish();
                                Toast.makeText(_context, jsonObject.getString("message").toString(), Toast.LENGTH_SHORT).show();
                            } else {
                                ProfileUpdate.this.finish();
                                Constants.REFRESH_LAWYERSPAGE = "no";
                                Toast.makeText(_context, jsonObject.getString("message").toString(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A body without the expected keys shows the general error message
                            // and leaves the screen open. The dialog is still dismissed below.
                            e.printStackTrace();
                            Toast.makeText(_context, getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                        }
                        // The dialog is dismissed after every path through the parse, whether it
                        // succeeded or not.
                        cancelAlertProgress();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network state is checked again when the error arrives, so the user sees the
                // no-internet message instead of the error type when the device is offline.
                if (UtilsClass.isNetworkAvailable(_context)) {
                    Log.d(TAG, String.valueOf(error));
                    NetworkResponse networkResponse = error.networkResponse;
                    // Any error that carries a response body gets the general message. The
                    // error-type checks below run only when there is no body. A ParseError shows
                    // no toast at all.
                    if (networkResponse != null && networkResponse.data != null) {
                        String jsonError = new String(networkResponse.data);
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
                // The dialog is closed whatever kind of error occurred, so the screen becomes
                // usable again.
                cancelAlertProgress();
            }
        }) {

            // Volley calls this when building the request body. The values come from typeCast, the
            // listeners and the statics as they are at send time, not when the menu was tapped.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                params = new HashMap<>();
                params.put("first_name", firstName);
                params.put("last_name", lastName);
                params.put("mobile", mob);
                params.put("telephone", tele);
                params.put("email", ema);
                params.put("gender", gender);
                // Court and category are sent from the static selections, which onResume keeps
                // equal to courtId and categoryId.
                params.put("court_details", selectedCourt_Id);
                params.put("category_id", selectedCat_id);
                params.put("residential_address", radd);
                params.put("office_address", ofcadrs);
                params.put("standing_council", standingcouncil);
                params.put("other_experince", otherexps);
                // The years-or-months text is sent with the experience number in a single field,
                // which is how setUpValues later recovers the unit.
                params.put("years_of_experience", finalExp);
                params.put("profile_updated", "yes");
                params.put("country", "");
                params.put("state", "");
                params.put("city", "");
                params.put("gp", gp_bool);
                params.put("agp", agp_bool);
                params.put("pp", pp_bool);
                params.put("app", app_bool);
                params.put("gp_from_experience", gp_fromDate_str);
                params.put("gp_to_experience", gp_endDate_str);
                params.put("agp_from_experience", agp_fromDate_str);
                params.put("agp_to_experience", agp_endDate_str);
                params.put("pp_from_experience", pp_fromDate_str);
                params.put("pp_to_experience", pp_endDate_str);
                params.put("app_from_experience", app_fromDate_str);
                params.put("app_to_experience", app_endDate_str);
                // The coordinates are taken from the statics, which setUpValues loaded from the
                // profile.
                params.put("office_latitude", latitude);
                params.put("office_longitude", longitude);
                params.put("experience_type", seniority);
                params.put("practiseworkingat", pwrkng);
                params.put("practisecategory", pcat);
                params.put("barassociation_id", selected_bar_assoc_id);

                Log.d("updateParams", "" + params);
                return params;
            }

            // The token is read from lawyerHome at send time rather than from the accessToken
            // field captured in onCreate.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("usertoken", lawyerHome.accessTokenFromServer);
                return headers;
            }
        };
        // Volley runs the request off the main thread and delivers both callbacks on the main
        // thread, where they show toasts, close the dialog and finish the activity.
        AppController.getInstance().addToRequestQueue(userRequest);
    }
}
