/*
 * Shows one lawyer's profile, taken from the static list mList at the static index position, and
 * offers call, WhatsApp, SMS, mail, map and share actions for that lawyer. onCreate binds the
 * views and registers this activity as the click listener. When the list has entries, setLayouts
 * then builds the gallery thumbnails and wires three collapsible sections, and setData fills the
 * text, status colours and photo. Call, WhatsApp and SMS require the lawyer's payment status to be
 * YES (any case) and the DND status not to be Yes; maps and mail check only payment, and share
 * checks neither. WhatsApp and mail first show a non-cancelable progress dialog for
 * Constants.THREAD_TIMEOUT milliseconds, and calls go through a runtime CALL_PHONE permission
 * request.
 */
package com.zallario.advocatesapp.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.aakira.expandablelayout.ExpandableLayout;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.github.aakira.expandablelayout.Utils;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.adapter.GalleryAdapter;
import com.zallario.advocatesapp.adapter.LawyerProfileview_inUserAdapter;
import com.zallario.advocatesapp.adapter.SlideshowDialogFragment;
import com.zallario.advocatesapp.models.Model;
import com.zallario.advocatesapp.utils.UtilsClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the five contact buttons and the share icon; onClick dispatches
 * on the view id, and every branch reads the lawyer at mList.get(position).
 */
public class LawyerProfileView extends AppCompatActivity implements View.OnClickListener {
    TextView title, titleLabel, name, bar_counncile_no, resident_address, telephone_no, mobile, email_address,
            working_at, category, yearlawyexp, office_address, lawyerNme, LawName, LawAddress, LawMail, LawApoointmentFee,
            designation, standing_council, experience, worked_as;

