/* Stand-in for the Hyphenate chat SDK (com.hyphenate.chat): a body that refers to a file, kept locally and/or at a remote URL. */
package com.hyphenate.chat;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus { DOWNLOADING, SUCCESSED, FAILED, PENDING }

    private String fileName;
    private String localUrl;
    private String remoteUrl;
    private String secret;
    // A file that is already here needs no download; one that is not waits for it.
    private EMDownloadStatus downloadStatus;

    EMFileMessageBody(File file) {
        fileName = file.getName();
        localUrl = file.getPath();
        downloadStatus = file.exists() ? EMDownloadStatus.SUCCESSED : EMDownloadStatus.PENDING;
    }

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

    public String displayName() {
        return fileName;
    }

    public EMDownloadStatus downloadStatus() {
        return downloadStatus;
    }

    @Override
    public String toString() {
        return type().name().toLowerCase() + ":" + fileName + ",localUrl:" + localUrl + ",remoteUrl:" + remoteUrl;
    }
}
