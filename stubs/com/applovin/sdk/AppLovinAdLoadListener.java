package com.applovin.sdk;

/** Stand-in for the AppLovin SDK: hears a load. */
public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
