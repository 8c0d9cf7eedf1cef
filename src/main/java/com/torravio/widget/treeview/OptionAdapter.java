/*
 * Renders an array of option strings as clickable rows and highlights the selected row with a
 * separate background. The selection is held both as a position and as its text, and getView
 * highlights rows by comparing text. Every row shares one OptionItemClickListener, which updates
 * the selection and forwards the click to onItemClickListener. Row alignment comes from the
 * Alignment passed to the constructor.
 */
package com.torravio.widget.treeview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torravio.R;

import java.util.List;

public class OptionAdapter extends ArrayAdapter<String> {

	private Context context;
	private Drawable selectedBackground;
	private int normalBackgroundId;

	private String[] optionArray;
	private List<String> options;
	private float textSize;
	OnItemClickListener onItemClickListener;
	/**
	 * -1 means nothing is selected.
	 */
	int selectedPosition = -1;
	/**
	 * Rows are highlighted by matching this text, so every row holding the same string is
	 * highlighted together.
	 */
	private String selectedText = "";
	private View.OnClickListener itemClickListener;
	private ExpandTabView.Alignment gravity = ExpandTabView.Alignment.LEFT;

	private void initItemClickListener() {
		itemClickListener = new OptionItemClickListener(this);

	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/**
	 * A position past the end leaves the selection unchanged and triggers no redraw; a negative
	 * position throws on the array access.
	 */
	public void setSelectedPosition(int position) {
		if (this.options != null && position < options.size()) {
			this.selectedPosition = position;
			this.selectedText = options.get(position);
			notifyDataSetChanged();
		} else if (this.optionArray != null && position < optionArray.length) {
			this.selectedPosition = position;
			this.selectedText = optionArray[position];
			notifyDataSetChanged();
		}

	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * Unlike setSelectedPosition, this stores the position even when it is out of range and does
	 * not redraw. OptionListView uses it before the adapter is attached.
	 */
	public void selectWithoutNotify(int position) {
		this.selectedPosition = position;

		if (this.options != null && position < options.size()) {
			this.selectedText = options.get(position);
		} else if (this.optionArray != null && position < optionArray.length) {
			this.selectedText = optionArray[position];
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = null;
		// A convertView, when given, is reused and assumed to be the TextView inflated from
		// choose_item.
		if (null == convertView) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = (TextView) inflater.inflate(R.layout.choose_item, parent, false);
		} else
			view = (TextView) convertView;
		// The tag is the row position that OptionItemClickListener reads back.
		view.setTag(position);
		String text = "";
		if (this.options != null) {
			text = position < options.size() ? options.get(position): "";
		} else if (this.optionArray != null) {
			text = position < optionArray.length ? optionArray[position]: "";
		}
		// Any option that contains this marker is shown as the marker alone, while the highlight
		// check below still compares the full text.
		if (text.contains("不限")) {
			view.setText("不限");
		}else {
			view.setText(text);
		}

		// textSize is in sp and stays 0 until setTextSize is called.
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		if (null != selectedText && selectedText.equals(text)) {
			view.setBackgroundDrawable(selectedBackground);
		} else {
			view.setBackgroundDrawable(context.getResources().getDrawable(normalBackgroundId));
		}
        // Fixed 20 px left padding, not scaled for density.
        view.setPadding(20, 0, 0, 0);
		view.setOnClickListener(itemClickListener);
		if (gravity == ExpandTabView.Alignment.MIDDLE) {
			view.setGravity(Gravity.CENTER);
		} else if (gravity == ExpandTabView.Alignment.RIGHT) {
			view.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		} else {
			view.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
		return view;
	}

	public OptionAdapter(Context context, String[] optionArray,
			int selectedBackgroundId, int normalBackgroundId, ExpandTabView.Alignment gravity) {
		super(context, R.string.no_data, optionArray);
		this.context = context;
		this.optionArray = optionArray;
		this.selectedBackground = this.context.getResources().getDrawable(selectedBackgroundId);
		this.normalBackgroundId = normalBackgroundId;
		this.gravity = gravity;
		initItemClickListener();
	}

	public interface OnItemClickListener{
		public void onItemClick(View view, int position);
	}
}
