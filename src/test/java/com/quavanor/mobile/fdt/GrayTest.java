package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.quavanor.mobile.fdt.gray.FDTGrayReleaseService;
import com.quavanor.mobile.manager.gray.GrayReleaseManager;
import com.quavanor.mobile.model.gray.GrayDbHelper;
import com.quavanor.mobile.model.gray.IpAddress;
import com.quavanor.mobile.service.gray.IGrayReleaseService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import stubserver.GrayServer;

/** The gray-release service (H1), started by the host, against the gray server stand-in. */
public class GrayTest extends AppTestCase {

    @Before
    public void startGray() throws Exception {
        GrayServer.start("stubs/data/gray.txt");
        // fdd_gray.db's helper outlives a test's application: start from an empty table
        GrayDbHelper.getInstance(app()).getRuntimeExceptionDao(IpAddress.class).deleteBuilder().delete();
        // the host's phone has a device id, sent as the udid
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
    }

    private static GrayReleaseManager gray() {
        return GrayReleaseManager.getInstance_2(app());
    }

    /** Starts the service as the host does and returns the action of the broadcast it sent, or null. */
    private static String start(Intent intent) {
        int sent = shadowOf(app()).getBroadcastIntents().size();
        Robolectric.buildIntentService(FDTGrayReleaseService.class, intent).create().handleIntent().destroy();
        List<Intent> all = shadowOf(app()).getBroadcastIntents();
        return all.size() == sent ? null : all.get(all.size() - 1).getAction();
    }

    private static String start() {
        return start(FDTGrayReleaseService.getIntent(app(), "fdt", "1"));
    }

    private static String lastError() {
        String msg = null;
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("FDTGrayReleaseService")) if (l.type == Log.ERROR) msg = l.msg;
        return msg;
    }

    private static void serve(String key, String ips) throws Exception {
        Path f = Files.createTempFile("gray", ".txt");
        Files.write(f, ("[apps]\nappkey\tkey\tips\nfdt\t" + key + "\t" + ips + "\n").getBytes("UTF-8"));
        GrayServer.start(f.toString());
    }

    private static String ips() {
        StringBuilder s = new StringBuilder();
        for (IpAddress ip : gray().findAppIpAddress()) s.append(s.length() > 0 ? "," : "").append(ip.ip).append(':').append(ip.port);
        return s.toString();
    }

    private static String chosen() {
        IpAddress ip = gray().getCanConnectIpAddress();
        return ip == null ? null : ip.ip + ":" + ip.port;
    }

    @Test
    public void startStoresIpsAndKeepsReachableOne() {
        // a first start learns the environment's key: the IPs are stored and it reports the change
        assertEquals(IGrayReleaseService.ACTION_CHANGE_ENVIRONMENT, start());
        assertEquals("127.0.0.1:20301", ips());
        assertEquals("127.0.0.1:20301", chosen());
        // the next start finds the same key
        assertEquals(IGrayReleaseService.ACTION_GET_IP_SUCCESS, start());
        assertEquals("127.0.0.1:20301", ips());
    }

    @Test
    public void newEnvironmentReplacesIps() throws Exception {
        start();
        serve("online-2", "localhost:20301,127.0.0.1:20302");
        assertEquals(IGrayReleaseService.ACTION_CHANGE_ENVIRONMENT, start());
        assertEquals("localhost:20301,127.0.0.1:20302", ips());
        assertEquals("localhost:20301", chosen());
    }

    @Test
    public void noReachableIpChoosesNone() throws Exception {
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        serve("online-1", "127.0.0.1:" + closed);
        assertEquals(IGrayReleaseService.ACTION_CHANGE_ENVIRONMENT, start());
        assertEquals("127.0.0.1:" + closed, ips());
        assertNull(chosen());
    }

    @Test
    public void refusedRequestsStoreNothing() {
        // the service needs both extras: without them it logs why and sends nothing
        assertNull(start(new Intent()));
        assertEquals("GrayReleaseService需要传入appKey和versionCode参数", lastError());
        assertNull(start(FDTGrayReleaseService.getIntent(app(), "fdt", "")));
        assertEquals("appKey或者versionCode不能为空", lastError());
        // the server refuses an app key it does not know: every attempt fails with its message (traced on stderr)
        PrintStream err = System.err;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        System.setErr(new PrintStream(trace, true));
        try {
            assertNull(start(FDTGrayReleaseService.getIntent(app(), "nokey", "1")));
        } finally {
            System.setErr(err);
        }
        assertTrue(trace.toString().contains(": 未找到该应用"));
        assertTrue(gray().findAppIpAddress().isEmpty());
        assertNull(chosen());
    }
}
