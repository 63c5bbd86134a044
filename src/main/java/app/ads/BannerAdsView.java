/*
 * Builds a banner view from a layout resource, places a publisher ad view of the standard banner
 * size in it and starts loading an ad at once; the whole wrapper is hidden if loading fails.
 */
package app.ads;

import app.main.R;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import app.ui.ScalableViewWrapper;
import app.util.StringUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class BannerAdsView extends ScalableViewWrapper {

    private PublisherAdView adView = null;
    private LinearLayout mMainLayout;

    public BannerAdsView(Activity activity) {
        super(activity, R.layout.ads_banner_layout);
        initBannerAds();
    }

    private void initBannerAds(){

        // The downloaded unit id in AdsModule.ADMOD_ID wins over the resource value whenever it is
        // non-empty, so a banner made before the config arrives uses the resource id.
        String admod_id = mActivity.getResources().getString(R.string.ads_admod_id);
        if(StringUtils.isNotEmpty(AdsModule.ADMOD_ID)){
            admod_id = AdsModule.ADMOD_ID;
        }

        Log.d(BannerAdsView.class.getName(), "admod_id = " + admod_id);

        //DFP banner
        adView = new PublisherAdView(mActivity);
        adView.setAdUnitId(admod_id);
        adView.setAdSizes(AdSize.BANNER);
        // mMainLayout is assigned only in setComponent, so that must have run before this line.
        mMainLayout.addView(adView);

        PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad (int errorCode){
                // Hides the whole wrapper rather than just the ad view.
                setVisible(false);
                Log.d(BannerAdsView.class.getName(), "onAdFailedToLoad() = " + errorCode);
            }

            @Override
            public void onAdOpened (){
                Log.d(BannerAdsView.class.getName(), "onAdOpened()");
            }

            @Override
            public void onAdLoaded(){
                Log.d(BannerAdsView.class.getName(), "onAdLoaded()");
            }
        });
    }

    @Override
    protected void setComponent() {
        mMainLayout = (LinearLayout) findViewById(R.id.abl_banner_layout);
    }
}
