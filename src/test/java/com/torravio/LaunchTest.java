package com.torravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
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

/** Job 1: the splash, the introduction on a first visit, the main screen and its five tabs. */
public class LaunchTest extends AppTestCase {

    @Test
    public void firstVisitGoesThroughTheIntroduction() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("V1.0.0", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
        Intent next = waitForStartedActivity();
        assertTrue(server.calls.contains("update/latest"));
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterVisitOpensTheMainScreenWhoseTabsShowWhatTheyLoad() {
        ApplicationCache.getInstance().markNotFirstVisit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = waitForStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        waitFor(() -> texts(main.findViewById(R.id.fm_formula)).contains("距离高考还有"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fm_formula) instanceof StudyFragment);

        main.findViewById(R.id.rl_statistics).performClick();
        waitFor(() -> texts(main.findViewById(R.id.fm_statistics)).contains("初中数学"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fm_statistics) instanceof StatisticsFragment);

        main.findViewById(R.id.rl_note).performClick();
        waitFor(() -> texts(main.findViewById(R.id.fm_note)).contains("学习交流"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fm_note) instanceof CircleFragment);

        main.findViewById(R.id.rl_animation).performClick();
        waitFor(() -> texts(main.findViewById(R.id.fm_animation)).contains("学习方法"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fm_animation) instanceof DiscoverFragment);

        main.findViewById(R.id.rl_setting).performClick();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fm_setting) instanceof MyFragment);
    }

    @Test
    public void withoutNetworkTheTabsShowTheirNoNetworkState() {
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View countdown = main.findViewById(R.id.tv_count_down);
        waitFor(() -> countdown.getVisibility() == View.GONE);
        main.findViewById(R.id.rl_statistics).performClick();
        waitFor(() -> main.findViewById(R.id.fm_statistics).findViewById(R.id.ll_no_net).getVisibility() == View.VISIBLE);
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
