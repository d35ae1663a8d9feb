/*
 * Covers the fourth tab of MainTabActivity and two screens it opens: the daily work report and the
 * list of the house's own dynamics. more() builds a fresh tab activity, switches to that tab and
 * returns the fragment's view. It keeps the controller in tabs and the activity in main, so row()
 * and the assertions can find the activity started next. Each test signs in first, and different
 * accounts get different permissions. Expected figures come from the stub store's tables, which
 * some tests edit before a request to steer the answer.
 */
package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavanor.mobile.fdt.pojos.result.KeywordDynamicResult;
import com.quavanor.mobile.fdt.ui.AboutActivity;
import com.quavanor.mobile.fdt.ui.AccountInfoActivity;
import com.quavanor.mobile.fdt.ui.CrmMangerActivity;
import com.quavanor.mobile.fdt.ui.DailyWorkActivity;
import com.quavanor.mobile.fdt.ui.LoginActivity;
import com.quavanor.mobile.fdt.ui.MainTabActivity;
import com.quavanor.mobile.fdt.ui.MyEffectActivity;
import com.quavanor.mobile.fdt.ui.ReleaseFragmentActivity;
import com.quavanor.mobile.fdt.util.LocalShared;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import stubserver.Store;

/** The more tab, the daily work report and my effect. */
public class MoreTabTest extends AppTestCase {

    /**
     * Kept so that a test can pause and resume the activity around the house picker.
     */
    private ActivityController<MainTabActivity> tabs;
    private MainTabActivity main;

    private View more() {
        // Builds a new controller on each call; logOutRolesAndLogIn calls this twice, and main
        // then refers to the second activity.
        tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        main = tabs.get();
        main.findViewById(R.id.RadioButton3).performClick();
        // The logout view exists only once the tab's fragment is inflated, so its presence marks
        // the tab as ready.
        await(() -> main.findViewById(R.id.logout) != null);
        // The fragment's tag "3" matches the index of the radio button clicked.
        return main.getSupportFragmentManager().findFragmentByTag("3").getView();
    }

    /** The screen a row of the more tab opens, opened. */
    private <T extends android.app.Activity> T row(View more, int row, Class<T> screen) {
        more.findViewById(row).performClick();
        return next(main, screen);
    }

