/*
 * The view is its own TextWatcher, registered in init together with a 13-character length filter.
 * beforeTextChanged only notes whether the edit removes a single space; afterTextChanged does all
 * rewriting under the formatting flag, since its own edits to the Editable call the watcher again.
 */
package com.torravio.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText for an 11-digit mobile number that groups it 3-4-4 while it is typed, e.g.
 * "138 1234 5678". getText() keeps the spaces, so readers strip them. Deleting a space also
 * deletes the digit before it, so backspace never gets stuck on a space.
 */
public class PhoneEditText extends EditText implements TextWatcher {

	/** 11 digits and the two spaces. */
	private static final int MAX_LENGTH = 13;

	/** True while this watcher rewrites the text, so its own change is not handled again. */
	private boolean formatting;
	/** Where a single deleted space stood, or -1. */
	private int deletedSpaceAt = -1;

	public PhoneEditText(Context context) {
		super(context);
		init();
	}

	public PhoneEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGTH) });
		addTextChangedListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// A backspace over one character shows up as count 1, after 0; anything else, including
		// edits made while formatting, clears the mark.
		if (!formatting && count == 1 && after == 0 && s.charAt(start) == ' ') {
			deletedSpaceAt = start;
		} else {
			deletedSpaceAt = -1;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (formatting) {
			return;
		}
		formatting = true;
		// Greater than 0 because index 0 has no character before it to delete.
		if (deletedSpaceAt > 0) {
			s.delete(deletedSpaceAt - 1, deletedSpaceAt);
		}
		// Counts the digits before the cursor, so that it stays after the same digit.
		int cursor = getSelectionStart();
		int digitsBefore = 0;
		for (int i = 0; i < cursor && i < s.length(); i++) {
			if (s.charAt(i) != ' ') {
				digitsBefore++;
			}
		}
		String digits = s.toString().replace(" ", "");
		StringBuilder formatted = new StringBuilder();
		// Spaces go before the 4th and 8th digits: "1381234" becomes "138 1234".
		for (int i = 0; i < digits.length(); i++) {
			if (i == 3 || i == 7) {
				formatted.append(' ');
			}
			formatted.append(digits.charAt(i));
		}
		if (!formatted.toString().equals(s.toString())) {
			s.replace(0, s.length(), formatted);
		}
		// Maps the digit count back to a text index, adding one for each space passed: 4 digits
		// before the cursor give 5, 8 give 10, and 3 stay at 3, before the space.
		int position = digitsBefore + (digitsBefore > 3 ? 1 : 0) + (digitsBefore > 7 ? 1 : 0);
		setSelection(Math.min(position, s.length()));
		deletedSpaceAt = -1;
		formatting = false;
	}
}
