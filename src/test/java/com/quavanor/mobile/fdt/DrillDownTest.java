/*
 * Opens each drill-down screen from the home pages and checks it against figures computed from the
 * store for house 1 over the home page's period, passed as int[]{7, 1} to Store.sum and
 * Store.group and as period(7, 1, "~") for labels. table is the shared reader: it waits until the
 * adapter holds more rows than its header and returns the items after the header, which these
 * screens give as lists of cell strings compared to List.of values. Rates in the expected rows are
 * built with Req.pct from the same sums. The last test checks that an empty period leaves empty
 * tables and shows no toast.
 */
package com.quavanor.mobile.fdt;

import static com.quavanor.mobile.fdt.HomeTest.guest;
import static com.quavanor.mobile.fdt.HomeTest.nextPage;
import static com.quavanor.mobile.fdt.HomeTest.period;
import static com.quavanor.mobile.fdt.HomeTest.spans;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavanor.mobile.fdt.ui.AnalysisIndustryDetailActivity;
import com.quavanor.mobile.fdt.ui.AnalysisKeywordDetailActivity;
import com.quavanor.mobile.fdt.ui.AnalysisTranDetailActivity;
import com.quavanor.mobile.fdt.ui.HistogramTimeActivity;
import com.quavanor.mobile.fdt.ui.MainActivity;
import com.quavanor.mobile.fdt.ui.TransformActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Req;
import stubserver.Store;

/** The screens the home pages open, for the period the home page shows. */
public class DrillDownTest extends AppTestCase {

    /** The rows a table shows, once its answer has arrived. */
    static List<Object> table(AdapterView<?> view, int header) {
        // Returns only once there is at least one row past the header, so an empty table never
        // satisfies it; the empty-period test reads getCount directly for that reason.
        await(() -> view.getAdapter() != null && view.getAdapter().getCount() > header);
        List<Object> l = new ArrayList<>();
        for (int i = header; i < view.getAdapter().getCount(); i++) l.add(view.getAdapter().getItem(i));
        return l;
    }

    static String periodLabel() {
        // The label is the period title followed by the range with dashes turned into slashes.
        return app().getString(R.string.period) + period(7, 1, "~").replace('-', '/');
    }

    @Test
    public void conversionByDevice() throws Exception {
        MainActivity main = main("13800000001");
        // The device and industry tiles are on the second home page.
        nextPage(main);
        main.findViewById(R.id.transform_facility_data).performClick();
        AnalysisTranDetailActivity detail = next(main, AnalysisTranDetailActivity.class);
        assertEquals(periodLabel(), text(detail, R.id.time_period_tv));
        assertEquals(main.getString(R.string.device_array_one), text(detail, R.id.time_title_tv));
        List<Object> shown = table(detail.findViewById(R.id.per_device_lv), 1);
        List<Object> expected = new ArrayList<>();
        // null stands for the total row, which comes last.
        for (String device : new String[]{"PC", "MOBILE", null}) {
            // Sums house 1's traffic rows over the period, either for one device or, with null,
            // for all of them.
            long[] m = store().sum("traffic", 1, new int[]{7, 1}, r -> device == null || r.s("device").equals(device));
            String name = main.getString(device == null ? R.string.total : device.equals("PC") ? R.string.pc : R.string.mobile);
            // Each row is name, impressions, clicks and click rate.
            expected.add(List.of(name, "" + m[Store.IMP], "" + m[Store.CLK], Req.pct(m[Store.CLK], m[Store.IMP])));
        }
        assertEquals(expected, shown);
    }

    @Test
    public void industriesCovered() throws Exception {
        MainActivity main = main("13800000001");
        nextPage(main);
        main.findViewById(R.id.transform_industry_date).performClick();
        AnalysisIndustryDetailActivity detail = next(main, AnalysisIndustryDetailActivity.class);
        List<Object> shown = table(detail.findViewById(R.id.industry_gv), 0);
        // Only the set of industries is compared, so order and repeats in the view are not
        // checked.
        Set<String> industries = store().group("industries", "industry", 1, new int[]{7, 1}, null).keySet();
        assertEquals(industries, new HashSet<>(shown));
        assertEquals(String.format(main.getString(R.string.industry_num), industries.size()), text(detail, R.id.industry_num_tv));
    }

