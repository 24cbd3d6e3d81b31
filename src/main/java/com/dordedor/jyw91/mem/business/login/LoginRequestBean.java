/*
 * Carries the fields of the login module's JSON request bodies, with one constructor per request
 * kind that fills only the fields that kind uses and leaves the rest null. LoginRequest chooses
 * the constructor per call, or uses the empty one plus setters for phone binding, and then
 * serializes the bean with GsonParse.toJson. Every field has a getter and setter, and password is
 * also public.
 */
package com.dordedor.jyw91.mem.business.login;

import java.util.List;

/**
 *
 * <p>Description: 登录模块的所有请求数据封装类 注意，该类中存在多个构造函数，请注意不同类型数据的封装<p/>
 * <p>PackageName: com.dordedor.jyw91.mem.business.login<p/>
 */
public class LoginRequestBean{
  /**登录请求需要的参数-手机号码*/
  private String cellphone;
/**登录请求需要的参数-验证码*/
  private String identityCode;
/**登录请求需要的参数-用户名称*/
  private String loginAccount;
/**登录请求需要的参数-密码*/
  public String password;
/**登录请求需要的参数-昵称*/
  private String nickName;
/**登录请求需要的参数-客户端标志*/
  private DeviceInfo deviceInfo;
/**登录请求需要的参数-关注的疾病*/
  private List<String> followDiseases;
/**登录请求需要的参数-用户id*/
  private String userId;
    /**登录请求需要的参数-旧密码*/
    private String oldPassword;
    /**登录请求需要的参数-新密码*/
    private String newPassword;
  /**登录请求需要的参数-被绑定用的手机号*/
  private String bindedPhone;
  /**登录请求需要的参数-刷新的token*/
  private String refreshToken;
  /**登录请求需要的参数-国际区号*/
  private String intlCode;
  /**登录请求需要的参数- 是否同意协议*/
  private Integer agreemntFlag;

  /**
   * Used for phone binding, where LoginRequest sets bindedPhone, identityCode and userId
   * afterwards.
   */
  public LoginRequestBean() {

  }

  /**
   * 快速登录和普通登录的数据封装
   */
  public LoginRequestBean(String cellphone, String customerName, String password,
      DeviceInfo deviceInfo, String identityCode, int loginType) {
      // 0 selects account-and-password login; any other value, such as the 1 passed by quickLogin,
      // selects phone-and-code login, and the arguments of the unused branch are discarded.
      if(loginType == 0){
          this.password = password;
          this.loginAccount = customerName;
      } else {
          this.cellphone = cellphone;
          this.identityCode = identityCode;
      }
      // deviceInfo is kept in both branches.
      this.deviceInfo = deviceInfo;
  }
  /**
   * 普通注册的数据封装
   * 
   * @param customerName
   * @param password
   * @param deviceInfo
   */
  public LoginRequestBean(String customerName, String password, String name, DeviceInfo deviceInfo, int agreemntFlag) {
    // The name parameter becomes nickName; password is stored exactly as given, already
    // transformed by LoginRequest.register.
    this.loginAccount = customerName;
    this.password = password;
    this.nickName = name;
    this.deviceInfo = deviceInfo;
    // The int is autoboxed to Integer; every other constructor leaves agreemntFlag null.
    this.agreemntFlag = agreemntFlag;
  }

  /**
   * 设置用户关注的疾病
   * 
   * @param focusedIds
   * @param userId
   */
  public LoginRequestBean(List<String> focusedIds, String userId) {
    // Stores the caller's list object directly, not a copy.
    this.followDiseases = focusedIds;
    this.userId = userId;
  }

  /**
   * 重置密码
   * @param phone
   * @param authCode
   * @param encryptPsw
   */
  public LoginRequestBean(String phone, String authCode, String encryptPsw) {
    // Fills the same cellphone, identityCode and password fields that the login constructors use,
    // but sets no deviceInfo.
    this.cellphone = phone;
    this.identityCode = authCode;
    this.password = encryptPsw;
  }

    /**
     * 修改密码
     * @param oldPassword
     * @param newPassword
     */
    public LoginRequestBean(String newPassword, String oldPassword) {
        // The order is new password first, then old password; it is told apart from the (List,
        // String) constructor by its first parameter type.
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public Integer getAgreemntFlag() {
        return agreemntFlag;
    }

    public void setAgreemntFlag(Integer agreemntFlag) {
        this.agreemntFlag = agreemntFlag;
    }

    /**
     * Covers most fields, including password, but leaves out oldPassword, newPassword,
     * refreshToken and agreemntFlag; its label reads LoginRequest, not this class's name.
     */
    @Override
  public String toString() {
    return "LoginRequest{" +
        "cellphone='" + cellphone + '\'' +
        ", identityCode='" + identityCode + '\'' +
        ", loginAccount='" + loginAccount + '\'' +
        ", password='" + password + '\'' +
        ", nickName='" + nickName + '\'' +
        ", deviceInfo=" + deviceInfo +
        ", followDiseases=" + followDiseases +
        ", userId='" + userId + '\'' +
        ", bindedPhone='" + bindedPhone + '\'' +
        ", intlCode='" + intlCode + '\'' +
        '}';
  }

  public String getCellphone() {
    return cellphone;
  }

  public void setCellphone(String cellphone) {
    this.cellphone = cellphone;
  }

  public String getIdentityCode() {
    return identityCode;
  }

  public void setIdentityCode(String identityCode) {
    this.identityCode = identityCode;
  }

  public String getLoginAccount() {
    return loginAccount;
  }

  public void setLoginAccount(String loginAccount) {
    this.loginAccount = loginAccount;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public String getNickName() {
    return nickName;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public DeviceInfo getDeviceInfo() {
    return deviceInfo;
  }

  public void setDeviceInfo(DeviceInfo deviceInfo) {
    this.deviceInfo = deviceInfo;
  }

  public List<String> getFollowDiseases() {
    return followDiseases;
  }

  public void setFollowDiseases(List<String> followDiseases) {
    this.followDiseases = followDiseases;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * No constructor sets intlCode; only this setter fills it.
   */
  public String getIntlCode() {
    return intlCode;
  }

  public void setIntlCode(String intlCode) {
    this.intlCode = intlCode;
  }

  public String getBindedPhone() {
    return bindedPhone;
  }

  public void setBindedPhone(String bindedPhone) {
    this.bindedPhone = bindedPhone;
  }

  /**
   * refreshToken is likewise set by no constructor, only by this setter.
   */
  public String getRefreshToken() {
    return refreshToken;
  }

  public void setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }
}
