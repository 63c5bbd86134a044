/*
 * Holds what NotificationHelper needs to post one notification: title, text, ticker text, small
 * icon resource, the action and string extras for the Intent fired on tap, and a code saying
 * whether the tap sends a broadcast, starts a service or starts an activity.
 */
package app.apps;

import android.content.Context;

import app.activity.container.ActivityContainer;

import java.util.HashMap;

public class NotificationRequest extends ActivityContainer {

    public static final int ACTION_SEND_BROADCAST = 1;
    public static final int ACTION_START_SERVICE = 2;
    public static final int ACTION_START_ACTIVITY = 3;

    private String title;
    private String message;
    /**
     * Used as the notification's ticker text.
     */
    private String pickerTitle;
    private int resId;

    private String action;
    private Context context;
    /**
     * Should be one of the ACTION_ constants; NotificationHelper creates no tap action for other
     * values.
     */
    private int requestCode;

    /**
     * May stay null; NotificationHelper then adds no extras.
     */
    private HashMap<String, String> extraObject;

    public NotificationRequest(Context context) {
        // No activity or layout; the context is held separately and used for system services.
        super(null, null);
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPickerTitle() {
        return pickerTitle;
    }

    public void setPickerTitle(String pickerTitle) {
        this.pickerTitle = pickerTitle;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public Context getContext() {
        return context;
    }

    public HashMap<String, String> getExtraObject() {
        return extraObject;
    }

    public void setExtraObject(HashMap<String, String> extraObject) {
        this.extraObject = extraObject;
    }
}
