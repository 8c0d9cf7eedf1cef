/*
 * Drives the My tab's message list, collection list and file-share screen under Robolectric
 * against the `server` from AppTestCase, and checks both what the screens show and what the
 * server's store records. Each test logs a user in with logIn, opens a screen with openFromMyTab,
 * then polls with waitFor, because list loads and uploads finish off the main thread. pick answers
 * the file chooser the screen starts, so an upload reads a real file written to the app's cache
 * directory. The server's store rows and its calls list are read after each action to prove what
 * the app sent, or did not send.
 */
package com.torravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.torravio.activity.CollectActivity;
import com.torravio.activity.FileShareActivity;
import com.torravio.activity.LoginActivity;
import com.torravio.activity.MainActivity;
import com.torravio.activity.MessageActivity;
import com.torravio.activity.MessageDetailActivity;
import com.torravio.activity.WebDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Jobs 29, 30 and 32: the My tab's messages, collections and file sharing. */
public class MyTabTest extends AppTestCase {

    /**
     * Reads the read-state label of a message row: it shows the unread mark while a message is
     * unread and is empty once it is read.
     */
    static String readText(View row) {
        return ((TextView) row.findViewById(R.id.tv_read)).getText().toString();
    }

    @Test
    public void messagesShowUnreadOnesAndOpeningOneMarksItRead() {
        logIn("1001");
        MessageActivity messages = openFromMyTab(MessageActivity.class, R.id.rl_study_history);
        // The first page holds 15 rows, so waiting for exactly 15 means the first page has loaded
        // and nothing more.
        waitFor(() -> rows(messages.listView).getCount() == 15);
        View newest = row(messages.listView, 0);
        assertTrue(texts(newest).contains("新学期开学寄语"));
        assertEquals("未读", readText(newest));
        // Row 14, the last on the first page, is already read, so its label is empty.
        assertEquals("", readText(row(messages.listView, 14)));

        // Paging to the end: the second page holds the last 5, and pulling up stops there.
        messages.onPullUpToRefresh(messages.listView);
        // The 15 rows of the first page plus the 5 of the second make 20.
        waitFor(() -> rows(messages.listView).getCount() == 20);
        // After the last page the mode is back to pull-from-start only, so pulling up can load no
        // further.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, messages.listView.getMode());

        // The row view captured before paging is the one clicked here, and it opens the detail of
        // the newest message.
        newest.findViewById(R.id.rl_content).performClick();
        Intent detail = waitForStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Robolectric only records the started intent, so the detail screen is built from it by
        // hand to let the detail screen's own code run.
        Activity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertTrue(texts(shown.getWindow().getDecorView()).contains("[新学期开学寄语] [发布时间：2025-09-20]"));
        // Message 20 is the newest one, opened above. Its readed field in the server store turns
        // to 1 once the detail screen has reported it read.
        waitFor(() -> server.store.find("messages", "id", 20).getIntValue("readed") == 1);
        // Reading reloads the list back to one page of 15, where the newest row now shows no
        // unread mark while row 1 still does.
        waitFor(() -> rows(messages.listView).getCount() == 15 && readText(row(messages.listView, 0)).isEmpty());
        assertEquals("未读", readText(row(messages.listView, 1)));
    }

    @Test
    public void afterAnEmptyLastPageReadingAMessageStillRefreshesTheList() {
        logIn("1001");
        // Of the 20 messages, dropping ids 1 to 5 leaves exactly 15, one full page, so the pull-up
        // below gets an empty page and the no-more-data toast.
        server.store.delete("messages", message -> message.getIntValue("id") <= 5);
        MessageActivity messages = openFromMyTab(MessageActivity.class, R.id.rl_study_history);
        waitFor(() -> rows(messages.listView).getCount() == 15);
        messages.onPullUpToRefresh(messages.listView);
        waitFor(() -> "没有更多数据了!".equals(toast()));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, messages.listView.getMode());

