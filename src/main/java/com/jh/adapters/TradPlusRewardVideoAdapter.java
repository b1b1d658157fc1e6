/*
 * Runs a TradPlus rewarded-video placement: it initializes the SDK, loads a TPReward, prices the
 * loaded ad and forwards the SDK's callbacks to the base adapter. startRequestAd reads the app key
 * and pid, then starts SDK init asynchronously. On success it resets the price state, attaches the
 * listener, reports the request and loads the ad. onAdLoaded derives a per-unit price from the
 * SDK's price and a stored child price, resolves the child placement and its network config, and
 * may replace the price with a floor. startShowAd saves bidding prices and then shows the ad if it
 * is ready, and onAdImpression reports revenue. The fields hold state shared between these
 * callbacks and the getters the base class reads.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.reward.RewardAdListener;
import com.tradplus.ads.open.reward.TPReward;

import app.channel.PriceUtils;
import adsdk.InitListener;
import adcore.RewardVideoAdapterBase;
import adcore.TradPlusAdManager;
import adconfig.AdNetworkConfig;
import adconfig.AdPlatConfig;
import adconfig.AdPlatformConfig;
import adruntime.BidListenerConfig;
import bidding.BiddingPriceManager;
import adlog.DebugLogger;
import adutils.MainNetworkChecker;
import adutils.ReportManager;

/**
 * 激励视频 adapter，需要在对应回调中告知回调事件
 * 平台 tradplus
 */
public class TradPlusRewardVideoAdapter extends RewardVideoAdapterBase{

    public static final int ADPLAT_ID = 744;
    private static final String TAG = "------Tradplus Video ";

    /**
     * The pid from the config, used as the key for the child-price and child-config lookups in
     * BiddingPriceManager.
     */
    private String mPid;
    /**
     * The price per single impression: the SDK's per-mille value divided by 1000. It is reset to 0
     * on each successful init.
     */
    private double ecpm = 0;
    /**
     * Set only by getFloorPrice for network ids "1" and "2"; otherwise it stays empty.
     */
    private String adNetWorkName = "";
    private TPReward tpReward;
    /**
     * Resolved in onAdLoaded, then used for the filled-value report and the bidding prices saved
     * in startShowAd.
     */
    private String childPlacementId;
    private AdNetworkConfig adNetworkConfig;

    public TradPlusRewardVideoAdapter(Context ctx, AdPlatformConfig platformConfig, AdPlatConfig adPlatConfig, BidListenerConfig bidListener) {
        super(ctx, platformConfig, adPlatConfig,bidListener);
    }


    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        // adIdVals is expected as "appKey,pid"; fewer than two parts rejects the request.
        String[] adIdSplit = adPlatConfig.adIdVals.split(",");//appkey & pid
        if (adIdSplit.length < 2) {
            return false;
        }
        String appKey = adIdSplit[0];
        String pid = adIdSplit[1];

