/*
 * Wraps one TPInterstitial and installs its own listener in the constructor, so load results that
 * arrive while the ad sits in AdCache are still caught. A success stores the ad info and raises
 * loadAds, and a failure removes the entry under this holder's key from AdCache. The other
 * callbacks do nothing.
 */
package adcore;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;

/**
 * A cached TPInterstitial. It listens to the ad itself until reused, to learn when it loads; a
 * failed load drops it from AdCache.
 */
public class CachedAdHolder {
    private final String key;
    private final TPInterstitial tpInterstitial;
    /**
     * Volatile, so a read on another thread sees the SDK callback's write; nothing in this class
     * resets it to false.
     */
    private volatile boolean loadAds;
    private TPAdInfo adInfo;
    /**
     * Epoch milliseconds; 0 until setStartRotaRequestTime is called.
     */
    private long startRotaRequestTime;

    public CachedAdHolder(String key, TPInterstitial tpInterstitial) {
        this.key = key;
        this.tpInterstitial = tpInterstitial;
        tpInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo tpAdInfo) {
                // adInfo is written before the volatile loadAds, so a reader that sees loadAds
                // true also sees the info.
                adInfo = tpAdInfo;
                loadAds = true;
            }

            @Override
            public void onAdFailed(TPAdError tpAdError) {
                AdCache.removeTradplusAds(CachedAdHolder.this.key);
            }

            @Override
            public void onAdImpression(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdClicked(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdClosed(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
            }

            @Override
            public void onAdVideoStart(TPAdInfo tpAdInfo) {
            }

            @Override
            public void onAdVideoEnd(TPAdInfo tpAdInfo) {
            }
        });
    }

    public boolean isLoadAds() {
        return loadAds;
    }

    public TPAdInfo getAdInfo() {
        return adInfo;
    }

    public TPInterstitial getTpInterstitial() {
        return tpInterstitial;
    }

    public long getStartRotaRequestTime() {
        return startRotaRequestTime;
    }

    public void setStartRotaRequestTime(long startRotaRequestTime) {
        this.startRotaRequestTime = startRotaRequestTime;
    }
}
