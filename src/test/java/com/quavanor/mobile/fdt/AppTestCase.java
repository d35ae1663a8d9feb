package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavanor.mobile.fdt.net.params.IParams;
import com.quavanor.mobile.fdt.net.task.DataHandleService;
import com.quavanor.mobile.fdt.pojos.params.LoginParams;
import com.quavanor.mobile.fdt.pojos.result.LoginResult;
import com.quavanor.mobile.fdt.ui.HouseSelectActivity;
import com.quavanor.mobile.fdt.ui.MainActivity;
import com.quavanor.mobile.fdt.util.LocalShared;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.Store;
import stubserver.StubServer;

/** Runs the app under Robolectric against the server stand-in, freshly loaded for each test. */
@RunWith(AppTestCase.Runner.class)
public abstract class AppTestCase {

    /** Loads the stand-ins outside Robolectric's sandboxes, so one serves every test of the JVM. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("stubserver").build();
        }
    }

    public static final String DATA = System.getProperty("stub.data", "stubs/data/server.txt");

    @Before
    public void startServer() {
        StubServer.start(DATA);
        // App's statics outlive the last test's application: the period (FiltrateActivity) and the located city
        App.initTime();
        App.city = null;
    }

    protected static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** The stand-in's store, read afresh for this test. */
    protected static Store store() {
        return StubServer.start().store;
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(app(), screen)).setup().get();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, where answers arrive, until the condition holds (10 s at most). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            sleep(10);
        }
    }

    /** Lets a second of timers and animations pass, with real time for answers in flight. */
    protected static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(30);
        }
    }

    /** The next activity the screen (or service) started, waiting for it. */
    protected static Intent started(ContextWrapper screen) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void assertStarted(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Opens the next activity the screen started, which must be of the given class. */
    protected static <T extends Activity> T next(Activity screen, Class<T> expected) {
        Intent intent = started(screen);
        assertStarted(expected, intent);
        return open(expected, intent);
    }

    /** Hands the result the screen set back to the screen that started it. */
    protected static void back(Activity to, Activity screen) {
        shadowOf(to).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Picks the second house in the HouseSelectActivity the screen started and hands it back. */
    protected static HouseSelectActivity pickHouse(Activity screen) {
        HouseSelectActivity houses = next(screen, HouseSelectActivity.class);
        ListView list = houses.findViewById(R.id.lv_house);
        await(() -> list.getAdapter() != null);
        list.performItemClick(null, 1, 1);
        back(screen, houses);
        return houses;
    }

    private static Toast seen;

    /** Waits for a toast with this text, newer than the last one awaited. */
    protected static void awaitToast(String text) {
        await(() -> ShadowToast.getLatestToast() != seen && text.equals(ShadowToast.getTextOfLatestToast()));
        seen = ShadowToast.getLatestToast();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The text of view id in the list's row at position. */
    protected static String text(ListView list, int position, int id) {
        return text(list.getAdapter().getView(position, null, list), id);
    }

    /** The views of a type in the tree under v, in order. */
    protected static <T extends View> List<T> all(View v, Class<T> type) {
        List<T> l = new ArrayList<>();
        if (type.isInstance(v)) l.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(all(((ViewGroup) v).getChildAt(i), type));
        return l;
    }

    /** The rows newest first, as the lists show them: fewest days ago, then highest id. */
    protected static List<Store.Row> newest(List<Store.Row> rows) {
        List<Store.Row> l = new ArrayList<>(rows);
        l.sort(Comparator.comparingInt((Store.Row r) -> r.i("day")).thenComparingInt(r -> -r.i("id")));
        return l;
    }

    /** House 1's key in a figure section with most of metric (-1: the best click rate) over the last days; the first of ties. */
    protected static String top(String section, String key, int days, int metric, Predicate<Store.Row> rows) {
        return store().group(section, key, 1, new int[]{days, 1}, rows).entrySet().stream().max(Comparator.comparingDouble(
                e -> metric >= 0 ? e.getValue()[metric] : (double) e.getValue()[Store.CLK] / e.getValue()[Store.IMP])).get().getKey();
    }

    /** MainActivity for the user of phone, its figures loaded. */
    protected static MainActivity main(String phone) throws Exception {
        signIn(phone, "123456");
        MainActivity main = open(MainActivity.class);
        await(() -> main.getData() != null);
        return main;
    }

    /** Sends a request as the app does and returns the answer. */
    protected static Object request(IParams params) throws Exception {
        return new DataHandleService(app()).getResultByParams(params, Constants.URL_DEFAULT, "UTF-8", 15000);
    }

    /** Logs in through the app's own request and stores it as LoginActivity does. */
    protected static void signIn(String phone, String password) throws Exception {
        LoginParams params = new LoginParams();
        params.phone = phone;
        params.password = password;
        new LocalShared(app()).saveLoginInfo((LoginResult) request(params), params);
        App.initTokenAndUserId();
    }
}
