package com.applovin.sdk;

/** Stand-in for the AppLovin SDK: hears a click. */
public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
