/*
 * Drives the news tab of MainTabActivity and the NewsListActivity that each of its rows opens,
 * listing news, adverts of one medium or followed houses. newsTab signs in and opens the tab
 * before each test, and list() clicks a row and waits for the first answer. rows() and row() shift
 * by one because position 0 of the list is the pull-to-refresh header. pull() and scrollToEnd()
 * make the touch and scroll gestures that reload the list or load its next page. Expected content
 * comes from the stub store, which several tests change before a request to steer the answer.
 */
package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdvertisingInfoType;
import com.quavanor.mobile.fdt.ui.MainTabActivity;
import com.quavanor.mobile.fdt.ui.NewsDetailAdInfoActivity;
import com.quavanor.mobile.fdt.ui.NewsListActivity;
import com.quavanor.mobile.fdt.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.Store;

/** The news tab and its lists. */
public class NewsTest extends AppTestCase {

    private MainTabActivity main;

    @Before
    public void newsTab() throws Exception {
        signIn("13800000001", "123456");
        main = open(MainTabActivity.class);
        main.findViewById(R.id.RadioButton1).performClick();
        // news_info_rl exists only once the news tab's view is inflated.
        await(() -> main.findViewById(R.id.news_info_rl) != null);
    }

    /** The list a row of the news tab opens, its first answer shown. */
    private NewsListActivity list(int row) {
        main.findViewById(row).performClick();
        NewsListActivity list = next(main, NewsListActivity.class);
        // Waits until the list view exists and holds at least one data row.
        await(() -> list.findViewById(R.id.news_lv) != null && rows(list) > 0);
        return list;
    }

    private static ListView lv(NewsListActivity list) {
        return list.findViewById(R.id.news_lv);
    }

    /** Rows below the pull-to-refresh header. */
    private static int rows(NewsListActivity list) {
        // Position 0 is the refresh header, so an adapter count of 11 means 10 data rows.
        return lv(list).getAdapter().getCount() - 1;
    }

    private static Object row(NewsListActivity list, int i) {
        // Data index i sits at adapter position i + 1.
        return lv(list).getAdapter().getItem(i + 1);
    }

    /** Scrolls to the last row and stops there, as a user does to get the next page. */
    private static void scrollToEnd(ListView lv) {
        // The distance is large enough to reach the end whatever the list's length; settle lets
        // the scroll finish and the page request run.
        lv.smoothScrollBy(100000, 100);
        settle();
    }

    /** Pulls the list down from its top and lets go. */
    private static void pull(ListView lv) {
        // All three events share the time t: down at y 10, then a move and release at y 600, a
        // 590-pixel drag down from the top.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}})
            lv.onTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
    }

    /** Industry news, newest first, ten a page; a pull reloads; the next page on scrolling to the end; a row opens its link. */
    @Test
    public void industryNews() {
        NewsListActivity list = list(R.id.news_info_rl);
        List<Store.Row> news = newest(store().table("news").rows);
        // The first page holds 10 news items, newest first.
        assertEquals(10, rows(list));
        assertEquals(news.get(0).s("title"), ((Utils.NewsModel) row(list, 0)).getNewsTitle());

        // A news item added after the first load appears at the top only once the list is pulled.
        store().table("news").add(99, 2, 0, "今日楼市快讯", "新浪房产", "http://www.example.com/n/99", "今日新闻");
        pull(lv(list));
        await(() -> rows(list) == 10 && "今日楼市快讯".equals(((Utils.NewsModel) row(list, 0)).getNewsTitle()));

        scrollToEnd(lv(list));
        // The next page appends the rest, so the total is news.size() + 1, counting item 99, which
        // was added after news was read.
        await(() -> rows(list) == news.size() + 1);
        // Row 10 holds the old tenth-newest item (index 9), pushed down by the new item at row 0.
        assertEquals(news.get(9).s("title"), ((Utils.NewsModel) row(list, 10)).getNewsTitle());

        // Position 2 is data row 1, which now holds news.get(0).
        lv(list).performItemClick(null, 2, 2);
        Intent link = started(list);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(news.get(0).s("link"), link.getDataString());

        store().table("news").rows.clear(); // a pull answered 1022 (no news) ends its refresh
        // The list is scrolled back to its top first, so that the pull starts from there.
        lv(list).smoothScrollToPosition(0);
        settle();
        pull(lv(list));
        await(() -> list.findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);
        // The header's progress bar is hidden again, so the refresh has ended.
        assertEquals(View.GONE, lv(list).findViewById(R.id.head_progressBar).getVisibility());
    }

    /** A news row's type icon narrows the list to that type and names it in the title. */
    @Test
    public void newsOfOneType() {
        NewsListActivity list = list(R.id.news_info_rl);
        String title = list.getTopTitle();
        List<Store.Row> mine = newest(store().table("news").where("type", 1));
        int at = 0;
        while (((Utils.NewsModel) row(list, at)).getNewsType() != 1) at++;
        // getView takes position at + 1 to skip the header.
        lv(list).getAdapter().getView(at + 1, null, lv(list)).findViewById(R.id.news_item_type_iv).performClick();
        await(() -> rows(list) == mine.size());
        assertEquals(mine.get(0).s("title"), ((Utils.NewsModel) row(list, 0)).getNewsTitle());
        assertEquals(title + "(我的)", list.getTopTitle());
    }

