/*
 * Request body for querying chat history: it pairs the search filters with a page number and page
 * size, and each field is set one by one through its setter.
 */
package com.dordedor.jyw91.mem.chat.business;

/**
 * 聊天记录查询请求实体；appId、custId 未设置时不发送
 */
public class ChatHistoryBean {

    /**
     * appId and custId are boxed Longs, so they can stay null when not set; userId is a primitive
     * long and defaults to 0.
     */
    private Long appId;

    /**
     * buzzType is also boxed and may be null. pageNumber and pageSize are ints that stay 0 if
     * never set.
     */
    private Integer buzzType;

    private String content;

    private Long custId;

    private int pageNumber;

    private int pageSize;

    private long userId;

    private String trdMsgCode;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Integer getBuzzType() {
        return buzzType;
    }

    public void setBuzzType(Integer buzzType) {
        this.buzzType = buzzType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCustId() {
        return custId;
    }

    public void setCustId(Long custId) {
        this.custId = custId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getTrdMsgCode() {
        return trdMsgCode;
    }

    public void setTrdMsgCode(String trdMsgCode) {
        this.trdMsgCode = trdMsgCode;
    }
}
