/*
 * Loads and shows an InMobi native ad as a banner, using a server-to-server bid payload instead of
 * a plain SDK request. preLoadBid builds a BidRequest that carries an InMobi SDK token, and
 * onBidResult stores the returned BidResult and its payload and reports the bid price.
 * startRequestAd then creates an InMobiNative on the UI thread and loads it with those payload
 * bytes, so onBidResult has to run first. startShowAd passes the loaded ad to render, which builds
 * a NativeBannerView and places it in rootView. receiveBidResult sends the win or loss back using
 * the stored notice URLs, and onFinishClearCache detaches the view and destroys the ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;
import java.util.Map;

import adview.NativeBannerView;
import app.channel.PriceUtils;
import app.channel.ViewUtils;
import adcore.BannerAdapterBase;
import adcore.InMobiManager;
import bidding.BidRequest;
import bidding.BidResult;
import adconfig.AdPlatConfig;
import adconfig.AdPlatformConfig;
import adruntime.BannerAdRuntimeContext;
import adlog.DebugLogger;

public class InMobiNativeBannerAdapter extends BannerAdapterBase {
    public static final int ADPLAT_S2S_ID = 332;//平台id
    /**
     * A new instance is created on each startRequestAd. onFinishClearCache sets this field to
     * null, which is why onPause and onResume check for null first.
     */
    private InMobiNative inMobiNative;

    /**
     * Kept after render so that onFinishClearCache can detach it from whatever parent rootView
     * gave it.
     */
    private NativeBannerView nativeBannerView;
    /**
     * Copied from the BidResult in onBidResult. startRequestAd loads only when this is non-empty,
     * so the bid result must arrive before the request.
     */
    private String mPayload;

    /**
     * 广告预拉取
     */
    private BidResult resultBidder;

    public InMobiNativeBannerAdapter(ViewGroup viewGroup, Context context, AdPlatformConfig config, AdPlatConfig adPlatConfig, BannerAdRuntimeContext bannerAdListener) {
        super(viewGroup, context,  config, adPlatConfig, bannerAdListener);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // ctx is cast to Activity here and below, so it must be an Activity for both the finishing
        // check and runOnUiThread.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // adIdVals is expected as "appId,placementId", so "a1,123" gives appid a1 and unitid 123.
        // String.split drops trailing empty parts, which means "a1," has length 1 and is rejected.
        String[] ids = adPlatConfig.adIdVals.split(",");//INMOBI ID逗号拼接
        if (ids.length < 2) {
            return false;
        }
        String appid = ids[0];
        String unitid = ids[1];

        log(" unitid: " + unitid);

        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(unitid)) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The placement string is converted to the Long that the InMobiNative constructor
                // takes.
                Long placementId = PriceUtils.toLong(unitid);
                inMobiNative = new InMobiNative(ctx, placementId, new NativeAdEventListener() {
                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiNative ad, @NonNull AdMetaInfo info) {
                        log(" onAdLoadSucceeded ");
                        // The creative id is stored before notifyRequestAdSuccess so that it is
                        // already set when the base class handles the success.
                        if (info != null) {
                            String creativeID = info.getCreativeID(); // 获取创意 ID
                            log("creativeId:" + creativeID);
                            setCreativeId(creativeID);
                        }
                        notifyRequestAdSuccess();//请求完成
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiNative ad, @NonNull InMobiAdRequestStatus status) {
                        //请求失败回调
                        log("onAdLoadFailed: " + status.getMessage() + " " + status.getStatusCode());
                        // The ordinal of the status-code enum is used as the numeric error code.
                        notifyRequestAdFail(status.getStatusCode().ordinal(), status.getMessage());
                    }

                    @Override
                    public void onAdFullScreenDismissed(@NonNull InMobiNative ad) {
                        log("onAdFullScreenDismissed");
                        // Dismissal of the ad's full-screen view is reported as an ad close.
                        notifyCloseAd();
                    }

                    @Override
                    public void onAdClicked(@NonNull InMobiNative ad) {
                        log("onAdClicked");
                        notifyClickAd();//广告点击回调
                    }

                    @Override
                    public void onAdImpression(@NonNull InMobiNative ad) {
                        log("onAdImpressed");
                        notifyShowAd();//广告展示回调
                    }

                    @Override
                    public void onAdFetchSuccessful(@NonNull InMobiNative ad, @NonNull AdMetaInfo info) {
                        // Only logged; success is reported from onAdLoadSucceeded.
                        log("onAdFetchSuccessful: ");
                    }

                });
                //补充数据
                inMobiNative.setExtras(getExtras());
                log("banner load ");
                // The load uses the bid payload bytes rather than a waterfall request. When no
                // payload is stored, the load is skipped.
                if(inMobiNative!=null && !TextUtils.isEmpty(mPayload)){
                    inMobiNative.load(mPayload.getBytes());
                }
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Ads that lack a title or description are not shown, because render puts both
                // into the banner text.
                if (TextUtils.isEmpty(inMobiNative.getAdTitle()) || TextUtils.isEmpty(inMobiNative.getAdDescription())) {
                    return; // 广告无效时候不展示
                }

                render(ctx, inMobiNative);
            }
        });
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        try {
            // The banner view is removed from its parent before the ad is destroyed, so the
            // container no longer holds a view of a released ad. Any exception during cleanup is
            // swallowed.
            if (this.nativeBannerView != null && this.nativeBannerView.getParent() != null) {
                ((ViewGroup) this.nativeBannerView.getParent()).removeView(this.nativeBannerView);
            }
            if (inMobiNative != null) {
                // After destroy the field is set to null, so later onPause and onResume calls do
                // nothing.
                inMobiNative.destroy();
                inMobiNative = null;
            }
        } catch (Exception ignored) {
        }
        // 清除缓存
    }

    @Override
    public void onPause() {
        log("onPause");
        if (inMobiNative != null) {
            inMobiNative.pause();
        }
    }

    @Override
    public void onResume() {
        log("onResume");
        if (inMobiNative != null) {
            inMobiNative.resume();
        }
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        // Returning null means this adapter makes no bid this round.
        if (ctx == null || ((Activity) ctx).isFinishing()) return null;

        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 2) return null;
        String unitId = ids[1];
        // If the InMobi SDK is not initialized yet, initialization is started and this call
        // returns null. A later call, made once the SDK is ready, builds the request.
        if(!InMobiManager.getInstance().isInit()){
            InMobiManager.getInstance().initSDK(ctx,ids[0],null);
            return null;
        }
        // The token is built from the same extras that startRequestAd passes to setExtras, so the
        // tp fields match between the bid and the load.
        String token = InMobiSdk.getToken(getExtras(), "");

        // The zone code and zone type come from adzConfig, and instl 0 marks the request as
        // non-interstitial.
        BidRequest request = new BidRequest().setAppId(ids[0])
                .setPlacementId(unitId)
                .setPlatId(PriceUtils.formatNumber(3))
                .setAdzTag(PriceUtils.formatNumber(adPlatConfig.platId))//一般为平台id
                .setInstl(0)//是否是插屏
                .setToken(token)
                .setMaterialType(2)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);

        return request;
    }

    @Override
    public void receiveBidResult(boolean isWinBidder, double winPrice, String failedRank, Map<String, Object> map){
        // The base class handles the bid result first. Without a stored BidResult there are no
        // nurl or lurl values, so no win or loss notice is sent.
        super.receiveBidResult(isWinBidder,winPrice,failedRank,map);
        if(resultBidder == null) return;
        // 通知 广告平台 是否竞败。
        notifyDisplayWinner(isWinBidder ,this.resultBidder.getNurl(),this.resultBidder.getLurl(),winPrice,failedRank);
    }

    @Override
    public void onBidResult(BidResult result) {
        //拿到缓存 参数信息 在load的时候使用就可以了
        log(" onBidResult");
        // The result and payload are saved before the price is reported, so startRequestAd and
        // receiveBidResult can rely on them.
        this.resultBidder = result;
        this.mPayload = result.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
    }




    private void render(Context ctx, InMobiNative inMobiNative) {
        // The new RelativeLayout serves as both container and parent for the primary view, which
        // InMobi sizes to 100dp converted to pixels.
        RelativeLayout relativeLayout = new RelativeLayout(ctx);
        View primaryView = inMobiNative.getPrimaryViewOfWidth(ctx, relativeLayout, relativeLayout, ViewUtils.dip2px(ctx, 100.0F));
        log("getAdIconUrl " + inMobiNative.getAdIconUrl());
        // A primary view gives render type 1, with that view as media 100dp wide. Without one, the
        // icon URL gives render type 0. If neither exists, the request fails with -999.
        if (primaryView != null) {
            nativeBannerView = new NativeBannerView.NativeBannerViewBuilder()
                    .setRenderType(1)
                    .setNativeAdLayout(relativeLayout)
                    .setMediaView(primaryView)
                    .setTitle(inMobiNative.getAdTitle())
                    .setDesc(inMobiNative.getAdDescription())
                    .setCtaText(inMobiNative.getAdCtaText())
                    .setMediaLayoutType(2)
                    .setMediaW(ViewUtils.dip2px(ctx, 100.0F))
                    .setFixType(1)
                    .build(ctx);
        } else {
            if (TextUtils.isEmpty(inMobiNative.getAdIconUrl())) {
                notifyRequestAdFail(-999, " bannerView null");
                return;
            }
            nativeBannerView = new NativeBannerView.NativeBannerViewBuilder()
                    .setRenderType(0)
                    .setNativeAdLayout(relativeLayout)
                    .setTitle(inMobiNative.getAdTitle())
                    .setDesc(inMobiNative.getAdDescription())
                    .setCtaText(inMobiNative.getAdCtaText())
                    .setMediaUrl(inMobiNative.getAdIconUrl())
                    .build(ctx);
        }
        // A render failure is reported as a request failure with code -999.
        nativeBannerView.render(new NativeBannerView.RenderListener() {
            @Override
            public void onRenderFail(String msg) {
                notifyRequestAdFail(-999, msg);
            }

            @Override
            public void onRenderSuccess(NativeBannerView adView) {
                // If there is no container or no rendered view, nothing is attached.
                if (rootView == null || adView == null) {
                    return;
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                // Views are cleared first so the container holds only this ad, centred at
                // wrap_content size.
                rootView.removeAllViews();
                rootView.addView(adView, params);

                // inMobiNative here is render's own parameter, which shadows the field. A tap
                // anywhere on the banner asks that ad to record the click and open its landing
                // page.
                adView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        log(" adContainer onClick ");
                        if(inMobiNative!=null){
                            inMobiNative.reportAdClickAndOpenLandingPage();
                        }
                    }
                });
            }
        });

    }

    private void log(String msg) {
        // Each message is prefixed with the platform id, so logs from several adapters can be told
        // apart.
        String tag = adPlatConfig.platId + "------Inmobi S2S NativeBanner ";
        DebugLogger.LogDByDebug(tag + msg);
    }


    /**
     * 请求时传递的参数
     * 确保 tp  tp-ver 两个字段 的存在
     *
     */
    private Map<String, String> getExtras() {
        // A new map is built on each call. Both the bid token and the ad load receive these same
        // two entries.
        Map<String, String> extras = new HashMap<>();
        extras.put("tp", "c_adv");
        extras.put("tp-ver", PriceUtils.formatNumber(2.78));
        return extras;
    }

}
