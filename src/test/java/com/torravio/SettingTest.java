/*
 * Walks the settings screens reached from the My tab's right header icon. Each screen is a
 * ContinerActivity holding one fragment in fl_main_container, and open taps a row, checks which
 * class was started and builds that screen from the intent. The push tests read which drawable the
 * switch image was created from and check that JPush's stopped state and ApplicationCache agree
 * with it, including on a freshly opened screen. The feedback tests submit through the header's
 * right button, check each validation toast in turn, and check that only a valid form reaches the
 * server.
 */
package com.torravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torravio.activity.ContinerActivity;
import com.torravio.activity.FeedbackActivity;
import com.torravio.activity.WebViewActivity;
import com.torravio.common.ApplicationCache;
import com.torravio.fragment.AboutFragment;
import com.torravio.fragment.SettingFragment;
import com.torravio.fragment.SysSettingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.jpush.android.api.JPushInterface;

/** Job 33: the settings screens, push on and off, about, and feedback with its checks. */
public class SettingTest extends AppTestCase {

    /** Taps the row of the screen and sets up the screen the tap starts. */
    static <T extends Activity> T open(Activity screen, int row, Class<T> started) {
        // Robolectric only records a started activity, so the tap's intent is taken and the screen
        // is built from it with setup, which runs its lifecycle.
        screen.findViewById(row).performClick();
        Intent intent = waitForStartedActivity();
        assertEquals(started.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(started, intent).setup().get();
    }

    static ContinerActivity settings() {
        return openFromMyTab(ContinerActivity.class, R.id.iv_right);
    }

    static int shownSwitch(Activity screen) {
        // Returns the resource id the switch image's drawable was created from, to compare with
        // switch_on or switch_close.
        return shadowOf(((ImageView) screen.findViewById(R.id.iv_push_setting)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void pushIsTurnedOffAndOnAndTheChoiceIsKept() {
        ContinerActivity settings = settings();
        assertEquals("设置", ((TextView) settings.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.fl_main_container) instanceof SettingFragment);
        ContinerActivity system = open(settings, R.id.rl_system_setting, ContinerActivity.class);
        assertTrue(system.getSupportFragmentManager().findFragmentById(R.id.fl_main_container) instanceof SysSettingFragment);
        assertEquals(R.drawable.switch_on, shownSwitch(system));

        // Both the image here and its row further down toggle push.
        system.findViewById(R.id.iv_push_setting).performClick();
        assertEquals("消息推送已关闭！", toast());
        assertEquals(R.drawable.switch_close, shownSwitch(system));
        assertTrue(JPushInterface.isPushStopped(system));
        // The choice is kept in ApplicationCache as well as in JPush, and the reopened screen
        // below shows the off switch.
        assertFalse(ApplicationCache.getInstance().isPushAccepted());
        ContinerActivity reopened = open(settings, R.id.rl_system_setting, ContinerActivity.class);
        assertEquals(R.drawable.switch_close, shownSwitch(reopened));

        reopened.findViewById(R.id.rl_push_setting).performClick();
        assertEquals("消息推送已开启！", toast());
        assertEquals(R.drawable.switch_on, shownSwitch(reopened));
        assertFalse(JPushInterface.isPushStopped(reopened));
        assertTrue(ApplicationCache.getInstance().isPushAccepted());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheSiteAndTheAgreement() {
        ContinerActivity about = open(settings(), R.id.rl_about, ContinerActivity.class);
        assertTrue(about.getSupportFragmentManager().findFragmentById(R.id.fl_main_container) instanceof AboutFragment);
        assertEquals("V1.0.0", ((TextView) about.findViewById(R.id.tv_version_value)).getText().toString());

        about.findViewById(R.id.ll_site).performClick();
        Intent site = waitForStartedActivity();
        assertEquals(WebViewActivity.class.getName(), site.getComponent().getClassName());
        // The site entry opens the server's base url itself.
        assertEquals(server.url(), site.getStringExtra("url"));
        about.findViewById(R.id.ll_xieyi).performClick();
        Intent agreement = waitForStartedActivity();
        assertEquals("用户协议", agreement.getStringExtra("title"));
        // The agreement url is the base url plus an h5 path, and the page carries the agreement
        // title.
        assertEquals(server.url() + "h5/studentagree3", agreement.getStringExtra("url"));
    }

    static void submit(FeedbackActivity feedback, String content, String contact) {
        ((EditText) feedback.findViewById(R.id.et_content)).setText(content);
        ((EditText) feedback.findViewById(R.id.et_contact)).setText(contact);
        // The send action is on the header's right text.
        feedback.findViewById(R.id.tv_right).performClick();
    }

    @Test
    public void feedbackIsSentAndKept() {
        FeedbackActivity feedback = open(settings(), R.id.rl_feedback, FeedbackActivity.class);
        submit(feedback, "希望增加更多初中物理的实验视频", "13800001234");
        waitFor(() -> "提交成功，谢谢你的反馈！".equals(toast()));
        // A successful submit closes the screen.
        assertTrue(feedback.isFinishing());
        assertEquals("13800001234", server.store.find("feedback", "content", "希望增加更多初中物理的实验视频").getString("contact"));
    }

    @Test
    public void feedbackNeedsTenCharactersAndAContactAndANetwork() {
        FeedbackActivity feedback = open(settings(), R.id.rl_feedback, FeedbackActivity.class);
        submit(feedback, "", "13800001234");
        assertEquals("请输入意见或建议的内容！", toast());
        // Nine characters fail the 10-character minimum. The same text with one more character
        // passes that check and then fails only on the empty contact.
        submit(feedback, "希望增加实验视频哦", "13800001234");
        assertEquals("反馈内容不能少于10个字！", toast());
        submit(feedback, "希望增加实验视频哦！", "");
        assertEquals("请输入联系方式！", toast());
        // None of the failed checks sent a request.
        assertFalse(server.calls.contains("feedback/add"));

        // With the server stopped the request fails, and the screen stays open.
        server.stop();
        submit(feedback, "希望增加实验视频哦！", "13800001234");
        waitFor(() -> "断网了，无法提交数据！".equals(toast()));
        assertFalse(feedback.isFinishing());
    }
}
