/*
 * Dispatches requests by their concrete type: sharing the app or opening an app list page,
 * scheduling an alarm, posting a notification, running a date-then-time picker, or adding a
 * home-screen shortcut. The first three branches end with onFinish; the picker and shortcut
 * branches do not call it. Any other container type is ignored.
 */
package app.apps;

import app.main.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.activity.container.ActivityContainer;
import app.module.base.BaseModule;

public class ActionModule extends BaseModule {

    public ActionModule(String modName) {
        super(modName);
    }

    @Override
    protected void onCreate(ActivityContainer container) {

        if(container instanceof ApplicationRequest){

            ApplicationRequest applicationRequest = (ApplicationRequest) container;

            // A request code matching neither constant does nothing here, but onFinish still runs.
            switch (applicationRequest.getRequestCode()){
                case ApplicationRequest.REQUEST_SHARE_APPLICATION:
                    shareApplication(applicationRequest.getActivity());
                    break;

                case ApplicationRequest.REQUEST_SHOW_APPLICATION_LIST:
                    showApplicationList(applicationRequest.getActivity());
                    break;
            }

            onFinish();
        }
        else if(container instanceof AlarmRequest){

            AlarmRequest alarmRequest = (AlarmRequest) container;

            // A new scheduler is made per request; it keeps no state beyond the context.
            AlarmScheduler alarmScheduler = new AlarmScheduler(alarmRequest.getContext());
            alarmScheduler.invokeAlarm(alarmRequest);

            onFinish();
        }
        else if(container instanceof NotificationRequest){

            NotificationRequest notificationRequest = (NotificationRequest) container;

            NotificationHelper.displayNotificationOne(notificationRequest.getContext(), notificationRequest);

            onFinish();

        }
        else if(container instanceof TimeRequest){

            TimeRequest timeRequest = (TimeRequest) container;

            // The picker later wraps the chosen time in a TimeRequest and passes it back to this
            // module through uniqueCast.
            DateTimePicker dateTimePicker = new DateTimePicker(timeRequest.getActivity());
            dateTimePicker.show();
        }
        else if(container instanceof ShortcutRequest){
            ShortcutHelper.createShortCut((ShortcutRequest) container);
        }
    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public void onReceiver(String fromModName, ActivityContainer container) {

    }

    private void shareApplication(Activity activity){

        // The share link is the store URL prefix from resources with this app's package name
        // appended, and that link is then appended to the share text; nothing is inserted between
        // the parts, so any separator must be in the resource strings.
        String google_play_url = activity.getResources().getString(R.string.common_google_play_url);
        google_play_url += activity.getPackageName();

        String shareContent = activity.getResources().getString(R.string.common_share_application);
        shareContent += google_play_url;

        String shareTitle = activity.getResources().getString(R.string.common_share_application_title);

        Intent sendIntent = new Intent();

        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        sendIntent.setType("text/plain");
        // The chooser lets the user pick the receiving app and is titled with the resource title.
        activity.startActivity(Intent.createChooser(sendIntent, shareTitle));

        Log.d(ActionModule.class.getName(), "title = " + shareTitle);
        Log.d(ActionModule.class.getName(), "content = " + shareContent);
    }

    private void showApplicationList(Activity activity){

        String applicationsUrl = activity.getResources().getString(R.string.common_application_list_url);

        // Opens the list URL from resources in whatever app handles ACTION_VIEW for it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(applicationsUrl));
        activity.startActivity(browserIntent);

        Log.d(ActionModule.class.getName(), "applicationsUrl = " + applicationsUrl);
    }
}
