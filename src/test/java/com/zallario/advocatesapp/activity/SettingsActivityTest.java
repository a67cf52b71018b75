/*
 * Opens the lawyer dashboard with a stored lawyer session, reaches the settings screen from its
 * menu, and works each preference: do-not-disturb, appointment fee, status, version and feedback.
 * A change that succeeds is checked three ways: the preference's own state, the profile the server
 * returns for the token, and the entry the user directory lists for the same lawyer id. The other
 * tests make the server refuse the change, fail it, or go offline, and check that the old value
 * stays and the expected toast appears. profile, inDirectory and dashboard are static so other
 * tests can reuse them.
 */
package com.zallario.advocatesapp.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zallario.advocatesapp.AppTest;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.SessionManger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lawyer's settings (Arun Nair, lawyer-token-5) reach the server, its profile and the directory. */
public class SettingsActivityTest extends AppTest {

    /**
     * Token of the seeded lawyer with id "5". openSettings signs in with it and profile() reads
     * back with it.
     */
    static final String ARUN = "lawyer-token-5";

    /**
     * Returns the "data" object of the profile answer, which holds the compared fields:
     * dnd_status, appointment_fee and lawyer_status.
     */
    static JSONObject profile(String token) throws Exception {
        return call("lawyer/profile", token).getJSONObject("data");
    }

    /** The lawyer as the user's directory (user/lawyers) lists it. */
    static JSONObject inDirectory(String id) throws Exception {
        // Pages through the directory from page 1 with a user token and compares each entry's "id"
        // string. An empty page ends the search with an AssertionError, so a lawyer who is not
        // listed fails the test instead of looping forever.
        for (int page = 1; ; page++) {
            JSONArray list = call("user/lawyers", "user-token-1", "currentpage", "" + page).getJSONArray("data");
            if (list.length() == 0) throw new AssertionError("lawyer " + id + " not in the directory");
            for (int i = 0; i < list.length(); i++) {
                if (list.getJSONObject(i).getString("id").equals(id)) return list.getJSONObject(i);
            }
        }
    }

    /** Signs the lawyer in and opens the dashboard until lawyerHome shows the profile. */
    static LawyerDashBoard dashboard(String id, String name, String token) throws Exception {
        // Stores the session before the dashboard is built, so the dashboard starts with this
        // lawyer signed in.
        new SessionManger(context()).createLoginSession(id, name, "", "", token, "lawyer");
        final LawyerDashBoard dash = Robolectric.buildActivity(LawyerDashBoard.class).setup().get();
        // The lawyer's name appearing anywhere in the window counts as the dashboard having
        // loaded.
        waitFor(() -> findText(dash.getWindow().getDecorView(), name) != null);
        return dash;
    }

