/*
 * Opens SignInActivity from the Study tab's scrolling text and checks its list. Pages hold 10
 * rows, a posted sign-in is listed first with today's date, and a second sign-in on the same day
 * is refused. signIn taps the title bar's right button, waits for the input dialog and submits the
 * text. Paging loads a second page of 10, then an empty one that shows a toast and turns pull-up
 * off.
 */
package com.torravio.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torravio.R;
import com.torravio.activity.LoginActivity;
import com.torravio.activity.SignInActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Job 14: the daily sign-in, opened from the Study tab's day messages, and its list. */
public class SignInTest extends StudyTestCase {

    static void signIn(SignInActivity screen, String text) {
        screen.findViewById(R.id.tv_right).performClick();
        // The dialog may appear after the click returns, so it is read only once showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(text);
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
    }

    @Test
    public void aSignInIsPostedAndListedFirst() {
        logIn("1001");
        studyTab().findViewById(R.id.vs_scroll_text).performClick();
        SignInActivity screen = open(SignInActivity.class);
        PullToRefreshListView list = list(screen);
        waitFor(() -> rowCount(list) == 10);
        assertEquals("[+5学习币] [完成了一套模拟卷(小红)] [2025-10-20] ", texts(row(list, 0)));

        signIn(screen, "今天背完了乘法口诀");
        waitForToast("签到成功！");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The list still holds 10 rows after the refresh, now with the new sign-in on top.
        waitFor(() -> rowCount(list) == 10 && texts(row(list, 0)).equals("[+5学习币] [今天背完了乘法口诀(小明)] [" + today + "] "));
        // The sign-in adds the 5 coins shown on its row, so a total of 120 becomes 125.
        assertEquals(125, server.store.find("users", "uid", "1001").getIntValue("coin"));

        signIn(screen, "再签一次");
        waitForToast("今天已经签到过了，明天再来吧！");
        // 21 is the 20 rows the list pages through plus the one added above, so the refused try
        // added none.
        assertEquals(21, server.store.table("signs").size());
        refusedRefreshEnds(list, screen, "sign/list");
    }

    @Test
    public void pagingToTheEndSaysThereIsNoMore() {
        studyTab().findViewById(R.id.vs_scroll_text).performClick();
        SignInActivity screen = open(SignInActivity.class);
        PullToRefreshListView list = list(screen);
        waitFor(() -> rowCount(list) == 10);
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());
        screen.onPullUpToRefresh(list);
        waitFor(() -> rowCount(list) == 20);
        screen.onPullUpToRefresh(list);
        waitForToast("没有更多数据了!");
        assertEquals(20, rowCount(list));
        // With no more data, the mode drops to pull-from-start, so pulling up no longer loads
        // pages.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());

        // Signing in needs a login.
        screen.findViewById(R.id.tv_right).performClick();
        // Without login the right button starts LoginActivity instead of showing the dialog.
        assertEquals(LoginActivity.class.getName(), startedClass());
        assertFalse(server.calls.contains("sign/add"));
    }
}
