/*
 * Covers the ViewProfile support screen, reached from UserDashBoard's viewProfile menu item, and
 * the Advertisement preview. openSupport stores a user session, builds the dashboard, clicks the
 * menu item and builds ViewProfile from the intent the dashboard started. Each test then clicks a
 * view and inspects the next started intent.
 */
package com.zallario.advocatesapp.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.zallario.advocatesapp.AppTest;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.utils.SessionManger;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The support screen (from the dashboard's menu) and the advertisement preview. */
public class ViewProfileTest extends AppTest {

    private Activity openSupport() {
        // The dashboard is built with a user session already stored.
        new SessionManger(context()).createLoginSession("1", "Asha Rao", "9876500001", "asha@example.in", "user-token-1", "user");
        Activity dashboard = Robolectric.buildActivity(UserDashBoard.class).setup().get();
        shadowOf(dashboard).clickMenuItem(R.id.viewProfile);
        return Robolectric.buildActivity(ViewProfile.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
    }

    @Test
    public void supportCallsWritesAndMails() {
        Activity support = openSupport();
        // CALL_PHONE is granted before the click, so the call is expected to start with a tel:
        // URI.
        shadowOf(support.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        support.findViewById(R.id.callLayout).performClick();
        assertEquals("tel:5550100000", shadowOf(support).getNextStartedActivity().getData().toString());

        // Registering the WhatsApp package makes it appear installed; the link must begin with
        // WHATSAPP_URL followed by the number with +91.
        shadowOf(support.getPackageManager()).addPackage(Constants.WHATSAPP_PACKAGE);
        support.findViewById(R.id.whatsappLayout).performClick();
        assertTrue(shadowOf(support).getNextStartedActivity().getData().toString().startsWith(Constants.WHATSAPP_URL + "+915550100000"));

        support.findViewById(R.id.EmailLayout).performClick();
        Intent mail = shadowOf(support).getNextStartedActivity();
        // Mail goes through a chooser whose EXTRA_INTENT holds the ACTION_SEND intent.
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void advertisementClosesOrGoesBackToSplash() {
        Intent ad = new Intent().putExtra("imageUrl", "http://127.0.0.1:1/ad.png").putExtra("through", "notification").putExtra("title", "Legal aid camp");
        Activity preview = Robolectric.buildActivity(Advertisement.class, ad).setup().get();
        assertNotNull(findText(preview.getWindow().getDecorView(), "Legal aid camp"));
        preview.findViewById(R.id.popUPimgclose).performClick();
        Intent splash = shadowOf(preview).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        int clearing = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with the AND keeps only these two bits, so the assertion passes only when both
        // NEW_TASK and CLEAR_TASK are set, whatever other flags are present.
        assertEquals(clearing, splash.getFlags() & clearing);

        // A second preview built from the same intent checks the back press on its own.
        Activity again = Robolectric.buildActivity(Advertisement.class, ad).setup().get();
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertEquals(SplashScreen.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
