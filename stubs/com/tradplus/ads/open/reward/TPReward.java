package com.tradplus.ads.open.reward;

import android.app.Activity;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.TPAd;

/**
 * Stand-in for the TradPlus SDK: a rewarded video; a show gives impression, video start, reward,
 * video end, closed.
 */
public class TPReward extends TPAd {
    private RewardAdListener listener;

    public TPReward(Activity activity, String placementId) {
        super(placementId);
    }

    public void setAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoaded(TPAdInfo info) {
        listener.onAdLoaded(info);
    }

    @Override
    protected void onFailed(TPAdError error) {
        listener.onAdFailed(error);
    }

    /**
     * Unlike TradPlus, where they follow the user's viewing, all these callbacks fire at once
     * here.
     */
    @Override
    protected void onShown(TPAdInfo info) {
        listener.onAdImpression(info);
        listener.onAdVideoStart(info);
        listener.onAdReward(info);
        listener.onAdVideoEnd(info);
        listener.onAdClosed(info);
    }
}
