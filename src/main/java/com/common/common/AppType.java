package com.common.common;

/**
 * App types, as the APP_TYPE setting names them.
 */
public class AppType {
    public static final String C_GAME_APP = "C_GAME_APP";
    public static final String U3D_GAME_APP = "U3D_GAME_APP";
    public static final String SDK = "SDK";
}
