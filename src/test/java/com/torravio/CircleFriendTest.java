/*
 * Exercises the Circle tab's friend list against the server's circlefriends table. Following a
 * post's writer adds a friend to a list screen that is still open, removing that friend drops it
 * again, and following the same writer twice is refused. One test holds the first list request
 * open with HeldAnswers, to check that a refresh started in the meantime does not list anyone
 * twice.
 */
package com.torravio;

import static org.junit.Assert.assertEquals;

import com.torravio.activity.CircleFriendActivity;
import com.torravio.activity.LoginActivity;
import com.torravio.activity.MainActivity;
import com.torravio.activity.PostDetailActivity;
import com.torravio.model.bean.CircleFriendBean;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;

import backend.HeldAnswers;

/** Job 23: the friend list, following a post's writer and unfollowing. */
public class CircleFriendTest extends CircleTestCase {

    @Test
    public void followingAWriterAndUnfollowingChangeTheFriendList() {
        logIn("1001");
        MainActivity main = circleTab();
        main.findViewById(R.id.ll_circle_friend).performClick();
        CircleFriendActivity friends = open(CircleFriendActivity.class);
        // User 1001 starts with two friends.
        waitFor(() -> adapter(view(friends)).getCount() == 2);
        assertEquals("小丽", ((CircleFriendBean) adapter(view(friends)).getItem(0)).getNickname());

        PostDetailActivity post = openPost(main, "学习交流", "终于弄懂了一元二次方程");
        tap(view(post), "关注");
        waitForToast("关注成功");
        // The friend list was never reopened, so it must pick up the follow while open; the new
        // friend is listed first.
        waitFor(() -> adapter(view(friends)).getCount() == 3);
        assertEquals("小红", ((CircleFriendBean) adapter(view(friends)).getItem(0)).getNickname());

        row(friends, 0).findViewById(R.id.iv_remove).performClick();
        waitForToast("已取消关注");
        waitFor(() -> adapter(view(friends)).getCount() == 2);
        assertEquals("小丽", ((CircleFriendBean) adapter(view(friends)).getItem(0)).getNickname());
        refusedRefreshEnds(friends.listView, friends, "circlefriend/list");
    }

    @Test
    public void aPullWhileTheListLoadsListsNoFriendTwice() {
        logIn("1001");
        // holdFirst hands back a latch that the test counts down only after starting a second
        // refresh, so the two list requests overlap.
        CountDownLatch first = HeldAnswers.holdFirst(server, "circlefriend/list");
        circleTab().findViewById(R.id.ll_circle_friend).performClick();
        CircleFriendActivity friends = open(CircleFriendActivity.class);
        // setRefreshing(false) starts a refresh without scrolling the header into view, adding a
        // second list request while the first is held.
        friends.listView.setRefreshing(false);
        first.countDown();
        waitFor(() -> adapter(view(friends)).getCount() == 2 && !friends.listView.isRefreshing());
        // After everything has run, the count must still be two, not four from both answers being
        // appended.
        settle();
        assertEquals(2, adapter(view(friends)).getCount());
    }

    @Test
    public void friendsNeedALoginAndAWriterIsFollowedOnce() {
        // Without a login, the friend button leads to the login screen instead of the list.
        MainActivity main = circleTab();
        main.findViewById(R.id.ll_circle_friend).performClick();
        open(LoginActivity.class);

        logIn("1001");
        PostDetailActivity post = openPost(main, "学习交流", "终于弄懂了一元二次方程");
        tap(view(post), "关注");
        waitForToast("关注成功");
        tap(view(post), "关注");
        waitForToast("关注失败");
        // 1001 ends with three rows, the two seeded friends plus one follow, so the second follow
        // stored nothing.
        assertEquals(3, server.store.where("circlefriends", row -> row.getString("uid").equals("1001")).size());
    }
}
