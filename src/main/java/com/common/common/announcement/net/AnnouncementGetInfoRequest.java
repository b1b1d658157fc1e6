/*
 * Holds the fields of one announcement query; it has setters and no getters, and any field left
 * unset keeps 0 or null.
 */
package com.common.common.announcement.net;

/**
 * What the app asks the announcement server; sent as JSON.
 */
public class AnnouncementGetInfoRequest {
    private int announcementState;
    private String channelCode;
    private long ctime;
    private String aid;
    private String languageCode;
    private String versionNo;

    public void setAnnouncementState(int announcementState) {
        this.announcementState = announcementState;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
