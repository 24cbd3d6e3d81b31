/*
 * Request body for refreshing a token: the user id, held here as a String, and the refresh token;
 * both are null until set.
 */
package com.dordedor.jyw91.mem.business.common;

/**
 * 刷新token的请求实体
 */
public class TokenBean {

    private String userId;

    private String refreshToken;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
