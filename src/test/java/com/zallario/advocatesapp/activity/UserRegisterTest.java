/*
 * Tests user registration in both RegistrationsActivity and UserRegister, which use the same view
 * ids, so the static helpers accept any Activity. A successful run picks a state and district,
 * fills the form, and clicks Register. It then moves the main looper past the two-second progress
 * to get the OTP dialog, reads the six-digit code from the last log line under the
 * PhoneAuthStandIn tag, and enters it. Success is checked by toast, by the activity finishing and
 * by logging in through the API. The other tests check that field errors send no code, that short
 * or superseded codes are refused, and that a registered mobile is refused.
 */
package com.zallario.advocatesapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.zallario.advocatesapp.AppTest;
import com.zallario.advocatesapp.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User registration, in the registration screen's fragment and the standalone UserRegister. */
public class UserRegisterTest extends AppTest {

    static void idle(long ms) {
        // Runs the main-looper tasks that fall due within the next ms of Robolectric's clock;
        // WebViewTest imports this helper too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for the server's states, picks one, waits for its districts and picks one. */
    static void chooseStateAndDistrict(Activity a, final int state, final int district) throws Exception {
        select(a, R.id.states_spinner, state);
        select(a, R.id.district_spinner, district);
        idle(100);
    }

    /** Types the form: name, mobile, email, password, confirmation; ticks the terms when asked. */
    static void fill(Activity a, String name, String mobile, String email, String pass, String cpass, boolean terms) {
        ((EditText) a.findViewById(R.id.userName)).setText(name);
        ((EditText) a.findViewById(R.id.userRMobile)).setText(mobile);
        ((EditText) a.findViewById(R.id.userEmail)).setText(email);
        ((EditText) a.findViewById(R.id.userRPassword)).setText(pass);
        ((EditText) a.findViewById(R.id.userRCPassword)).setText(cpass);
        ((CheckBox) a.findViewById(R.id.terms_checkbox)).setChecked(terms);
    }

    /** Clicks Register, lets the 2 s progress pass and returns the OTP dialog. */
    static Dialog requestOtp(Activity a) {
        a.findViewById(R.id.registerUser).performClick();
        // 2100 ms is just past the two-second progress, so the OTP dialog exists when it is read.
        idle(2100);
        Dialog otp = ShadowDialog.getLatestDialog();
        // Finding the otped field proves the latest dialog is the OTP dialog and not some other
        // one.
        assertNotNull(otp.findViewById(R.id.otped));
        return otp;
    }

    /** The code from the last SMS, as the phone-verification stand-in logged it. */
    static String smsCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthStandIn");
        // Takes the first standalone run of six digits in the newest log line for the tag; the \b
        // anchors stop it from matching six digits inside a longer number such as 61200007.
        Matcher m = Pattern.compile("\\b\\d{6}\\b").matcher(logs.get(logs.size() - 1).msg);
        assertTrue(m.find());
        return m.group();
    }

    static void enterOtp(Dialog otp, String code) {
        ((EditText) otp.findViewById(R.id.otped)).setText(code);
        otp.findViewById(R.id.enterOTP).performClick();
    }

    /**
     * The exact toast the app shows after a successful registration; both success tests wait for
     * it.
     */
    static final String REGISTERED = "Registration successful. Please login with your mobile number and password";

    @Test
    public void userRegistersInRegistrationScreenAndCanLogIn() throws Exception {
        Activity a = Robolectric.buildActivity(RegistrationsActivity.class).setup().get();
        chooseStateAndDistrict(a, 1, 2);
        // Each test uses a different mobile (6120000701 to 6120000704), so no test registers a
        // number another test has already used.
        fill(a, "Neha Rao", "6120000701", "neha@mail.in", "neha123", "neha123", true);
        enterOtp(requestOtp(a), smsCode());
        waitForToast(REGISTERED);
        assertTrue(a.isFinishing());
        // Logging in through the API with the new credentials confirms the account was stored with
        // the email that was typed.
        JSONObject login = call("user/login", null, "mobile", "6120000701", "password", "neha123");
        assertEquals("Success", login.getString("status"));
        assertEquals("neha@mail.in", login.getJSONObject("data").getString("email"));
    }

