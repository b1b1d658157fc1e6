package com.vungle.ads;

/** Stand-in for the Vungle SDK: hears the init. */
public interface InitializationListener {
    void onSuccess();

    void onError(VungleError error);
}
