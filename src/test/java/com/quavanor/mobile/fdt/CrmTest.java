/*
 * Tests the customer-call (CRM) screen reached from the customer home page and the recording
 * player it opens. Expected numbers come from the store's "crm" rows of house 1, filtered by type
 * and sorted newest first by id, in the 16-row pages the list loads. The helpers read rows past a
 * header at adapter position 0 and identify state icons by the drawable resource a background was
 * created from. Role rules run on roles.txt: user 13900000001 is refused with a toast, and user
 * 13900000099 sees masked numbers and cannot dial.
 */
package com.quavanor.mobile.fdt;

import static com.quavanor.mobile.fdt.DrillDownTest.table;
import static com.quavanor.mobile.fdt.HomeTest.drag;
import static com.quavanor.mobile.fdt.HomeTest.guest;
import static com.quavanor.mobile.fdt.HomeTest.nextPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;

import com.quavanor.mobile.fdt.pojos.result.CrmResult.CrmPhone;
import com.quavanor.mobile.fdt.ui.CrmMangerActivity;
import com.quavanor.mobile.fdt.ui.CrmStartActivity;
import com.quavanor.mobile.fdt.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import stubserver.Store;
import stubserver.StubServer;

/** Customer calls, calling back, and their recordings. */
public class CrmTest extends AppTestCase {

    /** The customer page's CRM screen, opened by the user of phone. */
    static CrmMangerActivity crm(String phone) throws Exception {
        // The CRM screen is reached through the customer page's guest_but_guset button.
        return guest(phone, R.id.guest_but_guset, CrmMangerActivity.class);
    }

    /** The numbers the list shows. */
    static List<String> phones(ListView list) {
        List<String> l = new ArrayList<>();
        // Position 0 is a header, so table starts at 1 and each remaining item is a CrmPhone.
        for (Object o : table(list, 1)) l.add(((CrmPhone) o).phoneNum);
        return l;
    }

    /** The numbers of house 1's calls of a type (0: all), newest first, first..first+count-1. */
    static List<String> expected(int type, int first, int count) {
        List<Store.Row> crm = store().table("crm").where("house", 1);
        // Type 0 keeps every call; any other type keeps only the calls of that type.
        crm.removeIf(r -> type != 0 && r.i("type") != type);
        // Sorting on the negated id puts the highest id, the newest call, first.
        crm.sort(Comparator.comparingInt((Store.Row r) -> -r.i("id")));
        List<String> l = new ArrayList<>();
        // The end is clamped to the row count; with 20 rows, first 16 and count 16 give rows 16 to
        // 19, so first must not exceed the count.
        for (Store.Row r : crm.subList(first, Math.min(crm.size(), first + count))) l.add(r.s("phone"));
        return l;
    }

    static View row(ListView list, int i) {
        // Adapter position i + 1 skips the header and the first visible position converts it to a
        // child index; a row scrolled out of view gives null.
        return list.getChildAt(i + 1 - list.getFirstVisiblePosition());
    }

