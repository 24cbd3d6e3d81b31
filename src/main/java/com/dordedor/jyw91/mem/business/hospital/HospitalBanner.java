/*
 * Holds a smaller subset of Hospital's fields (id, name, picture path and the DiseaseBean list) as
 * a getter/setter bean with no logic. The field names and types match Hospital's, so the values
 * can be copied across one to one.
 */
package com.dordedor.jyw91.mem.business.hospital;

import com.dordedor.jyw91.mem.business.login.DiseaseBean;

import java.util.ArrayList;

public class HospitalBanner {
    private ArrayList<DiseaseBean> diseaseDto;

    private Long hospId;

    private String hospName;

    private String hospPicPath;

    public ArrayList<DiseaseBean> getDiseaseDto() {
        return diseaseDto;
    }

    public void setDiseaseDto(ArrayList<DiseaseBean> diseaseDto) {
        this.diseaseDto = diseaseDto;
    }

    public Long getHospId() {
        return hospId;
    }

    public void setHospId(Long hospId) {
        this.hospId = hospId;
    }

    public String getHospPicPath() {
        return hospPicPath;
    }

    public void setHospPicPath(String hospPicPath) {
        this.hospPicPath = hospPicPath;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }
}
