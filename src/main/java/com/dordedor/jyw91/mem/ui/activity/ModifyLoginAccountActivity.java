/*
 * Changes the user's login account after SMS verification of the cellphone stored in the member
 * info. onCreate leaves early if the member info or its user id is missing, or if the
 * "activityType" extra equals REQUEST_SELECT_DEFAULT. Otherwise ButterKnife binds the fields,
 * which are then filled from the member info. Asking for a code disables the button, and a
 * successful request starts a 60-second countdown that enables it again. Submitting validates the
 * phone, code and account, then calls modifyLoginAccount with this activity as the callback, and
 * onSuccess writes the new account onto the member info object and finishes.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.third.ThirdRequest;
import com.dordedor.jyw91.mem.business.user.UserRequest;
import com.common.ui.view.ClearEditTextView;
import com.common.constant.Constant;
import com.common.log.DebugLog;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.ToastShow;
import com.common.utils.StringUtil;

/**
 * 修改登录账号
 */

public class ModifyLoginAccountActivity extends BaseActivity implements BaseNetworkCallback{

    private static final String TAG = "ModifyLoginAccountActivity";
    /**登录账号*/
    @BindView(R.id.et_account)
    ClearEditTextView mAccountEt;

    /**获取验证码按钮*/
    @BindView(R.id.get_msg_code)
    Button mCodeBt;

    /**验证码输入框*/
    @BindView(R.id.msg_code)
    ClearEditTextView mCodeEt;

    /**用户手机号*/
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;

    /**页面类型*/
    private int mActivityType ;

    private CustomerInfoBean mMemberInfo;

    /**
     * The timer is kept in a field so that onDestroy can cancel it and stop ticks from updating
     * the button after the screen is gone.
     */
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_account);
        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
        // 如果未拿到数据退出
        if (mMemberInfo == null || mMemberInfo.getUserId() == null) {
            ToastShow.showShortCustomToast(this, R.string.unknow_error);
            finish();
        } else {
            initBaseView();
            // Binding has to come after setContentView and before initView, which reads the bound
            // fields. It also wires the @OnClick handler.
            ButterKnife.bind(this);
            // The value is 0 when the extra is absent.
            mActivityType = getIntent().getIntExtra("activityType", 0);
            if (Constant.ACTIVITY.REQUEST_SELECT_DEFAULT == mActivityType) {
                ToastShow.showShortCustomToast(this, R.string.unknow_error);
                finish();
            } else {
                initView();
            }
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.header_title)).setText(R.string.modify_account_activity_title);
        mAccountEt.setText(mMemberInfo.getLoginAccount());
        // The phone is formatted with the international code and disabled, so it is shown for
        // reference only.
        mPhoneTv.setText(String.format(getResString(R.string.phone_num_format), Constant.PHONE.CHINA_PHONE_INTLCODE, StringUtil.formatPhone(mMemberInfo.getCellphone())));
        mPhoneTv.setEnabled(false);
    }

    @Override
    @OnClick({R.id.get_msg_code, R.id.modify_account_bt, R.id.header_left_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_msg_code:
                getMessageCode();
                break;

            case R.id.modify_account_bt:
                // Checks run in order: stored phone present, code present, code at least 4
                // characters, account passes StringUtil.isAccountFormat, account not empty. The
                // first one that fails shows a toast and stops, so a code of "123" stops at the
                // length check.
                if (TextUtils.isEmpty(mMemberInfo.getCellphone())) {
                    mPhoneTv.requestFocus();
                    ToastShow.showShortCustomToast(this, R.string.phone_empty);
                } else if (TextUtils.isEmpty(mCodeEt.getText().toString())) {
                    mCodeEt.requestFocus();
                    ToastShow.showShortCustomToast(this, R.string.msg_code_empty);
                } else if (mCodeEt.getText().length() < 4) {
                    mCodeEt.requestFocus();
                    ToastShow.showShortCustomToast(this, R.string.msg_code_format_error);
                } else if (!StringUtil.isAccountFormat(mAccountEt.getText().toString())) {
                    ToastShow.showShortCustomToast(this, R.string.account_length_error);
                    mAccountEt.requestFocus();

                } else if(mAccountEt.getText().toString().length() <= 0) {
                    ToastShow.showShortCustomToast(this, R.string.input_account);
                    mAccountEt.requestFocus();

                } else {
                        // This activity is the callback, so the response arrives in onSuccess or
                        // onError below.
                        UserRequest.getInstance().modifyLoginAccount(mContext, mMemberInfo.getUserId(), mAccountEt.getText().toString(), "86", mMemberInfo.getCellphone(), mCodeEt.getText().toString(), this);
                }
                break;

            case R.id.header_left_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before finishing, and the header back button reaches the same
        // path.
        hideInput(mPhoneTv);
        finish(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }


    /**
     * 获取验证码
     */
    private void getMessageCode() {
        final String phone = mMemberInfo.getCellphone();
        // A missing phone or one that fails StringUtil.is11Number stops the request before the
        // button is disabled.
        if (TextUtils.isEmpty(phone)) {
            ToastShow.showShortCustomToast(this, R.string.phone_empty);
        } else if (!StringUtil.is11Number(phone)) {
            ToastShow.showShortCustomToast(this, R.string.phone_format_error);
        } else {
            // Disabling the button before the request blocks repeat taps. It is enabled again in
            // onError or when the countdown ends.
            mCodeBt.setEnabled(false);
            ThirdRequest.getInstance().requestMsgCode(mContext, phone, new BaseNetworkCallback() {
                @Override
                public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                    ToastShow.showShortCustomToast(ModifyLoginAccountActivity.this, R.string.msg_code_success);
                    setTimerCount();
                }

                @Override
                public void onError(int functionid, int retcode, String retMessage, Object result) {
                    DebugLog.e(TAG, "requestMsgCode retcode:" + retcode + "  retMessage:" + retMessage);
                    ToastShow.showShortCustomToast(ModifyLoginAccountActivity.this, R.string.msg_code_failed);
                    mCodeBt.setEnabled(true);
                    mCodeBt.setText(R.string.msg_code_refresh);
                }
            });
        }
    }

    private void setTimerCount() {
        // The countdown runs 60000 ms and ticks every 1000 ms, showing whole seconds left; with
        // 45300 ms remaining it shows 45.
        mTimer = new CountDownTimer(60000L, 1000L) {

            @Override
            public void onTick(long millisUntilFinished) {
                final String temp = getResources().getString(R.string.msg_code_time);
                String timeTip = String.format(temp, millisUntilFinished / 1000L);
                mCodeBt.setText(timeTip);
            }

            @Override
            public void onFinish() {
                mCodeBt.setEnabled(true);
                mCodeBt.setText(R.string.msg_code_refresh);
            }
        };
        mTimer.start();
    }

    @Override
    public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
        // Only the account-change function id is handled, and any other id is ignored.
        switch (functionid) {
            case Constant.NETWORK.REQUEST_MEMBER_MODIFY_ACCOUNT:
                // The account stored is whatever the field holds when the response arrives, which
                // is written onto the object returned by the application.
                mMemberInfo.setLoginAccount(mAccountEt.getText().toString());
                ToastShow.showShortCustomToast(this, R.string.modify_single_line_info_activity_success);
                finish();
                break;
        }
    }
    @Override
    public void onError(int functionid, int retcode, String retMessage, Object result) {
        new NetworkError().showErrorTip(retcode, this, retMessage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimer is null when no code was ever requested successfully, so it is checked before
        // cancelling.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
