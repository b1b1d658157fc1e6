/*
 * Tests the TradPlus C2S interstitial and reward video adapters against TradPlusSdk's static fills
 * map, which sets per placement id the ad info a load returns. Each adapter gets platform config
 * "key1," plus a placement id, so the second id picks the fill. The tests check how the price
 * comes from the fill's ecpm, from a price in BiddingPriceManager or from the floor. They also
 * check which analytics events reach MobclickAgent.events, how a load that outlives its timeout is
 * reused by a later adapter, and the Recorder's ordered callbacks. setUp clears both static
 * collections so fills and events do not carry over between tests.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.common.common.utils.SharedPreferencesUtil;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.TradPlusSdk;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Map;

import adconfig.AdNetworkConfig;
import adcore.TradPlusAdManager;
import bidding.BiddingPriceManager;
import support.Recorder;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class TradPlusAdaptersTest {
    private final Recorder recorder = new Recorder();
    private Activity activity;

    @Before
    public void setUp() {
        activity = TestSupport.adActivity(TradPlusAdManager.getInstance());
        TradPlusSdk.fills.clear();
        MobclickAgent.events.clear();
    }

    /**
     * Registers the ad info a load for this placement will get; the ad source id is "s" plus the
     * network id, and ecpm stays a string.
     */
    private static TPAdInfo fill(String pid, String network, String source, String ecpm) {
        TPAdInfo info = new TPAdInfo();
        info.adNetworkId = network;
        info.adSourceName = source;
        info.adSourceId = "s" + network;
        info.ecpm = ecpm;
        TradPlusSdk.fills.put(pid, info);
        return info;
    }

    private TradPlusC2SInterstitialAdapter interstitial(String pid) {
        return new TradPlusC2SInterstitialAdapter(activity, TestSupport.zone(), TestSupport.plat(284, "key1," + pid), recorder);
    }

    /**
     * Returns the parameters of the last logged event with this id, or null if none; later matches
     * overwrite earlier ones.
     */
    private Map<String, Object> lastEvent(String id) {
        Map.Entry<String, Map<String, Object>> found = null;
        for (Map.Entry<String, Map<String, Object>> event : MobclickAgent.events) {
            if (event.getKey().equals(id)) {
                found = event;
            }
        }
        return found == null ? null : found.getValue();
    }

    @Test
    public void interstitialLoadsAtItsPriceAndShowsWithRevenue() {
        fill("tp1", "3", "UnityAds", "2500");
        TradPlusC2SInterstitialAdapter adapter = interstitial("tp1");
        assertTrue(adapter.startRequestAd());
        TestSupport.runLooper();
        // An ecpm of "2500" gives a price of 2.5, that is 2500 / 1000.
        assertEquals(2.5, adapter.getAdPrice(), 1e-9);
        assertTrue(adapter.isLoaded());
        adapter.startShowAd();
        TestSupport.runLooper();
        assertEquals(Arrays.asList("success", "show", "close"), recorder.events);
        assertEquals(2.5, (Double) lastEvent("tradplus_purchase").get("price"), 1e-9);
        // adv_price carries the same price as the string "2500000", which is 2.5 × 1,000,000.
        assertEquals("2500000", lastEvent("adv_price").get("price"));
    }

    @Test
    public void networkTwoUsesItsChildPriceAndTheFloor() {
        // A reported price "3000000" for tp2 under s2_inter later yields 3.0, one millionth of it,
        // in place of the fill's ecpm.
        BiddingPriceManager.getInstance().reportPrice("s2_inter", "3000000", "tp2");
        AdNetworkConfig child = new AdNetworkConfig();
        child.platformId = 9;
        // The child config registered for tp2 becomes the adapter's network config, and
        // union_bid_success reports its platformId 9.
        BiddingPriceManager.getInstance().putChildConfig("tp2", "s2_inter", child);
        fill("tp2", "2", "Meta", "1");
        TradPlusC2SInterstitialAdapter adapter = interstitial("tp2");
        adapter.startRequestAd();
        TestSupport.runLooper();
        assertEquals(3.0, adapter.getAdPrice(), 1e-9);
        assertEquals(child, adapter.getAdNetworkConfig());
        assertEquals(9, lastEvent("union_bid_success").get("platformId"));

        fill("tp3", "2", "Meta", "1");
        adapter = interstitial("tp3");
        // With no reported price for tp3, network "2" falls back to floorPrice 0.5, and the
        // network name is the network id "2".
        adapter.floorPrice = 0.5;
        adapter.startRequestAd();
        TestSupport.runLooper();
        assertEquals(0.5, adapter.getAdPrice(), 1e-9);
        assertEquals("2", adapter.getAdNetworkName());
    }

    @Test
    public void aTimedOutInstanceIsCachedAndReusedOnceLoaded() {
        fill("tp4", "3", "UnityAds", "2000");
        TradPlusC2SInterstitialAdapter first = interstitial("tp4");
        first.startRequestAd();
        // Runs only the tasks due now, leaving the load result pending so the timeout can come
        // first.
        ShadowLooper.idleMainLooper();
        // After the timeout the adapter keeps waiting on its instance but reports nothing; running
        // the looper then finishes that load quietly.
        first.isTimeOut = true;
        first.requestC2STimeOut();
        assertTrue(first.isRequestingC2SInstanceAds());
        TestSupport.runLooper();
        assertFalse(first.isRequestingC2SInstanceAds());
        assertTrue(recorder.events.isEmpty());

        TradPlusC2SInterstitialAdapter second = interstitial("tp4");
        // A second adapter for the same placement reports success at once, before any looper run,
        // with the finished load's price of 2.0.
        second.startRequestAd();
        assertEquals(Arrays.asList("success"), recorder.events);
        assertEquals(2.0, second.getAdPrice(), 1e-9);
        assertFalse(second.isRequestingC2SInstanceAds());
    }

    @Test
    public void aVideoErrorTellsWhetherItsNetworkIsAMainOne() {
        TradPlusC2SInterstitialAdapter adapter = interstitial("tp5");
        // Network "3" from UnityAds is flagged mainPlat true and from Max false; both errors are
        // recorded as showFail:5.
        adapter.tpAdListener.onAdVideoError(fill("tp5", "3", "UnityAds", "1"), new TPAdError(5, "bad"));
        assertEquals(Boolean.TRUE, lastEvent("show_fail").get("mainPlat"));
        adapter.tpAdListener.onAdVideoError(fill("tp5", "3", "Max", "1"), new TPAdError(5, "bad"));
        assertEquals(Boolean.FALSE, lastEvent("show_fail").get("mainPlat"));
        assertEquals(Arrays.asList("showFail:5", "showFail:5"), recorder.events);
    }

    @Test
    public void rewardVideoPricesRewardsAndCompletes() {
        fill("tp6", "3", "Meta", "2500");
        TradPlusRewardVideoAdapter adapter = new TradPlusRewardVideoAdapter(activity, TestSupport.zone(), TestSupport.plat(744, "key1,tp6"), recorder);
        assertTrue(adapter.startRequestAd());
        TestSupport.runLooper();
        assertEquals(2.5, adapter.getAdPrice(), 1e-9);
        adapter.startShowAd();
        TestSupport.runLooper();
        // A completed reward video records started, rewarded, completed and close, in that order.
        assertEquals(Arrays.asList("success", "started", "rewarded", "completed", "close"), recorder.events);
        // The price is also stored in preferences under bidding_price_s3_inter as a string
        // starting "2.5,".
        assertTrue(SharedPreferencesUtil.getInstance().getString(null, "bidding_price_s3_inter", "").startsWith("2.5,"));
        assertEquals("2500000", lastEvent("child_price").get("price"));
    }

    @Test
    public void aRewardVideoFailureAfterItsTimeoutIsDropped() {
        // No fill is registered for "none", so the load fails; because the adapter has timed out
        // before the looper delivers that failure, nothing is recorded.
        TradPlusRewardVideoAdapter adapter = new TradPlusRewardVideoAdapter(activity, TestSupport.zone(), TestSupport.plat(744, "key1,none"), recorder);
        adapter.startRequestAd();
        ShadowLooper.idleMainLooper();
        adapter.isTimeOut = true;
        TestSupport.runLooper();
        assertTrue(recorder.events.isEmpty());
        // With only the app key and no placement id, no request is started.
        assertFalse(new TradPlusRewardVideoAdapter(activity, TestSupport.zone(), TestSupport.plat(744, "key1"), recorder).startRequestAd());
    }
}
