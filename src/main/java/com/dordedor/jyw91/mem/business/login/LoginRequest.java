/*
 * Builds and sends the account requests of the login module: password check and change, logout,
 * normal and quick login, registration, password reset, the followed-disease list, phone binding,
 * third-party login and agreement upload. Most public methods pack their inputs into a userId
 * parameter map, into a request bean serialized with GsonParse.toJson, or into both. They then
 * hand these, with a fixed endpoint URL and a request code, to the shared
 * OkhttpUtilsRequestManager instance. No method returns a result; answers arrive only through the
 * BaseNetworkCallback passed in, and the only state kept is the singleton itself.
 */
package com.dordedor.jyw91.mem.business.login;

import android.content.Context;

import com.dordedor.jyw91.mem.business.PageAndUserIdRequestBean;
import com.dordedor.jyw91.mem.business.third.ThirdLoginRequestBean;
import com.dordedor.jyw91.mem.utils.Md5Util;
import com.dordedor.jyw91.mem.utils.WebConstants;
import com.common.constant.Constant;
import com.common.network.OkhttpUtilsRequestManager;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.utils.GsonParse;

import java.util.HashMap;
import java.util.List;

/**
 * <p>Description: 登录模块请求接口<p/>
 * <p>PackageName: com.dordedor.jyw91.mem.business.login<p/>
 */
public class LoginRequest {

  /**
   * Holds the one shared instance once getInstance has created it.
   */
  private static LoginRequest instantce = null;

  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static LoginRequest getInstance() {
    if (instantce == null) {
      instantce = new LoginRequest();
    }
    return instantce;
  }

  /*-------------------------------------url路径开始------------------------------------*/
  /**
   * 检查密码是否为空的接口
   */
  private static final String GET_PASSWORD_IS_EMPTY_URL =
      WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION
          + "/settings/passwordisnull";

  /**
   * 修改密码
   */
  private static final String MODIFY_PASSWORD_URL =
      WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION
          + "/settings/password";

  /**
   * 注销
   */
  private static final String LOGOUT_URL =
      WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION
          + "/settings/logout";

  /**
   * 注册
   */
  private static final String REGISTER_URL =
      WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION
          + "/customer/register";

  /**
   * 重置密码
   */
  private static final String PASSWORD_RESET_URL =
      WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION
          + "/customer/password/reset";

  /**
   * 快速登录
   */
  private static final String LOGIN_QUICK_URL =
      WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION
          + "/customer/login/quick";

  /**
   * 普通登录
   */
  private static final String LOGIN_NORMAL_URL =
      WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION
          + "/customer/login/general";

  /**
   * 获取关注疾病列表请求URL
   */
  private static final String FOCUS_DISEASE_LIST_URL =
      WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION
          + "/customer/diseases";

  /**
   * 设置关注疾病列表
   */
  private static final String FOCUS_DISEASE_URL =
      WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION
          + "/customer/diseases/follow";

  /**
   * 绑定手机号码
   */
  private static final String BIND_MOBILE_URL =
      WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION
          + "/customer/bind/phone";

  /**
   * 第三方登录
   */
  private static final String THIRD_LOGIN_URL =
      WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION
          + "/customer/thirdParty/login";

  /**
   * 用户同意协议 上传
   */
  private static final String UPLOAD_AGREEMENT =
      WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION
          + "/customer/accept/agreement";

  /**
   * Private, so instances come only from getInstance.
   */
  private LoginRequest() {

  }
  /*--------------------------------------url路径结束------------------------------------*/

  /**
   * 检查密码是否为空
   *
   * @param context
   * @param requestUserId 用户的ID
   * @param baseNetworkCallback 请求的结果回调
   */
  public void requestPasswordIsEmpty(Context context, long requestUserId, BaseNetworkCallback baseNetworkCallback) {
    // userId travels in the parameter map rather than a body, turned into decimal text by string
    // concatenation, e.g. 42 becomes "42".
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("userId", requestUserId + "");
    // GET with an empty body string; the two trailing booleans are the same true and false passed
    // by every call in this class.
    OkhttpUtilsRequestManager.getInstance()
        .requestHttpGet(context, Constant.NETWORK.REQUEST_GET_PASSWORD_IS_EMPTY, "", valueMap,
            GET_PASSWORD_IS_EMPTY_URL, true, false, baseNetworkCallback);
  }

