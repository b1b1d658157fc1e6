package adruntime;

import adcore.AdAdapterBase;

/**
 * The runtime context of a video adapter: it also hears the video's progress and reward.
 */
public interface BidListenerConfig extends AdRuntimeContext {
    void onVideoStarted(AdAdapterBase adapter);

    void onVideoCompleted(AdAdapterBase adapter);

    void onVideoRewarded(AdAdapterBase adapter, String reward);
}
