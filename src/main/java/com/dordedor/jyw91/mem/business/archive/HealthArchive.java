/*
 * Carries one patient's health record as plain fields with getters and setters and no logic of its
 * own. Single measurements sit beside three ranges (two for blood pressure, one for blood sugar,
 * one for heart rate), each stored as a Start/End pair. The history and habit entries are
 * free-text strings. Every field is a reference type, so an instance from the implicit no-arg
 * constructor has all fields null.
 */
package com.dordedor.jyw91.mem.business.archive;

/**
 * 健康档案：身高(cm)、体重(kg)、腹围、腰围、血压/血糖/心率范围及过敏史、现病史、既往史、家族史、婚育史、个人史、生活习惯。
 * 数值字段为包装类型，未填写时为null，不会发送。
 */
public class HealthArchive {

    /**
     * Wrapper type rather than long, so an unset id is null instead of 0.
     */
    private Long healthRdId;

    private Long patientId;

    private Long modifyBy;

    /**
     * Whole centimetres as an Integer, while weight is a Float so kilograms with fractions such as
     * 62.5 fit.
     */
    private Integer height;

    private Float weight;

    private Integer belly;

    private Integer waist;

    /**
     * sBPStart and sBPEnd are the lower and upper bounds of one blood-pressure range; nothing here
     * checks that Start is not above End, so callers keep that order.
     */
    private Integer sBPStart;

    private Integer sBPEnd;

    /**
     * Second blood-pressure range, under the same rule that Start should not exceed End.
     */
    private Integer dBPStart;

    private Integer dBPEnd;

    /**
     * Blood-sugar bounds are Float, unlike the Integer blood-pressure and heart-rate bounds, so a
     * value such as 5.6 is kept exactly as entered.
     */
    private Float blvdSugarStart;

    private Float blvdSugarEnd;

    /**
     * Heart-rate range as two Integers; either bound may be null on its own.
     */
    private Integer heartRateStart;

    private Integer heartRateEnd;

    /**
     * The String fields from here on hold the free-text history and habit entries; each is null
     * when not filled.
     */
    private String nkda;

    private String hpi;

    private String pmh;

    private String fmh;

    private String obstHistory;

    private String persHistory;

    private String generalHabits;

    public Long getHealthRdId() {
        return healthRdId;
    }

    public void setHealthRdId(Long healthRdId) {
        this.healthRdId = healthRdId;
    }

    public Long getPatientId() {
        return patientId;
    }

    public void setPatientId(Long patientId) {
        this.patientId = patientId;
    }

    public Long getModifyBy() {
        return modifyBy;
    }

    public void setModifyBy(Long modifyBy) {
        this.modifyBy = modifyBy;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public Integer getBelly() {
        return belly;
    }

    public void setBelly(Integer belly) {
        this.belly = belly;
    }

    public Integer getWaist() {
        return waist;
    }

    public void setWaist(Integer waist) {
        this.waist = waist;
    }

    public Integer getsBPStart() {
        return sBPStart;
    }

    public void setsBPStart(Integer sBPStart) {
        this.sBPStart = sBPStart;
    }

    public Integer getsBPEnd() {
        return sBPEnd;
    }

    public void setsBPEnd(Integer sBPEnd) {
        this.sBPEnd = sBPEnd;
    }

    public Integer getdBPStart() {
        return dBPStart;
    }

    public void setdBPStart(Integer dBPStart) {
        this.dBPStart = dBPStart;
    }

    public Integer getdBPEnd() {
        return dBPEnd;
    }

    public void setdBPEnd(Integer dBPEnd) {
        this.dBPEnd = dBPEnd;
    }

    public Float getBlvdSugarStart() {
        return blvdSugarStart;
    }

    public void setBlvdSugarStart(Float blvdSugarStart) {
        this.blvdSugarStart = blvdSugarStart;
    }

    public Float getBlvdSugarEnd() {
        return blvdSugarEnd;
    }

    public void setBlvdSugarEnd(Float blvdSugarEnd) {
        this.blvdSugarEnd = blvdSugarEnd;
    }

    public Integer getHeartRateStart() {
        return heartRateStart;
    }

    public void setHeartRateStart(Integer heartRateStart) {
        this.heartRateStart = heartRateStart;
    }

    public Integer getHeartRateEnd() {
        return heartRateEnd;
    }

    public void setHeartRateEnd(Integer heartRateEnd) {
        this.heartRateEnd = heartRateEnd;
    }

    public String getNkda() {
        return nkda;
    }

    public void setNkda(String nkda) {
        this.nkda = nkda;
    }

    public String getHpi() {
        return hpi;
    }

    public void setHpi(String hpi) {
        this.hpi = hpi;
    }

    public String getPmh() {
        return pmh;
    }

    public void setPmh(String pmh) {
        this.pmh = pmh;
    }

    public String getFmh() {
        return fmh;
    }

    public void setFmh(String fmh) {
        this.fmh = fmh;
    }

    public String getObstHistory() {
        return obstHistory;
    }

    public void setObstHistory(String obstHistory) {
        this.obstHistory = obstHistory;
    }

    public String getPersHistory() {
        return persHistory;
    }

    public void setPersHistory(String persHistory) {
        this.persHistory = persHistory;
    }

    public String getGeneralHabits() {
        return generalHabits;
    }

    public void setGeneralHabits(String generalHabits) {
        this.generalHabits = generalHabits;
    }
}
