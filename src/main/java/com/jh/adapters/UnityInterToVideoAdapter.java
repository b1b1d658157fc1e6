/*
 * Serves Unity interstitial placements through the rewarded-video adapter base. startRequestAd
 * reads the ids, starts Unity through UnityInitManager and loads the placement once init succeeds.
 * The load listener sets adLoaded and reports success only once per load. startShowAd shows the
 * placement on the UI thread and clears adLoaded. The show listener reports start, click, failure
 * and close, and grants the reward only for a completed show whose start was seen.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * @Description: unity InterToVideo 广告 Adapter
 */
public class UnityInterToVideoAdapter extends adcore.RewardVideoAdapterBase {
    public static final int ADPLAT_ID = 244;
    public static final String TAG = "------Unity Inters To Video ";

    /**
     * Set by the load listener; cleared before each load, on timeout, on show and on cache clear.
     * It keeps success from being reported twice.
     */
    private boolean adLoaded = false;
    private String placementId = null;
    /**
     * Written from the UI-thread show call and from the SDK show callbacks, so volatile keeps each
     * write visible to the other thread.
     */
    private volatile boolean canReportVideoComplete = false;

    private IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {

        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            log("onUnityAdsAdLoaded s " + placementId);
            // Later loaded callbacks are ignored until a reset, so one load gives one success
            // notification.
            if (!adLoaded) {
                adLoaded = true;
                notifyRequestAdSuccess();
            }
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
            log("onUnityAdsFailedToLoad 广告 error :" + unityAdsLoadError.name());
            // The load error's ordinal is used as the failure code.
            notifyRequestAdFail(unityAdsLoadError.ordinal(), message);
        }
    };
    private IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            log("onUnityAdsShowComplete 广告关闭:" + placementId);
            // Skipped when no show start was seen, when a show failure cleared the flag after
            // the start, or when the video was not watched to the end.
            if (canReportVideoComplete && UnityAds.UnityAdsShowCompletionState.COMPLETED.equals(unityAdsShowCompletionState)) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            // The close is reported whether or not a reward was given.
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
            log("onUnityAdsShowFailure error: " + message);
            canReportVideoComplete = false;
            notifyShowAdError(unityAdsShowError.ordinal(), message);
            // A show failure also closes, so callers are never left waiting for a close.
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            log("onUnityAdsShowStart:" + placementId);
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            log("onUnityAdsShowClick:" + placementId);
            notifyClickAd();
        }
    };

    public UnityInterToVideoAdapter(Context context, adconfig.AdPlatformConfig adPlatformConfig, adconfig.AdPlatConfig adPlatConfig, adruntime.BidListenerConfig adapterListener) {
        super(context, adPlatformConfig, adPlatConfig, adapterListener);
    }

    private void log(String msg) {
        adlog.DebugLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    @Override
    public int getShowOutTime() {
        // When "UNITY_IS_SHOW_FLAG" is false or absent, the show timeout is 60000 ms; otherwise
        // the base value is used.
        if (!SharedPreferencesUtil.getInstance().getBoolean("UNITY_IS_SHOW_FLAG", false)) {
            log("getShowOutTime unity set 60 s");
            return 60000;
        }
        return super.getShowOutTime();
    }

    @Override
    public boolean isLoaded() {
        log("isLoaded " + adLoaded);
        return adLoaded;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // adLoaded is reset only while the activity is still alive.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        adLoaded = false;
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
        adLoaded = false;
        finish();
    }

    @Override
    public boolean startRequestAd() {
        String adIdValStr = adPlatConfig.adIdVals;
        String[] idArr = adIdValStr.split(",");
        // Example: "app,pid" gives appId "app" and placementId "pid"; "app" alone gives length 1
        // and the request is refused.
        if (idArr.length < 2) {
            return false;
        }
        String appId = idArr[0];
        placementId = idArr[1];
        log("广告开始 pid : " + placementId);
        // Catches an empty middle field, such as "app,,x", where the split still yields enough
        // entries.
        if (TextUtils.isEmpty(placementId)) {
            return false;
        }

        // Returns true right after init is started; the load result comes later through
        // unityAdsLoadListener.
        adcore.UnityInitManager.getInstance().initSDK(ctx, appId, new adsdk.InitListener() {
            @Override
            public void onInitSucceed(Object obj) {
                log("广告正在请求 placementId:" + placementId);
                // Reset before loading so the next loaded callback reports success.
                adLoaded = false;
                UnityAds.load(placementId, unityAdsLoadListener);
            }

            @Override
            public void onInitFail(Object obj) {
                notifyRequestAdFail(-999, "init fail " + obj);
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("startShowAd:" + placementId);
                // Cleared so that only a show start from this show can enable the reward.
                canReportVideoComplete = false;
                UnityAds.show((Activity) ctx, placementId, unityAdsShowListener);
            }
        });

        // Runs on the calling thread, possibly before the posted show, so isLoaded is false as
        // soon as a show is requested.
        adLoaded = false;
    }
}
