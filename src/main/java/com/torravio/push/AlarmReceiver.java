/*
 * Turns an alarm broadcast into a notification that opens the app. onReceive passes a fixed
 * reminder text to showAlarmNotification. That method builds the notification through
 * buildNotification, with the app name as the title and MainActivity as the tap target, posts it,
 * and then clears the stored alarm hour and minute in PrefsUtils.
 */
package com.torravio.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.NotificationCompat;

import com.torravio.R;
import com.torravio.activity.MainActivity;
import com.torravio.util.PrefsUtils;

//提醒广播接收器(接收到广播,做什么操作)
public class AlarmReceiver extends BroadcastReceiver {

	// 构建通知
	private static Notification buildNotification(Context context, String title, String msg, PendingIntent intent) {
		// 需要兼容低版本
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setLargeIcon(getAppIcon(context));
		builder.setSmallIcon(R.drawable.icon);
		// The ticker joins title and message with a colon, giving the app name, then ":", then the
		// reminder text.
		builder.setTicker(title + ":" + msg);
		builder.setContentTitle(title);
		builder.setContentText(msg);
		builder.setContentIntent(intent);
		builder.setAutoCancel(true);
		return builder.getNotification();
	}

	/**
	 * 获取app图标
	 */
	public static Bitmap getAppIcon(Context context) {
		// The cast requires the application icon to load as a BitmapDrawable; any other drawable
		// type throws ClassCastException.
		BitmapDrawable bitmapDrawable = (BitmapDrawable) context.getApplicationInfo().loadIcon(
				context.getPackageManager());
		return bitmapDrawable.getBitmap();
	}

	// 显示时间到了闹钟通知
	public static void showAlarmNotification(Context context, String content) {
		// 1.标题 app名字 资源文件中获取
		String title = context.getString(R.string.app_name);
		// 跳转
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		// CLEAR_TOP brings an existing MainActivity back to the top by finishing the activities
		// above it, instead of stacking a new copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// 2.意图
		PendingIntent pintent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// 3.内容
		Notification notification = buildNotification(context, title, content, pintent);

		// 4.点击后自动消失
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		//铃声、震动
		notification.defaults = Notification.DEFAULT_ALL;

		// 5.触发通知
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 第二个参数是id
		manager.notify(1, notification);
		
		//6.把设置好的闹钟时间清掉
		PrefsUtils.putString("ALARM_HOUR", "");
		// Both alarm keys are set to empty strings, not removed, once the notification has been
		// posted.
		PrefsUtils.putString("ALARM_MINUTE", "");
	}

	// 到点接收广播
	@Override
	public void onReceive(Context context, Intent intent) {
		showAlarmNotification(context, "提醒时间到了，准备回家了吗？");
	}

}
