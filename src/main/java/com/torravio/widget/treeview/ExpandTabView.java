/*
 * Builds a row of toggle buttons, one per supplied view, and shows the checked tab's view in a
 * drop-down PopupWindow under the row. setup builds the buttons and wraps each view in a
 * RelativeLayout. A button click, handled by TabButtonClickListener, sets currentToggle and
 * currentIndex and calls updatePopup, which opens, switches or closes the popup and dims the host
 * window. Switching tabs while the popup is open goes through onDismiss, which reopens it with the
 * new content. Views that implement TabContent are told onShow and onHide. The context must be an
 * Activity, because init reads the screen size through it.
 */
package com.torravio.widget.treeview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torravio.R;

import java.util.ArrayList;

public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {
	/**
	 * Index-aligned with contentLayouts: button i toggles contentLayouts.get(i).
	 */
	private ArrayList<ToggleButton> toggleButtons = new ArrayList<>();
	private ArrayList<RelativeLayout> contentLayouts = new ArrayList<>();
	private PopupWindow popupWindow;
	/**
	 * Index of the tab clicked last, read from that button's tag.
	 */
	int currentIndex;
	private final int initialIndex = 0;
	private Context context;
	private static int maxItemHeightFactor = 6;
    private ArrayList<String> titles = new ArrayList<>();
	/**
	 * Half the screen height, set in init.
	 */
	private int popupMaxHeight;
	private int screenWidth;
	/**
	 * Button clicked last; null until the first click after setup.
	 */
	ToggleButton currentToggle;
	private int screenHeight;
	/**
	 * Window whose alpha is changed; null turns dimming off.
	 */
	private Window window;
	public enum Alignment {
		MIDDLE, LEFT, RIGHT
	}
	private void init(Context context) {
		this.context = context;
		// The cast to Activity throws ClassCastException for any other kind of Context.
		screenWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = ((Activity) this.context).getWindowManager().getDefaultDisplay().getHeight();
		this.setOrientation(LinearLayout.HORIZONTAL);
		popupMaxHeight = (int) (screenHeight * 0.5);

	}
    OnButtonClickListener buttonClickListener;
	/**
	 * Runs after currentToggle and currentIndex change, and does nothing when setup made no
	 * buttons. The popup is created lazily with the first tab shown and is reused afterwards.
	 */
	final void updatePopup() {
		int maxHeight;
		if (toggleButtons.size() > 0) {
			int mToggleButtonHeight = toggleButtons.get(0).getHeight();
			if (currentIndex == 1) {
				maxHeight = (int) (mToggleButtonHeight * 1.9);
			} else {
				maxHeight = mToggleButtonHeight * maxItemHeightFactor;
			}

			if (popupWindow == null) {
                // The popup is sized to the whole screen; later tabs swap their content in through
                // showPopup.
                popupWindow = new PopupWindow(contentLayouts.get(currentIndex), screenWidth,screenHeight);
				popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setOutsideTouchable(true);
			} else {
                popupWindow.setHeight(screenHeight);
			}
			// Dims the host window to 40% opacity while a tab is checked; closing sets it back to
			// full.
			if (currentToggle.isChecked()) {
				setWindowAlpha(0.4f);
			}
			if (currentToggle.isChecked()) {
				if (!popupWindow.isShowing()) {
					showPopup(currentIndex);
				} else {
					// Tab switch: the shown tab hears onHide, then onDismiss reopens the popup with
					// the new tab's content and removes itself as listener.
					notifyContentHidden();
					popupWindow.setOnDismissListener(this);
					popupWindow.dismiss();
				}
			} else {
				// The same button was clicked again and is now unchecked: close the popup, notify
				// the content and restore full opacity.
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
					notifyContentHidden();
					setWindowAlpha(1.0f);
				}
			}
		}
	}


	/**
	 * onShow goes to the view at currentIndex, while index picks the content. Both callers pass
	 * currentIndex, so the two always match.
	 */
	private void showPopup(int index) {

		View contentView = contentLayouts.get(currentIndex).getChildAt(0);
		if (contentView instanceof TabContent) {
			((TabContent) contentView).onShow();
		}
		// Content is replaced only when another tab's layout is currently set.
		if (popupWindow.getContentView() != contentLayouts.get(index))
			popupWindow.setContentView(contentLayouts.get(index));
		popupWindow.setOutsideTouchable(true);
		// Anchored directly below this row, with no offset.
		popupWindow.showAsDropDown(this, 0, 0);

	}

	public void setTitle(String title) {
	}
	private void notifyContentHidden() {
		// Expects the popup to exist and its content to be one of the RelativeLayout wrappers,
		// whose first child is the tab's view.
		View contentView = ((RelativeLayout) popupWindow.getContentView()).getChildAt(0);
		if (contentView instanceof TabContent) {
			((TabContent) contentView).onHide();
		}
	}

	/**
	 * Positions past the end, and buttons with no text, give an empty string; a negative position
	 * throws from ArrayList.get.
	 */
	public String getTitle(int position) {
		if (position < toggleButtons.size() && toggleButtons.get(position).getText() != null) {
			return toggleButtons.get(position).getText().toString();
		} else
			return "";
	}

	/**
	 * Rebuilds the whole row. It clears views, buttons and layouts and drops the old popup, so
	 * updatePopup creates a fresh one. titles must hold at least views.size() entries. It returns
	 * early when no context is stored.
	 */
	public void setup(Window window,ArrayList<String> titles, ArrayList<View> views) {
		if (context == null)
			return;
		this.window = window ;
		this.removeAllViews();
		currentToggle = null;
		contentLayouts.clear();
		toggleButtons.clear();
		if (popupWindow != null)
			popupWindow = null;
		currentIndex = 0;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.titles = titles;
		for (int index = 0; index < views.size(); index++) {
			RelativeLayout contentLayout = new RelativeLayout(context);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			rlp.leftMargin = 0;
			rlp.rightMargin = 0;

			           contentLayout.addView(views.get(index), rlp);
			contentLayouts.add(contentLayout);
			contentLayout.setTag(0);
			ToggleButton toggleButton = (ToggleButton) inflater.inflate(R.layout.toggle_button, this, false);
			this.addView(toggleButton);
			TextView line = new TextView(context);
			line.setBackgroundResource(R.drawable.choosebar_line);
			// A 2 px divider goes between buttons only, so three views give two dividers.
			if (index < views.size() - 1) {
				this.addView(line, new LayoutParams(2, LayoutParams.MATCH_PARENT));
			}
			toggleButtons.add(toggleButton);
			// The tag carries the tab index that TabButtonClickListener reads back as
			// currentIndex.
			toggleButton.setTag(index);
			toggleButton.setText(this.titles.get(index));
			// Clicking the content's background closes the popup through dismissIfShowing.
			contentLayout.setOnClickListener(new TabCloseListener(this));
			contentLayout.setBackgroundColor(context.getResources().getColor(R.color.popup_main_background));
			toggleButton.setOnClickListener( new TabButtonClickListener(this));
		}
	}


	public void setItemText(String text, int position) {
		// Positions past the end are ignored.
		if (position < toggleButtons.size())
			toggleButtons.get(position).setText(text);
	}

	public ExpandTabView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Closes the popup as a second click on the checked tab would, and also unchecks that tab.
	 * Returns whether a popup was showing.
	 */
	public boolean dismissIfShowing() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			notifyContentHidden();
			setWindowAlpha(1.0f);
			if (currentToggle != null) {
				currentToggle.setChecked(false);
			}
			return true;
		} else
			return false;
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	public void onDismiss() {

		setWindowAlpha(1.0f);
		showPopup(currentIndex);
		// Clearing the listener means later dismissals, such as dismissIfShowing, do not reopen
		// the popup.
		popupWindow.setOnDismissListener(null);

	}

	/**
	 * Sets the host window's opacity; without a window there is nothing to set.
	 */
	private void setWindowAlpha(float alpha) {
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.alpha = alpha;
			window.setAttributes(lp);
		}
	}

	public void setOnButtonClickListener(OnButtonClickListener listener) {
		this.buttonClickListener = listener;
	}

	/**
	 * Receives a tab's index only when its click leaves that tab checked.
	 */
	public interface OnButtonClickListener {
		public void onClick(int position);
	}
}
