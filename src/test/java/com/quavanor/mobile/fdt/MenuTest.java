package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavanor.mobile.fdt.ui.AboutActivity;
import com.quavanor.mobile.fdt.ui.KnowActivity;
import com.quavanor.mobile.fdt.ui.MainActivity;
import com.quavanor.mobile.fdt.ui.PKActivity;
import com.quavanor.mobile.fdt.util.Utils;

import org.junit.Test;

import java.time.LocalDate;

import stubserver.Store;

/** The side menu of MainActivity, opened by HomeFragment's left button. */
public class MenuTest extends AppTestCase {

    /** C1: SEM and DSP pages; C2: About shows the manifest's versionName; C3: the dialer. */
    @Test
    public void menuEntries() throws Exception {
        MainActivity main = main("13800000001");
        main.findViewById(R.id.left_imbtn).performClick();

        main.findViewById(R.id.rel_sem).performClick();
        assertEquals(app().getString(R.string.know_sem), next(main, KnowActivity.class).getTopTitle());
        main.findViewById(R.id.rel_dsp).performClick();
        assertEquals(app().getString(R.string.know_dsp), next(main, KnowActivity.class).getTopTitle());

        main.findViewById(R.id.rel_fdt).performClick();
        AboutActivity about = next(main, AboutActivity.class);
        String versionName = app().getPackageManager().getPackageInfo(app().getPackageName(), 0).versionName;
        assertEquals(app().getString(R.string.version_format, versionName), text(about, R.id.version));

        main.findViewById(R.id.rel_phone).performClick();
        Intent dial = started(main);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + app().getString(R.string.phone_server), dial.getDataString());
    }

    /** C5: the house name opens the calls comparison of this month; back returns to MainActivity. */
    @Test
    public void comparisonView() throws Exception {
        Store store = store();
        store.table("callfeedback").add(1, 0, 38);
        MainActivity main = main("13800000001");
        main.findViewById(R.id.menu_top_name).performClick();
        PKActivity pk = next(main, PKActivity.class);
        assertNull(shadowOf(main).getNextStartedActivity()); // opened once
        assertTrue(main.isFinishing());

        long fdt = store.sum("traffic", 1, new int[]{LocalDate.now().getDayOfMonth() - 1, 0}, null)[Store.CALL];
        String month = app().getString(R.string.current_month);
        String present = app().getString(R.string.month_day_present_calls, month) + "：" + Utils.formatNumberForUs(38L);
        TextView[] shown = new TextView[1];
        await(() -> (shown[0] = all(pk.getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> present.equals(t.getText().toString())).findFirst().orElse(null)) != null);
        assertEquals(app().getString(R.string.month_day_fdt_intent_calls, month) + "：" + Utils.formatNumberForUs(fdt),
                ((TextView) ((ViewGroup) shown[0].getParent()).getChildAt(3)).getText().toString());

        pk.onBackPressed();
        next(pk, MainActivity.class);
        assertTrue(App.IS_MAIN);
    }
}
