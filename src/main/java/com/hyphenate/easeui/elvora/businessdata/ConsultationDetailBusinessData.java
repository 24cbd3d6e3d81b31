package com.hyphenate.easeui.elvora.businessdata;

/**
 * The consultation summary sent as JSON in the "buzzData" attribute of the first message of a
 * quick-ask chat (QuickAskActivity) and shown by EaseChatRowConsultationDetail.
 */
public class ConsultationDetailBusinessData {
    private String userName;
    /**
     * 1 male, 2 female.
     */
    private Integer sex;
    private Integer age;
    private String desc;
    /**
     * The patient's id; 0 or null means no health archive to open.
     */
    private Long userId;

    /**
     * For the JSON parser.
     */
    public ConsultationDetailBusinessData() {
    }

    public ConsultationDetailBusinessData(String userName, Integer sex, Integer age, String desc, Long userId) {
        this.userName = userName;
        this.sex = sex;
        this.age = age;
        this.desc = desc;
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
