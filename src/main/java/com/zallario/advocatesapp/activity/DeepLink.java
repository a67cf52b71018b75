/*
 * Shows one lawyer's profile, fetched by the id passed in the launching intent. onCreate binds the
 * views and starts loadData, which POSTs the id with Volley and parses the reply into a single
 * Model at index 0 of the static mList. After that, setLayouts builds the gallery and the three
 * expandable sections, and setData fills the text views. The contact icons (call, WhatsApp, SMS,
 * mail, maps, share) all go through one onClick and read mList.get(position), so they assume the
 * load has already succeeded. customAlertProgress and cancelAlertProgress share the builder and
 * dialog fields and must be called in that order.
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
import android.support.annotation.NonNull;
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
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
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
import com.zallario.advocatesapp.utils.JsonParsing;
import com.zallario.advocatesapp.utils.UtilsClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the six icon buttons registered in onCreate share one
 * dispatch method, onClick, which branches on the view id.
 */
public class DeepLink extends AppCompatActivity implements View.OnClickListener{

    /**
     * Labelled text views filled by setData; the share callback in onClick later rewrites several
     * of them with different label wording.
     */
    TextView name,resident_address,telephone_no,mobile,LawMail,bar_counncile_no,
        experience,title;
    TextView category,yearlawyexp,working_at,office_address,standing_council;
    ImageView final_image;
    RecyclerView imagesListView;
    /**
     * Index used for every mList lookup and as the key in expandState; it stays at its default 0
     * until loadData sets it to 0 again after adding the only model.
     */
    public int position;
    /**
     * All three expandable sections read and write the same key, position, so opening or closing
     * any one of them changes the state the others pick up the next time setLayouts runs; a
     * missing key reads as false, meaning collapsed.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();
    RequestQueue requestQueue;
    TextView lawyerNme,LawName,LawAddress,LawApoointmentFee,worked_as;
    public ExpandableLinearLayout expandableLayout,professional_expandableLayout,others_expandableLayout;
    /**
     * newApointment holds the fee text built in setData, with the " Rs/-" suffix added unless the
     * fee is "Not Set".
     */
    String LawyerID,newApointment="";
    /**
     * Static, so one list is shared by every instance of this activity; onCreate replaces it with
     * a new list and loadData clears it, so after a successful response it holds exactly one
     * model.
     */
    public static ArrayList<Model> mList;
    //Images
    String[] galleryImages = new String[] {""};
    /**
     * Full gallery image URLs built from galleryImages; the same list instance goes to the adapter
     * and into the slideshow bundle, and is cleared and refilled on each setLayouts call.
     */
    ArrayList<String> galleryImagesList = new ArrayList<>();

    ImageButton callButton,whatsappButton,mapsButton,mailButton,lahoSMS;

    RelativeLayout button,button1,profession_layout,other_layout,button2,button3;
    /**
     * Animation shown inside the progress dialog; each customAlertProgress call replaces it
     * together with builder and dialog.
     */
    AnimationDrawable animationDrawable;
    ImageView customProgressIV,share;
    AlertDialog.Builder builder;
    /**
     * The most recently shown progress dialog; cancelAlertProgress closes only this one, so a
     * dialog replaced by a second customAlertProgress call stays open.
     */
    AlertDialog dialog;
    LinearLayout iconsLawyers;
    /**
     * Filled by getLocationFromAddress, either from the first geocoder match or from fixed
     * fallback values when there is none.
     */
    double targetlat,targetlong;
    LinearLayout transparent_layer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Every findViewById below depends on this layout, so it must be set before any view is
        // looked up.
        setContentView(R.layout.lawyer_profile_view);


