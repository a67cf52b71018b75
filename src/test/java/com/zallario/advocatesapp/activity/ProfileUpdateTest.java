/*
 * Exercises ProfileUpdate opened from a logged-in LawyerDashBoard for the MEERA account. It covers
 * the prefilled fields, the order of the validation toasts, the GP/AGP date pickers, the court,
 * category, maps and bar-association pickers, and the save sent from the Okie menu item.
 * openEditor() keeps the dashboard controller in a field so the first test can pause and resume it
 * and see the saved values come back. Some tests change the shared server account through call();
 * the months test restores the old experience value in a finally block, because other tests expect
 * it. Server failures are forced with serverAnswers, and asynchronous results are awaited with
 * waitFor.
 */
package com.zallario.advocatesapp.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zallario.advocatesapp.AppTest;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.FilterPrefernces;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.zallario.advocatesapp.activity.LawyerDashBoardTest.MEERA;
import static com.zallario.advocatesapp.activity.LawyerDashBoardTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ProfileUpdate from the dashboard, its pickers, checks and lawyer/update. */
public class ProfileUpdateTest extends AppTest {

    /**
     * Set by openEditor; only the first test uses it, pausing and resuming it to make the
     * dashboard show the new profile.
     */
    ActivityController<LawyerDashBoard> dashboard;

    /**
     * The dashboard's editProfile menu item starts ProfileUpdate, and that started intent builds
     * the editor, so it carries the extras the dashboard put in.
     */
    ActivityController<ProfileUpdate> openEditor() throws Exception {
        dashboard = LawyerDashBoardTest.open(MEERA);
        shadowOf(dashboard.get()).clickMenuItem(R.id.editProfile);
        return Robolectric.buildActivity(ProfileUpdate.class, shadowOf(dashboard.get()).getNextStartedActivity()).setup();
    }

    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /**
     * Okie is the options-menu item that runs the checks and saves.
     */
    static void save(Activity a) {
        shadowOf(a).clickMenuItem(R.id.Okie);
    }

    @Test
    public void editedProfileIsSavedAndTheDashboardShowsIt() throws Exception {
        ProfileUpdate p = openEditor().get();
        assertEquals("Meera", text(p, R.id.fname));
        assertEquals("meera@example.com", text(p, R.id.lemail));
        assertEquals("Civil, Criminal", text(p, R.id.lcat));
        assertEquals("Mysuru Bar Association", text(p, R.id.lbarAssociation));
        assertEquals("Chamaraja Road, Mysuru", text(p, R.id.officeaddress));
        // nanoTime makes the standing counsel unique per run, so seeing it on the dashboard shows
        // that this save reached the server.
        String counsel = "KSRTC " + System.nanoTime();
        type(p, R.id.lstanding, counsel);
        type(p, R.id.residentaddress, "Saraswathipuram, Mysuru");
        save(p);
        waitForToast("Profile updated successfully");
        assertTrue(p.isFinishing());

        // After pause and resume, the dashboard's text changes asynchronously, so the test polls
        // until the new standing counsel appears.
        dashboard.pause().resume();
        waitFor(() -> text(dashboard.get(), R.id.lsc).equals("Standing Counsel: " + counsel));
        assertEquals("Experience: 11years", text(dashboard.get(), R.id.lye));
        assertEquals("Areas of Practice: Civil, Criminal", text(dashboard.get(), R.id.lca));
    }

    @Test
    public void experienceInMonthsIsSavedInMonths() throws Exception {
        // The server value is set to "8months" first, so the editor loads a value in months. The
        // finally block puts back "11years", which the first test expects on the dashboard.
        call("lawyer/update", MEERA[2], "years_of_experience", "8months");
        try {
            ProfileUpdate p = openEditor().get();
            type(p, R.id.residentaddress, "Saraswathipuram, Mysuru");
            save(p);
            waitForToast("Profile updated successfully");
            // The value saved from the editor keeps its months unit instead of being turned into
            // years.
            assertEquals("8months", call("lawyer/profile", MEERA[2]).getJSONObject("data").getString("years_of_experience"));
        } finally {
            call("lawyer/update", MEERA[2], "years_of_experience", "11years");
        }
    }

    @Test
    public void serverErrorsAndUnreadableAnswersShowAMessage() throws Exception {
        ProfileUpdate p = openEditor().get();
        type(p, R.id.residentaddress, "Saraswathipuram, Mysuru");
        // A 500 answer and a 200 answer with an HTML body both end in the someerror toast, and the
        // editor stays open.
        serverAnswers(500, "Internal Server Error");
        save(p);
        waitForToast(p.getString(R.string.someerror));
        // Cleared so the second wait needs a new toast.
        ShadowToast.reset();
        serverAnswers(200, "<html>Bad Gateway</html>");
        save(p);
        waitForToast(p.getString(R.string.someerror));
        assertFalse(p.isFinishing());
    }

