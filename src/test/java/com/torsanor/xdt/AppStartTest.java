/*
 * Robolectric tests that start the app as the launcher does, through AppHost, and follow it from
 * the splash to the main screen's tabs, from the Me tab through login, and from the home menu to a
 * routed screen. Before each test a TestScheduler is installed as RxJava's computation scheduler,
 * and it is removed after. The first test can then end the splash by moving time itself, while the
 * other two end it with the skip button. Each test makes its own AppHost and checks which activity
 * it reports after each step.
 */
package com.torsanor.xdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import com.torsanor.xdt.ui.activity.commom.LauncherActivity;
import com.torsanor.xdt.ui.activity.commom.MenuManageActivity;
import com.torsanor.xdt.ui.activity.transport.transfer.TransferActivity;
import com.torsanor.xdt.ui.activity.user.LoginActivity;
import com.torsanor.xdt.ui.fragment.HomeFragment;
import com.torsanor.xdt.ui.fragment.MeFragment;
import com.torsanor.xdt.ui.fragment.WebViewFragment;
import com.torsanor.xdt.ui.fragment.WebViewNewFragment;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import szt.uniriho.com.isztlibrary.utils.PreferenceUtils;

/**
 * The start: LauncherActivity, as the launcher starts it, runs to MainActivity and its four tabs;
 * the Me tab and the home menu lead on from there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStartTest {

    /** The splash counts down on RxJava's computation scheduler: here on a clock the test moves. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void holdTheSplashClock() {
        // Every computation scheduler RxJava hands out is now this clock, so timers on it fire
        // only when the test advances it; it must be in place before launch, or the splash's
        // countdown would start on a real scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void releaseIt() {
        // Removing the handler gives later tests in the same JVM the real schedulers again.
        RxJavaPlugins.reset();
    }

    @Test
    public void theSplashRunsToTheMainScreenWithItsFourTabs() throws Exception {
        AppHost host = new AppHost().launch();
        assertTrue(host.activity() instanceof LauncherActivity);
        // the splash's style reply stores the tab labels that MainActivity reads: in before the clock moves
        host.waitUntil(() -> "商城".equals(PreferenceUtils.getPrefString(host.activity(), "label_shop", "")));
        // The two steps pin the boundary: at 2998 ms the splash still shows, and one more
        // millisecond (2999 in all) moves the app to MainActivity.
        clock.advanceTimeBy(2998, TimeUnit.MILLISECONDS);
        host.settle();
        assertTrue(host.activity() instanceof LauncherActivity);
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        host.settle();

        MainActivity main = (MainActivity) host.activity();
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // The tab host holds exactly four tabs, read from MainActivity's android.R.id.tabhost.
        assertEquals(4, tabs.getTabWidget().getTabCount());
        // The two arrays run in parallel: picking labels[i] must make tab i current and show
        // screens[i], e.g. "商城" is index 1 and shows WebViewNewFragment.
        Class<?>[] screens = {HomeFragment.class, WebViewNewFragment.class, WebViewFragment.class, MeFragment.class};
        String[] labels = {"首页", "商城", "惠生活", "我的"};
        for (int i = 0; i < 4; i++) {
            host.tab(labels[i]);
            assertEquals(i, tabs.getCurrentTab());
            // The fragment in android.R.id.tabcontent is the one the tab host attached for the
            // current tab.
            Fragment shown = main.getSupportFragmentManager().findFragmentById(android.R.id.tabcontent);
            assertEquals(screens[i], shown.getClass());
        }
    }

    @Test
    public void theMeTabSendsToLoginAndThenShowsTheUser() throws Exception {
        AppHost host = new AppHost().launch();
        // The clock is never advanced here, so only the skip button leads on from the splash.
        host.click("skip_img");
        assertTrue(host.activity() instanceof MainActivity);
        host.tab("我的");
        // Before login the Me tab shows the "登录/注册" prompt.
        assertNotNull(host.find("登录/注册"));

        host.click("me_my_card");
        assertTrue(host.activity() instanceof LoginActivity);
        // After logging in, the app returns to MainActivity rather than staying on the login
        // screen.
        host.logIn("13800000001", "xdt123456");

        assertTrue(host.activity() instanceof MainActivity);
        // The phone is shown masked: 13800000001 keeps "138" and "0001", and its middle four
        // digits become "****".
        assertEquals("138****0001", ((TextView) host.find("me_phone")).getText().toString());
    }

    @Test
    public void menuActionsOpenTheScreensTheManifestRoutesThemTo() throws Exception {
        AppHost host = new AppHost().launch();
        host.click("skip_img");
        host.click("更多");
        assertTrue(host.activity() instanceof MenuManageActivity);
        // Half a second passes on the menu screen before its entry is looked up and clicked.
        host.waitSeconds(0.5);
        host.click("换乘查询");
        assertTrue(host.activity() instanceof TransferActivity);
    }
}
