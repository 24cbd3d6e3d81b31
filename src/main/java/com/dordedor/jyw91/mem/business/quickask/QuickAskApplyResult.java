/*
 * Carries the id of a quick consultation application; the id is a boxed Long and stays null until
 * setAppId is called.
 */
package com.dordedor.jyw91.mem.business.quickask;

/**
 * 极速问诊申请结果
 */
public class QuickAskApplyResult {

    private Long appId;

    public Long getAppId() {
        return appId;
    }

    public void setAppId(Long appId) {
        this.appId = appId;
    }
}
