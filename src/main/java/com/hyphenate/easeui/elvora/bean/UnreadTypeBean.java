package com.hyphenate.easeui.elvora.bean;

/**
 * One session to count unread messages of in queryUnReadNumByTypes: its type, and the app id and
 * task code that narrow it (an appId of 0 or below takes the whole type, as in the chat tables).
 */
public class UnreadTypeBean {
    private int type;
    private long appId;
    private String taskCode;

    public UnreadTypeBean(int type, long appId, String taskCode) {
        this.type = type;
        this.appId = appId;
        this.taskCode = taskCode;
    }

    public int getType() {
        return type;
    }

    public long getAppId() {
        return appId;
    }

    public String getTaskCode() {
        return taskCode;
    }
}