    /** Each row opens its screen, dials or checks for an update; a changed house returns to the home tab. */
    @Test
    public void moreTabRows() throws Exception {
        signIn("13800000001", "123456");
        View more = more();
        // Pairs of a row id and the activity class that row must start.
        Object[][] rows = {{R.id.rel_mypower, MyEffectActivity.class}, {R.id.rel_worklog, DailyWorkActivity.class},
                {R.id.rel_crm_manger, CrmMangerActivity.class}, {R.id.release_manager, ReleaseFragmentActivity.class},
                {R.id.account_info_item, AccountInfoActivity.class}, {R.id.about_item, AboutActivity.class}};
        for (Object[] r : rows) {
            more.findViewById((Integer) r[0]).performClick();
            assertStarted((Class<?>) r[1], started(main));
        }
        more.findViewById(R.id.relation_service_item).performClick();
        assertEquals("tel:" + app().getString(R.string.phone_server), started(main).getDataString());

        // The update check shows an AlertDialog whose message is check_new_version filled with the
        // content of version 1.1.0 from the store.
        more.findViewById(R.id.check_update_item).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(app().getString(R.string.check_new_version, store().table("versions").find("version", "1.1.0").s("content")),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        more.findViewById(R.id.rel_select_house).performClick();
        // Pausing before pickHouse and resuming after it mirrors leaving for the picker and coming
        // back; only after the resume is the home tab expected to be checked and titled with house
        // 2.
        tabs.pause();
        pickHouse(main);
        tabs.resume();
        assertTrue(((RadioButton) main.findViewById(R.id.RadioButton0)).isChecked());
        String house2 = store().table("houses").find("houseId", 2).s("name");
        await(() -> house2.equals(text(main, R.id.top_title_txt)));
    }

    /** Log-out clears the saved log-in; role 1 may not open the report or CRM; without a log-in the tab offers it. */
    @Test
    public void logOutRolesAndLogIn() throws Exception {
        // For this account's role, both the report row and the CRM row only show a no-permission
        // toast and start nothing.
        signIn("13800000003", "123456");
        View more = more();
        more.findViewById(R.id.rel_worklog).performClick();
        awaitToast("暂无权限");
        more.findViewById(R.id.rel_crm_manger).performClick();
        awaitToast("暂无权限");
        assertNull(shadowOf(main).getNextStartedActivity());

        more.findViewById(R.id.logout).performClick();
        assertStarted(LoginActivity.class, started(main));
        assertTrue(main.isFinishing());
        // Logging out leaves an empty token in LocalShared.
        assertEquals("", new LocalShared(app()).getToken());

        // A fresh tab without a saved log-in hides logout and offers the login row instead.
        more = more();
        assertEquals(View.GONE, more.findViewById(R.id.logout).getVisibility());
        Intent login = row(more, R.id.account_login, LoginActivity.class).getIntent();
        // Only the FLAG_ACTIVITY_CLEAR_TOP bit of the login intent's flags is checked.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** Taps the calendar's day that lies daysAgo before today, going back a month when need be. */
    private static void pickDay(DailyWorkActivity report, int daysAgo) {
        ViewGroup calendar = report.findViewById(R.id.daily_custom_calendar);
        LocalDate day = LocalDate.now().minusDays(daysAgo);
        // The calendar opens on yesterday's month; if the target day falls in another month, a
        // header child is tapped first: index 2 when the target is today (the month after), index
        // 0 otherwise (the month before), as with daysAgo 3 on the 2nd.
        if (day.getMonth() != LocalDate.now().minusDays(1).getMonth())
            ((ViewGroup) calendar.getChildAt(0)).getChildAt(daysAgo == 0 ? 2 : 0).performClick();
        // Day cells carry their day of the month as their tag.
        calendar.findViewWithTag(day.getDayOfMonth()).performClick();
    }

    private void assertReport(DailyWorkActivity report, int daysAgo) {
        // One day's figures: house 1's traffic summed over the range {daysAgo, daysAgo}.
        long[] m = store().sum("traffic", 1, new int[]{daysAgo, daysAgo}, null);
        // Waiting on the impressions field covers the request; the other three fields are then
        // read at once.
        await(() -> text(report, R.id.daily_showcount_tv).equals("" + m[Store.IMP]));
        assertEquals("" + m[Store.CLK], text(report, R.id.daily_clickcount_tv));
        assertEquals("" + m[Store.CUS], text(report, R.id.daily_userscount_tv));
        assertEquals("" + m[Store.CALL], text(report, R.id.daily_putdial_tv));
    }

    /** The tag of the report's generated sections. */
    private static final String TAG = "com.quavanor.mobile.fdt.ui.DailyWorkActivity";

    /** Yesterday's report with its sections and plan, then another day's; today has none yet; a day without figures says so. */
    @Test
    public void dailyReport() throws Exception {
        signIn("13800000001", "123456");
        // The report opens on yesterday, one day ago.
        DailyWorkActivity report = row(more(), R.id.rel_worklog, DailyWorkActivity.class);
        assertReport(report, 1);
        // The analysis section that the report adds holds three child views.
        assertEquals(3, ((ViewGroup) report.findViewById(R.id.daily_data_analysis_layout).findViewWithTag(TAG)).getChildCount());
        // The plan section has one child per distinct plan title of house 1, so duplicate titles
        // count once.
        long plans = store().table("plans").where("house", 1).stream().map(r -> r.s("title")).distinct().count();
        assertEquals(plans, ((ViewGroup) report.findViewById(R.id.daily_data_plan_layout).findViewWithTag(TAG)).getChildCount());

        pickDay(report, 3);
        assertReport(report, 3);
        pickDay(report, 0);
        // Today has no report: the fields are blank and the analysis section is gone.
        assertEquals("", text(report, R.id.daily_showcount_tv));
        assertNull(((ViewGroup) report.findViewById(R.id.daily_data_analysis_layout)).findViewWithTag(TAG));

        // Removing house 1's traffic for two days ago makes that day's answer empty, which the
        // screen reports with a toast and blank fields.
        store().table("traffic").rows.removeIf(r -> r.i("house") == 1 && r.i("day") == 2);
        pickDay(report, 2);
        awaitToast("暂无数据");
        assertEquals("", text(report, R.id.daily_showcount_tv));
    }

    /** The house's own dynamics, newest first, sixteen a page, the next on scrolling to the end. */
    @Test
    public void myEffectPaged() throws Exception {
        signIn("13800000001", "123456");
        Store.Table dynamics = store().table("dynamics");
        // Fifteen more MINE dynamics for house 1, so that there is more than one 16-item page.
        for (int i = 0; i < 15; i++) dynamics.add(100 + i, 1, "阳光花园", "MINE", 10 + i, "阳光花园动态" + i, "新浪房产", "http://www.example.com/d/x", "动态");
        // Counts every MINE dynamic of house 1, the seeded ones included.
        long mine = dynamics.where("house", 1).stream().filter(r -> r.s("belong").equals("MINE")).count();
        MyEffectActivity effect = row(more(), R.id.rel_mypower, MyEffectActivity.class);
        ListView list = effect.findViewById(R.id.lv_dynamic);
        await(() -> list.getAdapter() != null);
        // The adapter counts rows, not items: the first three rows hold one item each and the rest
        // two, so 16 items make 3 + 7 = 10 rows.
        assertEquals(3 + 13 / 2 + 1, list.getAdapter().getCount()); // sixteen: three rows of one, then rows of two
        // getItem takes an item index, and item 0 is the dynamic with id 1.
        assertEquals(dynamics.find("id", 1).s("title"), ((KeywordDynamicResult.KeyResult) list.getAdapter().getItem(0)).title);

        list.smoothScrollBy(100000, 100);
        settle();
        // Once the next page is in, every item is loaded; with integer division, mine = 17 gives 3
        // + 15 / 2 = 10 rows (3 single rows, then 14 items in 7 pairs).
        await(() -> list.getAdapter().getCount() == 3 + (mine - 2) / 2);
        // The last item is the last seeded dynamic.
        assertEquals("阳光花园动态14", ((KeywordDynamicResult.KeyResult) list.getAdapter().getItem((int) mine - 1)).title);
    }
}
