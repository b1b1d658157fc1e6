package com.jh.adapters;

/**
 * The init manager of plat id 647, whose SDK is named nowhere: its init is the base's.
 */
public class PlatId647InitManager extends SdkInitManager {
    private static final PlatId647InitManager instance = new PlatId647InitManager();

    public static PlatId647InitManager getInstance() {
        return instance;
    }
}
