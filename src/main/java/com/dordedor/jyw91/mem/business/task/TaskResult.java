/*
 * Holds one task record as plain mutable fields, each with a getter and setter, and has no logic
 * of its own. Most fields use wrapper types, so they stay null until set, and unboxing a null
 * getter result into a primitive throws NullPointerException.
 */
package com.dordedor.jyw91.mem.business.task;

public class TaskResult {
  /**
   * Like custId, patientId and assigneeId, this is a Long, so an absent value reads as null rather
   * than 0.
   */
  private Long appId;
  /**
   * 申请时间
   */
  private Long applyDate;

  private Integer applyType;
  private String description;
  private String lastTaskCode;
  private Integer status;
  private String easemobAccount;
  /**
   * This is a primitive int rather than an Integer, so a record where it was never set cannot be
   * told apart from one set to 0. The same holds for isWorkTime.
   */
  private int isDefaultAccount;
  private int isWorkTime;

  private Long custId;
  private String problemDesc;
  private Long patientId;
  private String givenName;
  /**
   * taskCode and lastTaskCode are separate strings, and nothing in this class links them or checks
   * one against the other.
   */
  private String taskCode;
  private Long assigneeId;

  public Long getAppId() {
    return appId;
  }

  public void setAppId(Long appId) {
    this.appId = appId;
  }

  public Long getApplyDate() {
    return applyDate;
  }

  public void setApplyDate(Long applyDate) {
    this.applyDate = applyDate;
  }

  public Integer getApplyType() {
    return applyType;
  }

  public void setApplyType(Integer applyType) {
    this.applyType = applyType;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getLastTaskCode() {
    return lastTaskCode;
  }

  public void setLastTaskCode(String lastTaskCode) {
    this.lastTaskCode = lastTaskCode;
  }

  public Integer getStatus() {
    return status;
  }

  public void setStatus(Integer status) {
    this.status = status;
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

  public Long getCustId() {
    return custId;
  }

  public void setCustId(Long custId) {
    this.custId = custId;
  }

  public String getProblemDesc() {
    return problemDesc;
  }

  public void setProblemDesc(String problemDesc) {
    this.problemDesc = problemDesc;
  }

  public String getGivenName() {
    return givenName;
  }

  public void setGivenName(String givenName) {
    this.givenName = givenName;
  }

  public Long getPatientId() {
    return patientId;
  }

  public void setPatientId(Long patientId) {
    this.patientId = patientId;
  }

  public String getTaskCode() {
    return taskCode;
  }

  public void setTaskCode(String taskCode) {
    this.taskCode = taskCode;
  }

  public Long getAssigneeId() {
    return assigneeId;
  }

  public void setAssigneeId(Long assigneeId) {
    this.assigneeId = assigneeId;
  }
}
