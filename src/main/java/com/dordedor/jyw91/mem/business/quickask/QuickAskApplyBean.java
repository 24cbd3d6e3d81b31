/*
 * Packs an application's disease id list, image key list, patient id, user id and problem text.
 * All five are set at once by the only constructor.
 */
package com.dordedor.jyw91.mem.business.quickask;

import java.util.ArrayList;

/**
 * 极速问诊申请：疾病ID、图片的七牛key、就诊人、用户和问题描述
 */
public class QuickAskApplyBean {

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes show
     * up here too. A null list is accepted.
     */
    private ArrayList<Long> diseases;

    private ArrayList<String> images;

    /**
     * Both ids are primitive longs, so they can never be null, and a 0 passed in is stored as 0.
     */
    private long patientId;

    private long userId;

    private String problemDesc;

    public QuickAskApplyBean(ArrayList<Long> diseases, ArrayList<String> images, long patientId, long userId, String problemDesc) {
        this.diseases = diseases;
        this.images = images;
        this.patientId = patientId;
        this.userId = userId;
        this.problemDesc = problemDesc;
    }

    public ArrayList<Long> getDiseases() {
        return diseases;
    }

    public void setDiseases(ArrayList<Long> diseases) {
        this.diseases = diseases;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public long getPatientId() {
        return patientId;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getProblemDesc() {
        return problemDesc;
    }

    public void setProblemDesc(String problemDesc) {
        this.problemDesc = problemDesc;
    }
}
