/*
 * Holds three independent string fields, each null until its setter is called. Nothing here checks
 * or builds the paths.
 */
package com.dordedor.jyw91.mem.business.home;

/**
 * 首页轮播图/启动页广告：图片地址、链接地址和描述
 */
public class Banner {

    private String filePath;

    /**
     * Kept apart from filePath; nothing in this class ties the two values together.
     */
    private String linkPath;

    private String attachDesc;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getLinkPath() {
        return linkPath;
    }

    public void setLinkPath(String linkPath) {
        this.linkPath = linkPath;
    }

    public String getAttachDesc() {
        return attachDesc;
    }

    public void setAttachDesc(String attachDesc) {
        this.attachDesc = attachDesc;
    }
}
