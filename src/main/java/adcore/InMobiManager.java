/*
 * A singleton that starts the InMobi SDK with the account id and reports success exactly when the
 * SDK's callback gives a null error, passing that error on.
 */
package adcore;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;
import com.jh.adapters.SdkInitManager;

public class InMobiManager extends SdkInitManager {
    private static final InMobiManager instance = new InMobiManager();

    public static InMobiManager getInstance() {
        return instance;
    }

    @Override
    protected void startInit(Context ctx, String accountId) {
        InMobiSdk.init(ctx, accountId, new InMobiSdk.SdkInitializationListener() {
            @Override
            public void onInitializationComplete(Error error) {
                onInitResult(error == null, error);
            }
        });
    }
}
