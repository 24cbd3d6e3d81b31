/*
 * Changes the logged-in user's password. Each field has a toggle that shows or hides its text.
 * modifyPassword is reached from the confirm button or the keyboard's done action on the
 * new-password field. It checks login state, then both passwords, and sends MD5 hex digests of the
 * two through LoginRequest with this activity as the callback. onSuccess marks the application as
 * having a password and closes the screen; onError shows the server's message.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.login.LoginRequest;
import com.dordedor.jyw91.mem.utils.Md5Util;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.CheckAbleImageButton;
import com.common.ui.view.ClearEditTextView;
import com.common.ui.view.ToastShow;
import com.common.utils.ActivityJump;
import com.common.utils.StringUtil;

public class ModifyPasswordActivity extends BaseActivity implements BaseNetworkCallback {
    private ClearEditTextView mOldPasswordCetv, mNewPasswordCetv;
    private CheckAbleImageButton mOldPasswordIb, mNewPasswordIb;
    /**
     * Filled by modifyPassword on every attempt. onSuccess reads mNewPassword afterwards.
     */
    private String mOldPassword, mNewPassword;
    private CustomerInfoBean mMemberInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        initBaseView();
        initView();
        setListener();
        // The member info is read after the listeners are attached, but it is only used once
        // modifyPassword runs from a later user action.
        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
    }

    /**
     * 初始化view
     */
    private void initView() {
        ((TextView) findViewById(R.id.header_title))
                .setText(R.string.modify_password_activity_title);
        mOldPasswordCetv = (ClearEditTextView) findViewById(R.id.modify_password_activity_old_password_cetv);
        mNewPasswordCetv = (ClearEditTextView) findViewById(R.id.modify_password_activity_new_password_cetv);
        mOldPasswordIb = (CheckAbleImageButton) findViewById(R.id.modify_password_activity_old_password_ib);
        mNewPasswordIb = (CheckAbleImageButton) findViewById(R.id.modify_password_activity_new_password_ib);
        mOldPasswordCetv.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mNewPasswordCetv.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        mOldPasswordCetv.requestFocus();
        // This replaces the NEXT action set just above, so the new-password field's keyboard shows
        // DONE, and the listener below turns DONE into a submit.
        mNewPasswordCetv.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mNewPasswordCetv
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        if (EditorInfo.IME_ACTION_DONE == actionId) {
                            modifyPassword();
                        }
                        // Returning false leaves the action unconsumed, so the editor's default
                        // handling still runs after modifyPassword.
                        return false;
                    }
                });

    }

    /**
     * 设置监听
     */
    private void setListener() {
        findViewById(R.id.modify_password_activity_bt).setOnClickListener(this);
        findViewById(R.id.header_left_iv).setOnClickListener(this);
        mOldPasswordIb.setOnClickListener(this);
        mNewPasswordIb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_password_activity_old_password_ib:
                // When the toggle is checked, the old password is shown in plain text; otherwise
                // it is masked again. Either way the cursor is moved back to the end after the
                // input type changes.
                if (mOldPasswordIb.isChecked()) {
                    mOldPasswordCetv.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mOldPasswordCetv.setSelection(mOldPasswordCetv.getText()
                            .length());
                } else {
                    mOldPasswordCetv.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mOldPasswordCetv.setSelection(mOldPasswordCetv.getText()
                            .length());
                }
                break;
            case R.id.modify_password_activity_new_password_ib:
                // Same show and hide toggle as above, applied to the new-password field.
                if (mNewPasswordIb.isChecked()) {
                    mNewPasswordCetv.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mNewPasswordCetv.setSelection(mNewPasswordCetv.getText()
                            .length());
                } else {
                    mNewPasswordCetv.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mNewPasswordCetv.setSelection(mNewPasswordCetv.getText()
                            .length());
                }
                break;
            case R.id.modify_password_activity_bt:
                modifyPassword();
                break;
            case R.id.header_left_iv:
                hideInput(mNewPasswordCetv);
                finish(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                break;
            default:
                break;
        }
        // After the local handling, every click is also passed on to BaseActivity's onClick.
        super.onClick(v);
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard on destroy. The null check guards against the field never having been
        // looked up.
        if (null != mOldPasswordCetv) {
            hideInput(mOldPasswordCetv);
        }
        super.onDestroy();
    }

    /**
     * 修改密码
     */
    private void modifyPassword() {
        mOldPassword = mOldPasswordCetv.getText().toString().trim();
        mNewPassword = mNewPasswordCetv.getText().toString().trim();
        // Checks are ordered and stop at the first failure, starting with login state, which sends
        // the user to LoginActivity. Each password must then be non-empty, 6 to 20 characters
        // after trimming, and pass StringUtil.isPassword. For example, "abc12" has 5 characters
        // and gets the length toast. An illegal-character failure also clears that field.
        if (!ElvoRaApplication.getInstance().checkUserLoginStatus()) {
            ToastShow.showShortCustomToast(this, R.string.health_num_empty);
            ActivityJump.jumpActivity(mContext, LoginActivity.class);
            finish();
        } else if (TextUtils.isEmpty(mOldPassword)) {
            ToastShow.showShortCustomToast(this,
                    R.string.modify_password_activity_old_password_empty);
            mOldPasswordCetv.requestFocus();
        } else if (mOldPassword.length() < 6 || mOldPassword.length() > 20) {
            ToastShow.showShortCustomToast(this,
                    R.string.modify_password_activity_old_password_length_no_enough);
            mOldPasswordCetv.requestFocus();
        } else if (!StringUtil.isPassword(mOldPassword)) {
            ToastShow.showShortCustomToast(this,
                    R.string.modify_password_activity_old_password_length_illegal_character);
            mOldPasswordCetv.setText("");
            mOldPasswordCetv.requestFocus();
        } else if (TextUtils.isEmpty(mNewPassword)) {
            ToastShow.showShortCustomToast(this,
                    R.string.modify_password_activity_new_password_empty);
            mNewPasswordCetv.requestFocus();
        } else if (mNewPassword.length() < 6 || mNewPassword.length() > 20) {
            ToastShow.showShortCustomToast(this,
                    R.string.modify_password_activity_new_password_length_no_enough);
            mNewPasswordCetv.requestFocus();
        } else if (!StringUtil.isPassword(mNewPassword)) {
            ToastShow.showShortCustomToast(this,
                    R.string.modify_password_activity_new_password_length_illegal_character);
            mNewPasswordCetv.setText("");
            mNewPasswordCetv.requestFocus();
        } else {
            // The loading dialog shown here is hidden in both onSuccess and onError. Only MD5 hex
            // digests of the trimmed passwords are sent, never the raw text.
            sendShowLoadingDialog(R.string.dealing, "");
            LoginRequest.getInstance().requestModifyPassword(
                    mContext,
                    mMemberInfo.getUserId(),
                    Md5Util.md5Hex(mOldPassword),
                    Md5Util.md5Hex(mNewPassword), this);
        }

    }

    /**
     * 修改密码请求 成功后回调
     */
    @Override
    public void onSuccess(int functionid, int retcode, String retMessage,
                          Object result) {
        sendHideLoadingDialog();
        ToastShow.showShortCustomToast(this,
                R.string.modify_password_activity_modify_success);
        // mNewPassword still holds the value validated by modifyPassword, so a successful change
        // records that the account now has a password.
        if (!TextUtils.isEmpty(mNewPassword)) {
            ElvoRaApplication.getInstance().setHasPassword(true);
        }
        finish(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

    }

    /**
     * 修改密码请求 失败后回调
     */
    @Override
    public void onError(int functionid, int retcode, String retMessage,
                        Object result) {
        // Shows the server's message directly rather than going through NetworkError, and keeps
        // the screen open.
        ToastShow.showShortCustomToast(this, retMessage);
        sendHideLoadingDialog();
    }

}
