/*
 * Drives CityChooseActivity in its two modes under Robolectric: single choice started from
 * RegisterActivity with the chosen name handed back, and multiple choice opened directly with a
 * preselected id list. Expected counts and names come from the store's "cities" rows, so the
 * assertions follow the data file rather than fixed numbers. The names and click helpers read the
 * list through its adapter's CityModel items, so every position they use counts the extra first
 * row.
 */
package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quavanor.mobile.fdt.ui.CityChooseActivity;
import com.quavanor.mobile.fdt.ui.RegisterActivity;
import com.quavanor.mobile.fdt.util.Utils.CityModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

/** CityChooseActivity, single (from RegisterActivity) and multiple (host-started). */
public class CityTest extends AppTestCase {

    /** From RegisterActivity: the cities, search by name and by pinyin, the A-Z bar, a tap picks one. */
    @Test
    public void chooseOneCity() {
        RegisterActivity register = open(RegisterActivity.class);
        // Tapping the city field makes RegisterActivity start the chooser; started hands back that
        // intent, so the chooser opens with it and the same request is answered at the end.
        register.findViewById(R.id.tv_house_city).performClick();
        Intent request = started(register);
        CityChooseActivity choose = open(CityChooseActivity.class, request);
        ListView list = (ListView) choose.findViewById(R.id.city_choose_lv);
        // The adapter is set only after the cities arrive, so nothing is counted before it exists.
        await(() -> list.getAdapter() != null);
        List<Store.Row> cities = store().table("cities").where("pid", 0);
        // One extra row comes before the top-level cities (pid 0), the "all city" entry, which is
        // why store positions are shifted by one below.
        assertEquals(1 + cities.size(), list.getCount());
        assertEquals(app().getString(R.string.all_city), names(list).get(0));
        // Only hot cities are checked by position, at their store index plus one, so the data
        // file's order of pid-0 rows must match the list's order for them.
        for (Store.Row c : cities) if (c.i("hot") == 1) assertEquals(c.s("name"), names(list).get(cities.indexOf(c) + 1));

        EditText search = (EditText) choose.findViewById(R.id.city_search_et);
        // "京" matches by character anywhere in the name, giving both 北京 and 南京 in list order.
        search.setText("京");
        assertEquals(Arrays.asList("北京", "南京"), names(list));
        search.setText("xi");
        assertEquals(Arrays.asList("西安"), names(list));
        search.setText("chengdu"); // 都 read as in place names
        assertEquals(Arrays.asList("成都"), names(list));
        // Clearing the query restores the full list before the letter bar is tested.
        search.setText("");

        View bar = choose.findViewById(R.id.city_choose_bar);
        // The bar holds 28 slots, and "N" is slot 14 (after "@" and A-M), so its centre is 14.5/28
        // of the height; for a 560-pixel bar, y = 290.
        float y = bar.getHeight() * 14.5f / 28; // "N" of @, A-Z, #
        // A press at x = 5 falls inside the bar; the first city under N, 南京, is expected to become
        // the selected row.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals(names(list).indexOf("南京"), list.getSelectedItemPosition());

        click(list, "上海");
        // 101 marks a single choice; Robolectric does not deliver results itself, so the result is
        // passed back to RegisterActivity with the original request.
        assertEquals(101, shadowOf(choose).getResultCode());
        shadowOf(register).receiveResult(request, 101, shadowOf(choose).getResultIntent());
        assertEquals("上海", text(register, R.id.tv_house_city));
    }

    /** Host-started multiple choice: a city's areas by pid, select all, confirm (role 3). */
    @Test
    public void chooseAreas() throws Exception {
        signIn("13800000001", "123456");
        // 310000 is already chosen; the result must keep it first and append the new city after
        // it.
        CityChooseActivity choose = open(CityChooseActivity.class, new Intent()
                .putIntegerArrayListExtra("com.quavanor.mobile.fdt.ui.city.selectlist", new ArrayList<>(List.of(310000))));
        ListView list = (ListView) choose.findViewById(R.id.city_choose_lv);
        await(() -> list.getAdapter() != null);
        // In multiple mode a tap on a city opens its areas, the rows whose pid is that city's id,
        // 110000.
        click(list, "北京");
        List<Store.Row> areas = store().table("cities").where("pid", 110000);
        await(() -> list.getCount() == 1 + areas.size());
        assertEquals(app().getString(R.string.all_select), names(list).get(0));
        // getView builds a fresh row for position 0 and its checkbox is clicked; this relies on
        // the click changing the adapter's state rather than only the detached view.
        list.getAdapter().getView(0, null, list).findViewById(R.id.city_item_checkbox).performClick();

        choose.findViewById(R.id.right_btn).performClick(); // back to the cities
        assertEquals(1 + store().table("cities").where("pid", 0).size(), list.getCount());
        choose.findViewById(R.id.right_btn).performClick(); // confirm
        assertEquals(100, shadowOf(choose).getResultCode());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals(List.of(310000, 110000), result.getIntegerArrayListExtra("com.quavanor.mobile.fdt.ui.city.selectlist"));
        List<Integer> ids = new ArrayList<>();
        for (Store.Row a : areas) ids.add(a.i("id"));
        // Only membership is checked, so the order of the returned area ids is free.
        assertTrue(result.getIntegerArrayListExtra("com.quavanor.mobile.fdt.ui.area.selectlist").containsAll(ids));
    }

    /** Only role 3 may confirm a multiple choice. */
    @Test
    public void confirmNeedsRole3() throws Exception {
        signIn("13800000003", "123456");
        CityChooseActivity choose = open(CityChooseActivity.class);
        await(() -> ((ListView) choose.findViewById(R.id.city_choose_lv)).getAdapter() != null);
        choose.findViewById(R.id.right_btn).performClick();
        awaitToast(app().getString(R.string.noRole));
        // A refused confirm sets no result at all.
        assertNull(shadowOf(choose).getResultIntent());
    }

    private static List<String> names(ListView list) {
        List<String> l = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // Every item, including the first extra row, is cast to CityModel.
        for (int i = 0; i < a.getCount(); i++) l.add(((CityModel) a.getItem(i)).getName());
        return l;
    }

    private static void click(ListView list, String name) {
        int i = names(list).indexOf(name);
        // The row view is built fresh and passed with position and id both set to the index.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }
}
