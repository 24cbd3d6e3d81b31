/*
 * Settings screen that labels its rows from the logged-in member info and sends each row tap to
 * another screen, to login when no user is logged in, or to a logout confirmation. onCreate
 * inflates the layout and binds the views through ButterKnife. onResume re-reads the member info,
 * refreshes the version, phone and password labels through initView, and shows the exit row only
 * while logged in. doClick dispatches on the tapped view id; the exit row opens exitDialog, whose
 * right button calls dealExitLogin to send the logout request and, on success, clear the login
 * state and finish.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.login.LoginRequest;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.activity.BaseActivity;
import com.common.ui.activity.BaseGuideActivity;
import com.common.ui.view.BaseDialog;
import com.common.ui.view.ToastShow;
import com.common.utils.ActivityJump;

/**
 * Description : 设置界面<br>
 * Remark :<br>
 */

public class SettingActivity extends BaseActivity{

     /**
      * Exit row; onResume sets it GONE while no user is logged in and VISIBLE otherwise.
      */
     @BindView(R.id.setting_activity_exit_rl) RelativeLayout mExitRl;
     @BindView(R.id.setting_activity_version_info) TextView mVersionNoTv;
     @BindView(R.id.setting_activity_update_password) TextView mPasswordTv;
     @BindView(R.id.setting_activity_update_phone) TextView mBindPhoneTv;
     @BindView(R.id.header_title) TextView mTitleTv;//标题部分

