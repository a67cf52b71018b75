/*
 * Drives the UserLogin screen under Robolectric. Each test builds a fresh activity, types a mobile
 * and password, clicks a button, then checks the toast, the activity that started, the session
 * read back through SessionManger, and the log output. Successful logins must open the dashboard
 * for the chosen role, store the type, token and id, and never write the access token to any log
 * message. The failure tests cover field checks, server refusals and being offline, and each must
 * leave no started activity behind.
 */
package com.zallario.advocatesapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.zallario.advocatesapp.AppTest;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.SessionManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User login, advocate login, forgot password (UserLogin), with their checks and error paths. */
public class UserLoginTest extends AppTest {

    private UserLogin open() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // respond to clicks before findViewById is used.
        return Robolectric.buildActivity(UserLogin.class).setup().get();
    }

    /**
     * Both fields are written every time, so a step that passes "" for the password clears
     * whatever an earlier step typed.
     */
    private static void type(UserLogin a, String mobile, String password) {
        ((EditText) a.findViewById(R.id.userMobile)).setText(mobile);
        ((EditText) a.findViewById(R.id.userPassword)).setText(password);
    }

    private static void clickAndExpect(UserLogin a, int button, String toast) throws Exception {
        // The reset comes first so a toast with the same text from an earlier step cannot satisfy
        // this wait, such as the second "Please enter valid mobile number" in
        // fieldChecksStopTheRequest.
        ShadowToast.reset();
        a.findViewById(button).performClick();
        waitForToast(toast);
    }

    private static Map<String, String> session() {
        return new SessionManger(context()).getUserDetails();
    }

    @Test
    public void userLogsInToUserDashBoard() throws Exception {
        UserLogin a = open();
        // The user role has to be chosen before logging in, because the advocate role is the
        // default, as the next test shows.
        a.findViewById(R.id.roleUser).performClick();
        type(a, "9876500001", "asha123");
        a.findViewById(R.id.toLogin).performClick();
        assertEquals(UserDashBoard.class.getName(), waitForStarted(a).getComponent().getClassName());
        assertEquals("Login successful", ShadowToast.getTextOfLatestToast());
        assertEquals("user", session().get("userType"));
        assertEquals("user-token-1", session().get("accessToken"));
        // The login screen finishes itself after starting the dashboard.
        assertTrue(a.isFinishing());
        // Every captured log message is scanned, so the test fails if the token was logged
        // anywhere during login.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertTrue(!item.msg.contains("user-token-1"));
    }

    @Test
    public void advocateIsTheDefaultRoleAndOpensLawyerDashBoard() throws Exception {
        UserLogin a = open();
        // No role button is clicked here, so this login runs with the default role.
        type(a, "9876510001", "ramesh123");
        a.findViewById(R.id.toLogin).performClick();
        assertEquals(LawyerDashBoard.class.getName(), waitForStarted(a).getComponent().getClassName());
        assertEquals("lawyer", session().get("userType"));
        assertEquals("lawyer-token-1", session().get("accessToken"));
        assertEquals("KAR/1001/2005", session().get("userID"));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertTrue(!item.msg.contains("lawyer-token-1"));
    }

    @Test
    public void forgotPasswordShowsTheServersSentence() throws Exception {
        UserLogin a = open();
        // Forgot password needs only the mobile number, so the password stays empty.
        type(a, "9876500002", "");
        // The toast repeats the sentence the server answers with, which names the account's email.
        clickAndExpect(a, R.id.forgotpass, "Password reset instructions have been sent to vinod@example.com");
        assertTrue(a.isFinishing());
    }

    @Test
    public void appGuideOpensTheVideoInTheBrowserWithoutYouTubeApp() {
        UserLogin a = open();
        a.findViewById(R.id.appGuide).performClick();
        // getNextStartedActivity removes and returns the next recorded intent, or null when
        // nothing was started.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("http://www.youtube.com/watch?v=gPJG6NM3CAA"), started.getData());
    }

    @Test
    public void fieldChecksStopTheRequest() throws Exception {
        UserLogin a = open();
        // The checks are hit in order: an empty mobile, a ten-digit number the app still rejects,
        // a blank password, then a five-digit number on forgot password.
        type(a, "", "asha123");
        clickAndExpect(a, R.id.toLogin, "Mobile Number should not be empty");
        type(a, "1234567890", "asha123");
        clickAndExpect(a, R.id.toLogin, "Please enter valid mobile number");
        // A single space must count as an empty password, so the check works on the trimmed text.
        type(a, "9876500001", " ");
        clickAndExpect(a, R.id.toLogin, "Password should not be empty");
        type(a, "98765", "");
        // Forgot password runs its own mobile check, separate from the login button's.
        clickAndExpect(a, R.id.forgotpass, "Please enter valid mobile number");
        // None of the refused inputs may start an activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void serverRefusalsShowTheServersMessage() throws Exception {
        UserLogin a = open();
        a.findViewById(R.id.roleUser).performClick();
        type(a, "9876500001", "wrong123");
        clickAndExpect(a, R.id.toLogin, "Invalid mobile number or password");
        // After the server refuses a user login, the mobile field is cleared.
        assertEquals("", ((EditText) a.findViewById(R.id.userMobile)).getText().toString());
        // The advocate role gets a different refusal text, "Invalid login details", so the two
        // roles are answered differently.
        a.findViewById(R.id.roleAdvocate).performClick();
        type(a, "9876510001", "wrong123");
        clickAndExpect(a, R.id.toLogin, "Invalid login details");
        type(a, "9000000009", "");
        // The server's refusal names the number that was looked up.
        clickAndExpect(a, R.id.forgotpass, "No account is registered with 9000000009");
        assertNull(shadowOf(a).getNextStartedActivity());
        // No refused attempt may leave a logged-in session behind.
        assertTrue(!new SessionManger(context()).isLoggedIn());
    }

    @Test
    public void offlineShowsNoInternet() throws Exception {
        // offline() is called before open(), so the network is already down when the activity is
        // created.
        offline();
        UserLogin a = open();
        type(a, "9876500001", "asha123");
        clickAndExpect(a, R.id.toLogin, "No Internet Connection");
        // The offline toast is read right after the click without waiting, so the test expects it
        // to appear during the click itself.
        ShadowToast.reset();
        a.findViewById(R.id.forgotpass).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
