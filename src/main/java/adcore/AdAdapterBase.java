/*
 * Holds the state one ad adapter needs while the mediation framework runs a request: the zone and
 * platform configs, the runtime context that hears every load, show, click, close and bid notice,
 * and the price of the last success or bid. Subclasses do the network work in startRequestAd and
 * call the notify methods, which record a price where one is given and then forward to
 * runtimeContext. A lost auction stores the winner's price and rank for later reads. Each report
 * method builds one event from the configs, the creative id, any extra parameters and its own
 * key-value pairs.
 */
package adcore;

import android.content.Context;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import adconfig.AdNetworkConfig;
import adconfig.AdPlatConfig;
import adconfig.AdPlatformConfig;
import adruntime.AdRuntimeContext;
import adutils.ReportManager;
import app.task.BaseTask;
import app.task.TaskExecutor;
import bidding.BidRequest;
import bidding.BidResult;

/**
 * What every ad adapter shares: its configs, the runtime context the mediation framework hands
 * in, the notices to that context, bid prices and win or loss notices, and stats reports.
 * The framework sets isTimeOut, floorPrice and the second prices.
 */
public abstract class AdAdapterBase {
    protected Context ctx;
    public AdPlatConfig adPlatConfig;
    public AdPlatformConfig adzConfig;
    protected AdRuntimeContext runtimeContext;
    /**
     * Volatile, so a write from one thread is visible to the adapter's callbacks on another.
     */
    public volatile boolean isTimeOut;
    public double floorPrice;
    public double maxSecondPrice;
    public double maxSecondPriceBackUp;
    /**
     * canReportData gates only the request and adv_price reports, and canReportBidding gates only
     * child_bid_request; every other report ignores both flags.
     */
    protected boolean canReportData = true;
    protected boolean canReportBidding = true;
    /**
     * Written by both notifyRequestAdSuccess and notifyBidPrice, so the later call wins; it stays
     * 0 until either runs.
     */
    private double adPrice;
    /**
     * losePrice and losePlat change only on a lost auction in receiveBidResult; a win leaves the
     * earlier values in place.
     */
    private double losePrice;
    private String losePlat = "";
    /**
     * Sent as creativeId in every report; it is empty until setCreativeId is called.
     */
    private String creativeId = "";
    /**
     * Sent as mainPlat in the show_fail report; false unless setShowFailMainPlat is called first.
     */
    private boolean showFailMainPlat;
    /**
     * Epoch milliseconds set by setRotaRequestTime or copied in through setStartRotaRequestTime; 0
     * until one of them runs.
     */
    private long startRotaRequestTime;

    protected AdAdapterBase(Context ctx, AdPlatformConfig adzConfig, AdPlatConfig adPlatConfig, AdRuntimeContext runtimeContext) {
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.runtimeContext = runtimeContext;
    }

    public abstract boolean startRequestAd();

    public abstract void onFinishClearCache();

    public void startShowAd() {
    }

    public boolean isLoaded() {
        return false;
    }

    public BidRequest preLoadBid() {
        return null;
    }

    public void onBidResult(BidResult result) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void requestTimeOut() {
    }

    public void requestC2STimeOut() {
    }

    public int getShowOutTime() {
        return 15 * 1000;
    }

    public int getMediationType() {
        return 0;
    }

    public boolean isCacheRequest() {
        return true;
    }

    public boolean isRequestingC2SInstanceAds() {
        return false;
    }

    public double getSDKPrice() {
        return 0;
    }

    public AdNetworkConfig getAdNetworkConfig() {
        return null;
    }

    public String getAdNetworkName() {
        return "";
    }

    public HashMap<String, Object> getExtraReportParameter() {
        return null;
    }

    /** The request is over: the adapter lets go of its ad. */
    public void finish() {
        onFinishClearCache();
    }

    /** A success without a price takes the adapter's own price (getSDKPrice) when it has one. */
    public void notifyRequestAdSuccess() {
        // Example: if getSDKPrice() returns 2.5, the success carries 2.5; if it returns 0 or less,
        // the price from an earlier notifyBidPrice is reused, or 0 when there was none.
        notifyRequestAdSuccess(getSDKPrice() > 0 ? getSDKPrice() : adPrice);
    }

    public void notifyRequestAdSuccess(double price) {
        // The price is stored before the context hears of the success, so a context that calls
        // getAdPrice inside onRequestSuccess sees the new value.
        adPrice = price;
        runtimeContext.onRequestSuccess(this);
    }

    public void notifyRequestAdFail(int code, String msg) {
        runtimeContext.onRequestFail(this, code, msg);
    }

    public void notifyShowAd() {
        runtimeContext.onShow(this);
    }

    public void notifyShowAdError(int code, String msg) {
        // The report goes out before the context hears of the failure, and it is sent whatever
        // canReportData says.
        report("show_fail", true, "code", code, "msg", msg, "mainPlat", showFailMainPlat);
        runtimeContext.onShowFail(this, code, msg);
    }

