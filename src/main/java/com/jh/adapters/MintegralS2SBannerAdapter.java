/*
 * Mintegral banner with server-to-server bidding. preLoadBid builds a bid request from the config
 * and the buyer uid, and onBidResult keeps the returned payload and reports the price.
 * startRequestAd then creates an MBBannerView that loads from that payload. mUnitid, mPayload and
 * resultBidder are filled in the bid phase and read later when requesting, showing and settling
 * the auction, so a load happens only if preLoadBid and onBidResult ran first. startShowAd puts
 * the view centred in rootView with a size chosen by screen orientation, and receiveBidResult
 * forwards the win and loss URLs of the stored bid.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import bidding.BidRequest;
import bidding.BidResult;
import adcore.BannerAdapterBase;
import app.channel.PriceUtils;
import app.channel.ViewUtils;

import java.util.Map;

public class MintegralS2SBannerAdapter extends BannerAdapterBase {
    private String mAppid; // Mintegral appid
    private String mUnitid; // Mintegral unitid
    private String mPayload; // 竞价返回的 payload
    public static final int ADPLAT_S2S_ID = 789;
    /**
     * Created anew on the UI thread by each startRequestAd call; startShowAd, onResume, onPause
     * and onFinishClearCache null-check it because they can run before any request.
     */
    private MBBannerView mMBBannerView;
    /**
     * Last bid result passed to onBidResult; receiveBidResult does nothing while it is null.
     */
    private BidResult resultBidder;

    public MintegralS2SBannerAdapter(ViewGroup viewGroup, Context ctx, adconfig.AdPlatformConfig platformConfig, adconfig.AdPlatConfig platConfig,
                                     adruntime.BannerAdRuntimeContext runtimeContext) {
        super(viewGroup, ctx, platformConfig, platConfig, runtimeContext);
    }

    private void log(String msg) {
        String tag = adPlatConfig.platId + "------Mintegral S2S Banner ";
        adlog.DebugLogger.LogDByDebug(tag + msg);
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid");
        String adIdVals = adPlatConfig.adIdVals;
        // At least three comma-separated fields are needed, app id first and unit id third, e.g.
        // "app1,secret,unit9" gives mAppid "app1" and mUnitid "unit9". Fewer fields, an empty unit
        // id or a finishing Activity all return null, so no bid is made.
        String[] infos = adIdVals.split(",");
        if (infos.length >= 3) {
            mAppid = infos[0];
            mUnitid = infos[2];
            if (!TextUtils.isEmpty(mUnitid)) {
                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    // When the SDK is not yet initialized, this call only starts initialization
                    // and returns null, so a bid can be made only on a later preLoadBid call.
                    boolean init = adcore.MintegralInitManager.getInstance().isInit();
                    if (!init) {
                        adcore.MintegralInitManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
                        return null;
                    }
                    // The buyer uid from the Mintegral bid manager is sent as the request token.
                    String buyerId = BidManager.getBuyerUid(ctx);
                    log(" preLoadBid buyerid " + buyerId);
                    BidRequest bidRequest = new BidRequest();
                    // The chained setters fill the request: instl is 0, the platform number and
                    // the adz tag go through PriceUtils.formatNumber, and the zone code and type
                    // come from adzConfig.
                    bidRequest.setAppId(mAppid).setPlacementId(mUnitid).setPlatId(PriceUtils.formatNumber(15)).setAdzTag(PriceUtils.formatNumber(adPlatConfig.platId)).
                            setInstl(0).setToken(buyerId).setSdkVer("MAL_16.9.91").setzKey(adzConfig.adzCode).setAdzType(adzConfig.adzType);
                    return bidRequest;
                }
            }
        }
        return null;
    }

    @Override
    public void onBidResult(BidResult bidOptions) {
        log(" onBidResult");
        resultBidder = bidOptions;
        // The payload is what startRequestAd later loads from; the price from the same result is
        // reported to the base at once.
        mPayload = resultBidder.getPayLoad();
        notifyBidPrice(resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        boolean isRequest = false;
        String adIdVals = adPlatConfig.adIdVals;
        String[] infos = adIdVals.split(",");
        if (infos.length >= 3) {
            String appId = infos[0];
            String appSecret = infos[1];
            String unitId = infos[2];
            log(" unitid: " + unitId);
            // The local fields are checked here, but the view below is initialized with mUnitid
            // stored by preLoadBid.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(unitId)) {
                return false;
            }

            // Returns true once the UI task is posted; load success or failure is reported later
            // by the banner listener.
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                isRequest = true;
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Orientation is read from the app context's screen size, e.g. 1920 wide
                        // by 1080 high takes the fixed-size branch.
                        int width = ViewUtils.getScreenWidth(appbase.AppContext.getContext());
                        int height = ViewUtils.getScreenHeight(appbase.AppContext.getContext());
                        mMBBannerView = new MBBannerView(ctx);

                        // 横屏固定 320x50，竖屏铺满宽度
                        if (width > height) {
                            mMBBannerView.init(new BannerSize(4, 320, 50), "", mUnitid);
                        } else {

                            // Portrait uses BannerSize type 5 with the full screen width of ctx
                            // and a height of ViewUtils.dip2px(ctx, 56), the same height that
                            // startShowAd gives its layout params.
                            mMBBannerView.init(new BannerSize(5, ViewUtils.getScreenWidth(ctx), ViewUtils.dip2px(ctx, 56)), "", mUnitid);
                        }

                        // The close button is hidden and the refresh time is set to 0 before the
                        // listener and the load call are set up.
                        mMBBannerView.setAllowShowCloseBtn(false);
                        mMBBannerView.setRefreshTime(0);
                        // The listener maps SDK events: load success and load failure (code -999
                        // with the SDK message) answer the request, an impression reports a show,
                        // click and close pass through, and the leave-app and full-screen events
                        // are only logged.
                        mMBBannerView.setBannerAdListener(new BannerAdListener() {
                            @Override
                            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                                log("onLoadSuccessed");

                                notifyRequestAdSuccess();
                            }

                            @Override
                            public void onLoadFailed(MBridgeIds mBridgeIds, String msg) {
                                log("onLoadFailed: " + msg);
                                notifyRequestAdFail(-999, msg);
                            }

                            @Override
                            public void onLogImpression(MBridgeIds mBridgeIds) {
                                log("onLogImpression");
                                notifyShowAd();
                            }

                            @Override
                            public void onClick(MBridgeIds mBridgeIds) {
                                log("banner Clicked");
                                notifyClickAd();
                            }

                            @Override
                            public void onLeaveApp(MBridgeIds mBridgeIds) {
                                log("banner onLeaveApp");
                            }

                            @Override
                            public void showFullScreen(MBridgeIds mBridgeIds) {
                                log("banner showFullScreen");
                            }

                            @Override
                            public void closeFullScreen(MBridgeIds mBridgeIds) {
                                log("banner closeFullScreen");
                            }

                            @Override
                            public void onCloseBanner(MBridgeIds mBridgeIds) {
                                log(" onCloseBanner");
                                notifyCloseAd();
                            }
                        });
                        // A load starts only when onBidResult stored a non-empty payload; without
                        // one, the view is built but no load is made here.
                        if (mMBBannerView != null && !TextUtils.isEmpty(mPayload)) {

                            mMBBannerView.loadFromBid(mPayload);
                        }
                    }
                });
            }

        }
        return isRequest;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // rootView is cleared first so only this banner sits in it; with no rootView
                    // nothing is added.
                    if (rootView != null) {
                        rootView.removeAllViews();

                        RelativeLayout.LayoutParams layoutParams;
                        // Same orientation test as at request time: landscape gets 320 by 50
                        // passed through dip2px, portrait matches the parent width with a height
                        // of 56 passed through dip2px, and both are centred.
                        if (ViewUtils.getScreenWidth(appbase.AppContext.getContext()) > ViewUtils.getScreenHeight(appbase.AppContext.getContext())) {
                            layoutParams = new RelativeLayout.LayoutParams(ViewUtils.dip2px(appbase.AppContext.getContext(), 320), ViewUtils.dip2px(appbase.AppContext.getContext(), 50));
                        } else {
                            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(appbase.AppContext.getContext(), 56));
                        }
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                        if (mMBBannerView != null) {
                            // The view's request id is passed to setCreativeId before the view is
                            // attached.
                            String reqId = mMBBannerView.getRequestId();

                            log("creativeId:" + reqId);
                            setCreativeId(reqId);
                            mMBBannerView.setLayoutParams(layoutParams);
                            rootView.addView(mMBBannerView);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {

        if (mMBBannerView != null) {
            mMBBannerView.onResume();
        }
    }

    @Override
    public void onPause() {

        if (mMBBannerView != null) {
            mMBBannerView.onPause();
        }
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (mMBBannerView != null) {
            mMBBannerView.release();
        }
    }

    @Override
    public void receiveBidResult(boolean isWin,double winnerPrice, String failedRank, Map<String,Object> extra) {
        // The base class handles the result first; the win and loss URLs go out only when a bid
        // result was stored.
        super.receiveBidResult(isWin, winnerPrice,failedRank,extra);
        if (resultBidder == null) {
            return;
        }
        String nurl = resultBidder.getNurl();
        String lurl = resultBidder.getLurl();
        notifyDisplayWinner(isWin, nurl, lurl, winnerPrice,failedRank);
    }

}
