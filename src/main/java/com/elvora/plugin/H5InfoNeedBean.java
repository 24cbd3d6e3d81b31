/*
 * Bundles a token pair, the current user's info (myInfo) and a second customer record (myFamily)
 * into one object for exchange with the web page. Both classes have a no-argument constructor and
 * a getter and setter per field. The two-argument constructor fills myInfo and token only, so
 * myFamily stays null until its setter is called.
 */
package com.elvora.plugin;

import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;

/**
 * 与H5交换的基础信息：token、当前用户信息(myInfo)和就诊人信息(myFamily)
 */
public class H5InfoNeedBean {

    /**
     * Null after the no-argument constructor until setToken is called.
     */
    private Token token;

    private CustomerInfoBean myInfo;

    private CustomerInfoBean myFamily;

    public H5InfoNeedBean() {
    }

    public H5InfoNeedBean(CustomerInfoBean myInfo, Token token) {
        this.myInfo = myInfo;
        this.token = token;
    }

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public CustomerInfoBean getMyInfo() {
        return myInfo;
    }

    public void setMyInfo(CustomerInfoBean myInfo) {
        this.myInfo = myInfo;
    }

    public CustomerInfoBean getMyFamily() {
        return myFamily;
    }

    public void setMyFamily(CustomerInfoBean myFamily) {
        this.myFamily = myFamily;
    }

    /**
     * Static, so a Token can be built on its own without an outer H5InfoNeedBean; it holds the
     * access token and the refresh token.
     */
    public static class Token {

        private String accessToken;

        private String refreshToken;

        public Token() {
        }

        public Token(String accessToken, String refreshToken) {
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
        }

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
    }
}
