/*
 * Opens LawyerProfileView as the app does, by tapping a row in UserDashBoard's lawyer list through
 * UserDashBoardTest's helpers, then checks what the profile shows and which intents its contact
 * buttons start. Each named lawyer comes from the backend with its own payment and DND state, and
 * that state decides the outcome. The paid, available lawyer's buttons start real intents, while
 * the unpaid lawyer and the DND lawyer get toasts instead. The w360dp-h800dp qualifier gives the
 * screen a fixed size, so the image strip lays out children that can be touched.
 */
package com.zallario.advocatesapp.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zallario.advocatesapp.AppTest;
import com.zallario.advocatesapp.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A lawyer's profile opened from the directory or the board members strip. */
@Config(qualifiers = "w360dp-h800dp")
public class LawyerProfileViewTest extends AppTest {

    /** Dashboard -> (type filter that puts the lawyer first) -> tap the row -> the profile. */
    static LawyerProfileView openProfile(String type, String name) throws Exception {
        // A null type skips filtering and relies on the unfiltered list already holding the name.
        // tapRow returns the intent the dashboard started, and that intent builds the profile.
        UserDashBoard dashboard = UserDashBoardTest.openDashboard().get();
        if (type != null) UserDashBoardTest.pick(dashboard, R.id.typeofFilter, type, name);
        Intent intent = UserDashBoardTest.tapRow(dashboard, R.id.lawyersList, name);
        return Robolectric.buildActivity(LawyerProfileView.class, intent).setup().get();
    }

    /**
     * Accepts any Activity and casts the view, so the id must belong to a TextView.
     */
    static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Intent click(LawyerProfileView profile, int button) {
        profile.findViewById(button).performClick();
        // Idling the main looper for 2100 ms of Robolectric time runs any work the click posted
        // with a delay up to that long, so a delayed start is still caught. A null result means
        // nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        return shadowOf(profile).getNextStartedActivity();
    }

    @Test
    public void profileShowsDetailsSectionsAndGallery() throws Exception {
        LawyerProfileView profile = openProfile(null, "Ramesh Kumar");
        assertEquals("Ramesh Kumar", text(profile, R.id.lawyerNme));
        assertEquals("Available", text(profile, R.id.title));
        // Availability is shown by both the text and its colour. It is green here, red for the
        // unpaid lawyer and yellow for the DND lawyer in the next test.
        assertEquals(context().getResources().getColor(R.color.green), ((TextView) profile.findViewById(R.id.title)).getCurrentTextColor());
        assertEquals("Appointment Fee: 500 Rs/-", text(profile, R.id.LawApoointmentFee));
        // transparent_layer stays GONE for this paid lawyer; the next test shows it VISIBLE for an
        // unpaid one.
        assertEquals(View.GONE, profile.findViewById(R.id.transparent_layer).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.designation_layout).getVisibility());

