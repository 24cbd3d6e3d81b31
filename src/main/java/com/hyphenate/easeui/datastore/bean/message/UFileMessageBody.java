package com.hyphenate.easeui.datastore.bean.message;

/**
 * A message body that refers to a file, kept locally and/or at a remote URL.
 */
public class UFileMessageBody extends UMessageBody {
    private String fileName;//文件名
    private String localUrl;//本地路径
    private String remoteUrl;//服务器地址
    private String secret;//下载密钥
    /**
     * 0 pending, 1 downloading, 2 done, 3 failed (ElvoRaChatConstants.FILE_DOWNLOAD_STAATUS_*).
     */
    private int downLoadStatus;//下载状态

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public int getDownLoadStatus() {
        return downLoadStatus;
    }

    public void setDownLoadStatus(int downLoadStatus) {
        this.downLoadStatus = downLoadStatus;
    }
}
