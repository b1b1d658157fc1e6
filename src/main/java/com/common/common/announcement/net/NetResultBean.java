package com.common.common.announcement.net;

/**
 * The code and message every server answer carries.
 */
public class NetResultBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