        // Header i toggles section i. Every section starts GONE and a single click makes it
        // VISIBLE.
        int[] headers = {R.id.button, R.id.profession_layout, R.id.other_layout};
        int[] sections = {R.id.expandableLayout, R.id.Professional_expandableLayout, R.id.other_expandableLayout};
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, profile.findViewById(sections[i]).getVisibility());
            profile.findViewById(headers[i]).performClick();
            assertEquals(View.VISIBLE, profile.findViewById(sections[i]).getVisibility());
        }

        RecyclerView strip = profile.findViewById(R.id.image_list);
        assertEquals(2, strip.getAdapter().getItemCount());
        View first = strip.getChildAt(0);
        // The strip is tapped with a down/up pair of MotionEvents 5 px inside its first child, so
        // the tap goes through the RecyclerView's touch handling. Idling then lets the resulting
        // fragment work run before the "slideshow" tag is looked up.
        long now = SystemClock.uptimeMillis();
        float x = first.getX() + 5, y = first.getY() + 5;
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(profile.getSupportFragmentManager().findFragmentByTag("slideshow"));

        shadowOf(profile).clickMenuItem(R.id.gallery);
        Intent gallery = shadowOf(profile).getNextStartedActivity();
        assertEquals(Gallery.class.getName(), gallery.getComponent().getClassName());
        // The gallery receives the image names joined by commas, the same two items the strip
        // holds.
        assertEquals("gallery1.png,gallery2.png", gallery.getStringExtra("galleryimages"));
    }

    @Test
    public void contactButtonsOfAPaidLawyerOpenCallSmsWhatsAppMailAndMaps() throws Exception {
        LawyerProfileView profile = openProfile(null, "Ramesh Kumar");
        // Each click returns the intent the button started. SMS and Maps carry their target in the
        // data URI, and mail is a chooser wrapping an intent whose EXTRA_EMAIL holds the lawyer's
        // address.
        assertEquals("sms:9876510001", click(profile, R.id.lahoSMS).getData().toString());
        Intent mail = click(profile, R.id.lahoMail);
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals("ramesh@example.com", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(click(profile, R.id.lahoMaps).getData().toString().contains("loc:12.9716,77.5946"));

        // The com.whatsapp package is registered first, so the WhatsApp button has an app to
        // target. Its URI carries phone=+91 followed by the same number used for SMS.
        shadowOf(profile.getPackageManager()).addPackage("com.whatsapp");
        assertTrue(click(profile, R.id.lahoWhatsapp).getData().toString().contains("phone=+919876510001"));

        // With CALL_PHONE granted, the call button starts ACTION_CALL with a tel: URI.
        shadowOf(profile.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = click(profile, R.id.lahoCall);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876510001", call.getData().toString());
    }

    @Test
    public void unpaidLawyerIsNotContactedAndDndBlocksCallsButNotMail() throws Exception {
        // The AGP filter is applied so that Suresh Patil is in the list to tap.
        LawyerProfileView unpaid = openProfile("AGP", "Suresh Patil");
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.transparent_layer).getVisibility());
        assertEquals(context().getResources().getColor(R.color.red), ((TextView) unpaid.findViewById(R.id.title)).getCurrentTextColor());
        // Every contact button of the unpaid lawyer, mail and maps included, starts nothing and
        // shows the same not-activated toast.
        for (int button : new int[]{R.id.lahoCall, R.id.lahoWhatsapp, R.id.lahoSMS, R.id.lahoMail, R.id.lahoMaps}) {
            ShadowToast.reset();
            assertNull(click(unpaid, button));
            assertEquals("Suresh Patil not yet activated profile", ShadowToast.getTextOfLatestToast());
        }

        LawyerProfileView dnd = openProfile("PP", "Lakshmi Iyer");
        assertEquals(context().getResources().getColor(R.color.yellow), ((TextView) dnd.findViewById(R.id.title)).getCurrentTextColor());
        // DND blocks only call, WhatsApp and SMS; mail still starts an intent.
        for (int button : new int[]{R.id.lahoCall, R.id.lahoWhatsapp, R.id.lahoSMS}) {
            ShadowToast.reset();
            assertNull(click(dnd, button));
            assertEquals("Lakshmi Iyer activated DND", ShadowToast.getTextOfLatestToast());
        }
        assertNotNull(click(dnd, R.id.lahoMail));
    }

    @Test
    public void lawyerWithoutADndKeyStillShowsItsOtherDetails() throws Exception {
        UserDashBoard dashboard = UserDashBoardTest.openDashboard().get();
        // The query the dashboard sends for the PP type is made directly to get the real answer.
        // The first lawyer's dnd_status key is removed, and the edited answer, wrapped under
        // "response", goes to serverAnswers before the filter is picked. The profile must still
        // fill its other fields, such as the 300 fee.
        JSONObject answer = call("user/lawyers", "user-token-1", "currentpage", "1", "category", "", "court_id", "",
                "type", "pp", "seniority", "", "barassociation_id", "");
        answer.getJSONArray("data").getJSONObject(0).remove("dnd_status");
        serverAnswers(200, new JSONObject().put("response", answer).toString());
        UserDashBoardTest.pick(dashboard, R.id.typeofFilter, "PP", "Lakshmi Iyer");
        Intent intent = UserDashBoardTest.tapRow(dashboard, R.id.lawyersList, "Lakshmi Iyer");
        LawyerProfileView profile = Robolectric.buildActivity(LawyerProfileView.class, intent).setup().get();
        assertEquals("Appointment Fee: 300 Rs/-", text(profile, R.id.LawApoointmentFee));
    }

    @Test
    public void profileRecreatedWithoutItsListCloses() {
        // mList is static state that LawyerProfileView reads. With it cleared, creating the
        // activity from a saved Bundle must finish it at once.
        LawyerProfileView.mList = null;
        assertTrue(Robolectric.buildActivity(LawyerProfileView.class).create(new Bundle()).get().isFinishing());
    }
}
