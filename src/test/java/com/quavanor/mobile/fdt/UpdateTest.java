package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.quavanor.mobile.fdt.service.UpdateService;
import com.quavanor.mobile.fdt.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.Store;

/** The side menu's update entry. */
public class UpdateTest extends AppTestCase {

    /** A newer version on the stand-in: confirm, UpdateService downloads its package and asks to install it. */
    @Test
    public void downloadsNewerVersion() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a device with shared storage
        Store.Row newest = store().table("versions").find("version", "1.1.0");
        MainActivity main = main("13800000001");
        main.findViewById(R.id.rel_update).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.check_new_version, newest.s("content")),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());

        Intent start = shadowOf(main).getNextStartedService();
        assertStarted(UpdateService.class, start);
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        Intent install = started(service);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // the package is kept in the app's own folder, not in shared Downloads
        assertTrue(install.getData().getPath().startsWith(service.getExternalFilesDir(null).getPath()));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files", newest.s("file"))),
                Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    /** With no newer version on the stand-in, the toast says the app is newest. */
    @Test
    public void newestVersion() throws Exception {
        store().table("versions").rows.removeIf(r -> r.s("version").equals("1.1.0"));
        MainActivity main = main("13800000001");
        main.findViewById(R.id.rel_update).performClick();
        awaitToast(app().getString(R.string.is_newest_version));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
