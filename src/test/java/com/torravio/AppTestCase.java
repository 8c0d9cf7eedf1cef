package com.torravio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torravio.api.ServerConfig;
import com.torravio.down.DownloadFileService;
import com.torravio.util.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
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
        server = BackendServer.start(0);
        ServerConfig.baseUrl = server.url();
        // Android binds a service by creating it; Robolectric needs to be handed its binder.
        DownloadFileService service = Robolectric.setupService(DownloadFileService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadFileService.class), service.onBind(null));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs a seeded user in the way LoginCallback stores a login, for tests of other jobs. */
    protected void logIn(String uid) {
        JSONObject user = server.store.find("users", "uid", uid);
        PrefsUtils.putString2("TOKEN", Call.encrypt(user.toJSONString()));
        PrefsUtils.putString2("SP_USER_UID", uid);
        PrefsUtils.putString2("SP_USER_NICKNAME", user.getString("nickname"));
        PrefsUtils.putInt2("SP_USER_COIN", user.getIntValue("coin"));
    }

    /** Runs the main thread, its clock moving on, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the app to start an activity and returns its intent. */
    public static Intent waitForStartedActivity() {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The texts of the visible views, in order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** PrefsUtils keeps the context it saw first; each test's new application brings empty preferences. */
    @Before
    public void freshPreferences() {
        PrefsUtils.appContext = RuntimeEnvironment.getApplication();
    }
}
