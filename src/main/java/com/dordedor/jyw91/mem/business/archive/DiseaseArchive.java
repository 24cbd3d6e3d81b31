/*
 * Plain data record for one medical record: patient, diagnosing doctor, hospital, department,
 * diagnosis, description, advice and attached files. ArchiveRequest serializes the whole record to
 * JSON when it is saved.
 */
package com.dordedor.jyw91.mem.business.archive;

import java.util.ArrayList;

public class DiseaseArchive {
    /**
     * Stays null for a record that has not been saved, and ArchiveRequest.saveArichInfo sends an
     * insert when it is null and an update otherwise.
     */
    private Long medicalRdId;
    /**
     * Boxed like the other numeric fields, so an unset value stays null rather than becoming 0.
     */
    private Long patientId;
    private String patientName;
    private Long consultinghrs;
    private String diagnostician;
    private String diagHospital;
    private String diagDept;
    private String diagnose;
    private String description;
    private String expertAdvice;
    /**
     * The getter returns this same list, so changes made through it alter the record that gets
     * serialized.
     */
    private ArrayList<ArchiveFile> attachList;
    private Long createBy;
    private Long createDate;

    public Long getMedicalRdId() {
        return medicalRdId;
    }

    /**
     * Setting it back to null makes the next saveArichInfo call insert a new record instead of
     * updating.
     */
    public void setMedicalRdId(Long medicalRdId) {
        this.medicalRdId = medicalRdId;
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

    public Long getConsultinghrs() {
        return consultinghrs;
    }

    public void setConsultinghrs(Long consultinghrs) {
        this.consultinghrs = consultinghrs;
    }

    public String getDiagnostician() {
        return diagnostician;
    }

    public void setDiagnostician(String diagnostician) {
        this.diagnostician = diagnostician;
    }

    public String getDiagHospital() {
        return diagHospital;
    }

    public void setDiagHospital(String diagHospital) {
        this.diagHospital = diagHospital;
    }

    public String getDiagDept() {
        return diagDept;
    }

    public void setDiagDept(String diagDept) {
        this.diagDept = diagDept;
    }

    public String getDiagnose() {
        return diagnose;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public ArrayList<ArchiveFile> getAttachList() {
        return attachList;
    }

    public void setAttachList(ArrayList<ArchiveFile> attachList) {
        this.attachList = attachList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExpertAdvice() {
        return expertAdvice;
    }

    public void setExpertAdvice(String expertAdvice) {
        this.expertAdvice = expertAdvice;
    }

    public Long getCreateBy() {
        return createBy;
    }

    public void setCreateBy(Long createBy) {
        this.createBy = createBy;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }
}
