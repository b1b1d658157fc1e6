package bidding;

import com.common.common.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adconfig.AdNetworkConfig;
import adutils.ReportManager;
import app.channel.PriceUtils;

/**
 * Prices and configs of the child networks that fill a mediation placement, per pid and child
 * placement. A child price is per thousand impressions.
 */
public class BiddingPriceManager {
    private static final BiddingPriceManager instance = new BiddingPriceManager();
    private final Map<String, Double> childPrices = new ConcurrentHashMap<>();
    private final Map<String, AdNetworkConfig> childConfigs = new ConcurrentHashMap<>();

    public static BiddingPriceManager getInstance() {
        return instance;
    }

    /** Keeps the prices of the auction a child placement's ad is shown from. */
    public void saveBiddingPrice(String childPlacementId, double adPrice, double losePrice, String losePlat) {
        SharedPreferencesUtil.getInstance().setString(null, "bidding_price_" + childPlacementId,
                adPrice + "," + losePrice + "," + losePlat);
    }

    public double getChildPrice(String childPlacementId, String pid) {
        Double price = childPrices.get(pid + "_" + childPlacementId);
        return price == null ? 0 : price;
    }

    /** Keeps a child's revenue (in millionths a impression) as its price, and reports it. */
    public void reportPrice(String childPlacementId, String advPrice, String pid) {
        childPrices.put(pid + "_" + childPlacementId, PriceUtils.parseDoubleOrDefault(advPrice, 0) / 1000);
        HashMap<String, Object> values = new HashMap<>();
        values.put("pid", pid);
        values.put("child", childPlacementId);
        values.put("price", advPrice);
        ReportManager.getInstance().report("child_price", values);
    }

    /** The mediation framework hands in the config of each child placement. */
    public void putChildConfig(String pid, String childPlacementId, AdNetworkConfig config) {
        childConfigs.put(pid + "_" + childPlacementId, config);
    }

    public AdNetworkConfig getChildConfig(String pid, String childPlacementId) {
        return childConfigs.get(pid + "_" + childPlacementId);
    }
}
