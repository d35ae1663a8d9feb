/*
 * Drives MainActivity's five-page vertical pager, its period filter, the reminder for a house not
 * yet running, back-to-exit and the side menu, and compares what the views show with figures
 * computed from the stub data store. period, traffic and spans compute the expected values for a
 * window counted in days before today. drag, nextPage and tapDay give input the way a finger would
 * and advance the main looper's clock, so animations and delayed loads run before the assertions.
 * Most tests start from main(phone) with the seven-to-one-days-ago period that the first test
 * asserts.
 */
package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quavanor.mobile.fdt.ui.DateSelectActivity;
import com.quavanor.mobile.fdt.ui.FiltrateActivity;
import com.quavanor.mobile.fdt.ui.MainActivity;
import com.quavanor.mobile.fdt.ui.RemindActivity;
import com.quavanor.mobile.fdt.view.VerticalViewPager;
import com.quavanor.mobile.fdt.widget.timessquare.CalendarPickerView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

import java.text.DecimalFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.function.Predicate;

import stubserver.Req;
import stubserver.Store;

/** MainActivity's five pages, their period filter and the side menu. */
public class HomeTest extends AppTestCase {

    /** The period from `from` to `to` days ago, as the pages write it. */
    static String period(int from, int to, String sep) {
        // LocalDate prints as yyyy-MM-dd, so period(3, 1, "~") joins two such dates with a tilde;
        // callers replace '-' with '/' to match the filter screen.
        return LocalDate.now().minusDays(from) + sep + LocalDate.now().minusDays(to);
    }

    /** House 1's figures (Store.IMP, ...) over the days from..to before today. */
    static long[] traffic(int from, int to) {
        // Sums house 1's traffic rows from `from` to `to` days ago; the result is indexed by the
        // Store metric constants.
        return store().sum("traffic", 1, new int[]{from, to}, null);
    }

    /** The week's customers of house 1 in two-hour spans, 0: 0-2 h to 11: 22-24 h. */
    static long[] spans() {
        long[] spans = new long[12];
        // Hour h goes to span h / 2, so hour 13 adds its customers to span 6, which is 12-14 h.
        store().group("hours", "hour", 1, new int[]{7, 1}, null).forEach((h, m) -> spans[Integer.parseInt(h) / 2] += m[Store.CUS]);
        return spans;
    }

    // ---- driving the screens ----

    /** A finger's slow drag over the view by dy pixels (negative: upwards), a move every 100 ms. */
    static void drag(View v, float dy) {
        // Touch mode is set first so the events act as a finger's, not a trackball's.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a finger's touch does
        // Every event of the gesture shares this down time, as one touch needs.
        long down = SystemClock.uptimeMillis();
        // Upward drags start near the bottom (90%) and downward ones near the top (10%), so the
        // whole drag stays inside the view.
        float x = v.getWidth() / 2f, y = dy < 0 ? v.getHeight() * 0.9f : v.getHeight() * 0.1f;
        // Twenty-two events: i = 0 is DOWN, 1 to 20 are MOVEs of dy/20 each, and 21 is UP at the
        // same point as 20, because of min(i, 20); for dy = -800 each move goes up 40 px.
        for (int i = 0; i <= 21; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 21 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + dy * Math.min(i, 20) / 20, 0));
            // 100 ms of looper time between events keeps the drag slow.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // A further second lets the pager finish settling on its page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Swipes the pager up to its next page. */
    static void nextPage(MainActivity main) {
        View pager = main.findViewById(R.id.id_viewpager);
        // A drag of 80% of the pager's height upwards is enough to move one page on.
        drag(pager, -pager.getHeight() * 0.8f);
    }

    /** The screen a button of the home page's third page (the customers') opens, for the user of phone. */
    static <T extends Activity> T guest(String phone, int button, Class<T> screen) throws Exception {
        MainActivity main = main(phone);
        // Two swipes from page 0 reach page index 2, the customers' page, where the button lives.
        nextPage(main);
        nextPage(main);
        main.findViewById(button).performClick();
        return next(main, screen);
    }

    static void pressBack(Activity screen) {
        // Down then up, since the screen acts on a complete key press.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Scrolls the calendar to the month of the day that lies daysAgo before today and taps it. */
    static void tapDay(CalendarPickerView calendar, int daysAgo) {
        LocalDate day = LocalDate.now().minusDays(daysAgo);
        // The calendar holds one entry per month with the current month last, so a day two months
        // back is at count - 3.
        calendar.setSelection(calendar.getCount() - 1 - (int) YearMonth.from(day).until(YearMonth.now(), ChronoUnit.MONTHS));
        // Idling lets the list lay out the month before its day cell is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // Day cells are tagged with the Date of local midnight, so the tag is built in the system
        // zone.
        calendar.findViewWithTag(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant())).performClick();
    }

    // ---- the jobs ----

