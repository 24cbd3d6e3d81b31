/*
 * Groups the contents of one hospital response (the Hospital model plus separate DiseaseBean and
 * Department lists) as a getter/setter bean with no logic. Hospital also has its own diseaseDto
 * and deptName lists, so the same kinds of data can appear at this level or nested inside the
 * model.
 */
package com.dordedor.jyw91.mem.business.hospital;

import com.dordedor.jyw91.mem.business.department.Department;
import com.dordedor.jyw91.mem.business.login.DiseaseBean;

import java.util.ArrayList;

public class HospitalRespone {
    private ArrayList<DiseaseBean> diseaseDto;

    private Hospital hospitalModel;

    private ArrayList<Department> department;

    public ArrayList<DiseaseBean> getDiseaseDto() {
        return diseaseDto;
    }

    public void setDiseaseDto(ArrayList<DiseaseBean> diseaseDto) {
        this.diseaseDto = diseaseDto;
    }

    public Hospital getHospitalModel() {
        return hospitalModel;
    }

    public void setHospitalModel(Hospital hospitalModel) {
        this.hospitalModel = hospitalModel;
    }

    public ArrayList<Department> getDepartment() {
        return department;
    }

    public void setDepartment(ArrayList<Department> department) {
        this.department = department;
    }
}
