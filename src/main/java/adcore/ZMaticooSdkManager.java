/*
 * A singleton that starts the Maticoo SDK with the app key and passes the SDK's success, or its
 * error text, to onInitResult.
 */
package adcore;

import android.content.Context;

import com.jh.adapters.SdkInitManager;
import com.maticoo.sdk.core.MaticooAds;

public class ZMaticooSdkManager extends SdkInitManager {
    private static final ZMaticooSdkManager instance = new ZMaticooSdkManager();

    public static ZMaticooSdkManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appKey) {
        MaticooAds.init(ctx, appKey, new MaticooAds.InitCallback() {
            @Override
            public void onSuccess() {
                onInitResult(true, null);
            }

            @Override
            public void onError(String error) {
                onInitResult(false, error);
            }
        });
    }
}