    @Test
    public void homeShowsTheHousePeriodAndFigures() throws Exception {
        MainActivity main = main("13800000001");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // tv_day counts up to its figure, 20 steps of 50 ms
        // Counts distinct days on which house 1 had impressions; 45 such days would show as "045".
        long days = store().group("traffic", "day", 1, Store.ALL_DAYS, r -> r.l("impressions") > 0).size();
        assertEquals(String.format("%03d", days), text(main, R.id.tv_day));
        assertEquals(period(7, 1, "至"), text(main, R.id.tv_data));
        assertEquals(Req.wan(traffic(7, 1)[Store.IMP]), text(main, R.id.tv_hometext1));
        assertEquals(Req.wan(traffic(7, 1)[Store.CLK]), text(main, R.id.tv_hometext2));
        // The third figure sums customers over all days, not over the week.
        assertEquals(Req.wan(store().sum("traffic", 1, Store.ALL_DAYS, null)[Store.CUS]), text(main, R.id.tv_hometext3));
        // the title bar's buttons lie below the status bar's tint, the decor's last child
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        int[] at = new int[2];
        main.findViewById(R.id.left_imbtn).getLocationInWindow(at);
        // The status bar tint view is the decor's last child; the button's top in the window must
        // be at or below its bottom.
        assertTrue(at[1] >= decor.getChildAt(decor.getChildCount() - 1).getBottom());
    }

    @Test
    public void pagesShowTheirFiguresAsTheUserMovesThrough() throws Exception {
        MainActivity main = main("13800000001");
        // Only rows with impressions count as shown on a page.
        Predicate<Store.Row> shown = r -> r.l("impressions") > 0;
        nextPage(main);
        assertEquals(store().group("industries", "industry", 1, new int[]{7, 1}, shown).size() + "个", text(main, R.id.transform_industry));
        assertEquals(Req.wan(traffic(7, 1)[Store.IMP]), text(main, R.id.transform_totalimpression));
        assertEquals(Req.wan(traffic(7, 1)[Store.CLK]) + "人", text(main, R.id.transform_totalclick));

        // the third page by its tab, then on by swiping
        main.findViewById(R.id.rb2).performClick();
        settle();
        long[] spans = spans();
        int peak = 0;
        // Using >= lets a tie go to the later span.
        for (int i = 0; i < 12; i++) if (spans[i] >= spans[peak]) peak = i;
        // Turns the span index into its end hour: span 6 gives 14, shown as 12:00~14:00.
        peak = peak * 2 + 2;
        assertEquals(String.format("%02d:00~%02d:00", peak - 2, peak), text(main, R.id.guest_hours));
        // An end hour up to 12 counts as morning, up to 18 as afternoon, later as evening, and
        // only the matching scene view is expected visible.
        assertEquals(peak <= 12 ? "上午" : peak <= 18 ? "下午" : "晚上", text(main, R.id.guest_time));
        int scene = peak <= 12 ? R.id.guest_mor : peak <= 18 ? R.id.guest_aft : R.id.guest_nig;
        assertEquals(View.VISIBLE, main.findViewById(scene).getVisibility());
        String region = top("regions", "region", 7, Store.CALL, null);
        assertEquals(region, text(main, R.id.guest_city));
        long calls = store().group("regions", "region", 1, new int[]{7, 1}, null).get(region)[Store.CALL];
        long total = store().sum("regions", 1, new int[]{7, 1}, null)[Store.CALL];
        // DecimalFormat("0") rounds half to even: 30 of 80 calls is 37.5 and shows "38%".
        assertEquals(new DecimalFormat("0").format(calls * 100.0 / total) + "%", text(main, R.id.guest_per));

        nextPage(main);
        int[] views = {R.id.keyword_tv_brand, R.id.keyword_tv_vie, R.id.keyword_tv_area, R.id.keyword_tv_all};
        int sum = 0;
        for (int t = 1; t <= 4; t++) {
            // Keyword types 1 to 4 map to the views in the order of views; t is copied so the
            // lambda sees an effectively final value.
            int type = t;
            int n = store().group("keywords", "keyword", 1, new int[]{7, 1}, shown.and(r -> r.i("type") == type)).size();
            assertEquals(n + "个", text(main, views[t - 1]));
            sum += n;
        }
        assertEquals(sum + "个", text(main, R.id.keyword_sum));

        nextPage(main);
        // After three more swipes the pager is on its fifth page, index 4.
        assertEquals(4, ((VerticalViewPager) main.findViewById(R.id.id_viewpager)).getCurrentItem());
        assertEquals(period(7, 1, "至"), text(main, R.id.end_data));
    }

