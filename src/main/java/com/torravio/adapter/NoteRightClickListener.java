/*
 * Opens WriteNoteActivity.startEdit for the right note of a tapped row, found at list index
 * position * 2 + 1.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.WriteNoteActivity;

class NoteRightClickListener implements View.OnClickListener {

    final NoteAdapter adapter;
    final int position;

    NoteRightClickListener(NoteAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        WriteNoteActivity.startEdit(adapter.context, adapter.notes.get(position * 2 + 1));
    }
}
