/*
 * Drives the idea-submission screen and the idea-history screen through their UI, each opened with
 * a "flag_type" extra, while a signed-in user talks to the stub server's store. submitAnIdea fills
 * the form, taps the title-bar button, then reads the saved record back with a direct
 * ThemeHistoryParams request. theHistoryOfIdeasPageByPage seeds ideas with ThemeCreateParams
 * requests before opening the history, so that its first page is full and a second page exists.
 * Every test signs in first, and rows() turns the list adapter's count into data rows.
 */
package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.quavanor.mobile.fdt.pojos.params.ThemeCreateParams;
import com.quavanor.mobile.fdt.pojos.params.ThemeHistoryParams;
import com.quavanor.mobile.fdt.pojos.result.ThemeHistoryResult;
import com.quavanor.mobile.fdt.ui.CommitNewIdeaActivity;
import com.quavanor.mobile.fdt.ui.ThemeHistoryActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.Store;

/** Submitting a creative idea and the history of ideas, paged; both started by the host. */
public class IdeaTest extends AppTestCase {

    /**
     * Puts the type in the "flag_type" extra; submitAnIdea's history query uses the same number
     * (2) to find what was saved.
     */
    private static CommitNewIdeaActivity idea(int type) {
        return open(CommitNewIdeaActivity.class, new Intent().putExtra("flag_type", type));
    }

    @Test
    public void submitAnIdea() throws Exception {
        signIn("13800000001", "123456");
        // Type 2 labels the category with the competing_product_words string after the fixed
        // prefix.
        CommitNewIdeaActivity screen = idea(2);
        assertEquals("点子分类：" + screen.getString(R.string.competing_product_words), text(screen, R.id.idea_sort_branch));
        ((EditText) screen.findViewById(R.id.idea_title_edit)).setText("比万科城多一个地铁站");
        ((EditText) screen.findViewById(R.id.idea_route_edit)).setText("www.example.com/pk2");
        // right_txt is the title bar's submit button; the screen finishes once the submission goes
        // through, so waiting for isFinishing comes before waiting for the success toast.
        screen.findViewById(R.id.right_txt).performClick();
        await(screen::isFinishing);
        awaitToast("提交成功");

        // The saved idea is read back by a request rather than through the UI; records.get(0) is
        // the newest idea of type 2.
        ThemeHistoryParams history = new ThemeHistoryParams();
        history.type = 2;
        ThemeHistoryResult.ThemeItem newest = ((ThemeHistoryResult) request(history)).records.get(0);
        assertEquals("比万科城多一个地铁站", newest.title);
        // The description field was never filled, so it comes back as an empty string.
        assertEquals("", newest.desc1);
        assertEquals("www.example.com/pk2", newest.route);
        // A freshly submitted idea starts as not adopted.
        assertEquals(ThemeHistoryResult.STATE_UNADOPT, newest.status);
    }

    @Test
    public void anIdeaNeedsAFieldAndAType() throws Exception {
        signIn("13800000001", "123456");
        CommitNewIdeaActivity screen = idea(1);
        // With every field empty the submission is refused: the toast appears and the screen stays
        // open.
        screen.findViewById(R.id.right_txt).performClick();
        awaitToast("请至少填写一项点子内容");
        assertFalse(screen.isFinishing());
        // Without the flag_type extra the screen finishes itself at once.
        assertTrue(open(CommitNewIdeaActivity.class).isFinishing());
    }

    /**
     * Gives the adapter count minus the footer views, or -1 while no adapter is set, so an await
     * on 16 keeps waiting until the first answer arrives; 17 items with one loading footer give
     * 16.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    @Test
    public void theHistoryOfIdeasPageByPage() throws Exception {
        signIn("13800000001", "123456");
        // The store's seeded rows for this type; together with the 14 created below they form the
        // whole history, so brand.size() fixes the final row count.
        List<Store.Row> brand = store().table("ideas").where("type", "pinpai");
        // 14 more ideas make 17: a full first page of 16 and one more
        for (int i = 1; i <= 14; i++) {
            ThemeCreateParams create = new ThemeCreateParams();
            create.type = 1;
            create.title = "点子" + i;
            // Every other text field is an empty string, so each created idea differs only by its
            // title.
            create.desc1 = create.desc2 = create.route = "";
            request(create);
        }
        ThemeHistoryActivity screen = open(ThemeHistoryActivity.class, new Intent().putExtra("flag_type", 1));
        ListView list = screen.findViewById(android.R.id.list);
        // With 17 ideas the first page holds 16 rows plus one footer, which shows that more is to
        // come.
        await(() -> rows(list) == 16);
        assertEquals(1, list.getFooterViewsCount());
        // Row 0 is the newest idea, the last one created in the loop.
        assertEquals("点子14", text(list, 0, R.id.idea_title));
        assertEquals("未采纳", text(list, 0, R.id.idea_adoption_state));

        // scrolled to the end, the list loads the next page: the oldest idea, adopted
        list.setSelection(15);
        // Selecting row 15 brings the footer at position 16 into view; only then does an idle
        // scroll state count as reaching the end.
        await(() -> list.getLastVisiblePosition() >= 16);
        // The list's own scroll listener is fetched by reflection and sent the idle state
        // directly, because that state change is what requests the next page.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // All ideas are now listed, the 14 created plus the seeded ones; once the last page is in,
        // the footer is removed.
        await(() -> rows(list) == 14 + brand.size());
        assertEquals(0, list.getFooterViewsCount());
        // Position 16 is the first row of page two: the oldest idea, brand.get(0), which is
        // adopted.
        assertEquals(brand.get(0).s("title"), text(list, 16, R.id.idea_title));
        assertEquals("已采纳", text(list, 16, R.id.idea_adoption_state));
    }

    @Test
    public void noIdeasYetOrNoType() throws Exception {
        signIn("13800000001", "123456");
        // Type 4 has no ideas, so the history shows the no-data view and hides the list.
        ThemeHistoryActivity screen = open(ThemeHistoryActivity.class, new Intent().putExtra("flag_type", 4));
        await(() -> screen.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(android.R.id.list).getVisibility());
        awaitToast("暂无创意记录");
        // As with the submission screen, opening it without the type extra finishes it at once.
        assertTrue(open(ThemeHistoryActivity.class).isFinishing());
    }
}
