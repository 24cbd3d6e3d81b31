/*
 * Request body for signing in through a third-party account. It carries the account ids, the
 * profile fields read from that platform and the device info. Each field is set one by one through
 * its setter, and none of them is checked here.
 */
package com.dordedor.jyw91.mem.business.third;

import com.dordedor.jyw91.mem.business.login.DeviceInfo;

/**
 * 第三方登录请求实体；type 1新浪 2QQ 3微信，sex 1男 2女
 */
public class ThirdLoginRequestBean {

    private String openId;

    private String unionId;

    private String nickName;

    private String avatar;

    /**
     * Sex uses 1 for male and 2 for female, per the class note; an unset value stays 0.
     */
    private int sex;

    private String city;

    private String country;

    private String province;

    /**
     * Type is a string, not an int, holding 1, 2 or 3 for the three login platforms listed in the
     * class note.
     */
    private String type;

    /**
     * Device info travels with the login request; it stays null unless setDeviceInfo is called.
     */
    private DeviceInfo deviceInfo;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
