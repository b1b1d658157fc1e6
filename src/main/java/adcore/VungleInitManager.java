/*
 * A singleton that starts the Vungle SDK with the app id and forwards success, or the error's
 * message, to onInitResult. It also adds Vungle's GDPR setting to the shared privacy update.
 */
package adcore;

import android.content.Context;

import com.jh.adapters.SdkInitManager;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleAds;
import com.vungle.ads.VungleError;
import com.vungle.ads.VunglePrivacySettings;

public class VungleInitManager extends SdkInitManager {
    private static final VungleInitManager instance = new VungleInitManager();

    public static VungleInitManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String appId) {
        VungleAds.init(ctx, appId, new InitializationListener() {
            @Override
            public void onSuccess() {
                onInitResult(true, null);
            }

            @Override
            public void onError(VungleError error) {
                onInitResult(false, error.getErrorMessage());
            }
        });
    }

    @Override
    public void updatePrivacyStates() {
        // The base update runs first, and privacyConsent is read after it; when that value is
        // null, no GDPR status is sent.
        super.updatePrivacyStates();
        if (privacyConsent != null) {
            VunglePrivacySettings.setGDPRStatus(privacyConsent, "");
        }
    }
}
