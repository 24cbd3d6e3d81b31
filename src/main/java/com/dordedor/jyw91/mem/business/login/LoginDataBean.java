/*
 * Bundles two token strings, a boxed flag and two nested beans, a CustomerInfoBean and an
 * EasemobInfoBean, into one object.
 */
package com.dordedor.jyw91.mem.business.login;

/**
 * 登录/注册返回的数据；loginFlag 为0表示需要绑定手机号
 */
public class LoginDataBean {

    private String accessToken;

    private String refreshToken;

    /**
     * This is a boxed Integer, so a missing flag is null, which is neither 0 nor any other value.
     * Any check against 0 must handle null first.
     */
    private Integer loginFlag;

    /**
     * This is the same CustomerInfoBean type that CustomerInfoBeanDao stores, so this object can
     * be handed to that DAO as it is.
     */
    private CustomerInfoBean customerInfo;

    private EasemobInfoBean easemobInfo;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public Integer getLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(Integer loginFlag) {
        this.loginFlag = loginFlag;
    }

    public CustomerInfoBean getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(CustomerInfoBean customerInfo) {
        this.customerInfo = customerInfo;
    }

    public EasemobInfoBean getEasemobInfo() {
        return easemobInfo;
    }

    public void setEasemobInfo(EasemobInfoBean easemobInfo) {
        this.easemobInfo = easemobInfo;
    }
}
