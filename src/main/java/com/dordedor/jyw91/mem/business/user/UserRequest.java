/*
 * Sends the member profile calls: a GET for the full member record, a GET for the bound
 * third-party list, and a PUT for each editable field or field group. Every method puts the member
 * id as text under "id" in a fresh query map. Each PUT fills a newly created bean with only the
 * values being changed and sends it as JSON. Each call uses its own Constant.NETWORK request code
 * and a URL fixed at class load, then leaves delivery and the reply to OkhttpUtilsRequestManager
 * and the given callback. The singleton holds no other fields, so calls share no state.
 */
package com.dordedor.jyw91.mem.business.user;

import android.content.Context;

import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.login.LoginRequestBean;
import com.dordedor.jyw91.mem.utils.WebConstants;
import com.common.constant.Constant;
import com.common.network.OkhttpUtilsRequestManager;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.utils.GsonParse;

import java.util.HashMap;

public class UserRequest {
  private static UserRequest instantce;
  /**
   * The other URLs repeat this path and add one segment, for example "/customer/sex". They are
   * built separately, so editing this constant does not move them.
   */
  private static final String GET_MEMBER_INFO_URL =
      WebConstants.REQUEST_URL_HEAD
          + "api/"
          + WebConstants.REQUEST_URL_VERSION
          + "/customer";
  // 修改头像
  private static final String MODIFY_HEAD_PORATRIT_URL =
          WebConstants.REQUEST_URL_HEAD
                  + "api/"
                  + WebConstants.REQUEST_URL_VERSION
          + "/customer/avatar";
  // 修改登录账号
  private static final String MODIFY_ACCOUNT_URL =
          WebConstants.REQUEST_URL_HEAD
                  + "api/"
                  + WebConstants.REQUEST_URL_VERSION
                  + "/customer/loginAccount";
  // 修改昵称
  private static final String MODIFY_NICKNAME_URL =
          WebConstants.REQUEST_URL_HEAD
                  + "api/"
                  + WebConstants.REQUEST_URL_VERSION
                  + "/customer/nickName";
  // 修改手机号
  private static final String MODIFY_CELLPHONE_URL =
          WebConstants.REQUEST_URL_HEAD
                  + "api/"
                  + WebConstants.REQUEST_URL_VERSION
                  + "/customer/cellphoneInfo";
  // 修改名字
  private static final String MODIFY_NAME_URL =
          WebConstants.REQUEST_URL_HEAD
                  + "api/"
                  + WebConstants.REQUEST_URL_VERSION
                  + "/customer/givenName";
  //修改国籍
  private static final String MODIFY_NATIONALITY_URL =
          WebConstants.REQUEST_URL_HEAD
                  + "api/"
                  + WebConstants.REQUEST_URL_VERSION
                  + "/customer/nationalityId";
  // 修改证件类型
  private static final String MODIFY_CERTIFICATES_TYPE_URL =
          WebConstants.REQUEST_URL_HEAD
                  + "api/"
                  + WebConstants.REQUEST_URL_VERSION
                  + "/customer/idCardType";
  // 证件类型和证件号同时修改
  private static final String MODIFY_CERTIFICATES_ALL_URL =
          WebConstants.REQUEST_URL_HEAD
                  + "api/"
                  + WebConstants.REQUEST_URL_VERSION
                  + "/customer/idCardInfo";
  // 证件号
  private static final String MODIFY_CERTIFICATES_URL =
          WebConstants.REQUEST_URL_HEAD
                  + "api/"
                  + WebConstants.REQUEST_URL_VERSION
                  + "/customer/idCard";
  // 修改性别
  private static final String MODIFY_SEX_URL =
          WebConstants.REQUEST_URL_HEAD
                  + "api/"
                  + WebConstants.REQUEST_URL_VERSION
                  + "/customer/sex";
  // 修改年纪
  private static final String MODIFY_AGE_URL =
          WebConstants.REQUEST_URL_HEAD
                  + "api/"
                  + WebConstants.REQUEST_URL_VERSION
                  + "/customer/age";
  // 修改生日
  private static final String MODIFY_BIRTHDAY_URL =
          WebConstants.REQUEST_URL_HEAD
                  + "api/"
                  + WebConstants.REQUEST_URL_VERSION
                  + "/customer/birthday";
  // 修改是否结婚
  private static final String MODIFY_MARRY_URL =
          WebConstants.REQUEST_URL_HEAD
                  + "api/"
                  + WebConstants.REQUEST_URL_VERSION
                  + "/customer/marriedFlag";
  // 修改社保号
  private static final String MODIFY_SOCIAL_SECURITY_URL =
          WebConstants.REQUEST_URL_HEAD
                  + "api/"
                  + WebConstants.REQUEST_URL_VERSION
                  + "/customer/sin";
  // 修改省市区
  private static final String MODIFY_AREA_URL =
          WebConstants.REQUEST_URL_HEAD
                  + "api/"
                  + WebConstants.REQUEST_URL_VERSION
                  + "/customer/placeId";
  // 修改地址
  private static final String MODIFY_ADRESS_URL =
          WebConstants.REQUEST_URL_HEAD
                  + "api/"
                  + WebConstants.REQUEST_URL_VERSION
                  + "/customer/address";
  // 请求已绑定第三方列表
  private static final String REQUEST_THIRD_PARTY_URL =
          WebConstants.REQUEST_URL_HEAD
                  + "api/"
                  + WebConstants.REQUEST_URL_VERSION
                  + "/customer/thirdParty";

