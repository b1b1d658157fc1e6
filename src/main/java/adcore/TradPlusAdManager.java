/*
 * A singleton that starts the TradPlus SDK and reports success when the SDK's init callback fires.
 * It also builds placement keys from a filled ad's info.
 */
package adcore;

import android.content.Context;

import com.jh.adapters.SdkInitManager;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.TradPlusSdk;

public class TradPlusAdManager extends SdkInitManager {
    private static final TradPlusAdManager instance = new TradPlusAdManager();

    public static TradPlusAdManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        TradPlusSdk.initSdk(ctx, appId, new TradPlusSdk.TradPlusInitListener() {
            @Override
            public void onInitSuccess() {
                onInitResult(true, null);
            }
        });
    }

    /**
     * The child placement that filled: the network's ad source id for this ad type.
     */
    public String getTpPlacementId(TPAdInfo info, String adType) {
        // Example: adSourceId "42" with adType "inter" gives "42_inter", and a null adSourceId
        // gives "null_inter".
        return info.adSourceId + "_" + adType;
    }
}
