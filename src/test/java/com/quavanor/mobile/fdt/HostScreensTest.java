/*
 * Opens the screens the host can start directly, each with the intent extras it reads, after
 * signing in with the first user before every test. The tests act on the views and compare the
 * shown figures with sums from the stub store, or with what a later request or a fresh sign-in
 * returns. sum gives a house-1 traffic figure for a day window and cell reads a text by child
 * indexes. A custom range is handed back through receiveResult with request code 304 and the start
 * times of its first and last day.
 */
package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavanor.mobile.fdt.fragment.SearchActivity;
import com.quavanor.mobile.fdt.pojos.DateItem;
import com.quavanor.mobile.fdt.pojos.params.CallPKParams;
import com.quavanor.mobile.fdt.pojos.result.CallPKResult;
import com.quavanor.mobile.fdt.ui.AdjustmentRecordListActivity;
import com.quavanor.mobile.fdt.ui.AnalysisConsumerActivity;
import com.quavanor.mobile.fdt.ui.AnalysisDisplayActivity;
import com.quavanor.mobile.fdt.ui.CrmMangerActivity;
import com.quavanor.mobile.fdt.ui.FeedbackPresentCallsActivity;
import com.quavanor.mobile.fdt.ui.ResourceAllocateAdjustActivity;
import com.quavanor.mobile.fdt.ui.TestActivity;
import com.quavanor.mobile.fdt.ui.UserInfoActivity;
import com.quavanor.mobile.fdt.util.LocalShared;
import com.quavanor.mobile.fdt.util.Utils;
import com.quavanor.mobile.fdt.widget.HistogramHorizontalView;
import com.quavanor.mobile.fdt.widget.PieChartArcView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import stubserver.Store;
import stubserver.StubServer;

/** The screens the host starts by themselves. */
public class HostScreensTest extends AppTestCase {

    @Before
    public void logIn() throws Exception {
        signIn("13800000001", "123456");
    }

    /** House 1's figure (Store.IMP, CLK, ...) over days first..last before today. */
    private static long sum(int metric, int first, int last, Predicate<Store.Row> rows) {
        // Picks one metric from the store's sum of house 1's traffic rows between first and last
        // days ago that pass rows.
        return store().sum("traffic", 1, new int[]{first, last}, rows)[metric];
    }

    /** The text of the view at the path of child indexes below parent. */
    private static String cell(ViewGroup parent, int... path) {
        // Walks down every index but the last, so cell(sem, 1, 2) is child 2 of child 1 and
        // cell(dsp, 4) is child 4 of dsp itself.
        for (int i = 0; i < path.length - 1; i++) parent = (ViewGroup) parent.getChildAt(path[i]);
        return ((TextView) parent.getChildAt(path[path.length - 1])).getText().toString();
    }

    @Test
    public void editMyProfile() throws Exception {
        // The extra puts the profile screen in edit mode, where the fields start with the
        // signed-in user's data.
        UserInfoActivity screen = open(UserInfoActivity.class, new Intent().putExtra(UserInfoActivity.ACTION, UserInfoActivity.ACTION_EDIT));
        EditText phone = screen.findViewById(R.id.phone_number);
        assertEquals("13800000001", phone.getText().toString());
        ((EditText) screen.findViewById(R.id.username)).setText("张伟");
        phone.setText("13900000009");
        ((EditText) screen.findViewById(R.id.role)).setText("销售经理");
        screen.findViewById(R.id.info_confirm).performClick();
        await(screen::isFinishing);
        LocalShared shared = new LocalShared(screen);
        assertEquals("销售经理", shared.getRole());
        // The token kept in LocalShared must match App.token after the save.
        assertEquals(App.token, shared.getToken());

        // The server took the new number: it logs in with it.
        signIn("13900000009", "123456");
        // Signing in with the new number gives user id 1001, so the change was stored for the same
        // account.
        assertEquals(1001, App.userId);
    }

