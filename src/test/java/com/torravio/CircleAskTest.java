/*
 * Covers the help-question board of the Circle tab: posting a question with a picked image,
 * answering a question, and adopting an answer. All steps go through CircleTestCase's helpers,
 * which open screens from the intents the app starts and read the server's store. The adoption
 * test switches user partway through to show that only the asker's account can adopt.
 */
package com.torravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.torravio.activity.AskDetailActivity;
import com.torravio.activity.AskHelpActivity;
import com.torravio.activity.ImageBrowserActivity;
import com.torravio.activity.NeedHelpActivity;
import com.torravio.model.bean.CircleThemeBean;

import org.junit.Test;

/** Job 22: asking for help, answering, and the asker choosing the answer. */
public class CircleAskTest extends CircleTestCase {

    /**
     * Returns the question list only once its adapter holds rows, so callers can count or tap them
     * straight away.
     */
    NeedHelpActivity openQuestions() {
        circleTab().findViewById(R.id.ll_need_help).performClick();
        NeedHelpActivity questions = open(NeedHelpActivity.class);
        waitFor(() -> adapter(view(questions)).getCount() > 0);
        return questions;
    }

    @Test
    public void aQuestionWithAnImageIsAskedAndListed() throws Exception {
        logIn("1001");
        NeedHelpActivity questions = openQuestions();
        // Four questions before asking, so the new one makes five below.
        assertEquals(4, adapter(view(questions)).getCount());
        tap(view(questions), "我要提问");
        AskHelpActivity ask = open(AskHelpActivity.class);
        type(ask, R.id.et_title, "春天的古诗有哪些");
        type(ask, R.id.et_content, "老师让背三首写春天的古诗");
        ask.findViewById(R.id.iv_photo_select).performClick();
        // pickImage answers the next activity started for result, so it must follow the photo
        // button's click.
        pickImage(ask, "poem.jpg");
        ask.findViewById(R.id.tv_right).performClick();
        // The ask screen finishing marks a successful post; the still-open question list must then
        // refresh to five rows without being reopened.
        waitFor(ask::isFinishing);

        waitFor(() -> adapter(view(questions)).getCount() == 5);
        // The newest question is placed first, at position 0.
        CircleThemeBean asked = (CircleThemeBean) adapter(view(questions)).getItem(0);
        assertEquals("春天的古诗有哪些", asked.getTitle());
        row(questions, 0).findViewById(R.id.iv_ask_image).performClick();
        ImageBrowserActivity browser = open(ImageBrowserActivity.class);
        // The browser receives the question's urls string unchanged as its url extra.
        assertEquals(asked.getUrls(), browser.getIntent().getStringExtra("url"));
    }

    @Test
    public void onlyTheAskerChoosesTheAnswerWhichClosesTheQuestion() {
        logIn("1001");
        NeedHelpActivity questions = openQuestions();
        tap(view(questions), "光合作用需要什么条件");
        AskDetailActivity detail = open(AskDetailActivity.class);
        waitFor(() -> texts(view(detail)).contains("暂无回复"));
        // The header shows 暂无回复 before the first page arrives; the page is let in first.
        settle();
        // The count 1 + 1 is the question's row plus the one answer just sent.
        send(detail, "还需要水和二氧化碳");
        waitFor(() -> adapter(view(detail)).getCount() == 1 + 1);
        // User 1001 wrote this answer but is not the asker, so adopting it is refused with a
        // toast.
        row(detail, 1).findViewById(R.id.tv_choose).performClick();
        assertEquals("只有提问者才能采纳答案", toast());

        // Logging in as 1003 on the same open screen is enough, so the asker check reads the login
        // at click time.
        logIn("1003");
        row(detail, 1).findViewById(R.id.tv_choose).performClick();
        waitForToast("采纳成功");
        waitFor(() -> "最佳答案".equals(((TextView) row(detail, 1).findViewById(R.id.tv_choose)).getText().toString()));
        // The test takes the size of the replies table as the id of the answer just sent, and
        // expects the question's solve field to hold that id.
        int answer = server.store.table("circlereplies").size();
        assertEquals(answer, server.store.find("circlethemes", "title", "光合作用需要什么条件").getIntValue("solve"));

        // After an answer is adopted, sending another answer is refused with a toast.
        send(detail, "还需要叶绿体");
        assertEquals("答案已采纳，回答结束！", toast());
    }

    @Test
    public void aQuestionNeedsATitleAndItsContent() {
        logIn("1001");
        tap(view(openQuestions()), "我要提问");
        AskHelpActivity ask = open(AskHelpActivity.class);
        // With both fields empty the title is asked for first; with only a title, the content.
        ask.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入问题标题", toast());
        type(ask, R.id.et_title, "光的折射");
        ask.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入问题内容", toast());
        // Neither refusal sends a request to the server.
        assertFalse(server.calls.contains("circletheme/post"));
    }
}
