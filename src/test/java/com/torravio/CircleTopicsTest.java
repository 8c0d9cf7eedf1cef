/*
 * Tests a Circle category's topic list. It covers publishing a post with two picked images and
 * reading them back from the server, the board counts on a rebuilt main screen, and liking a post.
 * It also covers the refusals for a missing login, blank text or a stopped server, and the list's
 * paging. openCategory() taps the category name on a fresh main screen and returns the topic list
 * once it has rows.
 */
package com.torravio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.horizontal.HorizontalListView;
import com.torravio.activity.CircleCategoryActivity;
import com.torravio.activity.LoginActivity;
import com.torravio.activity.PostDetailActivity;
import com.torravio.activity.PublishPostActivity;
import com.torravio.model.bean.CircleThemeBean;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** Job 20: a category's topics, publishing a post with images, liking it. */
public class CircleTopicsTest extends CircleTestCase {

    CircleCategoryActivity openCategory(String name) {
        tap(circleTab().findViewById(R.id.fm_note), name);
        CircleCategoryActivity topics = open(CircleCategoryActivity.class);
        waitFor(() -> adapter(view(topics)).getCount() > 0);
        return topics;
    }

    @Test
    public void aPostWithImagesJoinsItsTopicAndIsLiked() throws Exception {
        logIn("1001");
        CircleCategoryActivity topics = openCategory("学习交流");
        topics.findViewById(R.id.tv_right).performClick();
        PublishPostActivity publish = open(PublishPostActivity.class);
        type(publish, R.id.et_content, "周末去科技馆，看到了恐龙化石");
        publish.findViewById(R.id.iv_photo_select).performClick();
        // Each image needs its own photo-button click first, because pickImage answers only the
        // next request.
        File first = pickImage(publish, "fossil.png");
        publish.findViewById(R.id.iv_photo_select).performClick();
        pickImage(publish, "museum.png");
        publish.findViewById(R.id.tv_right).performClick();
        waitFor(publish::isFinishing);
        assertEquals("发表成功", toast());

        waitFor(() -> texts(view(topics)).contains("周末去科技馆"));
        // Position 1 holds the new post; its urls field lists the uploaded images separated by
        // semicolons, and the first url must serve exactly the bytes of the first picked file.
        String[] urls = ((CircleThemeBean) adapter(view(topics)).getItem(1)).getUrls().split(";");
        assertEquals(2, urls.length);
        assertArrayEquals(Files.readAllBytes(first.toPath()), get(urls[0]));

        // The main screen closed and opened again counts the board's new theme; some boards, not all, are hot.
        screens.remove(0).pause().stop().destroy();
        ListView boards = ((PullToRefreshListView) circleTab().findViewById(R.id.fm_note).findViewById(R.id.pullToRefresh)).getRefreshableView();
        // Skipping the header views makes this child the first board row.
        View firstRow = boards.getChildAt(boards.getHeaderViewsCount());
        // texts() renders each text as [text] followed by a space, so [+1] is the one new theme
        // counted on this board.
        assertEquals("[+1] ", texts(firstRow.findViewById(R.id.tv_hot_count_left)));
        assertEquals("", texts(firstRow.findViewById(R.id.tv_hot_count_right)));
        assertEquals(View.VISIBLE, firstRow.findViewById(R.id.iv_hot_left).getVisibility());
        assertEquals(View.GONE, boards.getChildAt(boards.getHeaderViewsCount() + 1).findViewById(R.id.iv_hot_left).getVisibility());

        tap(view(topics), "周末去科技馆");
        PostDetailActivity post = open(PostDetailActivity.class);
        // A new post has no replies, so the wait is on the no-reply text, not on openPost's row
        // count.
        waitFor(() -> texts(view(post)).contains("暂无回复"));
        tap(view(post), "赞");
        waitForToast("点赞成功");
        // The like count goes from 0 to 1, and the likers strip gains one entry.
        waitFor(() -> "1".equals(((TextView) post.findViewById(R.id.tv_zan_count)).getText().toString()));
        Adapter likers = ((HorizontalListView) post.findViewById(R.id.hlv_images)).getAdapter();
        assertEquals(1, likers.getCount());
        refusedRefreshEnds(topics.listView, topics, "circletheme/list");
    }

    @Test
    public void aPostNeedsALoginATextAndTheNetwork() {
        // Not logged in: the publish screen opens, but sending leads to the login screen.
        CircleCategoryActivity topics = openCategory("学习交流");
        topics.findViewById(R.id.tv_right).performClick();
        PublishPostActivity publish = open(PublishPostActivity.class);
        publish.findViewById(R.id.tv_right).performClick();
        open(LoginActivity.class);

        logIn("1001");
        // Content made only of whitespace is refused before any request.
        type(publish, R.id.et_content, "   ");
        publish.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入内容", toast());
        assertFalse(server.calls.contains("circletheme/post"));

        server.stop();
        type(publish, R.id.et_content, "今天背了三十个单词");
        publish.findViewById(R.id.tv_right).performClick();
        waitForToast("发表失败");
        // After a failed send the publish screen stays open.
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aPostIsLikedOnceByEachUser() {
        // User 1002 has already liked this post, which shows two likes.
        logIn("1002");
        tap(view(openCategory("学习交流")), "终于弄懂了一元二次方程");
        PostDetailActivity post = open(PostDetailActivity.class);
        TextView count = post.findViewById(R.id.tv_zan_count);
        // The count is read only after the likers strip has an adapter, so the value checked is
        // the loaded one.
        waitFor(() -> ((HorizontalListView) post.findViewById(R.id.hlv_images)).getAdapter() != null);
        assertEquals("2", count.getText().toString());
        tap(view(post), "赞");
        waitForToast("点赞失败");
        // The refused like leaves the shown count unchanged.
        assertEquals("2", count.getText().toString());
    }

    @Test
    public void topicsArePagedToTheEnd() {
        CircleCategoryActivity topics = openCategory("学习交流");
        // The first page gives 15 topics after the extra row at position 0; one pull-up brings 20
        // and drops the mode to PULL_FROM_START, so 20 is the end.
        assertEquals(1 + 15, adapter(view(topics)).getCount());
        assertEquals(Mode.BOTH, topics.listView.getMode());
        topics.onPullUpToRefresh(topics.listView);
        waitFor(() -> adapter(view(topics)).getCount() == 1 + 20);
        assertEquals(Mode.PULL_FROM_START, topics.listView.getMode());
    }
}
