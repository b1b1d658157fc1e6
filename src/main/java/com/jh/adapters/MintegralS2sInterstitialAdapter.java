/*
 * Server-to-server bidding interstitial adapter built on the Mintegral SDK. preLoadBid builds a
 * BidRequest from the comma-separated ids and the buyer token. onBidResult stores the returned
 * payload and reports its price. startRequestAd then creates an MBBidNewInterstitialHandler on the
 * UI thread and loads that payload. videoListener turns SDK callbacks into base-class
 * notifications, and startShowAd shows once the bid is ready. receiveBidResult sends win or loss
 * notice URLs from the stored result, so onBidResult must come first.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.Map;

public class MintegralS2sInterstitialAdapter extends adcore.BaseC2SAdapter {
    public static final int ADPLAT_S2S_ID = 789;
    private String mAppid;
    private String mUnitid;
    /**
     * Payload from the last bid result, consumed by loadFromBid in startRequestAd; while it is
     * null or empty nothing is loaded.
     */
    private String mPayload;
    private MBBidNewInterstitialHandler mbBidNewInterstitialHandler;
    /**
     * Kept so receiveBidResult can pass its nurl and lurl on; null until onBidResult has run.
     */
    private bidding.BidResult resultBidder;

    public MintegralS2sInterstitialAdapter(Context ctx, adconfig.AdPlatformConfig adSourceConfig, adconfig.AdPlatConfig adPlatConfig, adruntime.AdRuntimeContext adPlatContext) {
        super(ctx, adSourceConfig, adPlatConfig, adPlatContext);
    }

    private void log(String msg) {
        adlog.DebugLogger.LogDByDebug(adPlatConfig.platId + "------Mintegral S2S Inters " + msg);
    }

    @Override
    public boolean isLoaded() {
        // False before startRequestAd has created the handler, and false until the SDK reports the
        // bid as ready.
        return mbBidNewInterstitialHandler != null && mbBidNewInterstitialHandler.isBidReady();
    }

    @Override
    public void onBidResult(bidding.BidResult resultBidder) {
        log( " onBidResult");
        this.resultBidder = resultBidder;

        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());

        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public void onFinishClearCache() {
        log( " onFinishClearCache");
        if (videoListener != null) {
            videoListener = null;
        }

        if (mbBidNewInterstitialHandler != null) {
            mbBidNewInterstitialHandler = null;
        }
    }

    @Override
    public bidding.BidRequest preLoadBid() {
        log( " preLoadBid");

        String adIdValStr = adPlatConfig.adIdVals;
        // Example: "a,b,c" gives appid "a" and unit "c", with the middle field unused here; "a,b,"
        // splits to length 2 because trailing empty strings are dropped, so null is returned.
        String[] valueStr = adIdValStr.split(",");
        if (valueStr.length < 3) {
            return null;
        }

        mAppid = valueStr[0];
        mUnitid = valueStr[2];

        if (TextUtils.isEmpty(mUnitid)) {
            return null;
        }

        // The cast requires ctx to be an Activity.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }

        if (!adcore.MintegralInitManager.getInstance().isInit()) {
            // Initialization is only started here; this call still returns null, so a later
            // preLoadBid is needed to send a bid.
            adcore.MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }

        String buyerid = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyerid);

        // setInstl(1) marks the request as interstitial, and the buyer uid from BidManager is sent
        // as the token.
        bidding.BidRequest bid = new bidding.BidRequest()
                .setAppId(mAppid).setPlacementId(mUnitid)
                .setPlatId(app.channel.PriceUtils.formatNumber(15))
                .setAdzTag(app.channel.PriceUtils.formatNumber(adPlatConfig.platId))
                .setInstl(1)
                .setToken(buyerid)
                .setSdkVer("MAL_16.9.91")
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);

        String value = adzConfig.customParams.get("s2s_return_floor_price");
        // Only the exact string "0" turns the floor off; a missing key gives null, which is not
        // equal to "0", so the floor is sent.
        boolean s2s_return_floor_price = !TextUtils.equals(value, "0");
        if (s2s_return_floor_price) {
            bid.setS2s_return_floor_price(s2s_return_floor_price);
            // The floor is the configured ad price, sent in USD.
            bid.setBidFloor(getConfigAdPrice());
            bid.setBidFloorCur("USD");
        }

        return bid;
    }

    @Override
    public void receiveBidResult(boolean isWin, double outBiddingPrice, String errorReason, Map<String, Object> adapterBiddingInfo) {
        super.receiveBidResult(isWin, outBiddingPrice, errorReason, adapterBiddingInfo);

        // Without a stored bid result there are no notice URLs, so only the base-class handling
        // runs.
        if (resultBidder == null) {
            return;
        }

        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), outBiddingPrice, errorReason);
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new handler replaces any earlier one on each request.
                mbBidNewInterstitialHandler = new MBBidNewInterstitialHandler(ctx, "", mUnitid);
                mbBidNewInterstitialHandler.setInterstitialVideoListener(videoListener);

                // With no payload nothing is loaded and this method reports no failure.
                if (!TextUtils.isEmpty(mPayload) && mbBidNewInterstitialHandler != null) {
                    mbBidNewInterstitialHandler.loadFromBid(mPayload);
                }
            }
        });

        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the bid is not ready the show request is silently dropped.
                if (mbBidNewInterstitialHandler != null && mbBidNewInterstitialHandler.isBidReady()) {
                    mbBidNewInterstitialHandler.showFromBid();
                }
            }
        });
    }

    /**
     * Field initializer, so the listener exists before any request attaches it to a handler.
     */
    private NewInterstitialListener videoListener = new NewInterstitialListener() {


        @Override
        public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
            log( "onLoadCampaignSuccess:" + mBridgeIds);
        }

        @Override
        public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
            log( "onResourceLoadSuccess 请求成功" + mBridgeIds);
            // A resource-loaded callback counts only if the handler also reports the bid as ready;
            // its request id becomes the creative id, otherwise a -999 failure is reported.
            if (mbBidNewInterstitialHandler != null && mbBidNewInterstitialHandler.isBidReady()) {
                String creativeId = mbBidNewInterstitialHandler.getRequestId();
                log( "creativeId:" + creativeId);
                setCreativeId(creativeId);
                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail(-999, "虽然返回成功，实际失败");
            }

        }

        @Override
        public void onResourceLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
            log( "id: " + mBridgeIds + "onResourceLoadFail 请求失败 errorCode :" + errorMsg);
            notifyRequestAdFail(-999, errorMsg);
        }

        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {
            log("id: " + mBridgeIds + " onAdShow 展示广告");
            notifyShowAd();
        }

        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
            log( "id: " + mBridgeIds + " onShowFail 展示失败" + errorMsg);
            notifyShowAdError(-999, errorMsg);
            // A show failure is also reported as a close, so the ad flow ends either way.
            notifyCloseAd();

        }

        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            log( " onAdClose 广播广告 " + mBridgeIds);
            notifyCloseAd();

        }

        @Override
        public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            // Only logged; the close is reported by onAdClose.
            log( " ==onAdCloseWithNIReward==  MBridgeIds :" + mBridgeIds);


        }

        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) {
            log( " onVideoComplete 视频播放完成" + mBridgeIds);
        }

        @Override
        public void onAdClicked(MBridgeIds mBridgeIds) {
            log( " onAdClicked 点击广告" + mBridgeIds);
            notifyClickAd();
        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {
            log( " ==onEndcardShow==" + mBridgeIds);
        }

    };
}
