/*
 * Passes the online config load code from this route's one shared instance to the current
 * CallbackHelper's onlineParamLoadStateCallBack2.
 */
package com.common.route;

import app.callback.CallbackHelper;

/**
 * Routes SDK events into the game's callbacks.
 */
public class UserGameHelperRoute {
    private static final UserGameHelperRoute instance = new UserGameHelperRoute();

    public static UserGameHelperRoute getInstance() {
        return instance;
    }

    public void onlineParamLoadStateCallBack(int code) {
        CallbackHelper.getInstance().onlineParamLoadStateCallBack2(code);
    }
}
