/*
 * Asks ActionModule to either share the app or open the app list page, chosen by the request code.
 */
package app.apps;

import android.app.Activity;
import android.view.ViewGroup;

import app.activity.container.ActivityContainer;

public class ApplicationRequest extends ActivityContainer {

    public static final int REQUEST_SHOW_APPLICATION_LIST = 1;
    public static final int REQUEST_SHARE_APPLICATION = 2;

    /**
     * Defaults to 0, which matches neither constant, so it must be set before dispatch.
     */
    private int requestCode;

    public ApplicationRequest(Activity activity, ViewGroup containerLayout) {
        super(activity, containerLayout);
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
