/*
 * Sets reminders on RemindActivity through its hour and minute fields, then checks the toast, the
 * label and the alarm registered with AlarmManager, whose shadow lets a test send the pending
 * intent by hand. Sending it must post a notification whose content intent starts MainActivity,
 * after which a fresh RemindActivity shows no reminder again. Times are built from the current
 * clock, and trigger times are compared within one minute, so the tests hold at whatever time they
 * run. set, label, alarms and notifications are the helpers shared by all three tests.
 */
package com.torravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.torravio.activity.MainActivity;
import com.torravio.activity.PlayActivity;
import com.torravio.activity.RemindActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Job 28: a reminder set on RemindActivity goes off as a notification that opens the app. */
public class RemindTest extends AppTestCase {

    /**
     * One minute in milliseconds, used both to scale offsets and as the tolerance of time
     * comparisons.
     */
    static final long MINUTE = 60000;

    @Test
    public void aReminderGoesOffAsANotificationThatOpensTheApp() throws Exception {
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
        play.findViewById(R.id.rl_remind).performClick();
        RemindActivity remind = DiscoverTest.open(RemindActivity.class);
        assertEquals("尚未设置闹钟", label(remind));

        // An hour from now: today, unless that is past midnight.
        Calendar now = Calendar.getInstance();
        // Example: at 23:40 the hour is 0 and the minute 40, so the reminder is tomorrow at 0:40.
        // At 9:15 it is today at 10:15.
        int hour = (now.get(Calendar.HOUR_OF_DAY) + 1) % 24;
        // The minute is left unpadded, so 5 past the hour stays "5", as the label is expected to
        // print it.
        String minute = String.valueOf(now.get(Calendar.MINUTE));
        set(remind, String.valueOf(hour), minute);
        assertTrue(ShadowToast.showedCustomToast("设置好啦！", android.R.id.message));
        // Only hour 0 can come from wrapping past midnight, so it alone reads as tomorrow.
        assertEquals((hour > 0 ? "今天 " : "明天 ") + hour + ":" + minute, label(remind));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
        // The one-minute tolerance absorbs the seconds that are lost when a time is set by hour
        // and minute only.
        assertEquals(now.getTimeInMillis() + 60 * MINUTE, alarm.triggerAtTime, MINUTE);

        // Sending the alarm's pending intent by hand is what firing the alarm does.
        alarm.operation.send();
        waitFor(() -> shadowOf(notifications()).size() == 1);
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("提醒时间到了，准备回家了吗？", shadowOf(notification).getContentText());
        // Sending the content intent is what tapping the notification does.
        notification.contentIntent.send();
        assertEquals(MainActivity.class.getName(), waitForStartedActivity().getComponent().getClassName());

        // A new screen shows no reminder, so firing the alarm cleared the one that was kept.
        RemindActivity again = Robolectric.buildActivity(RemindActivity.class).setup().get();
        assertEquals("尚未设置闹钟", label(again));
    }

    @Test
    public void theSameTimeAgainIsTomorrowAndReplacesTheEarlierReminder() {
        RemindActivity remind = Robolectric.buildActivity(RemindActivity.class).setup().get();
        Calendar now = Calendar.getInstance();
        String hour = String.valueOf(now.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(now.get(Calendar.MINUTE));
        set(remind, hour, minute);
        set(remind, hour, minute);
        // Setting the same time twice leaves a single alarm, because the second replaces the
        // first.
        assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());
        // A time equal to the current minute is already past, so it moves to the same minute
        // tomorrow, 1440 minutes on.
        assertEquals(now.getTimeInMillis() + 1440 * MINUTE, shadowOf(alarms()).getNextScheduledAlarm().triggerAtTime, MINUTE);
        assertEquals("明天 " + hour + ":" + minute, label(remind));
    }

    @Test
    public void anEmptyHourKeepsTheEarlierReminderAndTheButtonsWrapAround() {
        RemindActivity remind = Robolectric.buildActivity(RemindActivity.class).setup().get();
        set(remind, "7", "30");
        // The label is kept to show that an invalid entry leaves it unchanged.
        String label = label(remind);
        set(remind, "", "30");
        assertTrue(ShadowToast.showedCustomToast("时间格式不正确！", android.R.id.message));
        assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());
        assertEquals(label, label(remind));

        EditText hour = (EditText) remind.findViewById(R.id.et_hour);
        EditText minute = (EditText) remind.findViewById(R.id.et_minute);
        // The hour field is empty after the failed set, and one add gives 1, so an empty field
        // counts as 0. Hours wrap 23 to 0 on add and 0 to 23 on reduce, and minutes wrap between 0
        // and 59 the same way.
        remind.findViewById(R.id.iv_remind_add_hour).performClick();
        assertEquals("1", hour.getText().toString());
        hour.setText("23");
        remind.findViewById(R.id.iv_remind_add_hour).performClick();
        assertEquals("0", hour.getText().toString());
        remind.findViewById(R.id.iv_remind_reduce_hour).performClick();
        assertEquals("23", hour.getText().toString());
        minute.setText("0");
        remind.findViewById(R.id.iv_remind_reduce_minute).performClick();
        assertEquals("59", minute.getText().toString());
        remind.findViewById(R.id.iv_remind_add_minute).performClick();
        assertEquals("0", minute.getText().toString());
    }

    /**
     * Fills both fields, then taps the set button.
     */
    static void set(RemindActivity remind, String hour, String minute) {
        ((EditText) remind.findViewById(R.id.et_hour)).setText(hour);
        ((EditText) remind.findViewById(R.id.et_minute)).setText(minute);
        remind.findViewById(R.id.tv_setting).performClick();
    }

    static String label(RemindActivity remind) {
        return ((TextView) remind.findViewById(R.id.tv_set_time)).getText().toString();
    }

    /**
     * This is the app's own system service, so its shadow sees the alarms the screen registered.
     */
    static AlarmManager alarms() {
        return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
