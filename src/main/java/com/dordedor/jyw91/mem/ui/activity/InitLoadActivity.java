/*
 * Runs the app's startup sequence: it registers push only in the main process, handles the storage
 * permission, asks the server for a newer app version, then chains base-data requests and an
 * optional auto-login before moving to AdvertisementActivity. Each data step's onSuccess, in the
 * shared BaseNetworkCallback, starts the next request. The order is province/city/area,
 * best-hospital areas, advertisements, then member info and chat-account info when tokens are
 * cached. Most data-chain failures end in an error tip and a retry dialog that restarts from init,
 * while version-check failures use a separate dialog that retries only that check. The update and
 * version-retry dialogs share one lazily created BaseDialog field, and each caller reconfigures it
 * before showing.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.basedata.BaseAreaBean;
import com.dordedor.jyw91.mem.business.basedata.BaseDataRequest;
import com.dordedor.jyw91.mem.business.home.Banner;
import com.dordedor.jyw91.mem.business.home.HomeRequest;
import com.dordedor.jyw91.mem.business.hospital.BestHospitalArea;
import com.dordedor.jyw91.mem.business.hospital.HospitalRequest;
import com.dordedor.jyw91.mem.business.info.InfoRequest;
import com.dordedor.jyw91.mem.business.info.InfoUnread;
import com.dordedor.jyw91.mem.business.info.InfoUnreadDao;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.login.EasemobInfoBean;
import com.dordedor.jyw91.mem.business.user.UserRequest;
import com.dordedor.jyw91.mem.business.version.VersionInfo;
import com.dordedor.jyw91.mem.business.version.VersionRequest;
import com.dordedor.jyw91.mem.chat.EaseChatHelper;
import com.dordedor.jyw91.mem.chat.business.ChatRequest;
import com.dordedor.jyw91.mem.database.SharedPreferenceUtil;
import com.dordedor.jyw91.mem.service.UpdateService;
import com.common.constant.Constant;
import com.common.log.DebugLog;
import com.common.network.NetWorkCheck;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.activity.BaseLoginActivity;
import com.common.ui.view.BaseDialog;
import com.common.utils.ACache;
import com.common.utils.ActivityJump;
import com.common.utils.GsonParse;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.elvora.bean.UploadChatMessageBean;
import com.hyphenate.easeui.elvora.database.EMChatManager;
import com.hyphenate.easeui.elvora.database.IDBChatManage;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own BaseNetworkCallback for the data chain, so onSuccess and onError receive every
 * request started with this as callback and tell them apart by functionid; the version check and
 * the two uploads use their own anonymous callbacks instead.
 */
public class InitLoadActivity extends BaseLoginActivity implements BaseNetworkCallback {

