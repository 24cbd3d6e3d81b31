/*
 * Holds one customer's profile as a mutable, serializable value: account and display data, phone
 * numbers, identity document data, personal attributes, and a province/city/area location stored
 * both as ids and as names. Objects are filled either by one of the two positional constructors or
 * by setters after the no-argument constructor. Every instance field is a boxed type or a String,
 * so any of them may be null. LoginManager puts these objects on the application, stores them
 * through CustomerInfoDao, and in updateUserInfo copies most fields from a fresh instance onto the
 * stored one.
 */
package com.dordedor.jyw91.mem.business.login;

import java.io.Serializable;

public class CustomerInfoBean implements Serializable {
    /**
     * Fixed stream version id; changing it makes instances serialized before the change fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 4457654616904755331L;
    /**
     * id and userId are separate keys: updateUserInfo finds the local record by userId and keeps
     * that record's own id, copying neither field.
     */
    private Long id;
    private Long userId;
    private String avatar;
    private String loginAccount;
    private String nickName;
    private String intlCode;
    private String cellphone;
    private String givenName;
    /**
     * Location is stored twice, as the numeric provinceId, cityId and areaId and as the text
     * provinceName, cityName and areaName; nothing in this class keeps the two in step.
     */
    private Long nationalityId;
    private String idCardType;
    private String idCard;
    /**
     * sex, age and marriedFlag are boxed Integers, so an absent value stays null, and unboxing it
     * into an int would throw a NullPointerException.
     */
    private Integer sex;
    private Integer age;
    /**
     * Stored as a Long with no unit or range check; the number passed in is kept and printed
     * unchanged.
     */
    private Long birthday;
    private Integer marriedFlag;
    private String sin;
    private Long provinceId;
    private Long cityId;
    private Long areaId;
    private String address;
    /**
     * bindedPhone is held apart from cellphone and intlCode, and updateUserInfo copies each of the
     * three separately.
     */
    private String bindedPhone;
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * updateUserInfo does not copy agreemntFlag, so a refreshed local record keeps whatever flag
     * it already had.
     */
    private Integer agreemntFlag;

    /**
     * Fills the 21 core fields in declaration order, leaving provinceName, cityName, areaName and
     * agreemntFlag null; callers that need the place names must set them afterwards.
     */
    public CustomerInfoBean(Long id, Long userId, String avatar, String loginAccount, String nickName, String intlCode, String cellphone, String givenName, Long nationalityId,
                            String idCardType, String idCard, Integer sex, Integer age, Long birthday, Integer marriedFlag, String sin, Long provinceId, Long cityId,
                            Long areaId, String address, String bindedPhone) {
        this.id = id;
        this.userId = userId;
        this.avatar = avatar;
        this.loginAccount = loginAccount;
        this.nickName = nickName;
        this.intlCode = intlCode;
        this.cellphone = cellphone;
        this.givenName = givenName;
        this.nationalityId = nationalityId;
        this.idCardType = idCardType;
        this.idCard = idCard;
        this.sex = sex;
        this.age = age;
        this.birthday = birthday;
        this.marriedFlag = marriedFlag;
        this.sin = sin;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.areaId = areaId;
        this.address = address;
        this.bindedPhone = bindedPhone;
    }

    public String getBindedPhone() {
        return bindedPhone;
    }

    public void setBindedPhone(String bindedPhone) {
        this.bindedPhone = bindedPhone;
    }

    /**
     * Leaves every field null, so each value has to come from a setter.
     */
    public CustomerInfoBean() {
    }

    /**
     * Same as the 21-argument constructor plus the three place names and agreemntFlag. The
     * arguments are positional and many share a type, so swapping two Longs or two Strings still
     * compiles but stores the values in the wrong fields.
     */
    public CustomerInfoBean(Long id, Long userId, String avatar, String loginAccount, String nickName, String intlCode, String cellphone, String givenName, Long nationalityId,
                            String idCardType, String idCard, Integer sex, Integer age, Long birthday, Integer marriedFlag, String sin, Long provinceId, Long cityId,
                            Long areaId, String address, String bindedPhone, String provinceName, String cityName, String areaName, Integer agreemntFlag) {
        this.id = id;
        this.userId = userId;
        this.avatar = avatar;
        this.loginAccount = loginAccount;
        this.nickName = nickName;
        this.intlCode = intlCode;
        this.cellphone = cellphone;
        this.givenName = givenName;
        this.nationalityId = nationalityId;
        this.idCardType = idCardType;
        this.idCard = idCard;
        this.sex = sex;
        this.age = age;
        this.birthday = birthday;
        this.marriedFlag = marriedFlag;
        this.sin = sin;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.areaId = areaId;
        this.address = address;
        this.bindedPhone = bindedPhone;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.areaName = areaName;
        this.agreemntFlag = agreemntFlag;
    }

    /**
     * The accessors store and return references exactly as given, with no validation, trimming or
     * null checks.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLoginAccount() {
        return this.loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIntlCode() {
        return this.intlCode;
    }

    public void setIntlCode(String intlCode) {
        this.intlCode = intlCode;
    }

    public String getCellphone() {
        return this.cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getGivenName() {
        return this.givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public Long getNationalityId() {
        return this.nationalityId;
    }

    public void setNationalityId(Long nationalityId) {
        this.nationalityId = nationalityId;
    }

    public String getIdCardType() {
        return this.idCardType;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public String getIdCard() {
        return this.idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public Integer getSex() {
        return this.sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getAge() {
        return this.age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public Integer getMarriedFlag() {
        return this.marriedFlag;
    }

    public void setMarriedFlag(Integer marriedFlag) {
        this.marriedFlag = marriedFlag;
    }

    public String getSin() {
        return this.sin;
    }

    public void setSin(String sin) {
        this.sin = sin;
    }

    public Long getProvinceId() {
        return this.provinceId;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public Long getCityId() {
        return this.cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public Long getAreaId() {
        return this.areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public Integer getAgreemntFlag() {
        return agreemntFlag;
    }

    public void setAgreemntFlag(Integer agreemntFlag) {
        this.agreemntFlag = agreemntFlag;
    }

    @Override
    public String toString() {
        // Lists every field except agreemntFlag, quoting String values and printing missing values
        // as null; cellphone, idCard and address appear in full in the output.
        return "CustomerInfoBean{" +
                "id=" + id +
                ", userId=" + userId +
                ", avatar='" + avatar + '\'' +
                ", loginAccount='" + loginAccount + '\'' +
                ", nickName='" + nickName + '\'' +
                ", intlCode='" + intlCode + '\'' +
                ", cellphone='" + cellphone + '\'' +
                ", givenName='" + givenName + '\'' +
                ", nationalityId=" + nationalityId +
                ", idCardType='" + idCardType + '\'' +
                ", idCard='" + idCard + '\'' +
                ", sex=" + sex +
                ", age=" + age +
                ", birthday=" + birthday +
                ", marriedFlag=" + marriedFlag +
                ", sin='" + sin + '\'' +
                ", provinceId=" + provinceId +
                ", cityId=" + cityId +
                ", areaId=" + areaId +
                ", address='" + address + '\'' +
                ", bindedPhone='" + bindedPhone + '\'' +
                ", provinceName='" + provinceName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", areaName='" + areaName + '\'' +
                '}';
    }
}