    @Test
    public void filterReloadsThePagesForItsPeriod() throws Exception {
        MainActivity main = main("13800000001");
        main.findViewById(R.id.home_time).performClick();
        FiltrateActivity filter = next(main, FiltrateActivity.class);
        filter.findViewById(R.id.rb_date2).performClick(); // 最近三天
        assertEquals(period(3, 1, "~").replace('-', '/'), text(filter, R.id.tv_date));
        filter.findViewById(R.id.right_txt).performClick();
        // back returns the filter's result to main, which then reloads for three to one days ago.
        back(main, filter);
        await(() -> text(main, R.id.tv_data).equals(period(3, 1, "至")));
        long[] days = traffic(3, 1);
        assertEquals(Req.wan(days[Store.IMP]), text(main, R.id.tv_hometext1));
        assertEquals(Req.wan(days[Store.CLK]), text(main, R.id.tv_hometext2));
        nextPage(main);
        // The second page shows the same reloaded period.
        assertEquals(Req.wan(days[Store.CLK]) + "人", text(main, R.id.transform_totalclick));
    }

    @Test
    public void aRangeFromTheCalendar() throws Exception {
        MainActivity main = main("13800000001");
        main.findViewById(R.id.home_time).performClick();
        FiltrateActivity filter = next(main, FiltrateActivity.class);
        // The custom-range button is found by its tag, the text of R.string.other.
        View other = filter.findViewById(R.id.rg_date).findViewWithTag(filter.getString(R.string.other));
        other.performClick();
        DateSelectActivity dates = next(filter, DateSelectActivity.class);
        dates.findViewById(R.id.right_txt).performClick(); // nothing picked: yesterday to yesterday
        back(filter, dates);
        assertEquals(period(1, 1, "~").replace('-', '/'), text(filter, R.id.tv_date));
        other.performClick();
        dates = next(filter, DateSelectActivity.class);
        CalendarPickerView calendar = dates.findViewById(R.id.calendar_view);
        tapDay(calendar, 6);
        tapDay(calendar, 4);
        // period(6, 4, "") is two 10-character dates joined, so substring(10) leaves the end date,
        // 4 days ago.
        assertEquals(period(6, 4, "").substring(10), text(dates, R.id.tv_date_end));
        dates.findViewById(R.id.right_txt).performClick();
        back(filter, dates);
        filter.findViewById(R.id.right_txt).performClick();
        back(main, filter);
        // The home page must reload for the picked range before its figures are compared.
        await(() -> text(main, R.id.tv_data).equals(period(6, 4, "至")));
        assertEquals(Req.wan(traffic(6, 4)[Store.IMP]), text(main, R.id.tv_hometext1));
    }

    @Test
    public void leavingTheFilterKeepsThePeriod() throws Exception {
        MainActivity main = main("13800000001");
        main.findViewById(R.id.home_time).performClick();
        FiltrateActivity filter = next(main, FiltrateActivity.class);
        filter.findViewById(R.id.rb_date1).performClick();
        // Leaving with left_btn after ticking rb_date1 keeps the seven-day period and
        // App.startTime at the start of the day 7 days ago.
        filter.findViewById(R.id.left_btn).performClick();
        back(main, filter);
        settle();
        assertEquals(period(7, 1, "至"), text(main, R.id.tv_data));
        assertEquals(Store.dayStart(7), App.startTime);
    }

    @Test
    public void aHouseNotYetRunningShowsTheReminderAndStaysOnItsPage() throws Exception {
        // Phone 13800000003's house has no running days, so the day count shows "000" and the
        // empty text.
        MainActivity main = main("13800000003");
        assertEquals("000", text(main, R.id.tv_day));
        assertEquals(main.getString(R.string.home_txt_02), text(main, R.id.home_empty));
        View data = main.findViewById(R.id.home_data);
        int[] at = new int[2];
        data.getLocationInWindow(at);
        // The down event goes through the decor view at home_data's centre in window coordinates,
        // as a real touch would.
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                at[0] + data.getWidth() / 2f, at[1] + data.getHeight() / 2f, 0));
        RemindActivity remind = next(main, RemindActivity.class);
        remind.findViewById(R.id.dialog_close).performClick();
        assertTrue(remind.isFinishing());
        nextPage(main);
        // The swipe must leave the pager on page 0.
        assertEquals(0, ((VerticalViewPager) main.findViewById(R.id.id_viewpager)).getCurrentItem());
    }

    @Test
    public void aSecondBackWithinThreeSecondsLeaves() throws Exception {
        MainActivity main = main("13800000001");
        // The first press only shows the toast; after 3 seconds the window has passed, so the
        // second press does not leave, and the third, inside a new window, finishes the screen.
        pressBack(main);
        awaitToast(main.getString(R.string.back_again_to_exit));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        pressBack(main);
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theMenuOpensWithTheHouseName() throws Exception {
        MainActivity main = main("13800000001");
        main.findViewById(R.id.left_imbtn).performClick();
        settle();
        // A positive translation of rl_main means the content slid right to show the menu.
        assertTrue(main.findViewById(R.id.rl_main).getTranslationX() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_left_menu_frame).getVisibility());
        // The menu shows the first of the user's comma-separated houses.
        String house = store().table("users").find("phone", "13800000001").s("houses").split(",")[0];
        assertEquals(store().table("houses").find("houseId", house).s("name"), text(main, R.id.menu_top_name));
    }
}
