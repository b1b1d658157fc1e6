/*
 * Keeps the video context in two places: the base holds it as an AdRuntimeContext for the shared
 * notices, and this class holds it typed as BidListenerConfig for the video notices, which forward
 * at once.
 */
package adcore;

import android.content.Context;

import adconfig.AdPlatConfig;
import adconfig.AdPlatformConfig;
import adruntime.BidListenerConfig;

/**
 * Base of the video adapters: they also report the video's start, end and reward.
 */
public abstract class RewardVideoAdapterBase extends AdAdapterBase {
    /**
     * The same object the base holds; keeping the narrower type here avoids a cast on each video
     * notice.
     */
    private final BidListenerConfig videoContext;

    public RewardVideoAdapterBase(Context ctx, AdPlatformConfig adzConfig, AdPlatConfig adPlatConfig, BidListenerConfig videoContext) {
        super(ctx, adzConfig, adPlatConfig, videoContext);
        this.videoContext = videoContext;
    }

    public void notifyVideoStarted() {
        videoContext.onVideoStarted(this);
    }

    public void notifyVideoCompleted() {
        videoContext.onVideoCompleted(this);
    }

    public void notifyVideoRewarded(String reward) {
        videoContext.onVideoRewarded(this, reward);
    }

    /**
     * Closing a video goes through the base close notice; nothing video-specific is sent.
     */
    public void notifyCloseVideoAd() {
        notifyCloseAd();
    }
}
