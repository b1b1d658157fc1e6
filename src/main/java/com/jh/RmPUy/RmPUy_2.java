/*
 * Connects the AppLovin MAX mediation SDK to the jFGGh_2 ad-manager contract through one lazily
 * created instance. It initializes the SDK and its consent flag, then runs banner, interstitial,
 * rewarded video and MREC-based native ads through MAX listeners. startRquestAds must run before
 * any init or request method, because it stores the Context and Handler that the ad objects,
 * retries and native timeout use. Each listener records the serving network name, which picks
 * between the bidding and exchange platform ids, and forwards events to the caller's listener.
 * Reports go out as URLs through com.jh.soz.jFGGh_2, as analytics events through adsOnNewEvent and
 * as per-slot counters through setNumCount.
 */
package com.jh.RmPUy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.adapters.AmazonAdRequestUtil;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.ads.consent.GDPRHelper;
import com.jh.Uil.VmtB_2;
import com.jh.Uil.uWj;
import com.jh.adapters.LI;
import com.jh.jFke.VKHks;
import com.pdragon.ad.FeedAdsType;
import com.pdragon.common.BaseActivityHelper;
import com.pdragon.common.UserApp;
import com.pdragon.common.utils.CommonUtil;
import com.pdragon.common.utils.GJb;
import com.pdragon.game.UserGameHelper;
import com.wedobest.common.statistic.sYfrN_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one config, one MAX ad object and one caller listener per format in instance fields, so a
 * later init call for the same format replaces the earlier one.
 */
public class RmPUy_2 extends jFGGh_2 {


    /**
     * Written only by getInstance; every caller shares this one object and all of its per-format
     * state.
     */
    static RmPUy_2 instance;
    private static String TAG = "DAUAdsManagerMax ";
    private static String NETWORKNAME = "AppLovin";
    /**
     * Fixed 30,000 ms retry delay used when reloadAdType is 1.
     */
    private int DELAY_TIME = 1000 * 30;
    /**
     * 30,000 ms after requestNativeAds, the native timeout reports failure if no callback has
     * arrived.
     */
    private static int NATIVE_TIME_OUT = 1000 * 30;
    /**
     * These names are compared with MaxAd.getNetworkName(); only an exact match with this exchange
     * name selects PLATFORM_EXCHANGE as platformId, and any other match uses PLATFORM.
     */
    private static String NETWORKNAME_EXCHANGE = "APPLOVIN_EXCHANGE";
    private static int PLATFORM = 760;
    private static int PLATFORM_EXCHANGE = 805;
    /**
     * Set by reportShowAd and cleared by the first reportClickAd after it, so at most one click is
     * reported per show; the field is shared by all formats, so a show of any format re-arms it.
     */
    private boolean canReportClick = false;
    /**
     * Same gating as canReportClick, applied to reportVideoCompleted.
     */
    private boolean canReportVideoCompleted = false;

    /**
     * Set only in startRquestAds; the banner, interstitial and rewarded ad objects are built with
     * this value cast to Activity, so it must be an Activity.
     */
    private Context mContext;
    /**
     * Created in startRquestAds; the failure retries and the native timeout post to it and fail
     * with a NullPointerException if it is still null.
     */
    private Handler mHandler;


    /**
     * Double-checked locking: the null test outside the lock skips synchronization after the first
     * call, and the test inside stops two threads from each creating an instance.
     */
    public static jFGGh_2 getInstance() {
        if (instance == null) {
            synchronized (RmPUy_2.class) {
                if (instance == null) {
                    instance = new RmPUy_2();
                }
            }
        }
        return instance;

    }

    @Override
    public void initApplication(Application application) {

    }

