/*
 * Tests the lawyer dashboard against a paid account (MEERA) and an unpaid one (DIVYA). open()
 * stores a lawyer session the way LawyerLogin does and waits until the profile name is shown. The
 * tests then drive contacts, the gallery strip, sharing, menu items and the photo upload.
 * pickPhoto() grants permissions, taps the photo, lets DexterActivity run and returns the picker
 * request. The test then feeds back a PNG from photo() through onActivityResult and watches the
 * static lawyerHome.profile_pic change. Other tests cover payment alerts, an expired-session flag,
 * offline mode and a refused token.
 */
package com.zallario.advocatesapp.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zallario.advocatesapp.AppTest;
import com.karumi.dexter.DexterActivity;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.adapter.SlideshowDialogFragment;
import com.zallario.advocatesapp.fragments.lawyerHome;
import com.zallario.advocatesapp.utils.SessionManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lawyer's dashboard (lawyerHome) with its paid and unpaid states. */
public class LawyerDashBoardTest extends AppTest {

    /**
     * Each row holds the value passed as both the session id and the mobile, then the display
     * name, then the token. In these tests the first row is a paid account and the second is
     * unpaid.
     */
    static final String[] MEERA = {"KAR/1004/2012", "Meera Shetty", "lawyer-token-4"};
    static final String[] DIVYA = {"KER/2002/2018", "Divya Pillai", "lawyer-token-6"};

    /** Signs the lawyer in as LawyerLogin does and opens the dashboard once the profile is shown. */
    static ActivityController<LawyerDashBoard> open(String[] lawyer) throws Exception {
        new SessionManger(context()).createLoginSession(lawyer[0], lawyer[1], lawyer[0], "", lawyer[2], "lawyer");
        ActivityController<LawyerDashBoard> controller = Robolectric.buildActivity(LawyerDashBoard.class).setup();
        final TextView name = controller.get().findViewById(R.id.LawLoginName);
        // The profile arrives asynchronously, and the screen counts as ready once the name line
        // reads "Name: " plus the stored name.
        waitFor(() -> name.getText().toString().equals("Name: " + lawyer[1]));
        return controller;
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Asserts that the intent is a chooser and returns the intent it wraps.
     */
    static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void paidLawyerSeesProfileAndReachesContactsGalleryShareAndMenu() throws Exception {
        LawyerDashBoard a = open(MEERA).get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.paidUserView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.pleasemakePayment).getVisibility());
        // The expected date text begins with a space, exactly as the screen sets it.
        assertEquals(" 2099-06-01", text(a, R.id.validaTillDate));
        assertEquals("Appointment Fee: 250 Rs/-", text(a, R.id.ApoointmentFee));
        assertEquals("Areas of Practice: Civil, Criminal", text(a, R.id.lca));

        View section = a.findViewById(R.id.expLayout);
        // Each tap on lbutton toggles expLayout: the first shows it and the second hides it again.
        a.findViewById(R.id.lbutton).performClick();
        assertEquals(View.VISIBLE, section.getVisibility());
        a.findViewById(R.id.lbutton).performClick();
        assertEquals(View.GONE, section.getVisibility());

