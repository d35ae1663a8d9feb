package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavanor.mobile.fdt.util.Utils.CityModel;
import com.quavanor.mobile.fdt.ui.CityChooseActivity;
import com.quavanor.mobile.fdt.ui.CompetingDynamicActivity;
import com.quavanor.mobile.fdt.ui.DynamicManagerActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/** Competitor keywords and their dynamics (jobs G1 and G2). */
public class CompetitorTest extends AppTestCase {

    private Store data;

    @Before
    public void setUp() throws Exception {
        signIn("13800000001", "123456");
        data = Store.load(DATA);
    }

    /** House 1's competitor keywords, in the data file's order. */
    private List<String> competitors() {
        List<String> l = new ArrayList<>();
        for (Store.Row r : data.table("follows").where("house", 1)) if (r.i("type") == 0) l.add(r.s("content"));
        return l;
    }

    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void keywordButtonsThenTheirDynamics() {
        CompetingDynamicActivity screen = open(CompetingDynamicActivity.class);
        ViewGroup keys = screen.findViewById(R.id.ll_top_keys);
        List<String> expected = competitors();
        await(() -> keys.getChildCount() == expected.size());
        ListView list = screen.findViewById(R.id.lv_dynamic);
        for (int i = 0; i < expected.size(); i++) {
            Button key = (Button) keys.getChildAt(i);
            assertEquals(expected.get(i), key.getText().toString());
            key.performClick();
            Store.Row dynamic = data.table("dynamics").find("keyword", expected.get(i));
            await(() -> list.getAdapter() != null && row(list, 0, R.id.tv_dynamic_content).equals(dynamic.s("title")));
            assertEquals(dynamic.s("origin"), row(list, 0, R.id.tv_dynamic_name));
        }
    }

    @Test
    public void dynamicsComeAPageAtATime() throws Exception {
        StubServer.start("src/test/data/small.txt");
        signIn("13800000001", "123456");
        CompetingDynamicActivity screen = open(CompetingDynamicActivity.class);
        ViewGroup keys = screen.findViewById(R.id.ll_top_keys);
        await(() -> keys.getChildCount() == 1);
        keys.getChildAt(0).performClick();
        ListView list = screen.findViewById(R.id.lv_dynamic);
        await(() -> list.getAdapter() != null);
        // 16 dynamics: three rows of one, then pairs; the last row's right half is empty.
        int rows = list.getAdapter().getCount();
        assertEquals(View.GONE, list.getAdapter().getView(rows - 1, null, list).findViewById(R.id.ll_right).getVisibility());

        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        scroll.onScroll(list, 0, rows, rows);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> list.getAdapter().getView(rows - 1, null, list).findViewById(R.id.ll_right).getVisibility() == View.VISIBLE);
        View last = list.getAdapter().getView(rows - 1, null, list).findViewById(R.id.ll_right);
        assertEquals("万科城动态17", ((TextView) last.findViewById(R.id.tv_dynamic_content)).getText().toString());
    }

    @Test
    public void addACompetitorWithItsCity() {
        DynamicManagerActivity screen = open(DynamicManagerActivity.class);
        ListView list = screen.findViewById(android.R.id.list);
        int before = competitors().size();
        await(() -> list.getAdapter().getCount() == before);
        screen.findViewById(R.id.btn).performClick();
        View added = list.getAdapter().getView(before, null, list);
        ((EditText) added.findViewById(R.id.name)).setText("星河湾");
        added.findViewById(R.id.btn_city).performClick();

        Intent choose = started(screen);
        CityChooseActivity cities = open(CityChooseActivity.class, choose);
        ListView cityList = cities.findViewById(R.id.city_choose_lv);
        await(() -> cityList.getAdapter() != null);
        int at = 0;
        while (!((CityModel) cityList.getAdapter().getItem(at)).getName().equals("上海")) at++;
        cityList.performItemClick(cityList.getAdapter().getView(at, null, cityList), at, at);
        shadowOf(screen).receiveResult(choose, 101, shadowOf(cities).getResultIntent());
        screen.findViewById(R.id.right_txt).performClick();
        await(screen::isFinishing);

        DynamicManagerActivity again = open(DynamicManagerActivity.class);
        ListView saved = again.findViewById(android.R.id.list);
        await(() -> saved.getAdapter().getCount() == before + 1);
        View row = saved.getAdapter().getView(before, null, saved);
        assertEquals("星河湾", ((EditText) row.findViewById(R.id.name)).getText().toString());
        assertEquals("上海", ((Button) row.findViewById(R.id.btn_city)).getText().toString());
    }

    @Test
    public void aRowWithoutACityIsNotCommitted() {
        // no located city (App.city, reset for each test): a new row waits for one
        DynamicManagerActivity screen = open(DynamicManagerActivity.class);
        ListView list = screen.findViewById(android.R.id.list);
        int before = competitors().size();
        await(() -> list.getAdapter().getCount() == before);
        screen.findViewById(R.id.btn).performClick();
        View added = list.getAdapter().getView(before, null, list);
        assertEquals("选择城市", ((Button) added.findViewById(R.id.btn_city)).getText().toString());
        ((EditText) added.findViewById(R.id.name)).setText("星河湾");
        screen.findViewById(R.id.right_txt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        DynamicManagerActivity again = open(DynamicManagerActivity.class);
        ListView saved = again.findViewById(android.R.id.list);
        await(() -> saved.getAdapter().getCount() == before);
    }
}
