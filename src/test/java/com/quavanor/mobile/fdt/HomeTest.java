package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavanor.mobile.fdt.ui.DateSelectActivity;
import com.quavanor.mobile.fdt.ui.FiltrateActivity;
import com.quavanor.mobile.fdt.ui.MainActivity;
import com.quavanor.mobile.fdt.ui.RemindActivity;
import com.quavanor.mobile.fdt.view.VerticalViewPager;
import com.quavanor.mobile.fdt.widget.timessquare.CalendarPickerView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/** B1-B5, B11, B12: MainActivity's five pages, their period filter and the side menu. */
public class HomeTest extends AppTestCase {

    // ---- the data file, to compute what the screens should show ----

    /** The rows of a section of the data file, each column name to its cell. */
    static List<Map<String, String>> rows(String section) throws Exception {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] cols = null;
        boolean in = false;
        for (String line : Files.readAllLines(Paths.get(DATA))) {
            if (line.startsWith("[")) {
                in = line.equals("[" + section + "]");
                cols = null;
            } else if (in && !line.isBlank() && !line.startsWith("#")) {
                String[] v = line.split("\t+");
                if (cols == null) {
                    cols = v;
                    continue;
                }
                Map<String, String> r = new HashMap<>();
                for (int i = 0; i < v.length; i++) r.put(cols[i], v[i]);
                rows.add(r);
            }
        }
        return rows;
    }

    /** A house's rows of a figure section from `from` to `to` days ago. */
    static List<Map<String, String>> rows(String section, int house, int from, int to) throws Exception {
        List<Map<String, String>> l = rows(section);
        l.removeIf(r -> !r.get("house").equals("" + house) || n(r, "day") > from || n(r, "day") < to);
        return l;
    }

    static long n(Map<String, String> r, String col) {
        return Long.parseLong(r.get(col));
    }

    static long sum(List<Map<String, String>> rows, String col, Predicate<Map<String, String>> p) {
        return rows.stream().filter(p).mapToLong(r -> n(r, col)).sum();
    }

    static long sum(List<Map<String, String>> rows, String col) {
        return sum(rows, col, r -> true);
    }

    /** col summed per value of key, in first-seen order. */
    static Map<String, Long> group(List<Map<String, String>> rows, String key, String col) {
        Map<String, Long> g = new LinkedHashMap<>();
        for (Map<String, String> r : rows) g.merge(r.get(key), n(r, col), Long::sum);
        return g;
    }

    /** The key with the largest value, the first of ties. */
    static String top(Map<String, Long> g) {
        return g.entrySet().stream().reduce((a, b) -> b.getValue() > a.getValue() ? b : a).get().getKey();
    }

    /** A count as the server writes it: as is below ten thousand, else in 万. */
    static String wan(long n) {
        return n < 10000 ? "" + n : String.format(Locale.ROOT, "%.2f万", n / 10000.0);
    }

    /** The period from `from` to `to` days ago, as the pages write it. */
    static String period(int from, int to, String sep) {
        return LocalDate.now().minusDays(from) + sep + LocalDate.now().minusDays(to);
    }

    // ---- driving the screens ----

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs in and opens the home page, and waits for its figures. */
    static MainActivity home(String phone) throws Exception {
        signIn(phone, "123456");
        App.initTime();
        MainActivity main = open(MainActivity.class);
        await(() -> main.getData() != null);
        return main;
    }

    /** A finger's slow drag over the view by dy pixels (negative: upwards), a move every 100 ms. */
    static void drag(View v, float dy) {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a finger's touch does
        long down = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = dy < 0 ? v.getHeight() * 0.9f : v.getHeight() * 0.1f;
        for (int i = 0; i <= 21; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 21 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + dy * Math.min(i, 20) / 20, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Swipes the pager up to its next page. */
    static void nextPage(MainActivity main) {
        View pager = main.findViewById(R.id.id_viewpager);
        drag(pager, -pager.getHeight() * 0.8f);
    }


    static void pressBack(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Hands the result screen set back to the screen that started it. */
    static void back(Activity to, Activity screen) {
        shadowOf(to).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Scrolls the calendar to the month of the day that lies daysAgo before today and taps it. */
    static void tapDay(CalendarPickerView calendar, int daysAgo) {
        LocalDate day = LocalDate.now().minusDays(daysAgo);
        calendar.setSelection(calendar.getCount() - 1 - (int) YearMonth.from(day).until(YearMonth.now(), ChronoUnit.MONTHS));
        shadowOf(Looper.getMainLooper()).idle();
        calendar.findViewWithTag(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant())).performClick();
    }

    // ---- the jobs ----

    @Test
    public void homeShowsTheHousePeriodAndFigures() throws Exception {
        MainActivity main = home("13800000001");
        List<Map<String, String>> week = rows("traffic", 1, 7, 1), all = rows("traffic", 1, 999, 0);
        long days = all.stream().filter(r -> n(r, "impressions") > 0).map(r -> r.get("day")).distinct().count();
        assertEquals(String.format("%03d", days), text(main, R.id.tv_day));
        assertEquals(period(7, 1, "至"), text(main, R.id.tv_data));
        assertEquals(wan(sum(week, "impressions")), text(main, R.id.tv_hometext1));
        assertEquals(wan(sum(week, "clicks")), text(main, R.id.tv_hometext2));
        assertEquals(wan(sum(all, "customers")), text(main, R.id.tv_hometext3));
        // the title bar's buttons lie below the status bar's tint, the decor's last child
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        int[] at = new int[2];
        main.findViewById(R.id.left_imbtn).getLocationInWindow(at);
        assertTrue(at[1] >= decor.getChildAt(decor.getChildCount() - 1).getBottom());
    }

    @Test
    public void pagesShowTheirFiguresAsTheUserMovesThrough() throws Exception {
        MainActivity main = home("13800000001");
        List<Map<String, String>> week = rows("traffic", 1, 7, 1);
        nextPage(main);
        assertEquals(rows("industries", 1, 7, 1).stream().filter(r -> n(r, "impressions") > 0)
                .map(r -> r.get("industry")).distinct().count() + "个", text(main, R.id.transform_industry));
        assertEquals(wan(sum(week, "impressions")), text(main, R.id.transform_totalimpression));
        assertEquals(wan(sum(week, "clicks")) + "人", text(main, R.id.transform_totalclick));

        // the third page by its tab, then on by swiping
        main.findViewById(R.id.rb2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Map<String, Long> spans = new LinkedHashMap<>();
        for (Map<String, String> r : rows("hours", 1, 7, 1)) spans.merge("" + n(r, "hour") / 2, n(r, "customers"), Long::sum);
        long peak = spans.entrySet().stream().reduce((a, b) -> b.getValue() >= a.getValue() ? b : a)
                .map(e -> Long.parseLong(e.getKey())).get() * 2 + 2;
        assertEquals(String.format("%02d:00~%02d:00", peak - 2, peak), text(main, R.id.guest_hours));
        assertEquals(peak <= 12 ? "上午" : peak <= 18 ? "下午" : "晚上", text(main, R.id.guest_time));
        int scene = peak <= 12 ? R.id.guest_mor : peak <= 18 ? R.id.guest_aft : R.id.guest_nig;
        assertEquals(View.VISIBLE, main.findViewById(scene).getVisibility());
        Map<String, Long> calls = group(rows("regions", 1, 7, 1), "region", "calls");
        String region = top(calls);
        assertEquals(region, text(main, R.id.guest_city));
        long total = calls.values().stream().mapToLong(Long::longValue).sum();
        assertEquals(new DecimalFormat("0").format(calls.get(region) * 100.0 / total) + "%", text(main, R.id.guest_per));

        nextPage(main);
        List<Map<String, String>> kw = rows("keywords", 1, 7, 1);
        kw.removeIf(r -> n(r, "impressions") == 0);
        int[] views = {R.id.keyword_tv_brand, R.id.keyword_tv_vie, R.id.keyword_tv_area, R.id.keyword_tv_all};
        for (int t = 1; t <= 4; t++) {
            String type = "" + t;
            assertEquals(kw.stream().filter(r -> r.get("type").equals(type)).map(r -> r.get("keyword")).distinct().count() + "个",
                    text(main, views[t - 1]));
        }
        assertEquals(kw.stream().map(r -> r.get("type") + r.get("keyword")).distinct().count() + "个", text(main, R.id.keyword_sum));

        nextPage(main);
        assertEquals(4, ((VerticalViewPager) main.findViewById(R.id.id_viewpager)).getCurrentItem());
        assertEquals(period(7, 1, "至"), text(main, R.id.end_data));
    }

    @Test
    public void filterReloadsThePagesForItsPeriod() throws Exception {
        MainActivity main = home("13800000001");
        main.findViewById(R.id.home_time).performClick();
        FiltrateActivity filter = next(main, FiltrateActivity.class);
        filter.findViewById(R.id.rb_date2).performClick(); // 最近三天
        assertEquals(period(3, 1, "~").replace('-', '/'), text(filter, R.id.tv_date));
        filter.findViewById(R.id.right_txt).performClick();
        back(main, filter);
        await(() -> text(main, R.id.tv_data).equals(period(3, 1, "至")));
        List<Map<String, String>> days = rows("traffic", 1, 3, 1);
        assertEquals(wan(sum(days, "impressions")), text(main, R.id.tv_hometext1));
        assertEquals(wan(sum(days, "clicks")), text(main, R.id.tv_hometext2));
        nextPage(main);
        assertEquals(wan(sum(days, "clicks")) + "人", text(main, R.id.transform_totalclick));
    }

    @Test
    public void aRangeFromTheCalendar() throws Exception {
        MainActivity main = home("13800000001");
        main.findViewById(R.id.home_time).performClick();
        FiltrateActivity filter = next(main, FiltrateActivity.class);
        filter.findViewById(R.id.rg_date).findViewWithTag(filter.getString(R.string.other)).performClick();
        DateSelectActivity dates = next(filter, DateSelectActivity.class);
        CalendarPickerView calendar = dates.findViewById(R.id.calendar_view);
        tapDay(calendar, 6);
        tapDay(calendar, 4);
        assertEquals(period(6, 4, "").substring(10), text(dates, R.id.tv_date_end));
        dates.findViewById(R.id.right_txt).performClick();
        back(filter, dates);
        filter.findViewById(R.id.right_txt).performClick();
        back(main, filter);
        await(() -> text(main, R.id.tv_data).equals(period(6, 4, "至")));
        assertEquals(wan(sum(rows("traffic", 1, 6, 4), "impressions")), text(main, R.id.tv_hometext1));
    }

    @Test
    public void leavingTheFilterKeepsThePeriod() throws Exception {
        MainActivity main = home("13800000001");
        main.findViewById(R.id.home_time).performClick();
        FiltrateActivity filter = next(main, FiltrateActivity.class);
        filter.findViewById(R.id.rb_date1).performClick();
        filter.findViewById(R.id.left_btn).performClick();
        back(main, filter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(period(7, 1, "至"), text(main, R.id.tv_data));
        assertEquals(LocalDate.now().minusDays(7).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), App.startTime);
    }

    @Test
    public void aHouseNotYetRunningShowsTheReminderAndStaysOnItsPage() throws Exception {
        MainActivity main = home("13800000003");
        assertEquals("000", text(main, R.id.tv_day));
        assertEquals(main.getString(R.string.home_txt_02), text(main, R.id.home_empty));
        View data = main.findViewById(R.id.home_data);
        int[] at = new int[2];
        data.getLocationInWindow(at);
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                at[0] + data.getWidth() / 2f, at[1] + data.getHeight() / 2f, 0));
        RemindActivity remind = next(main, RemindActivity.class);
        remind.findViewById(R.id.dialog_close).performClick();
        assertTrue(remind.isFinishing());
        nextPage(main);
        assertEquals(0, ((VerticalViewPager) main.findViewById(R.id.id_viewpager)).getCurrentItem());
    }

    @Test
    public void aSecondBackWithinThreeSecondsLeaves() throws Exception {
        MainActivity main = home("13800000001");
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
        MainActivity main = home("13800000001");
        main.findViewById(R.id.left_imbtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.findViewById(R.id.rl_main).getTranslationX() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.id_left_menu_frame).getVisibility());
        String house = rows("users").stream().filter(r -> r.get("phone").equals("13800000001")).findFirst().get().get("houses").split(",")[0];
        assertEquals(rows("houses").stream().filter(r -> r.get("houseId").equals(house)).findFirst().get().get("name"),
                text(main, R.id.menu_top_name));
    }
}
