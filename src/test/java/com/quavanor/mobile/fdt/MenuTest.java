/*
 * Exercises the side menu of the main screen and the calls-comparison screen that the house name
 * opens, checking what they show against figures computed straight from the stub store. Both tests
 * get a signed-in MainActivity from main() and follow each started activity with next().
 * comparisonView seeds feedback and CRM rows before the screen opens, so that its gauge, per-day
 * counts and paged call list have known sizes. It then submits new feedback and checks that coming
 * back reloads both the gauge and the list.
 */
package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import com.quavanor.mobile.fdt.ui.AboutActivity;
import com.quavanor.mobile.fdt.ui.FeedbackPresentCallsActivity;
import com.quavanor.mobile.fdt.ui.KnowActivity;
import com.quavanor.mobile.fdt.ui.MainActivity;
import com.quavanor.mobile.fdt.ui.PKActivity;
import com.quavanor.mobile.fdt.widget.ArcLineAnimView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

/** The side menu of MainActivity, opened by HomeFragment's left button. */
public class MenuTest extends AppTestCase {

    /** SEM and DSP pages; About shows the manifest's versionName; the dialer. */
    @Test
    public void menuEntries() throws Exception {
        MainActivity main = main("13800000001");
        // The left title button opens the menu; its rows are then clicked by id.
        main.findViewById(R.id.left_imbtn).performClick();

        main.findViewById(R.id.rel_sem).performClick();
        // Both knowledge rows open KnowActivity and differ only in the title it shows.
        assertEquals(app().getString(R.string.know_sem), next(main, KnowActivity.class).getTopTitle());
        main.findViewById(R.id.rel_dsp).performClick();
        assertEquals(app().getString(R.string.know_dsp), next(main, KnowActivity.class).getTopTitle());

        main.findViewById(R.id.rel_fdt).performClick();
        AboutActivity about = next(main, AboutActivity.class);
        String versionName = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
        // The version row is formatted from version_format with the package's versionName, so a
        // changed manifest version needs no change here.
        assertEquals(app().getString(R.string.version_format, versionName), text(about, R.id.version));

        main.findViewById(R.id.rel_phone).performClick();
        // The phone row starts a dial intent for the phone_server number.
        Intent dial = started(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + app().getString(R.string.phone_server), dial.getDataString());
    }

    /**
     * The house name opens the calls comparison of this month, whose calls page in as it scrolls
     * down; its feedback link opens the feedback screen, whose report it shows; its menu leads back.
     */
    @Test
    public void comparisonView() throws Exception {
        Store store = store();
        // House 1's reported feedback of 38, which the gauge must show as its maximum.
        store.table("callfeedback").add(1, 0, 38);
        // Twenty extra calls from the "400" source for house 1, enough to push the call list past
        // its first page of 16.
        for (int i = 0; i < 20; i++) store.table("crm").add(900 + i, 1, "400", 1, "来电", "1390000" + (1000 + i), "北京 朝阳", 0, 60, "-");
        MainActivity main = main("13800000001");
        main.findViewById(R.id.menu_top_name).performClick();
        PKActivity pk = next(main, PKActivity.class);
        // Only one activity is started, and the main screen finishes behind it.
        assertNull(shadowOf(main).getNextStartedActivity()); // opened once
        assertTrue(main.isFinishing());

        // A days-ago range from the first of the month to today; on the 5th it is {4, 0}.
        int[] month = {LocalDate.now().getDayOfMonth() - 1, 0};
        // The CALL sum of house 1's traffic over that range is what the gauge shows as its
        // minimum.
        long fdt = store.sum("traffic", 1, month, null)[Store.CALL];
        ArcLineAnimView arc = pk.findViewById(R.id.custom_arc_line_view);
        await(() -> (long) ReflectionHelpers.getField(arc, "mMax") == 38);
        assertEquals(fdt, (long) ReflectionHelpers.getField(arc, "mMin"));
        List<Store.Row> calls = new ArrayList<>();
        // The expected calls: house 1, source "400", no older than the first of the month.
        for (Store.Row r : store.table("crm").where("house", 1))
            if (r.s("source").equals("400") && r.i("day") <= month[0]) calls.add(r);
        ViewGroup rows = pk.findViewById(R.id.container);
        // Each day of the month gets a count row before the calls, so on the 5th the container
        // holds 5 day rows and then 16 calls from the first page.
        int days = month[0] + 1; // the first page's count for each day comes before its calls
        await(() -> rows.getChildCount() == days + 16);
        assertEquals(app().getString(R.string.month_intent_calls_nums, app().getString(R.string.current_month), "" + calls.size()),
                text(pk, R.id.month_intent_calls));
        // The first call row, right after the day rows, is the newest call.
        assertEquals(newest(calls).get(0).s("phone"), text(rows.getChildAt(days), R.id.number));
        ScrollView scroll = pk.findViewById(R.id.scroll_view);
        View footer = pk.findViewById(R.id.list_footer_view);
        // Each round idles the main looper for 100 ms so the last page can be laid out, then
        // scrolls to the container's bottom to request the next page; the footer is hidden once a
        // page comes back empty.
        await(() -> { // scrolls down as each page is laid out, until a page comes back empty
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            scroll.scrollTo(0, rows.getBottom());
            return footer.getVisibility() == View.GONE;
        });
        // In the end every expected call is a row after the day rows.
        assertEquals(days + calls.size(), rows.getChildCount());

        pk.findViewById(R.id.present_intent_call_feedback).performClick();
        FeedbackPresentCallsActivity feedback = next(pk, FeedbackPresentCallsActivity.class);
        ((EditText) feedback.findViewById(R.id.edit)).setText("52");
        feedback.findViewById(R.id.right_txt).performClick();
        await(feedback::isFinishing);
        // Coming back to the comparison screen makes it reload: the gauge takes the new maximum
        // and the calls start again from their first page.
        back(pk, feedback);
        await(() -> (long) ReflectionHelpers.getField(arc, "mMax") == 52);
        await(() -> rows.getChildCount() == days + 16); // the calls list again from their first page

        // The left button opens the menu again; its house name leads back to MainActivity, which
        // finishes this screen and sets App.IS_MAIN.
        pk.findViewById(R.id.left_btn).performClick();
        pk.findViewById(R.id.menu_top_name).performClick();
        next(pk, MainActivity.class);
        assertTrue(pk.isFinishing());
        assertTrue(App.IS_MAIN);
    }
}
