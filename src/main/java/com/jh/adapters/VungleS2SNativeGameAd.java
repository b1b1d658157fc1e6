/*
 * Shows a Vungle native ad won through a server-to-server bid inside a native game ad container.
 * preLoadBid checks the id string, the Activity and SDK initialisation, then builds a bid request
 * with the SDK bidding token. onBidResult saves the payload that startRequestAd later loads. Ad
 * creation, loading, rendering and cleanup are all posted to the Activity's UI thread. startShowAd
 * builds title, body and call-to-action views into a container sized by the caller's limit. The
 * container's close callback cleans up and then reports the close.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vungle.ads.BaseAd;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAdListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.ui.view.MediaView;

import java.util.Map;

import adcore.NativeGameAdapter;
import adcore.VungleS2SInitManager;
import adview.NativeGameAdContainer;
import adview.NativeGameAdContainer.NativeGameAdLimitSize;
import adview.NativeGameAdContainer.NativeGameAdRenderListener;
import adview.NativeGameAdContainer.NativeGameAdView;
import appbase.AppContext;
import bidding.BidRequest;
import bidding.BidResult;
import adconfig.AdPlatConfig;
import adconfig.AdPlatformConfig;
import adlog.DebugLogger;
import adruntime.NativeGameAdRuntimeContext;
import app.channel.PriceUtils;

public class VungleS2SNativeGameAd extends NativeGameAdapter {

    /**
     * 渠道唯一标识
     */
    public final static int ADPLAT_S2S_ID = 195;

    private final static String TAG = "------Vungle S2S Native Ad ";
    /**
     * Assigned inside the runnable posted by startRequestAd, so it can still be null right after
     * that method returns; cleanup unregisters it but keeps the reference.
     */
    private NativeAd mNativeAd;
    private String placementId = null;
    private BidResult resultBidder;
    /**
     * Rebuilt on each render and destroyed by onFinishClearCache.
     */
    private NativeGameAdContainer natGameAdContainer;
    /**
     * Bid payload from onBidResult that startRequestAd hands to NativeAd.load.
     */
    private String adMarkup;

    public VungleS2SNativeGameAd(RelativeLayout rootView, Context ctx, AdPlatformConfig config,
                                 AdPlatConfig adPlatConfig, NativeGameAdRuntimeContext runtimeContext) {
        super(rootView, ctx, config, adPlatConfig, runtimeContext);
    }

    private void log(String msg) {
        DebugLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Cleanup is only posted while the Activity is alive; with a null or finishing ctx nothing
        // is destroyed here.
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (natGameAdContainer != null) {
                    natGameAdContainer.destroy();
                }

                if (mNativeAd != null) {
                    // The ad reference stays set after unregistering, so renderNatGameAdView's
                    // null check still passes afterwards.
                    mNativeAd.unregisterView();
                }
            }
        });
    }

    /**
     * 竞价的时候回传竞价结果
     */
    @Override
    public void onBidResult(BidResult bidResultResp) {
        log(" onBidResult");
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
        // comma yields one element and no bid.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 2) {
            return null;
        }
        placementId = adIds[1];
        // This check comes after placementId is set, so the placement is recorded even when the
        // Activity is finishing.
        if (ctx == null || ((Activity) ctx).isFinishing()) {//context对象被释放
            return null;
        }

        // When the SDK is not ready, initialisation is started and this round returns no bid; a
        // later call can bid once isInit is true.
        if (!VungleS2SInitManager.getInstance().isInit()) {
            VungleS2SInitManager.getInstance().initSDK(ctx, adIds[0], null);
            log(" vungle s2s not init");
            return null;
        }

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
        super.receiveBidResult(isWin, winnerPrice, loseReason, ext);
        // The base class is told the outcome first; the win or loss notice needs the URLs from
        // onBidResult and is skipped without them.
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
        if (ctx == null || ((Activity) ctx).isFinishing()) {//context对象被释放
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Vungle 原生广告
                mNativeAd = new NativeAd(ctx, placementId);
                // 广告的监听类
                mNativeAd.setAdListener(mNativeAdListener);
                // 发起广告请求加载广告
                mNativeAd.load(adMarkup);
            }
        });

        return true;
    }

    /**
     * 开始展示原生广告数据
     */
    @Override
    public void startShowAd(NativeGameAdLimitSize natGameAdLimitSize) {
        log(" startShowAd natGameAdLimitSize " + natGameAdLimitSize);
        if (ctx == null || ((Activity) ctx).isFinishing()) {//context对象被释放
            return;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderNatGameAdView(natGameAdLimitSize);
            }
        });

    }

    /**
     * Builds fresh native views from the loaded ad on each call: the title and call-to-action
     * views are always created, while the body view is created only for non-empty body text and is
     * otherwise passed as null for the optional description.
     */
    private void renderNatGameAdView(NativeGameAdLimitSize flexSize) {
        if (mNativeAd == null) {
            return;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        FrameLayout nativeAdLayout = new FrameLayout(ctx);
        MediaView mediaView = new MediaView(ctx);

        TextView titleView = new TextView(ctx);
        titleView.setText(mNativeAd.getAdTitle());
        TextView bodyView = null;
        if (!TextUtils.isEmpty(mNativeAd.getAdBodyText())) {
            bodyView = new TextView(ctx);
            bodyView.setText(mNativeAd.getAdBodyText());
        }
        TextView actionButton = new TextView(ctx);
        actionButton.setText(mNativeAd.getAdCallToActionText());

        // The action view is the click trigger; the container returns the views that should
        // receive clicks through getClickView.
        natGameAdContainer = new NativeGameAdView().setNativeAdLayout(nativeAdLayout)
                .setImageView(mediaView)
                .setCloseButtonLocation(9) //关闭按钮位置
                .setTitleView(titleView)
                .setDescView(bodyView) //(选填)
                .setActionView(actionButton) //触发点击区域
                .build();
        natGameAdContainer.render(((Activity) ctx), flexSize, new NativeGameAdRenderListener() {

            @Override
            public void onRenderSuccess(NativeGameAdView natGameAdView) {
                // Registration happens only after a successful render and uses the clickable views
                // the container laid out.
                mNativeAd.registerViewForInteraction(nativeAdLayout, mediaView, null,natGameAdView.getClickView());
            }

            @Override
            public void close() {
                // Cleanup is requested before the close is reported to the base class.
                onFinishClearCache();
                notifyCloseAd();
            }

            @Override
            public void onRenderFailure() {
                // A render failure is only logged; nothing is reported to the base class.
                log(" onRenderFailure ");
            }
        }, rootView);
    }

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
            // Failures after the base class marked a timeout, or once the Activity is finishing,
            // are dropped.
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
            // A load that completes after a timeout or while the Activity is finishing is ignored,
            // so no success is reported for a request already marked as timed out.
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoaded ");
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