        log("appkey : " + appKey);
        log("pid : " + pid);
        // mPid is stored before the empty check, so a rejected empty pid still overwrites the
        // previous value.
        this.mPid = pid;

        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(pid)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Init is asynchronous; an init failure is reported as a request failure. Returning true
        // only means the request was started.
        TradPlusAdManager.getInstance().initSDK(ctx, appKey, new InitListener() {
            @Override
            public void onInitSucceed(Object o) {
                log("start load");
                // State left over from a previous load is cleared before the new TPReward is
                // created, so a stale price or config cannot carry over.
                adNetworkConfig = null;
                ecpm =0;
                adNetWorkName = "";
                tpReward = new TPReward((Activity) ctx, pid);
                tpReward.setAdListener(new RewardAdListener() {
                    @Override
                    public void onAdLoaded(TPAdInfo tpAdInfo) {
                        // isTimeOut comes from the base class. A load that arrives after the
                        // timeout is ignored.
                        if (isTimeOut) {
                            return;
                        }
                        if (ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        if (tpAdInfo == null) {
                            notifyRequestAdFail(-999, "");
                            return;
                        }

                        log( " onAdLoaded adSourceName " + tpAdInfo.adSourceName
                                + " adSourceId " + tpAdInfo.adSourceId
                                + " ecpm " + tpAdInfo.ecpm
                                + " isBiddingNetwork " + tpAdInfo.isBiddingNetwork);

                        // An unparsable ecpm string falls back to 0.
                        double sdkPrice = PriceUtils.parseDoubleOrDefault(tpAdInfo.ecpm, 0);
                        double childPrice = getChildPrice(tpAdInfo);

                        // The higher of the two per-mille prices is used. For example, an SDK
                        // price of 1500 and a child price of 2000 give ecpm 2000 / 1000 = 2.0.
                        double maxPrice = Math.max(sdkPrice, childPrice);

                        ecpm = maxPrice / 1000;

                        childPlacementId = TradPlusAdManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
                        adNetworkConfig = BiddingPriceManager.getInstance().getChildConfig(mPid, childPlacementId);
                        // Decides whether this load counts for reporting and, for main networks,
                        // reports the request.
                        setWFPlatformId(tpAdInfo.adSourceName);

                        double realPlatPrice =adPlatConfig.price;

                        // If the derived price does not exceed the configured price, getFloorPrice
                        // may replace it. For example, ecpm 1.2 with a configured price of 1.5 and
                        // network id "1" becomes floorPrice when bidding, or 1.5 otherwise. Other
                        // network ids keep 1.2.
                        if (ecpm <= realPlatPrice) {
                            ecpm = getFloorPrice(tpAdInfo.adNetworkId, ecpm);
                        }
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onAdFailed(TPAdError tpAdError) {
                        // A failure after the timeout, or after the activity has started
                        // finishing, is dropped.
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }
                        String error = " onAdLoadFailed 请求失败 code:" + tpAdError.getErrorCode() + " msg " + tpAdError.getErrorMsg();
                        log(error);
                        // 请求失败
                        reportRequestAd();
                        notifyRequestAdFail(tpAdError.getErrorCode(),tpAdError.getErrorMsg());
                    }

                    @Override
                    public void onAdImpression(TPAdInfo tpAdInfo) {
                        log(" onAdImpression");
                        notifyVideoStarted();
                        // The impression price is per-mille divided by 1000. !(ecpm>0) also
                        // catches NaN and falls back to getAdPrice.
                        double ecpm = PriceUtils.parseDoubleOrDefault(tpAdInfo.ecpm,0)/1000;
                        if(!(ecpm>0)) ecpm = getAdPrice();
                        reportAdRevenue(tpAdInfo,ecpm);
                    }

                    @Override
                    public void onAdClosed(TPAdInfo tpAdInfo) {
                        log(" onAdClosed");
                        notifyCloseVideoAd();
                    }

                    @Override
                    public void onAdClicked(TPAdInfo tpAdInfo) {
                        log(" onAdClicked");
                        notifyClickAd();
                    }

                    @Override
                    public void onAdReward(TPAdInfo tpAdInfo) {
                        log(" onAdRewarded");
                        // The reward is notified before completion.
                        notifyVideoRewarded("");
                        notifyVideoCompleted();
                    }

                    @Override
                    public void onAdVideoStart(TPAdInfo tpAdInfo) {
                        log(" onAdVideoStart");
                    }

                    @Override
                    public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
                        log(" onAdVideoError");
                        // Records whether the show failure came from a main network before
                        // reporting the error.
                        setShowFailMainPlat(MainNetworkChecker.isTradPlusMainNetworkNames(tpAdInfo.adSourceName));
                        notifyShowAdError(tpAdError.getErrorCode(),tpAdError.getErrorMsg());
                    }

                    @Override
                    public void onAdVideoEnd(TPAdInfo tpAdInfo) {
                        log(" onAdVideoEnd");
                    }
                });

                // The union request is reported and the rota request time recorded before the load
                // starts.
                reportUnionRequest();
                setRotaRequestTime();
                //开始拉取
                tpReward.loadAd();
            }

            @Override
            public void onInitFail(Object o) {
                // An init failure is reported as a request failure with code -999, with the init
                // result appended to the message.
                notifyRequestAdFail(-999, "init fail " + o);
            }
        });

