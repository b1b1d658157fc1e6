package com.unity3d.ads;

/** Stand-in for the Unity Ads SDK: hears the init. */
public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(String message);
}