    /** The adverts of one medium; one advert's details and its image from the stand-in's files. */
    @Test
    public void advertOfAMedium() {
        NewsListActivity list = list(R.id.news_tv_rl);
        // The list must show every tv advert, newest first.
        List<Store.Row> tv = newest(store().table("adinfo").where("medium", "tv"));
        assertEquals(tv.size(), rows(list));
        assertEquals(tv.get(0).s("title"), ((Utils.NewsModel) row(list, 0)).getNewsTitle());

        // Position 1 is the first advert.
        lv(list).performItemClick(null, 1, 1);
        NewsDetailAdInfoActivity detail = next(list, NewsDetailAdInfoActivity.class);
        // The medium reaches the detail screen as an AdvertisingInfoType extra.
        assertEquals(AdvertisingInfoType.tv, detail.getIntent().getSerializableExtra("com.quavanor.mobile.fdt.ui.news.type"));
        LinearLayout info = detail.findViewById(R.id.news_detail_info_ll);
        ImageView image = detail.findViewById(R.id.news_detail_preview_iv);
        await(() -> image.getDrawable() != null);
        assertEquals(View.GONE, detail.findViewById(R.id.loading_ll).getVisibility());
        // details holds parts separated by '|'; the info layout has three fixed children plus one
        // per part, so 2 parts give 5 children.
        int details = tv.get(0).s("details").split("\\|").length;
        assertEquals(3 + details, info.getChildCount());
        // Child 1 is a label-value pair whose second view holds the origin.
        assertEquals(tv.get(0).s("origin"), ((TextView) ((LinearLayout) info.getChildAt(1)).getChildAt(1)).getText().toString());
    }

    /** The followed houses, all of them, then the tab of mine. */
    @Test
    public void followedHouses() {
        NewsListActivity list = list(R.id.news_set_house_rl);
        // All of house 1's follows are listed at first.
        assertEquals(store().table("follows").where("house", 1).size(), rows(list));
        list.findViewById(R.id.house_mine_rb).performClick();
        // The mine tab narrows the list to a single entry.
        await(() -> rows(list) == 1);
        assertEquals("阳光花园", ((com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.KeyWord) row(list, 0)).getContent());
    }

    /** Search a house and follow it as another's; re-classify it as a competitor; unfollow it. */
    @Test
    public void searchFollowReclassifyUnfollow() {
        NewsListActivity list = list(R.id.news_set_house_rl);
        int followed = rows(list);
        // Focus goes to the search field first, as when typing; the text then brings exactly one
        // result.
        list.findViewById(R.id.et_keyword).requestFocus();
        ((TextView) list.findViewById(R.id.et_keyword)).setText("绿地");
        ListView found = list.findViewById(R.id.search_result_lv);
        await(() -> found.getAdapter().getCount() == 1);
        found.getAdapter().getView(0, null, found).findViewById(R.id.key_search_add_iv).performClick();
        // In the type dialog, choosing rb_other and confirming stores the follow with type 2.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_other).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_certain).performClick();
        await(() -> store().table("follows").find("content", "绿地中心") != null);
        assertEquals(2, store().table("follows").find("content", "绿地中心").i("type"));

        // Back leaves the search and reloads the followed list, now one row longer.
        list.onBackPressed();
        await(() -> rows(list) == followed + 1);
        // The new follow is the last row, at position followed + 1 behind the header.
        View last = lv(list).getAdapter().getView(followed + 1, null, lv(list));
        assertEquals("[其他]", text(last, R.id.house_type_tv));
        last.findViewById(R.id.house_edit_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_compet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_certain).performClick();
        // Re-classifying the follow as a competitor sets its type to 0 in the store.
        await(() -> store().table("follows").find("content", "绿地中心").i("type") == 0);

        // The list must also reload and relabel that row.
        await(() -> rows(list) == followed + 1 && "[竞品]".equals(text(lv(list), followed + 1, R.id.house_type_tv)));
        lv(list).getAdapter().getView(followed + 1, null, lv(list)).findViewById(R.id.house_delete_iv).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the alert deletes the follow from the store, and the list shrinks back.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> store().table("follows").find("content", "绿地中心") == null);
        await(() -> rows(list) == followed);
    }

    /** A news item without a link says so; a follow without a type sends nothing; an empty house list shows the no-data panel. */
    @Test
    public void checksAndEmptyAnswers() {
        // A news item with an empty link; the first row tapped below is expected to be this one.
        store().table("news").add(99, 2, 0, "今日楼市快讯", "新浪房产", "", "今日新闻");
        NewsListActivity news = list(R.id.news_info_rl);
        // Tapping it shows a no-link toast and starts nothing.
        lv(news).performItemClick(null, 1, 1);
        awaitToast("暂无链接");
        assertNull(shadowOf(news).getNextStartedActivity());

        NewsListActivity houses = list(R.id.news_set_house_rl);
        houses.findViewById(R.id.et_keyword).requestFocus();
        ((TextView) houses.findViewById(R.id.et_keyword)).setText("绿地");
        ListView found = houses.findViewById(R.id.search_result_lv);
        await(() -> found.getAdapter().getCount() == 1);
        found.getAdapter().getView(0, null, found).findViewById(R.id.key_search_add_iv).performClick();
        Dialog type = ShadowDialog.getLatestDialog();
        // Confirming with no type chosen closes the dialog but sends nothing: after settle the
        // store still has no such follow.
        type.findViewById(R.id.btn_certain).performClick();
        assertFalse(type.isShowing());
        settle();
        assertNull(store().table("follows").find("content", "绿地中心"));

        houses.onBackPressed();
        await(() -> rows(houses) > 0);
        // With every follow of house 1 removed, the pull gets an empty answer: the no-data panel
        // shows and no rows remain.
        store().table("follows").rows.removeIf(r -> r.i("house") == 1);
        pull(lv(houses));
        await(() -> houses.findViewById(R.id.no_data_ll).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(houses));
    }
}