    ImageButton callButton, whatsappButton, mapsButton, mailButton, lahoSMS;
    RelativeLayout profession_layout, other_layout;
    ImageView final_image, share;
    public ExpandableLinearLayout expandableLayout, professional_expandableLayout, others_expandableLayout;
    RelativeLayout button, button1,button2,button3;
    /**
     * Keyed by the lawyer index, not by section, so all three expandable sections read and write
     * the same entry: opening or closing any one records that state for the current lawyer. It is
     * held only by this activity instance and starts empty, so get returns false until a section
     * opens.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();
    /**
     * Set by the caller before this activity starts. onCreate closes the screen while mList is
     * null, and position must be a valid index into it whenever any handler below runs.
     */
    public static ArrayList<Model> mList;
    public static int position;
    /**
     * Compared ignoring case with boardmembers in setData; only that value shows the designation
     * row, and any other value, including the default empty string, hides it.
     */
    public static String commingFrom = "";
    /**
     * Replaced on each setLayouts call with the comma-split pieces of the lawyer's gallery string.
     */
    String[] galleryImages = {""};
    /**
     * The appointment fee as displayed, built in setData: either the raw Not Set text or the
     * amount with a currency suffix.
     */
    String newApointment = "";
    RecyclerView imagesListView;
    LinearLayout transparent_layer,designation_layout;
    ImageView customProgressIV;
    AnimationDrawable animationDrawable;
    /**
     * builder and dialog are set only by customAlertProgress and read by cancelAlertProgress, so
     * cancelAlertProgress needs a prior customAlertProgress call on this instance.
     */
    AlertDialog.Builder builder;
    AlertDialog dialog;
    double targetlat, targetlong;
    /**
     * Full image URLs built in setLayouts. The same list backs the thumbnail adapter and goes into
     * the slideshow bundle, so taps open the images the strip shows.
     */
    ArrayList<String> galleryImagesList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lawyer_profile_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        title = toolbar.findViewById(R.id.title);
        titleLabel = toolbar.findViewById(R.id.titleLabel);
        name = findViewById(R.id.name);
        bar_counncile_no = findViewById(R.id.bar_counncile_no);
        resident_address = findViewById(R.id.resident_address);
        telephone_no = findViewById(R.id.telephone_no);
        mobile = findViewById(R.id.mobile);
        email_address = findViewById(R.id.email_address);
        working_at = findViewById(R.id.working_at);
        category = findViewById(R.id.category);
        yearlawyexp = findViewById(R.id.yearlawyexp);
        office_address = findViewById(R.id.office_address);
        final_image = findViewById(R.id.final_image);
        lawyerNme = findViewById(R.id.lawyerNme);
        LawName = findViewById(R.id.LawName);
        LawAddress = findViewById(R.id.LawAddress);
        LawMail = findViewById(R.id.LawMail);
        LawApoointmentFee = findViewById(R.id.LawApoointmentFee);
        designation = findViewById(R.id.designation);
        expandableLayout = findViewById(R.id.expandableLayout);
        professional_expandableLayout = findViewById(R.id.Professional_expandableLayout);
        others_expandableLayout=findViewById(R.id.other_expandableLayout);
        standing_council = findViewById(R.id.standing_council);
        experience = findViewById(R.id.experience);
        transparent_layer = findViewById(R.id.transparent_layer);
        designation_layout=findViewById(R.id.designation_layout);
        // Buttons
        callButton = findViewById(R.id.lahoCall);
        whatsappButton = findViewById(R.id.lahoWhatsapp);
        mapsButton = findViewById(R.id.lahoMaps);
        mailButton = findViewById(R.id.lahoMail);
        lahoSMS = findViewById(R.id.lahoSMS);
        worked_as=findViewById(R.id.worked_as);
        //Sharing lawyers information
        share = findViewById(R.id.share);
        imagesListView = findViewById(R.id.image_list);
        // A horizontal, non-reversed list, so thumbnails run left to right in the order the
        // gallery string names them.
        imagesListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        //Initialize expandable Layouts
        button =findViewById(R.id.button);
        button1 = (RelativeLayout) findViewById(R.id.button1);
        profession_layout=(RelativeLayout)findViewById(R.id.profession_layout);
        other_layout=(RelativeLayout)findViewById(R.id.other_layout);
        button2 = (RelativeLayout) findViewById(R.id.button2);
        button3 = (RelativeLayout) findViewById(R.id.button3);

        //initialize callbacks
        callButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        mapsButton.setOnClickListener(this);
        mailButton.setOnClickListener(this);
        //sharing Lawyer information
        share.setOnClickListener(this);
        lahoSMS.setOnClickListener(this);

