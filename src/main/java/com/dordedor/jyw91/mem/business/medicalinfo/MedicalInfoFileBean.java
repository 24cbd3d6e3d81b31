/*
 * Wraps a single file path string, which stays null until setFilePath is called.
 */
package com.dordedor.jyw91.mem.business.medicalinfo;

/**
 * 电子病历的文件
 */
public class MedicalInfoFileBean {

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