  private UserRequest() {}

  /**
   * Creates the instance on the first call and returns that same object afterwards. The private
   * constructor leaves this as the only way to obtain one.
   */
  public static UserRequest getInstance() {
    if (instantce == null) {
      instantce = new UserRequest();
    }
    return instantce;
  }

  public void requestMemnerInfo(final Context context, final long id, BaseNetworkCallback callback) {
    // Reads the whole member record, sending only the id as a query value, so 88 goes out as "88".
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("id", "" + id);
    OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, Constant.NETWORK.REQUEST_MEMBER_ALL_INFO, "", valueMap, GET_MEMBER_INFO_URL, true, false, callback);
  }

  /**
   * Sends a LoginRequestBean rather than a CustomerInfoBean. The new account goes together with
   * the cellphone and the international code, and identityCode is set as the identity code.
   */
  public void modifyLoginAccount(final Context context,final long id,String account,String intlCode,String phone,String identityCode, BaseNetworkCallback callback) {
    // The member id travels only in the query map, and the bean carries no id of its own. None of
    // the four strings is checked here, so a null is handed to the serializer as is.
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("id", "" + id);
    LoginRequestBean tmpInfo = new LoginRequestBean();
    tmpInfo.setCellphone(phone);
    tmpInfo.setIdentityCode(identityCode);
    tmpInfo.setIntlCode(intlCode);
    tmpInfo.setLoginAccount(account);
    // Arguments run in this order: request code, JSON body, the query map holding the id, URL,
    // then two flags. Every call in this class passes the flags as true, false.
    OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_MEMBER_MODIFY_ACCOUNT, GsonParse.toJson(tmpInfo), valueMap, MODIFY_ACCOUNT_URL, true, false, callback);
  }
  public void modifyNickName(final Context context,final long id,String nickname, BaseNetworkCallback callback) {
    // Follows the pattern of the single-field edits: a fresh CustomerInfoBean with one setter
    // called, serialized by GsonParse and sent by PUT to its own path.
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("id", "" + id);
    CustomerInfoBean tmpInfo = new CustomerInfoBean();
    tmpInfo.setNickName(nickname);
    OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_MEMBER_MODIFY_NICKNAME, GsonParse.toJson(tmpInfo), valueMap, MODIFY_NICKNAME_URL, true, false, callback);
  }
  public void modifyHeadPoratrit(final Context context,final long id,String headPoratrit, BaseNetworkCallback callback) {
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("id", "" + id);
      // The avatar value is sent exactly as given. This method does no upload of its own.
      CustomerInfoBean tmpInfo = new CustomerInfoBean();
    tmpInfo.setAvatar(headPoratrit);
    OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_MEMBER_MODIFY_HEAD_PORATRI, GsonParse.toJson(tmpInfo), valueMap, MODIFY_HEAD_PORATRIT_URL, true, false, callback);
  }

  public void modifyCellphone(final Context context,final long id,String intlCode,String phone,String identityCode, BaseNetworkCallback callback) {
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("id", "" + id);
    // Builds the same LoginRequestBean as modifyLoginAccount without the login account, so only
    // cellphone, identity code and international code are set.
    LoginRequestBean  tmpInfo = new LoginRequestBean();
    tmpInfo.setCellphone(phone);
    tmpInfo.setIdentityCode(identityCode);
    tmpInfo.setIntlCode(intlCode);
    OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_MEMBER_MODIFY_CELLPHONE, GsonParse.toJson(tmpInfo), valueMap, MODIFY_CELLPHONE_URL, true, false, callback);
  }
  public void modifyName(final Context context,final long id,String name, BaseNetworkCallback callback) {
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("id", "" + id);
    CustomerInfoBean tmpInfo = new CustomerInfoBean();
    tmpInfo.setGivenName(name);
    OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_MEMBER_MODIFY_NAME, GsonParse.toJson(tmpInfo), valueMap, MODIFY_NAME_URL, true, false, callback);
  }
  public void modifyNationality(final Context context,final long id,long nationality, BaseNetworkCallback callback) {
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("id", "" + id);
    // The nationality is a numeric id passed as a long, not a name.
    CustomerInfoBean tmpInfo = new CustomerInfoBean();
    tmpInfo.setNationalityId(nationality);
    OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_MEMBER_MODIFY_NATIONALITY, GsonParse.toJson(tmpInfo), valueMap, MODIFY_NATIONALITY_URL, true, false, callback);
  }
  public void modifyCertificatesType(final Context context,final long id,String certificatesType,String certificates, BaseNetworkCallback callback) {
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("id", "" + id);
    // Sets both idCard and idCardType, the same body that modifyCertificatesAllInfo builds. The
    // two methods differ only in request code and URL: the idCardType path here, the idCardInfo
    // path there.
    CustomerInfoBean tmpInfo = new CustomerInfoBean();
    tmpInfo.setIdCard(certificates);
    tmpInfo.setIdCardType(certificatesType);
    OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_MEMBER_MODIFY_CERTIFICATES_TYPE, GsonParse.toJson(tmpInfo), valueMap, MODIFY_CERTIFICATES_TYPE_URL, true, false, callback);
  }
  public void modifyCertificatesAllInfo(final Context context,final long id,String certificatesType,String certificates, BaseNetworkCallback callback) {
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("id", "" + id);
    CustomerInfoBean tmpInfo = new CustomerInfoBean();
    tmpInfo.setIdCard(certificates);
    tmpInfo.setIdCardType(certificatesType);
    OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_MEMBER_MODIFY_CERTIFICATES_ALL_INFO, GsonParse.toJson(tmpInfo), valueMap, MODIFY_CERTIFICATES_ALL_URL, true, false, callback);
  }
  public void modifyCertificates(final Context context,final long id,String certificates, BaseNetworkCallback callback) {
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("id", "" + id);
    // Only the number is set, so the type is left as a new bean has it. modifyCertificatesAllInfo
    // sends both.
    CustomerInfoBean tmpInfo = new CustomerInfoBean();
    tmpInfo.setIdCard(certificates);
    OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_MEMBER_MODIFY_CERTIFICATES, GsonParse.toJson(tmpInfo), valueMap, MODIFY_CERTIFICATES_URL, true, false, callback);
  }
  public void modifySex(final Context context,final long id,int sex, BaseNetworkCallback callback) {
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("id", "" + id);
    // The int is passed through unchanged, and no range check is made here.
    CustomerInfoBean tmpInfo = new CustomerInfoBean();
    tmpInfo.setSex(sex);
    OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_MEMBER_MODIFY_SEX, GsonParse.toJson(tmpInfo), valueMap, MODIFY_SEX_URL, true, false, callback);
  }
  public void modifyAge(final Context context,final long id,int  age, BaseNetworkCallback callback) {
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("id", "" + id);
    // Age is sent as its own field, apart from modifyBirthday, and nothing here keeps the two
    // consistent.
    CustomerInfoBean tmpInfo = new CustomerInfoBean();
    tmpInfo.setAge(age);
    OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_MEMBER_MODIFY_AGE, GsonParse.toJson(tmpInfo), valueMap, MODIFY_AGE_URL, true, false, callback);
  }
  public void modifyBirthday(final Context context,final long id,long birthday, BaseNetworkCallback callback) {
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("id", "" + id);
    // The birthday arrives as a long and is set unchanged, with no unit conversion here.
    CustomerInfoBean tmpInfo = new CustomerInfoBean();
    tmpInfo.setBirthday(birthday);
    OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_MEMBER_MODIFY_BIRTHDAY, GsonParse.toJson(tmpInfo), valueMap, MODIFY_BIRTHDAY_URL, true, false, callback);
  }
  public void modifyMarry(final Context context,final long id,int  marry, BaseNetworkCallback callback) {
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("id", "" + id);
    // Stores the int in marriedFlag unchanged.
    CustomerInfoBean tmpInfo = new CustomerInfoBean();
    tmpInfo.setMarriedFlag(marry);
    OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_MEMBER_MODIFY_MARRY, GsonParse.toJson(tmpInfo), valueMap, MODIFY_MARRY_URL, true, false, callback);
  }
  public void modifySocialSecurity(final Context context,final long id,String socialSecurity, BaseNetworkCallback callback) {
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("id", "" + id);
    // The social security number goes into the bean's sin field.
    CustomerInfoBean tmpInfo = new CustomerInfoBean();
    tmpInfo.setSin(socialSecurity);
    OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_MEMBER_MODIFY_SOCIAL_SECURITY, GsonParse.toJson(tmpInfo), valueMap, MODIFY_SOCIAL_SECURITY_URL, true, false, callback);
  }
  public void modifyArea(final Context context,final long id,int  proviceId,int cityId,int areaId, BaseNetworkCallback callback) {
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("id", "" + id);
    // All three ids go in one PUT, so province, city and area change together. Each int widens to
    // long without loss: 310100 becomes 310100L, and a negative value keeps its sign.
    CustomerInfoBean tmpInfo = new CustomerInfoBean();
    tmpInfo.setProvinceId((long) proviceId);
    tmpInfo.setCityId(((long) cityId));
    tmpInfo.setAreaId((long) areaId);
    OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_MEMBER_MODIFY_AREA, GsonParse.toJson(tmpInfo), valueMap, MODIFY_AREA_URL, true, false, callback);
  }
  public void modifyAdress(final Context context,final long id,String address, BaseNetworkCallback callback) {
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("id", "" + id);
    // Only the address text is set. Region ids are changed separately through modifyArea.
    CustomerInfoBean tmpInfo = new CustomerInfoBean();
    tmpInfo.setAddress(address);
    OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_MEMBER_MODIFY_ADRESS, GsonParse.toJson(tmpInfo), valueMap, MODIFY_ADRESS_URL, true, false, callback);
  }
  public void requestThirdParty(final Context context, final long id, BaseNetworkCallback callback) {
    // A read like requestMemnerInfo: a GET whose query map holds only the id.
    HashMap<String, String> valueMap = new HashMap<>();
    valueMap.put("id", "" + id);
    OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, Constant.NETWORK.REQUEST_MEMBER_THIRD_PARTY_INFO, "", valueMap, REQUEST_THIRD_PARTY_URL, true, false, callback);
  }

}
