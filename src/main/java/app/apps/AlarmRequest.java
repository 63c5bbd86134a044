/*
 * Describes one alarm: a context, a wall-clock fire time, an Intent built step by step, and a code
 * saying whether the alarm sends a broadcast, starts a service or starts an activity.
 */
package app.apps;

import android.content.Context;
import android.content.Intent;

import app.activity.container.ActivityContainer;

public class AlarmRequest extends ActivityContainer {

    public static final int ACTION_SEND_BROADCAST = 1;
    public static final int ACTION_START_SERVICE = 2;
    public static final int ACTION_START_ACTIVITY = 3;

    private Context context;
    private int requestCode;
    /**
     * Milliseconds since the epoch, since AlarmScheduler passes it to an RTC_WAKEUP alarm.
     */
    private long alarmTime;
    private Intent intent;

    public AlarmRequest(Context context) {
        // No activity or container layout is passed; the context is kept separately.
        super(null, null);

        this.context = context;
        // Starts empty so setAction and putExtra can fill it; setIntent swaps it out and drops
        // anything set before.
        this.intent = new Intent();
    }

    public void setAction(String action){
        this.intent.setAction(action);
    }

    public void putExtra(String name, int value){
        this.intent.putExtra(name, value);
    }

    public void putExtra(String name, long value){
        this.intent.putExtra(name, value);
    }

    public void putExtra(String name, String value){
        this.intent.putExtra(name, value);
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public Context getContext() {
        return context;
    }
}
