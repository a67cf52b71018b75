/*
 * Runs the registration screen under Robolectric. It switches between the user and lawyer forms
 * with the two tab layouts, and it sends the shown form's mobile and email to the contact screen
 * from the menu. It also runs a full lawyer sign-up with OTP against the test server and then
 * reads the stored profile back through login and profile calls. Helpers from UserRegisterTest
 * fill the forms, pick the spinners and handle the OTP. shown() follows each tab switch so the
 * form's loading ends before the next tap.
 */
package com.zallario.advocatesapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Spinner;

import com.zallario.advocatesapp.AppTest;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.fragments.LawyerRegistration;
import com.zallario.advocatesapp.fragments.UserRegisterationFrag;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zallario.advocatesapp.activity.UserRegisterTest.chooseStateAndDistrict;
import static com.zallario.advocatesapp.activity.UserRegisterTest.enterOtp;
import static com.zallario.advocatesapp.activity.UserRegisterTest.fill;
import static com.zallario.advocatesapp.activity.UserRegisterTest.idle;
import static com.zallario.advocatesapp.activity.UserRegisterTest.requestOtp;
import static com.zallario.advocatesapp.activity.UserRegisterTest.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The registration screen's tabs and contact menu; lawyer registration in its Lawyer tab. */
public class RegistrationsActivityTest extends AppTest {

    /**
     * Lets queued work run for 100 ms, waits until the latest dialog has closed, and then returns
     * the fragment now in the frame layout. The wait relies on the form having shown a dialog
     * already.
     */
    private static Fragment shown(Activity a) throws Exception {
        idle(100);
        // As for a user, the next tap waits until the form's states have come and its progress
        // dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return ((AppCompatActivity) a).getSupportFragmentManager().findFragmentById(R.id.fram_layout);
    }

    /**
     * Writes straight into the EditText found in the activity's current views, so the id must
     * belong to the form now shown.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void tabsSwapFormsAndContactTakesTheShownFormsMobileAndEmail() throws Exception {
        Activity a = Robolectric.buildActivity(RegistrationsActivity.class).setup().get();
        assertTrue(shown(a) instanceof UserRegisterationFrag);

        // PasswordLayout works as the Lawyer tab here and usernameLayout as the User tab; the ids
        // are used as they stand.
        a.findViewById(R.id.PasswordLayout).performClick();
        assertTrue(shown(a) instanceof LawyerRegistration);
        type(a, R.id.userRMobile, "7120000711");
        type(a, R.id.userEmail, "lawyer@mail.in");
        // Both forms use the ids userRMobile and userEmail, and the contact extras must come from
        // whichever form is shown, so they change when the tab changes.
        shadowOf(a).clickMenuItem(R.id.contactl);
        Intent contact = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactUs.class.getName(), contact.getComponent().getClassName());
        assertEquals("7120000711", contact.getStringExtra("mobile"));
        assertEquals("lawyer@mail.in", contact.getStringExtra("email"));

        a.findViewById(R.id.usernameLayout).performClick();
        assertTrue(shown(a) instanceof UserRegisterationFrag);
        type(a, R.id.userRMobile, "7120000712");
        type(a, R.id.userEmail, "user@mail.in");
        shadowOf(a).clickMenuItem(R.id.contactl);
        contact = shadowOf(a).getNextStartedActivity();
        assertEquals("7120000712", contact.getStringExtra("mobile"));
        assertEquals("user@mail.in", contact.getStringExtra("email"));
    }

    @Test
    public void contactNeedsAValidMobileAndEmail() {
        Activity a = Robolectric.buildActivity(RegistrationsActivity.class).setup().get();
        idle(100);
        // Nine digits, one fewer than the valid numbers used elsewhere, gives the mobile error
        // first. The next pair has a valid mobile but an email without '@'.
        type(a, R.id.userRMobile, "712000071");
        type(a, R.id.userEmail, "user@mail.in");
        shadowOf(a).clickMenuItem(R.id.contactl);
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());
        type(a, R.id.userRMobile, "7120000712");
        type(a, R.id.userEmail, "user.mail.in");
        shadowOf(a).clickMenuItem(R.id.contactl);
        assertEquals("Please enter valid email address", ShadowToast.getTextOfLatestToast());
        // Neither rejected tap may have started the contact screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void lawyerRegistersWithStateDistrictAndSeniority() throws Exception {
        Activity a = Robolectric.buildActivity(RegistrationsActivity.class).setup().get();
        a.findViewById(R.id.PasswordLayout).performClick();
        idle(100);
        // The positions picked here must be the ones whose names the profile assertions below
        // expect for state and city.
        chooseStateAndDistrict(a, 2, 1);
        ((Spinner) a.findViewById(R.id.advocateseniority)).setSelection(1);
        // Lets the seniority spinner's selection callback run before the form is filled.
        idle(100);
        fill(a, "Anil Menon", "7120000713", "anil@mail.in", "anil123", "anil123", true);
        type(a, R.id.bar_counncile_no, "KER/7013/2020");
        // Registration is sent only after the OTP step: requestOtp gives what enterOtp needs, and
        // smsCode supplies the code.
        enterOtp(requestOtp(a), smsCode());
        waitForToast(UserRegisterTest.REGISTERED);
        // The screen finishes itself when the server accepts the sign-up.
        assertTrue(a.isFinishing());

        // Signs in with the new credentials to get a token; login takes null for the token.
        JSONObject login = call("lawyer/login", null, "mobile", "7120000713", "password", "anil123");
        assertEquals("Success", login.getString("status"));
        JSONObject profile = call("lawyer/profile", login.getJSONObject("data").getString("access_token")).getJSONObject("data");
        assertEquals("KER/7013/2020", profile.getString("bar_council_number"));
        assertEquals("Kerala", profile.getString("state"));
        assertEquals("Ernakulam", profile.getString("city"));
        // Seniority position 1 is read back as "Lawyer".
        assertEquals("Lawyer", profile.getString("experience_type"));
    }

    @Test
    public void takenBarCouncilNumberIsAnsweredByTheServer() throws Exception {
        Activity a = Robolectric.buildActivity(RegistrationsActivity.class).setup().get();
        a.findViewById(R.id.PasswordLayout).performClick();
        idle(100);
        chooseStateAndDistrict(a, 1, 1);
        ((Spinner) a.findViewById(R.id.advocateseniority)).setSelection(1);
        fill(a, "Copy Cat", "7120000714", "copy@mail.in", "copy123", "copy123", true);
        // The server already holds this bar council number, so the sign-up is refused after the
        // OTP step.
        type(a, R.id.bar_counncile_no, "KAR/1001/2005");
        enterOtp(requestOtp(a), smsCode());
        waitForToast("This bar council number is already registered");
        // On a refusal the activity stays open so the form can be corrected.
        assertTrue(!a.isFinishing());
    }
}
