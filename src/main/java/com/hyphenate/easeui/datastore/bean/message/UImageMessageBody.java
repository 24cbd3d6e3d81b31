/*
 * Adds image metadata on top of the file-message fields inherited from UFileMessageBody. It holds
 * the thumbnail's download details (URL, secret, length, status and local path) and the thumbnail
 * and full-image dimensions as separate ImageSize objects. Every accessor reads or writes its
 * field directly, so values stay null or zero until set.
 */
package com.hyphenate.easeui.datastore.bean.message;

public class UImageMessageBody extends UFileMessageBody {
    private String thumbnailUrl;//缩略图下载地址
    private String thumbSecret;//缩略图密钥
    private int thumbFileLength;//缩略图文件长度
    /**
     * Kept as a raw int; what each status number means is decided by whatever code sets it, not
     * here.
     */
    private int thumbnailDownloadStatus;//缩略图下载状态
    private String thumbLocalPath;//缩略图本地路径
    /**
     * Separate from size so that a thumbnail's dimensions can differ from the original image's.
     */
    private ImageSize thumbSize;//缩略图尺寸对象
    private ImageSize size;//原图尺寸对象

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getThumbSecret() {
        return thumbSecret;
    }

    public void setThumbSecret(String thumbSecret) {
        this.thumbSecret = thumbSecret;
    }

    public int getThumbFileLength() {
        return thumbFileLength;
    }

    public void setThumbFileLength(int thumbFileLength) {
        this.thumbFileLength = thumbFileLength;
    }

    public int getThumbnailDownloadStatus() {
        return thumbnailDownloadStatus;
    }

    public void setThumbnailDownloadStatus(int thumbnailDownloadStatus) {
        this.thumbnailDownloadStatus = thumbnailDownloadStatus;
    }

    public String getThumbLocalPath() {
        return thumbLocalPath;
    }

    public void setThumbLocalPath(String thumbLocalPath) {
        this.thumbLocalPath = thumbLocalPath;
    }

    public ImageSize getThumbSize() {
        return thumbSize;
    }

    /**
     * Stores the reference passed in, so later changes to that ImageSize object show through
     * getThumbSize.
     */
    public void setThumbSize(ImageSize thumbSize) {
        this.thumbSize = thumbSize;
    }

    public ImageSize getSize() {
        return size;
    }

    public void setSize(ImageSize size) {
        this.size = size;
    }
}
