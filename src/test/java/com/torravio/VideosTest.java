package com.torravio;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.torravio.activity.MainActivity;
import com.torravio.activity.VideoListActivity;
import com.torravio.fragment.VideoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 19: a video plays in the player; a video series opens its list, whose videos play. */
public class VideosTest extends AppTestCase {

    @Test
    public void aSeriesOpensItsVideosAndAVideoPlaysInThePlayer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.rl_statistics).performClick();
        // A one-element array lets the waitFor lambda keep the fragment it finds, since a lambda
        // can't assign a local. A fragment counts only once its listView exists.
        VideoFragment[] grid = new VideoFragment[1];
        waitFor(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof VideoFragment && ((VideoFragment) fragment).listView != null) {
                    grid[0] = (VideoFragment) fragment;
                }
            }
            return grid[0] != null && rows(grid[0].listView).getCount() > 0;
        });
        View row = row(grid[0].listView, 0);
        // One grid row holds two cards, a single video on the left and a series on the right, and
        // the two taps below rely on that layout.
        assertEquals("[初 中] [单视频] [初中数学：一元一次方程] [小 学] [系列] [小学语文：古诗词朗读] ", texts(row));

        row.findViewById(R.id.rl_left).performClick();
        assertPlays(server.url() + "file/math-equation.mp4");

        row.findViewById(R.id.rl_right).performClick();
        Intent started = waitForStartedActivity();
        assertEquals(VideoListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("小学语文：古诗词朗读", started.getStringExtra("TITLE"));
        VideoListActivity series = Robolectric.buildActivity(VideoListActivity.class, started).setup().visible().get();
        waitFor(() -> rows(series.listView).getCount() == 15);
        // Calling the pull-up handler directly loads the next page, so 15 then 17 rows means the
        // second page adds 2.
        series.onPullUpToRefresh(series.listView);
        waitFor(() -> rows(series.listView).getCount() == 17);

        View first = row(series.listView, 0);
        assertEquals("[第1课 静夜思] ", texts(first));
        first.findViewById(R.id.rl_content).performClick();
        assertPlays(server.url() + "file/series2-1.mp4");

        // The last one has neither a video nor a page yet.
        row(series.listView, 16).findViewById(R.id.rl_content).performClick();
        assertEquals("抱歉，暂时无法播放!", toast());
    }

    /**
     * address must equal the intent's data string exactly, so callers build it from server.url()
     * plus the file path.
     */
    static void assertPlays(String address) {
        Intent play = waitForStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(address, play.getDataString());
        assertEquals("video/*", play.getType());
    }
}
