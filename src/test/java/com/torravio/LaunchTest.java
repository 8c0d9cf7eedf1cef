/*
 * Checks launching: the splash screen, the update check, and the choice between the introduction
 * and the main screen. Which one opens depends on whether the first visit is already marked in
 * ApplicationCache. It also checks the main screen's five tabs showing what they load, the
 * no-network states, one fragment per tab after the screen is recreated, and exit on a second back
 * press. shows decides whether a fragment of a given class is on screen.
 */
package com.torravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torravio.activity.IntroductionActivity;
import com.torravio.activity.MainActivity;
import com.torravio.activity.SplashActivity;
import com.torravio.common.ApplicationCache;
import com.torravio.fragment.CircleFragment;
import com.torravio.fragment.DiscoverFragment;
import com.torravio.fragment.MyFragment;
import com.torravio.fragment.StatisticsFragment;
import com.torravio.fragment.StudyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the splash, the introduction on a first visit, the main screen and its five tabs. */
public class LaunchTest extends AppTestCase {

    @Test
    public void firstVisitGoesThroughTheIntroduction() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("V1.0.0", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        Intent next = waitForStartedActivity();
        // The update check must have reached the server before the splash moves on.
        assertTrue(server.calls.contains("update/latest"));
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterVisitOpensTheMainScreenWhoseTabsShowWhatTheyLoad() {
        // With the first visit already marked, the splash skips the introduction and goes to the
        // main screen.
        ApplicationCache.getInstance().markNotFirstVisit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = waitForStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // Each tab is checked twice: its container must contain loaded text, and its fragment must
        // be the one on screen.
        waitFor(() -> texts(main.findViewById(R.id.fm_formula)).contains("距离高考还有"));
        waitFor(() -> shows(main, StudyFragment.class));

        main.findViewById(R.id.rl_statistics).performClick();
        waitFor(() -> texts(main.findViewById(R.id.fm_statistics)).contains("初中数学"));
        waitFor(() -> shows(main, StatisticsFragment.class));

        main.findViewById(R.id.rl_note).performClick();
        waitFor(() -> texts(main.findViewById(R.id.fm_note)).contains("学习交流"));
        waitFor(() -> shows(main, CircleFragment.class));

        main.findViewById(R.id.rl_animation).performClick();
        waitFor(() -> texts(main.findViewById(R.id.fm_animation)).contains("学习方法"));
        waitFor(() -> shows(main, DiscoverFragment.class));

        main.findViewById(R.id.rl_setting).performClick();
        waitFor(() -> shows(main, MyFragment.class));
    }

    @Test
    public void withoutNetworkTheTabsShowTheirNoNetworkState() {
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View countdown = main.findViewById(R.id.tv_count_down);
        // Without the server, the countdown on the first tab is hidden.
        waitFor(() -> countdown.getVisibility() == View.GONE);
        main.findViewById(R.id.rl_statistics).performClick();
        // The no-network panel exists only once the Statistics fragment has made its view, so the
        // lookup may be null at first.
        waitFor(() -> {
            View noNet = main.findViewById(R.id.fm_statistics).findViewById(R.id.ll_no_net);
            return noNet != null && noNet.getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void aMainScreenMadeAgainHoldsOneFragmentPerTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        controller.get().findViewById(R.id.rl_setting).performClick();
        // Recreate restores the fragments the screen had. After tapping the same tab again, each
        // container must still hold exactly one child, not a restored one plus a new one.
        controller.recreate();
        MainActivity main = controller.get();
        main.findViewById(R.id.rl_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.fm_formula)).getChildCount());
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.fm_setting)).getChildCount());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only warns the user. The screen finishes only on a second press.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * True only if a fragment of that class has a view that is actually shown, not just added to
     * the manager. Hidden tabs stay in the manager but do not count.
     */
    static boolean shows(MainActivity main, Class<?> fragment) {
        for (Fragment shown : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(shown) && shown.getView() != null && shown.getView().isShown()) {
                return true;
            }
        }
        return false;
    }
}
