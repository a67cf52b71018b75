/*
 * Shows a lawyer profile screen whose call, WhatsApp and email rows start contact actions. onClick
 * routes each row: calling goes through a Dexter CALL_PHONE permission check, and a permanent
 * denial opens a dialog that leads to this app's system settings page. The WhatsApp row tries the
 * regular app, then the business app, and otherwise offers an install link in a Snackbar. The
 * email row hands device information to UtilsClass.sendEmail.
 */
package com.zallario.advocatesapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.CircleImageView;
import com.zallario.advocatesapp.utils.UtilsClass;

public class ViewProfile extends AppCompatActivity implements View.OnClickListener {
    CircleImageView lawyerImage;
    LinearLayout callLayout, whatsappLayout, lawyerEmailLayout;
    TextView lawyerName, lawyerMobile, lawyerEmail,
            lawyerCategory, lawyerExperience, lawyerOfficeAddress, lawyerStandingCouncil, lawyerOtherExp, lawyerWorkedAs;
    Context _context = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_view_profile);
        // Shows the up arrow; onOptionsItemSelected treats its android.R.id.home click as a back
        // press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        callLayout = findViewById(R.id.callLayout);
        whatsappLayout = findViewById(R.id.whatsappLayout);
        lawyerEmailLayout = findViewById(R.id.EmailLayout);

        lawyerName = findViewById(R.id.lawyerNme);
        lawyerMobile = findViewById(R.id.lawyerMobile);
        lawyerEmail = findViewById(R.id.lawyerEmail);
        lawyerCategory = findViewById(R.id.lawyerCategory);
        lawyerExperience = findViewById(R.id.lawyerExperience);
        lawyerOfficeAddress = findViewById(R.id.lawyerAddress);
        lawyerStandingCouncil = findViewById(R.id.lawyerStandingCouncil);
        lawyerOtherExp = findViewById(R.id.lawyerOtherExp);
        lawyerWorkedAs = findViewById(R.id.lawyerWorkedAd);
        lawyerImage = findViewById(R.id.final_image);

        getIntent().getStringExtra("TOVP").toString();
        callLayout.setOnClickListener(this);
        whatsappLayout.setOnClickListener(this);
        lawyerEmailLayout.setOnClickListener(this);

    }

    /**
     * Shown only after a permanent denial, when the system prompt will not appear again; the
     * positive button leads to the app settings page.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        builder.setTitle(getResources().getString(R.string.prmstnrqrd));
        builder.setMessage(getResources().getString(R.string.needpermission));
        builder.setPositiveButton(getResources().getString(R.string.gotosettings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The super result is still returned after handling home, so other menu items fall through
        // to the default handling.
        return super.onOptionsItemSelected(item);
    }

    // navigating user to app settings
    private void openSettings() {
        // Opens the system details page for this app's package, where the user can grant the call
        // permission by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Started with request code 101, but no result handling for it appears in this activity.
        startActivityForResult(intent, 101);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.callLayout:
                // The call is placed only from the permission listener once CALL_PHONE is granted.
                requestCallPermission();
                break;
            case R.id.whatsappLayout:
                // Checks for the regular WhatsApp app first and the business app second; both send
                // the same number and message.
                if (UtilsClass.checkWhatsApp(_context)) {
                    UtilsClass.WhatsAppDeepLink(_context, "+915550100000", "Hi \n" + getResources().getString(R.string.foundetails));
                } else {
                    if (UtilsClass.checkBusinessWhatsApp(_context)) {
                        UtilsClass.WhatsAppDeepLink(_context, "+915550100000", "Hi \n" + getResources().getString(R.string.foundetails));
                    } else {
                        // When neither app is installed, the Snackbar's action sends the user to
                        // install WhatsApp through UtilsClass.installWhatsApp.
                        Snackbar.make(view, getResources().getString(R.string.whatsappnotinstalled), Snackbar.LENGTH_LONG).setAction(getResources().getString(R.string.install), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UtilsClass.installWhatsApp(_context);
                            }
                        }).show();
                    }
                }
                break;
            case R.id.EmailLayout:
                try {
                    // The body is built from device details; any exception is only logged, so the
                    // tap silently does nothing.
                    UtilsClass.sendEmail(_context, UtilsClass.deviceInfo(_context), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void requestCallPermission() {
        // Dexter asks for CALL_PHONE if it is not yet granted and calls exactly one of the
        // listener methods with the outcome.
        Dexter.withActivity(this)
                .withPermission(Manifest.permission.CALL_PHONE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // permission is granted, place the call
                        UtilsClass.makeAcall(ViewProfile.this, "5550100000");
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // check for permanent denial of permission
                        if (response.isPermanentlyDenied()) {
                            // A denial that is not permanent does nothing, so the user can tap the
                            // row again to get the prompt.
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues straight to the system prompt without showing any explanation
                        // first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }
}
