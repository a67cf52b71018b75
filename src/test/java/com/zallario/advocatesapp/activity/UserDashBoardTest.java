/*
 * Runs the user dashboard on a 360x800 dp screen so the RecyclerView lays out real rows.
 * openDashboard stores a user session and waits until the directory shows names or its error
 * layout. names reads the rows on screen, loaded reads the ids held in userHome's static
 * lawyersList, and pick and tapRow act as a user would. The tests cover the profile tab, menu
 * items that start other screens with the token, the reload flag REFRESH_USERHOME, filter spinners
 * that reach the server, paging without duplicates, and the empty and offline states.
 */
package com.zallario.advocatesapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zallario.advocatesapp.AppTest;
import com.zallario.advocatesapp.R;
import com.zallario.advocatesapp.utils.Constants;
import com.zallario.advocatesapp.utils.SessionManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import com.zallario.advocatesapp.fragments.userHome;
import com.zallario.advocatesapp.models.Model;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user dashboard and the lawyer directory (on a phone tall enough to show rows). */
@Config(qualifiers = "w360dp-h800dp")
public class UserDashBoardTest extends AppTest {

    /** waitFor, letting the clock run so that layout passes and posted work happen. */
    static void settle(final Callable<Boolean> condition) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Each check first advances the main looper by 50 ms, which is what lets layout
                // passes and posted callbacks run between checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return condition.call();
            }
        });
    }

    /** Logs Asha in, starts the dashboard and waits until the directory has answered. */
    static ActivityController<UserDashBoard> openDashboard() throws Exception {
        new SessionManger(context()).createLoginSession("1", "Asha Rao", "9876500001", "asha@example.in", "user-token-1", "user");
        final ActivityController<UserDashBoard> controller = Robolectric.buildActivity(UserDashBoard.class).setup();
        settle(new Callable<Boolean>() {
            public Boolean call() {
                // Either outcome ends the wait, rows or the error layout, so callers check which
                // one they got.
                return !names(controller.get()).isEmpty() || controller.get().findViewById(R.id.errorLayout).getVisibility() == View.VISIBLE;
            }
        });
        return controller;
    }

    /** The names shown in the directory's rows. */
    static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.lawyersList);
        // Only children attached to the RecyclerView are seen, which means rows laid out on
        // screen. Children without a rowLawyerName view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.rowLawyerName);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /** Taps the row (of the directory or the board members strip) that shows this name. */
    static Intent tapRow(Activity activity, int recyclerId, String name) throws Exception {
        TextView row = findText(activity.findViewById(recyclerId), name);
        assertNotNull(name + " shown", row);
        View item = row;
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        item.performClick();
        return waitForStarted(activity);
    }

    @Test
    public void dashboardShowsDirectoryProfileAndStartsScreens() throws Exception {
        ActivityController<UserDashBoard> controller = openDashboard();
        UserDashBoard dashboard = controller.get();
        assertTrue(names(dashboard).contains("Ramesh Kumar"));

        ((TabLayout) dashboard.findViewById(R.id.dashboardTabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Asha Rao", ((TextView) dashboard.findViewById(R.id.ProfileName)).getText().toString());
        // The stored mobile is shown with a "+91-" prefix.
        assertEquals("+91-9876500001", ((TextView) dashboard.findViewById(R.id.ProfileMobile)).getText().toString());
        assertEquals("asha@example.in", ((TextView) dashboard.findViewById(R.id.profileEmail)).getText().toString());

        // The menu items and the screens they must start are paired by index, and each started
        // intent must carry the session token under "atoken".
        int[] items = {R.id.categoryFilter, R.id.courtFilter, R.id.barAssocFilter};
        Class<?>[] screens = {FilterScreen.class, CourtFilters.class, BarAssocFilter.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(dashboard).clickMenuItem(items[i]);
            Intent started = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals("user-token-1", started.getStringExtra("atoken"));
        }
        shadowOf(dashboard).clickMenuItem(R.id.viewProfile);
        assertNotNull(shadowOf(dashboard).getNextStartedActivity().getStringExtra(Constants.TO_VIEWPROFILE));
        shadowOf(dashboard).clickMenuItem(R.id.termsPage);
        assertEquals(Constants.TERMSNCONDITON_URL, shadowOf(dashboard).getNextStartedActivity().getStringExtra(Constants.WEBVIEW_KEY));

        // A filter screen that changed the filter asks for a reload: the directory comes back.
        Constants.REFRESH_USERHOME = true;
        // With the flag set, a pause and resume makes the dashboard reload the directory and go
        // back to tab 0, as checked below.
        controller.pause().resume();
        settle(new Callable<Boolean>() {
            public Boolean call() {
                return names(dashboard).contains("Ramesh Kumar");
            }
        });
        assertEquals(0, ((TabLayout) dashboard.findViewById(R.id.dashboardTabs)).getSelectedTabPosition());
    }

    @Test
    public void directoryShowsLawyersAndBoardMembersAndOpensProfiles() throws Exception {
        UserDashBoard dashboard = openDashboard().get();
        Intent profile = tapRow(dashboard, R.id.lawyersList, "Lakshmi Iyer");
        assertEquals(LawyerProfileView.class.getName(), profile.getComponent().getClassName());
        // LawyerProfileView reads its lawyer from the static list and position set before it is
        // started.
        assertEquals("Lakshmi Iyer", LawyerProfileView.mList.get(LawyerProfileView.position).getLawyerusername());
        assertNotNull(findText(dashboard.findViewById(R.id.boardMembersList), "President"));
        tapRow(dashboard, R.id.boardMembersList, "Ramesh Kumar");
        // commingFrom records which list the tap came from.
        assertEquals("boardmembers", LawyerProfileView.commingFrom);
    }

    /** Picks a spinner entry as the user would and waits for the directory to answer again. */
    static void pick(final Activity activity, int spinnerId, String entry, final String expectFirst) throws Exception {
        FiltersTest.select(activity, spinnerId, entry);
        settle(new Callable<Boolean>() {
            public Boolean call() {
                List<String> names = names(activity);
                // Waiting for a given first name, not just any rows, avoids reading the old list
                // before the new answer arrives.
                return !names.isEmpty() && names.get(0).equals(expectFirst);
            }
        });
    }

    static List<String> loaded() {
        List<String> ids = new ArrayList<>();
        // Null entries are left out, so only loaded lawyers are counted.
        for (Model m : userHome.lawyersList) if (m != null) ids.add(m.getLawyerId());
        return ids;
    }

    @Test
    public void typeAndSeniorityFiltersReachTheServersAnswer() throws Exception {
        UserDashBoard dashboard = openDashboard().get();
        pick(dashboard, R.id.typeofFilter, "PP", "Lakshmi Iyer");
        assertEquals(Arrays.asList("Lakshmi Iyer"), names(dashboard));
        // With type PP chosen, the seniority spinner is disabled.
        assertFalse(dashboard.findViewById(R.id.senioritySpinner).isEnabled());
        pick(dashboard, R.id.typeofFilter, "GP/AGP/PP/APP:", "Ramesh Kumar");
        pick(dashboard, R.id.senioritySpinner, "Designated Senior Counsel", "Ramesh Kumar");
        // Type and seniority together leave ids 1 and 5, and adding the Taxation profession
        // narrows this to 5.
        assertEquals(Arrays.asList("1", "5"), loaded());
        pick(dashboard, R.id.profession_spinner, "Taxation", "Arun Nair");
        assertEquals(Arrays.asList("5"), loaded());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPagesOnce() throws Exception {
        UserDashBoard dashboard = openDashboard().get();
        RecyclerView list = dashboard.findViewById(R.id.lawyersList);
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), loaded());
        for (int scroll = 0; scroll < 2; scroll++) {
            // Each server answer logs a line under userHome.TAG, so counting lines before the
            // scroll shows when the next page has answered.
            final int answers = ShadowLog.getLogsForTag(userHome.TAG).size();
            // Scrolling far past the end is what triggers loading the next page.
            list.scrollBy(0, 100000);
            settle(new Callable<Boolean>() {
                public Boolean call() {
                    return ShadowLog.getLogsForTag(userHome.TAG).size() > answers;
                }
            });
        }
        List<String> ids = loaded();
        assertTrue(ids.containsAll(Arrays.asList("6", "7")));
        // A set as large as the list means no id was loaded twice, even though the end was reached
        // twice.
        assertEquals("each lawyer once", new HashSet<>(ids).size(), ids.size());
    }

    @Test
    public void emptyAnswerAndNoNetworkShowTheErrorLayout() throws Exception {
        UserDashBoard dashboard = openDashboard().get();
        pick(dashboard, R.id.profession_spinner, "Taxation", "Arun Nair");
        // Taxation with seniority "Lawyer" gets an empty answer, which shows the error layout with
        // "No advocates found".
        FiltersTest.select(dashboard, R.id.senioritySpinner, "Lawyer");
        final View error = dashboard.findViewById(R.id.errorLayout);
        settle(new Callable<Boolean>() {
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("No advocates found", ((TextView) dashboard.findViewById(R.id.errorTextView)).getText().toString());

        offline();
        UserDashBoard offlineBoard = Robolectric.buildActivity(UserDashBoard.class).setup().get();
        // A dashboard built while offline shows the error layout right after setup, with no wait.
        assertEquals(View.VISIBLE, offlineBoard.findViewById(R.id.errorLayout).getVisibility());
        assertEquals("No Internet Connection", ((TextView) offlineBoard.findViewById(R.id.errorTextView)).getText().toString());
    }
}
