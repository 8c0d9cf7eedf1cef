/*
 * Singleton that holds at most one LoadingDialog. showLoading replaces any current dialog, and
 * hideLoading hides it and forgets it; exceptions are caught and printed, not rethrown.
 */
package com.torravio.util;

import android.app.Activity;

import com.torravio.widget.LoadingDialog;

public class LoadingDialogManager {
	private LoadingDialog dialog;
    private static LoadingDialogManager instance;	
    private LoadingDialogManager(){}
    
	public static LoadingDialogManager getInstance() {
		if(instance == null){
			instance = new LoadingDialogManager();
		}
		return instance;
	}
    
    
	public void showLoading(Activity activity){
		try {
			// A null or finishing activity shows nothing and leaves any earlier dialog in place.
			if(activity != null && !activity.isFinishing()){
				if(dialog != null){
					dialog.dismiss();
					dialog = null;
				}
				dialog = new LoadingDialog(activity);
				dialog.showDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void hideLoading(){
		try {
			if(dialog != null){
				dialog.hideDialog();
				dialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
