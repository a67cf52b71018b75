package com.zallario.advocatesapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zallario.advocatesapp.AppTest;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.utils.SessionManger;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Share a profile as a link carrying the lawyer's id; open such a link from UserLogin. */
public class DeepLinkTest extends AppTest {

    /** The link in the text of the ACTION_SEND chooser the activity started, checked to carry the lawyer's id. */
    private static Uri sharedLink(Activity from, String lawyerId) {
        // getNextStartedActivity takes the oldest intent not yet read. The chooser must therefore
        // be the first thing this activity started since the last read.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // lastIndexOf gives -1 when the text has no newline, and then +1 parses the whole text.
        // Otherwise only the text after the final newline is parsed.
        Uri link = Uri.parse(text.substring(text.lastIndexOf('\n') + 1));
        assertTrue(link.toString(), link.toString().startsWith(Constants.FIREBASE_BASEURL + "?"));
        assertEquals("https://" + lawyerId, link.getQueryParameter("link"));
        return link;
    }

    /** UserLogin started as the host hands a link over; answers what it started, or null. */
    private static Intent openLink(Uri link) {
        Activity login = Robolectric.buildActivity(UserLogin.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // Running the main looper lets posted work, such as the link handling, finish before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void lawyerHomeLinkOpensDeepLinkProfile() throws Exception {
        LawyerDashBoard dash = SettingsActivityTest.dashboard("5", "Arun Nair", "lawyer-token-5");
        dash.findViewById(R.id.lawyerShareIn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Uri link = sharedLink(dash, "5");
        // On a device the tapped link reaches the app through UserLogin's intent filter alone.
        Intent tapped = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        // The browsable VIEW intent is resolved against the manifest, and exactly one activity,
        // UserLogin, must match it.
        List<ResolveInfo> handlers = context().getPackageManager().queryIntentActivities(tapped, 0);
        assertEquals(1, handlers.size());
        assertEquals(UserLogin.class.getName(), handlers.get(0).activityInfo.name);

        Intent started = openLink(link);
        assertEquals(DeepLink.class.getName(), started.getComponent().getClassName());
        assertEquals("5", started.getStringExtra("lawyerID"));
        final DeepLink profile = Robolectric.buildActivity(DeepLink.class, started).setup().get();
        // The profile loads asynchronously, so the test polls the view tree until the name line
        // appears.
        waitFor(() -> findText(profile.getWindow().getDecorView(), "Name: Arun Nair") != null);
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iconsLawyers).getVisibility());
        profile.findViewById(R.id.lahoMail).performClick();
        // The mail chooser is read only after two seconds of main-looper time have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent mail = shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("arun@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        profile.findViewById(R.id.share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sharedLink(profile, "5");
    }

    @Test
    public void directoryProfileShareCarriesLawyerId() throws Exception {
        new SessionManger(context()).createLoginSession("1", "Asha", "9876500001", "", "user-token-1", "user");
        UserDashBoard dash = Robolectric.buildActivity(UserDashBoard.class).setup().get();
        final RecyclerView list = dash.findViewById(R.id.lawyersList);
        // Rows can be laid out only after the directory's adapter has received items.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Lays the rows out here: how the directory sizes its list is userHome's, not this job's.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        while (shadowOf(dash).getNextStartedActivity() != null) ;
        list.getChildAt(0).performClick();
        Intent started = shadowOf(dash).getNextStartedActivity();
        assertEquals(LawyerProfileView.class.getName(), started.getComponent().getClassName());
        // The expected id comes from LawyerProfileView's static list and position as they stand
        // when the profile is started.
        String id = LawyerProfileView.mList.get(LawyerProfileView.position).getLawyerId();
        Activity profile = Robolectric.buildActivity(LawyerProfileView.class, started).setup().get();
        profile.findViewById(R.id.share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        sharedLink(profile, id);
    }

    @Test
    public void unknownLawyerLinkShowsServerMessage() throws Exception {
        // A hand-built link with an id the server does not know. UserLogin still passes that id on
        // to DeepLink as "lawyerID".
        Intent started = openLink(Uri.parse(Constants.FIREBASE_BASEURL + "?link=https://9999"));
        assertEquals("9999", started.getStringExtra("lawyerID"));
        DeepLink profile = Robolectric.buildActivity(DeepLink.class, started).setup().get();
        waitForToast("Advocate not found");
        // After the "not found" answer the name view stays empty.
        assertEquals("", ((TextView) profile.findViewById(R.id.lawyerNme)).getText().toString());
    }

    @Test
    public void launchWithoutLinkStaysOnLogin() {
        Activity login = Robolectric.buildActivity(UserLogin.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // A launch intent with no data starts nothing, and the login form's mobile field is still
        // there.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNotNull(login.findViewById(R.id.userMobile));
    }
}
