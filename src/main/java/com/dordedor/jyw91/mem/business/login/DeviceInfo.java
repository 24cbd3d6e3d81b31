/*
 * Carries five strings describing the device and network address behind a login: device
 * identifier, model, operating system version, app version and IP. There is no behaviour beyond
 * plain accessors and toString, and nothing is validated, so any field may be null or empty.
 */
package com.dordedor.jyw91.mem.business.login;

public class DeviceInfo {
    //1.设备唯一标识
    private String devSN;
    //2.设备型号
    private String devModel;
    //3.操作系统版本
    private String devOS;
    //4.应用版本
    private String appVersion;
    //5.IP
    private String loginIP;

    public DeviceInfo() {
    }

    /**
     * All five arguments are Strings taken by position, so their order must match the field order
     * above.
     */
    public DeviceInfo(String devSN, String devModel, String devOS, String appVersion, String loginIP) {
        this.devSN = devSN;
        this.devModel = devModel;
        this.devOS = devOS;
        this.appVersion = appVersion;
        this.loginIP = loginIP;
    }

    public String getDevSN() {
        return devSN;
    }

    public void setDevSN(String devSN) {
        this.devSN = devSN;
    }

    public String getDevModel() {
        return devModel;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public String getDevOS() {
        return devOS;
    }

    public void setDevOS(String devOS) {
        this.devOS = devOS;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getLoginIP() {
        return loginIP;
    }

    public void setLoginIP(String loginIP) {
        this.loginIP = loginIP;
    }

    @Override
    public String toString() {
        // Prints all five fields quoted, with a missing value shown as null.
        return "DeviceInfo{" +
                "devSN='" + devSN + '\'' +
                ", devModel='" + devModel + '\'' +
                ", devOS='" + devOS + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", loginIP='" + loginIP + '\'' +
                '}';
    }
}
