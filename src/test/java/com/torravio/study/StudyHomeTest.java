/*
 * Checks the Study tab's home screen as the local server feeds it. It checks that each of the two
 * day messages appears in turn and that the countdown text matches a day count worked out here.
 * Tapping the countdown and the activity image must start WebViewActivity with the expected
 * extras. One test flags the countdown row so the image opens the mall, and one stops the server
 * so both views hide. Every check waits, because the data reaches the views only after the server
 * answers.
 */
package com.torravio.study;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.activity.MainActivity;
import com.torravio.activity.MallActivity;
import com.torravio.activity.WebViewActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/** Job 9: the Study tab's day messages and exam countdown, with the countdown's links. */
public class StudyHomeTest extends StudyTestCase {

    @Test
    public void dayMessagesScrollAndTheCountdownOpensItsPages() {
        View home = studyTab().findViewById(R.id.fm_formula);
        // The two messages are waited for one after the other, so the test passes only once each
        // has been on screen. It does not matter whether both are shown at once.
        waitFor(() -> texts(home).contains("[每天进步一点点，坚持就是胜利。]"));
        waitFor(() -> texts(home).contains("[记得完成今天的签到哦！]"));
        TextView countdown = (TextView) home.findViewById(R.id.tv_count_down);
        // The count is taken at test time, so the expected text follows the clock. For example,
        // six days before the exam date given here it expects "距离高考还有6天".
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2027, 6, 7));
        // The countdown text is filled only when the server's answer arrives, so a direct assert
        // right after setup could see it empty.
        waitFor(() -> countdown.getText().toString().equals("距离高考还有" + days + "天"));

        countdown.performClick();
        // Only the intent is checked here; the web screen itself is never built.
        Intent web = waitForStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("高考", web.getStringExtra("title"));
        // The URL is built from server.url() because the server may run on any free port.
        assertEquals(server.url() + "h5/spread", web.getStringExtra("url"));

        home.findViewById(R.id.iv_huodong).performClick();
        Intent jump = waitForStartedActivity();
        assertEquals(WebViewActivity.class.getName(), jump.getComponent().getClassName());
        assertEquals("推广活动", jump.getStringExtra("title"));
    }

    @Test
    public void aCountdownThatLeadsToTheMallOpensTheMall() {
        // The seed row is changed before the screen is built, so the tab's first load already
        // reads jumptomall as 1.
        server.store.table("countdown").get(0).put("jumptomall", 1);
        View home = studyTab().findViewById(R.id.fm_formula);
        // Waiting for countdown text makes sure the row has loaded before the image is tapped. A
        // tap before that would not act on the changed row.
        waitFor(() -> ((TextView) home.findViewById(R.id.tv_count_down)).getText().length() > 0);
        home.findViewById(R.id.iv_huodong).performClick();
        assertEquals(MallActivity.class.getName(), startedClass());
    }

    @Test
    public void withoutNetworkTheCountdownIsHidden() {
        // Stopping the server before the screen is built makes every request of the tab fail.
        server.stop();
        MainActivity main = studyTab();
        waitFor(() -> main.findViewById(R.id.tv_count_down).getVisibility() == View.GONE
                && main.findViewById(R.id.iv_huodong).getVisibility() == View.GONE);
    }
}
