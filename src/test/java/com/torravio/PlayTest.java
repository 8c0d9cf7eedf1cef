/*
 * Walks the Play screen reached from the Discover tab. Its page entries open WebViewActivity with
 * a title and an address, the web view's progress bar follows the chrome client's progress, and
 * the study websites list opens its sites the same way. The second test removes the active network
 * through the ConnectivityManager shadow, showing that a page waits behind a no-network panel
 * until it is tapped with the network back. Tapping, opening and reading titles and loaded
 * addresses all go through DiscoverTest's helpers.
 */
package com.torravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.torravio.activity.PlayActivity;
import com.torravio.activity.StudyWebsiteActivity;
import com.torravio.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Job 27: Play and its entries, the study websites and the web pages. */
public class PlayTest extends AppTestCase {

    @Test
    public void playOpensItsPagesAndTheStudyWebsites() {
        DiscoverTest.tap(DiscoverTest.openDiscoverTab(), "玩一玩");
        PlayActivity play = DiscoverTest.open(PlayActivity.class);
        assertEquals("玩一玩", DiscoverTest.title(play));

        play.findViewById(R.id.rl_map).performClick();
        WebViewActivity map = DiscoverTest.open(WebViewActivity.class);
        assertEquals("在线地图", DiscoverTest.title(map));
        WebView webView = (WebView) map.findViewById(R.id.baseweb_webview);
        assertEquals("https://map.baidu.com/", shadowOf(webView).getLastLoadedUrl());
        // The progress bar is the web view's first child. Progress below 100 keeps it visible with
        // that value, and 100 hides it.
        ProgressBar bar = (ProgressBar) ((ViewGroup) webView).getChildAt(0);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(40, bar.getProgress());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // This entry starts no screen; the check is that the ll_1 panel is hidden afterwards.
        play.findViewById(R.id.rl_fishing_play).performClick();
        assertEquals(View.GONE, play.findViewById(R.id.ll_1).getVisibility());
        play.findViewById(R.id.rl_website).performClick();
        StudyWebsiteActivity websites = DiscoverTest.open(StudyWebsiteActivity.class);
        // The second website row opens its site in the same web view screen, with that site's
        // title.
        websites.findViewById(R.id.ll_website_2).performClick();
        WebViewActivity site = DiscoverTest.open(WebViewActivity.class);
        assertEquals("学科网", DiscoverTest.title(site));
        assertEquals("https://www.zxxk.com/", DiscoverTest.loaded(site));
    }

    @Test
    public void offlineAPageWaitsForATapToLoad() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be put back before the retry tap.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
        play.findViewById(R.id.rl_weather).performClick();
        WebViewActivity weather = DiscoverTest.open(WebViewActivity.class);
        assertEquals(View.VISIBLE, weather.findViewById(R.id.ll_no_net).getVisibility());
        // Nothing is loaded while offline.
        assertNull(DiscoverTest.loaded(weather));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network restored, tapping the panel hides it and loads the page.
        weather.findViewById(R.id.ll_no_net).performClick();
        assertEquals(View.GONE, weather.findViewById(R.id.ll_no_net).getVisibility());
        assertEquals("http://www.weather.com.cn/", DiscoverTest.loaded(weather));
    }
}
