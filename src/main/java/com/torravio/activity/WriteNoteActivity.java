/*
 * Lets the user write a new note or edit an existing one, then sends it to the server. startWithId
 * passes a source id, and startEdit passes a note id and its text. onContentReady switches to mode
 * 2 and fills the editor when a note id is present. The submit text in the title bar checks login
 * and that the text is not blank, then sends note/add or note/edit with the editor text.
 * WriteNoteSubmitCallback handles both answers.
 */
package com.torravio.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.api.BaseResponse;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.model.bean.NoteBean;
import com.torravio.model.request.NoteAddRequest;
import com.torravio.model.request.NoteEditRequest;
import com.torravio.update.CustomDialog;
import com.torravio.util.StringUtils;

public class WriteNoteActivity extends AbsBaseFragmentActivity {

    /**
     * Source id sent with a new note; 0 when the intent has no "id" extra.
     */
    private int sourceId;
    /**
     * Non-zero only when started by startEdit, which is what selects edit mode.
     */
    private int noteId;
    private String content;
    private EditText contentEdit;
    TextView lengthText;
    int mode = 1; // 1:add 2:edit

    /**
     * Passes no extras, so sourceId and noteId stay 0 and a submitted note is added with sid 0.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WriteNoteActivity.class);
        context.startActivity(intent);
    }


    public static void startWithId(Context context, int id) {
        Intent intent = new Intent(context, WriteNoteActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void startEdit(Context context, NoteBean note) {
        Intent intent = new Intent(context, WriteNoteActivity.class);
        intent.putExtra("nid", note.getId());
        intent.putExtra("content", note.getContent());
        context.startActivity(intent);
    }

    /**
     * Used in mode 1; sends the source id, not a note id.
     */
    private void submitNote(String content) {
        NoteAddRequest request = new NoteAddRequest();
        request.setSid(sourceId);
        request.setContent(content);
        new WriteNoteSubmitCallback(this, "note/add", request, BaseResponse.class,
                true).send();
    }

    /**
     * Used in mode 2; sends the id of the note being edited.
     */
    private void editNote(String content) {
        NoteEditRequest request = new NoteEditRequest();
        request.setId(noteId);
        request.setContent(content);
        new WriteNoteSubmitCallback(this, "note/edit", request, BaseResponse.class,
                true).send();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.write_note);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_write_note;
    }

    @Override
    protected void onContentReady() {
        Intent intent = getIntent();
        sourceId = intent.getIntExtra("id", 0);
        noteId = intent.getIntExtra("nid", 0);
        content = intent.getStringExtra("content");
        showRightText(getString(R.string.submit));
        findViewById(R.id.tv_right).setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.et_content);
        lengthText = (TextView) findViewById(R.id.tv_length);
        // The watcher is added before the edit text is set below, so it also sees the loaded
        // content.
        contentEdit.addTextChangedListener(new NoteTextWatcher(this));

        if (noteId != 0) { //edit mode
            mode = 2;
            contentEdit.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // A user who is not logged in is sent to log in, and nothing is submitted.
                if (!isLoggedIn()) {
                    LoginActivity.start(this); //we go login when not login
                    break;

                }
                // Blank text shows a dialog instead of sending; otherwise mode picks add or edit.
                if (!StringUtils.isBlank(contentEdit.getText().toString())) {
                    if (mode == 1) {
                        submitNote(contentEdit.getText().toString());
                    } else {
                        editNote(contentEdit.getText().toString());
                    }
                } else {
                    CustomDialog.showAffirmDialog(this, "提示", "笔记内容不能为空！");
                }
                break;
        }
    }
}
