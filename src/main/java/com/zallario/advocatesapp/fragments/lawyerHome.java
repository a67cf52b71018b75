/*
 * Shows the signed-in lawyer's own profile, loads it from the server, lets the lawyer replace the
 * profile photo, and offers call, SMS, messaging, mail, maps and share actions. onCreateView reads
 * the session token and shows a progress dialog, then getLawyerProfile posts to the profile
 * endpoint. The reply fills the public static profile fields, and setData copies them into the
 * views. onClick gates most actions on the stored payment and DND flags. A picked image goes from
 * onActivityResult through compressImage to uploadProfileImage, which reloads the profile on
 * success. The progress dialog is shared: each request path that opens it with customAlertProgress
 * relies on its callbacks to call cancelAlertProgress.
 */
package com.zallario.advocatesapp.fragments;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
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
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.activity.LawyerDashBoard;
import com.zallario.advocatesapp.activity.PayNow;
import com.zallario.advocatesapp.adapter.GalleryAdapter;
import com.zallario.advocatesapp.adapter.LawyerProfileview_inUserAdapter;
import com.zallario.advocatesapp.adapter.SlideshowDialogFragment;
import com.zallario.advocatesapp.models.Model;
import com.zallario.advocatesapp.utils.AppController;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.utils.SessionManger;
import com.zallario.advocatesapp.utils.UtilsClass;
import com.zallario.advocatesapp.utils.VolleyMultipartRequest;

import id.zelory.compressor.Compressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the lawyer home screen that is also the click handler for its action buttons; the
 * switch in onClick maps view ids to actions.
 */
public class lawyerHome extends Fragment implements View.OnClickListener {
    TextView lawyerusername, paidOndate, validtillDate;
    /**
     * Profile values from the last successful load, kept static so they outlive this view and can
     * be read as lawyerHome.fname and so on; lawyerDeepLinking reads them that way. Each starts as
     * an empty string except lawyerStatus, and each is overwritten field by field in
     * getLawyerProfile's success branch.
     */
    public static String username = "", id = "", accessTokenFromServer = "", email = "",
            barCouncilNumber = "", fname = "", lname = "", mobile = "", telephone = "",
            gender = "", courtid = "", courtname = "", categoryid = "", yearsexperience = "", categoryaname = "",
            raddress = "", officeaddress = "", standingcouncil = "", otherexperiences = "", profile_pic = "",
            office_latitude = "", office_longitude = "", lawyerSeniority = "", gp = "", agp = "", pp = "", app = "",
            gp_from_experience = "", gp_to_experience = "", agp_from_experience = "", agp_to_experience = "",
            pp_from_experience = "", pp_to_experience = "", app_from_experience = "", app_to_experience = "",
            galleryImages = "", gallery_images = "", lawyerStatus = "Available", pcategory = "", pworkingat = "",
            barName = "", appointment_fee = "", isPaid = "", dnd_status = "";

    /**
     * Filled from the "bar_id" key of the profile reply; stays null until the first successful
     * load because, unlike the strings above, it has no initial value.
     */
    public static String barID;
    private String TAG = "TAG-lawyerHome";
    LinearLayout lawyerProileLayout, paidUserView, errorLayout;
    Button makePaymentButton;
    /**
     * Expanded or collapsed state of the collapsible sections, keyed by the static position; all
     * three sections read and write the same key.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();
    RecyclerView imagesListView;
    /**
     * Key into expandState shared by all three sections; it is static, so every instance of the
     * fragment uses the same value.
     */
    public static int position;
    /**
     * Request codes that onActivityResult and onContextItemSelected match on to tell a camera
     * capture from a gallery pick.
     */
    private static final int CAMERA_REQUEST = 100;
    private static final int SELECT_PICTURE = 111;
    public ExpandableLinearLayout expandableLayout, others_expandableLayout, professional_expandableLayout;
    /**
     * lawyerProfile holds the session details read in checkSession; headers is rebuilt on every
     * profile request by getHeaders.
     */
    HashMap<String, String> lawyerProfile, headers;
    RequestQueue requestQueue, mRequestQueue;
    SessionManger session;
    ImageButton callButton, whatsappButton, mailButton, mapsButton, lahoSMSLak;
    TextView name, bar_counncile_no, resident_address, telephone_no, lmobile, email_address,
            working_at, category, office_address, yofe, LawLoginMail, lawLoginAddress, lawLoginName, standing_council, experience,
            AppointmentFee;
    /**
     * Coordinates written by getLocationFromAddress; they keep their last value when geocoding
     * throws.
     */
    double targetlat, targetlong;
    ImageView lawyerShareIn, final_image, lawyer_image;
    ImageView customProgressIV;
    AlertDialog.Builder builder;
    AlertDialog dialog;
    AnimationDrawable animationDrawable;
    TextView worked_as;
    String accessToken;
    RelativeLayout other_layout, button, button1, button2, button3, profession_layout;

