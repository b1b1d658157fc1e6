package adcore;

import android.app.Application;

/**
 * An adapter that only initialises an ad SDK for the platform ids it names.
 */
public abstract class PlatSdkInitBase {

    public abstract int[] getPLAT_IDS();

    public abstract void initAdsSdk(Application application, String platAppkey);

    public abstract void updatePrivacyStates();

    public boolean splashInitAdvance() {
        return false;
    }

    public boolean isFastApp() {
        return false;
    }
}
