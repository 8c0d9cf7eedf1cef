/*
 * Keeps WriteNoteActivity's length counter equal to the note's current character count; only
 * afterTextChanged acts.
 */
package com.torravio.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows in WriteNoteActivity's length text how many characters the note holds as typed.
 */
class NoteTextWatcher implements TextWatcher {
    final WriteNoteActivity activity;

    NoteTextWatcher(WriteNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts the text as it will be sent, blanks included, since submit does not trim it.
        activity.lengthText.setText(String.valueOf(s.length()));
    }
}
