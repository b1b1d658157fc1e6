package com.tradplus.ads.open.interstitial;

import android.content.Context;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.TPAd;

/**
 * Stand-in for the TradPlus SDK: an interstitial; a show gives impression, video start and end,
 * closed.
 */
public class TPInterstitial extends TPAd {
    private InterstitialAdListener listener;

    public TPInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(InterstitialAdListener listener) {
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
        listener.onAdVideoEnd(info);
        listener.onAdClosed(info);
    }
}