        // A screen the system recreates after its process was killed finds the static list null;
        // with no lawyer to show, it closes.
        if (mList == null) {
            finish();
            return;
        }
        // An empty list skips both setup steps, leaving every view with its inflated defaults
        // while the button listeners above stay registered. setLayouts runs before setData, but
        // neither reads the other's results.
        if (mList.size() != 0) {
            setLayouts();
            Log.d("Lawyer name", mList.get(position).getLawyerFirstName());
            setData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.lawyer_profile_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Both cases break out to the super call, so this returns the superclass result for every
        // item rather than true.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.gallery:
                Log.d("Gallery Images", mList.get(position).getLawyerGalleryImages());
                // The gallery opens only with a network connection and a non-empty gallery string.
                // Gallery receives the raw comma-separated string, not the URLs built in
                // setLayouts, and from is set to user.
                if (UtilsClass.isNetworkAvailable(this)) {
                    if (mList.get(position).getLawyerGalleryImages().equals("")) {
                        UtilsClass.showToast(this, "lawyer hasn't uploaded gallery images");
                    } else {
                        Intent intent = new Intent(this, Gallery.class);
                        intent.putExtra("galleryimages", mList.get(position).getLawyerGalleryImages());
                        intent.putExtra("from", "user");
                        startActivity(intent);
                    }
                } else {
                    UtilsClass.showToast(this, getResources().getString(R.string.nointernet));
                }
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Needs a non-empty mList and a valid position, because it reads the lawyer's gallery string
     * and uses position as the key into expandState for all three sections.
     */
    public void setLayouts() {
        /**
         * Initialize the Expandable Layouts.
         */
        expandableLayout.setInRecyclerView(false);
        expandableLayout.setInterpolator(Utils.createInterpolator(1));
        // On a fresh activity expandState is empty, so this passes false and the section starts
        // collapsed.
        expandableLayout.setExpanded(expandState.get(position));
        // Example: the string "a b.jpg,c.jpg" splits into two names; the space becomes %20, giving
        // LAWYER_PROFILE_PIC + "/gallery/a%20b.jpg" and LAWYER_PROFILE_PIC + "/gallery/c.jpg". An
        // empty string splits into one empty name and so yields one URL ending in /gallery/.
        galleryImages = mList.get(position).getLawyerGalleryImages().split(",");
        // Clearing first keeps a repeated call from appending the same URLs again.
        galleryImagesList.clear();
        for (String imageName : galleryImages) {
            imageName = imageName.replaceAll(" ", "%20");
            galleryImagesList.add(Constants.LAWYER_PROFILE_PIC + "/gallery/" + imageName);
            Log.d("Separated Images", imageName);
        }
        // String.split drops trailing empty pieces, so the array is empty only for input such as a
        // lone comma; then no adapter is attached.
        if (galleryImages.length > 0) {
            LawyerProfileview_inUserAdapter mAdapter = new LawyerProfileview_inUserAdapter(getApplicationContext(), galleryImagesList);
            imagesListView.setAdapter(mAdapter);
        }
        imagesListView.setItemAnimator(new DefaultItemAnimator());

        // The position parameter of onClick is the tapped thumbnail index and shadows the static
        // lawyer index; the slideshow starts at that image in galleryImagesList.
        imagesListView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getApplicationContext(), imagesListView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("images", galleryImagesList);
                bundle.putInt("position", position);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                newFragment.setArguments(bundle);
                newFragment.show(ft, "slideshow");
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // onPreOpen and onPreClose run as the section begins to open or close: they animate
        // button1 between 0 and 180 degrees and store true or false under the lawyer index.
        expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onPreOpen() {
                createRotateAnimator(button1, 0f, 180f).start();
                expandState.put(position, true);
            }

            @Override
            public void onPreClose() {
                createRotateAnimator(button1, 180f, 0f).start();
                expandState.put(position, false);
            }
        });
        // Sets the starting angle from the saved state: 180 degrees when expandState holds true
        // for this lawyer, 0 otherwise. Tapping button toggles the first section.
        button.setRotation(expandState.get(position) ? 180f : 0f);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickButton(expandableLayout);
            }
        });

        // Same wiring as the first section: button2 is animated, profession_layout toggles the
        // section, and the state goes into the lawyer's single expandState entry.
        professional_expandableLayout.setInRecyclerView(false);
        professional_expandableLayout.setInterpolator(Utils.createInterpolator(1));
        professional_expandableLayout.setExpanded(expandState.get(position));
        professional_expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onPreOpen() {
                createRotateAnimator(button2, 0f, 180f).start();
                expandState.put(position, true);
            }

            @Override
            public void onPreClose() {
                createRotateAnimator(button2, 180f, 0f).start();
                expandState.put(position, false);
            }
        });
        profession_layout.setRotation(expandState.get(position) ? 180f : 0f);
        profession_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickButton(professional_expandableLayout);
            }
        });

        // Third section, wired the same way: button3 is animated, other_layout toggles it, and it
        // shares the same expandState entry.
        others_expandableLayout.setInRecyclerView(false);
        others_expandableLayout.setInterpolator(Utils.createInterpolator(1));
        others_expandableLayout.setExpanded(expandState.get(position));
        others_expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onPreOpen() {
                createRotateAnimator(button3, 0f, 180f).start();
                expandState.put(position, true);
            }

            @Override
            public void onPreClose() {
                createRotateAnimator(button3, 180f, 0f).start();
                expandState.put(position, false);
            }
        });
        other_layout.setRotation(expandState.get(position) ? 180f : 0f);
        other_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickButton(others_expandableLayout);
            }
        });
    }

    /**
     * Toggling opens or closes the layout, which fires onPreOpen or onPreClose, so the arrow angle
     * and expandState are updated through those listeners rather than here.
     */
    private void onClickButton(final ExpandableLayout expandableLayout) {
        expandableLayout.toggle();
    }

    /**
     * Fills every text view for the lawyer at position, mostly as a fixed label followed by the
     * model's value. It also picks the status colours, shows or hides the payment overlay and the
     * worked-as text, and loads the photo.
     */
    public void setData() {
        String fullname = mList.get(position).getLawyerFirstName() + " " + mList.get(position).getLawyerLastName();
        String lawyerFirstname = mList.get(position).getLawyerFirstName();
        String workedAs="";
        // When both first and last names are empty (case ignored), the username replaces the name
        // in all three name views. Otherwise the full name is first name, one space, last name, so
        // a missing last name leaves a trailing space.
        if (lawyerFirstname.equalsIgnoreCase("") && mList.get(position).getLawyerLastName().equalsIgnoreCase("")) {
            lawyerNme.setText(mList.get(position).getLawyerusername());
            LawName.setText("Name: "+mList.get(position).getLawyerusername());
            name.setText("Name: "+mList.get(position).getLawyerusername());

        }else {
            lawyerNme.setText(fullname);
            LawName.setText("Name: "+fullname);
            name.setText("Name: "+fullname);
        }
        if (commingFrom.equalsIgnoreCase("boardmembers")) {
            designation_layout.setVisibility(View.VISIBLE);
            designation.setText("Designation: "+mList.get(position).getDesignation_name());
        }
        else {
            designation_layout.setVisibility(View.GONE);
        }
        bar_counncile_no.setText(mList.get(position).getLawyer_bar_council_number());
        resident_address.setText("Office/Residence Address: "+mList.get(position).getLawyer_residential_address());
        telephone_no.setText("Land Phone Number: "+mList.get(position).getLawyer_telephone());
        mobile.setText("Mobile No: "+mList.get(position).getLawyerMobileNumber());
        email_address.setText("Email Id: "+mList.get(position).getLawyerEmail());
        // A fee equal to Not Set (any case) is shown unchanged; any other value gets a suffix, so
        // 500 becomes "500 Rs/-" and the label reads "Appointment Fee: 500 Rs/-".
        newApointment = mList.get(position).getLawyerAppointmentFee().equalsIgnoreCase("Not Set") ? mList.get(position).getLawyerAppointmentFee() : mList.get(position).getLawyerAppointmentFee() + " Rs/-";
        LawApoointmentFee.setText("Appointment Fee: "+newApointment);
        working_at.setText("State/District/Court Name: "+mList.get(position).getLawyer_court_details());
        category.setText("Areas of Practice: "+mList.get(position).getLawyer_category_id());
        yearlawyexp.setText("Experience: "+mList.get(position).getLawyer_yearsofexp());
        office_address.setText("Office Address: "+mList.get(position).getLawyer_office_address()+"\n\nCourts Of Practice: "+mList.get(position).getLawyerPractiseWorkingat()+"\n\nTypes of Cases: "+
                mList.get(position).getLawyerPractiseWorkingcategory());
        LawAddress.setText("Office Address: "+mList.get(position).getLawyer_office_address());
        LawMail.setText("Email Id: "+mList.get(position).getLawyerEmail());
        standing_council.setText("Standing Counsel: "+mList.get(position).getLawyer_standing_council());
        experience.setText("Experience: "+mList.get(position).getLawyer_other_experince());
        title.setText(mList.get(position).getLawyer_present_status());
        // Case-sensitive comparison: exactly Available gives the green icon and text, exactly Busy
        // gives yellow, and any other value, including available in lower case or an empty string,
        // gets the out-of-station icon in red.
        if (mList.get(position).getLawyer_present_status().equals("Available")) {
            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lawyeravailable, 0, 0, 0);
            title.setTextColor(getResources().getColor(R.color.green));
            titleLabel.setTextColor(getResources().getColor(R.color.green));
        } else if (mList.get(position).getLawyer_present_status().equals("Busy")) {
            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lawyernotavailable, 0, 0, 0);
            title.setTextColor(getResources().getColor(R.color.yellow));
            titleLabel.setTextColor(getResources().getColor(R.color.yellow));
        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lawyeroutofstation, 0, 0, 0);
            title.setTextColor(getResources().getColor(R.color.red));
            titleLabel.setTextColor(getResources().getColor(R.color.red));
        }

        //payment
        if (mList.get(position).getLawyer_payment_status().equalsIgnoreCase("YES")) {
            // A payment status of YES in any case hides the overlay; every other value, including
            // empty, leaves transparent_layer visible over the profile.
            transparent_layer.setVisibility(View.GONE);
        }else {
            transparent_layer.setVisibility(View.VISIBLE);
        }


        // Each role flagged yes (any case) adds one line. Example: GP set to yes with from A and
        // to B adds "Worked as GP: From A To B" and a newline, and the roles are listed in the
        // order GP, AGP, PP, APP.
        if (mList.get(position).getLawyer_gp().equalsIgnoreCase("yes")){
            workedAs+= "Worked as GP: From "+mList.get(position).getLawyer_gp_from();
            workedAs+= " To "+mList.get(position).getLawyer_gp_to()+"\n";
        }
        if(mList.get(position).getLawyer_agp().equalsIgnoreCase("yes")){
            workedAs+="Worked as AGP: From "+mList.get(position).getLawyer_agp_from();
            workedAs+= " To "+mList.get(position).getLawyer_agp_to()+"\n";
        }
        if(mList.get(position).getLawyer_pp().equalsIgnoreCase("yes")){
            workedAs+="Worked as PP From "+mList.get(position).getLawyer_pp_from();
            workedAs+= " To "+mList.get(position).getLawyer_pp_to()+"\n";
        }
        if(mList.get(position).getLawyer_app().equalsIgnoreCase("yes")){
            workedAs+="Worked as APP From "+mList.get(position).getLawyer_app_from();
            workedAs+= " To "+mList.get(position).getLawyer_app_to()+"\n";
        }
        // With no role flagged, the worked-as view is hidden instead of showing an empty text.
        if(!workedAs.isEmpty()){
            worked_as.setVisibility(View.VISIBLE);
            worked_as.setText(workedAs);
        }else {
            worked_as.setVisibility(View.GONE);
        }
        Log.d("profile_image", mList.get(position).getLawyerImage());
        // The default image is shown while the photo loads and also replaces it if loading fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.lawyer_default);
        requestOptions.error(R.drawable.lawyer_default);
        Glide.with(this).load(mList.get(position).getLawyerProfilePic()).apply(requestOptions).into(final_image);
    }

    /**
     * Returns an animator that is not started, turning the view's rotation property from from to
     * to over 300 ms; every caller here starts it at once.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(8));
        return animator;
    }

    /**
     * Requests CALL_PHONE through Dexter, and the call happens only in the granted callback. A
     * mobile number shorter than 10 characters, for example 9, shows a toast instead; the check
     * counts characters, not digits.
     */
    private void requestCallPermission() {
        Dexter.withActivity(this).withPermission(Manifest.permission.CALL_PHONE).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                if (mList.get(position).getLawyerMobileNumber().length()>= 10) {
                   UtilsClass.makeAcall(LawyerProfileView.this,mList.get(position).getLawyerMobileNumber());
                }else {
                    Toast.makeText(LawyerProfileView.this, "Not a valid number", Toast.LENGTH_LONG).show();
                }
            }

            // A plain denial does nothing further; only a permanent denial offers the settings
            // dialog.
            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                // check for permanent denial of any permission
                if (response.isPermanentlyDenied()) {
                    // permission is denied permenantly, navigate user to app settings
                    showSettingsDialog();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // Continues straight to the system prompt without showing any explanation first.
                token.continuePermissionRequest();
            }
        }).check();
    }
    /**
     * Shown when a permission is permanently denied. The positive button closes the dialog and
     * opens this app's settings page, and the negative button only closes it.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
    // navigating user to app settings
    private void openSettings() {
        // The package URI scopes the settings screen to this app; the request code is 101.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }
    /**
     * Builds and shows a non-cancelable dialog from custom_progress_alert. The image's drawable
     * must be an AnimationDrawable, or the cast throws. The frame animation is started before the
     * dialog appears, and builder and dialog are kept for cancelAlertProgress.
     */
    public void customAlertProgress() {
        builder = new AlertDialog.Builder(this, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.custom_progress_alert, null, false);
        builder.setView(v);
        customProgressIV = v.findViewById(R.id.customAnimation);
        animationDrawable = (AnimationDrawable) customProgressIV.getDrawable();
        animationDrawable.setCallback(customProgressIV);
        animationDrawable.setVisible(true, true);
        animationDrawable.start();
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    public void cancelAlertProgress() {
        // Only dialog.cancel closes the shown dialog; changes to the builder apply only to dialogs
        // it creates later.
        builder.setCancelable(true);
        dialog.cancel();
    }
    /*check for loction*/

    public void getLocationFromAddress(String strAddress) {
        Geocoder coder = new Geocoder(this);
        try {
            List<Address> address = coder.getFromLocationName(strAddress, 5);
            if (address.size() == 0) {
               targetlat=20.5937;
               targetlong=78.9629;
            } else {
                Address location = address.get(0);

                targetlat = location.getLatitude();
                targetlong = location.getLongitude();
            }

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    private void requestGPSPermission() {
        getLocationFromAddress(mList.get(position).getLawyerAddress());
        Dexter.withActivity(this).withPermission(Manifest.permission.ACCESS_COARSE_LOCATION).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                redirecttoMaps();

            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                // check for permanent denial of any permission
                if (response.isPermanentlyDenied()) {
                    // permission is denied permenantly, navigate user to app settings
                    showSettingsDialog();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }

    public void redirecttoMaps() {
    }
    /*sending sms*/
    public void sendSMS(String number){
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"+number));
        intent.putExtra("sms_body", getResources().getString(R.string.foundetails));
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The call button checks that payment status is YES (any case), then that DND is not
            // Yes; each failed check shows a toast naming the lawyer instead.
            case R.id.lahoCall:
                //call
                if (mList.get(position).getLawyer_payment_status().equalsIgnoreCase("YES")) {
                    if (!mList.get(position).getLawyerDNDstatus().equalsIgnoreCase("Yes")) {
                        requestCallPermission();
                    } else {
                        Toast.makeText(this, mList.get(position).getLawyerusername()+" activated DND", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    UtilsClass.showToast(LawyerProfileView.this,mList.get(position).getLawyerFirstName()+" "+mList.get(position).getLawyerLastName()+" not yet activated profile");
                }
                break;
            case R.id.lahoWhatsapp:
                // WhatsApp uses the same two checks as a call, then waits behind the progress
                // dialog before acting.
                if (mList.get(position).getLawyer_payment_status().equalsIgnoreCase("YES")) {
                    if (!mList.get(position).getLawyerDNDstatus().equalsIgnoreCase("Yes")) {
                        customAlertProgress();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is closed before the app check, so it disappears even
                                // when neither app is installed or an exception is caught.
                                cancelAlertProgress();
                                try {
                                    // If neither WhatsApp nor WhatsApp Business is installed,
                                    // nothing else happens. The stored number gets +91 in front,
                                    // so a ten-character number becomes a 13-character string.
                                    if (UtilsClass.checkWhatsApp(LawyerProfileView.this) || UtilsClass.checkBusinessWhatsApp(LawyerProfileView.this)) {
                                        if (!mList.get(position).getLawyerMobileNumber().isEmpty()) {
                                            String toNumber = "+91" + mList.get(position).getLawyerMobileNumber();
                                            UtilsClass.WhatsAppDeepLink(LawyerProfileView.this, toNumber, getResources().getString(R.string.foundetails));
                                        } else {
                                            Toast.makeText(LawyerProfileView.this, "Invalid phone number", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, Constants.THREAD_TIMEOUT);

                    }else{
                        Toast.makeText(this, mList.get(position).getLawyerusername()+" activated DND", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    UtilsClass.showToast(LawyerProfileView.this,mList.get(position).getLawyerFirstName()+" "+mList.get(position).getLawyerLastName()+" not yet activated profile");
                }
                break;
            case R.id.lahoMaps:
                // Maps checks payment only, not DND, and needs both office coordinates non-empty.
                // The URL puts latitude,longitude after q=loc: and the lawyer's address in
                // parentheses after them.
                if (mList.get(position).getLawyer_payment_status().equalsIgnoreCase("YES")) {
                    if(mList.get(position).getLawyer_office_longitude().length()>0&&mList.get(position).getLawyer_office_latitude().length()>0) {
                        String currentLocationUrl = "http://maps.google.com/maps?q=loc:" + mList.get(position).getLawyer_office_latitude() + "," + mList.get(position).getLawyer_office_longitude()+ " ("+ mList.get(position).getLawyerAddress() +")";

                        // Create an Intent from the location URL. Set the action to ACTION_VIEW
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentLocationUrl));
                        // Make the Intent explicit by setting the Google Maps package
                        intent.setPackage("com.google.android.apps.maps");

                        // Attempt to start an activity that can handle the Intent
                        startActivity(intent);
                    }else {
                        UtilsClass.showToast(this,"Address not found");
                    }
                }else {
                    UtilsClass.showToast(LawyerProfileView.this,mList.get(position).getLawyerFirstName()+" "+mList.get(position).getLawyerLastName()+" not yet activated profile");
                }
                break;
            case R.id.lahoMail:
                // Mail checks payment only, not DND. After the delay it calls UtilsClass.sendEmail
                // with the deviceInfo result and the lawyer's address when that address is
                // non-empty, and shows a toast otherwise.
                if (mList.get(position).getLawyer_payment_status().equalsIgnoreCase("YES")) {
                    customAlertProgress();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cancelAlertProgress();
                            try {
                                if (mList.get(position).getLawyerEmail().length() > 0) {
                                    UtilsClass.sendEmail(LawyerProfileView.this, UtilsClass.deviceInfo(LawyerProfileView.this), mList.get(position).getLawyerEmail());
                                } else {
                                    Toast.makeText(LawyerProfileView.this, "Mail id not found ", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, Constants.THREAD_TIMEOUT);
                }else {
                    UtilsClass.showToast(LawyerProfileView.this,mList.get(position).getLawyerFirstName()+" "+mList.get(position).getLawyerLastName()+" not yet activated profile");
                }
                break;
                case R.id.lahoSMS:
                    // SMS uses the same payment and DND checks as a call, then passes the stored
                    // mobile number to sendSMS unchanged, with no length check.
                    if (mList.get(position).getLawyer_payment_status().equalsIgnoreCase("YES")) {
                        if (!mList.get(position).getLawyerDNDstatus().equalsIgnoreCase("Yes")) {
                            sendSMS(mList.get(position).getLawyerMobileNumber());
                        } else {
                            Toast.makeText(this, mList.get(position).getLawyerusername()+" activated DND", Toast.LENGTH_SHORT).show();
                        }
                        }else{
                            UtilsClass.showToast(LawyerProfileView.this,mList.get(position).getLawyerFirstName()+" "+mList.get(position).getLawyerLastName()+" not yet activated profile");
                    }
                    break;
            case R.id.share:
                FirebaseDynamicLinks.getInstance().createDynamicLink()
                        .setLongLink(Uri.parse(Constants.FIREBASE_BASEURL + "?" +
                                "link=https://"
                                +mList.get(position).getLawyerId()
                                +"&apn=YOUR_ANDROID_PACKAGE"+"&ibi=YOUR_IOS_BUNDLE_ID"))
                        .buildShortDynamicLink()
                        .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                            @Override
                            public void onComplete(Task<ShortDynamicLink> task) {
                                // A successful task first rewrites the profile text views with the
                                // share labels, then sends the name, addresses, court details,
                                // practice areas, experience, standing counsel and short link as
                                // plain text through a chooser.
                                if (task.isSuccessful()) {
                                    Uri shortLink = task.getResult().getShortLink();
                                    String fullname=mList.get(position).getLawyerFirstName()+" "
                                            + mList.get(position).getLawyerLastName();
                                    bar_counncile_no.setText(mList.get(position).getLawyer_bar_council_number());
                                    resident_address.setText("Residence Address: "+mList.get(position).getLawyer_residential_address());
                                    telephone_no.setText("Telephone No: "+mList.get(position).getLawyer_telephone());
                                    mobile.setText("Mobile No: "+mList.get(position).getLawyerMobileNumber());
                                    email_address.setText("Email: "+mList.get(position).getLawyerEmail());
                                    working_at.setText("State/District/Taluk: "+mList.get(position).getLawyer_court_details());
                                    category.setText("Areas of Practise: "+mList.get(position).getLawyer_category_id());
                                    yearlawyexp.setText("Experience: "+mList.get(position).getLawyer_yearsofexp());
                                    office_address.setText("Office Address: "+mList.get(position).getLawyer_office_address());
                                    standing_council.setText("Standing Counsel: "+mList.get(position).getLawyer_standing_council());
                                    experience.setText("Experience: "+mList.get(position).getLawyer_other_experince());
                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    sendIntent.setType("text/plain");
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Name: "+fullname+"\nResidence Address: "+mList.get(position).getLawyer_residential_address()+"\nState/District/Taluk: "
                                            +mList.get(position).getLawyer_court_details()+"\nAreas of Practise: "+mList.get(position).getLawyer_category_id()+"\nExperience: "+mList.get(position).getLawyer_yearsofexp()+
                                            "\nOffice Address: "+mList.get(position).getLawyer_office_address()+"Standing Council: "+mList.get(position).getLawyer_standing_council()
                                            +"\nClick on below click to check out my profile\n"+shortLink);
                                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } else {
                    // An unsuccessful completion shows the generic sharing error toast.
                    UtilsClass.showToast(LawyerProfileView.this,"Error occured while sharing information");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            // Failure and cancellation each show the same toast as an unsuccessful completion.
            @Override
            public void onFailure(Exception e) {
                UtilsClass.showToast(LawyerProfileView.this,"Error occured while sharing information");
            }
        }).addOnCanceledListener(new OnCanceledListener() {
            @Override
            public void onCanceled() {
                UtilsClass.showToast(LawyerProfileView.this,"Error occured while sharing information");
            }
        }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                UtilsClass.showToast(LawyerProfileView.this,"Error occured while sharing information");
            }
        }).addOnCanceledListener(this, new OnCanceledListener() {
            @Override
            public void onCanceled() {
                UtilsClass.showToast(LawyerProfileView.this,"Error occured while sharing information");
            }
        });



                break;
        }
    }
}
