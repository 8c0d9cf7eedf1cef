/*
 * Tests the Discover tab: the banner pager, finds that open a board of items, and the web page
 * screen that steps through a board with previous, next and a seek bar. It also covers pulled
 * refreshes of the finds, board paging and the no-network panel. Unlike the Circle tests, open()
 * builds each screen straight from the next started intent, so it must directly follow the click
 * that started that screen. Views are found by visible text and clicked at the innermost view with
 * a listener, and pulls are made from raw touch events.
 */
package com.torravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torravio.activity.FindSubActivity;
import com.torravio.activity.MainActivity;
import com.torravio.activity.WebFindActivity;
import com.torravio.fragment.DiscoverFragment;
import com.torravio.model.bean.FindSubBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** Job 26: the Discover tab's banners and finds, a find's board and the pages of a board. */
@Config(qualifiers = "w360dp-h1280dp")
public class DiscoverTest extends AppTestCase {

    @Test
    public void aFindOpensItsBoardWhosePagesMoveThroughTheList() {
        View tab = openDiscoverTab();
        ViewPager banners = (ViewPager) tab.findViewById(R.id.viewpager);
        // The wait passes only once the pager's current item becomes 1 without any touch.
        waitFor(() -> banners.getCurrentItem() == 1);

        tap(tab, "学习方法");
        FindSubActivity board = open(FindSubActivity.class);
        waitFor(() -> texts(board.listView).contains("错题本的正确用法"));
        // The board screen's title is the name of the find that opened it.
        assertEquals("学习方法", title(board));

        tap(board.listView, "错题本的正确用法");
        WebFindActivity page = open(WebFindActivity.class);
        TextView progress = (TextView) page.findViewById(R.id.progress_txv);
        // The third of five items loads first; its page url and the progress text 3/5 agree.
        waitFor(() -> "3/5".contentEquals(progress.getText()));
        assertEquals(server.url() + "h5/method3", loaded(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_bottom).getVisibility());

        ((SeekBar) page.findViewById(R.id.seek_progress)).setProgress(0);
        // Moving the seek bar to 0 loads item 1 and disables the previous button, since nothing
        // comes before it.
        waitFor(() -> !page.findViewById(R.id.btn_pre).isEnabled());
        assertEquals(server.url() + "h5/method1", loaded(page));
        assertEquals("高效记忆的五个技巧", title(page));

        // Counts the find/offset requests so far, to show afterwards that next added none.
        int offsets = Collections.frequency(server.calls, "find/offset");
        page.findViewById(R.id.btn_next).performClick();
        // Next moves from 1/5 to 2/5 and enables previous again.
        waitFor(() -> "2/5".contentEquals(progress.getText()) && page.findViewById(R.id.btn_pre).isEnabled());
        assertEquals(server.url() + "h5/method2", loaded(page));
        assertEquals("怎样做好课堂笔记", title(page));

        // Next moved the bar to the item shown and asked for nothing more; a drag asks for the
        // item where the thumb is let go.
        settle();
        assertEquals(offsets, Collections.frequency(server.calls, "find/offset"));
        // The drag passes progress 2, 3 and 4; progress is zero-based (0 gave 1/5), so the release
        // at 4 gives 5/5 with next disabled.
        drag((SeekBar) page.findViewById(R.id.seek_progress), 2, 3, 4);
        waitFor(() -> "5/5".contentEquals(progress.getText()) && !page.findViewById(R.id.btn_next).isEnabled());
        assertEquals(server.url() + "h5/method5", loaded(page));
    }

    @Test
    public void aFindWithItsOwnAddressOpensThatPageAlone() {
        tap(openDiscoverTab(), "名校风采");
        WebFindActivity page = open(WebFindActivity.class);
        // A find with its own address loads that page directly, with no previous/next request and
        // no bottom bar.
        assertEquals(server.url() + "h5/famous", loaded(page));
        assertEquals("名校风采", title(page));
        assertFalse(server.calls.contains("find/prenext"));
        assertEquals(View.GONE, page.findViewById(R.id.rl_bottom).getVisibility());
    }

    @Test
    public void pullingTheFindsReloadsThemAndOfflineKeepsTheLastAnswer() {
        logIn("1001");
        View tab = openDiscoverTab();
        PullToRefreshListView list = (PullToRefreshListView) tab.findViewById(R.id.pullToRefresh);
        // The tab requested find/list once on opening, and this pull makes the second request.
        pull(list, 1);
        waitFor(() -> !list.isRefreshing());
        assertEquals(2, Collections.frequency(server.calls, "find/list"));
        assertEquals(4, count(list));

        server.stop();
        // With the server stopped, the refresh keeps the four finds from the last answer and does
        // not show the no-network panel.
        pull(list, 1);
        waitFor(() -> !list.isRefreshing());
        assertEquals(4, count(list));
        assertEquals(View.GONE, tab.findViewById(R.id.ll_no_net).getVisibility());
    }