    public void notifyClickAd() {
        runtimeContext.onClick(this);
    }

    public void notifyCloseAd() {
        runtimeContext.onClose(this);
    }

    public void notifyBidPrice(double price) {
        // As with a success, the price is stored before onBidPrice so the context can read it back
        // through getAdPrice.
        adPrice = price;
        runtimeContext.onBidPrice(this, price);
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    /** The framework's auction outcome; a loss keeps the winner's price and rank. */
    public void receiveBidResult(boolean isWin, double winnerPrice, String failedRank, Map<String, Object> extra) {
        if (!isWin) {
            losePrice = winnerPrice;
            losePlat = failedRank;
        }
    }

    /** Sends the win notice (nurl) or the loss notice (lurl) as an HTTP GET, with its price macros filled. */
    public void notifyDisplayWinner(boolean isWin, String nurl, String lurl, double price, String reason) {
        String url = isWin ? nurl : lurl;
        // Only the URL for the chosen outcome is checked, so a win that has only lurl set sends
        // nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Each macro is replaced wherever it appears; e.g. price 1.5 and reason "102" turn
        // "p=${AUCTION_PRICE}&r=${AUCTION_LOSS}" into "p=1.5&r=102". A null reason becomes the
        // text "null".
        final String notice = url.replace("${AUCTION_PRICE}", String.valueOf(price)).replace("${AUCTION_LOSS}", "" + reason);
        // The GET is handed to TaskExecutor instead of being made inline, so this method returns
        // without opening the connection.
        TaskExecutor.submit(new BaseTask("bid-notice") {
            @Override
            public void execute() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(notice).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Exception e) {
                    // Any failure, such as a malformed URL or a connect that exceeds 10 s, is only
                    // logged, and no retry follows.
                    adlog.DebugLogger.LogDByDebug("bid notice failed: " + notice);
                }
            }
        });
    }

    public double getAdPrice() {
        return adPrice;
    }

    public double getLosePrice() {
        return losePrice;
    }

    public String getLosePlat() {
        return losePlat;
    }

    public double getConfigAdPrice() {
        return adPlatConfig.price;
    }

    public boolean isBidding() {
        // Only the value 1 counts as bidding; 0, 2 or any other value means not bidding.
        return adPlatConfig.bidding == 1;
    }

    public double getMaxSecondPrice() {
        return maxSecondPrice;
    }

    public double getMaxSecondPriceBackUp() {
        return maxSecondPriceBackUp;
    }

    public void setShowFailMainPlat(boolean showFailMainPlat) {
        this.showFailMainPlat = showFailMainPlat;
    }

    public String getPlatAdzCodeAdzTypeKey() {
        // Example: platId 108, adzCode "a1" and adzType "inter" give "108_a1_inter".
        return adPlatConfig.platId + "_" + adzConfig.adzCode + "_" + adzConfig.adzType;
    }

    public void setRotaRequestTime() {
        startRotaRequestTime = System.currentTimeMillis();
    }

    public long getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    public void setStartRotaRequestTime(long startRotaRequestTime) {
        this.startRotaRequestTime = startRotaRequestTime;
    }

    public void reportRequestAd() {
        report("request", canReportData);
    }

    public void reportUnionRequest() {
        report("union_request", true);
    }

    public void reportChildBidRequest() {
        report("child_bid_request", canReportBidding);
    }

    public void reportUnionBidRequest() {
        report("union_bid_request", true);
    }

    public void reportUnionBidRequestSuccess(double price) {
        report("union_bid_success", true, "price", price);
    }

    public void reportAdvPrice(String price, int type) {
        report("adv_price", canReportData, "price", price, "type", type);
    }

    public void reportUnionAdvPrice(String price) {
        report("union_adv_price", true, "price", price);
    }

    public void reportFilledValueEvent(String networkId, String childPlacementId, double price) {
        report("filled_value", true, "networkId", networkId, "child", childPlacementId, "price", price);
    }

    private void report(String event, boolean allowed, Object... keyValues) {
        // A disallowed report returns before any map is built, so getExtraReportParameter is not
        // called.
        if (!allowed) {
            return;
        }
        // The base keys go in first, then the extra parameters, then the caller's pairs, so a
        // later source overwrites an earlier one under the same key; e.g. a pair "price" replaces
        // an extra "price".
        HashMap<String, Object> values = new HashMap<>();
        values.put("platId", adPlatConfig.platId);
        values.put("adzCode", adzConfig.adzCode);
        values.put("adzType", adzConfig.adzType);
        values.put("creativeId", creativeId);
        if (getExtraReportParameter() != null) {
            values.putAll(getExtraReportParameter());
        }
        // Pairs are read as key then value. A trailing element without a partner is dropped, and
        // each key must be a String or the cast throws.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            values.put((String) keyValues[i], keyValues[i + 1]);
        }
        ReportManager.getInstance().report(event, values);
    }
}
