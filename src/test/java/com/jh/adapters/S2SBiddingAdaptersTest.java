/*
 * Drives the server-to-server bidding ad adapters for Mintegral, ZMaticoo, Vungle and InMobi
 * through a bid, and checks the bid request fields, the callback events and the win and loss
 * notices. Each test builds an adapter from TestSupport.zone() and a platform config whose
 * comma-separated id string supplies its ids. bidAndLoad then gets a bid request and answers it
 * with a BidResult whose notice URLs point at a local TestServer before loading. Recorder keeps
 * callbacks as strings such as "bid:1.5" or "fail:10001" in arrival order, so each test asserts
 * the whole sequence. The looper is run between steps because init, loads and shows finish only
 * after queued work runs.
 */
package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.maticoo.sdk.ad.banner.BannerAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Arrays;

import adcore.AdAdapterBase;
import adcore.InMobiManager;
import adcore.MintegralInitManager;
import adcore.VungleS2SInitManager;
import adcore.ZMaticooSdkManager;
import adview.NativeGameAdContainer;
import bidding.BidRequest;
import bidding.BidResult;
import support.Recorder;
import support.TestServer;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class S2SBiddingAdaptersTest {
    /**
     * Native markup with title, body, description, call to action and creative id, used as the bid
     * payload for the Vungle and InMobi native adapters.
     */
    private static final String NATIVE = "{\"title\":\"T\",\"body\":\"B\",\"description\":\"D\",\"cta\":\"Go\",\"creativeId\":\"c1\"}";
    /**
     * Collects every adapter callback as a string, in order, for comparison with expected event
     * lists.
     */
    private final Recorder recorder = new Recorder();
    private TestServer server;
    private Activity activity;
    private RelativeLayout rootView;

    @Before
    public void setUp() throws IOException {
        // A fresh local server per test records the paths hit by win and loss notices; tearDown
        // closes it.
        server = new TestServer();
        // The activity is prepared with the init managers of the four SDKs whose adapters are
        // tested here.
        activity = TestSupport.adActivity(MintegralInitManager.getInstance(), ZMaticooSdkManager.getInstance(),
                VungleS2SInitManager.getInstance(), InMobiManager.getInstance());
        // Banner and native adapters add their views under this root, which the show tests reach
        // through getChildAt(0).
        rootView = new RelativeLayout(activity);
        activity.setContentView(rootView);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Bids as the framework does: init, bid request, bid result, then the load. */
    private JsonObject bidAndLoad(AdAdapterBase adapter, String payload) {
        // The first preLoadBid returns no request because SDK init has not finished; running the
        // looper lets init complete so the second call returns one.
        assertNull(adapter.preLoadBid());
        TestSupport.runLooper();
        BidRequest request = adapter.preLoadBid();
        assertNotNull(request);
        JsonObject result = new JsonObject();
        result.addProperty("bidId", "b1");
        result.addProperty("payLoad", payload);
        result.addProperty("price", 1.5);
        // The win URL carries the ${AUCTION_PRICE} macro, which assertNotices expects to see
        // replaced by the winning price 2.0.
        result.addProperty("nurl", server.url("/win?p=${AUCTION_PRICE}"));
        result.addProperty("lurl", server.url("/loss"));
        // The result is built as JSON and mapped with Gson so its keys must match BidResult's
        // field names.
        adapter.onBidResult(new Gson().fromJson(result, BidResult.class));
        assertTrue(adapter.startRequestAd());
        TestSupport.runLooper();
        // Returned as a JSON tree so tests can read the request's fields by their serialized
        // names.
        return new Gson().toJsonTree(request).getAsJsonObject();
    }

    /**
     * Shows the ad, then clicks the given view or, when null, the first view the adapter placed in
     * the root.
     */
    private void showAndClick(AdAdapterBase adapter, View clickable) {
        adapter.startShowAd();
        TestSupport.runLooper();
        (clickable != null ? clickable : rootView.getChildAt(0)).performClick();
        TestSupport.runLooper();
    }

    private void assertNotices(AdAdapterBase adapter) {
        // A win at 2.0 followed by a loss must produce exactly two server hits: the win URL with
        // p=2.0 and the loss URL.
        adapter.receiveBidResult(true, 2.0, "", null);
        adapter.receiveBidResult(false, 3.0, "2", null);
        // Notices go out asynchronously, so this waits until the server has seen both before
        // checking them.
        TestSupport.idleUntil(() -> server.paths.size() == 2);
        assertTrue(server.paths.containsAll(Arrays.asList("/win?p=2.0", "/loss")));
    }

    @Test
    public void mintegralBannerBidsLoadsShowsAndSendsNotices() {
        // Three comma-separated ids configure this banner; the third, unit1, is sent as
        // placementId.
        MintegralS2SBannerAdapter adapter = new MintegralS2SBannerAdapter(rootView, activity, TestSupport.zone(), TestSupport.plat(789, "app1,key1,unit1"), recorder);
        JsonObject request = bidAndLoad(adapter, "p1");
        assertEquals("unit1", request.get("placementId").getAsString());
        assertEquals("15", request.get("platId").getAsString());
        // The token is "mb-buyer-" followed by the app's package name.
        assertEquals("mb-buyer-" + activity.getPackageName(), request.get("token").getAsString());
        assertEquals("adz1", request.get("zKey").getAsString());
        showAndClick(adapter, null);
        // The bid price is recorded first, then load success, show and click.
        assertEquals(Arrays.asList("bid:1.5", "success", "show", "click"), recorder.events);
        assertNotices(adapter);
    }

    @Test
    public void tooFewIdsGiveNoBidAndNoRequest() {
        // With two ids instead of three, neither a bid request nor a load is started.
        assertNull(new MintegralS2SBannerAdapter(rootView, activity, TestSupport.zone(), TestSupport.plat(789, "app1,key1"), recorder).preLoadBid());
        assertFalse(new MintegralS2SBannerAdapter(rootView, activity, TestSupport.zone(), TestSupport.plat(789, "app1,key1"), recorder).startRequestAd());
        // One id is too few for a ZMaticoo bid request.
        assertNull(new ZMaticooS2SBannerAdapter(rootView, activity, TestSupport.zone(), TestSupport.plat(256, "app1"), recorder).preLoadBid());
        // Even with both ids, loading without a preceding bid result returns false.
        assertFalse(new ZMaticooS2SBannerAdapter(rootView, activity, TestSupport.zone(), TestSupport.plat(256, "app1,pl1"), recorder).startRequestAd());
        // One id is too few for the InMobi native banner; "acct1,123" works below.
        assertNull(new InMobiNativeBannerAdapter(rootView, activity, TestSupport.zone(), TestSupport.plat(332, "acct1"), recorder).preLoadBid());
    }

    @Test
    public void mintegralInterstitialSendsItsFloorUnlessTurnedOff() {
        adconfig.AdPlatConfig plat = TestSupport.plat(789, "app1,key1,unit1");
        // The platform price becomes the bidFloor sent in the interstitial's request, with
        // currency USD.
        plat.price = 0.8;
        MintegralS2sInterstitialAdapter adapter = new MintegralS2sInterstitialAdapter(activity, TestSupport.zone(), plat, recorder);
        JsonObject request = bidAndLoad(adapter, "p1");
        assertEquals(0.8, request.get("bidFloor").getAsDouble(), 0);
        assertEquals("USD", request.get("bidFloorCur").getAsString());
        assertTrue(adapter.isLoaded());
        adapter.startShowAd();
        TestSupport.runLooper();
        // The interstitial reports close right after show, with no click event.
        assertEquals(Arrays.asList("bid:1.5", "success", "show", "close"), recorder.events);
        assertNotices(adapter);

        adconfig.AdPlatformConfig zone = TestSupport.zone();
        // Setting s2s_return_floor_price to "0" in the zone's custom params leaves the floor
        // currency out of the request.
        zone.customParams.put("s2s_return_floor_price", "0");
        // This new adapter gets a request on its first preLoadBid because SDK init already
        // finished earlier in this test.
        JsonObject noFloor = new Gson().toJsonTree(new MintegralS2sInterstitialAdapter(activity, zone, plat, recorder).preLoadBid()).getAsJsonObject();
        assertFalse(noFloor.has("bidFloorCur"));
    }

    @Test
    public void zmaticooBannerLoadsForItsBidAndShows() {
        ZMaticooS2SBannerAdapter adapter = new ZMaticooS2SBannerAdapter(rootView, activity, TestSupport.zone(), TestSupport.plat(256, "app1,pl1"), recorder);
        // An empty payload is enough for this adapter to load.
        JsonObject request = bidAndLoad(adapter, "");
        assertEquals("163", request.get("platId").getAsString());
        // The token begins with "zm-" followed by the second id, pl1.
        assertTrue(request.get("token").getAsString().startsWith("zm-pl1-"));
        showAndClick(adapter, null);
        ((BannerAdListener) TestSupport.get(adapter, "mBannerAdListener")).onBannerAdFailed(null, null);
        // A banner failure after show is still passed on, recorded as fail:-999 after the click.
        assertEquals(Arrays.asList("bid:1.5", "success", "show", "click", "fail:-999"), recorder.events);
        assertNotices(adapter);
    }

    @Test
    public void vungleNativeBannerRendersIntoTheRootView() {
        VungleS2SNativeBannerAd adapter = new VungleS2SNativeBannerAd(rootView, activity, TestSupport.zone(), TestSupport.plat(195, "app1,pl1"), recorder);
        assertEquals("7", bidAndLoad(adapter, NATIVE).get("platId").getAsString());
        adapter.startShowAd();
        TestSupport.runLooper();
        // The Vungle banner is a ViewGroup whose first child, when clicked, counts as an ad click.
        ViewGroup banner = (ViewGroup) rootView.getChildAt(0);
        banner.getChildAt(0).performClick();
        assertEquals(Arrays.asList("bid:1.5", "success", "show", "click"), recorder.events);
        assertNotices(adapter);
    }

    @Test
    public void vungleMarkupThatIsNoAdFails() {
        // Markup that does not parse as a native ad gives fail:10001 right after the bid, with no
        // success.
        bidAndLoad(new VungleS2SNativeBannerAd(rootView, activity, TestSupport.zone(), TestSupport.plat(195, "app1,pl1"), recorder), "not an ad");
        assertEquals(Arrays.asList("bid:1.5", "fail:10001"), recorder.events);
    }

    @Test
    public void vungleNativeGameAdRendersWithinItsLimitAndCloses() {
        VungleS2SNativeGameAd adapter = new VungleS2SNativeGameAd(rootView, activity, TestSupport.zone(), TestSupport.plat(195, "app1,pl1"), recorder);
        bidAndLoad(adapter, NATIVE);
        // With a 300 by 200 limit, the frame the adapter adds takes the limit's width of 300.
        adapter.startShowAd(new NativeGameAdContainer.NativeGameAdLimitSize(300, 200));
        TestSupport.runLooper();
        ViewGroup frame = (ViewGroup) rootView.getChildAt(0);
        assertEquals(300, frame.getLayoutParams().width);
        // The frame's second child is the Close label; its first child holds the ad content.
        TextView close = (TextView) frame.getChildAt(1);
        assertEquals("Close", close.getText().toString());
        ViewGroup column = (ViewGroup) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
        // The last view in the content column is the one whose click is recorded as an ad click.
        column.getChildAt(column.getChildCount() - 1).performClick();
        close.performClick();
        TestSupport.runLooper();
        // Pressing Close removes the frame from the root view and adds close to the events.
        assertEquals(0, rootView.getChildCount());
        assertEquals(Arrays.asList("bid:1.5", "success", "show", "click", "close"), recorder.events);
    }

    @Test
    public void inmobiNativeBannerShowsItsPrimaryViewAndOpensOnClick() {
        InMobiNativeBannerAdapter adapter = new InMobiNativeBannerAdapter(rootView, activity, TestSupport.zone(), TestSupport.plat(332, "acct1,123"), recorder);
        JsonObject request = bidAndLoad(adapter, NATIVE);
        assertEquals("3", request.get("platId").getAsString());
        // The token carries the string tp-ver=2.78.
        assertTrue(request.get("token").getAsString().contains("tp-ver=2.78"));
        showAndClick(adapter, null);
        // After the click on the InMobi view, close also appears in the recorded events.
        assertEquals(Arrays.asList("bid:1.5", "success", "show", "click", "close"), recorder.events);
        assertNotices(adapter);
    }
}