        // Even after the empty page has turned paging off, reading a message must still reload the
        // list and clear the row's mark.
        row(messages.listView, 0).findViewById(R.id.rl_content).performClick();
        Robolectric.buildActivity(MessageDetailActivity.class, waitForStartedActivity()).setup();
        waitFor(() -> readText(row(messages.listView, 0)).isEmpty());
    }

    @Test
    public void collectionsListWhatWasCollectedAndOpenEach() {
        logIn("1001");
        CollectActivity collects = openFromMyTab(CollectActivity.class, R.id.rl_collection);
        // The user has three collections, and row 1 is the one checked.
        waitFor(() -> rows(collects.listView).getCount() == 3);
        View second = row(collects.listView, 1);
        assertEquals("[一元二次方程求根公式] ", texts(second));

        second.findViewById(R.id.rl_content).performClick();
        Intent opened = waitForStartedActivity();
        assertEquals(WebDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("一元二次方程求根公式", opened.getStringExtra("title"));
        // The url extra is the server's base url plus the h5 path of study 12, which matches the
        // studyid extra below.
        assertEquals(server.url() + "h5/study12", opened.getStringExtra("url"));
        assertEquals(12, opened.getIntExtra("studyid", 0));
        // Run last, after the row click, against the collect/list endpoint.
        refusedRefreshEnds(collects.listView, collects, "collect/list");
    }

    /** Picks the file as the system's file chooser would answer the screen. */
    static void pick(FileShareActivity share, File file) {
        // Tapping select file starts the chooser for a result, and the shadow hands back that
        // pending request so the test can answer it.
        share.findViewById(R.id.tv_select_file).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A RESULT_OK answer whose data is a file Uri is what the screen takes as the picked file.
        shadowOf(share).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void aPickedFileIsUploadedAndKeptByTheServer() throws Exception {
        logIn("1001");
        // The file is written in the app's cache dir so the app can open it through a file Uri.
        // Its non-ASCII name is checked again on the server row below.
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "期中复习笔记.txt");
        Files.write(notes.toPath(), "第一章 集合与函数".getBytes(StandardCharsets.UTF_8));
        FileShareActivity share = openFromMyTab(FileShareActivity.class, R.id.rl_share);
        pick(share, notes);
        // The screen shows the full path of the picked file, not just its name.
        assertEquals(notes.getPath(), ((TextView) share.findViewById(R.id.tv_file_name)).getText().toString());
        ((EditText) share.findViewById(R.id.et_desc)).setText("数学第一章的复习笔记");
        share.findViewById(R.id.btn_upload).performClick();
        // A progress dialog is up while the upload runs, and the test expects it closed once the
        // success toast appears.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        waitFor(() -> share.getString(R.string.upload_success).equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        JSONObject kept = server.store.find("fileshares", "desc", "数学第一章的复习笔记");
        assertEquals("1001", kept.getString("u_id"));
        assertEquals("期中复习笔记.txt", kept.getString("name"));
        // The stored url is a path relative to the server, and reading it back proves the file's
        // bytes arrived intact.
        byte[] served = new URL(server.url() + kept.getString("url")).openStream().readAllBytes();
        assertEquals("第一章 集合与函数", new String(served, StandardCharsets.UTF_8));
    }

    @Test
    public void anUploadNeedsAFileAndADescription() throws Exception {
        logIn("1001");
        FileShareActivity share = openFromMyTab(FileShareActivity.class, R.id.rl_share);
        // With nothing picked, the file check fires first. With a file but no description, the
        // description check fires. The empty fileshares table shows that neither reached the
        // server.
        share.findViewById(R.id.btn_upload).performClick();
        assertEquals(share.getString(R.string.please_select_file), toast());

        File notes = new File(share.getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), new byte[] {1, 2, 3});
        pick(share, notes);
        share.findViewById(R.id.btn_upload).performClick();
        assertEquals(share.getString(R.string.up_desc), toast());
        assertTrue(server.store.table("fileshares").isEmpty());
    }

    @Test
    public void notLoggedInTheMyTabEntriesOpenTheLogin() {
        // There is no logIn here, so the app has no user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_setting).performClick();
        // Idling the main looper lets the switch to the My tab finish before its entries are
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        for (int entry : new int[] {R.id.rl_study_history, R.id.rl_collection, R.id.rl_download, R.id.rl_share}) {
            // Each entry is looked up inside the fm_setting view.
            main.findViewById(R.id.fm_setting).findViewById(entry).performClick();
            assertEquals(LoginActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());
        }
        // Both list requests are absent, so the login screen opens instead of any list load.
        assertFalse(server.calls.contains("message/list") || server.calls.contains("collect/list"));
    }

    @Test
    public void withoutNetworkTheListsShowTheNoNetworkPanelAndUploadsFail() throws Exception {
        // Stopping the server makes every request fail, as if there were no network.
        logIn("1002");
        server.stop();
        MessageActivity messages = openFromMyTab(MessageActivity.class, R.id.rl_study_history);
        waitFor(() -> messages.findViewById(R.id.ll_no_net).getVisibility() == View.VISIBLE);
        // The failed load leaves the list with no rows.
        assertEquals(0, rows(messages.listView).getCount());

        FileShareActivity share = openFromMyTab(FileShareActivity.class, R.id.rl_share);
        File notes = new File(share.getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), new byte[] {1, 2, 3});
        pick(share, notes);
        ((EditText) share.findViewById(R.id.et_desc)).setText("笔记");
        share.findViewById(R.id.btn_upload).performClick();
        // The failed upload ends with the upload_fail toast.
        waitFor(() -> share.getString(R.string.upload_fail).equals(toast()));
    }
}
