package com.hyphenate.easeui.elvora.bean;

/**
 * The content part of a chat message uploaded to the app server (UploadChatMessageBean.getContent()).
 * contentType is 1 text, 2 image, 3 voice; for images and voice content and url hold the remote URL.
 */
public class ChatMessageContentBean {
    private int contentType;
    private String content;
    private String url;
    private int width;
    private int height;
    private Long length;

    public ChatMessageContentBean() {
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Long getLength() {
        return length;
    }

    public void setLength(Long length) {
        this.length = length;
    }

}
