/*
 * Base class for app tests. Before each test it starts a backend server on a free port, points
 * ServerConfig at it, gives PrefsUtils the new Application and makes DownloadFileService bindable.
 * It stops the server after the test. Its static helpers drive the main looper until a condition
 * holds, read views, lists, toasts and started activities, and imitate finger input.
 */
package com.torravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torravio.activity.MainActivity;
import com.torravio.api.ServerConfig;
import com.torravio.down.DownloadFileService;
import com.torravio.util.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Call;

/**
 * Base of the tests: a fresh backend stand-in for each test, which the app reaches through
 * ServerConfig, and ways to let the main thread run until the app has done something.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, so tests never clash over one.
        server = BackendServer.start(0);
        ServerConfig.baseUrl = server.url();
        // A process keeps one Application; each test has a new one, which PrefsUtils must use.
        PrefsUtils.appContext = RuntimeEnvironment.getApplication();
        // Android binds a service by creating it; Robolectric needs to be handed its binder.
        DownloadFileService service = Robolectric.setupService(DownloadFileService.class);
        // Without this, a bindService call for DownloadFileService would never get a binder in
        // Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadFileService.class), service.onBind(null));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs a seeded user in the way LoginCallback stores a login, for tests of other jobs. */
    protected void logIn(String uid) {
        // The token is the user's stored JSON, encrypted the way Call does it.
        JSONObject user = server.store.find("users", "uid", uid);
        PrefsUtils.putString("TOKEN", Call.encrypt(user.toJSONString()));
        PrefsUtils.putString("SP_USER_UID", uid);
        PrefsUtils.putString("SP_USER_NICKNAME", user.getString("nickname"));
        PrefsUtils.putInt("SP_USER_COIN", user.getIntValue("coin"));
    }

    /** Runs the main thread, its clock moving on, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline uses real time, not the looper's clock, which idleFor moves on.
        long end = System.currentTimeMillis() + 10000;
        while (!holds(condition)) {
            if (System.currentTimeMillis() > end) {
                // Evaluated once more outside holds, so an exception from the condition surfaces
                // instead of a bare timeout.
                condition.getAsBoolean();
                fail("timed out waiting");
            }
            // Each round moves the looper clock 100 ms. For example, a message posted with a 500
            // ms delay runs after about five rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The short real sleep gives background threads, such as the server's, time to
                // answer.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Whether the condition holds; a screen still loading may not have the views it reads yet. */
    static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    /** Runs the main thread for half a second, so that answers already on their way arrive. */
    public static void settle() {
        long until = System.currentTimeMillis() + 500;
        // The condition is on real time, so the main looper keeps running for at least half a real
        // second.
        waitFor(() -> System.currentTimeMillis() > until);
    }

    /** Waits for the app to start an activity (a permission request left aside) and returns its intent. */
    public static Intent waitForStartedActivity() {
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            // Drains every queued start, skipping permission requests, and stops at the first
            // other intent. If none comes, waitFor keeps retrying.
            while ((started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(started[0].getAction())) {
                    return true;
                }
            }
            return false;
        });
        return started[0];
    }

    /** The texts of the visible views, in order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // An invisible view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text appears as "[text] ", in depth-first order.
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Opens the main screen's My tab, taps the row and sets up the screen it starts. */
    protected static <T extends Activity> T openFromMyTab(Class<T> screen, int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the My tab.
        main.findViewById(R.id.rl_setting).performClick();
        // Idling lets the fragment switch finish before fm_setting is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.fm_setting).findViewById(row).performClick();
        Intent started = waitForStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Builds the screen from the intent the app actually sent, so the extras it put in are
        // delivered.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The adapter behind a pull-to-refresh list (inside the header and footer it adds). */
    public static ListAdapter rows(PullToRefreshListView list) {
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        // ListView wraps the adapter in a HeaderViewListAdapter once headers or footers are added;
        // the wrapped one holds the data rows.
        return adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The row view the list's adapter makes for the position. */
    public static View row(PullToRefreshListView list, int position) {
        // With no view to recycle, the adapter builds a new row.
        return rows(list).getView(position, null, list.getRefreshableView());
    }

    /** Pulls the screen's list down, as a finger does, while the backend refuses the path: the refresh ends all the same. */
    protected void refusedRefreshEnds(PullToRefreshListView list, PullToRefreshBase.OnRefreshListener2<ListView> screen, String path) {
        server.route(path, call -> {
            throw new BackendServer.Refusal(500, "服务器忙");
        });
        // Counted before the pull, so the wait below looks for a new call only.
        int calls = Collections.frequency(server.calls, path);
        list.setRefreshing(false);
        // Calls the screen's pull-down handler directly.
        screen.onPullDownToRefresh(list);
        waitFor(() -> Collections.frequency(server.calls, path) > calls);
        // The list must leave the refreshing state even though the call failed.
        waitFor(() -> !list.isRefreshing());
    }

    /** Drags the seek bar's thumb through the positions, as a finger does, and lets go at the last. */
    public static void drag(SeekBar bar, int... positions) {
        long time = SystemClock.uptimeMillis();
        // Track length inside the padding.
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        for (int i = 0; i < positions.length; i++) {
            // For example, a track 1000 wide, left padding 20, max 100 and position 30 gives x =
            // 320.
            float x = bar.getPaddingLeft() + width * positions[i] / bar.getMax();
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, bar.getHeight() / 2f, 0));
            if (i == positions.length - 1) {
                // Lets go at the last position. With no positions, nothing is sent.
                bar.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
            }
        }
    }

    /** The text of the latest toast (the app's toasts show it in their own view). */
    public static String toast() {
        Toast latest = ShadowToast.getLatestToast();
        // Reads the standard message view inside the toast's view. No toast gives "".
        return latest == null ? "" : ((TextView) latest.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
