/*
 * Text watcher that rewrites a counter label after each edit of the nickname field; the other two
 * callbacks are empty.
 */
package com.torravio.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

class CharCountWatcher implements TextWatcher {
    final MyMaterialActivity activity;
    final EditText etNickname;
    final TextView tvCount;

    CharCountWatcher(MyMaterialActivity activity, EditText etNickname, TextView tvCount) {
        this.activity = activity;
        this.etNickname = etNickname;
        this.tvCount = tvCount;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String newNickname = etNickname.getText().toString().trim();
        // The count uses trimmed text, so "  ab " shows 2/25. The 25 is only displayed here, and
        // nothing in this watcher stops longer input.
        tvCount.setText(newNickname.length() + "/25");
    }
}
