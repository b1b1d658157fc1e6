/*
 * Records each adapter callback below as a short string, in the order the calls arrive. A test can
 * then compare the whole sequence, for example ["bid:1.5", "success", "show", "close"]. One
 * instance serves as the bidding, banner and native-game context at once, so every kind of adapter
 * reports into the same list.
 */
package support;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adcore.AdAdapterBase;
import adruntime.BannerAdRuntimeContext;
import adruntime.BidListenerConfig;
import adruntime.NativeGameAdRuntimeContext;

/** The runtime context the mediation framework hands in: it keeps what the adapter tells it. */
public class Recorder implements BidListenerConfig, BannerAdRuntimeContext, NativeGameAdRuntimeContext {
    /**
     * A copy-on-write list lets any thread append while a test thread iterates, without a
     * ConcurrentModificationException. Only a label and at most one number are kept, so
     * onRequestFail(a, 204, "no fill") adds just "fail:204".
     */
    public final List<String> events = new CopyOnWriteArrayList<>();

    @Override
    public void onRequestSuccess(AdAdapterBase adapter) {
        events.add("success");
    }

    @Override
    public void onRequestFail(AdAdapterBase adapter, int code, String msg) {
        events.add("fail:" + code);
    }

    @Override
    public void onShow(AdAdapterBase adapter) {
        events.add("show");
    }

    @Override
    public void onShowFail(AdAdapterBase adapter, int code, String msg) {
        events.add("showFail:" + code);
    }

    @Override
    public void onClick(AdAdapterBase adapter) {
        events.add("click");
    }

    @Override
    public void onClose(AdAdapterBase adapter) {
        events.add("close");
    }

    @Override
    public void onBidPrice(AdAdapterBase adapter, double price) {
        // The price goes through Double's toString, so 1.5 gives "bid:1.5" and a whole 2 gives
        // "bid:2.0".
        events.add("bid:" + price);
    }

    @Override
    public void onVideoStarted(AdAdapterBase adapter) {
        events.add("started");
    }

    @Override
    public void onVideoCompleted(AdAdapterBase adapter) {
        events.add("completed");
    }

    @Override
    public void onVideoRewarded(AdAdapterBase adapter, String reward) {
        // The reward text is dropped; only the fact of the reward is kept.
        events.add("rewarded");
    }
}
