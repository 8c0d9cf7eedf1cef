/*
 * Lets a tab's view react when the popup shows it or hides it.
 */
package com.torravio.widget.treeview;

public interface TabContent {
	public void onHide();

	public void onShow();
}
