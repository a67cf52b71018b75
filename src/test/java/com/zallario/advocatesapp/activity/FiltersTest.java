/*
 * Tests the category, court and bar-association filter screens that the user dashboard's menu
 * opens. openFilter() clicks a menu item and builds the screen from the intent that was started.
 * select() waits until an adapter view holds an entry and then picks it. dashboardShows() pauses
 * and resumes the dashboard and waits until its lawyer names match exactly. The tests cover
 * several cases: Done storing choices in FilterPrefernces and finishing, the directory reloading
 * with them, the three-category limit, and the clear and info menu items. They also cover the
 * ProfileUpdate mode, where picks go to ProfileUpdate's static fields and the stored filter is
 * kept, and the category screen's error and offline states. The static commingFrom fields are
 * switched for those cases and set back to "UserdashBoard" at the end.
 */
package com.zallario.advocatesapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.view.View;

import com.zallario.advocatesapp.AppTest;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.utils.FilterPrefernces;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The category, court and bar-association filters, started from the user dashboard. */
@Config(qualifiers = "w360dp-h800dp")
public class FiltersTest extends AppTest {

    /** Opens a filter screen from the dashboard's menu, as the user does. */
    static <T extends Activity> T openFilter(Activity dashboard, int item, Class<T> screen) {
        // The screen is built from the intent the dashboard actually started, so extras such as
        // the token carry over.
        shadowOf(dashboard).clickMenuItem(item);
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Picks an entry of a spinner (as its dropdown does) or taps a list row, once it is there. */
    static void select(final Activity activity, final int viewId, final String entry) throws Exception {
        // The callable returns false while the entry is missing. The pick therefore happens only
        // once a list that fills after a network reply holds the entry.
        UserDashBoardTest.settle(new Callable<Boolean>() {
            public Boolean call() {
                AdapterView<?> view = activity.findViewById(viewId);
                // A null adapter counts as not loaded yet. Entries are matched with equals against
                // getItemAtPosition, so the items must be strings equal to the entry.
                for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
                    if (!entry.equals(view.getItemAtPosition(i))) continue;
                    // setSelection(int) under Robolectric also calls the listener itself
                    if (view instanceof Spinner) ((Spinner) view).setSelection(i, false);
                    else view.performItemClick(view.getChildAt(i), i, i);
                    return true;
                }
                return false;
            }
        });
    }

    /** Back on the dashboard: it reloads and shows exactly these lawyers. */
    static void dashboardShows(ActivityController<UserDashBoard> dashboard, String... lawyers) throws Exception {
        // Pausing and then resuming the dashboard makes it reload with whatever filter is now
        // stored.
        dashboard.pause().resume();
        final UserDashBoard board = dashboard.get();
        // The names are compared as sets, so the order of rows and repeated names do not matter.
        final HashSet<String> expected = new HashSet<>(java.util.Arrays.asList(lawyers));
        UserDashBoardTest.settle(new Callable<Boolean>() {
            public Boolean call() {
                return new HashSet<>(UserDashBoardTest.names(board)).equals(expected);
            }
        });
    }

    @Test
    public void courtFilterIsStoredAndTheDirectoryReloadsWithIt() throws Exception {
        ActivityController<UserDashBoard> dashboard = UserDashBoardTest.openDashboard();
        CourtFilters courts = openFilter(dashboard.get(), R.id.courtFilter, CourtFilters.class);
        select(courts, R.id.court_type, "Family Court");
        select(courts, R.id.states_spinner, "Karnataka");
        select(courts, R.id.district_spinner, "Bengaluru Urban");
        select(courts, R.id.selectcourt, "Family Court, Bengaluru");
        // Done must finish the screen and store the chosen court's id, "3", under COURT_ID.
        courts.findViewById(R.id.ProfessionDone).performClick();
        assertTrue(courts.isFinishing());
        assertEquals("3", new FilterPrefernces(context()).getFiteredVlaues().get(FilterPrefernces.COURT_ID));
        dashboardShows(dashboard, "Lakshmi Iyer");
    }

    @Test
    public void barAssociationFilterIsStoredAndTheDirectoryReloadsWithIt() throws Exception {
        ActivityController<UserDashBoard> dashboard = UserDashBoardTest.openDashboard();
        BarAssocFilter associations = openFilter(dashboard.get(), R.id.barAssocFilter, BarAssocFilter.class);
        select(associations, R.id.states_barassoc, "Karnataka");
        select(associations, R.id.districts_barassoc, "Mysuru");
        select(associations, R.id.listBarAssoc, "Mysuru Bar Association");
        associations.findViewById(R.id.BarAssocDone).performClick();
        assertTrue(associations.isFinishing());
        dashboardShows(dashboard, "Meera Shetty");
    }