     /**
      * Created on first use by exitDialog and reused afterwards, so its texts and listener are set
      * again each time it is shown.
      */
     private BaseDialog mDialog;
     /**
      * Member info snapshot, possibly null; when null, initView leaves the phone label unchanged.
      */
     private CustomerInfoBean mMemberInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, because the views are looked up in the layout inflated
        // there.
        ButterKnife.bind(this);
        // Read here and again on each resume. The labels and the logout request use this copy, while the password row
        // re-reads the member info from the application on each click.
        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();

    }



    /**
     * Only sets texts; it runs from onResume, so coming back from another screen relabels the rows
     * from the current application state.
     */
    private void initView() {

        mTitleTv.setText(R.string.setting);

        getPackageInfo();
        if (mMemberInfo!=null) {
            // TextUtils.isEmpty treats null and "" alike, so a missing bound phone offers binding
            // and any other value offers changing it.
            if (TextUtils.isEmpty(mMemberInfo.getBindedPhone())){
                mBindPhoneTv.setText(R.string.bind_cellphone);
            }else {
                mBindPhoneTv.setText(R.string.setting_activity_update_phone);
            }
        }

        // doClick branches on the same flag, so the label always matches the screen the row opens.
        if (ElvoRaApplication.getInstance().isHasPassword()){
            mPasswordTv.setText(R.string.setting_activity_update_password);
        }else {
            mPasswordTv.setText(R.string.find_pwd_title_setting);
        }


    }



    @Override
    protected void onResume() {
        super.onResume();
        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
        initView();

        // Evaluated on every resume, so the row appears or disappears after a login or logout done
        // on another screen.
        if (ElvoRaApplication.getInstance().checkUserLoginStatus()){
            mExitRl.setVisibility(View.VISIBLE);
        }else{
            mExitRl.setVisibility(View.GONE);
        }
    }

    /**
     * One handler for all nine tappable views; every id listed here has a case below, and the
     * binding class forwards each view's click to this method.
     */
    @OnClick({R.id.header_left_iv,R.id.setting_activity_update_phone_rl,R.id.setting_activity_update_password_rl,R.id.setting_activity_clear_cache_rl,
            R.id.setting_activity_about_rl,R.id.setting_activity_news_rl,R.id.setting_activity_user_agreement_rl,R.id.setting_activity_exit_rl,R.id.setting_activity_introduce_rl})
    void doClick(View v) {
        // Filled only by the cases that open ElvoRaCordovaActivity, which receives the page
        // address under the key cordovaUrl.
        Bundle bundle = new Bundle();
        super.onClick(v);
        switch (v.getId()) {
            // Logged in with a password opens the change screen; logged in without one opens reset
            // when a bound phone or cellphone is on record, and otherwise the Cordova completeInfo
            // page for the user id; logged out opens login.
            case R.id.setting_activity_update_password_rl:
                if (ElvoRaApplication.getInstance().checkUserLoginStatus()) {
                    if (ElvoRaApplication.getInstance().isHasPassword()){
                        ActivityJump.jumpActivity(mContext, ModifyPasswordActivity.class);
                    }else {
                        // Reads the member info from the application at tap time rather than from
                        // mMemberInfo; either phone field being non-empty is enough.
                        if (ElvoRaApplication.getInstance().getgMemberInfo()!=null
                                &&(!TextUtils.isEmpty(ElvoRaApplication.getInstance().getgMemberInfo().getBindedPhone())
                                || !TextUtils.isEmpty(ElvoRaApplication.getInstance().
                                getgMemberInfo().getCellphone()))){
                            ActivityJump.jumpActivity(mContext, ResetPasswordActivity.class);
                        }else {
                            bundle.putString("cordovaUrl","file:///android_asset/www/index.html?entry=v1001008#/completeList/completeInfo/"+ElvoRaApplication.getInstance().getgMemberInfo().getUserId());
                            ActivityJump.jumpActivity(mContext, ElvoRaCordovaActivity.class,bundle);
                        }
                    }

                } else {
                    ActivityJump.jumpActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.header_left_iv:
                finish();
                break;
            case R.id.setting_activity_update_phone_rl:
                if (ElvoRaApplication.getInstance().checkUserLoginStatus()) {
                    ActivityJump.jumpActivity(mContext, BindPhoneActivity.class);
                } else {
                    ActivityJump.jumpActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.setting_activity_clear_cache_rl:
                ActivityJump.jumpActivity(mContext, ClearCacheActivity.class);
                break;
            case R.id.setting_activity_news_rl:
                if (ElvoRaApplication.getInstance().checkUserLoginStatus()) {
                    ActivityJump.jumpActivity(mContext, NewsNotifySettingActivity.class);
                }else {
                    ActivityJump.jumpActivity(mContext, LoginActivity.class);
                }
                break;
            case R.id.setting_activity_about_rl:
                ActivityJump.jumpActivity(mContext, AboutActivity.class);
                break;
            case R.id.setting_activity_introduce_rl:
                ActivityJump.jumpActivity(mContext, BaseGuideActivity.class);
                break;
            case R.id.setting_activity_user_agreement_rl:

                bundle.putString("cordovaUrl", "file:///android_asset/www/index.html#/agreement");
                ActivityJump.jumpActivity(SettingActivity.this, ElvoRaCordovaActivity.class,bundle);

                break;
            case R.id.setting_activity_exit_rl:
                // Login is checked again at tap time, so a logout since the last resume leads to a
                // toast instead of the dialog.
                if (ElvoRaApplication.getInstance().checkUserLoginStatus()) {
                    exitDialog();
                }else {
                    ToastShow.showShortCustomToast(SettingActivity.this,R.string.login_out_by_no_login);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 获取app版本号
     */
    private void getPackageInfo() {
        // Formats versionName into the version string resource; if the app's own package is not
        // found, only a stack trace is printed and the label keeps its layout text.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            mVersionNoTv.setText(String.format(getResString( R.string.setting_activity_version_no),pi.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /*********************************************************************
     * 设置页面专用弹出对话框 监听
     **********************************************************************/

    private void exitDialog(){
        if (mDialog== null) {
            mDialog = new BaseDialog(this);
        }
        // Button layout, gravity and texts are applied on every call, not only when the dialog is
        // first created.
        mDialog.setOnlyTwoButton();
        mDialog.setContentTextViewGravity(Gravity.CENTER);
        mDialog.setDefaultText(R.string.common_dialog_title,
                R.string.dialog_exit_content,
                R.string.dialog_exit_text_abandon,
                R.string.dialog_exit_text_exit,
                R.string.common_dialog_btn_text_middle,true);


        // The left button, with the abandon text, only dismisses; the right button, with the exit
        // text, closes the dialog and starts the logout.
        mDialog.setBtnListener(new BaseDialog.OnBtnClickListener() {
            @Override
            public void leftClick(Dialog dialog,View view) {
                dialog.dismiss();
            }

            @Override
            public void rigntClick(Dialog dialog,View view) {
                // Closed before the request is sent, so the dialog is not left open during the
                // network call.
                mDialog.close();

                dealExitLogin();

            }
        });
        mDialog.show();
    }


    /**
     * 处理注销登录
     */
    private void dealExitLogin(){
        // Sends the logout with the user id from mMemberInfo; on error only the server message is
        // toasted and the local login state stays as it was.
        LoginRequest.getInstance().loginOut(mContext, mMemberInfo.getUserId(), new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {

                ToastShow.showShortCustomToast(SettingActivity.this,R.string.login_out_success);
                // Local login data is cleared only after the server accepts the logout, and then
                // the settings screen closes.
                ElvoRaApplication.getInstance().loginOutAndClear(SettingActivity.this);
                finish();
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {

                ToastShow.showShortCustomToast(SettingActivity.this,retMessage);
            }
        });
    }

}
