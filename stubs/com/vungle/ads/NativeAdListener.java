package com.vungle.ads;

/** Stand-in for the Vungle SDK: hears a native ad. */
public interface NativeAdListener {
    void onAdClicked(BaseAd ad);

    void onAdEnd(BaseAd ad);

    void onAdFailedToLoad(BaseAd ad, VungleError error);

    void onAdFailedToPlay(BaseAd ad, VungleError error);

    void onAdImpression(BaseAd ad);

    void onAdLoaded(BaseAd ad);

    void onAdLeftApplication(BaseAd ad);

    void onAdStart(BaseAd ad);
}
