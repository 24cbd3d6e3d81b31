/*
 * Holds the result of a doctor assignment request for a quick consultation: a customer id, a chat
 * account name, a task code and two int flags.
 */
package com.dordedor.jyw91.mem.business.quickask;

/**
 * <p>
 * ClassName：QuickAskApplyDoctorInfoResult
 * </p>
 * <p>
 * Description：申请医生反馈结果
 * <p>
 * <p>
 */

public class QuickAskApplyDoctorInfoResult {
    private Long custId;
    private String easemobAccount;
    /**
     * The two flags are primitive int, so they read 0 when never set, unlike custId, a boxed Long
     * that stays null.
     */
    private int isDefaultAccount;
    private int isWorkTime;
    private String taskCode;

    public Long getCustId() {
        return custId;
    }

    public void setCustId(Long custId) {
        this.custId = custId;
    }

    public String getEasemobAccount() {
        return easemobAccount;
    }

    public void setEasemobAccount(String easemobAccount) {
        this.easemobAccount = easemobAccount;
    }

    public int getIsDefaultAccount() {
        return isDefaultAccount;
    }

    public void setIsDefaultAccount(int isDefaultAccount) {
        this.isDefaultAccount = isDefaultAccount;
    }

    public int getIsWorkTime() {
        return isWorkTime;
    }

    public void setIsWorkTime(int isWorkTime) {
        this.isWorkTime = isWorkTime;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }
}
