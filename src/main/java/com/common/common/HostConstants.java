package com.common.common;

/**
 * The services the SDK talks to, by their business name.
 */
public enum HostConstants {
    ANNOUNCEMENT("announcement");

    private final String bizName;

    HostConstants(String bizName) {
        this.bizName = bizName;
    }

    public String getBizName() {
        return bizName;
    }
}
