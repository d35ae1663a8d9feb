/*
 * Checks the ad creative screens against the stub server's materials table. Each tab of
 * AdShowManagerActivity must list house 1's materials of one kind, and each banner row must show
 * an image of its served file's pixel size. ImageDetailActivity must open at the tapped creative,
 * turn on a swipe and close on a tap. Expected values are computed from the store, not written in,
 * so the tests follow whatever data file AppTestCase loads.
 */
package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavanor.mobile.fdt.ui.AdShowManagerActivity;
import com.quavanor.mobile.fdt.ui.ImageDetailActivity;
import com.quavanor.mobile.fdt.ui.ReleaseFragmentActivity;
import com.quavanor.mobile.fdt.widget.GalleryView;
import com.quavanor.mobile.fdt.widget.ZoomImageView;

import org.junit.Test;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.Store;

/** The ad creatives of each kind, and one at full size, swiping between them. */
public class AdShowTest extends AppTestCase {

    /**
     * Index i must match child i of tab_btns, since kind() clicks child tab and compares it with
     * KINDS[tab].
     */
    private static final String[] KINDS = {"BANNER", "PROPERTY", "GROUP_PURCHASE", "THEME"};

    private static List<Store.Row> materials(int house, String kind) {
        List<Store.Row> rows = new ArrayList<>();
        // Keeps the store's order, which is the order the list is expected to show.
        for (Store.Row r : store().table("materials").where("house", house)) if (r.s("type").equals(kind)) rows.add(r);
        return rows;
    }

    /** Width x height of a creative's image file, as the stand-in serves it. */
    private static String size(Store.Row material) throws Exception {
        // Reads the served file itself, so the expected size is the image's real dimensions, for
        // example "640x320" for a 640 by 320 file.
        java.awt.image.BufferedImage image = ImageIO.read(new File("stubs/data/files", material.s("image")));
        return image.getWidth() + "x" + image.getHeight();
    }

    private static String size(Drawable d) {
        // A null drawable gives an empty string, so awaits keep polling until the image has
        // loaded.
        return d == null ? "" : d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight();
    }

    /** The list of the kind's tab, once it shows that kind's creatives. */
    private static ListView kind(AdShowManagerActivity screen, int tab, List<Store.Row> expected) {
        ((ViewGroup) screen.findViewById(R.id.tab_btns)).getChildAt(tab).performClick();
        // One-element array so the lambda can hand back the list it found.
        ListView[] list = new ListView[1];
        await(() -> {
            list[0] = screen.findViewById(android.R.id.list);
            // The tab counts as loaded only once the adapter count matches the expected materials.
            if (list[0] == null || list[0].getAdapter() == null || list[0].getAdapter().getCount() != expected.size()) return false;
            // populateItems lays out the rows so getChildAt(0) exists; matching the first row's
            // resolution tells this kind's data apart from the previous tab's.
            shadowOf(list[0]).populateItems();
            return ((TextView) list[0].getChildAt(0).findViewById(R.id.resolution)).getText().toString().equals(expected.get(0).s("size"));
        });
        return list[0];
    }

    private static ZoomImageView page(GalleryView pager) {
        PagerAdapter adapter = pager.getAdapter();
        // Gets the fragment for the current position through the adapter and returns its
        // imageView.
        return ((Fragment) adapter.instantiateItem(pager, pager.getCurrentItem())).getView().findViewById(R.id.imageView);
    }

    @Test
    public void creativesOfEachKindAndOneAtFullSize() throws Exception {
        signIn("13800000001", "123456");
        ReleaseFragmentActivity hub = open(ReleaseFragmentActivity.class);
        hub.findViewById(R.id.ll_ad_show).performClick();
        AdShowManagerActivity screen = next(hub, AdShowManagerActivity.class);
        // Visits every tab, last first, checking each against its kind's materials of house 1.
        for (int tab = KINDS.length - 1; tab >= 0; tab--) kind(screen, tab, materials(1, KINDS[tab]));

        List<Store.Row> banners = materials(1, "BANNER");
        ListView list = kind(screen, 0, banners);
        for (int i = 0; i < banners.size(); i++) {
            ImageView image = list.getChildAt(i).findViewById(R.id.banner);
            String expected = size(banners.get(i));
            // Each banner row's image must load at the exact size of its file.
            await(() -> size(image.getDrawable()).equals(expected));
        }

        list.getChildAt(1).findViewById(R.id.banner).performClick();
        Intent detail = started(screen);
        // Tapping the second banner passes its position, 1, as flag_id.
        assertEquals(1, detail.getIntExtra("flag_id", -1));
        ImageDetailActivity full = open(ImageDetailActivity.class, detail);
        GalleryView pager = full.findViewById(R.id.pager);
        // The pager must open at the tapped position.
        assertEquals(1, pager.getCurrentItem());
        String second = size(banners.get(1)), third = size(banners.get(2));
        await(() -> size(page(pager).getDrawable()).equals(second));

        // a swipe to the left shows the next creative
        long t = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        // Down 20 px from the right edge, five moves of 50 px to the left, then up at width − 270:
        // a 250 px drag over 60 ms, which must turn the pager to item 2.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() - 20, y, 0));
        for (int k = 1; k <= 5; k++)
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 10, MotionEvent.ACTION_MOVE, pager.getWidth() - 20 - k * 50, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, pager.getWidth() - 270, y, 0));
        assertEquals(2, pager.getCurrentItem());
        await(() -> size(page(pager).getDrawable()).equals(third));

        // a tap closes it
        t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        // Down and up at the same point 50 ms apart make a tap.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, y, 0));
        // 500 ms of looper time lets delayed handling run before the screen must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(full.isFinishing());
    }

    @Test
    public void aKindWithoutCreativesSaysSo() throws Exception {
        // house 2 has banners only
        signIn("13800000002", "123456");
        // signIn has stored the session, so the screen opens directly.
        AdShowManagerActivity screen = open(AdShowManagerActivity.class);
        kind(screen, 0, materials(2, "BANNER"));
        ((ViewGroup) screen.findViewById(R.id.tab_btns)).getChildAt(1).performClick();
        // House 2 has no materials of tab 1's kind, so the no_data view must show and the list
        // must be hidden.
        await(() -> {
            View none = screen.findViewById(R.id.no_data);
            return none != null && none.getVisibility() == View.VISIBLE;
        });
        assertEquals(View.GONE, screen.findViewById(android.R.id.list).getVisibility());
    }
}