    @Test
    public void categoryFilterTakesAtMostThreeAndHandsTheTokenToTheCourtFilter() throws Exception {
        ActivityController<UserDashBoard> dashboard = UserDashBoardTest.openDashboard();
        FilterScreen filter = openFilter(dashboard.get(), R.id.categoryFilter, FilterScreen.class);
        // Four categories are ticked, so Done is refused with a toast and the screen stays open.
        for (String category : new String[]{"Civil", "Criminal", "Family", "Property"}) select(filter, R.id.selectProfession, category);
        filter.findViewById(R.id.ProfessionDone).performClick();
        assertEquals("Maximum of 3 items can only be selected", ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());
        // Picking an entry that is already ticked unticks it, which leaves three, and Done then
        // finishes.
        select(filter, R.id.selectProfession, "Property");
        filter.findViewById(R.id.ProfessionDone).performClick();
        assertTrue(filter.isFinishing());
        // A finished category choice sets the static Constants.REFRESH_USERHOME flag.
        assertTrue(Constants.REFRESH_USERHOME);

        FilterScreen again = openFilter(dashboard.get(), R.id.categoryFilter, FilterScreen.class);
        // In a second category screen, the court row opens CourtFilters and passes the session
        // token as "atoken".
        again.findViewById(R.id.selectAcourtLayout).performClick();
        Intent courts = shadowOf(again).getNextStartedActivity();
        assertEquals(CourtFilters.class.getName(), courts.getComponent().getClassName());
        assertEquals("user-token-1", courts.getStringExtra("atoken"));
    }

    @Test
    public void categoryFilterReloadsTheDirectoryWithThatCategoryUntilCleared() throws Exception {
        ActivityController<UserDashBoard> dashboard = UserDashBoardTest.openDashboard();
        FilterScreen filter = openFilter(dashboard.get(), R.id.categoryFilter, FilterScreen.class);
        select(filter, R.id.selectProfession, "Family");
        filter.findViewById(R.id.ProfessionDone).performClick();
        dashboardShows(dashboard, "Lakshmi Iyer", "Divya Pillai");
        filter = openFilter(dashboard.get(), R.id.categoryFilter, FilterScreen.class);
        select(filter, R.id.selectProfession, "Criminal");
        filter.findViewById(R.id.ProfessionDone).performClick();
        dashboardShows(dashboard, "Suresh Patil", "Meera Shetty"); // the rows that fit this screen
        filter = openFilter(dashboard.get(), R.id.categoryFilter, FilterScreen.class);
        // The clear menu item removes the category, and the directory returns to its unfiltered
        // rows.
        shadowOf(filter).clickMenuItem(R.id.clearFilter);
        dashboardShows(dashboard, "Ramesh Kumar", "Lakshmi Iyer");
        filter = openFilter(dashboard.get(), R.id.categoryFilter, FilterScreen.class);
        select(filter, R.id.selectProfession, "Family");
        select(filter, R.id.selectProfession, "Family"); // ticked, then unticked
        filter.findViewById(R.id.ProfessionDone).performClick();
        dashboardShows(dashboard, "Ramesh Kumar", "Lakshmi Iyer");
    }

    @Test
    public void clearRemovesTheStoredFilterAndInfoExplains() throws Exception {
        // Seeds a stored court filter before the dashboard opens, so the clear item has something
        // to remove.
        new FilterPrefernces(context()).FilterValues("3", "Family Court, Bengaluru", "", "", "Court");
        ActivityController<UserDashBoard> dashboard = UserDashBoardTest.openDashboard();
        CourtFilters courts = openFilter(dashboard.get(), R.id.courtFilter, CourtFilters.class);
        shadowOf(courts).clickMenuItem(R.id.infoFilter);
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        // The info item shows the filterhowtomsg string as the message of an AlertDialog.
        assertEquals(context().getString(R.string.filterhowtomsg), ((TextView) info.findViewById(android.R.id.message)).getText().toString());
        info.dismiss();
        shadowOf(courts).clickMenuItem(R.id.clearFilter);
        assertEquals("Filters removed", ShadowToast.getTextOfLatestToast());
        assertTrue(courts.isFinishing());
        // After clearing, the stored court id is the empty string rather than a missing key.
        assertEquals("", new FilterPrefernces(context()).getFiteredVlaues().get(FilterPrefernces.COURT_ID));
        dashboardShows(dashboard, "Ramesh Kumar", "Lakshmi Iyer");
    }

