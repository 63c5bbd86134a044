package app.ads;

import app.main.R;

import android.app.Activity;
import android.util.Log;

import app.activity.container.ActivityContainer;
import app.module.base.BaseModule;
import app.download.cache.DownloadCallback;
import app.download.cache.UrlCacheLoader;
import app.util.NetworkUtils;
import app.util.StringUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches a remote JSON config, then serves AdsRequest codes: banner, interstitial, or reporting
 * whether ads are enabled.
 */
public class AdsModule extends BaseModule implements DownloadCallback {

    // The system property app.ads.config_url points the download elsewhere (a local replacement).
    private String url = System.getProperty("app.ads.config_url", "http://config-host.example/config_app.txt");

    private AdsRequest adsRequest;
    // Requests that arrive while the config is downloading; all run once it is in.
    private List<AdsRequest> pendingRequests = new ArrayList<AdsRequest>();
    private boolean isLoadConfig = false;

    /**
     * Static so BannerAdsView can read it. Empty means the resource ad unit id is used.
     */
    public static String ADMOD_ID = "";
    private boolean isShowAds = false;
    private boolean isFullscreenShowAds = false;

    public AdsModule(String modName) {
        super(modName);
    }

    @Override
    protected void onCreate(ActivityContainer request) {

        if(request instanceof AdsRequest){
            adsRequest = (AdsRequest) request;

            // Downloads the config only when online and not yet loaded, once for all requests that
            // wait on it. Otherwise the request runs at once against the current flags, which
            // start out false.
            if(NetworkUtils.checkInternet(adsRequest.getActivity()) && !isLoadConfig){
                pendingRequests.add(adsRequest);
                if(pendingRequests.size() == 1){
                    UrlCacheLoader.download(adsRequest.getActivity(), this, url);
                }
            }else{
                executeRequest(adsRequest);
            }
        }
    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public void onReceiver(String fromModName, ActivityContainer request) {

    }

    private void showInterstitialAd(Activity activity) {

        final InterstitialAd mInterstitialAd = new InterstitialAd(activity);
        if(StringUtils.isNotEmpty(ADMOD_ID)){
            mInterstitialAd.setAdUnitId(ADMOD_ID);
        }else{
            mInterstitialAd.setAdUnitId(activity.getResources().getString(R.string.ads_admod_id));
        }

        mInterstitialAd.setAdListener(new AdListener() {

            private boolean shown = false;

            @Override
            public void onAdLoaded() {
                // Shown once, as soon as the first ad is in.
                if(!shown){
                    shown = true;
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {
                // Reload after each close so the same instance holds a new ad.
                requestNewInterstitial(mInterstitialAd);
            }
        });

        requestNewInterstitial(mInterstitialAd);
    }

    private void requestNewInterstitial(InterstitialAd mInterstitialAd){

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void executeRequest(AdsRequest request){

        Log.d(AdsModule.class.getName(), "isShowAds = " + this.isShowAds);

        switch (request.getRequestCode()){

            case AdsRequest.REQUEST_SHOW_BANNER_ADS:
                if(isShowAds){
                    //show banner Ads
                    BannerAdsView bannerAdsView = new BannerAdsView(request.getActivity());
                    bannerAdsView.addParent(request.getContainerLayout());
                }
                break;

            case AdsRequest.REQUEST_SHOW_FULLSCREEN_ADS:
                if(isFullscreenShowAds){
                    //show fullscreen Ads
                    showInterstitialAd(request.getActivity());
                }

                break;

            case AdsRequest.REQUEST_IS_SHOW_ADS:
                request.setShowAds(this.isShowAds);
                // REQUEST_IS_SHOW_ADS is answered by sending the same request back with the flag
                // set.
                uniqueCast(request);
                break;
        }
    }

    @Override
    public void downloadSuccess(String url, final String content) {

        // Flags are updated and the waiting requests are run on the UI thread, because
        // executeRequest creates views.
        adsRequest.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                isLoadConfig = true;
                // Bad JSON or a missing key stops parsing there. Fields read before the failure
                // keep their new values.
                try {

                    JSONObject rootObject = new JSONObject(content);
                    isShowAds = rootObject.getBoolean("motel_ads_enable");
                    isFullscreenShowAds = rootObject.getBoolean("motel_fullscreen_ads_enable");
                    ADMOD_ID = rootObject.getString("admod_id");
                }catch(Exception e){}

                executePendingRequests();
            }
        });
    }

    private void executePendingRequests(){
        for (AdsRequest request : pendingRequests) {
            executeRequest(request);
        }
        pendingRequests.clear();
    }

    @Override
    public void downloadFail(String url) {
        // The waiting requests and later ones skip the download and use the flags as they are.
        adsRequest.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                isLoadConfig = true;
                executePendingRequests();
            }
        });
    }

    @Override
    public boolean allowCache() {
        // The config is always fetched fresh, never from cache.
        return false;
    }
}
