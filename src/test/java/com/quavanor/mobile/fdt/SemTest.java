/*
 * Drives the advertising hub and the per-category keyword and creative screens through
 * Robolectric, checking them against the store's sem table. Each test signs in, opens a screen,
 * clicks tiles or tabs, then reads the intents, views and dialogs that result. The private helpers
 * chain together: category opens SEMManagerActivity and clicks a tile to reach
 * ReleaseManagerActivity, tab waits until the fragment tagged with its index has a view, and rows
 * reads the EditText of each laid-out list row. A submitted edit is checked by reopening the
 * category, so the store carries the state from one screen to the next.
 */
package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavanor.mobile.fdt.dialog.CommitSuccessDialog;
import com.quavanor.mobile.fdt.ui.AdShowManagerActivity;
import com.quavanor.mobile.fdt.ui.DspManagerActivity;
import com.quavanor.mobile.fdt.ui.KnowActivity;
import com.quavanor.mobile.fdt.ui.ReleaseFragmentActivity;
import com.quavanor.mobile.fdt.ui.ReleaseManagerActivity;
import com.quavanor.mobile.fdt.ui.SEMManagerActivity;
import com.quavanor.mobile.fdt.util.LocalShared;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stubserver.Store;

/** The advertising hub and the SEM keywords and creative of a category. */
public class SemTest extends AppTestCase {

    /**
     * Clicks the tile and returns the intent it started, so the caller can click the next tile on
     * the same hub.
     */
    private static Intent opened(ReleaseFragmentActivity hub, int tile) {
        hub.findViewById(tile).performClick();
        return started(hub);
    }

    @Test
    public void theHubOpensEachPart() throws Exception {
        signIn("13800000001", "123456");
        ReleaseFragmentActivity hub = open(ReleaseFragmentActivity.class);
        // With this sign-in the alert panel stays hidden; belowRoleTwoTheHubShowsTheCallPanel
        // checks the opposite case.
        assertEquals(View.GONE, hub.findViewById(R.id.ll_alert).getVisibility());
        assertStarted(SEMManagerActivity.class, opened(hub, R.id.ll_sem));
        assertStarted(DspManagerActivity.class, opened(hub, R.id.ll_dsp));
        assertStarted(AdShowManagerActivity.class, opened(hub, R.id.ll_ad_show));
        Intent know = opened(hub, R.id.ll_know_dsp);
        assertStarted(KnowActivity.class, know);
        // KnowActivity gets page_know 1 here, and TabHomeTest's banner test expects the same
        // extra.
        assertEquals(1, know.getIntExtra("page_know", -1));
    }

