/*
 * Loads an AppLovin ad for a zone and shows it through the SDK dialog, reporting it to the
 * reward-video base class as a video. startRequestAd checks the zone id from the config and asks
 * ApplovinManager to initialize. When that succeeds, loadAd registers show callbacks and requests
 * the next ad for the zone. A load result sets interstitialAd and loaded, and isLoaded and
 * startShowAd both need the two together. Display, click and hide events from the shared manager
 * become video started, click, completion/reward and close notifications, with the reward given on
 * hide only if a display was seen after startShowAd.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

public class ApplovinInterstitialVideoAdapter extends adcore.RewardVideoAdapterBase {

    public static final int ADPLAT_ID = 243;
    /**
     * Set true only by a successful load callback, and cleared at each new request and each cache
     * clear; it is paired with interstitialAd in isLoaded and startShowAd.
     */
    private boolean loaded;
    public static final String TAG = "------Applovin Inters To Video ";
    private AppLovinAd interstitialAd;
    /**
     * Gates the reward: startShowAd resets it to false and adDisplayed sets it true, so adHidden
     * reports completion and reward only after a real display. It is volatile so a write from the
     * UI task is visible to SDK callbacks.
     */
    private volatile boolean canReportVideoComplete = false;
    /**
     * Makes only the first load callback of one loadAd call count; it is reset in loadAd and again
     * after showAndRender.
     */
    private boolean mIsCallBack = false;

    public ApplovinInterstitialVideoAdapter(Context context, adconfig.AdPlatformConfig adPlatformConfig, adconfig.AdPlatConfig adPlatConfig, adruntime.BidListenerConfig bidListenerConfig) {
        super(context, adPlatformConfig, adPlatConfig, bidListenerConfig);
    }

    @Override
    public boolean isLoaded() {
        return interstitialAd != null && loaded;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        loaded = false;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        // Cleared first so isLoaded reports false while the new request is pending, even if an
        // older ad is still held.
        loaded = false;
        String adIdVals = adPlatConfig.adIdVals;
        // Only the first comma-separated field is used as the zone id, e.g. "zone1,x" gives
        // "zone1". A value such as "," splits to an empty array and fails here, while an empty
        // string gives one empty field that the isEmpty check catches.
        String[] infos = adIdVals.split(",");
        if (infos.length < 1) {
            return false;
        }
        String mPid = infos[0];
        log("广告开始 pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // If the manager declines initialization at request time, the request is refused at once
        // and no failure callback is sent.
        boolean isInit = ApplovinManager.getInstance().InitAtRequest();
        if (!isInit) {
            return false;
        }

        ApplovinManager.getInstance().initSDK(ctx, "", new adsdk.InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                // Loading goes ahead only while ctx is an Activity that is not finishing;
                // otherwise this callback sends neither success nor failure.
                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    log("onInitSucceed");
                    loadAd(mPid);
                }
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail(-999, "init fail " + o);
            }
        });
        // True only means initialization was started; the result arrives later through
        // notifyRequestAdSuccess or notifyRequestAdFail.
        return true;
    }

    private void loadAd(String mPid) {
        log("loadAd");
        mIsCallBack = false;
        // The show listener is registered on the shared manager under the zone id, so display
        // events for this zone reach this adapter's notifications.
        ApplovinManager.getInstance().addShowListener(mPid, new ApplovinManager.ShowListener() {

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                log("adHidden:" + appLovinAd.getZoneId());
                // A hide with no display seen since the show started still closes the video but
                // gives no reward.
                if (canReportVideoComplete) {
                    notifyVideoCompleted();
                    notifyVideoRewarded("");
                }
                notifyCloseVideoAd();
            }

            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                log("adClicked:" + appLovinAd.getZoneId());
                notifyClickAd();
            }

            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                canReportVideoComplete = true;
                log("adDisplayed:" + appLovinAd.getZoneId());
                notifyVideoStarted();
            }
        });

        ApplovinManager.getInstance().getApplovinSdk(ctx).getAdService().loadNextAdForZoneId(mPid, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                // Repeat callbacks are ignored, so success or failure is notified once per load.
                if (mIsCallBack) {
                    return;
                }
                mIsCallBack = true;
                loaded = true;
                log("加载成功:" + ad.getZoneId());
                interstitialAd = ad;
                log("interstitialAd : " + interstitialAd);
                notifyRequestAdSuccess();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (mIsCallBack) {
                    return;
                }
                mIsCallBack = true;
                log("加载失败");
                notifyRequestAdFail(errorCode, "");
            }
        });
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    canReportVideoComplete = false;
                    // Nothing is shown when no ad is loaded, and no error is reported in that
                    // case.
                    if (interstitialAd != null && loaded) {
                        log("startShowAd interstitialAd : " + interstitialAd);
                        ApplovinManager.getInstance().getDialog(ctx).showAndRender(interstitialAd);
                        mIsCallBack = false;
                    }
                }
            });
        }
    }

    private void log(String msg) {
        adlog.DebugLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

}
