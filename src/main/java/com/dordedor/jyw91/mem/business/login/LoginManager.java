/*
 * Processes the result of a login or registration and brings the app's session state in line with
 * it. Both handlers first run saveTokenInfo. That step puts the chat account and member info on
 * the application, writes the tokens and user id to the ACache, and reports locally stored
 * unread-info ids to the server. Login then sets up a per-user database and refreshes the stored
 * profile, while registration inserts the profile instead. The single instance shares a static
 * cache that getInstance rebinds on every call, so getInstance(context) must run before these
 * methods.
 */
package com.dordedor.jyw91.mem.business.login;

import android.content.Context;
import android.text.TextUtils;

import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.info.InfoRequest;
import com.dordedor.jyw91.mem.business.info.InfoUnread;
import com.dordedor.jyw91.mem.business.info.InfoUnreadDao;
import com.dordedor.jyw91.mem.chat.EaseChatHelper;
import com.dordedor.jyw91.mem.database.dao.CustomerInfoDao;
import com.common.log.DebugLog;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.utils.ACache;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.elvora.database.EMChatManager;
import com.hyphenate.easeui.elvora.database.IDBChatManage;

import java.util.ArrayList;

import okhttp3.Call;

public class LoginManager {
    /**
     * Static and reassigned on each getInstance call; every cache write in this class goes through
     * it.
     */
    private static ACache mCache;

    private LoginManager() {
    }

    /**
     * The holder class defers creating the instance until getInstance first touches it, and class
     * initialisation makes that creation happen once even across threads.
     */
    private static class Holder {
        private static LoginManager INSTANCE = new LoginManager();
    }

    public static LoginManager getInstance(Context context) {
        mCache = ACache.get(context.getApplicationContext());
        // 单列模式
        return Holder.INSTANCE;
    }

    public interface LoginResultListener {
        void onSuccess(CustomerInfoBean customerInfoBean);

        void onError(Call call, Exception e, int code);

        void onFailure(String errorMsg);
    }

    /**
     * 处理登录成功后返回的数据
     *
     */
    public boolean handleResponse(LoginDataBean loginData) {
        CustomerInfoBean customerInfoBean;
        // A null loginData returns false with nothing saved. A response without customer info also
        // returns false, but saveTokenInfo has already stored its tokens by then.
        if (loginData != null) {
            //成功返回, 保存Token信息
            saveTokenInfo(loginData);
            //保存个人信息，以及项目中常用的用户ID
            customerInfoBean = loginData.getCustomerInfo();
            if (customerInfoBean != null) {
                // Writes the same userId that saveTokenInfo already cached; setupUserDatabase
                // receives it as a string, so a null userId becomes the text "null".
                mCache.put("userId", loginData.getCustomerInfo().getUserId());
                ElvoRaApplication.getInstance().setupUserDatabase("" + loginData.getCustomerInfo().getUserId());
                ElvoRaApplication.getInstance().setgMemberInfo(customerInfoBean);
                // Runs after setupUserDatabase, so the CustomerInfoDao lookup inside
                // updateUserInfo happens after the user's database has been set up.
                updateUserInfo(customerInfoBean);
                return true;
            }
        }
        return false;
    }

    /**
     * 刷新用户信息
     *
     */
    public void updateUserInfo(CustomerInfoBean customerInfoBean) {
        // The argument must be non-null. Only an existing local record found by userId is updated;
        // when none exists nothing is written.
        Long userID = customerInfoBean.getUserId();
        CustomerInfoBean customerInfoLocal = CustomerInfoDao.queryCustomerInfo(userID);
        if (customerInfoLocal != null) {
            // Copies every field except id, userId and agreemntFlag onto the local record, then
            // saves it with one updateCustomerInfo call; the avatar is also pushed to the chat
            // profile first.
            customerInfoLocal.setAvatar(customerInfoBean.getAvatar());
            ElvoRaApplication.getInstance().updateHeadPortraitIntoEaseChat(customerInfoBean.getAvatar());
            customerInfoLocal.setLoginAccount(customerInfoBean.getLoginAccount());
            customerInfoLocal.setNickName(customerInfoBean.getNickName());
            customerInfoLocal.setIntlCode(customerInfoBean.getIntlCode());
            customerInfoLocal.setCellphone(customerInfoBean.getCellphone());
            customerInfoLocal.setGivenName(customerInfoBean.getGivenName());
            customerInfoLocal.setNationalityId(customerInfoBean.getNationalityId());
            customerInfoLocal.setIdCardType(customerInfoBean.getIdCardType());
            customerInfoLocal.setIdCard(customerInfoBean.getIdCard());
            customerInfoLocal.setSex(customerInfoBean.getSex());
            customerInfoLocal.setAge(customerInfoBean.getAge());
            customerInfoLocal.setBirthday(customerInfoBean.getBirthday());
            customerInfoLocal.setMarriedFlag(customerInfoBean.getMarriedFlag());
            customerInfoLocal.setSin(customerInfoBean.getSin());
            customerInfoLocal.setProvinceId(customerInfoBean.getProvinceId());
            customerInfoLocal.setCityId(customerInfoBean.getCityId());
            customerInfoLocal.setAreaId(customerInfoBean.getAreaId());
            customerInfoLocal.setAddress(customerInfoBean.getAddress());
            customerInfoLocal.setBindedPhone(customerInfoBean.getBindedPhone());
            customerInfoLocal.setProvinceName(customerInfoBean.getProvinceName());
            customerInfoLocal.setCityName(customerInfoBean.getCityName());
            customerInfoLocal.setAreaName(customerInfoBean.getAreaName());
            CustomerInfoDao.updateCustomerInfo(customerInfoLocal);
        }
    }

