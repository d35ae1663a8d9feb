/*
 * Checks the launch path. WelcomeActivity routes after a delay, the introduction pager leads to
 * log-in, LoginActivity opens the policy, and a signed-in start writes one row to the applog
 * table. routed opens WelcomeActivity and advances the main looper two seconds before reading the
 * started intent, so each route depends on that delay passing.
 */
package com.quavanor.mobile.fdt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quavanor.mobile.fdt.ui.IntroductActivity;
import com.quavanor.mobile.fdt.ui.LoginActivity;
import com.quavanor.mobile.fdt.ui.MainActivity;
import com.quavanor.mobile.fdt.ui.PolicyActivity;
import com.quavanor.mobile.fdt.ui.WelcomeActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.List;

import stubserver.Store;

public class StartTest extends AppTestCase {

    /** A first run goes to the introduction, then no log-in to LoginActivity, a saved one to MainActivity. */
    @Test
    public void welcomeRoutes() throws Exception {
        // Nothing changes between the first two calls, yet the route moves from the introduction
        // to LoginActivity, so the first visit itself changes where the next start goes.
        assertStarted(IntroductActivity.class, routed());
        assertStarted(LoginActivity.class, routed());
        signIn("13800000001", "123456");
        assertStarted(MainActivity.class, routed());
    }

    private static Intent routed() {
        WelcomeActivity welcome = open(WelcomeActivity.class);
        // Advances the main looper by two seconds of virtual time so the delayed route can fire
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return started(welcome);
    }

    /** The introduction's last page has the button that leads to log-in. */
    @Test
    public void introductionEndsAtLogIn() {
        IntroductActivity intro = open(IntroductActivity.class);
        ViewPager pager = (ViewPager) intro.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps to the last of the three pages without smooth scrolling, then idles so the pager
        // lays out that page.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager also keeps neighbouring pages as children, so only the iv_glide that has a
        // click listener is clicked.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View glide = pager.getChildAt(i).findViewById(R.id.iv_glide);
            if (glide.hasOnClickListeners()) glide.performClick();
        }
        assertStarted(LoginActivity.class, started(intro));
    }

    /** LoginActivity's policy link opens the service policy. */
    @Test
    public void policyOpensFromLogIn() {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.login_policy).performClick();
        PolicyActivity policy = next(login, PolicyActivity.class);
        assertEquals(app().getString(R.string.title_activity_policy), policy.getTopTitle());
    }

    /** A start with a saved log-in reports itself once. */
    @Test
    public void startIsLogged() throws Exception {
        signIn("13800000001", "123456");
        open(WelcomeActivity.class);
        List<Store.Row> log = store().table("applog").rows;
        // log is the live row list, so its size grows once the report arrives.
        await(() -> log.size() == 1);
        settle(); // a second report would come now
        assertEquals(1, log.size());
        assertEquals(1001, log.get(0).i("userId"));
    }
}
