/*
 * Pairs each local failure kind with a negative code, kept as a string, and a message; both are
 * public final fields.
 */
package com.common.common.announcement.net;

public enum ErrorCode {
    NET_ERR("-2", "network error"),
    SERVER_ERR("-3", "server error");

    public final String code;
    public final String msg;

    ErrorCode(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