    @Test
    public void aBoardPagesToItsLastPage() {
        View tab = openDiscoverTab();
        tap(tab, "考试攻略");
        FindSubActivity board = open(FindSubActivity.class);
        // The board shows 15 items first; a pull-up (direction -1) loads 20 and ends the paging.
        waitFor(() -> count(board.listView) == 15);
        assertEquals(Mode.BOTH, board.listView.getMode());

        pull(board.listView, -1);
        waitFor(() -> count(board.listView) == 20);
        assertEquals(Mode.PULL_FROM_START, board.listView.getMode());
        // Position 19 is the twentieth and last item, from the second page.
        assertEquals("2020年中考化学真题解析", ((FindSubBean) adapter(board.listView).getItem(19)).getFind_name());
        refusedRefreshEnds(board.listView, board, "find/sublist");
        // The Discover fragment is found by its container id so its own refused refresh can be
        // checked too.
        DiscoverFragment discover = (DiscoverFragment) ((MainActivity) tab.getContext()).getSupportFragmentManager().findFragmentById(R.id.fm_animation);
        refusedRefreshEnds((PullToRefreshListView) tab.findViewById(R.id.pullToRefresh), discover, "find/list");
    }

    @Test
    public void aBoardInABoardOpensItsOwnListAndOfflineShowsTheNoNetworkPanel() {
        tap(openDiscoverTab(), "趣味科学");
        FindSubActivity board = open(FindSubActivity.class);
        waitFor(() -> texts(board.listView).contains("化学魔术"));

        tap(board.listView, "物理实验");
        Intent inner = waitForStartedActivity();
        // Tapping a sub-board starts another FindSubActivity whose type id extra is 301.
        assertEquals(301, inner.getIntExtra("CURRENT_TYPE_ID", 0));
        // Stopping the server before building the screen makes its first load fail, so the
        // no-network panel shows and the list stays empty.
        server.stop();
        FindSubActivity offline = Robolectric.buildActivity(FindSubActivity.class, inner).setup().visible().get();
        waitFor(() -> offline.findViewById(R.id.ll_no_net).getVisibility() == View.VISIBLE);
        // The title still shows while offline, so it does not come from the failed load.
        assertEquals("物理实验", title(offline));
        assertEquals(0, count(offline.listView));
    }

    static View openDiscoverTab() {
        // Clicking the animation tab button shows the Discover fragment in fm_animation; the
        // method returns once a find name is shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.rl_animation).performClick();
        View tab = main.findViewById(R.id.fm_animation);
        waitFor(() -> texts(tab).contains("学习方法"));
        return tab;
    }

    /** Builds the activity the app has just started, from the intent it started it with. */
    static <T extends android.app.Activity> T open(Class<T> type) {
        // Takes only the next started intent and asserts its class, so any other start in between
        // fails the test instead of being skipped.
        Intent intent = waitForStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** Clicks the innermost clickable view that shows the text. */
    static void tap(View root, String text) {
        // clickable() looks at children before the view itself, so the deepest view with a
        // listener whose texts contain the text wins, for example a row rather than its list.
        View target = clickable(root, text);
        assertTrue("nothing to tap shows " + text, target != null);
        target.performClick();
    }

    static View clickable(View view, String text) {
        // Views that are not VISIBLE are skipped with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // texts(view) covers the view's whole subtree, so a clickable row matches text held in any
        // of its children.
        return view.hasOnClickListeners() && texts(view).contains(text) ? view : null;
    }

    /** Drags the list down (1) or up (-1) far enough to let go into a refresh. */
    static void pull(PullToRefreshListView list, int direction) {
        // Every touch starts at the centre of the list.
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The moves are 40, 80 and 800 pixels from the start point times direction, so 1 drags
        // down and -1 drags up; all events share one timestamp, and the finger lifts at the
        // farthest point.
        for (int step : new int[] {40, 80, 800}) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y + direction * step, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y + direction * 800, 0));
    }

    static ListAdapter adapter(PullToRefreshListView list) {
        ListAdapter adapter = list.getRefreshableView().getAdapter();
        // Unwraps the header adapter, so counts and positions cover the app's items only.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    static int count(PullToRefreshListView list) {
        return adapter(list).getCount();
    }

    static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    static String loaded(android.app.Activity activity) {
        // Robolectric's WebView shadow reports the url last loaded into the screen's web view.
        return shadowOf((WebView) activity.findViewById(R.id.baseweb_webview)).getLastLoadedUrl();
    }
}