    @Test
    public void checksRunInTheirOrderAndStopTheSave() throws Exception {
        ProfileUpdate p = openEditor().get();
        type(p, R.id.residentaddress, "Saraswathipuram, Mysuru");
        // Each row is a field, a bad value and the expected toast, listed in the order the save
        // checks them. The loop breaks one field at a time and restores it, so every other field
        // is valid and each toast comes from that row's check.
        Object[][] checks = {
                {R.id.fname, " ", "First Name should not be empty"},
                {R.id.lname, "", "Last Name should not be empty"},
                {R.id.residentaddress, "", "Resident Address should not be empty"},
                {R.id.lmobile, "", "Mobile Number should not be empty"},
                {R.id.lmobile, "4876510004", "Please enter valid mobile number"},
                {R.id.lemail, "", "E-mail should not be empty"},
                {R.id.lemail, "meera@", "Please enter valid email address"},
                {R.id.lworkingat, "", "Please select a court"},
                {R.id.lcat, "", "Please select your profession"},
                {R.id.yofexp, "", "Experience should not be empty"},
                {R.id.officeaddress, "", "Please enter your office address"}};
        for (Object[] check : checks) {
            EditText field = p.findViewById((Integer) check[0]);
            String good = field.getText().toString();
            field.setText((String) check[1]);
            save(p);
            assertEquals(check[2], ShadowToast.getTextOfLatestToast());
            // Restoring the good value keeps each later row testing only its own field.
            field.setText(good);
        }
        // With both first name and email empty, only the first name toast appears, so a save stops
        // at its first failed check.
        type(p, R.id.fname, "");
        type(p, R.id.lemail, "");
        save(p);
        assertEquals("First Name should not be empty", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
    }

    @Test
    public void stillWorkingHidesTheEndDateAndSkipsItsCheck() throws Exception {
        ProfileUpdate p = openEditor().get();
        type(p, R.id.residentaddress, "Saraswathipuram, Mysuru");
        // gp_yes shows the GP block. Saving then asks for the GP start date first and the end date
        // next.
        p.findViewById(R.id.gp_yes).performClick();
        assertEquals(View.VISIBLE, p.findViewById(R.id.gp_linear_layout).getVisibility());
        save(p);
        assertEquals("Please enter your GP start date", ShadowToast.getTextOfLatestToast());
        p.findViewById(R.id.gp_startDate).performClick();
        // The field opens a DatePickerDialog whose month is zero-based, so 2015, 0, 10 is 10
        // January 2015. After idling, the field shows it as MM/dd/yy, giving "01/10/15".
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2015, 0, 10);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01/10/15", text(p, R.id.gp_startDate));
        save(p);
        assertEquals("Please enter your GP end date", ShadowToast.getTextOfLatestToast());

        // Ticking gp_checkbox makes the end date INVISIBLE and skips its check, so after agp_yes
        // the next save asks for the AGP start date instead. Ticking it again shows the end date,
        // and gp_no hides the whole GP block.
        p.findViewById(R.id.gp_checkbox).performClick();
        assertEquals(View.INVISIBLE, p.findViewById(R.id.gp_endDate).getVisibility());
        p.findViewById(R.id.agp_yes).performClick();
        save(p);
        assertEquals("Please enter your AGP start date", ShadowToast.getTextOfLatestToast());
        p.findViewById(R.id.gp_checkbox).performClick();
        assertEquals(View.VISIBLE, p.findViewById(R.id.gp_endDate).getVisibility());
        p.findViewById(R.id.gp_no).performClick();
        assertEquals(View.GONE, p.findViewById(R.id.gp_linear_layout).getVisibility());
    }

