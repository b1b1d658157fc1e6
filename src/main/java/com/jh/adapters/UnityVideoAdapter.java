/*
 * Rewarded video adapter for Unity Ads with the same request flow as the interstitial. The config
 * gives a game id and a placement id, UnityInitManager initializes the SDK, and the placement is
 * loaded on success. adLoaded marks readiness and is cleared on each new load, on timeout, on a
 * cache clear while the Activity is alive, and when a show is posted. The show listener reports
 * video start, click and errors. On completion it grants the reward only when the SDK state is
 * COMPLETED, then closes the video in every case.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import com.common.common.utils.SharedPreferencesUtil;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class UnityVideoAdapter extends adcore.RewardVideoAdapterBase {

    public static final int ADPLAT_ID = 642;
    /**
     * Set by the first loaded callback after a load request; it is cleared when a show is posted,
     * so isLoaded turns false as soon as a show is requested.
     */
    private boolean adLoaded = false;
    private String placementId = null;

    public UnityVideoAdapter(Context context, adconfig.AdPlatformConfig adPlatformConfig, adconfig.AdPlatConfig adPlatConfig, adruntime.BidListenerConfig bidListenerConfig) {
        super(context, adPlatformConfig, adPlatConfig, bidListenerConfig);
    }

    @Override
    public int getShowOutTime() {
        // If UNITY_IS_SHOW_FLAG is false or not stored, the show timeout is 60 * 1000 = 60000 ms;
        // otherwise the base class value is used.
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
        log("isLoaded" + adLoaded);
        return adLoaded;
    }

    @Override
    public void onFinishClearCache() {
        // Readiness is cleared only while the Activity is alive; a finishing Activity leaves
        // adLoaded as it was.
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            adLoaded = false;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        // A timed-out request also drops readiness before the base finish() runs.
        adLoaded = false;
        finish();
    }

    @Override
    public boolean startRequestAd() {
        boolean isRequest = false;
        String adIdVals = adPlatConfig.adIdVals;
        // For example "game1,place1" gives gameid "game1" and placementId "place1"; with fewer
        // than two fields the method returns false and sends no notification.
        String[] infos = adIdVals.split(",");
        // gameid 与 placementId 都要配置
        if (infos.length >= 2) {
            String gameid = infos[0];
            placementId = infos[1];
            adcore.UnityInitManager.getInstance().initSDK(ctx,
                    gameid, new adsdk.InitListener() {
                        @Override
                        public void onInitSucceed(Object o) {
                            log("广告正在请求 placementId:" + placementId);
                            // Reset before loading so the next loaded callback notifies success
                            // once.
                            adLoaded = false;
                            UnityAds.load(placementId, mUnityLoadListener);
                        }

                        @Override
                        public void onInitFail(Object o) {
                            notifyRequestAdFail(-999, "init fail " + o);
                        }
                    });
            // True means initialization was requested; the load result, or an init failure with
            // code -999, arrives later.
            isRequest = true;
        }
        return isRequest;
    }

    private IUnityAdsLoadListener mUnityLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            log("onUnityAdsAdLoaded s " + placementId);
            // Repeat loaded callbacks are ignored until adLoaded is cleared by a new load, show,
            // timeout or cache clear.
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String msg) {
            log("onUnityAdsFailedToLoad 广告 error :" + unityAdsLoadError.name());
            // The failure code is the ordinal of the SDK's load error enum.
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
            // Cleared on the calling thread right after the show task is posted, before
            // UnityAds.show runs.
            adLoaded = false;
        }
    }

    private IUnityAdsShowListener mUnityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String msg) {
            log("onUnityAdsShowFailure error: " + msg);
            notifyShowAdError(unityAdsShowError.ordinal(), msg);
            // A show failure also closes the video, so the show ends without a reward.
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            log("onUnityAdsShowStart:" + placementId);
            notifyVideoStarted();
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            log("onUnityAdsShowClick:" + placementId);

            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete 广告关闭:" + placementId);
            // Only the COMPLETED state gives completion and reward; any other state just closes
            // the video.
            if (UnityAds.UnityAdsShowCompletionState.COMPLETED.equals(unityAdsShowCompletionState)) {
                log("video complete");
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }
    };

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Unity Video ";
        adlog.DebugLogger.LogDByDebug(tag + msg);
    }

}