    static int icon(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void callsInFourKindsPagedAndRefreshed() throws Exception {
        CrmMangerActivity crm = crm("13800000001");
        ListView list = crm.findViewById(R.id.prl_lv);
        assertEquals(expected(0, 0, 16), phones(list));
        // the next page when the end is reached
        for (int i = 0; i < 20 && phones(list).size() == 16; i++) drag(list, -list.getHeight() * 0.8f);
        // 33 rows are the header plus two pages of 16.
        await(() -> list.getAdapter().getCount() == 33);
        assertEquals(expected(0, 0, 32), phones(list));
        // pulled down at the top: the first page again
        for (int i = 0; i < 30 && list.getAdapter().getCount() != 17; i++) drag(list, list.getHeight());
        await(() -> list.getAdapter().getCount() == 17);
        assertEquals(expected(0, 0, 16), phones(list));

        ViewGroup tabs = crm.findViewById(R.id.tab_btns);
        // Tabs 1 to 3 filter to call types 8, 6 and 1; tab 0 is all calls.
        int[] types = {8, 6, 1};
        for (int t = 1; t <= 3; t++) {
            tabs.getChildAt(t).performClick();
            int type = types[t - 1];
            // Waits until the first call has the tab's type, so the old page is no longer shown.
            await(() -> ((CrmPhone) list.getAdapter().getItem(1)).phoneType == type);
            assertEquals(expected(type, 0, 16), phones(list));
            String name = ((CrmPhone) list.getAdapter().getItem(1)).typeString;
            // Each tab's label ends with the type name its calls carry.
            assertTrue(((Button) tabs.getChildAt(t)).getText().toString().endsWith(name));
            // only calls answered have a recording
            assertEquals(type == 1 ? View.VISIBLE : View.GONE, row(list, 0).findViewById(R.id.iv_luyin).getVisibility());
        }
    }

    @Test
    public void callACustomerBack() throws Exception {
        CrmMangerActivity crm = crm("13800000001");
        ListView list = crm.findViewById(R.id.prl_lv);
        String phone = phones(list).get(0);
        row(list, 0).findViewById(R.id.iv_phone).performClick();
        Intent dial = shadowOf(crm).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call-back only opens the dialler with the number, through ACTION_DIAL and a tel:
        // URI.
        assertEquals(Uri.parse("tel:" + phone), dial.getData());
    }

    @Test
    public void playPauseAndSeekARecording() throws Exception {
        CrmMangerActivity crm = crm("13800000001");
        ListView list = crm.findViewById(R.id.prl_lv);
        CrmPhone call = (CrmPhone) table(list, 1).get(0);
        row(list, 0).findViewById(R.id.iv_luyin).performClick();
        // the player reads the recording's length from the file the stand-in serves, as on a device
        int length;
        try (InputStream in = new URL(call.phoneFile).openStream()) {
            AudioInputStream wav = AudioSystem.getAudioInputStream(new ByteArrayInputStream(in.readAllBytes()));
            // Length in milliseconds is frames × 1000 / frame rate; 80000 frames at 8000 frames a
            // second give 10000 ms.
            length = (int) (wav.getFrameLength() * 1000 / wav.getFormat().getFrameRate());
        }
        // ShadowMediaPlayer plays only sources it has info for; this gives the recording's length
        // with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(call.phoneFile), new ShadowMediaPlayer.MediaInfo(length, 0));
        CrmStartActivity player = next(crm, CrmStartActivity.class);
        assertEquals(call.phoneNum, text(player, R.id.tv_start_phone));
        // The call time in milliseconds is shown as minutes′seconds″; 125000 gives "2′5″".
        assertEquals(call.time / 60000 + "′" + call.time / 1000 % 60 + "″", text(player, R.id.tv_start_time));
        SeekBar seek = player.findViewById(R.id.playSeekBar);
        // The seek bar spans the whole recording in milliseconds.
        assertEquals(length, seek.getMax());

        View play = player.findViewById(R.id.iv_start_luyin);
        play.performClick(); // it plays from the start: pause
        // guest_record is the icon while paused.
        assertEquals(R.drawable.guest_record, icon(play));
        // seek to the middle
        long t = SystemClock.uptimeMillis();
        float x = seek.getWidth() / 2f, y = seek.getHeight() / 2f;
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A press and release at half the width move the bar to about the middle.
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        int at = seek.getProgress();
        play.performClick();
        // guest_pause is the icon while playing.
        assertEquals(R.drawable.guest_pause, icon(play));
        // what is left after the seek plays to the end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(length - at + 10));
        assertEquals(R.drawable.guest_record, icon(play));
    }

    @Test
    public void belowRoleTwoNoCrmAndRole99SeesMaskedNumbersWithoutDialling() throws Exception {
        // roles.txt holds users of other roles.
        StubServer.start("src/test/data/roles.txt");
        MainActivity main = main("13900000001");
        nextPage(main);
        // Two page turns reach the customer page.
        nextPage(main);
        main.findViewById(R.id.guest_but_guset).performClick();
        awaitToast("暂无权限");
        // The refusal starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        CrmMangerActivity crm = crm("13900000099");
        ListView list = crm.findViewById(R.id.prl_lv);
        // The last four digits are hidden: "13800000001" would become "1380000****".
        String phone = phones(list).get(0), masked = phone.substring(0, phone.length() - 4) + "****";
        View row = row(list, 0);
        assertEquals(masked, text(row, R.id.tv_phone));
        assertEquals(R.drawable.guest_phone_off, icon(row.findViewById(R.id.iv_phone)));
        row.findViewById(R.id.iv_phone).performClick();
        assertNull(shadowOf(crm).getNextStartedActivity());
        row.findViewById(R.id.iv_luyin).performClick();
        // The player needs media info for its source; a length of 200 ms is enough here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((CrmPhone) table(list, 1).get(0)).phoneFile), new ShadowMediaPlayer.MediaInfo(200, 0));
        CrmStartActivity player = next(crm, CrmStartActivity.class);
        assertEquals(masked, text(player, R.id.tv_start_phone));
        player.findViewById(R.id.iv_start_phone).performClick();
        // The player's phone icon dials nothing for this user either.
        assertNull(shadowOf(player).getNextStartedActivity());
    }
}