    /**
     * Created on first use by showVersionTipDialog, startInstall or showRetryDialog(boolean) and
     * then reused; each of them replaces the text and button listener before showing it.
     */
    private BaseDialog mUpdateVersionDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_load);
        //记录第一次安装的版本
        recordFristVersionNo();
        initView();
        // Starts the chain; everything after this happens in network callbacks, dialog buttons or
        // onActivityResult.
        init();
    }

    private void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Also the restart point of the retry dialog in showRetryDialog(), so push registration and
     * analytics setup run again on each retry before the permission and version checks.
     */
    private void init() {
        // Push registration is skipped when this code runs in any process other than the main one,
        // as decided by shouldInit.
        if (shouldInit()) {
            //初始化推送
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
        MobclickAgent.setScenarioType(mContext.getApplicationContext(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.setDebugMode(true);

        startCheckUpdateVersion();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, final PermissionToken token) {
        super.onPermissionRationaleShouldBeShown(permissions, token);
        showRationaleShouldBeShownDialog(R.string.permission_storage_denied, token);
    }

    /**
     * Result of the storage-permission request: with all permissions granted the version check
     * runs; otherwise the denied dialog lets the user go on without the permission (left) or open
     * the app's system settings (right).
     */
    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        super.onPermissionsChecked(report);
        if (report.areAllPermissionsGranted()) {
            checkUpdateVersion();
        } else {
            showDeniedDialog(R.string.permission_storage_denied, new BaseDialog.OnBtnClickListener() {
                @Override
                public void leftClick(Dialog dialog, View view) {
                    super.leftClick(dialog, view);
                    checkUpdateVersion();
                }

                @Override
                public void rigntClick(Dialog dialog, View view) {
                    // Opens the system app-details screen for this package; coming back arrives in
                    // onActivityResult with REQUEST_SETTING_STORAGE, which checks the permission
                    // again.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.putExtra("cmp", "com.android.settings/.applications.InstalledAppDetails");
                    intent.addCategory("android.intent.category.DEFAULT");
                    startActivityForResult(intent, Constant.ACTIVITY.REQUEST_SETTING_STORAGE);
                }
            });
        }
    }

    /**
     * Each case parses its result, stores it, starts the next request with this callback and
     * returns. Any case that breaks out, and any unlisted functionid, falls through to the error
     * tip and retry dialog. For example, a best-hospital result that parses to an empty list
     * breaks, so the user sees the retry dialog and the advertisement request is never sent.
     */
    @Override
    public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
        DebugLog.i("initLoad", "onSuccess" + functionid);
        switch (functionid) {
            // Member info from auto-login becomes the global member, opens that user's database
            // and fetches chat-account info; the two uploads start here because they need the
            // userId just set.
            case Constant.NETWORK.REQUEST_MEMBER_ALL_INFO://自动登录
                if (result != null && !TextUtils.isEmpty(result.toString())) {
                    try {
                        CustomerInfoBean memberInfo = GsonParse.fromJson(result.toString(), CustomerInfoBean.class);
                        if (memberInfo != null) {
                            ElvoRaApplication.getInstance().setgMemberInfo(memberInfo);
                            ElvoRaApplication.getInstance().setupUserDatabase(memberInfo.getUserId() + "");
                            ElvoRaApplication.getInstance().updateHeadPortraitIntoEaseChat(memberInfo.getAvatar());
                            UserRequest.getInstance().requestThirdParty(mContext, memberInfo.getUserId(), this);
                            uploadInfoReadFlag();
                            uploadChatMessageFailList();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A null, empty or unparsable member result logs out and clears the session, then
                // still continues to the next screen rather than showing the retry dialog.
                ElvoRaApplication.getInstance().loginOutAndClear(this);
                gotoMainActivity();
                return;
            // A parsed chat-account bean leads to chat login before leaving; an empty result goes
            // straight on without chat; a result that fails to parse breaks to the retry dialog.
            case Constant.NETWORK.REQUEST_MEMBER_THIRD_PARTY_INFO://获取环信信息
                if (result != null && !TextUtils.isEmpty(result.toString())) {
                    try {
                        EasemobInfoBean easemobInfoBean = GsonParse.fromJson(result.toString(), EasemobInfoBean.class);
                        if (easemobInfoBean != null) {
                            ElvoRaApplication.getInstance().setgEasemobInfoBean(easemobInfoBean);
                            gotoLoginorEM();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    gotoMainActivity();
                    return;
                }
                break;
            // First step of the data chain, started by startInit. Each of the three lists is
            // written only when non-empty, with insert-or-replace in its own transaction, so
            // repeated launches overwrite rows with the same key instead of adding duplicates.
            case Constant.NETWORK.REQUEST_ALL_PROVICE_CITY_AREA://获取所有的省市县
                if (result != null && !TextUtils.isEmpty(result.toString())) {
                    DebugLog.i("initLoad", "onSuccess" + functionid);
                    BaseAreaBean tmpAreaInfo = GsonParse.fromJson(result.toString(),
                            BaseAreaBean.class);
                    if (tmpAreaInfo != null) {
                        if (tmpAreaInfo.getProvince() != null && tmpAreaInfo.getProvince().size() > 0) {
                            ElvoRaApplication.getInstance().
                                    getDaoSession().getProviceDao().insertOrReplaceInTx(tmpAreaInfo.getProvince());
                        }
                        if (tmpAreaInfo.getCity() != null && tmpAreaInfo.getCity().size() > 0) {
                            ElvoRaApplication.getInstance().
                                    getDaoSession().getCityDao().insertOrReplaceInTx(tmpAreaInfo.getCity());
                        }
                        if (tmpAreaInfo.getArea() != null && tmpAreaInfo.getArea().size() > 0) {
                            ElvoRaApplication.getInstance().
                                    getDaoSession().getAreaDao().insertOrReplaceInTx(tmpAreaInfo.getArea());
                        }
                        //获取优质医院热门城市
                        HospitalRequest.getInstance().requestHospitalArea(mContext, this);
                        return;
                    }
                }
                break;
            // The raw JSON, not the parsed list, is cached under best_hospital_area, and only when
            // it parses to at least one area; the advertisement request follows.
            case Constant.NETWORK.REQUEST_BEST_HOSPITAL_AREA: //获取优质医院热门城市
                if (result != null && !TextUtils.isEmpty(result.toString())) {
                    try {
                        ArrayList<BestHospitalArea> tmpAreas = GsonParse.fromJsonArray(result.toString(),
                                BestHospitalArea.class);
                        if (tmpAreas != null && tmpAreas.size() > 0) {
                            ACache aCache = ACache.get(this.getApplicationContext());
                            aCache.put("best_hospital_area", result.toString());
                            HomeRequest.getInstance().requestAdvertisement(mContext, this);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            // The advertisement JSON is saved only when it holds at least one banner, but the
            // chain moves on to login either way; only a parse exception breaks to the retry
            // dialog.
            case Constant.NETWORK.REQUEST_ADVERTISEMENT: //获取广告信息
                if (result != null && !TextUtils.isEmpty(result.toString())) {
                    try {
                        ArrayList<Banner> tmpAdvList = GsonParse.fromJsonArray(result.toString(),
                                Banner.class);
                        if (tmpAdvList != null && tmpAdvList.size() > 0) {
                            SharedPreferenceUtil.getInstance().putString(
                                    "Advertisement", result.toString());
                        }
                        gotoLorginEMOrMain();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // Shows the tip for this response's retcode and message, then offers exit or a full
        // restart via init.
        new NetworkError().showErrorTip(retcode, this, retMessage);
        showRetryDialog();
    }

    /**
     * Any failure on a request that used this callback shows the same error tip and retry dialog
     * as the fall-through in onSuccess, whichever step it was.
     */
    @Override
    public void onError(int functionid, int retcode, String retMessage, Object result) {
        DebugLog.i("initLoad", "onError" + functionid);
        new NetworkError().showErrorTip(retcode, this, retMessage);
        showRetryDialog();
        DebugLog.d("test", "");
    }

    /**
     * Uploads the ids of all locally stored InfoUnread rows as read flags for the current member,
     * and deletes those rows only after the server answers with retcode 0. On error nothing is
     * deleted, so the next successful auto-login sends them again.
     */
    private void uploadInfoReadFlag() {
        if (ElvoRaApplication.getInstance().getgMemberInfo() != null
                && ElvoRaApplication.getInstance().getgMemberInfo().getUserId() != null) {
            final InfoUnreadDao mInfoUnreadDao = ElvoRaApplication.getInstance().
                    getDaoSession().getInfoUnreadDao();
            if (mInfoUnreadDao != null) {
                ArrayList<Long> infoIds = new ArrayList<>();
                final ArrayList<Long> deleteinfoIds = new ArrayList<>();

                try {
                    // A load failure, including a failed cast of the returned list, abandons the
                    // upload without touching the table.
                    ArrayList<InfoUnread> infoUnreads = (ArrayList<InfoUnread>) mInfoUnreadDao.loadAll();
                    for (InfoUnread tmpInfoUnread : infoUnreads) {
                        infoIds.add(tmpInfoUnread.getInfoId());
                    }
                    // The ids go into a final list because the callback below needs exactly these
                    // ids to know which rows to delete.
                    deleteinfoIds.addAll(infoIds);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                if (deleteinfoIds.size() > 0) {
                    InfoRequest.getInstance().uploadInfoReadFlag(mContext, ElvoRaApplication.getInstance().getgMemberInfo().getUserId(),
                            deleteinfoIds, new BaseNetworkCallback() {
                                @Override
                                public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                                    // Only the ids sent in this upload are deleted, so rows stored
                                    // after the load stay for the next run.
                                    if (retcode == 0 && mInfoUnreadDao != null) {
                                        for (Long tmpInfoId : deleteinfoIds) {
                                            mInfoUnreadDao.delete(new InfoUnread(tmpInfoId, 1));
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

    /**
     * Follows the same pattern for the messages that queryAll reads from the upload-fail store:
     * the whole list is sent in one request, and that same list is deleted locally only on retcode
     * 0.
     */
    private void uploadChatMessageFailList() {
        if (ElvoRaApplication.getInstance().getgMemberInfo() != null
                && ElvoRaApplication.getInstance().getgMemberInfo().getUserId() != null) {

            final IDBChatManage.IChatMessageUploadFail dbUploadFailUtils =
                    EMChatManager.queryInterface(IDBChatManage.IChatMessageUploadFail.class,
                            IDBChatManage.IChatMessageUploadFail.ID, mContext.getApplicationContext());
            if (dbUploadFailUtils != null) {
                final ArrayList<UploadChatMessageBean> deleteMessages = new ArrayList<>();

                try {
                    dbUploadFailUtils.queryAll(deleteMessages);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                if (deleteMessages.size() > 0) {
                    ChatRequest.getInstance().uploadChatMessageList(mContext.getApplicationContext(),
                            deleteMessages, new BaseNetworkCallback() {
                                @Override
                                public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                                    if (retcode == 0 && dbUploadFailUtils != null) {
                                        dbUploadFailUtils.delete(deleteMessages);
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

    /**
     * Retry dialog for the data chain: left finishes the activity, right restarts from init, which
     * repeats push setup, the permission check and the version check before the data requests. A
     * new BaseDialog is built on each call instead of reusing the shared field.
     */
    private void showRetryDialog() {
        DebugLog.i("initLoad", "showRetryDialog");
        BaseDialog retryDialog = new BaseDialog(mContext);
        retryDialog.setDefaultText(R.string.common_dialog_title, R.string.init_load_retry_content,
                R.string.init_load_exit, R.string.init_load_retry, R.string.ok, true);
        retryDialog.setOnlyTwoButton();
        retryDialog.setBtnListener(new BaseDialog.OnBtnClickListener() {
            @Override
            public void leftClick(Dialog dialog, View view) {
                super.leftClick(dialog, view);
                dialog.dismiss();
                finish();
            }

            @Override
            public void rigntClick(Dialog dialog, View view) {
                super.rigntClick(dialog, view);
                dialog.dismiss();
                init();
            }
        });
        retryDialog.show();
    }

    /**
     * Returns true only when the running-process list holds an entry with this pid whose name
     * equals the package name, which is the app's default process name; any other process, or no
     * matching entry, gives false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logs in to chat with the stored account; on success it loads groups and conversations and
     * starts fetching the current user's profile. A chat login failure does not stop startup,
     * since both paths end in gotoMainActivity.
     */
    private void gotoLoginorEM() {
        ElvoRaApplication.getInstance().loginEm(new EMCallBack() {
            @Override
            public void onSuccess() {
                DebugLog.i("easeUI", "环信登录成功！");
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                EaseChatHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

                gotoMainActivity();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                DebugLog.i("easeUI", "环信登录失败！");
                gotoMainActivity();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * Decides whether to auto-login from tokens cached in ACache. With both tokens and a cached
     * userId it requests member info and continues in onSuccess; in every other case it goes
     * straight to the next screen.
     */
    private void gotoLorginEMOrMain() {
        ACache aCache = ACache.get(ElvoRaApplication.getInstance().getApplicationContext());
        if (aCache != null) {
            String accessToken = aCache.getAsString("ElvoRaAccessToken");
            String refreshToken = aCache.getAsString("ElvoRaRefreshToken");
            Long userId = (Long) aCache.getAsObject("userId");
            // Only a refresh token is present, so it is copied into the access-token slot and the
            // method runs again to take the both-tokens path; for example, refresh "r", empty
            // access and userId 7 lead to a member-info request for 7.
            if (!TextUtils.isEmpty(refreshToken) && TextUtils.isEmpty(accessToken) && userId != null) {
                aCache.put("ElvoRaAccessToken", refreshToken);
                //会员数据重新登录
                gotoLorginEMOrMain();
                return;
            }
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken) && userId != null) {
                try {
                    UserRequest.getInstance().requestMemnerInfo(mContext, userId, this);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        gotoMainActivity();
    }

    /**
     * Every path that leaves startup normally ends here: this activity finishes so Back does not
     * return to it, and the zero transition removes the switch animation.
     */
    private void gotoMainActivity() {
        ActivityJump.jumpActivity(this, AdvertisementActivity.class);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Runs before any data is loaded. Without a network it shows the no-network dialog; if this
     * app's own versionCode cannot be read it shows the data-chain retry dialog; otherwise it
     * sends the versionCode to the server.
     */
    private void checkUpdateVersion() {
        final boolean isConnected = NetWorkCheck.isNetworkConnected(mContext);
        if (!isConnected) {
            showRetryDialog(isConnected);
        } else {
            // Stays -1 only when the package lookup throws, because a successful lookup overwrites
            // it.
            int currentVersionNum = -1;
            try {
                PackageManager pm = getPackageManager();
                PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
                currentVersionNum = pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (-1 == currentVersionNum) {
                showRetryDialog();
            } else {
                VersionRequest.getInstance().requesthNewAppVersion(mContext, currentVersionNum, new BaseNetworkCallback() {
                    @Override
                    public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                        // A parsed VersionInfo means an update is offered: the install dialog
                        // appears if UpdateService reports a local APK path for it, otherwise the
                        // download prompt. A null result, or one that parses to null, means no
                        // update, so the data chain starts.
                        if (Constant.NETWORK.REQUEST_NEW_APP_VERSION_INFO == functionid) {
                            if (result != null) {
                                VersionInfo versionInfo = GsonParse.fromJson(result.toString(), VersionInfo.class);
                                if (versionInfo != null) {
                                    String apkPath = UpdateService.getLocalAPKFilePath(versionInfo);
                                    if (!TextUtils.isEmpty(apkPath)) {
                                        startInstall(apkPath, versionInfo);
                                    } else {
                                        showVersionTipDialog(versionInfo);
                                    }
                                    return;
                                }
                            }
                            startInit();
                        } else {
                            // A reply for any other functionid counts as a failed check.
                            showRetryDialog(true);
                        }
                    }

                    @Override
                    public void onError(int functionid, int retcode, String retMessage, Object result) {
                        showRetryDialog(true);
                    }
                });
            }
        }
    }

    /**
     * Runs the version check at once when no storage-permission handling is needed; otherwise
     * nothing runs here and the check is left to the permission callbacks.
     */
    private void startCheckUpdateVersion() {

        if (!checkPermissionsNeedDeal(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            checkUpdateVersion();
        }
    }

    /**
     * Prompts to download an update. For a mandatory upgrade (getMandatoryUpgrade equal to 1),
     * left finishes the activity and right opens UpdateActivity and finishes. For an optional one,
     * left starts UpdateService with the version info on Wi-Fi only and then continues with
     * startInit; right opens UpdateActivity for a result.
     */
    private void showVersionTipDialog(final VersionInfo appVersion) {
        if (appVersion == null) {
            showRetryDialog(true);
        } else {
            if (mUpdateVersionDialog == null) {
                mUpdateVersionDialog = new BaseDialog(mContext);
            }
            mUpdateVersionDialog.setOnlyTwoButton();
            // The version number serves as the title and as the first body line; Html.fromHtml
            // turns the <br> separators into line breaks and toString keeps only the plain text.
            String titleStr = appVersion.getVerNumber() + "";
            String text = appVersion.getUpgradeDesc();

            mUpdateVersionDialog.setTitleIv(getResources()
                    .getDrawable(R.mipmap.update_dialog_title_bg));
            // A null mandatory flag is treated as optional.
            if (appVersion.getMandatoryUpgrade() != null
                    && 1 == appVersion.getMandatoryUpgrade()) {
                mUpdateVersionDialog.setDefaultText(titleStr,
                        Html.fromHtml(titleStr + "<br>"
                                + "更新说明：" + "<br>"
                                + text.toString()).toString(), R.string.dialog_exit_text_abandon,
                        R.string.dialog_text_update, R.string.common_dialog_btn_text_middle, true);
            } else {
                mUpdateVersionDialog.setDefaultText(titleStr,
                        Html.fromHtml(titleStr + "<br>"
                                + "更新说明：" + "<br>"
                                + text.toString()).toString(), R.string.dialog_text_update_later,
                        R.string.dialog_text_update, R.string.common_dialog_btn_text_middle, true);
            }
            mUpdateVersionDialog.setBtnListener(new BaseDialog.OnBtnClickListener() {
                @Override
                public void leftClick(Dialog dialog, View view) {
                    if (appVersion != null) {
                        dialog.dismiss();
                        if (appVersion.getMandatoryUpgrade() != null
                                && 1 == appVersion.getMandatoryUpgrade()) {
                            finish();
                        } else {
                            // Off Wi-Fi no service is started and startup simply continues.
                            if (NetWorkCheck.isWifi(mContext)) {
                                Intent service = new Intent(InitLoadActivity.this, UpdateService.class);
                                service.putExtra("appversion", appVersion);
                                startService(service);
                            }
                            startInit();
                        }
                    }
                }

                @Override
                public void rigntClick(Dialog dialog, View view) {
                    if (appVersion != null) {
                        dialog.dismiss();

                        Bundle bd = new Bundle();
                        bd.putSerializable("appversion", appVersion);
                        if (appVersion.getMandatoryUpgrade() != null
                                && 1 == appVersion.getMandatoryUpgrade()) {
                            ActivityJump.jumpActivity(InitLoadActivity.this,
                                    UpdateActivity.class, bd);
                            finish();
                        } else {
                            ActivityJump.jumpforResultActivity(InitLoadActivity.this,
                                    UpdateActivity.class, bd, 0);
                        }
                    }
                }
            });
            mUpdateVersionDialog.show();
        }
    }

    /**
     * Version-check retry dialog on the shared update dialog: false shows the check-network text,
     * true the update-error text. Right reruns only checkUpdateVersion, not init; left finishes
     * the activity.
     */
    private void showRetryDialog(boolean isConnected) {
        if (mUpdateVersionDialog == null) {
            mUpdateVersionDialog = new BaseDialog(mContext);
        }
        mUpdateVersionDialog.setTitleRes(R.mipmap.update_dialog_title_bg);
        mUpdateVersionDialog.setOnlyTwoButton();
        mUpdateVersionDialog.setContentTextViewGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        if (!isConnected) {
            mUpdateVersionDialog.setDefaultText(R.string.common_dialog_title,
                    R.string.dialog_check_network_connect, R.string.dialog_text_exit,
                    R.string.dialog_text_retry, R.string.common_dialog_btn_text_middle, true);
        } else {
            mUpdateVersionDialog.setDefaultText(R.string.common_dialog_title,
                    R.string.dialog_text_update_error, R.string.dialog_text_exit,
                    R.string.dialog_text_retry, R.string.common_dialog_btn_text_middle, true);
        }
        mUpdateVersionDialog.setBtnListener(new BaseDialog.OnBtnClickListener() {
            @Override
            public void leftClick(Dialog dialog, View view) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void rigntClick(Dialog dialog, View view) {
                dialog.dismiss();
                checkUpdateVersion();
            }
        });
        mUpdateVersionDialog.show();
    }

    /**
     * The two switches are independent: a result code of 101 from any launched activity starts the
     * data chain, and returning from the settings screen opened by the denied-permission dialog
     * repeats the permission check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case 101:
                startInit();
                break;
        }
        switch (requestCode) {
            case Constant.ACTIVITY.REQUEST_SETTING_STORAGE:
                startCheckUpdateVersion();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores versionCode and versionName only while no versionNo is saved (read default -1), so
     * the values kept come from the first run and later upgrades never overwrite them. A failed
     * package lookup stores nothing, and the next launch tries again.
     */
    private void recordFristVersionNo() {
        int versionNo = SharedPreferenceUtil.getInstance().getInt("versionNo", -1);
        if (-1 == versionNo) {
            try {
                PackageManager pm = getPackageManager();
                PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
                SharedPreferenceUtil.getInstance().putInt("versionNo", pi.versionCode);
                SharedPreferenceUtil.getInstance().putString("versionInfo", pi.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the same layout as showVersionTipDialog for an update whose APK is already on the
     * device, with install as the right button. Right passes the path to UpdateService without
     * dismissing the dialog; left finishes the activity for a mandatory upgrade and otherwise
     * starts the data chain.
     */
    private void startInstall(final String apkPath, final VersionInfo appVersion) {
        if (appVersion == null) {
            showRetryDialog(true);
        } else {
            if (mUpdateVersionDialog == null) {
                mUpdateVersionDialog = new BaseDialog(mContext);
            }
            mUpdateVersionDialog.setOnlyTwoButton();
            String titleStr = appVersion.getVerNumber() + "";
            String text = appVersion.getUpgradeDesc();
            if (appVersion.getMandatoryUpgrade() != null
                    && 1 == appVersion.getMandatoryUpgrade()) {
                mUpdateVersionDialog.setDefaultText(titleStr,
                        Html.fromHtml(titleStr + "<br>"
                                + "更新说明：" + "<br>"
                                + text.toString()).toString(), R.string.dialog_exit_text_abandon,
                        R.string.dialog_text_install, R.string.common_dialog_btn_text_middle, true);
            } else {
                mUpdateVersionDialog.setDefaultText(titleStr,
                        Html.fromHtml(titleStr + "<br>"
                                + "更新说明：" + "<br>"
                                + text.toString()).toString(), R.string.dialog_text_update_later,
                        R.string.dialog_text_install, R.string.common_dialog_btn_text_middle, true);
            }
            mUpdateVersionDialog.setBtnListener(new BaseDialog.OnBtnClickListener() {
                @Override
                public void leftClick(Dialog dialog, View view) {
                    if (appVersion != null) {
                        dialog.dismiss();
                        if (appVersion.getMandatoryUpgrade() != null
                                && 1 == appVersion.getMandatoryUpgrade()) {
                            finish();
                        } else {
                            startInit();
                        }
                    }
                }

                @Override
                public void rigntClick(Dialog dialog, View view) {
                    startServiceInstall(apkPath);
                }
            });
            mUpdateVersionDialog.show();
        }
    }

    /**
     * Hands the APK path to UpdateService as the apkPath extra; an empty path starts nothing.
     */
    private void startServiceInstall(String apkPath) {
        if (!TextUtils.isEmpty(apkPath)) {
            Intent service = new Intent(this, UpdateService.class);
            service.putExtra("apkPath", apkPath);
            startService(service);
        }
    }

    /**
     * Entry to the data chain; the later steps are started from onSuccess in order:
     * province/city/area, best-hospital areas, advertisements, then login.
     */
    private void startInit() {
        //获取省市县区通用信息
        BaseDataRequest.getInstance().requestAllProviceCityArea(mContext, this);
    }
}
