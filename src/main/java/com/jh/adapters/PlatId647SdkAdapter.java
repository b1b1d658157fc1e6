/*
 * Starts PlatId647InitManager for platform 647 with the given app key, and forwards privacy state
 * after it is initialized.
 */
package com.jh.adapters;

import android.app.Application;

public class PlatId647SdkAdapter extends adcore.PlatSdkInitBase {

    public static final int[] PLAT_IDS = new int[]{647};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application application, String platAppkey) {
        PlatId647InitManager.getInstance().initSDK(application, platAppkey, null);
    }

    @Override
    public void updatePrivacyStates() {
        // Does nothing until the manager reports it is initialized.
        if (PlatId647InitManager.getInstance().isInit()) {
            PlatId647InitManager.getInstance().updatePrivacyStates();
        }
    }
}
