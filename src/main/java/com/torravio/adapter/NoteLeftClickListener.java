/*
 * Opens WriteNoteActivity.startEdit for the left note of a tapped row, found at list index
 * position * 2.
 */
package com.torravio.adapter;

import android.view.View;

import com.torravio.activity.WriteNoteActivity;

class NoteLeftClickListener implements View.OnClickListener {

    final NoteAdapter adapter;
    final int position;

    NoteLeftClickListener(NoteAdapter adapter, int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        WriteNoteActivity.startEdit(adapter.context, adapter.notes.get(position * 2));
    }
}