    /**
     * 处理注册成功后返回的数据
     *
     */
    public boolean handleRegisterResponse(LoginDataBean loginData) {
        // Unlike handleResponse, this inserts the profile instead of updating it, and it neither
        // sets up the per-user database nor calls updateUserInfo.
        if (loginData != null) {
            //成功返回, 保存Token信息
            saveTokenInfo(loginData);
            //保存个人信息，以及项目中常用的用户ID
            CustomerInfoBean customerInfoBean = loginData.getCustomerInfo();
            if (customerInfoBean != null) {
                CustomerInfoDao.insertCustomerInfo(customerInfoBean);
                return true;
            }
        }
        return false;
    }

    /**
     * 保存token信息
     *
     */
    private void saveTokenInfo(LoginDataBean loginData) {
        // Member info is set on the application before uploadInfoReadFlag runs because that method
        // reads the user id from it, so a response with no customer info skips the upload.
        ElvoRaApplication.getInstance().setgEasemobInfoBean(loginData.getEasemobInfo());
        ElvoRaApplication.getInstance().setgMemberInfo(loginData.getCustomerInfo());
        mCache.put("ElvoRaAccessToken", loginData.getAccessToken());
        mCache.put("ElvoRaRefreshToken", loginData.getRefreshToken());
        if (loginData.getCustomerInfo() != null) {
            mCache.put("userId", loginData.getCustomerInfo().getUserId());
        }
        uploadInfoReadFlag();
    }

    /**
     * Logs in to the chat service only when account info exists and both the account and the
     * password are non-empty; otherwise it returns without doing anything.
     */
    private void gotoLoginorEM() {
        //登陆环信
        if (ElvoRaApplication.getInstance().getgEasemobInfoBean() != null) {
            String chatAccount = ElvoRaApplication.getInstance().getgEasemobInfoBean().getEasemobAccount();
            String chatPwd = ElvoRaApplication.getInstance().getgEasemobInfoBean().getEasemobPassword();
            if (!TextUtils.isEmpty(chatAccount) && !TextUtils.isEmpty(chatPwd)) {
                ElvoRaApplication.getInstance().loginEm(new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // On success, groups and conversations are loaded, the current user's
                        // profile is fetched asynchronously, and the chat session interface is
                        // queried.
                        DebugLog.i("easeUI", "环信登录成功！");
                        //加载群组
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        EaseChatHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                        EMChatManager.queryInterface(IDBChatManage.IChatMessageSession.class,
                                IDBChatManage.IChatMessageSession.ID,
                                ElvoRaApplication.getInstance().getApplicationContext());
                    }

                    @Override
                    public void onError(int code, String error) {
                        // A failed chat login is only logged; the error code and message are
                        // dropped and no retry is made.
                        DebugLog.i("easeUI", "环信登录失败！");
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });
            }
        }
    }

    private void uploadInfoReadFlag() {
        // Needs a member with a user id; without one, no unread ids are read or sent.
        if (ElvoRaApplication.getInstance().getgMemberInfo() != null
                && ElvoRaApplication.getInstance().getgMemberInfo().getUserId() != null) {
            final InfoUnreadDao infoUnreadDao = ElvoRaApplication.getInstance().getDaoSession().getInfoUnreadDao();
            if (infoUnreadDao != null) {
                final ArrayList<Long> infoIds = new ArrayList<Long>();
                final ArrayList<Long> deleteinfoIds = new ArrayList<Long>();
                try {
                    // The cast sits inside the try, so a load error or a list of another type is
                    // printed and ends the method before any request is sent.
                    ArrayList<InfoUnread> infoUnreads = (ArrayList<InfoUnread>) infoUnreadDao.loadAll();
                    for (InfoUnread tmpInfoUnread : infoUnreads) {
                        infoIds.add(tmpInfoUnread.getInfoId());
                    }
                    deleteinfoIds.addAll(infoIds);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
                // A request goes out only if at least one id is stored; for example, three rows
                // give one request carrying three ids.
                if (deleteinfoIds.size() > 0) {
                    InfoRequest.getInstance().uploadInfoReadFlag(ElvoRaApplication.getInstance().getApplicationContext(),
                            ElvoRaApplication.getInstance().getgMemberInfo().getUserId(), deleteinfoIds, new BaseNetworkCallback() {
                                @Override
                                public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                                    // Rows are deleted only when retcode is 0; on any other code
                                    // or on onError they stay, so the next saveTokenInfo loads and
                                    // sends them again.
                                    if (retcode == 0 && infoUnreadDao != null) {
                                        for (Long tmpInfoId : deleteinfoIds) {
                                            infoUnreadDao.delete(new InfoUnread(tmpInfoId, 1));
                                        }
                                    }
                                }

                                @Override
                                public void onError(int functionid, int retcode, String retMessage, Object result) {
                                }
                            });
                }
            }
        }
    }
}