    @Test
    public void aProfileNeedsOneField() {
        UserInfoActivity screen = open(UserInfoActivity.class, new Intent().putExtra(UserInfoActivity.ACTION, UserInfoActivity.ACTION_EDIT));
        ((EditText) screen.findViewById(R.id.phone_number)).setText("");
        // With the phone field cleared the confirm shows a toast, and the screen must stay open.
        screen.findViewById(R.id.info_confirm).performClick();
        awaitToast("请输入用户名");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void impressionsPerPlatformAndPeriod() {
        AnalysisDisplayActivity screen = open(AnalysisDisplayActivity.class, new Intent().putExtra("analysis", 301));
        ViewGroup sem = screen.findViewById(R.id.ll_sem), dsp = screen.findViewById(R.id.ll_dsp);
        String pcBaidu = String.valueOf(sum(Store.IMP, 7, 1, r -> r.s("device").equals("PC") && r.s("channel").equals("BAIDU")));
        await(() -> cell(sem, 1, 2).equals(pcBaidu));
        assertEquals("百度:", cell(sem, 1, 1));
        // Before any choice the period button shows seven days, the period loaded first.
        assertEquals("7天", text(screen, R.id.right_btn2)); // the period loaded first

        ((ViewGroup) screen.findViewById(R.id.radio_group)).getChildAt(1).performClick();
        String mobileCrowd = String.valueOf(sum(Store.IMP, 7, 1, r -> r.s("device").equals("MOBILE") && r.s("channel").equals("DIRECTIONAL_CROWD")));
        await(() -> cell(dsp, 4).equals(mobileCrowd));
        assertEquals("人群定向:", cell(dsp, 3, 1));

        screen.findViewById(R.id.right_btn2).performClick();
        // The popup's btn3 loads the last 30 days.
        screen.popupWindow.getContentView().findViewById(R.id.btn3).performClick();
        String mobileGoogle30 = String.valueOf(sum(Store.IMP, 30, 1, r -> r.s("device").equals("MOBILE") && r.s("channel").equals("GOOGLE")));
        await(() -> cell(sem, 4, 2).equals(mobileGoogle30));

        screen.findViewById(R.id.right_btn2).performClick();
        // btn4 starts the date picker; its result is handed back below for three to two days ago.
        screen.popupWindow.getContentView().findViewById(R.id.btn4).performClick();
        Intent range = new Intent().putExtra("startdate", Store.dayStart(3)).putExtra("enddate", Store.dayStart(2));
        shadowOf(screen).receiveResult(started(screen), 304, range);
        String mobileBaidu2 = String.valueOf(sum(Store.IMP, 3, 2, r -> r.s("device").equals("MOBILE") && r.s("channel").equals("BAIDU")));
        await(() -> cell(sem, 1, 2).equals(mobileBaidu2));
    }

    @Test
    public void visitorsAndCalls() {
        AnalysisConsumerActivity screen = open(AnalysisConsumerActivity.class);
        TextView total = screen.findViewById(R.id.tv_consumer_count);
        ViewGroup rows = screen.findViewById(R.id.ll_consumer);
        String week = String.valueOf(sum(Store.CUS, 7, 1, null));
        await(() -> total.getText().toString().equals(week));
        assertEquals("PC:", cell(rows, 1, 1));
        assertEquals(String.valueOf(sum(Store.CUS, 7, 1, r -> r.s("device").equals("PC"))), cell(rows, 1, 2));
        PieChartArcView pie = screen.findViewById(R.id.piecharView);
        // arrPer holds each slice's share in whole percent, read by reflection; here 38 and 62 add
        // up to 100.
        pie.setCount(0, 3, 5, 0); // 37.5 and 62.5 both round up
        assertArrayEquals(new float[]{0, 38, 62, 0}, ReflectionHelpers.getField(pie, "arrPer"), 0);

        screen.findViewById(R.id.right_btn2).performClick();
        // The popup's btn2 loads the last 14 days.
        screen.popupWindow.getContentView().findViewById(R.id.btn2).performClick();
        String twoWeeks = String.valueOf(sum(Store.CUS, 14, 1, null));
        await(() -> total.getText().toString().equals(twoWeeks));

        screen.findViewById(R.id.mine_custom_tv).performClick();
        assertStarted(CrmMangerActivity.class, started(screen));
    }

    @Test
    public void adjustTheSplit() {
        ResourceAllocateAdjustActivity screen = open(ResourceAllocateAdjustActivity.class);
        ((SeekBar) screen.findViewById(R.id.seek_progress)).setProgress(37);
        // Progress 37 shows as the PC share; the record expects the mobile share as 100 - 37 = 63.
        assertEquals("37%", text(screen, R.id.pc_invest_rate));
        screen.findViewById(R.id.right_txt).performClick();
        await(screen::isFinishing);
        awaitToast("资源分配已调整");

        AdjustmentRecordListActivity records = open(AdjustmentRecordListActivity.class);
        ListView list = records.findViewById(android.R.id.list);
        await(() -> list.getAdapter() != null);
        // The new record is the list's first row.
        assertEquals("PC端：37%    移动端：63%", text(list, 0, R.id.adjust_advice));
    }

    @Test
    public void adjustmentRecordsNewestFirst() {
        List<Store.Row> rows = store().table("allocations").where("house", 1);
        // The store keeps records oldest first, so reversing them gives the newest-first order the
        // list shows.
        Collections.reverse(rows);
        AdjustmentRecordListActivity screen = open(AdjustmentRecordListActivity.class);
        ListView list = screen.findViewById(android.R.id.list);
        await(() -> list.getAdapter() != null);
        assertEquals(rows.size(), list.getAdapter().getCount());
        for (int i = 0; i < rows.size(); i++) {
            Store.Row r = rows.get(i);
            assertEquals("PC端：" + r.s("pc") + "%    移动端：" + r.s("mobile") + "%", text(list, i, R.id.adjust_advice));
            assertEquals(r.s("feedback"), text(list, i, R.id.adjust_feedback));
        }
    }

    @Test
    public void reportThisMonthsCalls() throws Exception {
        // The first DateItem from initDateData is the month being reported.
        DateItem month = Utils.initDateData(app()).get(0);
        FeedbackPresentCallsActivity screen = open(FeedbackPresentCallsActivity.class, new Intent().putExtra("flag_data", month));
        assertEquals("请输入本月的实际来电数", text(screen, R.id.title));
        ((EditText) screen.findViewById(R.id.edit)).setText("52");
        screen.findViewById(R.id.right_txt).performClick();
        await(screen::isFinishing);
        // The screen finishes with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        CallPKParams pk = new CallPKParams();
        pk.time = month.time;
        // A CallPKParams request for the same month's time returns 52 present calls, proving the
        // server stored the report.
        assertEquals(52, ((CallPKResult) request(pk)).presentCalls);
    }

    @Test
    public void searchAndTestScreensShowTheirLayouts() {
        SearchActivity search = open(SearchActivity.class);
        assertEquals(search.getString(R.string.input_keyword), ((EditText) search.findViewById(R.id.et_keyword)).getHint().toString());
        assertEquals(View.GONE, search.findViewById(R.id.ll_keyword_result).getVisibility());

        TestActivity test = open(TestActivity.class);
        View content = ((ViewGroup) test.findViewById(android.R.id.content)).getChildAt(0);
        // TestActivity's layout has a HistogramHorizontalView as its second child.
        assertTrue(((ViewGroup) content).getChildAt(1) instanceof HistogramHorizontalView);
    }

    @Test
    public void callsMustBeAPositiveWholeNumber() {
        FeedbackPresentCallsActivity screen = open(FeedbackPresentCallsActivity.class,
                new Intent().putExtra("flag_data", Utils.initDateData(app()).get(0)));
        // Empty, zero, negative and non-numeric inputs are each rejected with the same toast.
        for (String bad : new String[]{"", "0", "-3", "12a"}) {
            ((EditText) screen.findViewById(R.id.edit)).setText(bad);
            screen.findViewById(R.id.right_txt).performClick();
            awaitToast("请输入大于0的来电数");
        }
        assertFalse(screen.isFinishing());
        // Without a month to report on the screen closes.
        assertTrue(open(FeedbackPresentCallsActivity.class).isFinishing());
    }

    @Test
    public void emptyAnswersClearTheFigures() throws Exception {
        AnalysisDisplayActivity display = open(AnalysisDisplayActivity.class, new Intent().putExtra("analysis", 302));
        ViewGroup sem = display.findViewById(R.id.ll_sem);
        // The figures must first load non-zero so the later "0" comes from the empty range.
        await(() -> !cell(sem, 1, 2).equals("0"));
        display.findViewById(R.id.right_btn2).performClick();
        display.popupWindow.getContentView().findViewById(R.id.btn4).performClick();
        // Ninety to eighty days ago is a range where the server answers with no rows.
        Intent before = new Intent().putExtra("startdate", Store.dayStart(90)).putExtra("enddate", Store.dayStart(80));
        shadowOf(display).receiveResult(started(display), 304, before);
        await(() -> cell(sem, 1, 2).equals("0"));

        AnalysisConsumerActivity visitors = open(AnalysisConsumerActivity.class);
        TextView total = visitors.findViewById(R.id.tv_consumer_count);
        await(() -> !total.getText().toString().equals("0"));
        visitors.findViewById(R.id.right_btn2).performClick();
        visitors.popupWindow.getContentView().findViewById(R.id.btn4).performClick();
        shadowOf(visitors).receiveResult(started(visitors), 304, before);
        await(() -> total.getText().toString().equals("0"));
        // The visitors' screen also shows a no-data toast.
        awaitToast("暂无数据");

        // The server restarts with a small data file and the user signs in again before the
        // records open.
        StubServer.start("src/test/data/small.txt");
        signIn("13800000001", "123456");
        AdjustmentRecordListActivity records = open(AdjustmentRecordListActivity.class);
        // With no records the no-data view shows and the list is hidden.
        await(() -> records.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, records.findViewById(android.R.id.list).getVisibility());
    }
}