    @Test
    public void customersByHour() throws Exception {
        HistogramTimeActivity detail = guest("13800000001", R.id.guest_but_time, HistogramTimeActivity.class);
        assertEquals(periodLabel(), text(detail, R.id.time_period_tv));
        // spans gives calls per two-hour slot, 12 slots a day.
        long[] spans = spans();
        List<Object> expected = new ArrayList<>();
        // Slot i is labelled by its end hour: slot 0 is "2", slot 11 is "24".
        for (int i = 0; i < 12; i++) expected.add(List.of("" + (i * 2 + 2), "" + spans[i]));
        assertEquals(expected, table(detail.findViewById(R.id.lv), 1));
    }

    @Test
    public void customersByRegionWithTableAndPie() throws Exception {
        TransformActivity detail = guest("13800000001", R.id.guest_but_earth, TransformActivity.class);
        assertEquals(periodLabel(), text(detail, R.id.time_period_tv));
        Map<String, long[]> regions = store().group("regions", "region", 1, new int[]{7, 1}, null);
        long total = store().sum("regions", 1, new int[]{7, 1}, null)[Store.CALL];
        List<Object> shown = table(detail.findViewById(R.id.region_lv), 1);
        assertEquals(regions.size(), shown.size());
        // top picks the region with the most calls over the period, expected in the first row with
        // rank "1".
        String first = top("regions", "region", 7, Store.CALL, null);
        long calls = regions.get(first)[Store.CALL];
        assertEquals(List.of("1", first, "" + calls, Req.pct(calls, total)), shown.get(0));
        // the pie and its legend take the first three rows
        assertEquals(shown.subList(0, 3), table(detail.findViewById(R.id.piechar_lv), 0));
    }

    @Test
    public void keywordCoverageOfEachType() throws Exception {
        MainActivity main = main("13800000001");
        // Three page turns reach the keyword tiles.
        for (int i = 0; i < 3; i++) nextPage(main);
        int[] tiles = {R.id.keyword_brand, R.id.keyword_vie, R.id.keyword_area, R.id.keyword_all};
        int[] titles = {R.string.brand_array_one, R.string.brand_array_two, R.string.brand_array_three, R.string.brand_array_four};
        // t is both the tile index plus one and the keyword type the tile filters on.
        for (int t = 1; t <= 4; t++) {
            main.findViewById(tiles[t - 1]).performClick();
            AnalysisKeywordDetailActivity detail = next(main, AnalysisKeywordDetailActivity.class);
            assertEquals(main.getString(titles[t - 1]), text(detail, R.id.left_title_tv));
            // A copy of t is needed because the lambdas below can only capture an effectively
            // final local.
            int type = t;
            Map<String, long[]> kw = store().group("keywords", "keyword", 1, new int[]{7, 1}, r -> r.i("type") == type);
            String first = top("keywords", "keyword", 7, Store.IMP, r -> r.i("type") == type);
            long[] m = kw.get(first);
            List<Object> shown = table(detail.findViewById(R.id.keyword_lv), 1);
            // One row per keyword of this type, led by the one with the most impressions.
            assertEquals(kw.size(), shown.size());
            assertEquals(List.of("1", first, "" + m[Store.IMP], "" + m[Store.CLK], Req.pct(m[Store.CLK], m[Store.IMP])), shown.get(0));
        }
    }

    @Test
    public void aPeriodWithoutFiguresLeavesTheTablesEmptyWithoutAMessage() throws Exception {
        // User 13800000003 has no figures for the period.
        main("13800000003");
        for (Class<? extends Activity> screen : List.of(AnalysisTranDetailActivity.class, AnalysisKeywordDetailActivity.class)) {
            // Dialogs shown so far are counted so the new screen's own dialog can be picked by
            // index.
            int dialogs = ShadowDialog.getShownDialogs().size();
            Activity detail = open(screen);
            Dialog loading = ShadowDialog.getShownDialogs().get(dialogs); // the screen's own, shown while it loads
            await(() -> !loading.isShowing()); // the answer has come
            int list = screen == AnalysisTranDetailActivity.class ? R.id.per_device_lv : R.id.keyword_lv;
            // getCount is read directly because table would wait for a row that never comes.
            assertEquals(0, ((ListView) detail.findViewById(list)).getAdapter().getCount());
        }
        // toasts are shown on App's own thread
        shadowOf(((Handler) ReflectionHelpers.getField(app(), "mHandler")).getLooper()).idle();
        // No toast was raised by either empty answer.
        assertNull(ShadowToast.getLatestToast());
    }
}
