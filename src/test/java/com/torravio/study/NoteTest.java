/*
 * Checks notes end to end. A logged-in user writes one from a detail page's menu, and the note is
 * stored with the page id as s_id. The My tab's note list then shows it first under today's date.
 * Editing reopens WriteNoteActivity from the row, refuses blank content through a dialog and
 * updates the row. Without login, both the list and sending start LoginActivity and make no
 * note/add call.
 */
package com.torravio.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.torravio.R;
import com.torravio.activity.LoginActivity;
import com.torravio.activity.MainActivity;
import com.torravio.activity.NoteActivity;
import com.torravio.activity.WebDetailActivity;
import com.torravio.activity.WriteNoteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Job 12: a note written from a page is listed on the My tab's note screen and can be edited. */
public class NoteTest extends StudyTestCase {

    /** Taps "notes" on the My tab. */
    static void myNotes(MainActivity main) {
        main.findViewById(R.id.rl_setting).performClick();
        // The notes row exists only once the My tab's fragment has its view, so the tap waits for
        // it.
        waitFor(() -> main.findViewById(R.id.fm_setting).findViewById(R.id.rl_note) != null);
        main.findViewById(R.id.fm_setting).findViewById(R.id.rl_note).performClick();
    }

    @Test
    public void aNoteWrittenOnAPageIsListedAndEdited() {
        logIn("1001");
        // Opens the page as the study list does, with 1207 as both the URL id and the page id.
        WebDetailActivity.start(host(), "乘法口诀", server.url() + "h5/study?id=1207", 1207);
        WebDetailActivity detail = open(WebDetailActivity.class);
        StudyContentTest.menu(detail).findViewById(R.id.tv_write).performClick();
        WriteNoteActivity write = open(WriteNoteActivity.class);
        ((EditText) write.findViewById(R.id.et_content)).setText("七的口诀：七七四十九");
        // The length label counts characters, and this note has 10 including the colon.
        assertEquals("10", ((TextView) write.findViewById(R.id.tv_length)).getText().toString());
        write.findViewById(R.id.tv_right).performClick();
        waitFor(write::isFinishing);
        assertEquals(1207, server.store.find("notes", "content", "七的口诀：七七四十九").getIntValue("s_id"));

        myNotes(host());
        NoteActivity notes = open(NoteActivity.class);
        PullToRefreshListView list = list(notes);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Today is formatted as yyyy-MM-dd to match the row's date text, so the check passes on
        // any day.
        waitFor(() -> rowTexts(list).startsWith("[" + today + "] [七的口诀：七七四十九] [2025-11-15] [周末复习计划"));
        assertEquals(2, rowCount(list));

        row(list, 0).findViewById(R.id.rl_left).performClick();
        WriteNoteActivity edit = open(WriteNoteActivity.class);
        EditText content = (EditText) edit.findViewById(R.id.et_content);
        assertEquals("七的口诀：七七四十九", content.getText().toString());
        // Whitespace-only content counts as empty and is refused through a dialog, not a toast.
        content.setText("   ");
        edit.findViewById(R.id.tv_right).performClick();
        assertEquals("笔记内容不能为空！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        content.setText("七的口诀：七八五十六，七九六十三");
        edit.findViewById(R.id.tv_right).performClick();
        waitFor(edit::isFinishing);
        waitFor(() -> rowTexts(list).startsWith("[" + today + "] [七的口诀：七八五十六，七九六十三]"));
        assertEquals(4, server.store.where("notes", note -> note.getString("u_id").equals("1001")).size());
        refusedRefreshEnds(list, notes, "note/list");
    }

    @Test
    public void withoutLoginNotesAreNeitherListedNorSent() {
        MainActivity main = host();
        myNotes(main);
        // Without login the notes row starts LoginActivity instead of NoteActivity.
        assertEquals(LoginActivity.class.getName(), startedClass());

        // Started directly, since the My tab route needs a login. Sending must then also stop at
        // LoginActivity before any request.
        WriteNoteActivity.start(main);
        WriteNoteActivity write = open(WriteNoteActivity.class);
        ((EditText) write.findViewById(R.id.et_content)).setText("没有登录也想写笔记");
        write.findViewById(R.id.tv_right).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass());
        assertFalse(server.calls.contains("note/add"));
    }
}
