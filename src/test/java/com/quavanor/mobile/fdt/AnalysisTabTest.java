package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavanor.mobile.fdt.ui.AnalysisIndustryDetailActivity;
import com.quavanor.mobile.fdt.ui.AnalysisKeywordDetailActivity;
import com.quavanor.mobile.fdt.ui.AnalysisRegionDetailActivity;
import com.quavanor.mobile.fdt.ui.AnalysisTranDetailActivity;
import com.quavanor.mobile.fdt.ui.FiltrateActivity;
import com.quavanor.mobile.fdt.ui.HistogramTimeActivity;
import com.quavanor.mobile.fdt.ui.MainTabActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import stubserver.Req;
import stubserver.Store;

/** The analysis tab and its region details. */
public class AnalysisTabTest extends AppTestCase {

    private MainTabActivity main;

    /** The analysis tab of the user, loaded. */
    private View tab(String phone) throws Exception {
        signIn(phone, "123456");
        main = open(MainTabActivity.class);
        await(() -> !App.getHouseName().isEmpty()); // the home tab's answer, which saves the house's name
        main.findViewById(R.id.RadioButton2).performClick();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("2") != null);
        return main.getSupportFragmentManager().findFragmentByTag("2").getView();
    }

    @SuppressWarnings("unchecked")
    private static List<String> row(View table, int i) {
        return (List<String>) ((ListView) table).getAdapter().getItem(i);
    }

    /** Picks an entry of a part's type (left) or period (right) menu. */
    private void pick(View part, int title, boolean left, int entry) {
        part.findViewById(title).findViewById(left ? R.id.btn_left : R.id.btn_right).performClick();
        ((ViewGroup) shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.rg)).getChildAt(entry).performClick();
    }

    private static long traffic(int metric, int first, Predicate<Store.Row> rows) {
        return store().sum("traffic", 1, new int[]{first, 1}, rows)[metric];
    }

    /** The week's counters, the device table, the top regions by calls, the top brand keywords, the industries. */
    @Test
    public void analysisTab() throws Exception {
        View tab = tab("13800000001");
        View trans = tab.findViewById(R.id.trans_form_lv), regions = tab.findViewById(R.id.region_lv), keywords = tab.findViewById(R.id.keyword_lv);
        await(() -> ((ListView) trans).getAdapter().getCount() == 4);
        assertEquals(Req.wan(traffic(Store.IMP, 7, null)), text(tab, R.id.show_count_tv));
        assertEquals(Req.wan(traffic(Store.CUS, 7, null)), text(tab, R.id.crm_count_tv));
        Predicate<Store.Row> pc = r -> r.s("device").equals("PC");
        assertEquals(List.of("PC", "" + traffic(Store.IMP, 7, pc), "" + traffic(Store.CLK, 7, pc),
                Req.pct(traffic(Store.CLK, 7, pc), traffic(Store.IMP, 7, pc))), row(trans, 1));
        assertEquals(4, ((ListView) regions).getAdapter().getCount());
        assertEquals(top("regions", "region", 7, Store.CALL, null), row(regions, 1).get(1));
        assertEquals(1 + Math.min(6, store().group("keywords", "keyword", 1, new int[]{7, 1}, r -> r.i("type") == 1).size()),
                ((ListView) keywords).getAdapter().getCount());
        assertEquals(top("keywords", "keyword", 7, -1, r -> r.i("type") == 1), row(keywords, 1).get(1));
        assertEquals(store().group("industries", "industry", 1, new int[]{7, 1}, null).size(),
                ((AdapterView<?>) tab.findViewById(R.id.industry_gv)).getAdapter().getCount());
    }

    /** Each part's type and period menus reload it; its drill-down opens with the period chosen. */
    @Test
    public void menusAndDrillDowns() throws Exception {
        View tab = tab("13800000001");
        View trans = tab.findViewById(R.id.trans_form_lv), regions = tab.findViewById(R.id.region_lv), keywords = tab.findViewById(R.id.keyword_lv);
        await(() -> ((ListView) trans).getAdapter().getCount() == 4);

        Predicate<Store.Row> sem = r -> List.of("BAIDU", "QIHU_360", "SOUGOU", "GOOGLE").contains(r.s("channel"));
        pick(tab, R.id.analysis_device_time, true, 1);
        await(() -> row(trans, 2).get(0).equals("SEM") && row(trans, 2).get(1).equals("" + traffic(Store.IMP, 7, sem)));
        pick(tab, R.id.analysis_device_time, false, 0);
        await(() -> row(trans, 2).get(1).equals("" + traffic(Store.IMP, 1, sem)));

        pick(tab, R.id.analysis_num_time, true, 2);
        String region = top("regions", "region", 7, Store.IMP, null);
        await(() -> row(regions, 1).get(1).equals(region));
        assertEquals("" + store().group("regions", "region", 1, new int[]{7, 1}, null).get(region)[Store.IMP], row(regions, 1).get(2));

        pick(tab, R.id.analysis_brand, true, 1);
        String keyword = top("keywords", "keyword", 7, -1, r -> r.i("type") == 2);
        await(() -> row(keywords, 1).get(1).equals(keyword));
        pick(tab, R.id.custom_view, false, 1);

        Object[][] drills = {{R.id.trans_fragment, AnalysisTranDetailActivity.class, 1}, {R.id.ll_histogram, HistogramTimeActivity.class, 3},
                {R.id.keyword_fragment, AnalysisKeywordDetailActivity.class, 7},
                {R.id.industry_title, AnalysisIndustryDetailActivity.class, -1}};
        for (Object[] d : drills) {
            tab.findViewById((Integer) d[0]).performClick();
            Intent next = started(main);
            assertStarted((Class<?>) d[1], next);
            assertEquals(d[2], next.getIntExtra("com.quavanor.mobile.fdt.time", -1));
        }
    }

    /** The region drill-down, over the week, then over the period FiltrateActivity chooses. */
    @Test
    public void regionDetailsFiltered() throws Exception {
        View tab = tab("13800000001");
        tab.findViewById(R.id.region_fragment).performClick();
        AnalysisRegionDetailActivity details = next(main, AnalysisRegionDetailActivity.class);
        ListView regions = details.findViewById(R.id.region_lv);
        await(() -> regions.getAdapter().getCount() > 1);
        String region = top("regions", "region", 7, Store.CALL, null);
        assertEquals(List.of("1", region, "" + store().group("regions", "region", 1, new int[]{7, 1}, null).get(region)[Store.CALL]),
                row(regions, 1).subList(0, 3));
        View pieView = details.findViewById(R.id.my_piecharView);
        List<List<String>> pie = ReflectionHelpers.getField(pieView, "datelist");
        assertTrue(regions.getAdapter().getCount() > 4);
        assertEquals(4, pie.size());
        assertEquals(List.of(row(regions, 1), row(regions, 2), row(regions, 3)), pie.subList(1, 4));
        pieView.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd"); // no period saved yet: the week the list is for
        assertEquals(app().getString(R.string.period) + format.format(new Date(Store.dayStart(7))) + "~" + format.format(new Date(Store.dayStart(1))),
                text(details, R.id.time_period_tv));

        details.findViewById(R.id.right_btn).performClick();
        FiltrateActivity filtrate = next(details, FiltrateActivity.class);
        filtrate.findViewById(R.id.rb_date1).performClick();
        filtrate.findViewById(R.id.right_txt).performClick();
        back(details, filtrate);
        String yesterday = top("regions", "region", 1, Store.CALL, null);
        await(() -> row(regions, 1).get(1).equals(yesterday));
        assertEquals("" + store().group("regions", "region", 1, new int[]{1, 1}, null).get(yesterday)[Store.CALL], row(regions, 1).get(2));
        String day = format.format(new Date(Store.dayStart(1)));
        assertEquals(app().getString(R.string.period) + day + "~" + day, text(details, R.id.time_period_tv));
        assertEquals(app().getString(R.string.analysis_title_four), text(details, R.id.left_title_tv));
    }

    /** Role 1 sees the house and a call button instead of the figures, and the parts open nothing. */
    @Test
    public void callPanelForRoleOne() throws Exception {
        View tab = tab("13800000003");
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_alert).getVisibility());
        assertEquals(store().table("houses").find("houseId", 3).s("name"), text(tab, R.id.tv_house_name));
        tab.findViewById(R.id.iv_phone).performClick();
        Intent call = started(main);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + app().getString(R.string.phone_server), call.getDataString());
        tab.findViewById(R.id.region_fragment).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