    public static ArrayList<Model> mList;
    File imageFile = null;
    String path = "";
    /**
     * Result of splitting the comma-separated gallery string in setData; it is replaced on every
     * load.
     */
    String[] galleryImage = {""};
    /**
     * Full image URLs built in setData, cleared before each rebuild and passed both to the list
     * adapter and to the slideshow.
     */
    ArrayList<String> galleryImagesList = new ArrayList<>();
    /**
     * The touch listener last added to imagesListView, kept so the next setData can remove it
     * before adding a new one.
     */
    RecyclerView.OnItemTouchListener galleryTouchListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up before any use below; setLayouts and setData dereference these
        // fields without null checks.
        View view = inflater.inflate(R.layout.homeexplawyers, container, false);
        session = new SessionManger(getActivity());
        // Resets the shared refresh flag so that the onResume following this first creation does
        // not start a second profile load.
        Constants.REFRESH_LAWYERSPAGE = "no";
        requestQueue = Volley.newRequestQueue(getActivity());
        lawyerusername = view.findViewById(R.id.lawyerusername);
        makePaymentButton = view.findViewById(R.id.pleasemakePayment);
        paidUserView = view.findViewById(R.id.paidUserView);
        lawyerProileLayout = view.findViewById(R.id.lawyerProileLayout);
        errorLayout = view.findViewById(R.id.errorLayout);
        paidOndate = view.findViewById(R.id.paidOnDate);
        validtillDate = view.findViewById(R.id.validaTillDate);
        callButton = view.findViewById(R.id.lahoCall);
        whatsappButton = view.findViewById(R.id.lahoWhatsapp);
        mapsButton = view.findViewById(R.id.lahoMaps);
        mailButton = view.findViewById(R.id.lahoMail);
        lahoSMSLak = view.findViewById(R.id.lahoSMSLak);
        lawLoginName = view.findViewById(R.id.LawLoginName);
        lawLoginAddress = view.findViewById(R.id.LawLoginAddress);
        LawLoginMail = view.findViewById(R.id.LawLoginMail);
        AppointmentFee = view.findViewById(R.id.ApoointmentFee);
        lawyerShareIn = view.findViewById(R.id.lawyerShareIn);
        lawyer_image = view.findViewById(R.id.lawyer_image);
        worked_as = view.findViewById(R.id.worked_as);
        // Runs before any request is built so that accessToken is set when getHeaders runs; when
        // no one is logged in it also finishes the host activity.
        checkSession();
        name = (TextView) view.findViewById(R.id.ln);
        bar_counncile_no = view.findViewById(R.id.lbcn);
        resident_address = view.findViewById(R.id.lra);
        telephone_no = view.findViewById(R.id.lt);
        lmobile = view.findViewById(R.id.lam);
        email_address = view.findViewById(R.id.lem);
        working_at = view.findViewById(R.id.lwa);
        category = view.findViewById(R.id.lca);
        office_address = view.findViewById(R.id.loa);
        expandableLayout = view.findViewById(R.id.expLayout);
        professional_expandableLayout = view.findViewById(R.id.Pro_expandableLayout);
        others_expandableLayout = view.findViewById(R.id.other_expLayout);
        standing_council = view.findViewById(R.id.lsc);
        experience = view.findViewById(R.id.loe);
        yofe = view.findViewById(R.id.lye);
        button = view.findViewById(R.id.lbutton);
        button1 = view.findViewById(R.id.lbutton1);
        profession_layout = view.findViewById(R.id.pro_layout);
        other_layout = (RelativeLayout) view.findViewById(R.id.oth_layout);
        button2 = view.findViewById(R.id.lbutton2);
        button3 = view.findViewById(R.id.lbutton3);
        imagesListView = view.findViewById(R.id.image_list);
        // Horizontal, reversed layout, so the first gallery image sits at the right end of the
        // strip.
        imagesListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true));

        // Both containers start hidden; exactly one of them is shown by the network check below.
        errorLayout.setVisibility(View.GONE);
        lawyerProileLayout.setVisibility(View.GONE);

        callButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        mapsButton.setOnClickListener(this);
        mailButton.setOnClickListener(this);
        makePaymentButton.setOnClickListener(this);
        lahoSMSLak.setOnClickListener(this);
        lawyerShareIn.setOnClickListener(this);
        lawyer_image.setOnClickListener(this);
        // Separate queue used only by uploadProfileImage; the profile request goes through
        // AppController's queue instead.
        mRequestQueue = Volley.newRequestQueue(getActivity());
        // Needs the expandable layouts and header views found above; it would throw on a null view
        // otherwise.
        setLayouts();

        // The progress dialog is opened before the request because both the success and the error
        // callbacks of getLawyerProfile close it through cancelAlertProgress.
        if (UtilsClass.isNetworkAvailable(getActivity())) {
            lawyerProileLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            customAlertProgress();
            getLawyerProfile();
        } else {
            lawyerProileLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            UtilsClass.showToast(getActivity(), getResources().getString(R.string.nointernet));
        }
        return view;
    }

    /**
     * Builds and shows the subscription prompt from the payment_alert layout. The getActivity
     * check lets it be called from network callbacks and click handlers without a null context
     * after the fragment has detached.
     */
    public void payMentAlert() {
        if (getActivity() != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.payment_alert, null, false);
            builder.setView(view);
            // Paydialog is captured by both click listeners below, so each of them can close the
            // same dialog instance.
            final AlertDialog Paydialog = builder.create();
            Paydialog.setCancelable(true);
            Button paymentPlans = (Button) view.findViewById(R.id.toPaymentPlans);
            final ImageView cancelView = (ImageView) view.findViewById(R.id.cancelPayMentAlert);
            paymentPlans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Paydialog.cancel();
                    // Opens the payment screen with the extra "seju" set to "junior"; PayNow reads
                    // that extra, so the key and value must match what it expects.
                    startActivity(new Intent(getActivity(), PayNow.class).putExtra("seju", "junior"));
                }
            });
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Paydialog.cancel();
                }
            });

            // This later call overrides the earlier setCancelable(true), so back presses and
            // outside taps do not close the dialog; only the two views above do.
            Paydialog.setCancelable(false);
            Paydialog.show();
        }
    }

    /**
     * Opens or closes the given section; the section's listener then starts the arrow rotation and
     * records the new state.
     */
    private void onClickButton(final ExpandableLayout expandableLayout) {
        expandableLayout.toggle();
    }


    /**
     * Returns an unstarted 300 ms animator on the view's rotation property; for example from 0 to
     * 180 turns an arrow upside down on open, and 180 to 0 turns it back on close.
     */
    public ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        final ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(8));
        return animator;
    }

    /**
     * Sets up the three collapsible sections (contact, professional, others) the same way: restore
     * their state from expandState, rotate an arrow in their listeners, and toggle them from a
     * header tap. It must run after the views are found and before the user can tap a header.
     */
    public void setLayouts() {
        expandableLayout.setInRecyclerView(false);
        expandableLayout.setInterpolator(Utils.createInterpolator(1));
        // With an empty SparseBooleanArray this reads false, so on a first show all three sections
        // start collapsed.
        expandableLayout.setExpanded(expandState.get(position));
        // The onPreOpen and onPreClose callbacks both rotate the arrow and record the state before
        // the animation runs, so expandState already holds the new value while the section is
        // still moving.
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
        // Sets the header's starting angle to match the restored state: 180 when expanded, 0 when
        // collapsed.
        button.setRotation(expandState.get(position) ? 180f : 0f);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickButton(expandableLayout);
            }
        });
        // Same setup as the first section, with button2 as its arrow and profession_layout as its
        // header.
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


        // Header angle is taken from the same expandState key as the first section.
        profession_layout.setRotation(expandState.get(position) ? 180f : 0f);
        profession_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickButton(professional_expandableLayout);
            }
        });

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

        // Same rule as the two headers above, written in negated form: 0 when collapsed, 180 when
        // expanded.
        other_layout.setRotation(!expandState.get(position) ? 0f : 180f);
        other_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickButton(others_expandableLayout);
            }
        });

    }

    /**
     * Loads the stored session details and the access token that both request header builders
     * send. It must run after session is created and before any request is queued.
     */
    public void checkSession() {
        if (session.isLoggedIn()) {
            lawyerProfile = session.getUserDetails();
            accessToken = lawyerProfile.get("accessToken");
            Log.d(TAG, "accessToken-" + (accessToken != null ? "loaded" : "null"));
        } else {
            // Not logged in: checkLogin is left to redirect, and the host activity is closed so
            // this screen is not shown.
            session.checkLogin();
            getActivity().finish();
        }
    }

    /**
     * Shows a non-cancelable dialog that plays the frame animation from custom_progress_alert. It
     * overwrites the builder and dialog fields, so cancelAlertProgress only closes the dialog
     * opened most recently.
     */
    public void customAlertProgress() {
        builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.custom_progress_alert, null, false);
        builder.setView(view);
        customProgressIV = (ImageView) view.findViewById(R.id.customAnimation);
        // The image view's drawable must be an AnimationDrawable for this cast to pass.
        animationDrawable = (AnimationDrawable) customProgressIV.getDrawable();
        animationDrawable.setCallback(customProgressIV);
        animationDrawable.setVisible(true, true);
        animationDrawable.start();
        // Setting cancelable to false keeps back presses from closing it; only cancelAlertProgress
        // closes it.
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Cancels the dialog currently held in the field; it needs customAlertProgress to have run at
     * least once, otherwise dialog is null.
     */
    public void cancelAlertProgress() {
        builder.setCancelable(true);
        dialog.cancel();
    }


    /**
     * Copies the static profile fields into the views, builds the service history text, loads the
     * profile photo with Glide, and rebuilds the gallery strip and its tap handler. It is called
     * once per successful profile load.
     */
    public void setData() {
        if (fname.equalsIgnoreCase("") && lname.equalsIgnoreCase("")) {
            name.setText("No Name");
        } else {
            name.setText("Name: " + fname + " " + lname);
        }
        bar_counncile_no.setText(barCouncilNumber);
        resident_address.setText("Office/Residence Address: " + raddress);
        telephone_no.setText("Land Phone Number: " + telephone);
        lmobile.setText("Mobile No: " + mobile);
        // Writes the placeholder back into the static field, so an empty email becomes "No
        // Email-ID" both here and in the header line below.
        email = email.equalsIgnoreCase("") ? "No Email-ID" : email;
        email_address.setText("Email Id: " + email);
        // Adds the currency suffix unless the server sent "Not Set"; for example "500" becomes
        // "500 Rs/-". The result is stored back into the static field, and the next load
        // overwrites it with the raw server value.
        appointment_fee = appointment_fee.equalsIgnoreCase("Not Set") ? appointment_fee : appointment_fee + " Rs/-";
        AppointmentFee.setText("Appointment Fee: " + appointment_fee);
        working_at.setText("State/District/Court Name: " + courtname);
        category.setText("Areas of Practice: " + categoryaname);
        yofe.setText("Experience: " + yearsexperience);
        // The office view gets three parts separated by blank lines: the office address, the
        // courts of practice and the case types.
        office_address.setText("Office Address: " + officeaddress + "\n\nCourts Of Practice: " + pworkingat + "\n\nTypes of Cases" + pcategory);
        lawLoginAddress.setText("Office Address: " + officeaddress);
        LawLoginMail.setText("Email: " + email);
        standing_council.setText("Standing Counsel: " + standingcouncil);
        experience.setText("Other Experience: " + otherexperiences);
        // Gathers one line per service flag equal to "yes" in any letter case; for example gp
        // "Yes" with 2010 and 2015 gives "Worked as GP: From 2010 To 2015" plus a newline. If no
        // flag matches, the view is hidden.
        String Expe = "";

        if (gp.equalsIgnoreCase("yes")) {
            Expe += "Worked as GP: From " + gp_from_experience;
            Expe += " To " + gp_to_experience + "\n";
        }
        if (agp.equalsIgnoreCase("yes")) {
            Expe += "Worked as AGP: From " + agp_from_experience;
            Expe += " To " + agp_to_experience + "\n";
        }
        if (pp.equalsIgnoreCase("yes")) {
            Expe += "Worked as PP From " + pp_from_experience;
            Expe += " To " + pp_to_experience + "\n";
        }
        if (!Expe.isEmpty()) {
            worked_as.setVisibility(View.VISIBLE);
            worked_as.setText(Expe);
        } else {
            worked_as.setVisibility(View.GONE);
        }

        // The default lawyer drawable is shown both while the photo loads and when loading fails.
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.placeholder(R.drawable.lawyer_default);
        options.error(R.drawable.lawyer_default);
        try {
            if (getActivity() != null) {
                Glide.with(getActivity()).load(Constants.LAWYER_PROFILE_PIC + profile_pic).apply(options).into(lawyer_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Splits the comma-separated names; an empty string gives one empty entry, so the list
        // then holds a single URL ending in "/gallery/".
        galleryImage = galleryImages.split(",");
        galleryImagesList.clear();
        for (String image : galleryImage) {
            // Spaces are replaced with %20 so that names like "my pic.jpg" form valid URL paths.
            image = image.replaceAll(" ", "%20");
            galleryImagesList.add(Constants.LAWYER_PROFILE_PIC + "/gallery/" + image);
            Log.d("Separated Images", "" + image);
        }
        // A new adapter is built on every load, with the list rebuilt above.
        if (galleryImage.length > 0) {
            imagesListView.setAdapter(new LawyerProfileview_inUserAdapter(getActivity(), galleryImagesList));
        }
        imagesListView.setItemAnimator(new DefaultItemAnimator());
        // setData runs on every profile load, so the listener of an earlier load is removed first.
        if (galleryTouchListener != null) {
            imagesListView.removeOnItemTouchListener(galleryTouchListener);
        }
        // A tap on a gallery item opens the slideshow dialog with the whole URL list and the
        // tapped index; a long press does nothing.
        imagesListView.addOnItemTouchListener(galleryTouchListener = new GalleryAdapter.RecyclerTouchListener(getActivity(), imagesListView, new GalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("images", galleryImagesList);
                bundle.putInt("position", position);
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                newFragment.setArguments(bundle);
                newFragment.show(ft, "slideshow");
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Posts to the profile endpoint with the session token and, on a "Success" reply, copies the
     * data object into the static fields and calls setData. Whatever the outcome,
     * cancelAlertProgress runs once, so a progress dialog must have been opened before each call.
     */
    public void getLawyerProfile() {
        final StringRequest lawyerProfileRequest = new StringRequest(Request.Method.POST, Constants.LAWYER_PROFILE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            // Expected reply shape: an object "response" holding "status", plus
                            // "data" on success or "message" on failure.
                            JSONObject rplObj = responseObject.getJSONObject("response");
                            String status = rplObj.getString("status");
                            // The comparison is case-sensitive, so "success" in lower case takes
                            // the failure branch and shows the server message.
                            if (status.equals("Success")) {
                                JSONObject resultParameterObject = rplObj.getJSONObject("data");
                                Log.d(TAG, "resultParameterObject-->" + resultParameterObject.toString());
                                lawyerusername.setText(resultParameterObject.getString("username"));
                                isPaid = resultParameterObject.getString("payment_status");
                                lawLoginName.setText("Name: " + resultParameterObject.getString("first_name") + " " + resultParameterObject.getString("last_name"));
                                // Exact match on "Yes"; any other value is handled as unpaid. Both
                                // branches enable the four contact buttons, and onClick enforces
                                // the payment rule when a button is pressed.
                                if (resultParameterObject.getString("payment_status").equals("Yes")) {
                                    makePaymentButton.setVisibility(View.GONE);
                                    paidUserView.setVisibility(View.VISIBLE);
                                    // Paid users see the subscription start and end dates in place
                                    // of the payment button.
                                    ImageButtonVisibility(callButton, true);
                                    ImageButtonVisibility(whatsappButton, true);
                                    ImageButtonVisibility(mailButton, true);
                                    ImageButtonVisibility(mapsButton, true);
                                    paidOndate.setText(" " + resultParameterObject.getString("start_subscrption_date"));
                                    validtillDate.setText(" " + resultParameterObject.getString("end_subscrption_date"));
                                } else {
                                    // The payment prompt is suppressed while the dashboard's
                                    // session-expired flag is set.
                                    if (!LawyerDashBoard.isSessionExpire) {
                                        payMentAlert();
                                    }
                                    makePaymentButton.setVisibility(View.VISIBLE);
                                    paidUserView.setVisibility(View.GONE);
                                    ImageButtonVisibility(callButton, true);
                                    ImageButtonVisibility(whatsappButton, true);
                                    ImageButtonVisibility(mailButton, true);
                                    ImageButtonVisibility(mapsButton, true);
                                }
                                // Each getString throws JSONException if its key is missing. The
                                // fields read before the missing key keep their new values,
                                // setData is skipped, and the catch shows the generic error.
                                id = resultParameterObject.getString("id");
                                accessTokenFromServer = resultParameterObject.getString("access_token");
                                email = resultParameterObject.getString("email");
                                username = resultParameterObject.getString("username");
                                barCouncilNumber = resultParameterObject.getString("bar_council_number");
                                fname = resultParameterObject.getString("first_name");
                                lname = resultParameterObject.getString("last_name");
                                mobile = resultParameterObject.getString("mobile");
                                telephone = resultParameterObject.getString("telephone");
                                gender = resultParameterObject.getString("gender");
                                courtid = resultParameterObject.getString("court_details");
                                courtname = resultParameterObject.getString("court_name");
                                categoryid = resultParameterObject.getString("category_id");
                                yearsexperience = resultParameterObject.getString("years_of_experience");
                                categoryaname = resultParameterObject.getString("category_name");
                                raddress = resultParameterObject.getString("residential_address");
                                officeaddress = resultParameterObject.getString("office_address");
                                standingcouncil = resultParameterObject.getString("standing_council");
                                otherexperiences = resultParameterObject.getString("other_experince");
                                profile_pic = resultParameterObject.getString("profile_pic");
                                office_latitude = resultParameterObject.getString("office_latitude");
                                office_longitude = resultParameterObject.getString("office_longitude");
                                lawyerSeniority = resultParameterObject.getString("experience_type");
                                gp = resultParameterObject.getString("gp");
                                agp = resultParameterObject.getString("agp");
                                pp = resultParameterObject.getString("pp");
                                app = resultParameterObject.getString("app");
                                gp_from_experience = resultParameterObject.getString("gp_from_experience");
                                gp_to_experience = resultParameterObject.getString("gp_to_experience");
                                agp_from_experience = resultParameterObject.getString("agp_from_experience");
                                agp_to_experience = resultParameterObject.getString("agp_to_experience");
                                pp_from_experience = resultParameterObject.getString("pp_from_experience");
                                pp_to_experience = resultParameterObject.getString("pp_to_experience");
                                app_from_experience = resultParameterObject.getString("app_from_experience");
                                app_to_experience = resultParameterObject.getString("app_to_experience");
                                // Both gallery fields get the same value; setData splits
                                // galleryImages.
                                galleryImages = resultParameterObject.getString("gallery_images");
                                gallery_images = resultParameterObject.getString("gallery_images");
                                lawyerStatus = resultParameterObject.getString("lawyer_status");
                                pworkingat = resultParameterObject.getString("practise_working_at");
                                pcategory = resultParameterObject.getString("practise_category");
                                barID = resultParameterObject.getString("bar_id");
                                barName = resultParameterObject.getString("bar_name");
                                appointment_fee = resultParameterObject.getString("appointment_fee");
                                dnd_status = resultParameterObject.getString("dnd_status");
                                // Runs only once all keys above were read without error.
                                setData();
                            } else {
                                // Non-success status: the server's message is shown and the fields
                                // keep their earlier values.
                                Toast.makeText(getActivity(), rplObj.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                        }
                        // Runs after either branch and after a parse failure, so the progress
                        // dialog is always closed on a delivered reply.
                        cancelAlertProgress();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The toast is chosen only when the device still has a network. A reply body gives
                // the generic message; otherwise the message depends on the first matching error
                // type, and a ParseError shows none.
                if (UtilsClass.isNetworkAvailable(getActivity())) {
                    Log.d(TAG, String.valueOf(error));
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        String json = new String(response.data);
                        Toast.makeText(getActivity(), getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(getActivity(), "Oops. Netwrok error!", Toast.LENGTH_LONG).show();

                    } else if (error instanceof ServerError) {
                        Toast.makeText(getActivity(), "Oops. Server error encoutered!", Toast.LENGTH_LONG).show();

                    } else if (error instanceof AuthFailureError) {
                        Toast.makeText(getActivity(), "Oops. Authentication problem!", Toast.LENGTH_LONG).show();
                    } else if (error instanceof ParseError) {

                    } else if (error instanceof NoConnectionError) {
                        Toast.makeText(getActivity(), "Oops. No connection available ", Toast.LENGTH_LONG).show();
                    } else if (error instanceof TimeoutError) {

                        Toast.makeText(getActivity(), "Oops. Timeout error!", Toast.LENGTH_LONG).show();
                    }  else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.someerror), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With no network at all, the error layout replaces the profile layout, as in
                    // onCreateView.
                    errorLayout.setVisibility(View.VISIBLE);
                    lawyerProileLayout.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), getResources().getString(R.string.nointernet), Toast.LENGTH_SHORT).show();
                }
                cancelAlertProgress();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("usertoken", accessToken);
                return headers;
            }
        };

        // Goes through the app-wide queue, not the fragment's own queues.
        AppController.getInstance().addToRequestQueue(lawyerProfileRequest);
    }

    /**
     * Reloads the profile when another screen has set the shared refresh flag to "yes". The flag
     * is reset first, so one request leads to one reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Constants.REFRESH_LAWYERSPAGE.equals("yes")) {
            Constants.REFRESH_LAWYERSPAGE = "no";
            customAlertProgress();
            getLawyerProfile();
        }
    }

    /**
     * Changes only the enabled state; the button's visibility stays as it was.
     */
    public void ImageButtonVisibility(ImageButton buttons, boolean visibleornot) {
        if (visibleornot) {
            buttons.setEnabled(true);
        } else {
            buttons.setEnabled(false);
        }

    }

    /**
     * Opens the system settings page for this app's package. Request code 101 matches no case in
     * onActivityResult, so returning from settings does nothing there.
     */
    private void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Shared by the call, storage and location permission paths when a permission is refused; it
     * offers the app settings page or a cancel button.
     */
    private void showSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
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

    /**
     * Uses Dexter to ask for CALL_PHONE and then calls the stored mobile number. A plain denial
     * does nothing; a permanent denial offers the settings page.
     */
    private void requestCallPermission() {
        Dexter.withActivity(getActivity()).withPermission(Manifest.permission.CALL_PHONE).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                // The number comes from the last profile load; an empty value shows a toast and no
                // call is placed.
                if (mobile.length() > 0) {
                    UtilsClass.makeAcall(getActivity(), mobile);
                } else {
                    Toast.makeText(getActivity(), "Phone number not found", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                if (response.isPermanentlyDenied()) {
                    showSettingsDialog();
                }
            }


            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                // Continues straight to the system prompt, with no explanation shown first.
                token.continuePermissionRequest();
            }
        }).check();

    }

    /**
     * Asks for camera and storage read and write together, and only when all three are granted
     * opens the gallery picker, whose result arrives as SELECT_PICTURE. Every other outcome,
     * permanent denial or not, shows the settings dialog.
     */
    public void requestCameraPermission() {
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, SELECT_PICTURE);
                        } else if (report.isAnyPermissionPermanentlyDenied()) {
                            showSettingsDialog();
                        } else {
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).check();

    }


    /**
     * Geocodes the office address first and then asks for coarse location; on grant it calls
     * redirecttoMaps.
     */
    private void requestGPSPermission() {
        // Runs before the permission check and updates targetlat and targetlong whatever the
        // permission outcome.
        getLocationFromAddress(officeaddress);
        Dexter.withActivity(getActivity()).withPermission(Manifest.permission.ACCESS_COARSE_LOCATION).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                redirecttoMaps();
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                if (response.isPermanentlyDenied()) {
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

    /**
     * Menu item 102 maps to the gallery pick in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Select The Action");
        menu.add(0, 102, 0, "Choose Photo");
    }

    /**
     * Handles the camera and gallery results only when the result is RESULT_OK; cancelled picks
     * and other request codes are ignored. Each handled path shows a preview, turns the returned
     * URI into a file in actualImage, and hands it to compressImage, which uploads it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CAMERA_REQUEST:
                    if (data != null) {
                        try {
                            Log.d("CapturedImageData", data.getData().toString());
                            // The "data" extra holds the capture's bitmap, which is shown at once
                            // as a preview before compression.
                            Bitmap photo = (Bitmap) data.getExtras().get("data");
                            lawyer_image.setImageBitmap(photo);
                            // Needs data.getData() to be non-null; any failure here or in
                            // compression lands in the catch blocks and shows the same error
                            // toast.
                            actualImage = FileUtilsClass.from(getActivity(), data.getData());
                            compressImage();
                        } catch (IOException e) {
                            Log.d("CapturedImageData", "Exception 1 block called");
                            showError("Failed to read picture data!");
                            e.printStackTrace();
                        } catch (Exception e) {
                            Log.d("CapturedImageData", "Exception 2 block called \n" + e.getMessage());
                            showError("Failed to read picture data!");
                            e.printStackTrace();
                        }
                    } else {
                        Log.d("CapturedImageData", "else block called");
                        showToast("Failed to read picture data!");
                    }

                    break;
                // Gallery path: the picked URI is copied to a file first, and the preview is
                // decoded from that file rather than from the URI.
                case SELECT_PICTURE:
                    if (data != null) {
                        try {
                            Log.d("Gallery image data ", data.getData().toString());
                            actualImage = FileUtilsClass.from(getActivity(), data.getData());
                            lawyer_image.setImageBitmap(BitmapFactory.decodeFile(actualImage.getAbsolutePath()));
                            compressImage();
                        } catch (IOException e) {
                            showError("Failed to read picture data!");
                            e.printStackTrace();
                        } catch (Exception e) {
                            showError("Failed to read picture data!");
                            e.printStackTrace();
                        }
                    } else {
                        showToast("Failed to read picture data");
                    }
                    break;
            }
        }
    }

    /**
     * Item 102 opens the gallery picker and item 103 the camera; the method returns true for every
     * item, so no selection is passed on to other handlers.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 102:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, SELECT_PICTURE);
                break;
            case 103:
                Intent intentImage = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intentImage, CAMERA_REQUEST);
                break;
        }
        return true;
    }

    /**
     * Writes the bitmap into the shared image store under the title "Title" and returns the
     * content URI it was given. The JPEG stream filled above is not used in the result.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Looks up the file path stored in the DATA column of the first row that the content resolver
     * returns for the URI.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    /**
     * Resolves a free-text address to coordinates with the platform Geocoder, taking the first of
     * up to five matches.
     */
    public void getLocationFromAddress(String inputtedAddress) {

        Geocoder coder = new Geocoder(getActivity());
        List<Address> address;
        try {
            // May throw an IOException
            address = coder.getFromLocationName(inputtedAddress, 5);
            // No match gives the fixed coordinates below; an exception, for example when no
            // geocoding backend is available, leaves the old values untouched.
            if (address.size() == 0) {
                targetlat = 20.5937;
                targetlong = 78.9629;
            } else {
                Address location = address.get(0);
                targetlat = location.getLatitude();
                targetlong = location.getLongitude();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uploads the file at path as a multipart "image" part with the session token header, showing
     * the progress dialog for the duration. On a "Success" reply it reloads the profile so the new
     * photo URL is read back.
     */
    private void uploadProfileImage(final String path) {

        // Opened here so that both callbacks below can close it.
        customAlertProgress();
        VolleyMultipartRequest imageUploadRequest = new VolleyMultipartRequest(Request.Method.POST, Constants.Imageupload,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        String resultResponse = new String(response.data);
                        JSONObject responseObject = null;
                        JSONObject resultParameterObject = null;
                        Log.i("uploadProfileImage->", " " + resultResponse);
                        try {
                            responseObject = new JSONObject(resultResponse);
                            JSONObject rplObj = responseObject.getJSONObject("response");
                            String status = rplObj.getString("status");
                            // A success only reloads the profile when the network is still up;
                            // otherwise a no-internet toast is shown.
                            if (status.equals("Success")) {
                                showToast("Image uploaded sucessfully...!");
                                if (UtilsClass.isNetworkAvailable(getActivity())) {
                                    getLawyerProfile();
                                } else {
                                    UtilsClass.showToast(getActivity(), getActivity().getResources().getString(R.string.nointernet));
                                }
                            } else {
                                showToast("Please try again...!");
                            }
                            resultParameterObject = rplObj.getJSONObject("");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        cancelAlertProgress();
                    }
                },
                new Response.ErrorListener() {
                    // The progress dialog is closed first. A toast is shown for the listed error
                    // types when the session is still logged in, and a generic connection toast
                    // when it is not; other error types show nothing.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("uploadProfileImage error->", error + "");
                        cancelAlertProgress();
                        if (session.isLoggedIn()) {
                            if (error instanceof NetworkError) {
                                showToast("Cannot connect to Internet...Please check your connection!");
                            } else if (error instanceof ServerError) {
                                showToast("The server could not be found. Please try again after some time!!");
                            } else if (error instanceof AuthFailureError) {
                                showToast("Cannot connect to Internet...Please check your connection!");
                            } else if (error instanceof NoConnectionError) {
                                showToast("Cannot connect to Internet...Please check your connection!");
                            } else if (error instanceof TimeoutError) {
                                showToast("Connection TimeOut! Please check your internet connection.");
                            }
                        } else {
                            showToast("Please check your Internet Connection");
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("usertoken", accessToken);
                Log.d("headers", "headers" + headers.keySet());
                return headers;
            }

            // The file is decoded again and re-encoded as JPEG through getFileDataFromDrawable. An
            // empty path sends the request with no image part.
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                Log.e("imagepath - > ", path + "");
                if (path.length() != 0) {
                    params.put("image", new DataPart(new File(path).getName(), getFileDataFromDrawable(getContext(), Drawable.createFromPath(path)), "image/jpg"));
                    Log.d("image", params + "");
                }
                return params;
            }
        };

        // Uses a 15 second timeout with Volley's default retry count and backoff multiplier.
        imageUploadRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(imageUploadRequest);
    }

    public void showToast(String toastMessage) {
        Toast.makeText(getActivity(), toastMessage + "", Toast.LENGTH_LONG).show();
    }

    /**
     * Re-encodes the drawable's bitmap as JPEG at quality 75. The drawable must be a
     * BitmapDrawable and not null, otherwise the cast or getBitmap fails.
     */
    public static byte[] getFileDataFromDrawable(Context context, Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }


    /**
     * Opens the SMS app on the given number with the found-details text already in the message
     * body.
     */
    public void sendSMS(String number) {

        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + number));
        sendIntent.putExtra("sms_body", getActivity().getResources().getString(R.string.foundetails));
        startActivity(sendIntent);
    }


    /**
     * Builds a long dynamic link whose link parameter carries the lawyer id, asks Firebase Dynamic
     * Links to shorten it, and shares a text summary ending with the short link through the system
     * chooser. The listeners are registered with the activity, so the Tasks API removes them when
     * the activity stops.
     */
    public void lawyerDeepLinking() {
        if (getActivity() != null) {
            FirebaseDynamicLinks.getInstance()
                    .createDynamicLink()
                    .setLongLink(Uri.parse(Constants.FIREBASE_BASEURL + "?link=https://" + id + "&apn=com.example.lawyersapp&ibi=com.example.lawyers"))
                    .buildShortDynamicLink()
                    .addOnFailureListener(getActivity(), new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            UtilsClass.showToast(getActivity(), "Error occured while sharing information");
                        }
                    }).addOnCanceledListener(getActivity(), new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    UtilsClass.showToast(getActivity(), "Error occured while sharing information");
                }
            }).addOnCompleteListener(getActivity(), new OnCompleteListener<ShortDynamicLink>() {
                @Override
                public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                    // The summary is built from the static profile fields, so it reflects the most
                    // recent load.
                    if (task.isSuccessful()) {
                        Uri shortLink = task.getResult().getShortLink();
                        Uri flowchartLink = task.getResult().getPreviewLink();
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                        intent.putExtra(Intent.EXTRA_TEXT, "Name: " + lawyerHome.fname + " " + lawyerHome.lname + "\nResidence Address: " + lawyerHome.raddress + "\nState/District/Taluk: " + lawyerHome.courtname + "\nCategory: " + lawyerHome.categoryaname + "\nExperience: " + lawyerHome.yearsexperience + "\nOffice Address: " + lawyerHome.officeaddress + "\nClick on below click to check out my profile\n" + shortLink);
                        startActivity(Intent.createChooser(intent, "choose one"));
                    } else {
                        UtilsClass.showToast(getActivity(), "Error occured while sharing information");
                    }
                }
            });
        }
    }

    /**
     * Routes each button by view id. Call, SMS, messaging, mail and maps need the stored payment
     * flag to equal "YES" in any letter case, and call, SMS and messaging are also refused when
     * dnd_status is "Yes". Unpaid users get the payment prompt unless the dashboard's session has
     * expired.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lahoCall:
                // isPaid is empty until a profile load succeeds, so before that every gated action
                // is treated as unpaid.
                if (isPaid.equalsIgnoreCase("YES")) {
                    if (!dnd_status.equalsIgnoreCase("Yes")) {
                        requestCallPermission();
                    } else {
                        Toast.makeText(getActivity(), "Please disable DND in settings to receive calls", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (!LawyerDashBoard.isSessionExpire) {
                        payMentAlert();
                    }
                }
                break;
            case R.id.lawyer_image:
                // The photo change path needs a network, because the picked image is uploaded
                // straight away.
                if (UtilsClass.isNetworkAvailable(getActivity()))
                    requestCameraPermission();
                else    Toast.makeText(getActivity(), "Internet connection not available", Toast.LENGTH_SHORT).show();
                break;
            case R.id.lawyerShareIn:
                lawyerDeepLinking();
                break;
            // Shows the progress dialog, then after Constants.THREAD_TIMEOUT closes it and opens
            // the chat. The chat opens only if one of the two app checks passes and a mobile
            // number is stored.
            case R.id.lahoWhatsapp:
                if (isPaid.equalsIgnoreCase("YES")) {
                    if (!dnd_status.equalsIgnoreCase("Yes")) {
                customAlertProgress();

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cancelAlertProgress();
                        try {
                            if (UtilsClass.checkWhatsApp(getActivity()) || UtilsClass.checkBusinessWhatsApp(getActivity())) {
                                if (!mobile.isEmpty()) {
                                    // The stored number is prefixed with +91 before it is handed
                                    // to the deep-link helper.
                                    UtilsClass.WhatsAppDeepLink(getActivity(), "+91" + mobile, getResources().getString(R.string.foundetails));
                                } else {
                                    Toast.makeText(getActivity(), "Invalid phone number", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, Constants.THREAD_TIMEOUT);
            }else {
                        Toast.makeText(getActivity(), "Please disable DND in settings to receive calls", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    if (!LawyerDashBoard.isSessionExpire) {
                        payMentAlert();
                    }
                }
                break;

            case R.id.lahoMaps:
                if (isPaid.equalsIgnoreCase("YES")) {
                    String url;
                    // Both coordinates must be non-empty; their values are passed on as text
                    // without any parsing.
                    if (office_longitude.length() > 0 && office_latitude.length() > 0) {
                        // Builds a maps query that pins the given coordinates and puts the office
                        // address in brackets as the label.
                        url = "http://maps.google.com/maps?q=loc:" + office_latitude + "," + office_longitude + " (" + officeaddress + ")";
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Limits the intent to the maps app's package, so no other app is offered
                        // to handle it.
                        intent.setPackage("com.google.android.apps.maps");
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "Inavalid address given", Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (!LawyerDashBoard.isSessionExpire) {
                        payMentAlert();
                    }
                }
                break;
            case R.id.lahoMail:
                if (isPaid.equalsIgnoreCase("YES")) {
                    // After the delay it calls cancelAlertProgress, which closes the dialog last
                    // stored in the field; this branch opens no dialog of its own, so that field
                    // must already be set, as after the first profile load.
                    final Handler mailHandler = new Handler();
                    mailHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cancelAlertProgress();
                            try {
                                if (email.length() > 0) {
                                    UtilsClass.sendEmail(getActivity(), UtilsClass.deviceInfo(getActivity()), email);
                                } else {
                                    Toast.makeText(getActivity(), "Invalid E-mail id", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, Constants.THREAD_TIMEOUT);
                } else {
                    if (!LawyerDashBoard.isSessionExpire) {
                        payMentAlert();
                    }
                }
                break;

            // Uses the stored mobile number as it is; an empty number still opens the SMS app.
            case R.id.lahoSMSLak:
                if (isPaid.equalsIgnoreCase("YES")) {
                    if (!dnd_status.equalsIgnoreCase("Yes")) {
                        sendSMS(mobile);
                    }else {
                        Toast.makeText(getActivity(), "Please disable DND in settings to receive calls", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    if (!LawyerDashBoard.isSessionExpire) {
                        payMentAlert();
                    }
                }
                break;

            // The payment button shows the same prompt, but only with a network and while the
            // session has not expired.
            case R.id.pleasemakePayment:
                if (UtilsClass.isNetworkAvailable(getActivity())) {
                    if (!LawyerDashBoard.isSessionExpire) {
                        payMentAlert();
                    }
                } else {
                    UtilsClass.showToast(getActivity(), getResources().getString(R.string.nointernet));
                }
                break;
            default:
                break;
        }


    }


    /**
     * actualImage is the uncompressed file from onActivityResult; compressedImage is the output of
     * compressImage that gets uploaded.
     */
    private File actualImage;
    private File compressedImage;
    Bitmap photo;

    /**
     * Shows the compressed file as the new photo and starts its upload; compressedImage must
     * already be set by compressImage.
     */
    private void setCompressedImage() {
        lawyer_image.setImageBitmap(BitmapFactory.decodeFile(compressedImage.getAbsolutePath()));
        uploadProfileImage(compressedImage.getPath());
        Log.d("Compressor", "Compressed image save in " + compressedImage.getPath());
    }

    /**
     * Compresses actualImage and passes the result on to setCompressedImage. An IOException shows
     * its message as a toast and skips the upload.
     */
    public void compressImage() {
        if (lawyer_image == null) {
            showError("Please choose an image!");
        } else {
            // Compress image in main thread
            try {
                // Scales the image to fit within 500 by 500 at JPEG quality 75 and writes it to
                // the public Pictures directory.
                compressedImage = new Compressor(getActivity()).setMaxWidth(500).setMaxHeight(500).setQuality(75).setCompressFormat(Bitmap.CompressFormat.JPEG).setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()).compressToFile(actualImage);
                setCompressedImage();
            } catch (IOException e) {
                e.printStackTrace();
                showError(e.getMessage());
            }
        }
    }

    /**
     * Same toast helper as the rest of the class, kept as a single entry point for image error
     * messages.
     */
    public void showError(String errorMessage) {
        UtilsClass.showToast(getActivity(), errorMessage);
    }
}