    @Test
    public void barAssociationPickerTakesFiveDistinctChipsAndHandsThemBack() throws Exception {
        ActivityController<ProfileUpdate> editor = openEditor();
        // Tapping the bar association field starts AdminBarAssociationFilter, and that started
        // intent builds the picker.
        editor.get().findViewById(R.id.lbarAssociation).performClick();
        Intent started = shadowOf(editor.get()).getNextStartedActivity();
        assertEquals(AdminBarAssociationFilter.class.getName(), started.getComponent().getClassName());
        AdminBarAssociationFilter f = Robolectric.buildActivity(AdminBarAssociationFilter.class, started).setup().get();
        ListView list = f.findViewById(R.id.listBarAssoc);
        RecyclerView chips = f.findViewById(R.id.selected_bar_associations_list);
        // Choosing a state and then a district fills listBarAssoc with that district's
        // associations.
        select(f, R.id.states_barassoc, 1);
        select(f, R.id.districts_barassoc, 1);
        // Tapping the same row twice adds only one chip, and the second tap shows Already
        // Selected.
        tapRow(list, 0);
        tapRow(list, 0);
        assertEquals("Already Selected", ShadowToast.getTextOfLatestToast());
        // Five distinct picks are made: rows 0 and 1 of state 1 district 1, then row 0 of district
        // 2, then row 0 of each of state 2's districts 1 and 2.
        tapRow(list, 1);
        select(f, R.id.districts_barassoc, 2);
        tapRow(list, 0);
        select(f, R.id.states_barassoc, 2);
        select(f, R.id.districts_barassoc, 1);
        tapRow(list, 0);
        select(f, R.id.districts_barassoc, 2);
        tapRow(list, 0);
        assertEquals(5, chips.getAdapter().getItemCount());
        // A sixth distinct pick is refused with the maximum toast, and the chip count stays at
        // five.
        ShadowToast.reset();
        tapRow(list, 0);
        assertEquals("You can select maximum 5 Bar Associations only", ShadowToast.getTextOfLatestToast());
        assertEquals(5, chips.getAdapter().getItemCount());

        // Done finishes the picker. On resume, the editor shows the chosen names joined by commas,
        // and the ids "1,2,3,4,5" are found both in the static selected_bar_assoc_id and in
        // FilterPrefernces under BA_ID.
        f.findViewById(R.id.BarAssocDone).performClick();
        assertTrue(f.isFinishing());
        editor.pause().resume();
        assertEquals("Advocates Association, Bengaluru,High Court Bar Association, Bengaluru,Mysuru Bar Association,"
                + "Ernakulam Bar Association,Thiruvananthapuram Bar Association", text(editor.get(), R.id.lbarAssociation));
        assertEquals("1,2,3,4,5", ProfileUpdate.selected_bar_assoc_id);
        assertEquals("1,2,3,4,5", new FilterPrefernces(context()).getFiteredVlaues().get(FilterPrefernces.BA_ID));
    }

    @Test
    public void barAssociationRowsGoWhenTheNextDistrictFails() throws Exception {
        ActivityController<ProfileUpdate> editor = openEditor();
        editor.get().findViewById(R.id.lbarAssociation).performClick();
        AdminBarAssociationFilter f = Robolectric.buildActivity(AdminBarAssociationFilter.class, shadowOf(editor.get()).getNextStartedActivity()).setup().get();
        select(f, R.id.states_barassoc, 1);
        select(f, R.id.districts_barassoc, 1);
        // The first district's rows must have loaded before the error is queued, so the 500
        // answers only the second district's request.
        waitFor(() -> ((ListView) f.findViewById(R.id.listBarAssoc)).getChildCount() > 0);
        serverAnswers(500, "Internal Server Error");
        select(f, R.id.districts_barassoc, 2);
        FiltersTest.tapAStaleRowAndSeeNoRows(f, R.id.listBarAssoc);
    }

    /** Selects a spinner row once the spinner's rows have come from the backend. */
    static void tapRow(ListView list, int position) throws Exception {
        // Polls until the adapter exists and holds more than position rows, then fires
        // performItemClick with a freshly built row view, passing the position as the id.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void pickersOpenFromTheirFields() throws Exception {
        ProfileUpdate p = openEditor().get();
        // The court field starts CourtFilters with the token in "atoken", and
        // CourtFilters.commingFrom is then "ProfileUpdate".
        p.findViewById(R.id.lworkingat).performClick();
        Intent court = shadowOf(p).getNextStartedActivity();
        assertEquals(CourtFilters.class.getName(), court.getComponent().getClassName());
        assertEquals("ProfileUpdate", CourtFilters.commingFrom);
        assertEquals(MEERA[2], court.getStringExtra("atoken"));
        // The category field starts FilterScreen.
        p.findViewById(R.id.lcat).performClick();
        assertEquals(FilterScreen.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        // The office address field starts Maps. Searching without typing an address shows a toast
        // and leaves Maps open.
        p.findViewById(R.id.officeaddress).performClick();
        Maps maps = Robolectric.buildActivity(Maps.class, shadowOf(p).getNextStartedActivity()).setup().get();
        maps.findViewById(R.id.mapsSearch).performClick();
        assertEquals("Please enter the office address", ShadowToast.getTextOfLatestToast());
        assertFalse(maps.isFinishing());
    }
}
