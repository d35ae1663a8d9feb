package com.quavanor.mobile.fdt;

import static com.quavanor.mobile.fdt.HomeTest.group;
import static com.quavanor.mobile.fdt.HomeTest.home;
import static com.quavanor.mobile.fdt.HomeTest.n;
import static com.quavanor.mobile.fdt.HomeTest.next;
import static com.quavanor.mobile.fdt.HomeTest.nextPage;
import static com.quavanor.mobile.fdt.HomeTest.period;
import static com.quavanor.mobile.fdt.HomeTest.rows;
import static com.quavanor.mobile.fdt.HomeTest.sum;
import static com.quavanor.mobile.fdt.HomeTest.text;
import static com.quavanor.mobile.fdt.HomeTest.top;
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
import java.util.Locale;
import java.util.Map;

/** B6-B10: the screens the home pages open, for the period the home page shows. */
public class DrillDownTest extends AppTestCase {

    /** The rows a table shows, once its answer has arrived. */
    static List<Object> table(AdapterView<?> view, int header) {
        await(() -> view.getAdapter() != null && view.getAdapter().getCount() > header);
        List<Object> l = new ArrayList<>();
        for (int i = header; i < view.getAdapter().getCount(); i++) l.add(view.getAdapter().getItem(i));
        return l;
    }

    static String pct(long part, long whole) {
        return String.format(Locale.ROOT, "%.2f%%", part * 100.0 / whole);
    }

    static String periodLabel(MainActivity main) {
        return main.getString(R.string.period) + period(7, 1, "~").replace('-', '/');
    }

    @Test
    public void conversionByDevice() throws Exception {
        MainActivity main = home("13800000001");
        nextPage(main);
        main.findViewById(R.id.transform_facility_data).performClick();
        AnalysisTranDetailActivity detail = next(main, AnalysisTranDetailActivity.class);
        assertEquals(periodLabel(main), text(detail, R.id.time_period_tv));
        assertEquals(main.getString(R.string.device_array_one), text(detail, R.id.time_title_tv));
        List<Map<String, String>> week = rows("traffic", 1, 7, 1);
        List<Object> shown = table(detail.findViewById(R.id.per_device_lv), 1);
        List<Object> expected = new ArrayList<>();
        for (String device : new String[]{"PC", "MOBILE", null}) {
            long imp = sum(week, "impressions", r -> device == null || r.get("device").equals(device));
            long clk = sum(week, "clicks", r -> device == null || r.get("device").equals(device));
            String name = main.getString(device == null ? R.string.total : device.equals("PC") ? R.string.pc : R.string.mobile);
            expected.add(List.of(name, "" + imp, "" + clk, pct(clk, imp)));
        }
        assertEquals(expected, shown);
    }

    @Test
    public void industriesCovered() throws Exception {
        MainActivity main = home("13800000001");
        nextPage(main);
        main.findViewById(R.id.transform_industry_date).performClick();
        AnalysisIndustryDetailActivity detail = next(main, AnalysisIndustryDetailActivity.class);
        List<Object> shown = table(detail.findViewById(R.id.industry_gv), 0);
        Map<String, Long> industries = group(rows("industries", 1, 7, 1), "industry", "impressions");
        assertEquals(industries.keySet(), new HashSet<>(shown));
        assertEquals(String.format(main.getString(R.string.industry_num), industries.size()), text(detail, R.id.industry_num_tv));
    }

    @Test
    public void customersByHour() throws Exception {
        MainActivity main = home("13800000001");
        nextPage(main);
        nextPage(main);
        main.findViewById(R.id.guest_but_time).performClick();
        HistogramTimeActivity detail = next(main, HistogramTimeActivity.class);
        assertEquals(periodLabel(main), text(detail, R.id.time_period_tv));
        long[] spans = new long[12];
        for (Map<String, String> r : rows("hours", 1, 7, 1)) spans[(int) n(r, "hour") / 2] += n(r, "customers");
        List<Object> expected = new ArrayList<>();
        for (int i = 0; i < 12; i++) expected.add(List.of("" + (i * 2 + 2), "" + spans[i]));
        assertEquals(expected, table(detail.findViewById(R.id.lv), 1));
    }

    @Test
    public void customersByRegionWithTableAndPie() throws Exception {
        MainActivity main = home("13800000001");
        nextPage(main);
        nextPage(main);
        main.findViewById(R.id.guest_but_earth).performClick();
        TransformActivity detail = next(main, TransformActivity.class);
        assertEquals(periodLabel(main), text(detail, R.id.time_period_tv));
        Map<String, Long> calls = group(rows("regions", 1, 7, 1), "region", "calls");
        long total = calls.values().stream().mapToLong(Long::longValue).sum();
        List<Object> shown = table(detail.findViewById(R.id.region_lv), 1);
        assertEquals(calls.size(), shown.size());
        String first = top(calls);
        assertEquals(List.of("1", first, "" + calls.get(first), pct(calls.get(first), total)), shown.get(0));
        // the pie and its legend take the first three rows
        assertEquals(shown.subList(0, 3), table(detail.findViewById(R.id.piechar_lv), 0));
    }

    @Test
    public void keywordCoverageOfEachType() throws Exception {
        MainActivity main = home("13800000001");
        for (int i = 0; i < 3; i++) nextPage(main);
        int[] tiles = {R.id.keyword_brand, R.id.keyword_vie, R.id.keyword_area, R.id.keyword_all};
        int[] titles = {R.string.brand_array_one, R.string.brand_array_two, R.string.brand_array_three, R.string.brand_array_four};
        for (int t = 1; t <= 4; t++) {
            main.findViewById(tiles[t - 1]).performClick();
            AnalysisKeywordDetailActivity detail = next(main, AnalysisKeywordDetailActivity.class);
            assertEquals(main.getString(titles[t - 1]), text(detail, R.id.left_title_tv));
            String type = "" + t;
            List<Map<String, String>> kw = rows("keywords", 1, 7, 1);
            kw.removeIf(r -> !r.get("type").equals(type));
            Map<String, Long> imp = group(kw, "keyword", "impressions"), clk = group(kw, "keyword", "clicks");
            String first = top(imp);
            List<Object> shown = table(detail.findViewById(R.id.keyword_lv), 1);
            assertEquals(imp.size(), shown.size());
            assertEquals(List.of("1", first, "" + imp.get(first), "" + clk.get(first), pct(clk.get(first), imp.get(first))), shown.get(0));
        }
    }

    @Test
    public void aPeriodWithoutFiguresLeavesTheTablesEmptyWithoutAMessage() throws Exception {
        home("13800000003");
        for (Class<? extends Activity> screen : List.of(AnalysisTranDetailActivity.class, AnalysisKeywordDetailActivity.class)) {
            int dialogs = ShadowDialog.getShownDialogs().size();
            Activity detail = open(screen);
            Dialog loading = ShadowDialog.getShownDialogs().get(dialogs); // the screen's own, shown while it loads
            await(() -> !loading.isShowing()); // the answer has come
            int list = screen == AnalysisTranDetailActivity.class ? R.id.per_device_lv : R.id.keyword_lv;
            assertEquals(0, ((ListView) detail.findViewById(list)).getAdapter().getCount());
        }
        // toasts are shown on App's own thread
        shadowOf(((Handler) ReflectionHelpers.getField(app(), "mHandler")).getLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }
}
