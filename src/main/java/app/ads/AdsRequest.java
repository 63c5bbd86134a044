/*
 * Carries one ads request for the ads module: the activity and container layout, a request code
 * choosing banner, fullscreen or a query, and the answer to that query.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import app.activity.container.ActivityContainer;

public class AdsRequest extends ActivityContainer {

    public static final int REQUEST_SHOW_BANNER_ADS = 1;
    public static final int REQUEST_SHOW_FULLSCREEN_ADS = 2;
    public static final int REQUEST_IS_SHOW_ADS = 3;

    private int requestCode;

    /**
     * Stays false until AdsModule answers a REQUEST_IS_SHOW_ADS request with its banner flag.
     */
    private boolean isShowAds = false;

    public AdsRequest(Activity activity, ViewGroup containerLayout) {
        super(activity, containerLayout);
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public boolean isShowAds() {
        return isShowAds;
    }

    public void setShowAds(boolean isShowAds) {
        this.isShowAds = isShowAds;
    }
}
