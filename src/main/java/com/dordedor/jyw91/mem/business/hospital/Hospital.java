/*
 * Holds one hospital's data as a plain bean, with a getter and setter for each field and no logic
 * of its own. It groups scalar details (id, level id, name, picture path, property code,
 * watchword) with two nested lists of DiseaseBean and Department objects. HospitalRespone carries
 * one of these as its hospitalModel. The setters store the reference they are given without
 * copying, so a list passed in stays shared with the caller.
 */
package com.dordedor.jyw91.mem.business.hospital;

import com.dordedor.jyw91.mem.business.department.Department;
import com.dordedor.jyw91.mem.business.login.DiseaseBean;

import java.util.ArrayList;

/**
 * 医院实体
 */
public class Hospital{

    private Long                  hospId;

    /**
     * Boxed Integer rather than int, so a hospital whose level was never set reads back as null,
     * not 0.
     */
    private Integer               hospLevelId;

    private String                hospName;

    private String                hospPicPath;

    private Integer               property;

    private String                watchword;

    private ArrayList<DiseaseBean> diseaseDto;

    /**
     * Holds whole Department objects, the same type HospitalRespone exposes in its department
     * list.
     */
    private ArrayList<Department> deptName;

    public Long getHospId() {
        return hospId;
    }

    public void setHospId(Long hospId) {
        this.hospId = hospId;
    }

    public Integer getHospLevelId() {
        return hospLevelId;
    }

    public void setHospLevelId(Integer hospLevelId) {
        this.hospLevelId = hospLevelId;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public String getHospPicPath() {
        return hospPicPath;
    }

    public void setHospPicPath(String hospPicPath) {
        this.hospPicPath = hospPicPath;
    }

    public Integer getProperty() {
        return property;
    }

    public void setProperty(Integer property) {
        this.property = property;
    }

    public String getWatchword() {
        return watchword;
    }

    public void setWatchword(String watchword) {
        this.watchword = watchword;
    }

    public ArrayList<DiseaseBean> getDiseaseDto() {
        return diseaseDto;
    }

    public void setDiseaseDto(ArrayList<DiseaseBean> diseaseDto) {
        this.diseaseDto = diseaseDto;
    }

    public ArrayList<Department> getDeptName() {
        return deptName;
    }

    public void setDeptName(ArrayList<Department> deptName) {
        this.deptName = deptName;
    }
}
