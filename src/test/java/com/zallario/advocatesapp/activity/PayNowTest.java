/*
 * Takes an unpaid lawyer from the dashboard's payment alert into PayNow, picks the first
 * subscription plan, and checks the result dialog and the profile the server reports afterwards.
 * plans() starts from SettingsActivityTest.dashboard for a given id, name and token, follows the
 * alert's button and waits for the plan list to fill. payFirstPlan() then taps the first row and
 * polls for the dialog that holds payment_Status. With PaidPaytm installed the result is Payment
 * Done; without it the result is Payment Failed. The last two tests build PayNow directly from a
 * hand-made intent to cover the logged-out, destroyed and offline paths.
 */
package com.zallario.advocatesapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.paytm.pgsdk.PaidPaytm;
import com.zallario.advocatesapp.AppTest;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.SessionManger;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static com.zallario.advocatesapp.activity.SettingsActivityTest.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An unpaid lawyer's dashboard -> payment alert -> PayNow -> plan -> Paytm stand-in -> result dialog. */
public class PayNowTest extends AppTest {

    /** From the dashboard's payment alert to the listed plans. */
    private PayNow plans(String id, String name, String token) throws Exception {
        LawyerDashBoard dash = SettingsActivityTest.dashboard(id, name, token);
        // The latest dialog is the payment alert the unpaid dashboard shows. Its toPaymentPlans
        // button starts PayNow, and that intent is replayed to build the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.toPaymentPlans).performClick();
        Intent started = shadowOf(dash).getNextStartedActivity();
        assertEquals(PayNow.class.getName(), started.getComponent().getClassName());
        PayNow pay = Robolectric.buildActivity(PayNow.class, started).setup().get();
        final RecyclerView list = pay.findViewById(R.id.payPlans);
        // The plans arrive asynchronously, so the list is polled until it has laid out at least
        // one row.
        waitFor(() -> list.getChildCount() > 0);
        return pay;
    }

    /** Taps the first plan (6 Months, 599) and waits for the result dialog's text. */
    private static String payFirstPlan(PayNow pay) throws Exception {
        RecyclerView list = pay.findViewById(R.id.payPlans);
        View row = list.getChildAt(0);
        assertEquals("6 Months", ((TextView) row.findViewById(R.id.PayMentYear)).getText().toString());
        assertEquals("599", ((TextView) row.findViewById(R.id.PayMentAmount)).getText().toString());
        row.performClick();
        // A one-element array lets the lambda pass the TextView it found back out, because a
        // lambda can only capture effectively final locals.
        final TextView[] status = new TextView[1];
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            status[0] = d == null ? null : (TextView) d.findViewById(R.id.payment_Status);
            return status[0] != null;
        });
        return status[0].getText().toString();
    }

    @Test
    public void unpaidAnswerShowsPaymentFailed() throws Exception {
        PayNow pay = plans("3", "Suresh Patil", "lawyer-token-3");
        assertEquals(3, ((RecyclerView) pay.findViewById(R.id.payPlans)).getAdapter().getItemCount());
        assertEquals("Oops..!\nPayment Failed\nTry again", payFirstPlan(pay));
        // profile() returns the server's view of the account; a failed payment leaves
        // payment_status at "No".
        assertEquals("No", profile("lawyer-token-3").getString("payment_status"));
        // The dialog's go-back button finishes PayNow.
        ShadowDialog.getLatestDialog().findViewById(R.id.PayMentGoBack).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void paidAnswerFromTestCodeMakesProfilePaid() throws Exception {
        // The mobile number is "97" plus the first 8 digits of nanoTime, ten digits in all; for
        // example 123456789012345 gives 9712345678. A new lawyer is registered on each run, and
        // the bar council number embeds the same digits.
        String mobile = "97" + String.valueOf(System.nanoTime()).substring(0, 8);
        call("lawyer/registerNew", null, "name", "Nisha Rao", "mobile", mobile, "email", "nisha@example.com",
                "password", "nisha123", "bar_council_number", "KAR/" + mobile + "/2020", "experience_type", "Lawyer");
        JSONObject login = call("lawyer/login", null, "mobile", mobile, "password", "nisha123").getJSONObject("data");
        String token = login.getString("access_token");
        // uninstall runs in finally, so PaidPaytm does not stay installed for later tests when an
        // assertion fails.
        PaidPaytm.install();
        try {
            PayNow pay = plans(login.getString("id"), "Nisha Rao", token);
            assertEquals("Thank You\nPayment Done", payFirstPlan(pay));
        } finally {
            PaidPaytm.uninstall();
        }
        JSONObject paid = profile(token);
        // The expected dates are built on the test's clock: the start is today and the end is
        // today plus 6 months via Calendar.add, both formatted as yyyy-MM-dd.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        Calendar end = Calendar.getInstance();
        end.add(Calendar.MONTH, 6);
        assertEquals("Yes", paid.getString("payment_status"));
        assertEquals("6 Months", paid.getString("subscrption_type"));
        assertEquals(day.format(Calendar.getInstance().getTime()), paid.getString("start_subscrption_date"));
        assertEquals(day.format(end.getTime()), paid.getString("end_subscrption_date"));
    }

    @Test
    public void loaderNeitherShownLoggedOutNorLeftAfterDestroy() throws Exception {
        // With no login session, PayNow finishes straight away and must not have shown a loading
        // dialog.
        Intent intent = new Intent(context(), PayNow.class).putExtra("seju", "junior");
        PayNow loggedOut = Robolectric.buildActivity(PayNow.class, intent).setup().get();
        assertTrue(loggedOut.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        new SessionManger(context()).createLoginSession("3", "Suresh Patil", "", "", "lawyer-token-3", "lawyer");
        // A queue that is never started: the plans request stays pending while the screen goes.
        useQueue(new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack())));
        // The loader is showing while the plans request is pending. Destroying the activity must
        // dismiss it, so no dialog outlives the screen.
        ActivityController<PayNow> pay = Robolectric.buildActivity(PayNow.class, intent).setup();
        Dialog loader = ShadowDialog.getLatestDialog();
        assertTrue(loader.isShowing());
        pay.destroy();
        assertFalse(loader.isShowing());
    }

    @Test
    public void offlineShowsToastAndNoPlans() {
        new SessionManger(context()).createLoginSession("3", "Suresh Patil", "", "", "lawyer-token-3", "lawyer");
        // offline() is set before the activity is built, so the first plan fetch sees no network.
        // The error layout is shown and the plan list is hidden.
        offline();
        PayNow pay = Robolectric.buildActivity(PayNow.class, new Intent().putExtra("seju", "junior")).setup().get();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.errorLayout).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.payPlans).getVisibility());
    }
}
