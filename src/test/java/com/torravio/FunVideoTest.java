/*
 * Checks the good-video screen: its category tabs, the first category's video list, and what
 * happens on a tap. A tap must start a view intent for the video file and raise the video's play
 * count on the server by one. The test also covers paging in more rows, switching to another
 * category, and the no-network panel shown when the server is down. page reads fragments from the
 * pager's adapter by index.
 */
package com.torravio;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torravio.activity.FunVideoActivity;
import com.torravio.fragment.FunVideoFragment;
import com.torravio.model.bean.FunVideoBean;

import org.junit.Test;

/** Job 24: good videos by category; opening one plays it and counts the view. */
public class FunVideoTest extends CircleTestCase {

    /**
     * Asks the pager's FragmentPagerAdapter for the fragment at index. Index 0 is the first
     * category and index 1 the second.
     */
    static FunVideoFragment page(FunVideoActivity videos, int index) {
        return (FunVideoFragment) ((FragmentPagerAdapter) ((ViewPager) videos.findViewById(R.id.pager)).getAdapter()).getItem(index);
    }

    @Test
    public void videosOfACategoryArePlayedAndTheirViewsCounted() {
        circleTab().findViewById(R.id.ll_good_video).performClick();
        FunVideoActivity videos = open(FunVideoActivity.class);
        waitFor(() -> texts(videos.findViewById(R.id.hsv_content)).equals("[数学趣谈] [科学实验] [英语动画] "));
        FunVideoFragment maths = page(videos, 0);
        // The first page holds 15 videos. A pull-up later brings the total to 18, so the second
        // page adds 3.
        waitFor(() -> adapter(maths.getView()).getCount() == 15);
        FunVideoBean first = (FunVideoBean) adapter(maths.getView()).getItem(0);
        assertEquals("古代的算筹", first.getTitle());

        tap(maths.getView(), "古代的算筹");
        Intent play = waitForStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(server.url() + "file/funvideo-1.mp4", play.getDataString());
        // play is held as a string and is parsed here. The server's stored count must become that
        // value plus one once the video is opened.
        waitFor(() -> server.store.find("funvideos", "id", first.getId()).getIntValue("play") == Integer.parseInt(first.getPlay()) + 1);

        maths.onPullUpToRefresh(maths.listView);
        waitFor(() -> adapter(maths.getView()).getCount() == 18);
        tap(videos.findViewById(R.id.hsv_content), "科学实验");
        // The second category's fragment may not have a view yet, so the wait checks for one
        // before counting its 3 rows.
        waitFor(() -> page(videos, 1).getView() != null && adapter(page(videos, 1).getView()).getCount() == 3);
        refusedRefreshEnds(page(videos, 1).listView, page(videos, 1), "funvideo/list");
    }

    @Test
    public void withoutTheNetworkTheScreenSaysSo() {
        View tab = circleTab().findViewById(R.id.ll_good_video);
        // The tab view is fetched before the server stops. Only the screen opened after that meets
        // the network failure.
        server.stop();
        tab.performClick();
        FunVideoActivity videos = open(FunVideoActivity.class);
        waitFor(() -> videos.findViewById(R.id.ll_no_net).getVisibility() == View.VISIBLE);
    }
}