    @Override
    public void startRquestAds(Context context) {
        mContext = context;
        // The mediation provider is set on the SDK instance before initializeSdk, so
        // initialization runs with the "max" provider.
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                log(" onSdkInitialized. " + configuration);
                // Only the APPLIES state writes a consent flag; DOES_NOT_APPLY and unknown states
                // only log.
                if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
                    log("Show user consent dialog hasUserConsent " + AppLovinPrivacySettings.hasUserConsent(context));
                    log("Show user consent dialog isUserConsentSet " + AppLovinPrivacySettings.isUserConsentSet(context));
                    // An already recorded consent choice is left as it is, and GDPRHelper is not
                    // asked at all.
                    if (AppLovinPrivacySettings.isUserConsentSet(context)){
                        return;
                    }
                    boolean isInEu = GDPRHelper.getInstance().isRequestLocationInEeaOrUnknown(mContext);
                    boolean isPersonalAdsAllowed = GDPRHelper.getInstance().isAllowShowPersonalAds(context);
                    com.jh.VmtB.jFke_2.LogDByDebug("Max 初始化成功 GDPR是否位于欧盟：" + isInEu + " GDPR是否同意个性化广告：" + isPersonalAdsAllowed);
                    // Outside the EEA (when the location is known), nothing is written and consent
                    // stays unset.
                    if (isInEu) {// AppLovin SDK is initialized, set this flag appropriately
                        if (isPersonalAdsAllowed){
                            AppLovinPrivacySettings.setHasUserConsent(true, mContext);
                        }else {
                            AppLovinPrivacySettings.setHasUserConsent(false, mContext);
                        }
                    }
                } else if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY) {
                    log("No need to show consent dialog");
                } else {
                    log("Consent dialog state is unknown");
                }
            }
        });
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, normally the main thread.
        mHandler = new Handler();
        String reloadadType = BaseActivityHelper.getOnlineConfigParams("max_fail_reload_type");
        // The result is stored in reloadAdType, which the interstitial and video failure handlers
        // read: 1 retries after DELAY_TIME, 2 retries with doubling delays, and any other value
        // never retries.
        reloadAdType =GJb.Uil(reloadadType, 2);
        log(" 插屏、视频 loadFail重请求方式 : " + reloadAdType);
    }



    // 横幅
    private int mBannerHeight;
    /**
     * Full-screen overlay added over the Activity content; the banner view is placed inside it at
     * the top or bottom.
     */
    private RelativeLayout mBannerContainer;
    private MaxAdView bannerAdView;
    private com.jh.Uil.RmPUy_2 mDAUBannerConfig;
    private com.jh.jFke.jFGGh_2 mDAUBannerListener;
    /**
     * 2 places the banner at the top; 1 and every other value place it at the bottom.
     */
    private int mBannerPosition;
    /**
     * True while the game wants the banner shown; onAdLoaded, pause and resume check it so that a
     * refreshed or resumed banner does not appear after hiddenBanner.
     */
    private boolean mGameShowBanner;

    @Override
    public void initBanner(com.jh.Uil.RmPUy_2 config, Context context, com.jh.jFke.jFGGh_2 listener1) {
        log(" initBanner config : " + config);
        mDAUBannerConfig = config;
        mDAUBannerListener = listener1;
        mBannerContainer = new RelativeLayout(context);
        // The context is cast to Activity; any other Context type throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ((Activity) context).addContentView(mBannerContainer, layoutParams);
        // Banner Ad
        log(" loadBanner ");
        // The banner is built on mContext from startRquestAds, not on the context argument, so
        // startRquestAds must have run first.
        bannerAdView = new MaxAdView(mDAUBannerConfig.adzUnionIdVals, (Activity) mContext);
        bannerAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                log(" Banner onAdExpanded : ");
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                log(" Banner onAdCollapsed : ");
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                log(" Banner toString : " + ad.toString());
                // A load that arrives while the game has hidden the banner hides the view again
                // and pauses refresh, but it is still reported as a request, success and show
                // below.
                if (!mGameShowBanner) {
                    bannerAdView.setVisibility(View.GONE);
                    bannerAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                    bannerAdView.stopAutoRefresh();
                }
                // Remembered so that onAdClicked can pick the platform id of the ad that was
                // loaded last.
                mBannerLoadName = ad.getNetworkName();
                log(" Banner onAdLoaded networkName: " + mBannerLoadName);
                // A banner counts as shown as soon as it loads, so request, success and show are
                // reported together; a network name that matches neither constant skips all three,
                // and only the rota request below is sent.
                if (TextUtils.equals(mBannerLoadName, NETWORKNAME)) {
                    log(" Banner onAdLoaded Applovin Bidding");
                    reportRequestAd(mDAUBannerConfig, false);
                    reportRequestAdScucess(mDAUBannerConfig, false);
                    reportShowAd(mDAUBannerConfig, false);
                } else if (TextUtils.equals(mBannerLoadName, NETWORKNAME_EXCHANGE)) {
                    log(" Banner onAdLoaded Applovin Exchange");
                    reportRequestAd(mDAUBannerConfig, true);
                    reportRequestAdScucess(mDAUBannerConfig, true);
                    reportShowAd(mDAUBannerConfig, true);
                }
                reportRotaRequestAd(mDAUBannerConfig);
                // Every banner load, including each auto-refresh, calls onReceiveAdSuccess and
                // onShowAd on the caller's listener.
                mDAUBannerListener.onReceiveAdSuccess();
                mDAUBannerListener.onShowAd();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                log(" Banner onAdDisplayed : ");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                log(" Banner onAdHidden : ");
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                log(" Banner onAdClicked : ");
                mDAUBannerListener.onClickAd();
                // reportClickAd still drops the click unless a show has re-armed canReportClick
                // since the last reported click.
                if (TextUtils.equals(mBannerLoadName, NETWORKNAME)) {
                    reportClickAd(mDAUBannerConfig, false);
                } else if (TextUtils.equals(mBannerLoadName, NETWORKNAME_EXCHANGE)) {
                    reportClickAd(mDAUBannerConfig, true);
                }
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                log(" Banner onAdLoadFailed : ");
                // A failed load has no network name, so the request is always reported with the
                // bidding platform id.
                reportRequestAd(mDAUBannerConfig, false);
                reportRotaRequestAd(mDAUBannerConfig);
                reportRotaRequestAdFail(mDAUBannerConfig);
                mDAUBannerListener.onReceiveAdFailed(" Banner FailedToLoad = " + maxError.getCode());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                log(" Banner onAdDisplayFailed : ");
            }
        });
        // Example: an adaptive height of 50 dp on a screen with density 3.0 becomes 150 px; that
        // value sizes the banner layout and is returned by getBannerHeight.
        int heightDp = MaxAdFormat.BANNER.getAdaptiveSize((Activity) mContext).getHeight();
        int heightPx = AppLovinSdkUtils.dpToPx(mContext, heightDp);
        log("Adaptive Banner heightDp: " + heightDp + " heightPx: " + heightPx);
        mBannerHeight = heightPx;
        bannerAdView.setExtraParameter("adaptive_banner", "true");
        // 有 Amazon 横幅时交给 Amazon 处理，否则直接加载
        boolean hasAmazonBanner = AmazonAdRequestUtil.getInstance(context).hasAmazonBanner(config);
        // When AmazonAdRequestUtil has a banner for this config, this method does not call loadAd;
        // it only hands the view to passAmazonExtraParameterIntoBanner.
        if (!hasAmazonBanner) {
            bannerAdView.loadAd();
        } else {
            AmazonAdRequestUtil.getInstance(context).passAmazonExtraParameterIntoBanner(bannerAdView);
        }
    }


    @Override
    public void showBanner(int adPos) {
        // Delegates with arg1 false; the two-argument overload does not read arg1.
        showBanner(adPos, false);
    }

    @Override
    public void showBanner(int adPos, boolean arg1) {
        log(" showBanner adPos : " + adPos);
        // The flag is set before showBannerView, so a load that completes afterwards leaves the
        // banner visible.
        mGameShowBanner = true;
        mBannerPosition = adPos;
        showBannerView();
    }

    @Override
    public void showBanner(int adPos, boolean arg1, int arg2) {
        // arg1 and arg2 are not read; this overload behaves the same as showBanner(adPos).
        log("showBanner  isHighMemorySDK  mBannerTopY");
        showBanner(adPos, false);
    }


    @Override
    public void hiddenBanner() {
        log(" hiddenBanner ");
        // Clearing the flag also makes later onAdLoaded, pause and resume calls keep the banner
        // hidden.
        mGameShowBanner = false;
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
            // This extra parameter is set before stopAutoRefresh on every path that hides an ad
            // view in this class.
            bannerAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            bannerAdView.stopAutoRefresh();
        }
    }


    private void showBannerView() {
        log(" showBannerView ");
        if (bannerAdView == null) {
            return;
        }
        // The view is added to the container only the first time; later shows only change
        // visibility, so the view is never added twice, and the position chosen first stays in
        // place.
        ViewGroup parent = (ViewGroup) bannerAdView.getParent();
        com.jh.VmtB.jFke_2.LogD("showBanner parent : " + parent);
        if (parent == null) {
            int realPos = mBannerPosition;
            // Example: adPos 2 gives ALIGN_PARENT_TOP; adPos 0 or 3 falls through to
            // ALIGN_PARENT_BOTTOM.
            if (mBannerPosition == 1) {
                realPos = RelativeLayout.ALIGN_PARENT_BOTTOM;
            } else if (mBannerPosition == 2) {
                realPos = RelativeLayout.ALIGN_PARENT_TOP;
            } else {
                realPos = RelativeLayout.ALIGN_PARENT_BOTTOM;
            }
            // Full width, with the adaptive pixel height measured in initBanner.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mBannerHeight);
            layoutParams.addRule(realPos, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            bannerAdView.setLayoutParams(layoutParams);
            mBannerContainer.addView(bannerAdView);
        }
        bannerAdView.setVisibility(View.VISIBLE);
        // Refresh is started again because every hide path stops it.
        bannerAdView.startAutoRefresh();
    }


    /**
     * Called by resume and pause to pause or restore the banner with the Activity without
     * overriding a hide requested by the game.
     */
    private void setBannerVisibility(boolean visibility) {
        log(" setBannerVisibility ");
        if (bannerAdView == null) {
            return;
        }
        // While the game has the banner hidden, resume must not make it visible.
        if (!mGameShowBanner) {
            return;
        }
        boolean isVisibility = bannerAdView.getVisibility() == View.VISIBLE;
        log(" setBannerVisibility isVisibility : " + isVisibility);
        log(" setBannerVisibility visibility : " + visibility);
        // No change means no call, so refresh is not restarted or stopped twice.
        if (visibility == isVisibility) {
            return;
        }
        if (visibility) {
            bannerAdView.setVisibility(View.VISIBLE);
            bannerAdView.startAutoRefresh();
        } else {
            bannerAdView.setVisibility(View.GONE);
            bannerAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            bannerAdView.stopAutoRefresh();
        }
    }

    @Override
    public int getBannerHeight() {
        if (mBannerHeight > 0) {
            return mBannerHeight;
        }
        return super.getBannerHeight();
    }

    // 插屏
    private com.jh.Uil.soz_2 mDAUInterstitialConfig;
    /**
     * Built in initInterstitial on mContext, so startRquestAds must come first; it is reloaded on
     * close, on display failure and after load failures.
     */
    private MaxInterstitialAd interstitialAd;

    @Override
    public void initInterstitial(final com.jh.Uil.soz_2 config, Context context, final com.jh.jFke.RmPUy_2 listener) {
        mDAUInterstitialConfig = config;
        log(" initInterstitial id : " + config.adzUnionIdVals);
        interstitialAd = new MaxInterstitialAd(mDAUInterstitialConfig.adzUnionIdVals, (Activity) mContext);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                log(" Inters toString : " + ad.toString());
                // A success resets the backoff exponent, so the next failure chain starts again at
                // 2 seconds.
                reloadInterCount = 0;
                mIntersLoadName = ad.getNetworkName();
                log(" Inters onAdLoaded networkName: " + mIntersLoadName);
                // The caller hears of success before the reports are sent.
                listener.onReceiveAdSuccess();
                if (TextUtils.equals(mIntersLoadName, NETWORKNAME)) {
                    log(" Inters onAdLoaded Applovin Bidding");
                    reportRequestAd(mDAUInterstitialConfig, false);
                    reportRequestAdScucess(mDAUInterstitialConfig, false);
                } else if (TextUtils.equals(mIntersLoadName, NETWORKNAME_EXCHANGE)) {
                    log(" Inters onAdLoaded Applovin Exchange");
                    reportRequestAd(mDAUInterstitialConfig, true);
                    reportRequestAdScucess(mDAUInterstitialConfig, true);
                }
                reportRotaRequestAd(mDAUInterstitialConfig);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                log(" Inters onAdDisplayed : ");
                listener.onShowAd();
                if (TextUtils.equals(mIntersLoadName, NETWORKNAME)) {
                    reportShowAd(mDAUInterstitialConfig, false);
                } else if (TextUtils.equals(mIntersLoadName, NETWORKNAME_EXCHANGE)) {
                    reportShowAd(mDAUInterstitialConfig, true);
                }
                // upType 6 is sent on every display, for both bidding and exchange.
                reportPlatformBack(mDAUInterstitialConfig);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                log(" Inters onAdHidden : ");
                // The next ad is requested before onCloseAd, so a new load is already in progress
                // when the caller is told the ad closed.
                interstitialAd.loadAd();
                log(" Inters close reloadAd ");
                listener.onCloseAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                log(" Inters onAdClicked : ");
                if (TextUtils.equals(mIntersLoadName, NETWORKNAME)) {
                    reportClickAd(mDAUInterstitialConfig, false);
                } else if (TextUtils.equals(mIntersLoadName, NETWORKNAME_EXCHANGE)) {
                    reportClickAd(mDAUInterstitialConfig, true);
                }
                listener.onClickAd();
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                log(" Inters onAdLoadFailed : ");
                reportRequestAd(mDAUInterstitialConfig, false);
                reportRotaRequestAd(mDAUInterstitialConfig);
                reportRotaRequestAdFail(mDAUInterstitialConfig);
                listener.onReceiveAdFailed(" Inters onAdLoadFailed :   s : " + s + " getCode : " + maxError.getCode() + " getMessage : " + maxError.getMessage());
                // Only reloadAdType 1 and 2 schedule a retry; with any other value a failed
                // interstitial stays unloaded until something else calls loadAd.
                if (reloadAdType == 1) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            log(" Inters failed reloadAd ");
                            interstitialAd.loadAd();
                        }
                    }, DELAY_TIME);
                } else if (reloadAdType == 2) {
                    reloadInterForFailed();
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                log(" Inters onAdDisplayFailed : ");
                // Interstitial ad failed to display, load the next ad
                log(" Inters displayFailed reloadAd ");
                // A display failure only reloads; the caller's listener gets no callback for it.
                interstitialAd.loadAd();
            }
        });
        // 有 Amazon 插屏时交给 Amazon 处理，否则直接加载
        boolean hasAmazonInter = AmazonAdRequestUtil.getInstance(context).hasAmazonInter(config);
        if (!hasAmazonInter) {
            interstitialAd.loadAd();
        } else {
            AmazonAdRequestUtil.getInstance(context).passAmazonExtraParameterIntoInter(interstitialAd);
        }
    }

    private void reloadInterForFailed() {
        // The count grows with each failure and goes back to 0 only in onAdLoaded.
        reloadInterCount++;
        log(" reloadInterForFailed reloadInterCount " + reloadInterCount);
        // Example: the first failure waits 2^1 × 1000 = 2000 ms, the second 4000 ms and the third
        // 8000 ms.
        long delayTime = (int) Math.pow(2, reloadInterCount) * 1000;
        log(" reloadInterForFailed delaytime " + delayTime);
        reloadInterDelay(delayTime);
    }

    /**
     * Posts one delayed load on mHandler; every failure adds its own posted Runnable.
     */
    private void reloadInterDelay(long time) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                log(" Inters Runnable reloadInter");
                // The field is read when the Runnable runs, not when it is posted, so the load
                // goes to whichever interstitial is current at that time.
                if (interstitialAd != null) {
                    interstitialAd.loadAd();
                }
            }
        }, time);
    }

    @Override
    public void loadInterstitial() {

    }

    @Override
    public void showInterstitial(String arg0) {
        log(" showInterstitial location : " + arg0);
        if (mDAUInterstitialConfig == null) {
            return;
        }
        reportPlatformRequest(mDAUInterstitialConfig);
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.showAd();
        }
    }

    @Override
    public boolean isInterstitialReady(String arg0) {
        if (interstitialAd != null && interstitialAd.isReady()) {
            log(" isInterstitialReady true : ");
            return true;
        }
        log(" isInterstitialReady false : ");
        return false;
    }


    // 视频
    private uWj mDAUVideoConfig;
    private MaxRewardedAd rewardedAd;

    @Override
    public void initVideo(final uWj config, Context context, final VKHks listener) {
        mDAUVideoConfig = config;
        log(" initVideo id : " + config.adzUnionIdVals);
        rewardedAd = MaxRewardedAd.getInstance(mDAUVideoConfig.adzUnionIdVals, (Activity) mContext);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                log(" video onRewardedVideoStarted : ");
                listener.onVideoStarted();
                // For video, the show is reported when playback starts, which also re-arms the
                // click and completion flags.
                if (TextUtils.equals(mVideoLoadName, NETWORKNAME)) {
                    reportShowAd(mDAUVideoConfig, false);
                } else if (TextUtils.equals(mVideoLoadName, NETWORKNAME_EXCHANGE)) {
                    reportShowAd(mDAUVideoConfig, true);
                }
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                log(" video onRewardedVideoCompleted : ");
                listener.onVideoCompleted();
                // The caller is told of completion on every call, but the completion report goes
                // out at most once after each show.
                if (TextUtils.equals(mVideoLoadName, NETWORKNAME)) {
                    reportVideoCompleted(mDAUVideoConfig, false);
                } else if (TextUtils.equals(mVideoLoadName, NETWORKNAME_EXCHANGE)) {
                    reportVideoCompleted(mDAUVideoConfig, true);
                }
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                log(" video onUserRewarded : ");
                // The reward amount and label from MaxReward are not passed on; the listener
                // always gets an empty string.
                listener.onVideoRewarded("");
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                log(" Video toString : " + ad.toString());
                // A success resets the video backoff exponent.
                reloadVideoCount = 0;
                mVideoLoadName = ad.getNetworkName();
                log(" Video onAdLoaded networkName: " + mVideoLoadName);
                listener.onVideoAdLoaded();
                if (TextUtils.equals(mVideoLoadName, NETWORKNAME)) {
                    log(" Video onAdLoaded Applovin Bidding");
                    reportRequestAd(mDAUVideoConfig, false);
                    reportRequestAdScucess(mDAUVideoConfig, false);
                } else if (TextUtils.equals(mVideoLoadName, NETWORKNAME_EXCHANGE)) {
                    log(" Video onAdLoaded Applovin Exchange");
                    reportRequestAd(mDAUVideoConfig, true);
                    reportRequestAdScucess(mDAUVideoConfig, true);
                }
                reportRotaRequestAd(mDAUVideoConfig);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                log(" video onAdDisplayed : ");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                log(" video onAdHidden : ");
                // The caller is told the ad closed before the next ad is requested.
                listener.onVideoAdClosed();
                log(" video close reloadAd");
                rewardedAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                log(" video onAdClicked : ");
                if (TextUtils.equals(mVideoLoadName, NETWORKNAME)) {
                    reportClickAd(mDAUVideoConfig, false);
                } else if (TextUtils.equals(mVideoLoadName, NETWORKNAME_EXCHANGE)) {
                    reportClickAd(mDAUVideoConfig, true);
                }
                listener.onVideoAdClick();
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                reportRequestAd(mDAUVideoConfig, false);
                reportRotaRequestAd(mDAUVideoConfig);
                reportRotaRequestAdFail(mDAUVideoConfig);
                log(" video onAdLoadFailed  s : " + s + " getCode : " + maxError.getCode() + " getMessage : " + maxError.getMessage());
                listener.onVideoAdFailedToLoad(" code : " + maxError.getCode());
                // Same retry rule as the interstitial, but with its own counter and the rewarded
                // ad object.
                if (reloadAdType == 1) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            log(" video failed reloadAd");
                            rewardedAd.loadAd();
                        }
                    }, DELAY_TIME);
                } else if (reloadAdType == 2) {
                    reloadVideoForFailed();
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                log(" video onAdDisplayFailed : ");
                log(" video displayFailed reloadAd");
                rewardedAd.loadAd();
            }
        });
        // The first load starts as soon as the listener is set.
        rewardedAd.loadAd();
    }

    private void reloadVideoForFailed() {
        // Example: the third failure in a row waits 2^3 × 1000 = 8000 ms before loading again.
        reloadVideoCount++;
        log(" reloadVideoForFailed reloadVideoCount " + reloadVideoCount);
        long delayTime = (int) Math.pow(2, reloadVideoCount) * 1000;
        log(" reloadVideoForFailed delaytime " + delayTime);
        reloadVideoDelay(delayTime);
    }

    private void reloadVideoDelay(long time) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                log(" Video Runnable reloadVideo");
                if (rewardedAd != null) {
                    rewardedAd.loadAd();
                }
            }
        }, time);
    }

    @Override
    public void loadVideo() {

    }

    @Override
    public void showVideo() {
        log(" showVideo isReady: " + (rewardedAd != null && rewardedAd.isReady()));
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd();
        }
    }

    @Override
    public boolean isVideoReady() {
        if (rewardedAd != null && rewardedAd.isReady()) {
            log(" isVideoReady  true ");
            return true;
        }
        log(" isVideoReady  false ");
        return false;
    }

    // Native
    private boolean mNativeLoad = false;
    /**
     * True once the first load or failure callback of the current request has been handled; later
     * refresh callbacks are ignored.
     */
    private boolean mNativeBack = false;

    /**
     * Replaced by every requestNativeAds call.
     */
    private MaxAdView nativeAdView;
    private VmtB_2 mDAUNativeConfig;

    /**
     * Posts a one-shot check that reports a timeout only if neither a load nor a failure was
     * handled within NATIVE_TIME_OUT.
     */
    private void setNativeTimeOut(final Context context, final com.jh.jFke.VmtB_2 listener) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                log("setNativeTimeOut time out mNativeLoad :" + mNativeLoad);
                // Both flags belong to the latest request, so a timeout posted by an earlier
                // request reads the state of the latest one.
                if (!mNativeLoad && !mNativeBack) {
                    listener.onReceiveNativeAdFailed(" requestNativeAds time out ");
                }
                return;
            }
        }, NATIVE_TIME_OUT);
    }

    @Override
    public void requestNativeAds(VmtB_2 config, int adNum, final Context context, final com.jh.jFke.VmtB_2 listener) {
        log(" requestNativeAds  config.adzUnionIdVals : " + config.adzUnionIdVals);
        mDAUNativeConfig = config;
        // The timeout is posted before the flags are reset. That is harmless because the Runnable
        // runs later on the same Handler, after this method has finished. After 30 s it reports
        // failure only if neither a load nor a failure arrived.
        setNativeTimeOut(context, listener);
        mNativeLoad = false;
        mNativeBack = false;
        // MREC Ad
        nativeAdView = new MaxAdView(mDAUNativeConfig.adzUnionIdVals, MaxAdFormat.MREC, (Activity) context);
        nativeAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                log(" Native  onAdExpanded : ");
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                log(" Native  onAdCollapsed : ");
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                log(" Native toString : " + ad.toString());
                mNativeLoadName = ad.getNetworkName();
                log(" Native onAdLoaded networkName: " + mNativeLoadName);
                // Only the first callback of a request is delivered; a later refresh load or a
                // failure after a success changes nothing.
                if (mNativeBack) {
                    log("信息流已回调成功，不重复触发");
                    return;
                }
                mNativeBack = true;
                mNativeLoad = true;
                if (TextUtils.equals(mNativeLoadName, NETWORKNAME)) {
                    log(" Native onAdLoaded Applovin Bidding");
                    reportRequestAd(mDAUNativeConfig, false);
                    reportRequestAdScucess(mDAUNativeConfig, false);
                } else if (TextUtils.equals(mNativeLoadName, NETWORKNAME_EXCHANGE)) {
                    log(" Native onAdLoaded Applovin Exchange");
                    reportRequestAd(mDAUNativeConfig, true);
                    reportRequestAdScucess(mDAUNativeConfig, true);
                }
                // The item reaches the caller first; then the view is hidden and refresh is paused
                // until onShowNativeAd makes it visible.
                setNativeAdsInfo(listener);
                nativeAdView.setVisibility(View.GONE);
                nativeAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                nativeAdView.stopAutoRefresh();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                log(" Native  onAdDisplayed : ");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                log(" Native  onAdHidden : ");
                // Hiding, clicking or failing to display all destroy the native view, so it is not
                // reused after any of them.
                nativeAdView.destroy();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                log(" Native  onAdClicked : ");
                if (TextUtils.equals(mNativeLoadName, NETWORKNAME)) {
                    reportClickAd(mDAUNativeConfig, false);
                } else if (TextUtils.equals(mNativeLoadName, NETWORKNAME_EXCHANGE)) {
                    reportClickAd(mDAUNativeConfig, true);
                }
                nativeAdView.destroy();
                // After a click, UserGameHelper.requestGameOverBigAdsCallback is called with 3.
                UserGameHelper.requestGameOverBigAdsCallback(3);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                log(" Native  onAdLoadFailed s : " + s + " getCode : " + maxError.getCode() + " getMessage : " + maxError.getMessage());
                if (mNativeBack) {
                    log("信息流已回调失败，不重复触发");
                    return;
                }
                mNativeBack = true;
                // The failure is kept as not loaded; mNativeBack keeps a pending timeout from
                // reporting it again.
                mNativeLoad = false;
                // Failure is reported with the bidding platform id; the rota request for this
                // attempt was already sent right after loadAd.
                reportRequestAd(mDAUNativeConfig, false);
                reportRotaRequestAdFail(mDAUNativeConfig);
                listener.onReceiveNativeAdFailed("" + maxError.getCode());
                nativeAdView.destroy();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                log(" Native  onAdDisplayFailed : ");
                nativeAdView.destroy();
            }
        });
        // The MREC view is sized as 300 × 250 dp converted to pixels.
        nativeAdView.setLayoutParams(new FrameLayout.LayoutParams(CommonUtil.dip2px(context, 300.0F), CommonUtil.dip2px(context, 250.0F)));
        // Load the first ad
        nativeAdView.loadAd();
        // Native sends its rota request once per request, right after loadAd, whereas the other
        // formats send it from their load callbacks.
        reportRotaRequestAd(mDAUNativeConfig);
    }

    private void setNativeAdsInfo(final com.jh.jFke.VmtB_2 listener) {
        // Wraps the loaded MREC view in one LI item whose callbacks let the caller show or remove
        // it.
        List<LI> list = new ArrayList<>();
        // Captured now, so onRemoveNativeAd destroys this request's view even if a later request
        // has replaced nativeAdView.
        final MaxAdView itemAdView = nativeAdView;
        LI item = new LI(new LI.Uil_2() {
            @Override
            public void onShowNativeAd(View view) {
                log("onShowNativeAd");
                // This reads the field when it runs, so after a newer requestNativeAds call it
                // acts on the newer view.
                nativeAdView.setVisibility(View.VISIBLE);
                nativeAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
                nativeAdView.stopAutoRefresh();
                if (TextUtils.equals(mNativeLoadName, NETWORKNAME)) {
                    reportShowAd(mDAUNativeConfig, false);
                } else if (TextUtils.equals(mNativeLoadName, NETWORKNAME_EXCHANGE)) {
                    reportShowAd(mDAUNativeConfig, true);
                }
            }

            @Override
            public void onClickNativeAd(View view) {
                log("onClickNativeAd");
            }

            @Override
            public void onRemoveNativeAd(View view) {
                log("onRemoveNativeAd");
                itemAdView.destroy();
            }
        });
        // The caller gets the ad view itself under "parent_view", together with fixed name fields
        // and the DATA_VIEW type.
        HashMap<String, Object> contentMap = new HashMap<>();
        contentMap.put("ration_name", "MAX");
        contentMap.put("company", "MAX");
        contentMap.put("parent_view", nativeAdView);
        contentMap.put("type", FeedAdsType.DATA_VIEW);
        item.setContent(contentMap);
        list.add(item);
        listener.onReceiveNativeAdSuccess(list);
        log("requestNativeAds request success");
    }


    @Override
    public void resume(Context context) {
        log(" resume ");
        setBannerVisibility(true);
    }

    @Override
    public void pause(Context context) {
        log(" pause ");
        setBannerVisibility(false);
    }

    @Override
    public void stop(Context context) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onConfigurationChanged(Context context, Configuration newConfig) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void reSetConfig(Map<String, com.jh.Uil.jFke_2> map) {
        super.reSetConfig(map);
    }

    /*****      DAO逻辑实现    *****/
    private int reloadAdType = 1;//1则隔30s重加载 2则按2的n次方重加载 服务器配置 max_fail_reload_type
    /**
     * Exponents for the doubling backoff; each one is reset to 0 when its format loads
     * successfully.
     */
    private int reloadInterCount = 0;
    private int reloadVideoCount = 0;
    // 请求开始 渠道请求计数 0
    protected void reportRequestAd(com.jh.Uil.jFke_2 data, boolean isEx) {
        HashMap<String, Object> map = getReportMap(data);
        if (isEx) {
            map.put("platformId", PLATFORM_EXCHANGE);
        } else {
            map.put("platformId", PLATFORM);
        }
        // The query from getParam gets upType appended; the other report methods differ only in
        // this value and in their gating.
        String url = com.jh.soz.jFGGh_2.getInstance().getParam(map) + "&upType=1";
        com.jh.soz.jFGGh_2.getInstance().reportSever(url);

        adsOnNewEvent(0, data);
        // setNumCount subtracts 1 from the event number, so 1 here becomes suffix 0 in the counter
        // key.
        setNumCount(data.adzId, 1);
    }

    // 渠道请求返回 渠道请求计数 +1
    protected void reportRequestAdScucess(com.jh.Uil.jFke_2 data, boolean isEx) {
        // upType 2, analytics type 1 (no event sent) and counter suffix 1.
        HashMap<String, Object> map = getReportMap(data);
        if (isEx) {
            map.put("platformId", PLATFORM_EXCHANGE);
        } else {
            map.put("platformId", PLATFORM);
        }
        String url = com.jh.soz.jFGGh_2.getInstance().getParam(map) + "&upType=2";
        com.jh.soz.jFGGh_2.getInstance().reportSever(url);

        adsOnNewEvent(1, data);
        setNumCount(data.adzId, 2);
    }

    // 每次展示 渠道展示计数 +1
    protected void reportShowAd(com.jh.Uil.jFke_2 data, boolean isEx) {
        // Each show re-arms one click report and one completion report, whatever the format.
        canReportClick = true;
        canReportVideoCompleted = true;
        HashMap<String, Object> map = getReportMap(data);
        if (isEx) {
            map.put("platformId", PLATFORM_EXCHANGE);
        } else {
            map.put("platformId", PLATFORM);
        }
        String url = com.jh.soz.jFGGh_2.getInstance().getParam(map) + "&upType=3";
        com.jh.soz.jFGGh_2.getInstance().reportSever(url);

        adsOnNewEvent(2, data);
        setNumCount(data.adzId, 3);
    }

    // 每次点击 渠道点击计数 +1
    protected void reportClickAd(com.jh.Uil.jFke_2 data, boolean isEx) {
        // A second click before the next show is dropped entirely, including its analytics event
        // and counter.
        if (!canReportClick) {
            return;
        }
        canReportClick = false;
        HashMap<String, Object> map = getReportMap(data);
        if (isEx) {
            map.put("platformId", PLATFORM_EXCHANGE);
            log(" max平台Exchange 点击上报 4 adzType : " + data.adzType);
        } else {
            map.put("platformId", PLATFORM);
            log(" max平台Bidding 点击上报 4 adzType : " + data.adzType);
        }
        String url = com.jh.soz.jFGGh_2.getInstance().getParam(map) + "&upType=4";
        com.jh.soz.jFGGh_2.getInstance().reportSever(url);

        adsOnNewEvent(3, data);
        // After a reported click, UserApp.setAllowShowInter(false) is called.
        UserApp.setAllowShowInter(false);
        setNumCount(data.adzId, 4);
    }

    // 每次看完 渠道看完计数 +1
    protected void reportVideoCompleted(com.jh.Uil.jFke_2 data, boolean isEx) {
        if (!canReportVideoCompleted) {
            return;
        }
        canReportVideoCompleted = false;
        HashMap<String, Object> map = getReportMap(data);
        if (isEx) {
            map.put("platformId", PLATFORM_EXCHANGE);
            log(" max平台Exchange 视频播放完成上报 16 adzType : " + data.adzType);
        } else {
            map.put("platformId", PLATFORM);
            log(" max平台Bidding 视频播放完成上报 16 adzType : " + data.adzType);
        }
        String url = com.jh.soz.jFGGh_2.getInstance().getParam(map) + "&upType=16";
        com.jh.soz.jFGGh_2.getInstance().reportSever(url);

        // Analytics type 6 maps to dbt_ad_videoComplete; no counter is updated for completion.
        adsOnNewEvent(6, data);
    }

    // type  0：请求 1：请求回调成功 2：展示 3：点击 4：展示超时 5：缓存超时 6: 视频完成
    // 上报id： dbt_ad_request  dbt_ad_success  dbt_ad_show dbt_ad_click dbt_ad_showTimeOut dbt_ad_cacheTimeOut dbt_ad_videoComplete
    private String[] dbt_ad_adzCode = {"BANNER", "INTERSTITAL", "SPLASH", "NATIVE_BIG", "VIDEO"};
    /**
     * Indexed by the event type passed to adsOnNewEvent, for example 3 gives dbt_ad_click.
     */
    private String[] dbt_ad_event = {"dbt_ad_request", "dbt_ad_success", "dbt_ad_show", "dbt_ad_click", "dbt_ad_showTimeOut", "dbt_ad_cacheTimeOut", "dbt_ad_videoComplete", "dbt_ad_requestError", "dbt_ad_showError"};
    /**
     * Sends an analytics event for show (2), click (3) and video completion (6) only; types 0 and
     * 1 reach this method but send nothing.
     */
    public void adsOnNewEvent(int type, com.jh.Uil.jFke_2 ads) {
        //展示类型的 看流量开关是否开启
        if (type == 2 && ads.adzType == 0  && !sYfrN_2.Uil().soz()){
            return;
        }
        if (type == 2 || type == 3||type == 6) {
            HashMap<String, Object> tongjiMap = new HashMap<>();
            tongjiMap.put("jhsdk", "max");
            tongjiMap.put("appId", com.jh.soz.Uil_2.getInstance().appId);
            // platId is always 760, even when the report URL used the exchange platform id.
            tongjiMap.put("platId", 760);
            tongjiMap.put("adzId", ads.adzId);
            tongjiMap.put("setId", ads.setId);
            tongjiMap.put("flowGroupId", ads.flowGroupId);
            tongjiMap.put("rotaId", ads.rotaId);
            tongjiMap.put("adzCode", dbt_ad_adzCode[ads.adzType]);
            tongjiMap.putAll(sYfrN_2.Uil().Ni());
            BaseActivityHelper.onNewEvent(dbt_ad_event[type], tongjiMap, new int[]{1,4});
        }
    }

    // 计数 key： 广告类型_广告ID_all_事件序号
    private void setNumCount(String adzId, int type) {
        // Finds the stored config whose adzId matches, checking banner, interstitial, native and
        // video in that order; the first match wins.
        com.jh.Uil.jFke_2 data = null;
        if (mDAUBannerConfig != null && TextUtils.equals(mDAUBannerConfig.adzId, adzId)) {
            data = mDAUBannerConfig;
        } else if (mDAUInterstitialConfig != null && TextUtils.equals(mDAUInterstitialConfig.adzId, adzId)) {
            data = mDAUInterstitialConfig;
        }else if (mDAUNativeConfig != null && TextUtils.equals(mDAUNativeConfig.adzId, adzId)) {
            data = mDAUNativeConfig;
        }else if (mDAUVideoConfig != null && TextUtils.equals(mDAUVideoConfig.adzId, adzId)) {
            data = mDAUVideoConfig;
        }
        // Nothing is counted for an unknown adzId, a null timesLimit or the exact string
        // "0,0,0,0".
        if (data == null || data.timesLimit == null || TextUtils.equals(data.timesLimit, "0,0,0,0")) {
            return;
        }

        // Example: adzType 1, adzId "a1" and type 3 give the key "1_a1_all_2".
        com.jh.VmtB.sYfrN_2.getInstance().setNumCount(data.adzType + "_" + data.adzId + "_" + "all" + "_" + (type - 1));
    }

	@Override
	public void reportVideoRequest() {
		if (mDAUVideoConfig == null) {
            return;
        }
        reportPlatformRequest(mDAUVideoConfig);
	}

	@Override
	public void reportVideoBack() {
		if (mDAUVideoConfig == null) {
            return;
        }
        reportPlatformBack(mDAUVideoConfig);
	}
 
	@Override
	public void reportVideoClick() {
		if (mDAUVideoConfig == null) {
            return;
        }
        reportPlatformClick(mDAUVideoConfig);
	}
	
	/**
	 * upType 5; the platform reports for upType 5, 6, 12, 13, 7 and 9 always use the bidding
	 * platform id.
	 */
	public void reportPlatformRequest(com.jh.Uil.jFke_2 data) {
        HashMap<String, Object> map = getReportMap(data);
        map.put("platformId", PLATFORM);
        String url = com.jh.soz.jFGGh_2.getInstance().getParam(map) + "&upType=5";
        log(" 游戏位请求 5 adzType : " + data.adzType);
        com.jh.soz.jFGGh_2.getInstance().reportSever(url);
    }

    public void reportPlatformBack(com.jh.Uil.jFke_2 data) {
        HashMap<String, Object> map = getReportMap(data);
        map.put("platformId", PLATFORM);
        String url = com.jh.soz.jFGGh_2.getInstance().getParam(map) + "&upType=6";
        log(" 游戏位成功 6 adzType : " + data.adzType);
        com.jh.soz.jFGGh_2.getInstance().reportSever(url);
    }

    public void reportPlatformClick(com.jh.Uil.jFke_2 data) {
        HashMap<String, Object> map = getReportMap(data);
        map.put("platformId", PLATFORM);
        String url = com.jh.soz.jFGGh_2.getInstance().getParam(map) + "&upType=12";
        log(" 游戏位点击 12 adzType : " + data.adzType);
        com.jh.soz.jFGGh_2.getInstance().reportSever(url);
    }

    // 插屏关闭 展示时长
    public void reportIntersClose(com.jh.Uil.jFke_2 data, int itstCloseTime) {
        HashMap<String, Object> map = getReportMap(data);
        map.put("platformId", PLATFORM);
        String url = com.jh.soz.jFGGh_2.getInstance().getParam(map) + "&upType=13&itstCloseTime=" + itstCloseTime;
        log(" 插屏展示时间 13 adzType : " + data.adzType);
        com.jh.soz.jFGGh_2.getInstance().reportSever(url);
    }

    // 轮播广告位 总请求计数 +1
    public void reportRotaRequestAd(com.jh.Uil.jFke_2 data) {
        HashMap<String, Object> map = getReportMap(data);
        map.put("platformId", PLATFORM);
        String url = com.jh.soz.jFGGh_2.getInstance().getParam(map) + "&upType=7";
        log(" 广告位 总请求 7 adzType : " + data.adzType);
        com.jh.soz.jFGGh_2.getInstance().reportSever(url);
    }

    // 轮播广告位 总失败
    public void reportRotaRequestAdFail(com.jh.Uil.jFke_2 data) {
        HashMap<String, Object> map = getReportMap(data);
        map.put("platformId", PLATFORM);
        String url = com.jh.soz.jFGGh_2.getInstance().getParam(map) + "&upType=9";
        log(" 广告位 总失败 9 adzType : " + data.adzType);
        com.jh.soz.jFGGh_2.getInstance().reportSever(url);
    }


    // 基本参数
    private HashMap<String, Object> getReportMap(com.jh.Uil.jFke_2 data) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("adzType", data.adzType);
        map.put("adzId", data.adzId);
        map.put("setId", data.setId);
        map.put("flowGroupId", data.flowGroupId);
        map.put("rotaId", data.rotaId);
        map.put("adzReserved", data.adzReserved);
        map.put("setReserved", data.setReserved);
        map.put("flowGroupReserved", data.flowGroupReserved);
        map.put("rotaReserved", data.rotaReserved);
        return map;
    }

    /**
     * 日志输出
     *
     * @param msg 日志信息
     */
    private void log(String msg) {
        // Every message is prefixed with TAG and "---" and passed to LogDByDebug.
        com.jh.VmtB.jFke_2.LogDByDebug(TAG + "---" + msg);
    }

    // 记录load到哪家
    private String mBannerLoadName;
    private String mIntersLoadName;
    private String mVideoLoadName;
    private String mNativeLoadName;

	@Override
	public void showSplash(ViewGroup arg0, com.jh.Uil.sYfrN_2 arg1, Context arg2, com.jh.jFke.uWj arg3) {
		
	}

	@Override
	public void removeSplash(Context arg0) {
		
	}

}