    /**
     * 修改密码
     *
     * @param context
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param baseNetworkCallback 请求的结果回调
     */
    public void requestModifyPassword(Context context, long requestUserId, String oldPassword, String newPassword, BaseNetworkCallback baseNetworkCallback) {
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("userId", requestUserId + "");
        // The two-String constructor takes newPassword first, so the argument order here is the
        // reverse of this method's parameters; swapping them would send each password under the
        // other field. Both passwords are placed in the body as given.
        LoginRequestBean loginRequestBean = new LoginRequestBean(newPassword, oldPassword);
        OkhttpUtilsRequestManager.getInstance()
                .requestHttpPost(context, Constant.NETWORK.REQUEST_MODIFY_PASSWORD, GsonParse.toJson(loginRequestBean), valueMap,
                        MODIFY_PASSWORD_URL, true, false, baseNetworkCallback);
    }

  /**
   * 退出登录
   *
   * @param context
   * @param logoutUserId 退出登录的用户ID
   * @param baseNetworkCallback 请求的结果回调
   */
  public void loginOut(Context context, long logoutUserId, BaseNetworkCallback baseNetworkCallback) {
    // POST with an empty body; the user to log out is identified only through the parameter map.
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("userId", logoutUserId + "");
    OkhttpUtilsRequestManager.getInstance()
        .requestHttpPost(context, Constant.NETWORK.REQUEST_LOGOUT, "", valueMap, LOGOUT_URL,
            true, false, baseNetworkCallback);
  }

  /**
   * 普通登录
   *
   * @param context
   * @param customerName 用户名
   * @param password 密码 注意：需要进行MD5加密
   * @param deviceInfo 请求方客户端标志
   * @param baseNetworkCallback 请求的结果回调
   */
  public void login(Context context, String customerName, String password, DeviceInfo deviceInfo,
      BaseNetworkCallback baseNetworkCallback) {
    // loginType 0 makes the bean keep only loginAccount, password and deviceInfo, so the null
    // cellphone and null identityCode slots are ignored. The password is passed through
    // Md5Util.md5Hex here, so callers hand over the raw text; a value already run through it would
    // be transformed twice.
    LoginRequestBean loginRequest =
        new LoginRequestBean(null, customerName, Md5Util.md5Hex(password), deviceInfo, null, 0);
    // No parameter map is passed; all login fields travel in the JSON body.
    OkhttpUtilsRequestManager.getInstance()
        .requestHttpPost(context, Constant.NETWORK.REQUEST_NORMAL_LOGIN,
            GsonParse.toJson(loginRequest), null, LOGIN_NORMAL_URL, true, false,
            baseNetworkCallback);
  }

  /**
   * 快速登录
   *
   * @param context
   * @param cellphone 手机号
   * @param identityCode 验证码
   * @param deviceInfo 请求方客户端标志
   * @param baseNetworkCallback 请求的结果回调
   */
  public void quickLogin(Context context, String cellphone, String identityCode,
      DeviceInfo deviceInfo, BaseNetworkCallback baseNetworkCallback) {
    // loginType 1 sends the constructor into its else branch, keeping cellphone, identityCode and
    // deviceInfo; the null account and password slots are dropped.
    LoginRequestBean loginRequest = new LoginRequestBean(cellphone, null, null, deviceInfo, identityCode, 1);
    OkhttpUtilsRequestManager.getInstance()
        .requestHttpPost(context, Constant.NETWORK.REQUEST_QUICK_LOGIN,
            GsonParse.toJson(loginRequest), null, LOGIN_QUICK_URL, true, false, baseNetworkCallback);
  }

    /**
     * 普通注册
     *
     * @param context
     * @param customerName 用户名
     * @param password 密码 注意：需要进行MD5加密
     * @param deviceInfo 请求方客户端标志
     * @param baseNetworkCallback 请求的结果回调
     */
    public void register(Context context, String customerName, String password, String nickName, DeviceInfo deviceInfo, int agreementFlag,
                               BaseNetworkCallback baseNetworkCallback) {
        // Uses the five-argument register constructor; the password goes through Md5Util.md5Hex
        // here, and agreementFlag ends up in the bean's agreemntFlag field.
        LoginRequestBean loginRequest = new LoginRequestBean(customerName, Md5Util.md5Hex(password), nickName, deviceInfo, agreementFlag);
        OkhttpUtilsRequestManager.getInstance()
                .requestHttpPost(context, Constant.NETWORK.REQUEST_REGISTER,
                        GsonParse.toJson(loginRequest), null, REGISTER_URL, true, false, baseNetworkCallback);
    }

