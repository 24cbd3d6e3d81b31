/*
 * Holds an account string and its password string, both null until set. The getters and setters do
 * no checking or conversion.
 */
package com.dordedor.jyw91.mem.business.login;

/**
 * 环信账号信息
 */
public class EasemobInfoBean {

    private String easemobAccount;

    private String easemobPassword;

    public String getEasemobAccount() {
        return easemobAccount;
    }

    public void setEasemobAccount(String easemobAccount) {
        this.easemobAccount = easemobAccount;
    }

    public String getEasemobPassword() {
        return easemobPassword;
    }

    public void setEasemobPassword(String easemobPassword) {
        this.easemobPassword = easemobPassword;
    }
}
