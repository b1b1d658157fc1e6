package adcore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TradPlus interstitials that a timed-out request left behind, by pid and zone key, for the next
 * request to reuse.
 */
public class AdCache {
    private static final Map<String, CachedAdHolder> tradplusAds = new ConcurrentHashMap<>();

    public static CachedAdHolder getTradplusAds(String key) {
        return tradplusAds.get(key);
    }

    public static void putTradplusAds(String key, CachedAdHolder holder) {
        tradplusAds.put(key, holder);
    }

    public static void removeTradplusAds(String key) {
        tradplusAds.remove(key);
    }
}