    /**
     * 手机账号-->重置密码
     *
     * @param context
     * @param phone
     * @param identityCode 验证码
     * @param password 密码 注意：需要进行MD5加密
     * @param baseNetworkCallback 请求的结果回调
     */
    public void resetPassword(Context context, String phone, String identityCode,
                              String password,  BaseNetworkCallback baseNetworkCallback) {
        // The three-String constructor maps phone to cellphone, identityCode to identityCode and
        // the md5Hex result to password.
        LoginRequestBean loginRequest = new LoginRequestBean(phone, identityCode, Md5Util.md5Hex(password));
        OkhttpUtilsRequestManager.getInstance()
                .requestHttpPost(context, Constant.NETWORK.REQUEST_RESET_PASSWORD,
                        GsonParse.toJson(loginRequest), null, PASSWORD_RESET_URL, true, false, baseNetworkCallback);
    }

  /**
   * 获取关注疾病列表
   *
   * @param context
   * @param baseNetworkCallback 请求的结果回调
   */
  public void getFocusDiseaseList(Context context, BaseNetworkCallback baseNetworkCallback) {
    // POST with an empty body and a null map, so this request carries no user data from the client
    // side.
    OkhttpUtilsRequestManager.getInstance()
        .requestHttpPost(context, Constant.NETWORK.REQUEST_GET_FOCUS_DISEASE_LIST, "", null,
            FOCUS_DISEASE_LIST_URL, true, false, baseNetworkCallback);
  }

  /**
   * 设置关注疾病列表
   *
   * @param context
   * @param focusedIds 关注疾病ID集合
   * @param baseNetworkCallback 请求的结果回调
   */
  public void focusDisease(Context context, List<String> focusedIds, long userId,
      BaseNetworkCallback baseNetworkCallback) {
    // userId is sent as text, e.g. 1005L becomes "1005"; the bean holds the caller's list object
    // itself, not a copy.
    LoginRequestBean loginRequest = new LoginRequestBean(focusedIds, String.valueOf(userId));
    OkhttpUtilsRequestManager.getInstance()
        .requestHttpPost(context, Constant.NETWORK.REQUEST_FOCUS_DISEASE,
            GsonParse.toJson(loginRequest), null, FOCUS_DISEASE_URL, true, false,
            baseNetworkCallback);
  }

  /**
   * 绑定手机号码
   *
   * @param context
   * @param userId 要绑定的用户ID号
   * @param bindedPhone 被绑定用的手机号
   * @param identityCode 验证码
   * @param baseNetworkCallback 请求的结果回调
   */
  public void bindPhone(Context context, long userId, String bindedPhone, String identityCode,
      BaseNetworkCallback baseNetworkCallback) {
    // No constructor takes exactly these three fields, so the empty bean is filled through setters
    // and all its other fields stay null.
    LoginRequestBean loginRequest = new LoginRequestBean();
    loginRequest.setBindedPhone(bindedPhone);
    loginRequest.setIdentityCode(identityCode);
    loginRequest.setUserId(String.valueOf(userId));
    OkhttpUtilsRequestManager.getInstance()
        .requestHttpPost(context, Constant.NETWORK.REQUEST_BIND_PHONE,
            GsonParse.toJson(loginRequest), null, BIND_MOBILE_URL, true, false,
            baseNetworkCallback);
  }

  /**
   * 第三方登录
   *
   * @param context
   * @param thirdLoginRequestBean 第三方登录的参数
   * @param baseNetworkCallback 请求的结果回调
   */
  public void thirdLogin(Context context, ThirdLoginRequestBean thirdLoginRequestBean,
      BaseNetworkCallback baseNetworkCallback) {
    // The caller's ThirdLoginRequestBean is serialized as it is; this method adds no fields and no
    // parameter map.
    OkhttpUtilsRequestManager.getInstance()
        .requestHttpPost(context, Constant.NETWORK.REQUEST_THRID_LOGIN,
            GsonParse.toJson(thirdLoginRequestBean), null, THIRD_LOGIN_URL, true, false,
            baseNetworkCallback);
  }

  /**
   * 上传服务协议
   *
   * @param context
   * @param userId  用户ID
   * @param baseNetworkCallback 请求的结果回调
   */
  public void uploadAgreement(Context context, long userId, BaseNetworkCallback baseNetworkCallback) {
    // userId is sent twice: as text in the parameter map and as a long inside the
    // PageAndUserIdRequestBean body.
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("userId", userId + "");

    PageAndUserIdRequestBean loginRequestBean = new PageAndUserIdRequestBean();
    loginRequestBean.setUserId(userId);
    // Unlike the other calls, this one uses PUT and a literal request code instead of a
    // Constant.NETWORK entry, so any callback that tells requests apart by code must compare
    // against that same number.
    OkhttpUtilsRequestManager.getInstance()
            .requestHttpPut(context, 160006, GsonParse.toJson(loginRequestBean), valueMap,
                    UPLOAD_AGREEMENT, true, false, baseNetworkCallback);
  }

}
