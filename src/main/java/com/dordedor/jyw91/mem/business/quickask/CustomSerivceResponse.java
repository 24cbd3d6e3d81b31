/*
 * Holds an easemobAccount string and a boxed Long custId. Each is null until set, so callers must
 * check both before use.
 */
package com.dordedor.jyw91.mem.business.quickask;

/**
 * 分配的客服
 */
public class CustomSerivceResponse {

    private String easemobAccount;

    private Long custId;

    public String getEasemobAccount() {
        return easemobAccount;
    }

    public void setEasemobAccount(String easemobAccount) {
        this.easemobAccount = easemobAccount;
    }

    public Long getCustId() {
        return custId;
    }

    public void setCustId(Long custId) {
        this.custId = custId;
    }
}
