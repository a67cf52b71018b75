/*
 * Drives the contact screen under Robolectric. form() starts ContactUs with a mobile and an email
 * extra, picks a reason in the spinner and fills the title and message fields. Each test then taps
 * submit and checks the toast and what is left on the form. A send the server accepts clears the
 * title and resets the reason to position 0. A server error keeps both. An empty title, a reason
 * left at position 0 or a short message is refused before anything is sent, and an offline submit
 * gets its own toast.
 */
package com.zallario.advocatesapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.zallario.advocatesapp.AppTest;
import com.zallario.advocatesapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.zallario.advocatesapp.activity.UserRegisterTest.idle;
import static org.junit.Assert.assertEquals;

/** The contact form posts to user/contact with the mobile and email it was started with. */
public class ContactUsTest extends AppTest {

    private static Activity form(String title, int subject, String message) {
        Intent intent = new Intent(context(), ContactUs.class).putExtra("mobile", "7120000721").putExtra("email", "c@mail.in");
        Activity a = Robolectric.buildActivity(ContactUs.class, intent).setup().get();
        ((Spinner) a.findViewById(R.id.contactReason)).setSelection(subject);
        // The pause after setSelection comes before the text fields are filled. How long idle(100)
        // waits is decided in UserRegisterTest.
        idle(100);
        ((EditText) a.findViewById(R.id.contacttitle)).setText(title);
        ((EditText) a.findViewById(R.id.contactMessage)).setText(message);
        return a;
    }

    @Test
    public void sendsTheFormAndClearsIt() throws Exception {
        Activity a = form("App feedback", 2, "The lawyer list loads quickly.");
        a.findViewById(R.id.submitcontactform).performClick();
        waitForToast("Thank you for contacting us. We will get back to you soon");
        assertEquals("", ((EditText) a.findViewById(R.id.contacttitle)).getText().toString());
        assertEquals(0, ((Spinner) a.findViewById(R.id.contactReason)).getSelectedItemPosition());
    }

    @Test
    public void errorBodyShowsAMessageAndKeepsTheForm() throws Exception {
        Activity a = form("App feedback", 2, "The lawyer list loads quickly.");
        // This is set before the click, so the submit request is the one that gets the 500 answer.
        serverAnswers(500, "Internal Server Error");
        a.findViewById(R.id.submitcontactform).performClick();
        waitForToast("Some error occured. Please try later");
        assertEquals("App feedback", ((EditText) a.findViewById(R.id.contacttitle)).getText().toString());
        assertEquals(2, ((Spinner) a.findViewById(R.id.contactReason)).getSelectedItemPosition());
    }

    @Test
    public void needsTitleSubjectAndAMessageOfFifteenCharacters() {
        // Each block breaks one rule while keeping the others valid: an empty title, then the
        // reason at position 0, then a 14-character message against the 15-character minimum.
        Activity a = form("", 1, "The lawyer list loads quickly.");
        a.findViewById(R.id.submitcontactform).performClick();
        assertEquals("Title should not be empty", ShadowToast.getTextOfLatestToast());
        a = form("Hello", 0, "The lawyer list loads quickly.");
        a.findViewById(R.id.submitcontactform).performClick();
        assertEquals("Please select an option", ShadowToast.getTextOfLatestToast());
        a = form("Hello", 1, "Fourteen chars");
        a.findViewById(R.id.submitcontactform).performClick();
        assertEquals("Message should contain atleast 15 characters", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineSubmitSaysSo() {
        // offline() is called before form(), so the screen is already set up without a connection.
        // The toast is read at once, with no wait.
        offline();
        form("Hello", 1, "The lawyer list loads quickly.").findViewById(R.id.submitcontactform).performClick();
        assertEquals("No Internet Connection available", ShadowToast.getTextOfLatestToast());
    }
}