        a.findViewById(R.id.lahoSMSLak).performClick();
        // SMS is started directly as an sms: URI, with no chooser, whereas mail goes through a
        // chooser.
        assertEquals("sms:9876510004", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.lahoMail).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent mail = chosen(shadowOf(a).getNextStartedActivity());
        assertEquals("meera@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        a.findViewById(R.id.lahoMaps).performClick();
        // The expected text keeps the app's own spelling. This profile's address cannot be opened
        // in maps.
        assertEquals("Inavalid address given", ShadowToast.getTextOfLatestToast());

        RecyclerView strip = a.findViewById(R.id.image_list);
        assertEquals(1, strip.getAdapter().getItemCount());
        // The gallery row is tapped with touch events through the RecyclerView rather than
        // performClick, and the slideshow fragment is found by its tag.
        tap(strip, strip.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("slideshow"));

        a.findViewById(R.id.lawyerShareIn).performClick();
        // The share chooser is awaited with waitForStarted because it is not among the intents
        // started synchronously by the click.
        Intent share = chosen(waitForStarted(a));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Name: Meera Shetty"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Mysuru\nClick on below click to check out my profile\n"));

        shadowOf(a).clickMenuItem(R.id.editProfile);
        assertEquals(ProfileUpdate.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(a).clickMenuItem(R.id.lawyerSettings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    static void tap(View parent, View child) {
        // Touches 1 px inside the child's top-left corner, in the parent's coordinates, with UP 50
        // ms after DOWN so the pair reads as a single tap.
        float x = child.getLeft() + 1, y = child.getTop() + 1;
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void unpaidLawyerIsOfferedPlansOnLoadAndOnEveryContactButton() throws Exception {
        LawyerDashBoard a = open(DIVYA).get();
        assertEquals(View.GONE, a.findViewById(R.id.paidUserView).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.pleasemakePayment).getVisibility());
        // Loading an unpaid profile shows a payment alert. Its plans button closes it and starts
        // PayNow with seju set to "junior".
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.findViewById(R.id.toPaymentPlans).performClick();
        assertFalse(alert.isShowing());
        Intent plans = shadowOf(a).getNextStartedActivity();
        assertEquals(PayNow.class.getName(), plans.getComponent().getClassName());
        assertEquals("junior", plans.getStringExtra("seju"));

        // Each contact button, and the payment banner itself, opens a new alert, and the cancel
        // button closes it without starting anything.
        for (int id : new int[]{R.id.lahoCall, R.id.lahoWhatsapp, R.id.lahoMaps, R.id.lahoMail, R.id.lahoSMSLak, R.id.pleasemakePayment}) {
            a.findViewById(id).performClick();
            Dialog again = ShadowDialog.getLatestDialog();
            // again != alert proves that each click builds a new dialog rather than reshowing the
            // old one.
            assertTrue(again != alert && again.isShowing());
            again.findViewById(R.id.cancelPayMentAlert).performClick();
            assertFalse(again.isShowing());
            alert = again;
        }
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void expiredSessionSuppressesThePaymentAlert() throws Exception {
        // The flag is static and shared across tests, so it is set back in finally even when an
        // assertion fails.
        LawyerDashBoard.isSessionExpire = true;
        try {
            LawyerDashBoard a = open(DIVYA).get();
            // The latest dialog here is not showing. Tapping call must not create another one,
            // which assertSame checks.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertFalse(progress.isShowing());
            a.findViewById(R.id.lahoCall).performClick();
            assertSame(progress, ShadowDialog.getLatestDialog());
        } finally {
            LawyerDashBoard.isSessionExpire = false;
        }
    }

    @Test
    public void offlineShowsTheErrorLayoutAndToast() throws Exception {
        // The connection is switched off before the session is stored and the activity is built.
        offline();
        new SessionManger(context()).createLoginSession(MEERA[0], MEERA[1], MEERA[0], "", MEERA[2], "lawyer");
        LawyerDashBoard a = Robolectric.buildActivity(LawyerDashBoard.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.errorLayout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lawyerProileLayout).getVisibility());
        assertEquals(a.getString(R.string.nointernet), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.lawyer_image).performClick();
        // The photo tap offline has its own message, separate from the load-time nointernet
        // string.
        assertEquals("Internet connection not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedTokenShowsTheServersMessageAndTheUploadAsksToRetry() throws Exception {
        // A session whose token the server refuses.
        new SessionManger(context()).createLoginSession("X", "X", "X", "", "no-such-token", "lawyer");
        LawyerDashBoard a = Robolectric.buildActivity(LawyerDashBoard.class).setup().get();
        waitForToast("Session expired. Please login again");
        // profile_pic is recorded first, so the test can show that the failed upload leaves it
        // unchanged.
        String before = lawyerHome.profile_pic;
        shadowOf(a).callOnActivityResult(pickPhoto(a).requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        waitForToast("Please try again...!");
        assertEquals(before, lawyerHome.profile_pic);
    }

    /** The picker's image is compressed, uploaded as part "image", and the profile reloads. */
    @Test
    public void pickedPhotoIsUploadedAndTheProfileReloads() throws Exception {
        LawyerDashBoard a = open(MEERA).get();
        String before = lawyerHome.profile_pic;
        // The upload starts only when the picker request's code and RESULT_OK are passed back.
        ShadowActivity.IntentForResult picker = pickPhoto(a);
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        shadowOf(a).callOnActivityResult(picker.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        waitForToast("Image uploaded sucessfully...!");
        waitFor(() -> !lawyerHome.profile_pic.equals(before));
        // The new name is expected to be "lawyer4_" followed by digits and ".png".
        assertTrue(lawyerHome.profile_pic, lawyerHome.profile_pic.matches("lawyer4_\\d+\\.png"));

        // The reloaded profile's gallery strip opens one slideshow per tap.
        RecyclerView strip = a.findViewById(R.id.image_list);
        // The strip is rebuilt after the reload, so the tap waits until it has a child again.
        waitFor(() -> strip.getChildCount() > 0);
        tap(strip, strip.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        // Counts every SlideshowDialogFragment in the fragment manager. Exactly one means that one
        // tap opened a single slideshow.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof SlideshowDialogFragment) shown++;
        assertEquals(1, shown);

        // A picture whose name has a one- or two-letter stem is uploaded too.
        File shortName = new File(context().getCacheDir(), "me.png");
        // photo() writes portrait.png again, and the rename then moves it to the short name.
        assertTrue(photo().renameTo(shortName));
        String second = lawyerHome.profile_pic;
        shadowOf(a).callOnActivityResult(pickPhoto(a).requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shortName)));
        waitFor(() -> !lawyerHome.profile_pic.equals(second));
    }

    /** Taps the photo and lets Dexter grant the permissions; answers the picker intent. */
    static ShadowActivity.IntentForResult pickPhoto(LawyerDashBoard a) throws Exception {
        // Permissions are granted before the tap so that Dexter's check passes. The intent Dexter
        // starts is then built as DexterActivity to finish the request.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.lawyer_image).performClick();
        Robolectric.buildActivity(DexterActivity.class, waitForStarted(a)).setup();
        // Idling after Dexter runs lets the picker intent be started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    static File photo() throws Exception {
        File file = new File(context().getCacheDir(), "portrait.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 40 ARGB_8888 bitmap. PNG is lossless, so the quality value of 100 has
            // no effect.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
