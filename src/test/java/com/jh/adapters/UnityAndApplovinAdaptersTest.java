/*
 * Tests the Unity interstitial, video and inter-to-video adapters and the AppLovin interstitial
 * video adapter, each built from comma-separated platform ids. The tests read the SDK listeners
 * stored in adapter or manager fields through TestSupport.get. They call those listeners directly
 * to inject extra load, click, hide or completion callbacks, then compare the Recorder's events in
 * order.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

import adcore.UnityInitManager;
import support.Recorder;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class UnityAndApplovinAdaptersTest {
    private final Recorder recorder = new Recorder();
    private Activity activity;

    @Before
    public void setUp() {
        activity = TestSupport.adActivity(UnityInitManager.getInstance(), ApplovinManager.getInstance());
    }

    @Test
    public void unityInterstitialLoadsOnceAndShows() {
        // Two ids, game id then placement id, configure the interstitial.
        UnityInterstitialAdapter adapter = new UnityInterstitialAdapter(activity, TestSupport.zone(), TestSupport.plat(642, "game1,place1"), recorder);
        assertTrue(adapter.startRequestAd());
        TestSupport.runLooper();
        assertTrue(adapter.isLoaded());
        ((IUnityAdsLoadListener) TestSupport.get(adapter, "mUnityLoadListener")).onUnityAdsAdLoaded("place1");
        ((IUnityAdsShowListener) TestSupport.get(adapter, "mUnityShowListener")).onUnityAdsShowClick("place1");
        // The extra load callback above adds no second success; the injected click is recorded
        // before show because it came first.
        adapter.startShowAd();
        // Starting a show clears the loaded flag at once, before the looper runs.
        assertFalse(adapter.isLoaded());
        TestSupport.runLooper();
        assertEquals(Arrays.asList("success", "click", "show", "close"), recorder.events);
    }

    @Test
    public void unityRequestsNeedTwoIdsAndAKnownPlacement() {
        // One id is not enough, and an empty placement id in "game1,,x" is rejected too.
        assertFalse(new UnityInterstitialAdapter(activity, TestSupport.zone(), TestSupport.plat(642, "game1"), recorder).startRequestAd());
        assertFalse(new UnityInterToVideoAdapter(activity, TestSupport.zone(), TestSupport.plat(244, "game1,,x"), recorder).startRequestAd());
        // An unknown placement still starts a request, which then fails and is recorded as fail:2.
        assertTrue(new UnityVideoAdapter(activity, TestSupport.zone(), TestSupport.plat(642, "game1,bad id"), recorder).startRequestAd());
        TestSupport.runLooper();
        assertEquals(Arrays.asList("fail:2"), recorder.events);
    }

    @Test
    public void theShowFlagDecidesTheUnityShowTimeout() {
        UnityVideoAdapter adapter = new UnityVideoAdapter(activity, TestSupport.zone(), TestSupport.plat(642, "game1,place2"), recorder);
        // Without UNITY_IS_SHOW_FLAG the show timeout is 60000 ms; setting it true in the default
        // preferences file gives 15000 ms.
        assertEquals(60000, adapter.getShowOutTime());
        activity.getSharedPreferences(activity.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("UNITY_IS_SHOW_FLAG", true).commit();
        assertEquals(15000, adapter.getShowOutTime());
    }

    @Test
    public void unityVideosRewardOnlyACompletedShow() {
        UnityVideoAdapter video = new UnityVideoAdapter(activity, TestSupport.zone(), TestSupport.plat(642, "game1,place2"), recorder);
        UnityInterToVideoAdapter interToVideo = new UnityInterToVideoAdapter(activity, TestSupport.zone(), TestSupport.plat(244, "game1,place3"), recorder);
        video.startRequestAd();
        interToVideo.startRequestAd();
        TestSupport.runLooper();
        video.startShowAd();
        TestSupport.runLooper();
        interToVideo.startShowAd();
        TestSupport.runLooper();
        IUnityAdsShowListener listener = (IUnityAdsShowListener) TestSupport.get(interToVideo, "unityAdsShowListener");
        listener.onUnityAdsShowStart("place3");
        // A SKIPPED completion yields only started and close, with no completed or rewarded, as
        // the last two events show.
        listener.onUnityAdsShowComplete("place3", UnityAds.UnityAdsShowCompletionState.SKIPPED);
        // Each completed show records started, completed, rewarded and close; the two loads come
        // first as two successes.
        assertEquals(Arrays.asList("success", "success", "started", "completed", "rewarded", "close",
                "started", "completed", "rewarded", "close", "started", "close"), recorder.events);
    }

    @Test
    public void applovinRewardsOnlyADisplayedAd() {
        ApplovinInterstitialVideoAdapter adapter = new ApplovinInterstitialVideoAdapter(activity, TestSupport.zone(), TestSupport.plat(243, "zone1"), recorder);
        assertTrue(adapter.startRequestAd());
        TestSupport.runLooper();
        // The AppLovin manager keeps show listeners in a map by zone id; hiding an ad before any
        // show records close, yet the adapter stays loaded.
        Map<?, ?> listeners = (Map<?, ?>) TestSupport.get(ApplovinManager.getInstance(), "showListeners");
        ((ApplovinManager.ShowListener) listeners.get("zone1")).adHidden(new AppLovinAd("zone1"));
        assertTrue(adapter.isLoaded());
        adapter.startShowAd();
        TestSupport.runLooper();
        // A full show then records started, completed, rewarded and close after the earlier close.
        assertEquals(Arrays.asList("success", "close", "started", "completed", "rewarded", "close"), recorder.events);
    }

    @Test
    public void applovinReportsAFailedLoad() {
        // An unknown zone still starts a request, which fails and is recorded as fail:204.
        assertTrue(new ApplovinInterstitialVideoAdapter(activity, TestSupport.zone(), TestSupport.plat(243, "bad zone"), recorder).startRequestAd());
        TestSupport.runLooper();
        assertEquals(Arrays.asList("fail:204"), recorder.events);
    }
}
