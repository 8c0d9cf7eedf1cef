/*
 * Tab content that shows a fixed array of options in a centered single-choice list and reports
 * picks through OnSelectListener. The list, the adapter and the click bridge are all built once,
 * during construction.
 */
package com.torravio.widget.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.torravio.R;

public class OptionListView extends RelativeLayout implements TabContent {
	private Context context;
	private ListView listView;
	private OptionAdapter adapter;
    /**
     * Text of the most recently chosen option, returned by getShowText.
     */
    String showText = "item1" ;

	public interface OnSelectListener {
		public void getValue(String showText, String values, int position);
	}

	String[] options = new String[]{};
	OnSelectListener onSelectListener;
	private String selectedValue;

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	public OptionListView(Context context, String[] array) {
		super(context);
        // Must be assigned before init, which hands this array to the adapter.
        options = array;
		init(context);
	}

	private void init(Context mcontext) {
		context = mcontext;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_sex, this, true);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new OptionAdapter(context, options, R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector, ExpandTabView.Alignment.MIDDLE);
		adapter.setTextSize(17);

		// Preselects the first option equal to selectedValue without a redraw, since the adapter
		// is not attached yet.
		if (selectedValue != null) {
			for (int i = 0; i < options.length; i++) {
				if (options[i].equals(selectedValue)) {
					adapter.selectWithoutNotify(i);
					showText = options[i];
					break;
				}
			}
		}
		listView.setAdapter(adapter);
		// Clicks are routed through OptionItemSelectListener to onSelectListener.
		adapter.setOnItemClickListener(new OptionItemSelectListener(this));
	}



	@Override
	public void onHide() {
	}

	@Override
	public void onShow() {

	}

	public String getShowText() {
		return showText;
	}
}
