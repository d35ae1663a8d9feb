package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavanor.mobile.fdt.ui.AnalysisDisplayActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.function.Predicate;

import stubserver.Store;

/** The screens the host starts by themselves (jobs G3 to G9). */
public class HostScreensTest extends AppTestCase {

    private Store data;

    @Before
    public void setUp() throws Exception {
        signIn("13800000001", "123456");
        data = Store.load(DATA);
    }

    /** House 1's figure (Store.IMP, CLK, ...) over days first..last before today. */
    private long sum(int metric, int first, int last, Predicate<Store.Row> rows) {
        return data.sum("traffic", 1, new int[]{first, last}, rows)[metric];
    }

    private static String text(ViewGroup parent, int... path) {
        for (int i = 0; i < path.length - 1; i++) parent = (ViewGroup) parent.getChildAt(path[i]);
        return ((TextView) parent.getChildAt(path[path.length - 1])).getText().toString();
    }

    @Test
    public void impressionsPerPlatformAndPeriod() {
        AnalysisDisplayActivity screen = open(AnalysisDisplayActivity.class, new Intent().putExtra("analysis", 301));
        ViewGroup sem = screen.findViewById(R.id.ll_sem), dsp = screen.findViewById(R.id.ll_dsp);
        String pcBaidu = String.valueOf(sum(Store.IMP, 7, 1, r -> r.s("device").equals("PC") && r.s("channel").equals("BAIDU")));
        await(() -> text(sem, 1, 2).equals(pcBaidu));
        assertEquals("百度:", text(sem, 1, 1));

        ((ViewGroup) screen.findViewById(R.id.radio_group)).getChildAt(1).performClick();
        String mobileCrowd = String.valueOf(sum(Store.IMP, 7, 1, r -> r.s("device").equals("MOBILE") && r.s("channel").equals("DIRECTIONAL_CROWD")));
        await(() -> text(dsp, 4).equals(mobileCrowd));
        assertEquals("人群定向:", text(dsp, 3, 1));

        screen.findViewById(R.id.right_btn2).performClick();
        screen.popupWindow.getContentView().findViewById(R.id.btn3).performClick();
        String mobileGoogle30 = String.valueOf(sum(Store.IMP, 30, 1, r -> r.s("device").equals("MOBILE") && r.s("channel").equals("GOOGLE")));
        await(() -> text(sem, 4, 2).equals(mobileGoogle30));

        screen.findViewById(R.id.right_btn2).performClick();
        screen.popupWindow.getContentView().findViewById(R.id.btn4).performClick();
        Intent range = new Intent().putExtra("startdate", Store.dayStart(3)).putExtra("enddate", Store.dayStart(2));
        shadowOf(screen).receiveResult(started(screen), 304, range);
        String mobileBaidu2 = String.valueOf(sum(Store.IMP, 3, 2, r -> r.s("device").equals("MOBILE") && r.s("channel").equals("BAIDU")));
        await(() -> text(sem, 1, 2).equals(mobileBaidu2));
    }
}
