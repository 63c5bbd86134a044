package app.apps;

import app.main.R;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.activity.container.ActivityContainer;
import app.module.base.BaseModule;

/**
 * Dispatches requests by their concrete type: app share or list, alarms, notifications, picked
 * times and shortcuts.
 */
public class ActionModule extends BaseModule {

    public ActionModule(String modName) {
        super(modName);
    }

    @Override
    protected void onCreate(ActivityContainer f) {

        if(f instanceof ApplicationRequest){

            ApplicationRequest applicationRequest = (ApplicationRequest) f;

            switch (applicationRequest.getRequestCode()){
                case ApplicationRequest.REQUEST_SHARE_APPLICATION:
                    shareApplication(applicationRequest.getActivity());
                    break;

                case ApplicationRequest.REQUEST_SHOW_APPLICATION_LIST:
                    showApplicationList(applicationRequest.getActivity());
                    break;
            }

            // onFinish() follows the one-shot requests. The TimeRequest and ShortcutRequest
            // branches do not call it.
            onFinish();
        }
        else if(f instanceof AlarmRequest){

            AlarmRequest alarmRequest = (AlarmRequest) f;

            // Schedules through AlarmManager using the request's own Context, since alarm requests
            // carry no activity.
            AlarmScheduler alarmManager = new AlarmScheduler(alarmRequest.getContext());
            alarmManager.invokeAlarm(alarmRequest);

            onFinish();
        }
        else if(f instanceof NotificationRequest){

            NotificationRequest notificationRequest = (NotificationRequest) f;

            NotificationHelper.displayNotificationOne(notificationRequest.getContext(), notificationRequest);

            onFinish();

        }
        else if(f instanceof TimeRequest){

            TimeRequest timeRequest = (TimeRequest) f;

            // Only the request's activity is used here, to show the dialog.
            DateTimePicker actionDialog = new DateTimePicker(timeRequest.getActivity());
            actionDialog.show();
        }
        else if(f instanceof ShortcutRequest){
            ShortcutHelper.createShortCut((ShortcutRequest) f);
        }
    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public void onReceiver(String fromModName, ActivityContainer f) {

    }

    private void shareApplication(Activity activity){

        String google_play_url = activity.getResources().getString(R.string.common_google_play_url);
        // The store link is the resource prefix followed by this package name.
        google_play_url += activity.getPackageName();

        String shareContent = activity.getResources().getString(R.string.common_share_application);
        // The link is appended directly to the share message, with no separator added.
        shareContent += google_play_url;

        String shareTitle = activity.getResources().getString(R.string.common_share_application_title);

        Intent sendIntent = new Intent();

        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        sendIntent.setType("text/plain");
        // The chooser lets the user pick the sharing app, with shareTitle as its heading.
        activity.startActivity(Intent.createChooser(sendIntent, shareTitle));

        Log.d(ActionModule.class.getName(), "title = " + shareTitle);
        Log.d(ActionModule.class.getName(), "content = " + shareContent);
    }

    private void showApplicationList(Activity activity){

        String applicationsUrl = activity.getResources().getString(R.string.common_application_list_url);

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(applicationsUrl));
        activity.startActivity(browserIntent);

        Log.d(ActionModule.class.getName(), "applicationsUrl = " + applicationsUrl);
    }
}
