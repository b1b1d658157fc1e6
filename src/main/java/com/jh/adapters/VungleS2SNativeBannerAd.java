/*
 * Adapts a Vungle native ad won through a server-to-server bid so it can be shown in a banner
 * slot. preLoadBid parses the configured id string, makes sure the shared Vungle S2S SDK is
 * initialised and builds a bid request carrying the SDK bidding token. onBidResult then stores the
 * returned payload, and startRequestAd passes that payload to NativeAd.load. Load, click,
 * impression and failure events reach the base class through mNativeAdListener. startShowAd
 * renders the loaded title, body and call-to-action into a NativeBannerView on the UI thread, and
 * onFinishClearCache detaches that layout and unregisters the ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adcore.BannerAdapterBase;
import adcore.VungleS2SInitManager;
import adview.NativeBannerView;
import adview.NativeBannerView.NativeBannerViewBuilder;
import adview.NativeBannerView.RenderListener;
import appbase.AppContext;
import bidding.BidRequest;
import bidding.BidResult;
import adconfig.AdPlatConfig;
import adconfig.AdPlatformConfig;
import adlog.DebugLogger;
import adruntime.BannerAdRuntimeContext;
import app.channel.PriceUtils;
import app.channel.ViewUtils;

public class VungleS2SNativeBannerAd extends BannerAdapterBase {

    /**
     * 渠道唯一标识
     */
    public final static int ADPLAT_S2S_ID = 195;

    private final static String TAG = "------Vungle S2S Native Banner ";
    /**
     * Created by startRequestAd and read by the render path; onFinishClearCache sets it back to
     * null, after which startShowAd renders nothing.
     */
    private NativeAd mNativeAd;
    /**
     * Bid payload saved by onBidResult; startRequestAd loads with it, so onBidResult has to run
     * before a request is started.
     */
    private String adMarkup;
    /**
     * Second comma-separated value of adIdVals, set only by preLoadBid; it stays null if
     * preLoadBid never ran or the id string had fewer than two values.
     */
    private String placementId = null;
    /**
     * Kept so receiveBidResult can send the win and loss notice URLs; while no bid result has
     * arrived it is null and no notice is sent.
     */
    private BidResult resultBidder;
    /**
     * Replaced by a new layout on every render; cleanup removes the most recent one from rootView.
     */
    private FrameLayout mBannerLayout;	//广告父类布局

    private void log(String msg) {
        DebugLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    public VungleS2SNativeBannerAd(ViewGroup adViewLayout, Context context, AdPlatformConfig s2sConfig, AdPlatConfig adPlatConfig, BannerAdRuntimeContext bannerAdRuntimeContext) {
        super(adViewLayout, context, s2sConfig, adPlatConfig, bannerAdRuntimeContext);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        mNativeAdListener = null;
        if (rootView != null) {
            rootView.removeView(mBannerLayout);
        }

        if (mNativeAd != null) {
            // Releases the views bound by registerViewForInteraction before the reference is
            // dropped.
            mNativeAd.unregisterView();
            mNativeAd = null;
        }
    }

    /**
     * 竞价的时候回传竞价结果
     */
    @Override
    public void onBidResult(BidResult bidResultResp) {
        log(" onBidResult");
        // The bid result and its markup are stored before notifyBidPrice, so they are already in
        // place whatever the base class does with the price.
        resultBidder = bidResultResp;
        adMarkup = bidResultResp.getPayLoad();
        notifyBidPrice(bidResultResp.getPrice());
    }

    /**
     * 预先准备竞价结果
     */
    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        // Example: adIdVals "app1,place1" gives app id app1 and placement place1; a value with no
        // comma splits into one element and no bid is made.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            return null;
        }
        placementId = adIds[1];

        // If the SDK is not ready, initialisation is started and this round returns no bid; a
        // later preLoadBid can bid once isInit reports true.
        if (!VungleS2SInitManager.getInstance().isInit()) {
            VungleS2SInitManager.getInstance().initSDK(ctx, adIds[0], null);
            log(" vungle s2s not init");
            return null;
        }

        // The token is taken with the application context rather than the Activity held in ctx.
        String bidderToken = VungleAds.getBiddingToken(AppContext.getContext());
        BidRequest bidRequest = new BidRequest();
        bidRequest.setAppId(adIds[0]) //appId
                .setPlacementId(placementId)//pid
                .setPlatId(PriceUtils.formatNumber(7))
                .setAdzTag(PriceUtils.formatNumber(adPlatConfig.platId))
                .setInstl(0)
                .setToken(bidderToken)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
        return bidRequest;
    }

    /**
     * 竞价结束的时候调用
     */
    @Override
    public void receiveBidResult(boolean isWin, double winnerPrice, String loseReason, Map<String, Object> ext) {
        // The base class is told the outcome first; the win or loss notice only goes out if
        // onBidResult supplied the URLs.
        super.receiveBidResult(isWin, winnerPrice, loseReason, ext);
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), winnerPrice, loseReason);

    }

    /**
     * 开始请求广告
     */
    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // ctx is cast to Activity, which throws for any other Context type; a finishing Activity
        // makes the request fail at once.
        if (ctx == null || ((Activity) ctx).isFinishing()) {//context对象被释放
            return false;
        }
        // Vungle 原生广告
        mNativeAd = new NativeAd(ctx, placementId);
        // 广告的监听类
        mNativeAd.setAdListener(mNativeAdListener);
        // 发起广告请求加载广告
        mNativeAd.load(adMarkup);
        // True only means loading started; success or failure arrives later through
        // mNativeAdListener.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {//context对象被释放
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An ad with an empty title counts as not ready and nothing is rendered.
                if (mNativeAd == null || TextUtils.isEmpty(mNativeAd.getAdTitle())) {
                    return;
                }

                renderBannerView();
            }
        });
    }


    /**
     * Builds the banner from the ad's text assets with a 100 by 56 dp media area; on a successful
     * render it binds the ad to the layout and adds the banner to the slot, and on a failed render
     * it reports a request failure with code -999.
     */
    private void renderBannerView() {
        MediaView mediaView = new MediaView(ctx);
        mBannerLayout = new FrameLayout(ctx);
        NativeBannerViewBuilder nativeBannerViewBuilder = new NativeBannerViewBuilder()
                .setRenderType(1)
                .setNativeAdLayout(mBannerLayout)
                .setMediaView(mediaView)
                .setTitle(mNativeAd.getAdTitle())
                .setDesc(mNativeAd.getAdBodyText())
                .setCtaText(mNativeAd.getAdCallToActionText())
                .setMediaLayoutType(1)
                .setMediaH(ViewUtils.dip2px(ctx, 56))
                .setMediaW(ViewUtils.dip2px(ctx, 100));
        NativeBannerView nativeBannerView = nativeBannerViewBuilder.build(ctx);
        nativeBannerView.render(new RenderListener() {
            @Override
            public void onRenderSuccess(NativeBannerView nativeBannerView) {
                log("onRenderSuccess ");
                List<View> clickableViews = new ArrayList<>();
                // Only the outer layout is registered as clickable, so a tap anywhere on the
                // banner counts as a click.
                clickableViews.add(mBannerLayout);
                // 广告可以点击的view数组
                mNativeAd.registerViewForInteraction(mBannerLayout, mediaView, null, clickableViews);
                addAdView(nativeBannerView);
            }

            @Override
            public void onRenderFail(String errMsg) {
                log("onRenderFail ");
                notifyRequestAdFail(-999, errMsg);
            }
        });

    }

    /**
     * Turns Vungle callbacks into base class notifications; onAdEnd only logs, and
     * onAdLeftApplication and onAdStart do nothing.
     */
    public NativeAdListener mNativeAdListener = new NativeAdListener() {
        @Override
        public void onAdClicked(@NonNull BaseAd baseAd) {
            log("onAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onAdEnd(@NonNull BaseAd baseAd) {
            log("onAdEnd ");
        }

        @Override
        public void onAdFailedToLoad(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            // A failure that arrives after the base class marked the request as timed out, or once
            // the Activity is finishing, is not reported.
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdFailedToLoad " + adError.getErrorMessage());
            notifyRequestAdFail(adError.getCode(), adError.getErrorMessage());
        }

        @Override
        public void onAdFailedToPlay(@NonNull BaseAd baseAd, @NonNull VungleError adError) {
            notifyShowAdError(adError.getCode(), adError.getErrorMessage());
        }

        @Override
        public void onAdImpression(@NonNull BaseAd baseAd) {
            log("onAdImpression ");
            notifyShowAd();
        }

        @Override
        public void onAdLoaded(@NonNull BaseAd baseAd) {
            log("onAdLoaded ");
            // Falls back to an empty creative id when no ad object is passed.
            setCreativeId(baseAd != null ? baseAd.getCreativeId() : "");
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdLeftApplication(@NonNull BaseAd baseAd) {
        }

        @Override
        public void onAdStart(@NonNull BaseAd baseAd) {
        }
    };
}
