/*
 * Drives the LawyerLogin screen under Robolectric against the backend reached through AppTest's
 * helpers, and checks the intents it starts, its toasts and dialogs, and what lands in the session
 * store. Each test builds a fresh activity with open(), fills the bar council field, the second
 * field and the terms checkbox with type(), then clicks a view and waits for a toast or a started
 * activity. The GET_ACCOUNTS grant in the @Before method runs before every open(). Some tests
 * change AppTest's state partway through, with offline() or a second screen, so the order of steps
 * inside a test matters.
 */
package com.zallario.advocatesapp.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zallario.advocatesapp.AppTest;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.utils.SessionManger;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bar-council login (password, or name then set-password), forgot password on LawyerLogin, terms, contact. */
public class LawyerLoginTest extends AppTest {

    @Before
    public void grantAccounts() {
        // Dexter asks for GET_ACCOUNTS on start; granted, it answers at once and starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are laid out and
     * ready to be clicked when it is returned.
     */
    private LawyerLogin open() {
        return Robolectric.buildActivity(LawyerLogin.class).setup().get();
    }

    /**
     * The tests put the password into lawyerNameLogin in the default mode and the lawyer's name
     * into the same view after usernameLayout has been clicked.
     */
    private static void type(LawyerLogin a, String barCouncil, String second, boolean accept) {
        ((EditText) a.findViewById(R.id.lawyerBarCouncil)).setText(barCouncil);
        ((EditText) a.findViewById(R.id.lawyerNameLogin)).setText(second);
        ((CheckBox) a.findViewById(R.id.terms_checkbox)).setChecked(accept);
    }

    /**
     * Toasts are cleared before the click, so only a toast raised by this click can satisfy the
     * wait.
     */
    private static void clickAndExpect(LawyerLogin a, int id, String toast) throws Exception {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        waitForToast(toast);
    }

    /**
     * Builds a new SessionManger over the test context each time and looks the key up in
     * getUserDetails().
     */
    private static String session(String key) {
        return new SessionManger(context()).getUserDetails().get(key);
    }

    @Test
    public void barCouncilAndPasswordOpensDashBoard() throws Exception {
        LawyerLogin a = open();
        // Opening the screen must start nothing, so the activity seen later is known to come from
        // the login click.
        assertNull(shadowOf(a).getNextStartedActivity());
        type(a, "KAR/1004/2012", "meera123", true);
        a.findViewById(R.id.CheckLawyer).performClick();
        assertEquals(LawyerDashBoard.class.getName(), waitForStarted(a).getComponent().getClassName());
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
        assertEquals("lawyer", session("userType"));
        assertEquals("lawyer-token-4", session("accessToken"));
        // The token must be stored in the session but must not appear in any captured log message;
        // every ShadowLog entry is scanned for it.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertTrue(!item.msg.contains("lawyer-token-4"));
    }

    @Test
    public void barCouncilAndNameSetsThePassword() throws Exception {
        LawyerLogin a = open();
        // After usernameLayout is clicked, the second field takes the lawyer's name, and the
        // server answers with a set-password dialog rather than opening the dashboard.
        a.findViewById(R.id.usernameLayout).performClick();
        type(a, "KAR/1007/2019", "Kiran Joshi", true);
        a.findViewById(R.id.CheckLawyer).performClick();
        // The dialog appears only after the request returns, so the test polls until a showing
        // dialog that contains passwordL exists.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.passwordL) != null;
            }
        });
        Dialog setPassword = ShadowDialog.getLatestDialog();
        EditText password = setPassword.findViewById(R.id.passwordL);
        password.setText("kiranpw");
        // "kiranpw" is refused: a second dialog carrying the text Password Rules opens on top of
        // the set-password dialog. It is dismissed before the retry.
        setPassword.findViewById(R.id.updatePasswordL).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertNotSame(setPassword, rules);
        assertTrue(findText(rules.getWindow().getDecorView(), "Password Rules") != null);
        rules.dismiss();

        // The same field of the still-open set-password dialog is reused. "kiran2024" is accepted,
        // leads to the dashboard and stores this account's token.
        password.setText("kiran2024");
        setPassword.findViewById(R.id.updatePasswordL).performClick();
        assertEquals(LawyerDashBoard.class.getName(), waitForStarted(a).getComponent().getClassName());
        assertEquals("lawyer-token-7", session("accessToken"));

        // The server kept the new password: a password login now works.
        LawyerLogin again = open();
        type(again, "KAR/1007/2019", "kiran2024", true);
        again.findViewById(R.id.CheckLawyer).performClick();
        assertEquals(LawyerDashBoard.class.getName(), waitForStarted(again).getComponent().getClassName());
    }

    @Test
    public void forgotPasswordByBarCouncilNumber() throws Exception {
        LawyerLogin a = open();
        // Forgot password needs only the bar council number. The second field is empty and the
        // terms box is unchecked, yet the reset toast names the account's email and the screen
        // finishes.
        type(a, "KAR/1002/2010", "", false);
        clickAndExpect(a, R.id.forgotpass, "Password reset instructions have been sent to lakshmi@example.com");
        assertTrue(a.isFinishing());
    }

    @Test
    public void termsLinkAndContactMenu() {
        LawyerLogin a = open();
        // The terms link opens the WebView activity with the URL in the "webview" extra and the
        // page title in "from".
        a.findViewById(R.id.conditions).performClick();
        Intent terms = shadowOf(a).getNextStartedActivity();
        assertEquals(WebView.class.getName(), terms.getComponent().getClassName());
        assertEquals(Constants.TERMSNCONDITON_URL, terms.getStringExtra("webview"));
        assertEquals("Terms and Conditions", terms.getStringExtra("from"));

        // Contact with no bar council number only shows a toast and starts nothing. Once a number
        // is typed, ContactUs receives it under the "mobile" extra.
        shadowOf(a).clickMenuItem(R.id.contactl);
        assertEquals("Please enter your bar council number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        type(a, "KAR/1003/2015", "", false);
        shadowOf(a).clickMenuItem(R.id.contactl);
        Intent contact = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactUs.class.getName(), contact.getComponent().getClassName());
        assertEquals("KAR/1003/2015", contact.getStringExtra("mobile"));
    }

    @Test
    public void fieldChecksStopTheRequest() throws Exception {
        LawyerLogin a = open();
        // Each case breaks exactly one input, so its toast names that single check: an empty bar
        // council number, then an empty second field, then an unchecked terms box.
        type(a, "", "meera123", true);
        clickAndExpect(a, R.id.CheckLawyer, "Bar council number should not be empty");
        type(a, "KAR/1004/2012", "", true);
        clickAndExpect(a, R.id.CheckLawyer, "Name should not be empty");
        type(a, "KAR/1004/2012", "meera123", false);
        clickAndExpect(a, R.id.CheckLawyer, "Please accept Terms and Conditions");
        // A lone space counts as empty for forgot password.
        type(a, " ", "", false);
        clickAndExpect(a, R.id.forgotpass, "Bar Council Number should not be empty");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void serverRefusalsAndOffline() throws Exception {
        LawyerLogin a = open();
        type(a, "KAR/1004/2012", "wrong123", true);
        clickAndExpect(a, R.id.CheckLawyer, "Invalid login details");
        // A refused login also clears the bar council field.
        assertEquals("", ((EditText) a.findViewById(R.id.lawyerBarCouncil)).getText().toString());
        type(a, "KAR/9999/2020", "", false);
        clickAndExpect(a, R.id.forgotpass, "No account is registered with KAR/9999/2020");
        // Once offline() is called, the same credentials that log in elsewhere only give the No
        // Internet Connection toast, and nothing is started.
        offline();
        type(a, "KAR/1004/2012", "meera123", true);
        clickAndExpect(a, R.id.CheckLawyer, "No Internet Connection");
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
