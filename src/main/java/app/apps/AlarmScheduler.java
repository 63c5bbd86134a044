/*
 * Turns an AlarmRequest into a PendingIntent of the kind its request code names and sets a
 * one-shot wakeup alarm at its wall-clock time.
 */
package app.apps;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.util.Log;

public class AlarmScheduler {

    private Context context;

    public AlarmScheduler(Context context) {
        this.context = context;
    }

    public void invokeAlarm(AlarmRequest alarmRequest){

        PendingIntent pi = null;

        switch (alarmRequest.getRequestCode()){

            case AlarmRequest.ACTION_SEND_BROADCAST:
                // Request code 0 with FLAG_CANCEL_CURRENT means a later alarm whose Intent matches
                // this one in action, data, type, component and categories, extras not compared,
                // cancels the earlier PendingIntent and carries the new extras.
                pi = PendingIntent.getBroadcast(context.getApplicationContext(), 0, alarmRequest.getIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
                break;

            case AlarmRequest.ACTION_START_SERVICE:
                pi = PendingIntent.getService(context.getApplicationContext(), 0, alarmRequest.getIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
                break;

            case AlarmRequest.ACTION_START_ACTIVITY:
                pi = PendingIntent.getActivity(context.getApplicationContext(), 0, alarmRequest.getIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
                break;
        }

        Log.d(AlarmScheduler.class.getName(), "invokeAlarm = " + alarmRequest.getRequestCode());

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device when the time arrives.
        am.set(AlarmManager.RTC_WAKEUP, alarmRequest.getAlarmTime(), pi);
    }
}
