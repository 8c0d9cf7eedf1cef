/*
 * Helpers shared by the Study tab tests. They build MainActivity for a returning user, turn the
 * next intent the app starts into a running screen of an expected class, and read list rows and
 * toasts from the views. studyTab() builds a new main screen on every call, while host() keeps one
 * per test instance for tests that start screens through the app's own static launch methods. The
 * waiting comes from waitFor and waitForStartedActivity, because the app loads its data
 * asynchronously.
 */
package com.torravio.study;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torravio.AppTestCase;
import com.torravio.R;
import com.torravio.activity.MainActivity;
import com.torravio.common.ApplicationCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the Study tab's tests: the main screen on its Study tab, the screens it opens, and the
 * rows of their pull-to-refresh lists.
 */
public abstract class StudyTestCase extends AppTestCase {

    /** The main screen as a returning user sees it, on its first tab (Study). */
    protected MainActivity studyTab() {
        // The cache flag is set before the activity is built, so it is already in place while
        // setup() runs the activity's creation.
        ApplicationCache.getInstance().markNotFirstVisit();
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // window so its views can be clicked.
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    /**
     * JUnit makes a new instance for each test method, so this screen is never shared between
     * tests.
     */
    private MainActivity host;

    /** The main screen of this test, from which the app's own start methods open other screens. */
    protected MainActivity host() {
        if (host == null) {
            host = studyTab();
        }
        return host;
    }

    /** Waits for the app to start an activity of the class and brings it up. */
    protected static <T extends Activity> T open(Class<T> type) {
        Intent intent = waitForStartedActivity();
        // A wrong class fails with both names rather than building the wrong screen. The intent
        // has been taken from the queue either way.
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        // The activity is built from the started intent itself, so it receives the app's extras.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    protected static int rowCount(PullToRefreshListView list) {
        Adapter adapter = rows(list);
        // A null adapter counts as zero rows, so waitFor conditions can poll before the list has
        // anything to show.
        return adapter == null ? 0 : adapter.getCount();
    }

    /** The texts of all rows, in order. */
    protected static String rowTexts(PullToRefreshListView list) {
        StringBuilder out = new StringBuilder();
        // rowCount is read again on each pass. If rows arrive while the loop runs, the text can
        // cover more rows than when it began.
        for (int i = 0; i < rowCount(list); i++) {
            out.append(texts(row(list, i)));
        }
        return out.toString();
    }

    protected static PullToRefreshListView list(Activity activity) {
        return (PullToRefreshListView) activity.findViewById(R.id.pullToRefresh);
    }

    /** Waits for a toast of the text (the app's toasts have their own view, see ToastUtils). */
    protected static void waitForToast(String text) {
        waitFor(() -> {
            for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
                // Only toasts with their own view are checked; a toast without one is skipped.
                if (toast.getView() != null && texts(toast.getView()).contains("[" + text + "]")) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The class of the next screen the app starts. */
    protected static String startedClass() {
        // This takes the next started intent, so a later waitForStartedActivity sees only screens
        // started after it.
        return waitForStartedActivity().getComponent().getClassName();
    }
}
