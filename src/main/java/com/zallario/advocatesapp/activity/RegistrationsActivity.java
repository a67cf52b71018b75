/*
 * Registration screen with two tabs: one shows the user registration fragment and the other the
 * lawyer one, swapped into fram_layout. The userIn flag records which fragment is showing. The
 * contact-us menu item uses that flag to read mobile and email from the matching fragment's static
 * fields. It stores them in Constants, validates them and, when they pass, opens ContactUs with
 * both as extras.
 */
package com.zallario.advocatesapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.fragments.LawyerRegistration;
import com.zallario.advocatesapp.fragments.UserRegisterationFrag;
import com.zallario.advocatesapp.utils.Constants;

public class RegistrationsActivity extends AppCompatActivity implements View.OnClickListener {

    Context _context = this;
    LinearLayout userNameLayout, passwordLayout;
    TextView usernameTv, passwordTv;
    /**
     * True while UserRegisterationFrag is shown and false for LawyerRegistration;
     * onOptionsItemSelected relies on it to pick which fragment's fields to read.
     */
    boolean userIn = true;
    FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrations);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The user tab is shown first, so the flag, the tab colours below and the first fragment
        // all start in the user state.
        userIn = true;
        userNameLayout = (LinearLayout) findViewById(R.id.usernameLayout);
        passwordLayout = (LinearLayout) findViewById(R.id.PasswordLayout);
        usernameTv = (TextView) findViewById(R.id.userNameTv);
        passwordTv = (TextView) findViewById(R.id.passWordTv);
        frameLayout = (FrameLayout) findViewById(R.id.fram_layout);
        userNameLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        usernameTv.setTextColor(_context.getResources().getColor(R.color.white));
        passwordTv.setTextColor(_context.getResources().getColor(R.color.black));
        userNameLayout.setBackgroundColor(_context.getResources().getColor(R.color.colorPrimary));
        passwordLayout.setBackground(_context.getResources().getDrawable(R.drawable.round_borders));
        replaceFragment(new UserRegisterationFrag());
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.contactus, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.contactl:
                // The fields are read through static members of the fragment classes, so what is
                // read depends on userIn matching the fragment currently shown.
                if (userIn) {
                    // The values are kept in the shared static Constants fields even when
                    // validation below rejects them.
                    Constants.CONTACT_MOBILE_NUMBER = UserRegisterationFrag.userMobile.getText().toString();
                    Constants.CONTACT_EMAIL = UserRegisterationFrag.userEmail.getText().toString();
                } else {
                    Constants.CONTACT_MOBILE_NUMBER = LawyerRegistration.userMobile.getText().toString();
                    Constants.CONTACT_EMAIL = LawyerRegistration.userEmail.getText().toString();
                }
                // When validation fails, validateFileds has already shown a toast and no screen is
                // opened.
                if (validateFileds()) {
                    startActivity(new Intent(this, ContactUs.class).putExtra("mobile", Constants.CONTACT_MOBILE_NUMBER).putExtra("email", Constants.CONTACT_EMAIL));
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order and stop at the first failure, so only one toast appears. The mobile
     * must be exactly ten digits starting with 5 to 9: "9876543210" passes, "4876543210" fails on
     * its first digit, and "98765" fails on length. Only then is the email tested, first for
     * emptiness and then against Patterns.EMAIL_ADDRESS.
     */
    public boolean validateFileds() {
        boolean filedValidiated = false;
        if (Constants.CONTACT_MOBILE_NUMBER.isEmpty() || Constants.CONTACT_MOBILE_NUMBER.equals("") || Constants.CONTACT_MOBILE_NUMBER.equalsIgnoreCase("") || Constants.CONTACT_MOBILE_NUMBER.length() == 0 || Constants.CONTACT_MOBILE_NUMBER.equals(" ")) {
            Toast.makeText(this, "Mobile Number should not be empty", Toast.LENGTH_SHORT).show();
        } else if (!Constants.CONTACT_MOBILE_NUMBER.matches("^[5-9][0-9]{9}$") || Constants.CONTACT_MOBILE_NUMBER.length() < 10) {
            Toast.makeText(this, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
        } else if (Constants.CONTACT_EMAIL.isEmpty() || Constants.CONTACT_EMAIL.equals("") || Constants.CONTACT_EMAIL.equalsIgnoreCase("") || Constants.CONTACT_EMAIL.length() == 0 || Constants.CONTACT_EMAIL.equals(" ")) {
            Toast.makeText(this, "E-mail should not be empty", Toast.LENGTH_SHORT).show();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(Constants.CONTACT_EMAIL).matches()) {
            Toast.makeText(this, "Please enter valid email address", Toast.LENGTH_SHORT).show();
        } else {
            filedValidiated = true;
        }
        return filedValidiated;
    }

    /**
     * Replaces whatever fragment is in fram_layout without adding to the back stack, so the back
     * key leaves the activity instead of returning to the other tab. The commit runs
     * asynchronously.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fram_layout, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Despite its id, this layout is the lawyer tab: it clears userIn, swaps the highlight
            // colours and shows a new LawyerRegistration.
            case R.id.PasswordLayout:
                userIn = false;
                usernameTv.setTextColor(_context.getResources().getColor(R.color.black));
                passwordTv.setTextColor(_context.getResources().getColor(R.color.white));
                userNameLayout.setBackground(_context.getResources().getDrawable(R.drawable.round_borders));
                passwordLayout.setBackgroundColor(_context.getResources().getColor(R.color.colorPrimary));
                // A new fragment instance is made on each tap, so text typed into the previously
                // shown form is not carried over.
                replaceFragment(new LawyerRegistration());
                break;
            // This layout is the user tab and restores the same state that onCreate sets up.
            case R.id.usernameLayout:
                userIn = true;
                usernameTv.setTextColor(_context.getResources().getColor(R.color.white));
                passwordTv.setTextColor(_context.getResources().getColor(R.color.black));
                userNameLayout.setBackgroundColor(_context.getResources().getColor(R.color.colorPrimary));
                passwordLayout.setBackground(_context.getResources().getDrawable(R.drawable.round_borders));
                replaceFragment(new UserRegisterationFrag());
                break;
        }
    }
}
