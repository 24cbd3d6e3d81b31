/*
 * Holds one medical record entry as a plain mutable bean: ids, a creation time, a description,
 * patient details and a list of attached file beans, each read and written through a getter and
 * setter pair.
 */
package com.dordedor.jyw91.mem.business.medicalinfo;

import java.util.ArrayList;

/**
 * <p>
 * ClassName：MedicalInfoBean
 * </p>
 * <p>
 * Description：病历资料
 * <p>
 * <p>
 */

public class MedicalInfoBean {
    /**
     * Ids and the creation time are boxed Long, so any field never set stays null;
     * MedicalInfoRequest.deteleMedicalInfo builds an instance with only elecId set and turns it
     * into the JSON request body.
     */
    private Long appId;
    private Long createDate;
    private Long elecId;
    private ArrayList<MedicalInfoFileBean> fileList;
    private String medicalRdDesc;
    private Long patientId;
    private String patientName;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public Long getElecId() {
        return elecId;
    }

    public void setElecId(Long elecId) {
        this.elecId = elecId;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public ArrayList<MedicalInfoFileBean> getFileList() {
        return fileList;
    }

    public void setFileList(ArrayList<MedicalInfoFileBean> fileList) {
        this.fileList = fileList;
    }

    public String getMedicalRdDesc() {
        return medicalRdDesc;
    }

    public void setMedicalRdDesc(String medicalRdDesc) {
        this.medicalRdDesc = medicalRdDesc;
    }

    public Long getPatientId() {
        return patientId;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }
}
