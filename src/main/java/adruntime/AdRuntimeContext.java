package adruntime;

import adcore.AdAdapterBase;

/**
 * What the mediation framework hands an adapter to hear its load, show and bid results.
 */
public interface AdRuntimeContext {
    void onRequestSuccess(AdAdapterBase adapter);

    void onRequestFail(AdAdapterBase adapter, int code, String msg);

    void onShow(AdAdapterBase adapter);

    void onShowFail(AdAdapterBase adapter, int code, String msg);

    void onClick(AdAdapterBase adapter);

    void onClose(AdAdapterBase adapter);

    void onBidPrice(AdAdapterBase adapter, double price);
}
