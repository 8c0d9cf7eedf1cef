/*
 * Checks the Statistics tab's material pages. The top indicator switches between the video,
 * knowledge point, paper and courseware lists, and a pop-up chooses a level and a subject that
 * every page then loads with. The helpers share the main field set by openTab. page finds the
 * visible list fragment, and count reads its row count, returning 0 until the list exists. select
 * drives the pop-up by its labels, and the tests compare list texts and counts after each choice.
 */
package com.torravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.torravio.activity.LoginActivity;
import com.torravio.activity.MainActivity;
import com.torravio.activity.WebViewActivity;
import com.torravio.fragment.VideoFragment;
import com.torravio.base.BaseListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 17: the Statistics tab's material pages (video grid and the other material types), its
 * top indicator and the level and subject selection pop-up.
 */
public class MaterialsTest extends AppTestCase {

    /**
     * Set by openTab. Every other helper reads it, so openTab must run first in each test.
     */
    MainActivity main;

    /** Opens the Statistics tab and waits for its first page, the videos. */
    void openTab() {
        // visible() attaches the screen's views, so the pager's fragments create their views.
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.rl_statistics).performClick();
        waitFor(() -> count() > 1);
    }

    /** The pager's current page (null before the tab has made it). */
    BaseListFragment page() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The pager marks its current page with the user visible hint. The first visible list
            // fragment found is the current page.
            if (fragment instanceof BaseListFragment && fragment.getUserVisibleHint()) {
                return (BaseListFragment) fragment;
            }
        }
        return null;
    }

    /** Opens the pop-up, taps the level and the subject by their labels, then OK. */
    void select(String level, String subject) {
        tab(R.id.tv_left).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The pop-up must open on the tap and close on OK. A choice that leaves it open fails
        // here.
        assertTrue(popup.isShowing());
        tap((GridView) popup.getContentView().findViewById(R.id.gridview), level);
        tap((GridView) popup.getContentView().findViewById(R.id.gridview2), subject);
        popup.getContentView().findViewById(R.id.btn_ok).performClick();
        assertFalse(popup.isShowing());
    }

    static void tap(GridView grid, String label) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (label.equals(grid.getAdapter().getItem(i))) {
                // Clicks the item whose adapter value equals label, passing its position as both
                // position and id. A missing label fails the test with the label in the message.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return;
            }
        }
        throw new AssertionError(label + " not offered");
    }

    int count() {
        // Returns 0 when the page, its list or its adapter is not there yet, so waits can poll it
        // before the page is made.
        return page() == null || page().listView == null || rows(page().listView) == null ? 0 : rows(page().listView).getCount();
    }

    /** A view of the Statistics tab. */
    View tab(int id) {
        return main.findViewById(R.id.fm_statistics).findViewById(id);
    }

    String pageTexts() {
        return texts(page().getView());
    }

    @Test
    public void theListsShowWhatTheSelectionAsksFor() {
        openTab();
        assertEquals("[视频] [知识点] [试卷] [课件] ", texts(tab(R.id.top_indicator)));
        assertTrue(pageTexts().contains("初中数学：一元一次方程"));
        assertEquals("[全部] ", texts(tab(R.id.tv_left)));

        ViewGroup indicator = (ViewGroup) tab(R.id.top_indicator);
        indicator.getChildAt(1).performClick();
        waitFor(() -> pageTexts().contains("小学语文：汉语拼音"));
        // Unfiltered, the knowledge point page holds five entries.
        assertEquals(5, count());

        select("初中", "数学");
        assertEquals("[初中数学] ", texts(tab(R.id.tv_left)));
        waitFor(() -> !pageTexts().contains("汉语拼音") && pageTexts().contains("初中数学：勾股定理"));
        // The level and subject choice narrows the knowledge points to one.
        assertEquals(1, count());

        // The video page reloaded with the same selection.
        indicator.getChildAt(0).performClick();
        waitFor(() -> count() == 1);
        assertTrue(pageTexts().contains("初中数学：一元一次方程"));

        // A knowledge point opens as a web page.
        indicator.getChildAt(1).performClick();
        // Tapping the first knowledge point starts WebViewActivity with the point's h5 page as its
        // url extra.
        row(page().listView, 0).findViewById(R.id.rl_item).performClick();
        Intent web = waitForStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "h5/kp-pythagoras", web.getStringExtra("url"));

        indicator.getChildAt(0).performClick();
        // The current page here is the video page, which is why page() is cast to VideoFragment.
        refusedRefreshEnds(page().listView, (VideoFragment) page(), "material/list");
    }

    @Test
    public void anEmptySelectionShowsNoDataAndNoNetworkShowsTheNetworkPanel() {
        openTab();
        // The primary level offers only its four subjects.
        tab(R.id.tv_left).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap((GridView) popup.getContentView().findViewById(R.id.gridview), "小学");
        // The primary level offers only four subjects in the second grid.
        assertEquals(4, ((GridView) popup.getContentView().findViewById(R.id.gridview2)).getAdapter().getCount());
        popup.dismiss();
        // Closed without OK, it opens again on the stored selection, which offers every subject.
        tab(R.id.tv_left).performClick();
        // Reopened after a dismiss, the second grid lists every entry of the course2 array again.
        assertEquals(main.getResources().getStringArray(R.array.course2).length,
                ((GridView) popup.getContentView().findViewById(R.id.gridview2)).getAdapter().getCount());
        popup.dismiss();

        select("高中", "历史");
        // A choice with no materials shows the no-data panel and leaves zero rows.
        waitFor(() -> page().getView().findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, count());

        server.stop();
        select("高中", "政治");
        waitFor(() -> page().getView().findViewById(R.id.ll_no_net).getVisibility() == View.VISIBLE);
        // With the server stopped, only the no-network panel shows. The no-data panel stays
        // hidden.
        assertEquals(View.GONE, page().getView().findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void aPaperIsDownloadedOnlyAfterLoggingIn() {
        openTab();
        ViewGroup indicator = (ViewGroup) tab(R.id.top_indicator);
        indicator.getChildAt(2).performClick();
        waitFor(() -> pageTexts().contains("小学数学：期末测试卷"));
        row(page().listView, 0).findViewById(R.id.rl_item).performClick();
        // Tapping a paper without a login shows a toast and opens LoginActivity instead of
        // starting a download.
        assertEquals("请登录，登陆后免费下载!", toast());
        assertEquals(LoginActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
    }
}
