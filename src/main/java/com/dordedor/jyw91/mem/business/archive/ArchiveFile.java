/*
 * Describes one attachment of a medical record. For an upload the caller fills key and type
 * through the two-argument constructor, and filePath is filled only from what the server returns.
 */
package com.dordedor.jyw91.mem.business.archive;

/**
 * 病历附件：上传时发送七牛key和文件类型，获取时服务器返回可显示的filePath
 */
public class ArchiveFile {

    // 七牛存储的key
    private String key;

    // 文件类型：1 图片
    private Integer type;

    // 文件地址
    private String filePath;

    public ArchiveFile() {
    }

    /**
     * filePath stays null here; type is an Integer, so it is null rather than 0 when left unset.
     */
    public ArchiveFile(String key, Integer type) {
        this.key = key;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
