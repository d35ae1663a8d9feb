/*
 * Exercises MainTabActivity's home tab against the store: the title, the weekly and total
 * counters, the dynamics list, the banner, the quick entries and their permission toast, the
 * account popup and the signed-out state. home opens the activity and waits until rel_right_button
 * becomes visible, which the tests take as the sign that the tab has loaded. Each test then reads
 * views and the intents started. Expected figures come from the same store tables and are
 * formatted with Req.wan, so the screen and the test format the numbers the same way.
 */
package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavanor.mobile.fdt.pojos.result.HomeResult;
import com.quavanor.mobile.fdt.ui.AccountInfoActivity;
import com.quavanor.mobile.fdt.ui.AdShowManagerActivity;
import com.quavanor.mobile.fdt.ui.CrmMangerActivity;
import com.quavanor.mobile.fdt.ui.DailyWorkActivity;
import com.quavanor.mobile.fdt.ui.KnowActivity;
import com.quavanor.mobile.fdt.ui.LoginActivity;
import com.quavanor.mobile.fdt.ui.MainTabActivity;
import com.quavanor.mobile.fdt.ui.NewsListActivity;
import com.quavanor.mobile.fdt.ui.ReleaseFragmentActivity;

import org.junit.Test;

import stubserver.Req;
import stubserver.Store;

/** The home tab of the tab version. */
public class TabHomeTest extends AppTestCase {

    /** The tab version, its home tab loaded. */
    static MainTabActivity home() {
        MainTabActivity main = open(MainTabActivity.class);
        // The right button's visibility signals that loading finished; views read earlier could
        // still hold their defaults.
        await(() -> main.findViewById(R.id.rel_right_button).getVisibility() == View.VISIBLE);
        return main;
    }

    /** Title, the four counters of the last week and the hot dynamics; a dynamic opens its link; the followed houses. */
    @Test
    public void homeTab() throws Exception {
        signIn("13800000001", "123456");
        MainTabActivity main = home();
        Store store = store();
        // Sums house 1's traffic twice, once over the {7, 1} range and once over ALL_DAYS; each
        // result is indexed by Store.IMP, CLK and CUS.
        long[] week = store.sum("traffic", 1, new int[]{7, 1}, null), all = store.sum("traffic", 1, Store.ALL_DAYS, null);
        assertEquals(store.table("houses").find("houseId", 1).s("name"), text(main, R.id.top_title_txt));
        assertEquals(Req.wan(week[Store.IMP]), text(main, R.id.show_count_tv));
        assertEquals(Req.wan(week[Store.CLK]), text(main, R.id.click_count_tv));
        assertEquals(Req.wan(week[Store.CUS]), text(main, R.id.crm_count_tv));
        // Only the total counter uses the all-days sum; the other three use the week range.
        assertEquals(Req.wan(all[Store.CUS]), text(main, R.id.total_count_tv));
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_entry_gv).getVisibility());

        ListView dynamics = main.findViewById(R.id.lv_house);
        assertEquals(store.table("dynamics").where("house", 1).size(), dynamics.getAdapter().getCount());
        // The list's first item must be the row that newest puts first among house 1's dynamics.
        Store.Row newest = newest(store.table("dynamics").where("house", 1)).get(0);
        assertEquals(newest.s("title"), ((HomeResult.KeywordActive) dynamics.getAdapter().getItem(0)).title);
        // Position and id 0 with a null view are enough, since only the item listener matters; it
        // starts ACTION_VIEW on the dynamic's link.
        dynamics.performItemClick(null, 0, 0);
        Intent view = started(main);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(newest.s("link"), view.getDataString());

        main.findViewById(R.id.attention_house_tv).performClick();
        // The followed-houses link must pass exactly 101 as the news type extra.
        assertEquals(101, next(main, NewsListActivity.class).getIntent().getIntExtra("com.quavanor.mobile.fdt.ui.news.type", 0));
    }

    /** Each banner page opens its introduction. */
    @Test
    public void banner() throws Exception {
        signIn("13800000001", "123456");
        MainTabActivity main = home();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Waits until both banner pages exist before clicking the second one.
        await(() -> pager.getChildCount() == 2);
        pager.getChildAt(1).performClick();
        Intent know = started(main);
        assertStarted(KnowActivity.class, know);
        assertEquals(1, know.getIntExtra("page_know", -1));
    }

    /** The quick entries open their screens from role 2 up; role 1 gets a toast. */
    @Test
    public void quickEntries() throws Exception {
        signIn("13800000002", "123456");
        MainTabActivity main = home();
        AdapterView<?> entries = main.findViewById(R.id.home_entry_gv);
        // The order of this array matches grid positions 0 to 3.
        Class<?>[] screens = {CrmMangerActivity.class, DailyWorkActivity.class, ReleaseFragmentActivity.class, AdShowManagerActivity.class};
        for (int i = 0; i < 4; i++) {
            entries.performItemClick(null, i, i);
            assertStarted(screens[i], started(main));
        }

        // Signing in as the other account and reloading home checks the refusal path on the same
        // grid.
        signIn("13800000003", "123456");
        main = home();
        ((AdapterView<?>) main.findViewById(R.id.home_entry_gv)).performItemClick(null, 0, 0);
        awaitToast("暂无权限");
        // Besides the toast, no activity may be started.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /** The account popup switches the house (the tab reloads for it) and opens the account. */
    @Test
    public void accountPopup() throws Exception {
        signIn("13800000001", "123456");
        MainTabActivity main = home();
        main.findViewById(R.id.rel_right_button).performClick();
        // The popup is reached through the application's shadow, because it is not part of the
        // activity's view tree.
        View popup = shadowOf(app()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.ll_select_house).performClick();
        pickHouse(main);
        String house2 = store().table("houses").find("houseId", 2).s("name");
        // The title must change to house 2's name, which shows that the tab reloaded for the
        // picked house.
        await(() -> house2.equals(text(main, R.id.top_title_txt)));

        main.findViewById(R.id.rel_right_button).performClick();
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_account_manager).performClick();
        assertStarted(AccountInfoActivity.class, started(main));
    }

    /** Without a log-in the home tab hides the figures and its button leads to log-in. */
    @Test
    public void notSignedIn() {
        // Reloading the token and user id with no one signed in puts the app in the signed-out
        // state.
        App.initTokenAndUserId();
        MainTabActivity main = home();
        assertEquals(View.GONE, main.findViewById(R.id.ll_sign_notfirst).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.home_entry_gv).getVisibility());
        main.findViewById(R.id.rel_right_button).performClick();
        assertStarted(LoginActivity.class, started(main));
        // Leaving for log-in also finishes the tab activity.
        assertTrue(main.isFinishing());
    }
}
