package app.apps;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.HashMap;

public class NotificationHelper {

    /**
     * Posts a notification built from the request. Tapping it fires the request's action as a
     * broadcast, a service start or an activity start.
     */
    public static void displayNotificationOne(Context context, NotificationRequest notificationRequest)
    {
        //Get Access to the NotificationManager using the getSystemService()
        NotificationManager myNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Fixed id 0, so each new notification replaces the previous one from this helper.
        int uniqueNotificationId = 0;

        //Create a NotificationCompat.Builder and fill it from the request.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        mBuilder.setContentTitle(notificationRequest.getTitle()); //Set it from the request
        mBuilder.setContentText(notificationRequest.getMessage());	//Set it from the request
        mBuilder.setTicker(notificationRequest.getPickerTitle()); //Set it from the request
        mBuilder.setSmallIcon(notificationRequest.getResId());	//Set it from the request

        Intent clickIntent = new Intent(notificationRequest.getAction());

        // Extras are copied as strings. A null map adds none.
        HashMap<String, String> extraData = notificationRequest.getExtraObject();
        if(extraData != null){
            for (String key : extraData.keySet()) {
                String value = extraData.get(key);
                clickIntent.putExtra(key, value);
            }
        }

        PendingIntent pending = null;

        // An unknown request code leaves pending null, so the notification has no tap action.
        switch (notificationRequest.getRequestCode()){

            case NotificationRequest.ACTION_SEND_BROADCAST:
                // FLAG_ONE_SHOT lets this PendingIntent be sent only once. Request code 0 is
                // shared by all three cases.
                pending = PendingIntent.getBroadcast(context.getApplicationContext(), 0, clickIntent, PendingIntent.FLAG_ONE_SHOT);
                break;

            case NotificationRequest.ACTION_START_SERVICE:
                pending = PendingIntent.getService(context.getApplicationContext(), 0, clickIntent, PendingIntent.FLAG_ONE_SHOT);
                break;

            case NotificationRequest.ACTION_START_ACTIVITY:
                pending = PendingIntent.getActivity(context.getApplicationContext(), 0, clickIntent, PendingIntent.FLAG_ONE_SHOT);
                break;
        }

        mBuilder.setContentIntent(pending);

        //Set the autocancel property of the notification to true.
        mBuilder.setAutoCancel(true);

        //Building the notification with the help of notification builder and storing in the object
        Notification notificationCompat = mBuilder.build();

        //With the help of notificationmanager will notify the user about the new notification by passing our unique id and the notification object that we created.
        myNotificationManager.notify(uniqueNotificationId, notificationCompat);
    }
}
