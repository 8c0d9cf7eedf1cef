/*
 * Shows the download progress dialog and updates its bar and percent text. showUpdateApkDialog
 * must run first, because it creates the dialog and finds the views that updateProgress and
 * dismissDownloadDlg use.
 */
package com.torravio.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torravio.R;

public class DownloadProgressDlg {
	private ProgressBar progressBar;
	private TextView progressTips;
	private Handler handler;
	AlertDialog alertDialog;
	public void dismissDownloadDlg() {		
		alertDialog.cancel();
	}
	
	public AlertDialog showUpdateApkDialog(Context context,final Handler handler,final CustomDialog.IDlgCallBack callBack) {
		this.handler = handler;
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		alertDialog.setCanceledOnTouchOutside(false);
		window.setContentView(R.layout.dialog_update_apk);

		progressBar = (ProgressBar) window.findViewById(R.id.pb_download);
		progressTips = (TextView) window.findViewById(R.id.progress_txv);
		//取消按钮事件
		Button bCancel = (Button) window.findViewById(R.id.cancel_btn);
		// The cancel callback runs before the dialog closes, and a null callback is skipped.
		bCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callBack != null) {
					callBack.callBack();
				}
				alertDialog.cancel();
			}
		});
		
		//后退键取消下载
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {			
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) { 
				boolean handled = false;
		         // Back is consumed on both down and up, and only the up event posts
		         // MSG_DOWN_APK_CANCEL, so one press sends one cancel; this listener itself does
		         // not close the dialog.
		         if (keyCode == KeyEvent.KEYCODE_BACK) {  
		            if (event.getAction() == KeyEvent.ACTION_UP)
		                handler.sendEmptyMessage(ApkUpdateService.MSG_DOWN_APK_CANCEL);  
		            handled = true;
		         }  
		    	  return handled;
		    }
		});
		return alertDialog;
	}
 
	
	public void updateProgress(int progress) {
		progressBar.setProgress(progress);
		// A progress of 42 shows as "42%".
		progressTips.setText(progress + "%");
	}
}
