/*
 * Tests a post's detail screen and its reply screen in the Circle tab. Replies and comments are
 * sent through the shared input view and checked both in the adapters and in the server's
 * circlereplies and circlecomments tables. The emoji and extension panels hide each other, input
 * is refused without a login, text or network, and replies page ten at a time. Adapter counts are
 * written 1 + n because position 0 holds the post, or the reply being commented on, and n counts
 * the replies or comments.
 */
package com.torravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torravio.activity.LoginActivity;
import com.torravio.activity.PostDetailActivity;
import com.torravio.activity.PostReplyActivity;
import com.torravio.model.bean.CircleReplyBean;
import com.torravio.model.bean.CircleReplyCommentBean;
import com.torravio.model.bean.CircleThemeBean;
import com.torravio.widget.inputview.CustomExpressionView;

import org.junit.Test;

import java.util.List;

/** Job 21: a post's replies and a reply's comments, and the input view they are written in. */
public class CirclePostTest extends CircleTestCase {

    @Test
    public void repliesAndCommentsArePostedOnAPost() {
        logIn("1001");
        PostDetailActivity post = openPost("学习交流", "终于弄懂了一元二次方程");
        // The opened post has three replies.
        assertEquals(1 + 3, adapter(view(post)).getCount());
        send(post, "我也学会了");
        waitForToast("发表成功");
        waitFor(() -> adapter(view(post)).getCount() == 1 + 4);
        // Row 0 is the post, row n shows reply n.
        assertEquals("今天的学习收获", ((CircleThemeBean) adapter(view(post)).getItem(0)).getTitle());
        // The new reply is appended last, at position 4, not placed first.
        assertEquals("我也学会了", ((CircleReplyBean) adapter(view(post)).getItem(4)).getContent());

        // Row 1 is the first reply; its reply-count label opens that reply's comment screen.
        row(post, 1).findViewById(R.id.tv_all_reply_count).performClick();
        PostReplyActivity reply = open(PostReplyActivity.class);
        waitFor(() -> adapter(view(reply)).getCount() == 1 + 3);
        // Row 2 is the second comment; its reply button sets the hint to that commenter's name and
        // makes the next comment answer them.
        row(reply, 2).findViewById(R.id.tv_reply).performClick();
        assertEquals("回复小红", ((EditText) reply.findViewById(R.id.edit_content)).getHint().toString());
        send(reply, "一起加油");
        waitForToast("发表成功");
        waitFor(() -> adapter(view(reply)).getCount() == 1 + 4);
        // Position 0 of the reply screen is the reply itself, and the new comment is appended at
        // position 4.
        assertEquals("恭喜！公式一定要多练几道题", ((CircleReplyBean) adapter(view(reply)).getItem(0)).getContent());
        assertEquals("一起加油", ((CircleReplyCommentBean) adapter(view(reply)).getItem(4)).getContent());
        List<JSONObject> comments = server.store.table("circlecomments");
        // The last stored comment is the one just sent; its toid 1002 is the user whose comment
        // was answered, so the chosen target reached the request.
        assertEquals("1002", comments.get(comments.size() - 1).getString("toid"));
    }

    @Test
    public void theInputViewsPanelsAddAnEmojiAndAnImage() throws Exception {
        logIn("1001");
        PostDetailActivity post = openPost("学习交流", "终于弄懂了一元二次方程");
        post.findViewById(R.id.img_expression).performClick();
        View emojis = post.findViewById(R.id.custom_expression);
        assertEquals(View.VISIBLE, emojis.getVisibility());
        // The wait allows for the grid not existing yet when the panel first becomes visible.
        waitFor(() -> grid(emojis) != null);
        GridView grid = grid(emojis);
        String emoji = ((CustomExpressionView.EmojiGridAdapter) grid.getAdapter()).getData().get(0).name;
        // Clicking item 0 puts that emoji's name text into the empty edit field.
        grid.performItemClick(null, 0, 0);
        assertEquals(emoji, ((EditText) post.findViewById(R.id.edit_content)).getText().toString());

        // Opening the extension panel hides the emoji panel, so the two are not shown together.
        post.findViewById(R.id.img_extends).performClick();
        assertEquals(View.GONE, emojis.getVisibility());
        assertEquals(View.VISIBLE, post.findViewById(R.id.rl_extend).getVisibility());
        // Each button opens its panel again after the other one has hidden it.
        post.findViewById(R.id.img_expression).performClick();
        assertEquals(View.VISIBLE, emojis.getVisibility());
        post.findViewById(R.id.img_extends).performClick();
        assertEquals(View.VISIBLE, post.findViewById(R.id.rl_extend).getVisibility());
        post.findViewById(R.id.rl_album).performClick();
        // Once an image is picked, its preview shows in the input view until the reply is sent.
        pickImage(post, "answer.png");
        View preview = post.findViewById(R.id.inputView).findViewById(R.id.iv_photo);
        assertEquals(View.VISIBLE, preview.getVisibility());
        post.findViewById(R.id.btn_send).performClick();
        waitForToast("发表成功");
        List<JSONObject> replies = server.store.table("circlereplies");
        JSONObject sent = replies.get(replies.size() - 1);
        // One reply carries both the emoji text and the image.
        assertEquals(emoji, sent.getString("content"));
        // The stored url is derived from the new reply's id; for example, id 5 gives
        // file/reply5-file.png.
        assertEquals("file/reply" + sent.getIntValue("id") + "-file.png", sent.getString("urls"));
        // The preview is cleared after a successful send.
        assertEquals(View.GONE, preview.getVisibility());
    }

    @Test
    public void aReplyNeedsALoginTextOrAnImageAndTheNetwork() {
        // Not logged in, so sending opens the login screen instead of posting.
        PostDetailActivity post = openPost("学习交流", "终于弄懂了一元二次方程");
        send(post, "好");
        open(LoginActivity.class);

        logIn("1001");
        // A single space counts as empty content, and no request is made.
        send(post, " ");
        assertEquals("请先输入内容！", toast());
        assertFalse(server.calls.contains("circlereply/post"));

        // With the server stopped the send fails, and the typed text stays in the field.
        server.stop();
        send(post, "加油");
        waitForToast("发表失败");
        assertTrue(((EditText) post.findViewById(R.id.edit_content)).getText().toString().equals("加油"));
    }

    @Test
    public void repliesArePagedTenAtATime() {
        // This post has twelve replies: ten on the first page and two on the next.
        PostDetailActivity post = openPost("求助问答", "现在完成时和一般过去时有什么区别");
        PullToRefreshListView list = post.findViewById(R.id.pullToRefresh);
        assertEquals(1 + 10, adapter(view(post)).getCount());
        assertEquals(Mode.BOTH, list.getMode());
        // The short second page (2 of 10) drops the list to PULL_FROM_START only.
        post.onPullUpToRefresh(list);
        waitFor(() -> adapter(view(post)).getCount() == 1 + 12);
        assertEquals(Mode.PULL_FROM_START, list.getMode());
        refusedRefreshEnds(list, post, "circlereply/list");
    }

    /**
     * Depth-first search for the first GridView under view, the view itself included; null when
     * there is none.
     */
    static GridView grid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                GridView found = grid(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
