/*
 * Holds one doctor's display data: id, name, head image path, title, hospital, department, a
 * marker flag and a list of DiseaseBean entries. Each field has a plain getter and setter.
 */
package com.dordedor.jyw91.mem.business.doctor;

import com.dordedor.jyw91.mem.business.login.DiseaseBean;

import java.util.ArrayList;

/**
 * 专家医生；vMark 为1时显示认证标识
 */
public class ExpertDoctor {

    private Long specId;

    private String givenName;

    private String headPath;

    private String title;

    private String hospName;

    private String deptName;

    /**
     * This is a boxed Integer, so an unset marker is null rather than 0, and any comparison
     * against 1 has to allow for null.
     */
    private Integer vMark;

    /**
     * Kept as a concrete ArrayList. The setter stores the caller's list itself, so later changes
     * the caller makes to that list show up here too.
     */
    private ArrayList<DiseaseBean> specDisease;

    public Long getSpecId() {
        return specId;
    }

    public void setSpecId(Long specId) {
        this.specId = specId;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public Integer getvMark() {
        return vMark;
    }

    public void setvMark(Integer vMark) {
        this.vMark = vMark;
    }

    public ArrayList<DiseaseBean> getSpecDisease() {
        return specDisease;
    }

    public void setSpecDisease(ArrayList<DiseaseBean> specDisease) {
        this.specDisease = specDisease;
    }
}
