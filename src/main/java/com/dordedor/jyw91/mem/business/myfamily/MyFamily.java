/*
 * Describes one patient entry with id, name, avatar, sex, age, relationship code and a default
 * marker. It can be built empty or from an id and a name.
 */
package com.dordedor.jyw91.mem.business.myfamily;

/**
 * 就诊人；byDefault 为1表示默认就诊人，sex 1男 2女
 */
public class MyFamily {

    private Long patientId;

    private String patientName;

    private String avatar;

    private Integer sex;

    private Integer age;

    /**
     * A boxed code whose meaning is not fixed in this class; it stays null when not given.
     */
    private Integer relationship;

    /**
     * A primitive int, so an entry that is never marked defaults to 0, not null, and therefore
     * does not count as the default.
     */
    private int byDefault;

    public MyFamily() {
    }

    /**
     * Leaves avatar, sex, age and relationship null, and byDefault at 0.
     */
    public MyFamily(Long patientId, String patientName) {
        this.patientId = patientId;
        this.patientName = patientName;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getRelationship() {
        return relationship;
    }

    public void setRelationship(Integer relationship) {
        this.relationship = relationship;
    }

    public int getByDefault() {
        return byDefault;
    }

    public void setByDefault(int byDefault) {
        this.byDefault = byDefault;
    }
}
