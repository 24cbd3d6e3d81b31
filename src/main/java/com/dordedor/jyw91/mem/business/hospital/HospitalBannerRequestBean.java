/*
 * Carries a count and a user id. Both are primitives and both are required by the only
 * constructor, so neither can be null.
 */
package com.dordedor.jyw91.mem.business.hospital;

/**
 * 获取推荐医院的请求实体
 */
public class HospitalBannerRequestBean {

    /**
     * No bound is enforced, so zero or a negative count is kept as is.
     */
    private int hospNum;

    private long userId;

    public HospitalBannerRequestBean(int hospNum, long userId) {
        this.hospNum = hospNum;
        this.userId = userId;
    }

    public int getHospNum() {
        return hospNum;
    }

    public void setHospNum(int hospNum) {
        this.hospNum = hospNum;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
