/*
 * Result holder for one upload: the constructor sets the key, status and local file path together,
 * and each field can be changed later through its setter.
 */
package com.dordedor.jyw91.mem.business.third;

/**
 * 七牛上传结果：status 1成功 2失败
 */
public class QiNiuUploadResultBean {

    private String key;

    /**
     * Status follows the class note, 1 for success and 2 for failure; the class itself does not
     * check the value.
     */
    private int status;

    private String filePath;

    public QiNiuUploadResultBean(String key, int status, String filePath) {
        this.key = key;
        this.status = status;
        this.filePath = filePath;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
