/*
 * Lets a user ask for an SMS verification code for a phone number and then set a new password with
 * that code. onCreate inflates the layout and, when the application holds a signed-in member,
 * fills in and locks the phone field; clicks and focus changes on the widgets are all routed back
 * into this activity. The code button is disabled while a code request runs and, after a
 * successful request, stays disabled through a 60-second countdown that rewrites its label each
 * second; the countdown ending, a failed code request or a failed reset turns it back on.
 * Confirming checks the inputs locally before calling resetPassword and finishes the activity on
 * success. The first time each text field gains focus it gets one text watcher, which swaps that
 * field's leading icon and shows or hides its clear icon.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.login.LoginRequest;
import com.dordedor.jyw91.mem.business.third.ThirdRequest;
import com.common.ui.view.ClearEditTextView;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.ToastShow;
import com.common.utils.StringUtil;

import java.util.HashSet;
import java.util.Set;

public class ResetPasswordActivity extends BaseActivity implements View.OnFocusChangeListener {
    private static final String TAG = "ResetPasswordActivity";
    private ClearEditTextView mEtPhone, mEtMsg, mEtNewPassword;
    private Button mBtFindCode, mBtFindConfirm;
    private ImageView mBackArrow;
    private ImageView mEyeIcon, mPhoneIcon, mMsgCodeIcon, mPwdIcon;
    /**
     * True while the new password is shown as plain text; showAndHidePwd flips it together with
     * the eye image and the transformation method.
     */
    private boolean isShow = false;
    /**
     * These three flags record whether a field's icon already shows its focus image, so
     * afterTextChanged swaps the image only when the text goes from empty to non-empty or back to
     * empty.
     */
    private boolean isPhoneIconChanged = false;
    private boolean isMsgCodeIconChanged = false;
    private boolean isPwdIconChanged = false;
    /**
     * Countdown started by the latest successful code request; null until then, and cancelled when
     * a reset fails or the activity is destroyed.
     */
    private CountDownTimer mTimer;
    /**
     * Signed-in member from the application; when it is null the screen stays in its default
     * "forget password" form with an editable phone field.
     */
    private CustomerInfoBean mMemberInfo;
    /**
     * Text fields that already have a watcher; HashSet.add returns false for a field seen before,
     * which stops a second watcher being attached.
     */
    private final Set<View> mWatchedViews = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_find_pwd);
        initView();
        initListener();
    }

    private void initView() {
        mBackArrow = (ImageView) findViewById(R.id.header_left_iv);
        TextView title = (TextView) findViewById(R.id.header_title);
        mEtPhone = (ClearEditTextView) findViewById(R.id.phone);
        mPhoneIcon = (ImageView) findViewById(R.id.phone_icon);
        mEtMsg = (ClearEditTextView) findViewById(R.id.msg_code);
        mMsgCodeIcon = (ImageView) findViewById(R.id.msg_icon);
        mBtFindCode = (Button) findViewById(R.id.get_msg_code);
        mEtNewPassword = (ClearEditTextView) findViewById(R.id.password);
        mPwdIcon = (ImageView) findViewById(R.id.password_lock);
        mBtFindConfirm = (Button) findViewById(R.id.bt_find_confirm);
        mEyeIcon = (ImageView) findViewById(R.id.eye);
        // Default title; it is replaced below only when a member is present.
        title.setText(getResources().getString(R.string.title_forget));
        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
        if (mMemberInfo != null) {
            title.setText(getResources().getString(R.string.find_pwd_title_setting));
            String cellphone = "";
            // The bound phone wins over the cellphone; when both are empty the field is left blank
            // and stays editable.
            if (!TextUtils.isEmpty(mMemberInfo.getBindedPhone())) {
                cellphone = mMemberInfo.getBindedPhone();
            } else if (!TextUtils.isEmpty(mMemberInfo.getCellphone())) {
                cellphone = mMemberInfo.getCellphone();
            }
            if (!TextUtils.isEmpty(cellphone) ) {
                mEtPhone.setText(cellphone);
                // The phone is locked to the member's number, and its icon is set here directly
                // because no watcher exists yet to do it.
                mEtPhone.setEnabled(false);
                mPhoneIcon.setImageResource(R.mipmap.phone_focus);
            }
        }
    }

    private void initListener() {
        mBackArrow.setOnClickListener(this);
        mBtFindCode.setOnClickListener(this);
        mBtFindConfirm.setOnClickListener(this);
        mEyeIcon.setOnClickListener(this);
        // Only the three text fields report focus; their icons are handled by onFocusChange and
        // changeEditTextIcon.
        mEtPhone.setOnFocusChangeListener(this);
        mEtMsg.setOnFocusChangeListener(this);
        mEtNewPassword.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_msg_code:
                getMessageCode();
                break;
            case R.id.bt_find_confirm:
                modifiedPassword();
                break;
            case R.id.eye:
                showAndHidePwd();
                break;
            case R.id.header_left_iv:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void showAndHidePwd(){
        if (!isShow) {
            mEyeIcon.setImageResource(R.mipmap.login_pwd_eye_show);
            isShow = true;
            // show password
            mEtNewPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEyeIcon.setImageResource(R.mipmap.login_password_eye);
            isShow = false;
            mEtNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        // Keeps the caret at the end of the text after the transformation method is swapped.
        mEtNewPassword.setSelection(mEtNewPassword.getText().length());
    }

    private void modifiedPassword() {
        String phone = mEtPhone.getText().toString();
        String code = mEtMsg.getText().toString();
        String newPwd = mEtNewPassword.getText().toString();
        // Any empty field stops here with one general prompt before the specific checks below run.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) ||
                TextUtils.isEmpty(newPwd) ) {
            ToastShow.showShortCustomToast(this, R.string.login_info);
            return;
        }
        /**
         * 判断新密码是否为空
         */
        if (TextUtils.isEmpty(newPwd)) {
            ToastShow.showShortCustomToast(this, R.string.modify_password_activity_new_password_empty);
            mEtNewPassword.requestFocus();
            return;
        }
        /**
         * 判断新密码长度，需要不少于6位且不超过20位
         */
        if (newPwd.length() < 6 || newPwd.length() > 20) {
            ToastShow.showShortCustomToast(this, R.string.modify_password_activity_new_password_length_no_enough);
            mEtNewPassword.requestFocus();
            return;
        }
        /**
         * 判断新密码是否符合格式
         */
        if (!StringUtil.isPassword(newPwd)) {
            ToastShow.showShortCustomToast(this, R.string.modify_password_activity_new_password_length_illegal_character);
            mEtNewPassword.setText("");
            mEtNewPassword.requestFocus();
            return;
        }
        LoginRequest.getInstance().resetPassword(mContext, phone, code, newPwd, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid,int retcode, String retMessage, Object result) {
                ToastShow.showShortCustomToast(ResetPasswordActivity.this, R.string.register_text_success);
                // Records in the application that the account now has a password.
                ElvoRaApplication.getInstance().setHasPassword(true);
                hideInput(mBtFindCode);
                finish();
            }

            @Override
            public void onError(int functionid,int retcode, String retMessage, Object result) {
                ToastShow.showShortCustomToast(ResetPasswordActivity.this, R.string.find_pwd_failed);
                // After a failed reset the countdown is stopped and the code button is reset to
                // its refresh label, so a new code can be requested at once.
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mBtFindCode.setEnabled(true);
                mBtFindCode.setText(R.string.msg_code_refresh);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onTick and onFinish from touching the button after the activity is
        // gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * get message code and set timer
     */
    private void getMessageCode() {
        String phone = mEtPhone.getText().toString();
        // Checks run in order: an empty phone gives phone_empty, and only a non-empty value goes
        // on to the 11-digit format check.
        if (TextUtils.isEmpty(phone)) {
            ToastShow.showShortCustomToast(this, R.string.phone_empty);
            return;
        }
        if (!StringUtil.is11Number(phone)) {
            ToastShow.showShortCustomToast(this, R.string.phone_format_error);
            return;
        }
        // Disabled before the request so repeated taps cannot send it twice; here only onError
        // enables it again, and on success it stays off until the countdown ends.
        mBtFindCode.setEnabled(false);
        ThirdRequest.getInstance().requestMsgCode(mContext, phone, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid,int retcode, String retMessage, Object result) {
                ToastShow.showShortCustomToast(ResetPasswordActivity.this, R.string.msg_code_success);
                setTimerCount();

            }

            @Override
            public void onError(int functionid,int retcode, String retMessage, Object result) {
                ToastShow.showShortCustomToast(ResetPasswordActivity.this,  R.string.msg_code_failed);
                mBtFindCode.setEnabled(true);

            }
        });
    }

    private void setTimerCount() {
        // 60,000 ms in total with a tick every 1,000 ms; start() is called on the new timer, and
        // the returned timer is kept in mTimer.
        mTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String temp = getResources().getString(R.string.msg_code_time);
                // Integer division turns milliseconds into whole seconds, for example 59,400
                // becomes 59, which fills the placeholder in the msg_code_time string.
                String timeTip = String.format(temp, millisUntilFinished / 1000);
                mBtFindCode.setText(timeTip);

            }

            @Override
            public void onFinish() {
                mBtFindCode.setEnabled(true);
                mBtFindCode.setText(R.string.msg_code_refresh);
            }
        }.start();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus brings the watcher and clear icon up to date with the field's text; losing
        // focus hides the clear icon even when the field holds text.
        switch (v.getId()) {
            case R.id.msg_code:
                if (hasFocus) {
                    changeEditTextIcon(mEtMsg);
                } else {
                    mEtMsg.setClearIconVisible(false);
                }
                break;
            case R.id.phone:
                if (hasFocus) {
                    changeEditTextIcon(mEtPhone);
                } else {
                    mEtPhone.setClearIconVisible(false);
                }
                break;
            case R.id.password:
                if (hasFocus) {
                    changeEditTextIcon(mEtNewPassword);
                } else {
                    mEtNewPassword.setClearIconVisible(false);
                }
                break;
            default:
                break;
        }

    }

    private void changeEditTextIcon(final ClearEditTextView text) {
        // A watcher is added on the first focus gain only.
        if (!mWatchedViews.add(text)) {
            text.setClearIconVisible(text.getText().length() > 0);
            return;
        }
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field's id picks which leading icon and which flag to update.
                switch (text.getId()) {
                    case R.id.msg_code:
                            // Typing "1" then "12" sets the focus image once, on "1"; deleting
                            // back to "" restores the normal image and clears the flag so the next
                            // character sets it again.
                            if (s.length() > 0 && !isMsgCodeIconChanged) {
                                isMsgCodeIconChanged = true;
                                mMsgCodeIcon.setImageResource(R.mipmap.msg_code_focus);
                            } else if (s.length() == 0) {
                                mMsgCodeIcon.setImageResource(R.mipmap.msg_code_normal);
                                isMsgCodeIconChanged = false;
                            }
                        break;
                    case R.id.phone:
                            if (s.length() > 0 && !isPhoneIconChanged) {
                                isPhoneIconChanged = true;
                                mPhoneIcon.setImageResource(R.mipmap.phone_focus);
                            } else if (s.length() == 0) {
                                mPhoneIcon.setImageResource(R.mipmap.phone_normal);
                                isPhoneIconChanged = false;
                            }
                        break;
                    case R.id.password:
                            if (s.length() > 0 && !isPwdIconChanged) {
                                isPwdIconChanged = true;
                                mPwdIcon.setImageResource(R.mipmap.pwd_lock_focus);
                            } else if (s.length() == 0) {
                                mPwdIcon.setImageResource(R.mipmap.pwd_lock_normal);
                                isPwdIconChanged = false;
                            }
                        break;
                    default:
                        break;
                }
                // The clear icon follows the text on every change, whichever field it is.
                text.setClearIconVisible(s.length() > 0 ? true : false);
            }
        });
        // The watcher only reacts to later edits, so the clear icon is set once here for the text
        // already in the field.
        text.setClearIconVisible(text.getText().length() > 0 ? true : false);
    }

}
