/*
 * Process-wide Application object that sets up shared services and holds the session state of the
 * signed-in member. onCreate configures the device ID check, the HTTP client, the shared database
 * and the chat SDK, then registers a crash handler. Other code reaches the state through the
 * static getInstance(). A non-null gMemberInfo counts as logged in. checkUserTrustGoToActivity
 * uses that, plus a set of required profile fields, to decide whether to open a screen, send the
 * user to login, or offer to complete the profile. loginOutAndClear resets the session fields,
 * tokens, chat login and social authorisations, then opens LoginActivity.
 */
package com.dordedor.jyw91.mem.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.business.basedata.DaoMaster;
import com.dordedor.jyw91.mem.business.basedata.DaoSession;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.login.DeviceInfo;
import com.dordedor.jyw91.mem.business.login.EasemobInfoBean;
import com.dordedor.jyw91.mem.business.task.TaskResult;
import com.dordedor.jyw91.mem.chat.EaseChatHelper;
import com.dordedor.jyw91.mem.ui.activity.ElvoRaCordovaActivity;
import com.dordedor.jyw91.mem.ui.activity.LoginActivity;
import com.dordedor.jyw91.mem.utils.UUIDS;
import com.common.constant.Constant;
import com.common.log.DebugLog;
import com.common.network.NetworkError;
import com.common.ui.view.BaseDialog;
import com.common.utils.ACache;
import com.common.utils.ActivityJump;
import com.common.utils.CrashHandler;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.elvora.UEMConversation;
import com.karumi.dexter.Dexter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.base.SkinBaseApplication;

public class ElvoRaApplication extends SkinBaseApplication {

    /**
     * Session for the shared "ElvoRa.db" database, created once in onCreate.
     */
    private DaoSession mDaoSession;
    /**
     * Session for the database of the current account, replaced by each call to setupUserDatabase.
     */
    private DaoSession mUserDaoSession;
    /**
     * Helper behind mUserDaoSession, kept only so it can be closed when the next account's
     * database is opened.
     */
    private DaoMaster.DevOpenHelper mUserDbHelper;
    /**
     * The signed-in member, or null when no one is logged in; checkUserLoginStatus and
     * checkUserTrust read only this field.
     */
    private CustomerInfoBean gMemberInfo;
    private EasemobInfoBean gEasemobInfoBean;
    private boolean isHasPassword = false;
    private boolean isHasUserAgreement=false;
    private static ElvoRaApplication application;
    protected NotificationManager notificationManager = null;
    /**
     * Backing lists for the two getters at the end of the class, which fill each one with a single
     * sample entry when it is empty.
     */
    private ArrayList<TaskResult> gStaticSeriousIllTaskList =new ArrayList<TaskResult>();
    private ArrayList<TaskResult> gStaticQuickAskTaskList =new ArrayList<TaskResult>();


