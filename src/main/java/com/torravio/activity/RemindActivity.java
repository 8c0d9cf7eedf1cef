/*
 * Lets the user pick a daily reminder time and schedules a single wake-up alarm for its next
 * occurrence. The hour and minute fields can be typed into or stepped by four buttons that wrap
 * around. The setting button runs setAlarm, which replaces any earlier alarm with a one-shot
 * RTC_WAKEUP broadcast to AlarmReceiver. It then stores the hour, the minute and a today/tomorrow
 * flag in preferences. onContentReady reads those preferences back to fill the fields and the
 * status label.
 */
package com.torravio.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torravio.R;
import com.torravio.base.AbsBaseFragmentActivity;
import com.torravio.push.AlarmReceiver;
import com.torravio.util.PrefsUtils;
import com.torravio.util.StringUtils;
import com.torravio.widget.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RemindActivity extends AbsBaseFragmentActivity {

    EditText hourEdit;
    EditText minuteEdit;
    ImageView addHourButton;
    ImageView reduceHourButton;
    ImageView addMinuteButton;
    ImageView reduceMinuteButton;
    TextView timeText;
    TextView settingButton;

    public static void start(Context context){
        context.startActivity(new Intent(context, RemindActivity.class));
    }

    /**
     * Once the entered HH:mm parses, cancels any earlier alarm, then schedules its next
     * occurrence. On ParseException a toast says so, and the earlier alarm stays set.
     */
    private void setAlarm(){
        try {
            String hour = hourEdit.getText().toString();
            String minute = minuteEdit.getText().toString();
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String formatTime = sdf.format(new Date(System.currentTimeMillis()));
            String time = hour + ":" + minute;
            // Both strings go through the same HH:mm format, so they land on the same day and
            // their gap is a within-day amount. The present seconds are dropped here, so the alarm
            // keeps the present second offset: set at 08:30:40 for 09:15, it rings at 09:15:40.
            Date time1 = sdf.parse(formatTime);
            Date time2 = sdf.parse(time);
            cancelAlarm();
            int interval = 0;
            if(time2.getTime() - time1.getTime() > 0){//时间2 - 时间1 = 时间差 >0 今天 否则明天
                // E.g. at 08:30 with 09:15 entered, the gap is 2,700,000 ms, giving 45 minutes and
                // a today label. The cast applies to the millisecond gap, which stays under a day
                // and fits in an int.
                interval = (int) (time2.getTime() - time1.getTime()) / (1000 * 60);
                PrefsUtils.putInt("ALARM_IS_TODAY", 1);
                timeText.setText("今天 " + hourEdit.getText().toString() + ":" + minuteEdit.getText().toString());
            }else{
                PrefsUtils.putInt("ALARM_IS_TODAY", 2);
                // E.g. at 08:30 with 08:00 entered, 1440 - 30 = 1410 minutes, which is 08:00
                // tomorrow. An equal time gives 1440, a full day ahead.
                interval = (int) (1440 - (time1.getTime() - time2.getTime()) / (1000 * 60));
                timeText.setText("明天 " + hourEdit.getText().toString() + ":" + minuteEdit.getText().toString());
            }

            Intent alarmIntent = new Intent(this, AlarmReceiver.class);
            // Request code 0 and flags 0 match the PendingIntent cancelAlarm builds, so a later
            // cancel finds this alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();     // 1.创建一个Calendar对象
            calendar.setTimeInMillis(System.currentTimeMillis());       // 2.让Calendar对象为当前日期
            // Adding the interval in minutes to the present moment gives the trigger time.
            calendar.add(Calendar.MINUTE, interval);
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);       // 5.设置闹钟
            ToastUtils.show(this, "设置好啦！");
            // Saved only after the alarm is set, so a parse failure leaves the stored time and the
            // label as they were.
            PrefsUtils.putString("ALARM_HOUR", hourEdit.getText().toString());
            PrefsUtils.putString("ALARM_MINUTE", minuteEdit.getText().toString());
        } catch (ParseException e) {
            e.printStackTrace();
            ToastUtils.show(this, "时间格式不正确！");
        }
    }

    /**
     * The field's number, or 0 when it holds none, e.g. when it was cleared.
     */
    private int numberIn(EditText edit){
        try {
            return Integer.parseInt(edit.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void cancelAlarm(){
        // The Intent targets the same receiver as setAlarm's, so under Intent equality it yields a
        // matching PendingIntent, and AlarmManager.cancel drops the alarm held by it.
        Intent intent = new Intent(this, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(pendingIntent);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.time_reminder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remind;
    }

    @Override
    protected void onContentReady() {
        hourEdit = (EditText) findViewById(R.id.et_hour);
        minuteEdit = (EditText) findViewById(R.id.et_minute);
        addHourButton = (ImageView) findViewById(R.id.iv_remind_add_hour);
        addHourButton.setOnClickListener(this);
        reduceHourButton = (ImageView) findViewById(R.id.iv_remind_reduce_hour);
        reduceHourButton.setOnClickListener(this);
        addMinuteButton = (ImageView) findViewById(R.id.iv_remind_add_minute);
        addMinuteButton.setOnClickListener(this);
        reduceMinuteButton = (ImageView) findViewById(R.id.iv_remind_reduce_minute);
        reduceMinuteButton.setOnClickListener(this);
        timeText = (TextView) findViewById(R.id.tv_set_time);
        settingButton = (TextView) findViewById(R.id.tv_setting);
        settingButton.setOnClickListener(this);
        String hour = PrefsUtils.getString("ALARM_HOUR");
        String minute = PrefsUtils.getString("ALARM_MINUTE");
        int isToday = PrefsUtils.getInt("ALARM_IS_TODAY");
        // A blank hour or minute means no time was ever saved. ALARM_IS_TODAY of 1 shows today and
        // any other value shows tomorrow, as judged when the alarm was set.
        if(StringUtils.isBlank(hour) || StringUtils.isBlank(minute)){
            timeText.setText("尚未设置闹钟");
        }else{
            hourEdit.setText(hour);
            minuteEdit.setText(minute);
            if(isToday == 1){
                timeText.setText("今天 " + hour + ":" + minute);
            }else{
                timeText.setText("明天 " + hour + ":" + minute);
            }
        }
    }


    @Override
     public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_setting:
                setAlarm();
                break;
            case R.id.iv_remind_add_hour:
                // A field without a number counts as 0. Hours wrap from 23 to 0 and from 0
                // to 23. The minute cases below wrap the same way within 0..59.
                int hour1 = numberIn(hourEdit);
                if(hour1 + 1 < 24){
                    hourEdit.setText(hour1 + 1 +"");
                }else{
                    hourEdit.setText("0");
                }
                break;
            case R.id.iv_remind_reduce_hour:
                // Typed values outside the range still step: an hour of 30 reduces to 29 but adds
                // to 0.
                int hour2 = numberIn(hourEdit);
                if(hour2 - 1 >= 0){
                    hourEdit.setText(hour2 - 1 +"");
                }else{
                    hourEdit.setText("23");
                }
                break;
            case R.id.iv_remind_add_minute:
                int minute1 = numberIn(minuteEdit);
                if(minute1 + 1 < 60){
                    minuteEdit.setText(minute1 + 1 +"");
                }else{
                    minuteEdit.setText("0");
                }
                break;
            case R.id.iv_remind_reduce_minute:
                int minute2 = numberIn(minuteEdit);
                if(minute2 - 1 >= 0){
                    minuteEdit.setText(minute2 - 1 +"");
                }else{
                    minuteEdit.setText("59");
                }
                break;
        }
    }

}