        Toolbar actionBarToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(actionBarToolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // line above; this enables the up arrow handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // Queue owned by this activity instance; loadData is its only user here.
        requestQueue = Volley.newRequestQueue(this);

        // Looked up inside the toolbar rather than the activity root; setData later shows the
        // lawyer's present status in it.
        title= actionBarToolbar.findViewById(R.id.title);
        Intent intent = getIntent();

        LawyerID = intent.getStringExtra("lawyerID");



        /*Lawyer Basic Details*/
        name = findViewById(R.id.name);
        bar_counncile_no = findViewById(R.id.bar_counncile_no);
        resident_address = findViewById(R.id.resident_address);
        telephone_no = findViewById(R.id.telephone_no);
        mobile = findViewById(R.id.mobile);
        LawMail = findViewById(R.id.LawMail);
        working_at = findViewById(R.id.working_at);
        category = findViewById(R.id.category);
        yearlawyexp = findViewById(R.id.yearlawyexp);
        office_address = findViewById(R.id.office_address);
        final_image = findViewById(R.id.final_image);
        lawyerNme = findViewById(R.id.lawyerNme);
        LawName = findViewById(R.id.LawName);
        LawAddress = findViewById(R.id.LawAddress);
        expandableLayout = findViewById(R.id.expandableLayout);
        LawApoointmentFee = findViewById(R.id.LawApoointmentFee);
        professional_expandableLayout = findViewById(R.id.Professional_expandableLayout);
        others_expandableLayout = findViewById(R.id.other_expandableLayout);
        standing_council = findViewById(R.id.standing_council);
        experience = findViewById(R.id.experience);
        transparent_layer = findViewById(R.id.transparent_layer);
        callButton = findViewById(R.id.lahoCall);
        whatsappButton= findViewById(R.id.lahoWhatsapp);
        mapsButton= findViewById(R.id.lahoMaps);
        mailButton= findViewById(R.id.lahoMail);
        lahoSMS= findViewById(R.id.lahoSMS);
        iconsLawyers = findViewById(R.id.iconsLawyers);
        // Forced visible so the contact icons always show on this screen, whatever the layout's
        // default visibility.
        iconsLawyers.setVisibility(View.VISIBLE);
        worked_as = findViewById(R.id.worked_as);
        share = findViewById(R.id.share);

        imagesListView = findViewById(R.id.image_list);
        // Horizontal list with reverseLayout true, so items are laid out starting from the
        // right-hand end.
        imagesListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));





        /** Layout expand collapse ids*/

        button=findViewById(R.id.button);
        button1=findViewById(R.id.button1);
        profession_layout=findViewById(R.id.profession_layout);
        other_layout=findViewById(R.id.other_layout);
        button2=findViewById(R.id.button2);
        button3=findViewById(R.id.button3);

        // All six icons route to this activity's onClick, which tells them apart by view id.
        callButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        mapsButton.setOnClickListener(this);
        mailButton.setOnClickListener(this);
        share.setOnClickListener(this);
        lahoSMS.setOnClickListener(this);

        // Fresh list before the fetch; loadData also clears it, so the list never carries entries
        // over from an earlier run.
        mList = new ArrayList<>();

        // Asynchronous: views stay empty until the success callback in loadData calls setLayouts
        // and setData.
        loadData(intent.getStringExtra("lawyerID"));
    }


    /**
     * tool bar back navigation
     * */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate reports android.R.id.home; it is handled with
        // onBackPressed, and the super result is still returned for every item.
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }



    public void redirecttoMaps(){

    }


    /**
     * Requires mList to hold an entry at position. It builds gallery URLs from the comma-separated
     * image string, attaches the gallery adapter and tap handler, and configures the three
     * expandable sections with their toggle targets and rotating arrows.
     */
    public void setLayouts(){

        String ProfilePicture = mList.get(position).getLawyerImage();

        expandableLayout.setInRecyclerView(false);
        expandableLayout.setInterpolator(Utils.createInterpolator(1));
        // expandState.get returns false for a key never written, so on the first load the section
        // starts collapsed.
        expandableLayout.setExpanded(expandState.get(position));


        // Example: "a b.jpg,c.jpg" splits into two names, and the first becomes
        // Constants.LAWYER_PROFILE_PIC + "/gallery/a%20b.jpg". An empty string still yields one
        // element (the bare prefix); a string of only commas yields an empty array.
        galleryImages = mList.get(position).getLawyerGalleryImages().split(",");

        // Cleared so that a repeated setLayouts call does not append the same URLs a second time.
        galleryImagesList.clear();

        for (String separatedImages:galleryImages){

            // Only spaces are percent-encoded; every other character in the file name is used as
            // it stands.
            separatedImages = separatedImages.replaceAll(" ","%20");

            String ImageStart = Constants.LAWYER_PROFILE_PIC + "/gallery/";
            galleryImagesList.add(ImageStart + separatedImages);

            Log.d("Separated Images",separatedImages);
        }


        // False only when the split produced no elements (for example, a string of only commas);
        // in that case no adapter is attached and the list stays empty.
        if (galleryImages.length>0) {

            LawyerProfileview_inUserAdapter mAdapter = new LawyerProfileview_inUserAdapter(getApplicationContext(),galleryImagesList);
            imagesListView.setAdapter(mAdapter);

        }



        imagesListView.setItemAnimator(new DefaultItemAnimator());

        // A new touch listener is added every time setLayouts runs. Inside onClick, position is
        // the tapped item index, which shadows the field of the same name; it becomes the
        // slideshow's starting image.
        imagesListView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getApplicationContext(), imagesListView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

                Bundle bundle = new Bundle();
                // ArrayList is Serializable, so the whole URL list can go into the bundle the
                // slideshow fragment receives.
                bundle.putSerializable("images", galleryImagesList);
                bundle.putInt("position", position);

                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                newFragment.setArguments(bundle);
                // show commits the transaction itself and tags the fragment "slideshow".
                newFragment.show(ft, "slideshow");

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Inside these callbacks, position is the activity field, so the open or closed state is
        // stored under the same key all three sections use; button1 animates 0 to 180 degrees on
        // open and back on close.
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

        // Sets the tap target's starting angle from the stored state, 180 when open and 0 when
        // closed, so it matches the section's initial expansion.
        button.setRotation(expandState.get(position) ? 180f : 0f);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling triggers the onPreOpen or onPreClose callback above, which animates the
                // arrow and records the new state.
                onClickButton(expandableLayout);
            }
        });



        // Same setup for the professional section, with button2 animated and the same shared
        // expandState key.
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

        // profession_layout is both the rotated view and the tap target that toggles the
        // professional section.
        profession_layout.setRotation(expandState.get(position) ? 180f : 0f);
        profession_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickButton(professional_expandableLayout);
            }
        });

        // Same setup for the other-details section, with button3 animated and other_layout as its
        // tap target.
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
     * toggle closes the layout if it is open and opens it if it is closed; the listener set in
     * setLayouts then updates the arrow and expandState.
     */
    private void onClickButton(final ExpandableLayout expandableLayout) {
        expandableLayout.toggle();
    }

    /**
     * Requires a loaded entry at position. Getters used with equals, equalsIgnoreCase or toString
     * must return non-null strings, or this method throws before the rest of the views are filled.
     */
    public void setData(){

        // Joined with a single space and reused for the header, the card name and the "Name:"
        // line.
        String fullname = mList.get(position).getLawyerFirstName()+" "+mList.get(position).getLawyerLastName();

        lawyerNme.setText(fullname);
        LawName.setText(fullname);
        name.setText("Name: "+fullname);
        bar_counncile_no.setText(mList.get(position).getLawyer_bar_council_number());
        resident_address.setText("Residence Address: "+mList.get(position).getLawyer_residential_address());
        telephone_no.setText("Landline Phone Number: "+mList.get(position).getLawyer_telephone());
        mobile.setText("Mobile No: "+mList.get(position).getLawyerMobileNumber());

        Log.d("Lawyer EmailID",mList.get(position).getLawyerEmail().toString());
        LawMail.setText("Email Id: "+mList.get(position).getLawyerEmail());
        // Example: "500" becomes "500 Rs/-", while "Not Set" in any letter case is shown
        // unchanged.
        newApointment = mList.get(position).getLawyerAppointmentFee().equalsIgnoreCase("Not Set")?mList.get(position).getLawyerAppointmentFee():mList.get(position).getLawyerAppointmentFee()+" Rs/-";
        LawApoointmentFee.setText("Appointment Fee: "+newApointment);
        working_at.setText("State/District/Court Name: "+mList.get(position).getLawyer_court_details());
        category.setText("Areas of Practice: "+mList.get(position).getLawyer_category_id());
        yearlawyexp.setText("Experience: "+mList.get(position).getLawyer_yearsofexp());
        office_address.setText("Office Address: "+mList.get(position).getLawyer_office_address());
        LawAddress.setText(mList.get(position).getLawyer_office_address());
        standing_council.setText("Standing Council: "+mList.get(position).getLawyer_standing_council());
        experience.setText("Experience: "+mList.get(position).getLawyer_other_experince());
        // Concatenating with "" turns a null status into the text "null" instead of throwing; the
        // comparison below still needs a non-null value.
        title.setText(""+mList.get(position).getLawyer_present_status());


        /**Lawyer present Status*/
        if (mList.get(position).getLawyer_present_status().equals("Available")){

            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lawyeravailable, 0, 0, 0);
            title.setTextColor(getResources().getColor(R.color.green));

        }else if(mList.get(position).getLawyer_present_status().equals("Busy")){

            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lawyernotavailable, 0, 0, 0);
            title.setTextColor(getResources().getColor(R.color.yellow));

        }else {

            title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lawyeroutofstation, 0, 0, 0);
            title.setTextColor(getResources().getColor(R.color.red));
        }




        /**Lawyer Profile View Transparent Layer*/
        if (mList.get(position).getLawyer_payment_status().equalsIgnoreCase("YES")){

            transparent_layer.setVisibility(View.GONE);

        }else {

            transparent_layer.setVisibility(View.GONE);
        }


        /**Worked as */

        String tvworkedAs= "";

        if (mList.get(position).getLawyer_gp().equalsIgnoreCase("yes")){

            tvworkedAs = tvworkedAs+"Worked as GP: From "+mList.get(position).getLawyer_gp_from();

            tvworkedAs = tvworkedAs+" To "+mList.get(position).getLawyer_gp_to()+"\n";
        }

       if (mList.get(position).getLawyer_agp().equalsIgnoreCase("yes")){

            tvworkedAs = tvworkedAs+"Worked as AGP: From "+mList.get(position).getLawyer_agp_from();

            tvworkedAs = tvworkedAs+" To "+mList.get(position).getLawyer_agp_to()+"\n";
        }

        if (mList.get(position).getLawyer_pp().equalsIgnoreCase("yes")){

            tvworkedAs = tvworkedAs+"Worked as PP From "+mList.get(position).getLawyer_pp_from();

            tvworkedAs = tvworkedAs+" To "+mList.get(position).getLawyer_pp_to()+"\n";
        }

        if (mList.get(position).getLawyer_app().equalsIgnoreCase("yes")){

            tvworkedAs = tvworkedAs+"Worked as APP From "+mList.get(position).getLawyer_app_from();

            tvworkedAs = tvworkedAs+" To "+mList.get(position).getLawyer_app_to()+"\n";
        }

        // Empty means no role was flagged, so the view is hidden rather than shown blank.
        if (!tvworkedAs.isEmpty()){

            worked_as.setVisibility(View.VISIBLE);
            worked_as.setText(tvworkedAs);

        }else {

            worked_as.setVisibility(View.GONE);

        }

        Log.d("profile_image",mList.get(position).getLawyerImage());

        // The default drawable is shown while the image loads and again if loading fails.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.lawyer_default);
        options.error(R.drawable.lawyer_default);


        // The image comes from getLawyerProfilePic; Glide scopes the request to this activity's
        // lifecycle.
        Glide.with(this).load(mList.get(position).getLawyerProfilePic()).apply(options).into(final_image);
    }


    /**
     * Returns an animator that has not been started, animating the view's "rotation" property from
     * one angle to the other over 300 ms; callers start it themselves.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(8));
        return animator;
    }

    @Override
    public void onClick(View view) {

        // Call, WhatsApp, SMS, mail and maps first require payment status "YES" in any case. Call,
        // WhatsApp and SMS also require the DND status not to be "Yes". Share has no gate.
        switch (view.getId()){

            case R.id.lahoCall:

                if (mList.get(position).getLawyer_payment_status().equalsIgnoreCase("YES")) {

                    if(!mList.get(position).getLawyerDNDstatus().equalsIgnoreCase("Yes")){
                        // Dialing happens only inside the permission callback, after CALL_PHONE is
                        // granted.
                        requestCallPermission();
                    }else {
                        Toast.makeText(DeepLink.this,mList.get(position).getLawyerusername()+ " activated DND",Toast.LENGTH_SHORT).show();
                    }

                }else {

                    UtilsClass.showToast(DeepLink.this,mList.get(position).getLawyerFirstName()+" "+mList.get(position).getLawyerLastName()+" not yet activated profile");

                }

                break;

            case R.id.lahoWhatsapp:

                if (mList.get(position).getLawyer_payment_status().equalsIgnoreCase("YES")) {

                    if(!mList.get(position).getLawyerDNDstatus().equalsIgnoreCase("Yes")){

                        // A non-cancelable progress dialog is shown, then the runnable is posted
                        // on this thread's looper to run after Constants.THREAD_TIMEOUT ms; it
                        // dismisses the dialog before acting.
                        customAlertProgress();

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                cancelAlertProgress();

                                try {

                                    // If neither WhatsApp check returns true, nothing further
                                    // happens and no message is shown.
                                    if (UtilsClass.checkWhatsApp(DeepLink.this) || UtilsClass.checkBusinessWhatsApp(DeepLink.this)){

                                        if (!mList.get(position).getLawyerMobileNumber().isEmpty()) {
                                            // The stored number is prefixed with "+91", so a
                                            // stored number N is sent as "+91N".
                                            UtilsClass.WhatsAppDeepLink(DeepLink.this, "+91" + mList.get(position).getLawyerMobileNumber(),getResources().getString(R.string.foundetails));//Redirect to WhatsApp
                                        }else {
                                            Toast.makeText(DeepLink.this,"Invalid phone number",Toast.LENGTH_LONG).show();
                                        }
                                    }

                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        }, Constants.THREAD_TIMEOUT);

                    }else {
                        Toast.makeText(DeepLink.this,mList.get(position).getLawyerusername()+ " activated DND",Toast.LENGTH_SHORT).show();
                    }

                }else {

                    UtilsClass.showToast(DeepLink.this,mList.get(position).getLawyerFirstName()+" "+mList.get(position).getLawyerLastName()+" not yet activated profile");

                }

                break;


            case R.id.lahoSMS:

                if (mList.get(position).getLawyer_payment_status().equalsIgnoreCase("YES")) {

                    if(!mList.get(position).getLawyerDNDstatus().equalsIgnoreCase("Yes")){

                        // The raw stored number is passed on without any length or format check.
                        sendSMS(mList.get(position).getLawyerMobileNumber());

                    }else {
                        Toast.makeText(DeepLink.this,mList.get(position).getLawyerusername()+ " activated DND",Toast.LENGTH_SHORT).show();
                    }

                }else {

                    UtilsClass.showToast(DeepLink.this,mList.get(position).getLawyerFirstName()+" "+mList.get(position).getLawyerLastName()+" not yet activated profile");

                }

                break;


            case R.id.lahoMail:

                if (mList.get(position).getLawyer_payment_status().equalsIgnoreCase("YES")) {

                    // Same delayed pattern as WhatsApp, but mail has no DND check.
                    customAlertProgress();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            cancelAlertProgress();

                            try {

                                // An empty address shows "Mail id not found"; a null address
                                // throws and is caught below.
                                if (mList.get(position).getLawyerEmail().length() > 0) {

                                    // Device details are collected and passed to
                                    // UtilsClass.sendEmail together with the lawyer's address.
                                    String deviceDetails = UtilsClass.deviceInfo(DeepLink.this);

                                    UtilsClass.sendEmail(DeepLink.this, deviceDetails, mList.get(position).getLawyerEmail());
                                }else {
                                    Toast.makeText(DeepLink.this,"Mail id not found ",Toast.LENGTH_LONG).show();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }, Constants.THREAD_TIMEOUT);

                }else {

                    UtilsClass.showToast(DeepLink.this,mList.get(position).getLawyerFirstName()+" "+mList.get(position).getLawyerLastName()+" not yet activated profile");
                }

                break;

            case R.id.lahoMaps:

                if (mList.get(position).getLawyer_payment_status().equalsIgnoreCase("YES")) {

                    // Both coordinate strings only need to be non-empty; they are not checked to
                    // be numbers.
                    if (mList.get(position).getLawyer_office_longitude().length()>0 && mList.get(position).getLawyer_office_latitude().length()>0) {

                        String geo = "geo:17.3850,78.4867";
                        Uri gmmIntentUri = Uri.parse(geo);
                        geo = "http://maps.google.com/maps?q=loc:"+mList.get(position).getLawyer_office_latitude()+","+mList.get(position).getLawyer_office_longitude()+" ("+mList.get(position).getLawyerAddress()+")";

                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(geo));
                        // Restricting the intent to the maps app package means startActivity
                        // throws ActivityNotFoundException when that app is not installed.
                        mapIntent.setPackage("com.google.android.apps.maps");
                        startActivity(mapIntent);

                    }else {

                        UtilsClass.showToast(DeepLink.this,"Address not found");
                    }

                }else {

                    UtilsClass.showToast(DeepLink.this,mList.get(position).getLawyerFirstName()+" "+mList.get(position).getLawyerLastName()+" not yet activated profile");
                }

                break;

            case R.id.share:

                // The long link carries the lawyer id in its link parameter, plus the apn and ibi
                // parameters. Shortening is asynchronous, and the completion listener is bound to
                // this activity, so it is not called after the activity stops.
                FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(Uri.parse(Constants.FIREBASE_BASEURL + "?link=https://"+mList.get(position).getLawyerId()+"&apn=com.zallario.advocatesapp&ibi=com.zallario.selectadvocate")).buildShortDynamicLink().addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {

                        // A failed or cancelled task also reaches onComplete with isSuccessful
                        // false, so this else branch shows a toast in addition to the failure and
                        // cancel listeners below.
                        if (task.isSuccessful()){

                            Uri shortLink = task.getResult().getShortLink();

                            Uri flowchartLink = task.getResult().getPreviewLink();

                            String name = mList.get(position).getLawyerFirstName()+" "+mList.get(position).getLawyerLastName();

                            // On success the visible fields are rewritten with the share wording,
                            // for example "Telephone No:" instead of "Landline Phone Number:".
                            bar_counncile_no.setText(mList.get(position).getLawyer_bar_council_number());
                            resident_address.setText("Residence Address: "+mList.get(position).getLawyer_residential_address());
                            telephone_no.setText("Telephone No: "+mList.get(position).getLawyer_telephone());
                            mobile.setText("Mobile No: "+mList.get(position).getLawyerMobileNumber());
                            LawMail.setText("Email: "+mList.get(position).getLawyerEmail());
                            working_at.setText("State/District/Taluk: "+mList.get(position).getLawyer_court_details());
                            category.setText("Areas of Practise: "+mList.get(position).getLawyer_category_id());
                            yearlawyexp.setText("Experience: "+mList.get(position).getLawyer_yearsofexp());
                            office_address.setText("Office Address: "+mList.get(position).getLawyer_office_address());
                            standing_council.setText("Standing Counsel: "+mList.get(position).getLawyer_standing_council());
                            experience.setText("Experience: "+mList.get(position).getLawyer_other_experince());


                            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "My application name");
                            // The share text lists name, residence, court details, practice areas,
                            // experience, office address and standing council, with the short link
                            // as the last line.
                            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Name: "+name+"\n"+"Residence Address: "+
                                    mList.get(position).getLawyer_residential_address()+"\n"+"State/District/Taluk: "+
                                    mList.get(position).getLawyer_court_details()+"\n"+"Areas of Practise: "+
                                    mList.get(position).getLawyer_category_id()+"\n"+"Experience: "+
                                    mList.get(position).getLawyer_yearsofexp()+"\n"+"Office Address: "+
                                    mList.get(position).getLawyer_office_address()+
                                    "Standing Council: "+
                                    mList.get(position).getLawyer_standing_council()+
                                    "\nClick on below click to check out my profile\n"+shortLink);

                            // The chooser lets the user pick any app that accepts plain-text
                            // ACTION_SEND.
                            startActivity(Intent.createChooser(sharingIntent, "choose one"));

                        }else {

                            UtilsClass.showToast(DeepLink.this,"Error occured while sharing information");
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                        UtilsClass.showToast(DeepLink.this,"Error occured while sharing information");
                    }
                }).addOnCanceledListener(new OnCanceledListener() {
                    @Override
                    public void onCanceled() {

                        UtilsClass.showToast(DeepLink.this,"Error occured while sharing information");
                    }
                }).addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {

                        UtilsClass.showToast(DeepLink.this,"Error occured while sharing information");
                    }
                }).addOnCanceledListener(this, new OnCanceledListener() {
                    @Override
                    public void onCanceled() {

                        UtilsClass.showToast(DeepLink.this,"Error occured while sharing information");
                    }
                });
                break;


        }
    }



    /**
     * Dexter checks CALL_PHONE. On grant, a number of at least 10 characters is dialed through
     * UtilsClass.makeAcall, and a shorter one shows a toast. A permanent denial opens the settings
     * dialog; other denials are silent. A rationale request continues straight to the system
     * prompt without an explanation.
     */
    private void requestCallPermission(){


        Dexter.withActivity(this)
                .withPermission(Manifest.permission.CALL_PHONE)
                .withListener(new PermissionListener() {
                    @Override public void onPermissionGranted(PermissionGrantedResponse response) {

                        // Counts characters, not digits, so "12345" (length 5) is rejected, and
                        // any string of 10 or more characters is accepted.
                        if (mList.get(position).getLawyerMobileNumber().length() >= 10){
                            UtilsClass.makeAcall(DeepLink.this,mList.get(position).getLawyerMobileNumber());
                        }else {

                            Toast.makeText(DeepLink.this,"Not a valid number",Toast.LENGTH_LONG).show();
                        }


                    }

                    @Override public void onPermissionDenied(PermissionDeniedResponse response) {
                        // check for permanent denial of any permission
                        if (response.isPermanentlyDenied()) {
                            // navigate user to app settings
                            showSettingsDialog();
                        }
                    }

                    @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();

    }

    /**
     * Both buttons close the dialog; only the positive button then opens this app's settings page.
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
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds "package:<this app's package name>", which the app details settings screen uses
        // to pick the app.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }


    /**
     * Builds and shows a new non-cancelable dialog with the animated image from
     * custom_progress_alert. The cast requires that image's drawable to be an AnimationDrawable,
     * otherwise it throws ClassCastException. Must be matched by cancelAlertProgress.
     */
    public  void customAlertProgress(){

        builder = new AlertDialog.Builder(this,R.style.CustomDialog);

        View progressView = LayoutInflater.from(this).inflate(R.layout.custom_progress_alert,null,false);

        builder.setView(progressView);

        customProgressIV = (ImageView) progressView.findViewById(R.id.customAnimation);

        animationDrawable = (AnimationDrawable) customProgressIV.getDrawable();

        animationDrawable.setCallback(customProgressIV);

        // setVisible with restart true resets the animation to its first frame before start runs
        // it.
        animationDrawable.setVisible(true, true);

        animationDrawable.start();

        dialog =  builder.create();

        // With cancelable false, back presses and outside taps do not close it; only
        // cancelAlertProgress does.
        dialog.setCancelable(false);

        dialog.show();


    }

    /**
     * Precondition: customAlertProgress must have run first, or builder and dialog are null.
     * Changing the builder affects only dialogs created later; dialog.cancel closes the current
     * one.
     */
    public void cancelAlertProgress(){
        builder.setCancelable(true);
        dialog.cancel();
    }



    /**
     * Geocoder.getFromLocationName runs synchronously on the calling thread and returns up to 5
     * matches. Only the first is used, no match sets fixed fallback coordinates, and on an
     * exception the previous targetlat and targetlong values are left as they were.
     */
    public void getLocationFromAddress(String strAddress){

        Geocoder coder = new Geocoder(this);
        List<Address> address;


        try {

            address = coder.getFromLocationName(strAddress,5);
            if (address.size()==0){

                targetlat = 20.5937;
                targetlong = 78.9629;

            }else {

                Address location=address.get(0);
                targetlat = location.getLatitude();
                targetlong = location.getLongitude();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Geocodes the lawyer's address before asking for permission, so the target coordinates are
     * set whether or not ACCESS_COARSE_LOCATION is granted; a permanent denial opens the settings
     * dialog.
     */
    private void requestGPSPermission(){

        getLocationFromAddress(mList.get(position).getLawyerAddress());

        Dexter.withActivity(this)
                .withPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                .withListener(new PermissionListener() {
                    @Override public void onPermissionGranted(PermissionGrantedResponse response) {

                        redirecttoMaps();
                    }

                    @Override public void onPermissionDenied(PermissionDeniedResponse response) {
                        // check for permanent denial of any permission
                        if (response.isPermanentlyDenied()) {
                            // navigate user to app settings
                            showSettingsDialog();
                        }
                    }

                    @Override public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();

    }



    /**
     * Opens the SMS app addressed to the given number with the R.string.foundetails text prefilled
     * through the sms_body extra; an empty number gives the bare "sms:" URI.
     */
    public void sendSMS(String phoneNumber) {

        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phoneNumber));
        sendIntent.putExtra("sms_body", getResources().getString(R.string.foundetails));
        startActivity(sendIntent);

    }


    /**
     * Shows the progress dialog, clears mList and POSTs lawyer_id to Constants.LAWYER_DETAILS. The
     * reply must look like {"response":{"status":"Success","data":{...}}}, with any other status
     * showing the response's "message". Volley delivers both callbacks on the main thread, so they
     * can update views directly.
     */
    private void loadData(final String id){

        customAlertProgress();

        mList.clear();

        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, Constants.LAWYER_DETAILS,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("Response",response);

                        try {

                            // Throws JSONException, caught below, if the reply is not JSON or has
                            // no "response" object.
                            JSONObject jsonObject = new JSONObject(response).getJSONObject("response");

                            Log.d("Data","JSONOBJECTDATA"+jsonObject.toString());

                            // Exact, case-sensitive comparison with "Success".
                            if (jsonObject.getString("status").equals("Success")){

                                JSONObject dataObj;

                                dataObj = jsonObject.getJSONObject("data");
                                Model mModel = JsonParsing.loadlawyersList(dataObj);

                                // The value is discarded, but a missing experience_type key throws
                                // JSONException before the model is added, so the error toast is
                                // shown instead of the profile.
                                dataObj.getString("experience_type");

                                mList.add(mModel);

                                // Zero because the list holds only the one model added above;
                                // setLayouts and setData both read this index.
                                position = 0;
                                // The layout setup runs before the view data is filled, and both
                                // require the model to be in mList already.
                                setLayouts();

                                Log.d("Lawyer name",mList.get(position).getLawyerFirstName());

                                setData();

                            }else {

                                Toast.makeText(DeepLink.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(DeepLink.this, getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after the success branch, the non-success status branch and a
                        // caught JSONException, so the dialog closes in each of those cases.
                        cancelAlertProgress();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Error", String.valueOf(error));
                        // Network and server errors only close the dialog and log; the user sees
                        // no message.
                        cancelAlertProgress();
                    }
                })
        {
            // Volley sends these as the form-encoded POST body.
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                params.put("lawyer_id",id);

                return params;

            }

        };

        // Queued for sending; nothing on screen changes until one of the two listeners runs.
        requestQueue.add(stringRequest);

    }

}
