/*
 * Interstitial adapter for Unity Ads built on the client-to-server base class. startRequestAd
 * reads a game id and a placement id from the config, has UnityInitManager initialize the SDK, and
 * loads the placement on success. The shared load listener turns the outcome into one success or a
 * failure. adLoaded is the only readiness state: a load sets it, and new requests, timeouts, cache
 * clears and posted shows clear it. The show listener turns start, click, failure and completion
 * into show, click, error and close notifications.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import com.common.common.utils.SharedPreferencesUtil;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class UnityInterstitialAdapter extends adcore.BaseC2SAdapter {

    /**
     * True between a successful load callback and the next request, show, timeout or live cache
     * clear; it also blocks repeat success notifications.
     */
    private boolean adLoaded = false;
    /**
     * Set by startRequestAd and read by the show task; it stays null until a request with at least
     * two fields has run.
     */
    private String placementId = null;
    public static final int ADPLAT_ID = 642;

    public UnityInterstitialAdapter(Context context, adconfig.AdPlatformConfig adSourceConfig, adconfig.AdPlatConfig adPlatConfig,
                                    adruntime.AdRuntimeContext runtimeContext) {
        super(context, adSourceConfig, adPlatConfig, runtimeContext);
    }


    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Unity Interstitial ";
        adlog.DebugLogger.LogDByDebug(tag + msg);
    }

    @Override
    public int getShowOutTime() {
        // When the stored flag UNITY_IS_SHOW_FLAG is false or absent, the show timeout is fixed at
        // 60 * 1000 = 60000 ms; otherwise the base timeout applies.
        boolean isshow = SharedPreferencesUtil.getInstance().getBoolean("UNITY_IS_SHOW_FLAG", false);
        if (!isshow) {
            log("getShowOutTime unity set 60 s");
            return 60 * 1000;
        } else {
            return super.getShowOutTime();
        }
    }

    @Override
    public boolean isLoaded() {
        log("isLoaded " + adLoaded);
        return adLoaded;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Readiness is cleared only while the Activity is alive; if it is finishing, adLoaded
        // keeps its value.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            adLoaded = false;
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        adLoaded = false;
        finish();
    }

    @Override
    public boolean startRequestAd() {
        boolean isRequest = false;
        String adIdVals = adPlatConfig.adIdVals;
        // For example "game1,place1" gives gameid "game1" and placementId "place1". Extra fields
        // are ignored, and with fewer than two fields the method returns false with no callback.
        String[] infos = adIdVals.split(",");
        // gameid 与 placementId 都要配置
        if (infos.length >= 2) {
            String gameid = infos[0];
            placementId = infos[1];
            adcore.UnityInitManager.getInstance().initSDK(ctx,
                    gameid, new adsdk.InitListener() {
                        @Override
                        public void onInitSucceed(Object o) {
                            log("广告开始请求 placementId:" + placementId);
                            // Reset before loading so the next loaded callback counts as new and
                            // notifies success.
                            adLoaded = false;
                            UnityAds.load(placementId, mUnityLoadListener);
                        }

                        @Override
                        public void onInitFail(Object o) {
                            notifyRequestAdFail(-999, "init fail " + o);
                        }
                    });
            // True means initialization was requested; the load result and any init failure (code
            // -999) come later through notifications.
            isRequest = true;
        }
        return isRequest;
    }

    private IUnityAdsLoadListener mUnityLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            log("onUnityAdsAdLoaded s " + placementId);
            // Repeat loaded callbacks are ignored until adLoaded is cleared again.
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String msg) {
            log("onUnityAdsFailedToLoad 广告 error :" + unityAdsLoadError.name());
            // The load error code sent is the ordinal of the SDK's error enum.
            notifyRequestAdFail(unityAdsLoadError.ordinal(), msg);
        }
    };

    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    log("startShowAd:" + placementId);
                    UnityAds.show((Activity) ctx, placementId, mUnityShowListener);
                }
            });
            // Cleared on the calling thread right after posting, before the show itself runs, so
            // isLoaded is false as soon as a show is requested.
            adLoaded = false;
        }
    }

    private IUnityAdsShowListener mUnityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String msg) {
            log("onUnityAdsShowFailure error: " + msg);
            notifyShowAdError(unityAdsShowError.ordinal(), msg);
            // A show failure is followed by a close, so the show ends either way.
            notifyCloseAd();
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            log("onUnityAdsShowStart  ");
            notifyShowAd();
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            log("onUnityAdsShowClick  ");
            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete  ");
            // Completion closes the ad whatever the completion state is.
            notifyCloseAd();
        }
    };
}
