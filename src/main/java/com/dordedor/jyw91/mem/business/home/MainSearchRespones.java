/*
 * Holds the home keyword-search result: lists of diseases, hospitals, info items and expert
 * doctors, along with the size limit and per-category totals. It has only plain getters and
 * setters with no checks or copying. Every list and count starts as null and stays null until it
 * is set, so readers need to check before use.
 */
package com.dordedor.jyw91.mem.business.home;

import com.dordedor.jyw91.mem.business.doctor.ExpertDoctor;
import com.dordedor.jyw91.mem.business.hospital.Hospital;
import com.dordedor.jyw91.mem.business.info.Info;
import com.dordedor.jyw91.mem.business.login.DiseaseBean;

import java.util.ArrayList;

public class MainSearchRespones {
    private ArrayList<DiseaseBean> diseases;
    private ArrayList<Hospital> hosps;
    private ArrayList<Info> infos;
    /**
     * Boxed Integer, so it can be null, unlike an int.
     */
    private Integer sizeLimit;
    private ArrayList<ExpertDoctor> specs;
    /**
     * Totals exist for diseases, hospitals and specs only; there is no total for infos.
     */
    private Integer totalSizeDis;
    private Integer totalSizeHosp;
    private Integer totalSizeSpec;

    public ArrayList<DiseaseBean> getDiseases() {
        return diseases;
    }

    public void setDiseases(ArrayList<DiseaseBean> diseases) {
        this.diseases = diseases;
    }

    public ArrayList<Hospital> getHosps() {
        return hosps;
    }

    public void setHosps(ArrayList<Hospital> hosps) {
        this.hosps = hosps;
    }

    public Integer getSizeLimit() {
        return sizeLimit;
    }

    public void setSizeLimit(Integer sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public ArrayList<ExpertDoctor> getSpecs() {
        return specs;
    }

    public void setSpecs(ArrayList<ExpertDoctor> specs) {
        this.specs = specs;
    }

    public Integer getTotalSizeDis() {
        return totalSizeDis;
    }

    public void setTotalSizeDis(Integer totalSizeDis) {
        this.totalSizeDis = totalSizeDis;
    }

    public Integer getTotalSizeHosp() {
        return totalSizeHosp;
    }

    public void setTotalSizeHosp(Integer totalSizeHosp) {
        this.totalSizeHosp = totalSizeHosp;
    }

    public Integer getTotalSizeSpec() {
        return totalSizeSpec;
    }

    public void setTotalSizeSpec(Integer totalSizeSpec) {
        this.totalSizeSpec = totalSizeSpec;
    }

    public ArrayList<Info> getInfos() {
        return infos;
    }

    public void setInfos(ArrayList<Info> infos) {
        this.infos = infos;
    }
}