    /** The reload has failed: a finger tap on a row still shown must not reach the emptied lists. */
    static void tapAStaleRowAndSeeNoRows(Activity screen, int listId) throws Exception {
        final ListView list = screen.findViewById(listId);
        // Waits until the latest dialog has closed, which is when the failed reload is over.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // A short idle lets the list apply any change posted after the dialog closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View row = list.getChildAt(0);
        // If a row is still drawn, a DOWN and UP pair 5 px inside its top-left corner sends a real
        // touch through the ListView. If no row is drawn, there is nothing to tap.
        if (row != null) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, row.getLeft() + 5, row.getTop() + 5, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // Either way, the list must end with no child rows.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void courtRowsGoWhenTheNextDistrictFailsAndTheProfileFlowKeepsTheStoredFilter() throws Exception {
        // Seeds a bar-association filter, so the test can show it is untouched after Done in the
        // profile flow.
        new FilterPrefernces(context()).FilterValues("", "", "3", "Mysuru Bar Association", "BarAssoc");
        // CourtFilters reads this static field. It is set before the screen is built and set back
        // to "UserdashBoard" as the test's last step.
        CourtFilters.commingFrom = "ProfileUpdate";
        CourtFilters courts = Robolectric.buildActivity(CourtFilters.class, new Intent().putExtra("atoken", "user-token-1")).setup().get();
        select(courts, R.id.court_type, "Family Court");
        select(courts, R.id.states_spinner, "Karnataka");
        select(courts, R.id.district_spinner, "Bengaluru Urban");
        select(courts, R.id.selectcourt, "Family Court, Bengaluru");
        // In profile mode, picking a court writes its id into ProfileUpdate.selectedCourt_Id.
        assertEquals("3", ProfileUpdate.selectedCourt_Id);
        // From here the server answers 500, so choosing a different district empties the court
        // list.
        serverAnswers(500, "Internal Server Error");
        select(courts, R.id.district_spinner, "Mysuru");
        tapAStaleRowAndSeeNoRows(courts, R.id.selectcourt);
        courts.findViewById(R.id.ProfessionDone).performClick();
        // The seeded bar-association id is still "3", so Done in this mode does not overwrite the
        // stored filter.
        assertEquals("3", new FilterPrefernces(context()).getFiteredVlaues().get(FilterPrefernces.BA_ID));
        CourtFilters.commingFrom = "UserdashBoard";
    }

    @Test
    public void barAssociationRowsGoWhenTheNextDistrictFailsAndTheProfileFlowKeepsTheStoredFilter() throws Exception {
        new FilterPrefernces(context()).FilterValues("3", "Family Court, Bengaluru", "", "", "Court");
        BarAssocFilter.commingFrom = "ProfileUpdate";
        BarAssocFilter associations = Robolectric.buildActivity(BarAssocFilter.class, new Intent().putExtra("atoken", "user-token-1")).setup().get();
        select(associations, R.id.states_barassoc, "Karnataka");
        select(associations, R.id.districts_barassoc, "Mysuru");
        select(associations, R.id.listBarAssoc, "Mysuru Bar Association");
        // The bar-association counterpart of the court case: the pick goes to
        // ProfileUpdate.selected_bar_assoc_id.
        assertEquals("3", ProfileUpdate.selected_bar_assoc_id);
        serverAnswers(500, "Internal Server Error");
        select(associations, R.id.districts_barassoc, "Dharwad");
        tapAStaleRowAndSeeNoRows(associations, R.id.listBarAssoc);
        associations.findViewById(R.id.BarAssocDone).performClick();
        // The seeded court id survives Done in this mode.
        assertEquals("3", new FilterPrefernces(context()).getFiteredVlaues().get(FilterPrefernces.COURT_ID));
        BarAssocFilter.commingFrom = "UserdashBoard";
    }

    @Test
    public void categoryFilterServerErrorsAndUnreadableAnswersShowAMessage() throws Exception {
        String error = context().getString(R.string.someerror);
        // There are two failure kinds: a 500 with plain text, and a 200 whose HTML body cannot be
        // read as data. Both must show the someerror string in a toast and in the error layout.
        for (String body : new String[]{"Internal Server Error", "<html>Bad Gateway</html>"}) {
            // The toast log is reset on each pass, so waitForToast matches this pass's toast and
            // not the previous one.
            ShadowToast.reset();
            // The status is chosen by the body's first character: "<" gives 200 and anything else
            // gives 500.
            serverAnswers(body.startsWith("<") ? 200 : 500, body);
            FilterScreen filter = Robolectric.buildActivity(FilterScreen.class, new Intent().putExtra("atoken", "user-token-1")).setup().get();
            waitForToast(error);
            assertEquals(View.VISIBLE, filter.findViewById(R.id.errorLayout).getVisibility());
            assertEquals(error, ((TextView) filter.findViewById(R.id.errorTextView)).getText().toString());
        }
    }

    @Test
    public void categoryFilterOfflineShowsNoInternet() {
        // With the connection off before setup, the error layout and text are already set when
        // setup() returns, so there is no waiting.
        offline();
        FilterScreen filter = Robolectric.buildActivity(FilterScreen.class, new Intent().putExtra("atoken", "user-token-1")).setup().get();
        assertEquals(View.VISIBLE, filter.findViewById(R.id.errorLayout).getVisibility());
        assertEquals("No Internet Connection", ((TextView) filter.findViewById(R.id.errorTextView)).getText().toString());
    }
}
