package adsdk;

/**
 * Hears the outcome of an ad SDK's init.
 */
public interface InitListener {
    void onInitSucceed(Object o);

    void onInitFail(Object o);
}