    private PreferenceFragment openSettings() throws Exception {
        LawyerDashBoard dash = dashboard("5", "Arun Nair", ARUN);
        shadowOf(dash).clickMenuItem(R.id.lawyerSettings);
        Intent started = shadowOf(dash).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        // Builds the settings activity from the very intent the dashboard started, so any extras
        // it carries reach SettingsActivity.
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        // The settings fragment is found through the framework FragmentManager in
        // android.R.id.content, not through the support one.
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps the preference's row in the settings list. */
    private static void tap(PreferenceFragment f, String key) {
        // Finds the row whose adapter item is this exact preference object (== identity). Clicking
        // it the way the list would is what calls the preference's click and change handling.
        Preference pref = f.findPreference(key);
        ListView list = f.getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) == pref) {
                // adapter.getView with a null convertView builds a fresh row view for the click.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                return;
            }
        }
        // A key with no row in the list fails the test here.
        throw new AssertionError(key + " not listed");
    }

    private static void enterFee(PreferenceFragment f, String fee) {
        // The preference key is the string "Set Appointment Fee", used as it stands.
        EditTextPreference pref = (EditTextPreference) f.findPreference("Set Appointment Fee");
        tap(f, "Set Appointment Fee");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text goes into the preference's own EditText, which the dialog shows. Pressing OK
        // then hands that text to the preference's change handling.
        pref.getEditText().setText(fee);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the dialog closes and the change work happens before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dndFeeFeedbackAndVersion() throws Exception {
        PreferenceFragment f = openSettings();
        CheckBoxPreference dnd = (CheckBoxPreference) f.findPreference("key_do_not_distrub");
        // The seeded lawyer starts with DND on, so the first tap turns it off.
        assertTrue(dnd.isChecked());
        tap(f, "key_do_not_distrub");
        waitForToast("Do Not Disturb is now off");
        assertFalse(dnd.isChecked());
        assertEquals("You will receive calls from other users", dnd.getSummary());
        assertEquals("No", profile(ARUN).getString("dnd_status"));
        assertEquals("No", inDirectory("5").getString("dnd_status"));
        // Clears the earlier toast so the next wait cannot match an old message.
        ShadowToast.reset();
        tap(f, "key_do_not_distrub");
        waitForToast("Do Not Disturb is now on");
        assertTrue(dnd.isChecked());
        assertEquals("Yes", profile(ARUN).getString("dnd_status"));
        assertEquals("Yes", inDirectory("5").getString("dnd_status"));

        enterFee(f, "750");
        waitForToast("Appointment fee updated to 750 Rs");
        // The summary is rebuilt from the accepted fee, for example 750 gives "Current Appointment
        // Fee is 750 Rs/-".
        assertEquals("Current Appointment Fee is 750 Rs/-", f.findPreference("Set Appointment Fee").getSummary());
        assertEquals("750", profile(ARUN).getString("appointment_fee"));
        assertEquals("750", inDirectory("5").getString("appointment_fee"));

        assertEquals("1.0", f.findPreference("Version").getSummary());
        // The feedback preference's key comes from a string resource, not from a literal.
        tap(f, getKeyFeedback());
        Intent chooser = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT, and its type message/rfc822
        // points it at mail apps.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@mailhost.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    private static String getKeyFeedback() {
        return context().getString(R.string.key_send_feedback);
    }

    @Test
    public void changeStatusReachesProfileAndDirectory() throws Exception {
        PreferenceFragment f = openSettings();
        tap(f, "Change Status");
        Intent started = shadowOf(f.getActivity()).getNextStartedActivity();
        // Change Status passes the current status as "statusNow". The status screen checks the
        // matching row when it opens, row 0 for Available.
        assertEquals("Available", started.getStringExtra("statusNow"));
        ChangeLawyerStatus screen = Robolectric.buildActivity(ChangeLawyerStatus.class, started).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        assertEquals(0, list.getCheckedItemPosition());
        // Tapping row 1 sends Busy at once, and the screen finishes when the server accepts it.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitForToast("Status changed to Busy");
        assertTrue(screen.isFinishing());
        assertEquals("Busy", profile(ARUN).getString("lawyer_status"));
        assertEquals("Busy", inDirectory("5").getString("lawyer_status"));
    }

    @Test
    public void refusedChangesShowServerMessage() throws Exception {
        PreferenceFragment f = openSettings();
        String fee = profile(ARUN).getString("appointment_fee");
        // A fee with letters in it is rejected with a toast, and the server keeps the fee read
        // just before.
        enterFee(f, "12abc");
        waitForToast("Please enter a valid appointment fee");
        assertEquals(fee, profile(ARUN).getString("appointment_fee"));

        // Replaces the session with a token the server refuses. The status screen is then built
        // directly with statusNow Busy, so row 1 starts checked.
        new SessionManger(context()).createLoginSession("5", "Arun Nair", "", "", "stale-token", "lawyer");
        ChangeLawyerStatus screen = Robolectric.buildActivity(ChangeLawyerStatus.class,
                new Intent(context(), ChangeLawyerStatus.class).putExtra("statusNow", "Busy")).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        assertEquals(1, list.getCheckedItemPosition());
        // Picks row 2, a status other than the checked one. The refusal toast appears and the
        // screen stays open.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        waitForToast("Session expired. Please login again");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void serverErrorsShowAMessageAndChangeNothing() throws Exception {
        PreferenceFragment f = openSettings();
        CheckBoxPreference dnd = (CheckBoxPreference) f.findPreference("key_do_not_distrub");
        EditTextPreference fee = (EditTextPreference) f.findPreference("Set Appointment Fee");
        String feeBefore = fee.getText();
        // From here the server answers every call with HTTP 500. The checkbox stays checked and
        // the fee text stays as it was, so the preferences change only after the server accepts.
        serverAnswers(500, "Internal Server Error");
        tap(f, "key_do_not_distrub");
        waitForToast("Some error occured. Please try later");
        assertTrue(dnd.isChecked());
        ShadowToast.reset();
        enterFee(f, "800");
        waitForToast("Some error occured. Please try later");
        assertEquals(feeBefore, fee.getText());

        ShadowToast.reset();
        // The status screen is built with Available and also stays open after the server error.
        ChangeLawyerStatus screen = Robolectric.buildActivity(ChangeLawyerStatus.class,
                new Intent(context(), ChangeLawyerStatus.class).putExtra("statusNow", "Available")).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitForToast("Some error occured. Please try later");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void offlineChangesShowToast() throws Exception {
        PreferenceFragment f = openSettings();
        // Offline before any tap, the toast is already the latest one right after the tap, with no
        // wait needed.
        offline();
        CheckBoxPreference dnd = (CheckBoxPreference) f.findPreference("key_do_not_distrub");
        boolean before = dnd.isChecked();
        tap(f, "key_do_not_distrub");
        assertEquals("No Internet Connection Available", ShadowToast.getTextOfLatestToast());
        assertEquals(before, dnd.isChecked());
        ShadowToast.reset();
        enterFee(f, "900");
        assertEquals("No Internet Connection Available", ShadowToast.getTextOfLatestToast());

        ChangeLawyerStatus screen = Robolectric.buildActivity(ChangeLawyerStatus.class,
                new Intent(context(), ChangeLawyerStatus.class).putExtra("statusNow", "Available")).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // The status screen's message ends in lowercase "available", so this text differs from the
        // preferences' message.
        assertEquals("No Internet Connection available", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
