/*
 * Tests the competitor keyword screens as user 13800000001, signed in before each test:
 * CompetingDynamicActivity shows one button per competitor keyword and loads that keyword's
 * dynamics, and DynamicManagerActivity edits the keyword list. competitors() reads house 1's
 * type-0 follows rows from the store and gives both the expected button order and the manager's
 * stored row count. manager and addRow wait for that exact count before acting. Adding a row goes
 * out to CityChooseActivity and back, then right_txt commits and finishes the screen.
 */
package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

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

/** Competitor keywords and their dynamics. */
public class CompetitorTest extends AppTestCase {

    @Before
    public void logIn() throws Exception {
        signIn("13800000001", "123456");
    }

    /** House 1's competitor keywords, in the data file's order. */
    private static List<String> competitors() {
        List<String> l = new ArrayList<>();
        // Only type-0 follows count as competitors; other types are left out.
        for (Store.Row r : store().table("follows").where("house", 1)) if (r.i("type") == 0) l.add(r.s("content"));
        return l;
    }

    /** A newly opened competitor manager's list, once it shows count rows. */
    private static ListView manager(int count) {
        ListView list = open(DynamicManagerActivity.class).findViewById(android.R.id.list);
        // Waits for exactly count rows, so a fresh manager also shows how many keywords the server
        // now holds.
        await(() -> list.getAdapter().getCount() == count);
        return list;
    }

    /** Waits for the manager's stored rows, adds one below them and returns it. */
    private static View addRow(DynamicManagerActivity screen, int stored) {
        ListView list = screen.findViewById(android.R.id.list);
        await(() -> list.getAdapter().getCount() == stored);
        // The button appends an empty row after the stored ones, so the new row sits at index
        // stored.
        screen.findViewById(R.id.btn).performClick();
        return list.getAdapter().getView(stored, null, list);
    }

    @Test
    public void keywordButtonsThenTheirDynamics() {
        CompetingDynamicActivity screen = open(CompetingDynamicActivity.class);
        ViewGroup keys = screen.findViewById(R.id.ll_top_keys);
        List<String> expected = competitors();
        // The buttons are built once the keywords arrive, one per competitor.
        await(() -> keys.getChildCount() == expected.size());
        ListView list = screen.findViewById(R.id.lv_dynamic);
        for (int i = 0; i < expected.size(); i++) {
            Button key = (Button) keys.getChildAt(i);
            assertEquals(expected.get(i), key.getText().toString());
            key.performClick();
            // The first dynamics row with this keyword gives the title and origin expected at the
            // top of the list.
            Store.Row dynamic = store().table("dynamics").find("keyword", expected.get(i));
            // Waiting for row 0 to show this title also proves the list switched to the keyword
            // just clicked.
            await(() -> list.getAdapter() != null && text(list, 0, R.id.tv_dynamic_content).equals(dynamic.s("title")));
            assertEquals(dynamic.s("origin"), text(list, 0, R.id.tv_dynamic_name));
        }
    }

    @Test
    public void dynamicsComeAPageAtATime() throws Exception {
        // StubServer restarts on small.txt, so the session is signed in again for that data.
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
        // By the comment's layout, 16 items fill 3 + 7 = 10 rows, and the last row's right half is
        // hidden.
        assertEquals(View.GONE, list.getAdapter().getView(rows - 1, null, list).findViewById(R.id.ll_right).getVisibility());

        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // Reporting first visible 0 with every row visible tells the listener the end is in view;
        // the idle state then asks for the next page.
        scroll.onScroll(list, 0, rows, rows);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The first item of the next page fills the empty right half of the last row.
        await(() -> list.getAdapter().getView(rows - 1, null, list).findViewById(R.id.ll_right).getVisibility() == View.VISIBLE);
        View last = list.getAdapter().getView(rows - 1, null, list).findViewById(R.id.ll_right);
        assertEquals("万科城动态17", text(last, R.id.tv_dynamic_content));
    }

    @Test
    public void addACompetitorWithItsCity() {
        int before = competitors().size();
        DynamicManagerActivity screen = open(DynamicManagerActivity.class);
        View added = addRow(screen, before);
        ((EditText) added.findViewById(R.id.name)).setText("星河湾");
        added.findViewById(R.id.btn_city).performClick();

        // The city button starts CityChooseActivity for the new row.
        CityChooseActivity cities = next(screen, CityChooseActivity.class);
        ListView cityList = cities.findViewById(R.id.city_choose_lv);
        await(() -> cityList.getAdapter() != null);
        int at = 0;
        while (!((CityModel) cityList.getAdapter().getItem(at)).getName().equals("上海")) at++;
        cityList.performItemClick(cityList.getAdapter().getView(at, null, cityList), at, at);
        // back returns the chooser's result to the manager, which sets the row's city.
        back(screen, cities);
        screen.findViewById(R.id.right_txt).performClick();
        // The screen finishes only once the save has gone through.
        await(screen::isFinishing);

        // A newly opened manager reloads from the server, so one more row proves the keyword was
        // stored, in the last position.
        ListView saved = manager(before + 1);
        assertEquals("星河湾", text(saved, before, R.id.name));
        assertEquals("上海", text(saved, before, R.id.btn_city));
    }

    @Test
    public void aRowWithoutACityIsNotCommitted() {
        // no located city (App.city, reset for each test): a new row waits for one
        int before = competitors().size();
        DynamicManagerActivity screen = open(DynamicManagerActivity.class);
        View added = addRow(screen, before);
        // A new row with no city shows this prompt in place of a name.
        assertEquals("选择城市", text(added, R.id.btn_city));
        ((EditText) added.findViewById(R.id.name)).setText("星河湾");
        screen.findViewById(R.id.right_txt).performClick();
        // Pending main-thread work is run before checking that the screen stayed open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        // The stored count is unchanged, so nothing was sent.
        manager(before);
    }
}
