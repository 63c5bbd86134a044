/*
 * Carries a date and time chosen in DateTimePicker, as epoch milliseconds, tied to the activity
 * but no container layout.
 */
package app.apps;

import android.app.Activity;

import app.activity.container.ActivityContainer;

public class TimeRequest extends ActivityContainer {

    private long timeInMillis;

    public TimeRequest(Activity activity) {
        super(activity, null);
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }
}
