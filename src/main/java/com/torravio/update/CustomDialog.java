/*
 * Builds the app's modal AlertDialogs by showing an empty dialog and then replacing its window
 * content with a custom layout. The title, text and buttons in that layout are looked up by id and
 * wired to close the dialog. None of these dialogs closes when the user touches outside it, and
 * the confirm and query-progress dialogs also swallow the Back key, so only a button or the caller
 * can close them. Button and item callbacks run before the dialog closes, and the helpers that
 * take an Activity return the dialog so the caller can dismiss it.
 */
package com.torravio.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torravio.R;

import java.util.ArrayList;

public class CustomDialog {
	public static void showAffirmDialog(Context context, String title, String content) {
		// The context must be an Activity, and nothing is shown for one that is finishing.
		final Activity activity = (Activity) context;
		if (activity == null || activity.isFinishing()) {
			return;
		}

		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		// show() comes before setContentView so that the AlertDialog's own layout is installed
		// first and then replaced by the custom one.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_common);
		dialog.setCanceledOnTouchOutside(false);

		TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
		tvTitle.setText(title);
		TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
		tvContent.setText(content);

		// dialog_common holds both button rows; this dialog shows only the single-button row,
		// whose button just cancels.
		window.findViewById(R.id.ll_two_btn).setVisibility(View.GONE);
		window.findViewById(R.id.ll_one_btn).setVisibility(View.VISIBLE);
		Button bSure = (Button) window.findViewById(R.id.one_btn);
		bSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	public static interface IDlgCallBack {
		void callBack();
	}

	/**
	 * 显示确认/取消对话框
	 * @param activity
	 * @param title
	 * @param content
	 * @param okCallBack
	 * @param cancelCallBack
	 * @return
	 */
	public static AlertDialog showOkOrCancelDialog(final Activity activity, String title, String content,final IDlgCallBack okCallBack,final IDlgCallBack cancelCallBack) {
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_common);
		dialog.setCanceledOnTouchOutside(false);
		// 设置标题和内容文本
		TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
		tvTitle.setText(title);
		TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
		tvContent.setText(content);
		// 确定按钮事件
		Button bSure = (Button) window.findViewById(R.id.btn_sure);
		bSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Either callback may be null; the callback runs first, then the dialog is
				// cancelled.
				if (okCallBack != null) {
					okCallBack.callBack();
				}
				dialog.cancel();
			}
		});
		//取消按钮事件
		Button bCancel = (Button) window.findViewById(R.id.btn_cancel);
		bCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (cancelCallBack != null) {
					cancelCallBack.callBack();
				}
				dialog.cancel();
			}
		});
		
		//屏蔽后退键
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {			
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {  
		         // Returning true for both the down and up events of Back consumes the key, so
		         // Back never closes this dialog.
		         if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {  
		            return true;  
		         } else {  
		            return false;  
		         }  
		    }
		});
		return dialog;
	}

	/**
	 * 显示进度框,版本查询进度框
	 * @param activity
	 * @return
	 */
	public static AlertDialog showQueryVersionProgressDialog(final Activity activity) {
		// This dialog has no button, so the caller must dismiss the returned dialog when the query
		// ends.
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_submit);
		TextView tvContent = (TextView) window.findViewById(R.id.progress_txv);
		tvContent.setText("正在查询最新版本,请稍候...");
		//屏蔽后退键
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {			
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) { 
		         if (keyCode == KeyEvent.KEYCODE_BACK) {   
		            return true;  
		         } else {  
		            return false;  
		         }	        
		    }
		});
		
		return dialog;
	}
	
	public static interface IDlgSelectItemCallBack {
		public void callBack(String content);
	}

	/**
	 * 显示选择一项对话框
	 * @param activity
	 * @param title
	 * @param back
	 * @param items
	 * @return
	 */
	public static AlertDialog showSelectOneItemDialog(final Activity activity,String title,final IDlgSelectItemCallBack back,final ArrayList<String> items) {
		final AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.show();	
		Window window = dialog.getWindow();
		dialog.setCanceledOnTouchOutside(false);
		window.setContentView(R.layout.dialog_select_one_listview);		
		TextView dlgTitle = (TextView)window.findViewById(R.id.title_choices);
		dlgTitle.setText(title);
		ListView lstTime = (ListView)dialog.findViewById(R.id.lv_data);				
		lstTime.setAdapter(new BaseAdapter() {		
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled, so the tag and click listener below are reset on every bind
				// to match the current position.
				if(convertView==null){
			        convertView = activity.getLayoutInflater().inflate(R.layout.listitem_select_one, null);		         
			    }
				TextView tvCategory = (TextView)convertView.findViewById(R.id.tv_category_name);
				tvCategory.setTag(position);
				tvCategory.setText(items.get(position));
				LinearLayout linear = (LinearLayout)convertView.findViewById(R.id.ll_item); 
				// The row's tag carries the item text, which the click handler passes to back;
				// tapping row 2 of ["a","b","c"] reports "c". back must not be null.
				linear.setTag(items.get(position));
				linear.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						back.callBack(v.getTag().toString());
						dialog.dismiss();
					}
				});
				
				return convertView;
			}
			
			@Override
			public long getItemId(int position) {
				return position;
			}
			
			@Override
			public Object getItem(int position) {
				return items.get(position);
			}
			
			@Override
			public int getCount() {
				return items.size();
			}
		});
		
		
		return dialog;
	}
	
	public static interface IDlgSelectTimeCallBack {
		public void callBack(String date);
	}
	
}
