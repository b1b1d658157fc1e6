package com.common.common.announcement.net;

import com.google.gson.JsonElement;

/**
 * The announcement server's answer; data holds the announcement as the server sends it.
 */
public class AnnouncementGetInfoResponse extends NetResultBean {
    private JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
