/*
 * Covers the study path from the Study tab. A level opens CategoryActivity, a category opens a
 * paged SubActivity, and a row opens WebDetailActivity. On that page, previous, next and the seek
 * bar load other knowledge points of the same 20-item list. detail starts the page as SubActivity
 * rows do, and menu opens the popup whose entries collect, uncollect and report a correction.
 * Collecting needs a login and a network, and a stopped server leaves SubActivity showing its
 * no-network view.
 */
package com.torravio.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torravio.R;
import com.torravio.activity.CategoryActivity;
import com.torravio.activity.CorrectionActivity;
import com.torravio.activity.LoginActivity;
import com.torravio.activity.SubActivity;
import com.torravio.activity.WebDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 10 and 11: levels, categories, the study list, the detail page and its menu. */
public class StudyContentTest extends StudyTestCase {

    static String title(WebDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.tv_title)).getText().toString();
    }

    static String progress(WebDetailActivity detail) {
        return ((TextView) detail.findViewById(R.id.progress_txv)).getText().toString();
    }

    /** Opens the detail page of a knowledge point of 小学数学 (1201 to 1220) as SubActivity's rows do. */
    WebDetailActivity detail(int id, String name) {
        // id goes into both the h5/study URL and the page id, which the collect record later keeps
        // as scid.
        WebDetailActivity.start(host(), name, server.url() + "h5/study?id=" + id, id);
        return open(WebDetailActivity.class);
    }

    /** The detail page's menu, opened from its "more" button. */
    static View menu(WebDetailActivity detail) {
        detail.findViewById(R.id.iv_right).performClick();
        // The popup is read as the application's latest popup window, so menu must be called after
        // any other popup has opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void aLevelOpensCategoriesThenAPagedListThenPagesWithPreviousAndNext() {
        studyTab().findViewById(R.id.iv_xiaoxue).performClick();
        CategoryActivity categories = open(CategoryActivity.class);
        waitFor(() -> rowTexts(list(categories)).equals("[语文] [数学] [英语] "));

        row(list(categories), 1).findViewById(R.id.ll_item).performClick();
        SubActivity sub = open(SubActivity.class);
        PullToRefreshListView items = list(sub);
        assertEquals("小学数学", ((TextView) sub.findViewById(R.id.tv_title)).getText().toString());
        // The first page has 15 rows and the second 5, giving the 20 items the detail counter
        // shows as its total.
        waitFor(() -> rowCount(items) == 15);
        assertEquals(PullToRefreshBase.Mode.BOTH, items.getMode());
        sub.onPullUpToRefresh(items);
        waitFor(() -> rowCount(items) == 20);
        assertTrue(rowTexts(items).endsWith("[百分数的应用] [1个知识点] "));
        // After the last page the list allows only pull-from-start.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, items.getMode());

        row(items, 0).findViewById(R.id.ll_item).performClick();
        WebDetailActivity detail = open(WebDetailActivity.class);
        WebView web = (WebView) detail.findViewById(R.id.baseweb_webview);
        assertEquals(server.url() + "h5/study?id=1201", shadowOf(web).getLastLoadedUrl());
        // The counter shows position over total, and at position 1 the previous button is
        // disabled.
        waitFor(() -> progress(detail).equals("1/20"));
        assertFalse(detail.findViewById(R.id.btn_pre).isEnabled());

        detail.findViewById(R.id.btn_next).performClick();
        waitFor(() -> progress(detail).equals("2/20") && title(detail).equals("20以内的加法"));
        assertEquals(server.url() + "h5/study?id=1202", shadowOf(web).getLastLoadedUrl());
        detail.findViewById(R.id.btn_pre).performClick();
        waitFor(() -> progress(detail).equals("1/20") && title(detail).equals("认识数字"));

        // Previous and next move the bar to the item shown, and ask for no item by offset.
        settle();
        // The call log is checked after settle(), so calls still pending from previous and next
        // are counted too.
        assertFalse(server.calls.contains("study/offset"));
        ((SeekBar) detail.findViewById(R.id.seek_progress)).setProgress(19);
        // Bar positions are zero-based: progress 19 asks the server by offset for item 20, whose
        // title then shows, and next turns off at 20/20.
        waitFor(() -> server.calls.contains("study/offset") && title(detail).equals("百分数的应用"));
        waitFor(() -> !detail.findViewById(R.id.btn_next).isEnabled() && progress(detail).equals("20/20"));

        // A drag asks for the item where the thumb is let go.
        drag((SeekBar) detail.findViewById(R.id.seek_progress), 19, 10, 4);
        // The page ends at 5/20 with id 1205, matching the final bar position 4 rather than any
        // position passed on the way.
        waitFor(() -> progress(detail).equals("5/20") && detail.findViewById(R.id.btn_next).isEnabled());
        assertEquals(server.url() + "h5/study?id=1205", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aChapterOpensItsOwnListAndWithoutNetworkTheListSaysSo() {
        SubActivity.start(host(), "小学语文", 11);
        SubActivity sub = open(SubActivity.class);
        // Each row shows its knowledge-point count, and the first row, with 3, opens another
        // SubActivity for its children.
        waitFor(() -> rowTexts(list(sub)).equals("[第一单元 识字] [3个知识点] [汉语拼音 a o e] [1个知识点] [古诗《咏鹅》] [1个知识点] "));
        row(list(sub), 0).findViewById(R.id.ll_item).performClick();
        SubActivity chapter = open(SubActivity.class);
        waitFor(() -> rowTexts(list(chapter)).startsWith("[天地人] [1个知识点] [金木水火土]"));

        server.stop();
        SubActivity.start(host(), "小学英语", 13);
        SubActivity offline = open(SubActivity.class);
        // Offline, SubActivity shows its no-network view and leaves the list empty.
        waitFor(() -> offline.findViewById(R.id.ll_no_net).getVisibility() == View.VISIBLE);
        assertEquals(0, rowCount(list(offline)));
    }

    @Test
    public void theMenuCollectsAndUncollectsAndReportsACorrection() {
        logIn("1001");
        WebDetailActivity detail = detail(1203, "20以内的减法");
        // The collected state is queried when the page opens, and the menu is read only after that
        // call has settled.
        waitFor(() -> server.calls.contains("collect/query"));
        settle();
        TextView collect = (TextView) menu(detail).findViewById(R.id.tv_collect);
        assertEquals("收藏知识", collect.getText().toString());

        collect.performClick();
        waitForToast("收藏成功！");
        assertEquals("取消收藏", collect.getText().toString());
        // The record keeps the page id as scid and its title as scname.
        assertEquals("20以内的减法", server.store.find("collects", "scid", 1203).getString("scname"));

        WebDetailActivity again = detail(1203, "20以内的减法");
        TextView uncollect = (TextView) menu(again).findViewById(R.id.tv_collect);
        // A fresh page learns the collected state from the server, so the label can change after
        // the menu opens.
        waitFor(() -> uncollect.getText().toString().equals("取消收藏"));
        uncollect.performClick();
        waitForToast("取消收藏成功！");
        assertEquals("收藏知识", uncollect.getText().toString());
        // Uncollecting deletes the record, so find returns null.
        assertEquals(null, server.store.find("collects", "scid", 1203));

        menu(again).findViewById(R.id.tv_correct).performClick();
        CorrectionActivity correction = open(CorrectionActivity.class);
        EditText contact = (EditText) correction.findViewById(R.id.et_contact);
        // The contact field is prefilled from the page title and can't be edited.
        assertEquals("申请纠错：20以内的减法", contact.getText().toString());
        assertFalse(contact.isEnabled());
        EditText content = (EditText) correction.findViewById(R.id.et_content);
        content.setText("例子算错了");
        correction.findViewById(R.id.tv_right).performClick();
        // Reasons under 10 characters are refused before sending, such as the five-character one
        // here.
        waitForToast("错误原因不能少于10个字！");
        content.setText("例子里的 13 - 9 应该等于 4，不是 5。");
        correction.findViewById(R.id.tv_right).performClick();
        waitFor(correction::isFinishing);
        assertEquals("申请纠错：20以内的减法", server.store.find("feedback", "content", "例子里的 13 - 9 应该等于 4，不是 5。").getString("contact"));
    }

    @Test
    public void collectingNeedsALoginAndANetwork() {
        // A guest's collect tap opens login without querying or adding anything.
        WebDetailActivity guest = detail(1204, "认识钟表");
        menu(guest).findViewById(R.id.tv_collect).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass());
        assertFalse(server.calls.contains("collect/query") || server.calls.contains("collect/add"));

        logIn("1001");
        WebDetailActivity detail = detail(1205, "认识人民币");
        waitFor(() -> server.calls.contains("collect/query"));
        server.stop();
        menu(detail).findViewById(R.id.tv_collect).performClick();
        waitForToast("断网了，无法提交数据！");
        // After the failed add, the label still offers to collect.
        assertEquals("收藏知识", ((TextView) menu(detail).findViewById(R.id.tv_collect)).getText().toString());
    }
}