        return true;

    }

    @Override
    public AdNetworkConfig getAdNetworkConfig(){
        return adNetworkConfig;
    }

    /**
     * Only network id "2" looks up a stored child price, keyed by child placement and pid. Every
     * other network id gives 0.
     */
    private double getChildPrice(TPAdInfo tpAdInfo){
        String networkId = tpAdInfo.adNetworkId;
        double price = 0;
        if("2".equalsIgnoreCase(networkId)){
            String placementId = TradPlusAdManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
            price = BiddingPriceManager.getInstance().getChildPrice(placementId,mPid);
        }
        return price;
    }

    private double getFloorPrice(String networkId, double priceForSDKAPI) {
        // The base price is floorPrice when bidding and the configured price otherwise. For
        // network ids "1" and "2", the original price is reported as filled and the base price is
        // returned. Any other id keeps the price it was given.
        double basePrice = isBidding() ? floorPrice : adPlatConfig.price;
        double newPrice = priceForSDKAPI;
        if ("2".equalsIgnoreCase(networkId) || "1".equalsIgnoreCase(networkId)) {
            reportFilledValueEvent(networkId,childPlacementId,priceForSDKAPI);
            newPrice = basePrice;
            adNetWorkName = networkId;

        }
        return newPrice;
    }


    @Override
    public void startShowAd() {
        log(" showAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // The win price, lose price and losing platform are saved under the child placement before
        // the show starts.
        BiddingPriceManager.getInstance().saveBiddingPrice(childPlacementId,getAdPrice(),getLosePrice(),getLosePlat());

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The ad is shown only when a TPReward exists and reports it is ready; otherwise
                // the call does nothing.
                if(tpReward!=null && tpReward.isReady()){
                    tpReward.showAd((Activity) ctx, "");
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return tpReward != null && tpReward.isReady();
    }

    @Override
    public double getSDKPrice() {
        // Zero, negative and NaN prices are all returned as 0.
        if (ecpm > 0) {
            return ecpm;
        } else {
            return 0;
        }
    }

    @Override
    public String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (tpReward != null) {
            // Setting the field to null after destroy makes isLoaded return false until the next
            // load.
            tpReward.onDestroy();
            tpReward = null;
        }
    }


    /**
     * 上报广告收益
     */
    public void reportAdRevenue(TPAdInfo tpAdInfo,double ecpm){

        // Revenue is reported only when ad info exists and the price is positive.
        if(tpAdInfo!=null && ecpm>0){
            String adSourceName = tpAdInfo.adSourceName;
            ReportManager.PurchaseReport earningsReport = new ReportManager.PurchaseReport(ecpm, adPlatConfig.platId, adzConfig.adzCode, adSourceName);
            earningsReport.setPrecisionTypeStr(tpAdInfo.ecpmPrecision);
            earningsReport.setRotaMessage(adzConfig.setId,adzConfig.flowGroupId, adzConfig.rotaId);


            earningsReport.setSecond_price_max(getMaxSecondPrice());
            earningsReport.setSecond_price_backup(getMaxSecondPriceBackUp());

            ReportManager.getInstance().reportTradplusAppPurchase(earningsReport);
            // The per-impression price is scaled by a million, so 0.002 becomes 2000.
            String advPrice = PriceUtils.formatNumber(ecpm * 1E06);
            // Main networks report the price through reportAdvPrice. Other sources, except "Max",
            // report it per child placement, and every reported price also goes to
            // reportUnionAdvPrice.
            if (MainNetworkChecker.isTradPlusMainNetworkNames(tpAdInfo.adSourceName)) {
                reportAdvPrice(advPrice,1);
            }else {
                if(!TextUtils.equals(adSourceName,"Max")){
                    String placementId = TradPlusAdManager.getInstance().getTpPlacementId(tpAdInfo, adzConfig.adzType);
                    BiddingPriceManager.getInstance().reportPrice(placementId,advPrice,mPid);
                }
            }
            reportUnionAdvPrice(advPrice);
        }
    }

    private void setWFPlatformId(String name) {
        // Data reporting is enabled only for main networks, and only for them is the request
        // reported at this point.
        if (MainNetworkChecker.isTradPlusMainNetworkNames(name)) {
            canReportData = true;
            reportRequestAd();
        } else {
            canReportData = false;
        }
    }

    /**
     * 日志打印
     */
    private void log(String msg) {
        DebugLogger.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    @Override
    public int getMediationType() {
        return 6;
    }
    @Override
    public boolean isCacheRequest() {
        return false;
    }
}