    public static ElvoRaApplication getInstance() {
        return application;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public DaoSession getmUserDaoSession() {
        return mUserDaoSession;
    }

    public void setmUserDaoSession(DaoSession mUserDaoSession) {
        this.mUserDaoSession = mUserDaoSession;
    }

    public CustomerInfoBean getgMemberInfo() {
        return gMemberInfo;
    }

    /**
     * Besides storing the member, a non-null member's avatar is written to the "userInfo"
     * preferences; passing null skips that write.
     */
    public void setgMemberInfo(CustomerInfoBean gMemberInfo) {
        this.gMemberInfo = gMemberInfo;
        if(gMemberInfo!=null){
            updateHeadPortraitIntoEaseChat(gMemberInfo.getAvatar());
        }
    }

    /**
     * Merges a partial update into the stored member, which must already be set. The avatar is
     * always copied, even if null or empty. Every other field is copied only when the update's
     * value is non-null, or non-empty for strings, so blank fields in the update leave stored
     * values unchanged.
     */
    public void updategMemberInfo(CustomerInfoBean tmpMemberInfo) {
        if(tmpMemberInfo!=null){
            if(tmpMemberInfo.getUserId()!=null){
                this.gMemberInfo.setUserId(tmpMemberInfo.getUserId());
            }
            this.gMemberInfo.setAvatar(tmpMemberInfo.getAvatar());
            updateHeadPortraitIntoEaseChat(tmpMemberInfo.getAvatar());

            if(!TextUtils.isEmpty(tmpMemberInfo.getLoginAccount())){
                this.gMemberInfo.setLoginAccount(tmpMemberInfo.getLoginAccount());
            }
            if(!TextUtils.isEmpty(tmpMemberInfo.getIntlCode())){
                this.gMemberInfo.setIntlCode(tmpMemberInfo.getIntlCode());
            }
            if(!TextUtils.isEmpty(tmpMemberInfo.getCellphone())){
                this.gMemberInfo.setCellphone(tmpMemberInfo.getCellphone());
            }
            if(!TextUtils.isEmpty(tmpMemberInfo.getGivenName())){
                this.gMemberInfo.setGivenName(tmpMemberInfo.getGivenName());
            }
            if(tmpMemberInfo.getNationalityId()!=null){
                this.gMemberInfo.setNationalityId(tmpMemberInfo.getNationalityId());
            }
            if(!TextUtils.isEmpty(tmpMemberInfo.getIdCardType())){
                this.gMemberInfo.setIdCardType(tmpMemberInfo.getIdCardType());
            }
            if(!TextUtils.isEmpty(tmpMemberInfo.getIdCard())){
                this.gMemberInfo.setIdCard(tmpMemberInfo.getIdCard());
            }
            if(tmpMemberInfo.getSex()!=null){
                this.gMemberInfo.setSex(tmpMemberInfo.getSex());
            }
            if(tmpMemberInfo.getAge()!=null){
                this.gMemberInfo.setAge(tmpMemberInfo.getAge());
            }
            if(tmpMemberInfo.getBirthday()!=null){
                this.gMemberInfo.setBirthday(tmpMemberInfo.getBirthday());
            }
            if(tmpMemberInfo.getMarriedFlag()!=null){
                this.gMemberInfo.setMarriedFlag(tmpMemberInfo.getMarriedFlag());
            }
            if(!TextUtils.isEmpty(tmpMemberInfo.getSin())){
                this.gMemberInfo.setSin(tmpMemberInfo.getSin());
            }
            if(tmpMemberInfo.getProvinceId()!=null){
                this.gMemberInfo.setProvinceId(tmpMemberInfo.getProvinceId());
            }
            if(tmpMemberInfo.getCityId()!=null){
                this.gMemberInfo.setCityId(tmpMemberInfo.getCityId());
            }
            if(tmpMemberInfo.getAreaId()!=null){
                this.gMemberInfo.setAreaId(tmpMemberInfo.getAreaId());
            }
            if(!TextUtils.isEmpty(tmpMemberInfo.getAddress())){
                this.gMemberInfo.setAddress(tmpMemberInfo.getAddress());
            }
            if(!TextUtils.isEmpty(tmpMemberInfo.getBindedPhone())){
                this.gMemberInfo.setBindedPhone(tmpMemberInfo.getBindedPhone());
            }
            if(!TextUtils.isEmpty(tmpMemberInfo.getProvinceName())){
                this.gMemberInfo.setProvinceName(tmpMemberInfo.getProvinceName());
            }
            if(!TextUtils.isEmpty(tmpMemberInfo.getCityName())){
                this.gMemberInfo.setCityName(tmpMemberInfo.getCityName());
            }
            if(!TextUtils.isEmpty(tmpMemberInfo.getAreaName())){
                this.gMemberInfo.setAreaName(tmpMemberInfo.getAreaName());
            }
            if(tmpMemberInfo.getAgreemntFlag()!=null){
                this.gMemberInfo.setAgreemntFlag(tmpMemberInfo.getAgreemntFlag());
            }
        }
    }

    public EasemobInfoBean getgEasemobInfoBean() {
        return gEasemobInfoBean;
    }

    public void setgEasemobInfoBean(EasemobInfoBean gEasemobInfoBean) {
        this.gEasemobInfoBean = gEasemobInfoBean;
    }
    public boolean isHasPassword() {
        return isHasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        isHasPassword = hasPassword;
    }

    public boolean isHasUserAgreement() {
        return isHasUserAgreement;
    }

    public void setHasUserAgreement(boolean hasUserAgreement) {
        isHasUserAgreement = hasUserAgreement;
    }
    @Override
    public void onCreate() {
        // The rest of onCreate runs in this order; getInstance() returns null until the assignment
        // below, so the three calls before it see no instance.
        super.onCreate();
        UUIDS.buidleID(this).check();
        setupNetwork();
        setupDatabase();
        this.application = this;
        Dexter.initialize(this);
        Utils.init(this);
        initEaseChat();//EM库实例化，一般放在此即可
        CrashHandler crashHandler = CrashHandler.getInstance();
        // The crash handler is installed last, so failures in the earlier setup steps are not
        // routed through it.
        crashHandler.init(getApplicationContext());
    }
    /**
     * 主分包问题MultiDex
     * @param base
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes held in secondary dex
        // files can be loaded during startup on older platforms.
        MultiDex.install(base);
    }
    /**
     * Turns on skin-driven status bar colour and turns off skin font changes, skin debug output
     * and transition animation.
     */
    private void initSkinTheme(){
        SkinConfig.setCanChangeStatusColor(true);
        SkinConfig.setCanChangeFont(false);
        SkinConfig.setDebug(false);
        SkinConfig.setTransitionAnim(false);
    }

    /**
     * Opens, or creates, the database file "ElvoRa.db", which is shared by every account. Its
     * helper is not stored, so it stays open for the life of the process.
     */
    private void setupDatabase() {
        //创建帮助类对象
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this,
                "ElvoRa.db", null);
        //获取可读写的数据库
        SQLiteDatabase database = helper.getWritableDatabase();
        //创建daomaster对象
        DaoMaster master = new DaoMaster(database);
        mDaoSession = master.newSession();
    }
    /**
     * Opens a database file named after the account, so "abc" gives "abc.db", and a null account
     * becomes "null.db" through string concatenation. The new session is built first, and only
     * then is the previous helper closed. Passing the same account twice opens a second helper on
     * the same file and closes the first one.
     */
    public void setupUserDatabase(String loginAccount) {
        //创建帮助类对象
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this,
                loginAccount + ".db", null);
        //获取可读写的数据库
        SQLiteDatabase database = helper.getWritableDatabase();
        //创建daomaster对象
        DaoMaster master = new DaoMaster(database);
        mUserDaoSession = master.newSession();
        if (mUserDbHelper != null) {
            mUserDbHelper.close();
        }
        mUserDbHelper = helper;
    }
    private void setupNetwork() {
        // httpClient使用okhttp3配置
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)//设置连接超时时间
                .readTimeout(10000L, TimeUnit.MILLISECONDS)//设置读取超时时间
                .build();
        // Every request made through OkHttpUtils shares this client, with a 10-second limit for
        // connecting and another for reading.
        OkHttpUtils.initClient(client);
    }

    /**
     * 初始化环信SDK
     */
    private void initEaseChat() {
        // The main process carries the package name as its process name, so the chat SDK is
        // initialised only there. Other processes of the app, such as service processes, skip it.
        int pid = android.os.Process.myPid();
        String processAppName = processNameOf(pid);
        if (processAppName == null ||!processAppName.equalsIgnoreCase(getPackageName())) {
            DebugLog .e("test", "enter the service process!");
            // 非主进程（由service调用），不初始化环信
        }else{
            EaseChatHelper.getInstance().initEase(this);
        }
    }

    /**
     * 根据Pid得到进程名
     */
    private String processNameOf(int pid) {
        // Looks through the running processes of this app for the matching pid and returns its
        // name. Returns null if no entry matches.
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = i.next();
            try {
                if (info.pid == pid) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }
    /**
     * Login status comes from the member object alone; no token or chat state is checked.
     */
    public boolean checkUserLoginStatus(){
        boolean isLogin=false;
        if(gMemberInfo!=null){
            isLogin=true;
        }
        return isLogin;
    }
    public boolean checkUserTrust(){
        boolean isTrust=false;
        // A profile counts as complete only when all seven of these fields are filled. Birthday,
        // address and region are not required.
        if(gMemberInfo!=null
                &&!TextUtils.isEmpty(gMemberInfo.getGivenName())
                &&!TextUtils.isEmpty(gMemberInfo.getCellphone())
                &&gMemberInfo.getNationalityId()!=null
                &&!TextUtils.isEmpty(gMemberInfo.getIdCardType())
                &&!TextUtils.isEmpty(gMemberInfo.getIdCard())
                &&gMemberInfo.getAge()!=null
                &&gMemberInfo.getSex()!=null
                ){
            isTrust=true;
        }
        return isTrust;
    }
    /**
     * Has three outcomes: with no member, it opens LoginActivity; with a complete profile, it
     * opens clz, passing dataBundle only when it is non-null; otherwise it shows the dialog. The
     * enterCode is handed on to the dialog's link.
     */
    public void checkUserTrustGoToActivity(final Context context,final Class clz,final Bundle dataBundle,final String enterCode){
        if(!checkUserLoginStatus()){
            ActivityJump.jumpActivity(context, LoginActivity.class);
        }else{
            boolean isTrust=checkUserTrust();
            if(isTrust){
                if(dataBundle==null){
                    ActivityJump.jumpActivity(context,clz);
                }else{
                    ActivityJump.jumpActivity(context,clz,dataBundle);
                }
            }else{
                showTipCompleteInfo(context,enterCode);
            }
        }
    }
    private void showTipCompleteInfo(final Context context,final String enterCode) {
        BaseDialog tipDialog = new BaseDialog(context);
        // In this dialog the left button only closes it, and the right button opens the
        // profile-completion page.
        tipDialog.setOnlyTwoButton();
        tipDialog.setDefaultText(com.dordedor.jyw91.mem.R.string.common_dialog_title, com.dordedor.jyw91.mem.R.string.dialog_text_complete_info_title, com.dordedor.jyw91.mem.R.string.dialog_text_dont_complete, com.dordedor.jyw91.mem.R.string.dialog_text_complete_info, com.dordedor.jyw91.mem.R.string.common_dialog_btn_text_middle, true);
        tipDialog.setBtnListener(new BaseDialog.OnBtnClickListener() {
            @Override
            public void leftClick(Dialog dialog, View view) {
                dialog.dismiss();
            }

            @Override
            public void rigntClick(Dialog dialog, View view) {
                dialog.dismiss();
                Bundle bundle=new Bundle();
                // The user ID is read when the button is tapped, so a member must still be set at
                // that moment. The entry parameter goes before the '#' so the page sees it as a
                // query string, and the route follows the '#'. For example, enterCode "x" and user
                // ID 42 give ".../index.html?entry=x#/completeList/completeInfo/42".
                if(TextUtils.isEmpty(enterCode)){
                    bundle.putString("cordovaUrl", "file:///android_asset/www/index.html#/completeList/completeInfo/"+ElvoRaApplication.getInstance().getgMemberInfo().getUserId());
                }else{
                    bundle.putString("cordovaUrl", "file:///android_asset/www/index.html?entry="+enterCode+"#/completeList/completeInfo/"+ElvoRaApplication.getInstance().getgMemberInfo().getUserId());
                }

                ActivityJump.jumpActivity(context, ElvoRaCordovaActivity.class,bundle);
            }
        });
        tipDialog.show();
    }
    /**
     * Logs in to the chat SDK with the stored chat account and password. If the chat bean is
     * missing, or either value is empty, it reports ERROR_CODE_EASEACCOUNT_NOT_EXIST with an empty
     * message through callBack instead; a null callBack is skipped on that path.
     */
    public void loginEm(EMCallBack callBack) {
        // 登录IM
        String chatAccount = "";
        String chatPwd = "";
        if (getgEasemobInfoBean() != null) {
            chatAccount = getgEasemobInfoBean().getEasemobAccount();
            chatPwd = getgEasemobInfoBean().getEasemobPassword();
            DebugLog.e("chat", chatAccount);

            if (!TextUtils.isEmpty(chatAccount) && !TextUtils.isEmpty(chatPwd)) {
                EMClient.getInstance().login(chatAccount, chatPwd, callBack);
                return;
            }
        }
        if (callBack != null) callBack.onError(NetworkError.ERROR_CODE_EASEACCOUNT_NOT_EXIST, "");
    }

    public void updateHeadPortraitIntoEaseChat(String iconURL){
        // Stores the avatar URL under key "iconURL" in the "userInfo" preferences. commit writes
        // synchronously on the calling thread.
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        sharedPreferences.edit().putString("iconURL",iconURL).commit();
    };


    /**
     * Builds a fresh device description on each call. The OS field holds the API level as text,
     * for example "26" on API 26. Passing true to getIPAddress asks for an IPv4 address.
     */
    public  DeviceInfo initDeviceInfoData(){

        DeviceInfo deviceInfo = new DeviceInfo();

        // 应用当前版本
        deviceInfo.setAppVersion(getAppVersion(this));

        // device model
        deviceInfo.setDevModel(Build.MODEL);

        // IP地址
        deviceInfo.setLoginIP(NetworkUtils.getIPAddress(true));

        //设备ID
        deviceInfo.setDevSN(UUIDS.getUUID());

        // 操作系统版本
        deviceInfo.setDevOS(String.valueOf(Build.VERSION.SDK_INT));

        return deviceInfo;
    }

    /**
     * Returns the versionCode as text, such as "1011208" for a build with that code, or null if
     * the package lookup fails.
     */
    public static String getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        String code = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return code;
    }

    /**
     * Logout runs in this order: the analytics profile is signed off, the stored avatar is
     * cleared, and the member and chat bean are set to null, so checkUserLoginStatus now reports
     * false. Next the cached access and refresh tokens are removed, the chat SDK is logged out,
     * the conversation singleton is cleared and the password flag is reset. Social authorisations
     * are revoked, then LoginActivity opens. The user-agreement flag and the per-user database
     * session are left as they are.
     */
    public void loginOutAndClear(Activity context){
        MobclickAgent.onProfileSignOff();
        updateHeadPortraitIntoEaseChat("");
        setgMemberInfo(null);
        setgEasemobInfoBean(null);
        ACache mCache=ACache.get(this);
        mCache.remove("ElvoRaAccessToken");
        mCache.remove("ElvoRaRefreshToken");
        EMClient.getInstance().logout(true);
        UEMConversation.clearInstance();
        setHasPassword(false);
        //清空友盟绑定
        clearUmShare(context);
        context.startActivity(new Intent(context,LoginActivity.class));
    }


    /**
     * Revokes the stored authorisation for QQ, SINA and WEIXIN in turn. Every listener method is
     * empty, so the result of each revocation is ignored.
     */
    private void clearUmShare(Activity context){
        UMShareAPI.get(this).deleteOauth(context, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
        UMShareAPI.get(this).deleteOauth(context, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });

        UMShareAPI.get(this).deleteOauth(context, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }

    /**
     * Returns the live list, so changes made by callers persist. Whenever the list is empty, one
     * sample entry is added: appId -3, applyType 3, status SERIOUS_ILLNESS_SUCCESS.
     */
    public ArrayList<TaskResult> getgStaticSeriousIllTaskList() {
        if(this.gStaticSeriousIllTaskList==null){
            new ArrayList<TaskResult>();
        }
        if(this.gStaticSeriousIllTaskList.size()<=0){
            TaskResult tmpTaskResult=new TaskResult();
            tmpTaskResult.setAppId(-3L);
            tmpTaskResult.setApplyType(3);
            tmpTaskResult.setApplyDate(1510451323000l);
            tmpTaskResult.setStatus(Constant.BUSINESS_STATUS.BUSINESS_STATUS_SERIOUS_ILLNESS_SUCCESS);
            tmpTaskResult.setGivenName("赵先生");
            tmpTaskResult.setProblemDesc("3年前体检时发现肺部小结节影，当时没有不舒服的表现，在当地医院看病，医生建议观察，每半年查一次胸部CT，于是半年后做一次胸部CT，无明显变化，此后未检查，今年10月25日再次做CT检查，医生说结节影较前明显增大。近半年偶尔有咳嗽，有时有痰，有两次有痰中带血，体重减轻8斤，没有刻意减肥，生活状态如常，轻微感觉乏力，没有其他不舒服。需求：想知道是不是肺癌？请推荐这方面的专家，谢谢！");
            this.gStaticSeriousIllTaskList.add(tmpTaskResult);
        }
        return gStaticSeriousIllTaskList;
    }

    /**
     * Works like the serious-illness getter, but its sample entry has applyType 1 and status
     * TO_CONFIRM. If a caller empties the list, the sample comes back on the next call.
     */
    public ArrayList<TaskResult> getgStaticQuickAskTaskList() {
        if(this.gStaticQuickAskTaskList==null){
            new ArrayList<TaskResult>();
        }
        if(this.gStaticQuickAskTaskList.size()<=0){
            TaskResult tmpTaskResult=new TaskResult();
            tmpTaskResult.setAppId(-3l);
            tmpTaskResult.setApplyType(1);
            tmpTaskResult.setApplyDate(1510467836000l);
            tmpTaskResult.setStatus(Constant.BUSINESS_STATUS.BUSINESS_STATUS_TO_CONFIRM);
            tmpTaskResult.setGivenName("赵先生");
            tmpTaskResult.setProblemDesc("医生您好！我想咨询一下肺部结节方面的问题？");
            this.gStaticQuickAskTaskList.add(tmpTaskResult);

        }
        return gStaticQuickAskTaskList;
    }

}