    @Test
    public void userRegistersInStandaloneScreenAndCanLogIn() throws Exception {
        Activity a = Robolectric.buildActivity(UserRegister.class).setup().get();
        chooseStateAndDistrict(a, 2, 1);
        fill(a, "Joseph K", "6120000702", "joseph@mail.in", "joseph1", "joseph1", true);
        enterOtp(requestOtp(a), smsCode());
        waitForToast(REGISTERED);
        assertTrue(a.isFinishing());
        assertEquals("Success", call("user/login", null, "mobile", "6120000702", "password", "joseph1").getString("status"));
    }

    @Test
    public void fieldChecksStopBeforeTheCodeIsSent() throws Exception {
        Activity a = Robolectric.buildActivity(RegistrationsActivity.class).setup().get();
        // Waits until the states spinner holds more than one entry, meaning the states from the
        // server have arrived.
        waitFor(() -> ((Spinner) a.findViewById(R.id.states_spinner)).getCount() > 1);
        // Counts the code-sending log lines now, so the last assertion can prove that none of the
        // checks below sent a code.
        int sent = ShadowLog.getLogsForTag("PhoneAuthStandIn").size();

        // A ten-digit number is still refused here, while 6120000703 in the next steps is
        // accepted.
        fill(a, "Neha", "4120000703", "neha@mail.in", "neha123", "neha123", true);
        a.findViewById(R.id.registerUser).performClick();
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast());

        fill(a, "Neha", "6120000703", "neha@mail", "neha123", "neha123", true);
        a.findViewById(R.id.registerUser).performClick();
        assertEquals("Please enter valid email address", ShadowToast.getTextOfLatestToast());

        // This password matches its confirmation but opens a dialog titled Password Rules instead
        // of showing a toast.
        fill(a, "Neha", "6120000703", "neha@mail.in", "nehanehaneha", "nehanehaneha", true);
        a.findViewById(R.id.registerUser).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        assertNotNull(findText(rules.getWindow().getDecorView(), "Password Rules"));

        fill(a, "Neha", "6120000703", "neha@mail.in", "neha123", "neha124", true);
        a.findViewById(R.id.registerUser).performClick();
        assertEquals("Passwords not matched", ShadowToast.getTextOfLatestToast());

        fill(a, "Neha", "6120000703", "neha@mail.in", "neha123", "neha123", false);
        a.findViewById(R.id.registerUser).performClick();
        assertEquals("Please accept Terms and Conditions", ShadowToast.getTextOfLatestToast());

        // Idling past the two-second progress lets any delayed send run, so an unchanged log count
        // shows no check sent a code.
        idle(2100);
        assertEquals(sent, ShadowLog.getLogsForTag("PhoneAuthStandIn").size());
    }

    @Test
    public void shortWrongAndResentCodes() throws Exception {
        Activity a = Robolectric.buildActivity(UserRegister.class).setup().get();
        chooseStateAndDistrict(a, 1, 1);
        fill(a, "Ravi S", "6120000704", "ravi@mail.in", "ravi123", "ravi123", true);
        Dialog otp = requestOtp(a);
        String first = smsCode();

        // Five of the six digits are refused by the app itself; the toast is read at once, without
        // waiting.
        enterOtp(otp, first.substring(0, 5));
        assertEquals("Enter a valid OTP", ShadowToast.getTextOfLatestToast());

        otp.findViewById(R.id.resendOTP).performClick();
        idle(2100);
        String second = smsCode();
        // A resend must issue a new code, different from the first.
        assertNotEquals(first, second);

        // Once a resend has happened, the first code is refused: the screen stays open and the OTP
        // field is cleared.
        enterOtp(otp, first);
        waitForToast("Invalid code entered...");
        assertFalse(a.isFinishing());
        assertEquals("", ((EditText) otp.findViewById(R.id.otped)).getText().toString());

        // The same dialog still accepts the newest code.
        enterOtp(otp, second);
        waitForToast(REGISTERED);
    }

    @Test
    public void mobileAlreadyRegisteredIsAnsweredByTheServer() throws Exception {
        Activity a = Robolectric.buildActivity(UserRegister.class).setup().get();
        chooseStateAndDistrict(a, 1, 1);
        // 9876500001 is the mobile UserLoginTest logs in with, so the code check passes but the
        // server refuses the registration.
        fill(a, "Asha", "9876500001", "asha2@mail.in", "asha1234", "asha1234", true);
        enterOtp(requestOtp(a), smsCode());
        waitForToast("This mobile number is already registered");
        assertFalse(a.isFinishing());
    }
}
