/*
 * A singleton that starts Unity Ads with the game id and maps the SDK's complete and failed
 * callbacks to onInitResult, passing the failure message on.
 */
package adcore;

import android.content.Context;

import com.jh.adapters.SdkInitManager;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public class UnityInitManager extends SdkInitManager {
    private static final UnityInitManager instance = new UnityInitManager();

    public static UnityInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String gameId) {
        UnityAds.initialize(ctx, gameId, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                // Success carries no detail, which is why the second argument is null.
                onInitResult(true, null);
            }

            @Override
            public void onInitializationFailed(String message) {
                onInitResult(false, message);
            }
        });
    }
}
