package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.quavanor.mobile.fdt.net.task.DataHandleService;
import com.quavanor.mobile.fdt.pojos.params.LoginParams;
import com.quavanor.mobile.fdt.pojos.result.LoginResult;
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

import java.util.function.BooleanSupplier;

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

    protected static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent());
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(app(), screen)).setup().get();
    }

    /** Runs the main looper, where answers arrive, until the condition holds (10 s at most). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the screen (or service) started, waiting for it. */
    protected static Intent started(ContextWrapper screen) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the next activity the screen started, which must be of the given class. */
    protected static <T extends Activity> T next(Activity screen, Class<T> expected) {
        Intent intent = started(screen);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    private static Toast seen;

    /** Waits for a toast with this text, newer than the last one awaited. */
    protected static void awaitToast(String text) {
        await(() -> ShadowToast.getLatestToast() != seen && text.equals(ShadowToast.getTextOfLatestToast()));
        seen = ShadowToast.getLatestToast();
    }

    /** MainActivity for user 1001, its figures loaded. */
    protected static MainActivity main() throws Exception {
        signIn("13800000001", "123456");
        MainActivity main = open(MainActivity.class);
        await(() -> main.getData() != null);
        return main;
    }

    /** Logs in through the app's own request and stores it as LoginActivity does. */
    protected static void signIn(String phone, String password) throws Exception {
        LoginParams params = new LoginParams();
        params.phone = phone;
        params.password = password;
        LoginResult login = (LoginResult) new DataHandleService(app())
                .getResultByParams(params, Constants.URL_DEFAULT, "UTF-8", 15000);
        new LocalShared(app()).saveLoginInfo(login, params);
        App.initTokenAndUserId();
    }
}