    @Test
    public void belowRoleTwoTheHubShowsTheCallPanel() throws Exception {
        signIn("13800000003", "123456");
        // the tab version's home page stores the house shown
        new LocalShared(app()).setHousename("翠湖天地");
        // Runs after the sign-in and the house name write, so the hub opened next sees both.
        App.initTokenAndUserId();
        ReleaseFragmentActivity hub = open(ReleaseFragmentActivity.class);
        assertEquals(View.GONE, hub.findViewById(R.id.ll_top).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_alert).getVisibility());
        assertEquals("翠湖天地", text(hub, R.id.tv_house_name));
        hub.findViewById(R.id.iv_phone).performClick();
        Intent call = started(hub);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number comes from the phone_server string, so changing that resource changes
        // the call target.
        assertEquals("tel:" + hub.getString(R.string.phone_server), call.getDataString());
    }

    private static ReleaseManagerActivity category(int tile) {
        SEMManagerActivity sem = open(SEMManagerActivity.class);
        sem.findViewById(tile).performClick();
        return next(sem, ReleaseManagerActivity.class);
    }

    /** The view of a tab: the keywords' (0) opens once the answer came, the creative's (1) on a click. */
    private static View tab(ReleaseManagerActivity screen, int idx) {
        // Only the creative tab (1) needs a click on the second child of tab_btns_sec; the
        // keywords tab (0) appears by itself once the answer arrives.
        if (idx == 1) ((ViewGroup) screen.findViewById(R.id.tab_btns_sec)).getChildAt(idx).performClick();
        // A one-element array lets the lambda, which can only use effectively final locals, hand
        // the found view back out.
        View[] v = new View[1];
        // Waits until the fragment tagged with the index exists and also has a view; the
        // assignment inside the condition captures that view during the same check.
        await(() -> screen.getSupportFragmentManager().findFragmentByTag(String.valueOf(idx)) != null
                && (v[0] = screen.getSupportFragmentManager().findFragmentByTag(String.valueOf(idx)).getView()) != null);
        return v[0];
    }

    /** The keywords the rows show, as far as the list has laid them out. */
    private static String[] rows(View keywords) {
        ListView list = keywords.findViewById(android.R.id.list);
        // Needs an adapter and at least one laid-out row; the array below covers only laid-out
        // children, which can be fewer than the adapter count.
        await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        String[] shown = new String[list.getChildCount()];
        for (int i = 0; i < shown.length; i++)
            shown[i] = ((EditText) list.getChildAt(i).findViewById(R.id.name)).getText().toString();
        return shown;
    }

    @Test
    public void editPreviewAndSubmitTheBrandWords() throws Exception {
        signIn("13800000001", "123456");
        Store.Row brand = store().table("sem").where("house", 1).get(0);
        // The row joins its keywords with |, which is escaped because the split argument is a
        // regex and | means alternation there.
        List<String> words = Arrays.asList(brand.s("keywords").split("\\|"));

        ReleaseManagerActivity screen = category(R.id.ll_brand);
        View keywords = tab(screen, 0);
        String[] shown = rows(keywords);
        // Compares only as many stored words as there are rows on screen, because rows skips rows
        // that are not laid out.
        assertEquals(words.subList(0, shown.length), Arrays.asList(shown));
        // The adapter holds ten rows here, even though fewer may be laid out on screen.
        assertEquals(10, ((ListView) keywords.findViewById(android.R.id.list)).getAdapter().getCount());
        ((EditText) ((ListView) keywords.findViewById(android.R.id.list)).getChildAt(0).findViewById(R.id.name)).setText("阳光花园三期");

        View creative = tab(screen, 1);
        assertEquals(brand.s("desc1"), text(creative, R.id.idea_desc1));
        assertEquals(brand.s("mark"), text(creative, R.id.tv_sougou_url));
        ((EditText) creative.findViewById(R.id.idea_title)).setText("阳光花园三期 江景房");
        // the preview marks the edited keyword in the new title
        Spanned title = (Spanned) ((TextView) creative.findViewById(R.id.tv_baidu_title)).getText();
        ForegroundColorSpan[] marks = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        // The single coloured span must cover exactly the edited first keyword inside the new
        // title, so the preview follows the edit made on the other tab.
        assertEquals("阳光花园三期", title.subSequence(title.getSpanStart(marks[0]), title.getSpanEnd(marks[0])).toString());

        // right_txt submits; the CommitSuccessDialog is the sign that the submit succeeded.
        screen.findViewById(R.id.right_txt).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof CommitSuccessDialog);

        // Reopening reloads the rows and the title from the store, which proves the edit was saved
        // and not just kept by the old screen.
        ReleaseManagerActivity again = category(R.id.ll_brand);
        String[] stored = rows(tab(again, 0));
        assertEquals("阳光花园三期", stored[0]);
        // The second word is unchanged, so only the edited first word differs from the stored
        // list.
        assertEquals(words.get(1), stored[1]);
        assertEquals("阳光花园三期 江景房", text(tab(again, 1), R.id.idea_title));
    }

    @Test
    public void anEmptyCategoryShowsBlankRowsAndOnlyRoleThreeSubmits() throws Exception {
        // house 2 has no competitor words: the stand-in answers 1022
        signIn("13800000002", "123456");
        ReleaseManagerActivity screen = category(R.id.ll_competitive);
        View keywords = tab(screen, 0);
        // Joining every laid-out row gives an empty string only if all of them are blank.
        assertEquals("", String.join("", rows(keywords)));
        assertEquals(10, ((ListView) keywords.findViewById(android.R.id.list)).getAdapter().getCount());

        screen.findViewById(R.id.right_txt).performClick();
        awaitToast("没有权限");
        // The toast alone is not enough: no success dialog may follow the refused submit.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommitSuccessDialog);
    }

    @Test
    public void theCreativeTabOpenedBeforeTheKeywordsArriveLoadsItself() throws Exception {
        signIn("13800000001", "123456");
        // The test pairs the third sem row of house 1 with the release_manger extra 2 used below.
        Store.Row area = store().table("sem").where("house", 1).get(2);
        // Opened directly by intent rather than through the SEM tile, so the creative tab is
        // clicked before the keyword answer has come in.
        ReleaseManagerActivity screen = open(ReleaseManagerActivity.class, new Intent().putExtra("release_manger", 2));
        View creative = tab(screen, 1);
        // Waits for the title because here the creative tab loads its own data after the click.
        await(() -> text(creative, R.id.idea_title).equals(area.s("title")));
        assertEquals(area.s("desc2"), text(creative, R.id.idea_desc2));
        // then the keywords' answer opens the first tab
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("0") != null);
        // Requires only that some rows are shown, not what they contain.
        assertTrue(rows(screen.getSupportFragmentManager().findFragmentByTag("0").getView()).length > 0);
    }
}
