/*
 * Splits the comma list and starts Mintegral with the first two ids, forwarding the SDK's success
 * or its failure text to onInitResult.
 */
package adcore;

import android.content.Context;

import com.jh.adapters.SdkInitManager;
import com.mbridge.msdk.MBridgeSDK;

/**
 * Inits Mintegral from the adIdVals "appId,appKey,...".
 */
public class MintegralInitManager extends SdkInitManager {
    private static final MintegralInitManager instance = new MintegralInitManager();

    public static MintegralInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String adIdVals) {
        // Example: "123,abc,x" gives appId "123" and key "abc", and "123" alone gives an empty
        // key. An empty string gives an empty appId, because split returns one empty element.
        String[] ids = adIdVals.split(",");
        MBridgeSDK.init(ctx, ids[0], ids.length > 1 ? ids[1] : "", new MBridgeSDK.SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                onInitResult(true, null);
            }

            @Override
            public void onInitFail(String error) {
                onInitResult(false, error);
            }
        });
    }
}
