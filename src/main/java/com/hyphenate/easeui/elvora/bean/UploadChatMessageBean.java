/*
 * Plain mutable holder for one chat message whose upload failed, with a public no-argument
 * constructor and a getter and setter per field. ChatMessageUploadFailDBUtils turns it into
 * ContentValues for the upload-fail table and rebuilds it from cursor rows, so most fields match
 * one column and the nested content object spreads over the content, size and url columns. Every
 * field is a reference type, so any of them can be null until set.
 */
package com.hyphenate.easeui.elvora.bean;

public class UploadChatMessageBean {
    private Long appId;
    /**
     * Stored in and read back from the "status" column.
     */
    private Integer appStatus;
    /**
     * Acts as the message id: it is the value matched against the MSG_ID column when a failed
     * upload is saved, replaced or deleted, and a null here becomes the text "null" through
     * String.valueOf in those lookups.
     */
    private String trdMsgCode;
    private Integer subType;
    private String taskCode;
    /**
     * Its content, contentType, height, width, length and url go to columns of the same names;
     * when it is null, saving leaves those columns out.
     */
    private ChatMessageContentBean content;
    /**
     * Persisted in the "type" column.
     */
    private Integer buzzType;
    private Long senderId;
    private String esAccountFrom;
    private Long receiverId;
    private String esAccountTo;
    private Integer senderType;
    private Integer receiverType;
    /**
     * Persisted in the "sentTime" column.
     */
    private Long sendTime;
    private Integer chatType;
    private String buzzData;
    /**
     * Never written when saving; on reading it is filled from the "contentType" column, the same
     * value the content bean receives.
     */
    private Integer msgType;

    public UploadChatMessageBean() {
    }

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Integer getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(Integer appStatus) {
        this.appStatus = appStatus;
    }

    public String getTrdMsgCode() {
        return trdMsgCode;
    }

    public void setTrdMsgCode(String trdMsgCode) {
        this.trdMsgCode = trdMsgCode;
    }

    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public ChatMessageContentBean getContent() {
        return content;
    }

    public void setContent(ChatMessageContentBean content) {
        this.content = content;
    }

    public Integer getBuzzType() {
        return buzzType;
    }

    public void setBuzzType(Integer buzzType) {
        this.buzzType = buzzType;
    }

    public Long getSenderId() {
        return senderId;
    }

    public void setSenderId(Long senderId) {
        this.senderId = senderId;
    }

    public String getEsAccountFrom() {
        return esAccountFrom;
    }

    public void setEsAccountFrom(String esAccountFrom) {
        this.esAccountFrom = esAccountFrom;
    }

    public Long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(Long receiverId) {
        this.receiverId = receiverId;
    }

    public String getEsAccountTo() {
        return esAccountTo;
    }

    public void setEsAccountTo(String esAccountTo) {
        this.esAccountTo = esAccountTo;
    }

    public Integer getSenderType() {
        return senderType;
    }

    public void setSenderType(Integer senderType) {
        this.senderType = senderType;
    }

    public Integer getReceiverType() {
        return receiverType;
    }

    public void setReceiverType(Integer receiverType) {
        this.receiverType = receiverType;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public Integer getChatType() {
        return chatType;
    }

    public void setChatType(Integer chatType) {
        this.chatType = chatType;
    }

    public String getBuzzData() {
        return buzzData;
    }

    public void setBuzzData(String buzzData) {
        this.buzzData = buzzData;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

}
