/*
 * Lets a signed-in member replace their cellphone number after proving it with an SMS code.
 * onCreate reads the page type from the intent and the member object from the application, and
 * stops before binding views if the member or its user id is missing. getMessageCode asks
 * ThirdRequest for a code, locking the code button until the request fails or a 60-second
 * countdown ends. onClick validates both fields and sends modifyCellphone with this activity as
 * callback; onSuccess writes the new number into mMemberInfo and finishes, opening
 * ModifyLoginAccountActivity first in the account flow. Focus handlers attach one text watcher per
 * field to swap its icon and clear button.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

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
import com.common.ui.view.spinner.NiceSpinner;
import com.common.utils.ActivityJump;
import com.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 修改手机号
 */
public class ModifyPhoneActivity extends BaseActivity implements BaseNetworkCallback {

    /**
     * New number typed by the user; read by getMessageCode and by the submit in onClick, and
     * copied into mMemberInfo in onSuccess.
     */
    @BindView(R.id.et_phone)
    ClearEditTextView mPhoneEt;

    /**
     * Country-code picker, filled in initView with the single entry +86.
     */
    @BindView(R.id.init_code_sp)
    NiceSpinner mInitCodeSp;

    /**
     * Tip showing the current number; hidden when the member has none or when the page type is
     * modify-phone or modify-account.
     */
    @BindView(R.id.modify_phone_tip_tv)
    TextView mPhoneTv;
    /**
     * Icon beside the phone field, switched between phone_normal and phone_focus by the watcher in
     * changeEditTextIcon.
     */
    @BindView(R.id.modify_phone_iv)
    ImageView mPhoneIv;

    @BindView(R.id.msg_icon)
    ImageView mMsgCodeIv;

    @BindView(R.id.modify_phone_bt)
    Button mBt;

    /**
     * SMS code field; a submit needs at least 4 characters here.
     */
    @BindView(R.id.msg_code)
    ClearEditTextView mCodeEt;
    /**
     * Code request button; disabled while a request or its countdown is running.
     */
    @BindView(R.id.get_msg_code)
    Button mCodeBt;

    /**
     * Countdown started after a code is sent; kept so onDestroy can cancel it and stop ticks that
     * would write to mCodeBt after the activity is gone.
     */
    private CountDownTimer mTimer;
    private ArrayList<String> mSpData = new ArrayList<>();
    /**
     * Default used when the intent carries no activityType extra.
     */
    private int mActivityType = Constant.ACTIVITY.REQUEST_MODIFY_PHONE;

    /**
     * Each flag records that its field's focus icon is already shown, so later keystrokes don't
     * set the same image again; it is reset when the field is emptied.
     */
    private boolean isPhoneIconChanged = false;
    private boolean isMsgCodeIconChanged = false;
    /**
     * Fields that already have a watcher; changeEditTextIcon runs on every focus gain, and this
     * set keeps it to one listener per field.
     */
    private final Set<View> mWatchedViews = new HashSet<>();

    /**
     * Member whose number is changed; set in onCreate and updated in onSuccess.
     */
    private CustomerInfoBean mMemberInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);

        // 页面业务类型
        mActivityType = getIntent().getIntExtra("activityType", Constant.ACTIVITY.REQUEST_MODIFY_PHONE);

        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
        // Returns before ButterKnife.bind and initView, so initView, which dereferences
        // mMemberInfo, never runs when it is null.
        if (mMemberInfo == null || mMemberInfo.getUserId() == null) {
            ToastShow.showShortCustomToast(this, R.string.unknow_error);
            return;
        }

        initBaseView();
        // Fills the @BindView fields and listeners through ModifyPhoneActivity_ViewBinding; must
        // come before initView, which uses mInitCodeSp and mPhoneTv.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // 设置标题
        TextView mTitle = (TextView) findViewById(R.id.header_title);
        mTitle.setText(R.string.setting_activity_update_phone);

        // 设置spinner数据
        mSpData = new ArrayList<>();
        mSpData.add("+86");
        // The spinner shows whatever this list holds, here just +86.
        mInitCodeSp.attachDataSource(mSpData);

        // 设置手机号
        if (!TextUtils.isEmpty(mMemberInfo.getCellphone())) {
            // The tip format string receives two arguments: the China intl code constant and the
            // number as returned by StringUtil.formatPhone.
            mPhoneTv.setText(String.format(
                    getResString(R.string.modify_phone_activity_tip), Constant.PHONE.CHINA_PHONE_INTLCODE,
                    StringUtil.formatPhone(mMemberInfo.getCellphone())));
        } else {
            mPhoneTv.setVisibility(View.GONE);
        }

        // 特定页面类型时，不显示当前手机号
        if (Constant.ACTIVITY.REQUEST_MODIFY_PHONE == mActivityType
                || Constant.ACTIVITY.REQUEST_MODIFY_ACCOUNT == mActivityType) {
            // Runs after the branch above, so for these two page types the tip stays hidden even
            // when a number exists.
            mPhoneTv.setVisibility(View.GONE);
        }
    }

    /**
     * Called on every focus gain: the first call for a field adds it to mWatchedViews and attaches
     * a watcher, and later calls only refresh the clear icon, which is shown only while the field
     * holds text.
     */
    private void changeEditTextIcon(final ClearEditTextView text) {
        // HashSet.add returns false when the field is already present, meaning its watcher exists.
        if (!mWatchedViews.add(text)) {
            text.setClearIconVisible(text.getText().length() > 0);
            return;
        }
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // One watcher class serves both fields, so the field id picks which icon and flag
                // to update.
                switch (text.getId()) {
                    case R.id.et_phone:
                        // Example: typing "1" shows phone_focus and sets the flag; typing "13"
                        // finds the flag set and falls to the else, where the non-zero length
                        // leaves the icon alone; deleting back to "" restores phone_normal and
                        // clears the flag.
                        if (s.length() > 0 && !isPhoneIconChanged) {
                            isPhoneIconChanged = true;
                            mPhoneIv.setImageResource(R.mipmap.phone_focus);
                        } else {
                            if (s.length() == 0) {
                                mPhoneIv.setImageResource(R.mipmap.phone_normal);
                                isPhoneIconChanged = false;
                            }
                        }
                        break;
                    case R.id.msg_code:
                        if (s.length() > 0 && !isMsgCodeIconChanged) {
                            isMsgCodeIconChanged = true;
                            mMsgCodeIv.setImageResource(R.mipmap.msg_code_focus);
                        } else {
                            if (s.length() == 0) {
                                mMsgCodeIv.setImageResource(R.mipmap.msg_code_normal);
                                isMsgCodeIconChanged = false;
                            }
                        }
                        break;
                }
                // The clear icon tracks the text after every edit.
                text.setClearIconVisible(s.length() > 0);
            }
        });

        // Sets the initial state, since the field may already hold text when it first gains focus.
        text.setClearIconVisible(text.getText().length() > 0);
    }

    @OnFocusChange({ R.id.et_phone, R.id.msg_code })
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_phone:
                if (hasFocus) {
                    changeEditTextIcon(mPhoneEt);
                } else {
                    // On focus loss the clear icon is hidden whatever the text, so only the
                    // focused field shows it.
                    mPhoneEt.setClearIconVisible(false);
                }
                break;
            case R.id.msg_code:
                if (hasFocus) {
                    changeEditTextIcon(mCodeEt);
                } else {
                    mCodeEt.setClearIconVisible(false);
                }
                break;
        }
    }

    @Override
    @OnClick({ R.id.header_left_iv, R.id.modify_phone_bt })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_left_iv: // 返回
                onBackPressed();
                break;
            case R.id.modify_phone_bt: // 修改手机号
                // Checks in order: phone empty, code empty, code shorter than 4; the first failure
                // focuses its field, shows a toast and returns. Example: code "123" passes the
                // emptiness check but fails the length check.
                if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
                    mPhoneEt.requestFocus();
                    ToastShow.showShortCustomToast(this, R.string.phone_empty);
                    return;
                }
                if (TextUtils.isEmpty(mCodeEt.getText().toString())) {
                    mCodeEt.requestFocus();
                    ToastShow.showShortCustomToast(this, R.string.phone_empty);
                    return;
                }
                if (mCodeEt.getText().length() < 4) {
                    mCodeEt.requestFocus();
                    ToastShow.showShortCustomToast(this,
                            R.string.msg_code_format_error);
                    return;
                }
                // Sends user id, intl code "86", phone and code; the reply arrives in this
                // activity's onSuccess or onError because it passes itself as callback.
                UserRequest.getInstance().modifyCellphone(mContext,
                        mMemberInfo.getUserId(), "86",
                        mPhoneEt.getText().toString(),
                        mCodeEt.getText().toString(), this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard for the phone field before finishing with the slide-out animation.
        hideInput(mPhoneEt);
        finish(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    @OnClick(R.id.get_msg_code)
    void doClick() {
        getMessageCode();
    }

    /**
     * 获取短信验证码
     */
    private void getMessageCode() {
        String phone = mPhoneEt.getText().toString();

        // Rejects an empty number first, then one that fails StringUtil.is11Number, before any
        // request is sent.
        if (TextUtils.isEmpty(phone)) {
            ToastShow.showShortCustomToast(this, R.string.phone_empty);
            return;
        }

        if (!StringUtil.is11Number(phone)) {
            ToastShow.showShortCustomToast(this, R.string.phone_format_error);
            return;
        }
        // Disabled before the request so repeated taps can't send duplicates; re-enabled by
        // onError or by the countdown's onFinish.
        mCodeBt.setEnabled(false);
        ThirdRequest.getInstance().requestMsgCode(mContext, phone,
                new BaseNetworkCallback() {
                    @Override
                    public void onSuccess(int functionid, int retcode,
                            String retMessage, Object result) {
                        // A sent code starts the 60-second countdown, during which the button
                        // stays disabled.
                        setTimerCount();
                        ToastShow.showShortCustomToast(
                                ModifyPhoneActivity.this,
                                R.string.msg_code_success);
                    }

                    @Override
                    public void onError(int functionid, int retcode,
                            String retMessage, Object result) {
                        DebugLog.e("ELVORA",
                                "requestMsgCode :" + retcode);
                        // On failure the button is usable again at once and shows the refresh
                        // label.
                        mCodeBt.setEnabled(true);
                        mCodeBt.setText(R.string.msg_code_refresh);
                    }
                });
    }

    /**
     * Handles only the modifyCellphone reply; requestMsgCode uses its own anonymous callback.
     */
    @Override
    public void onSuccess(int functionid, int retcode, String retMessage,
            Object result) {
        mMemberInfo.setCellphone(mPhoneEt.getText().toString());
        mMemberInfo.setIntlCode("86");
        ToastShow.showShortCustomToast(this,
                R.string.modify_single_line_info_activity_success);
        // 修改cellphone成功后，并且页面类型为改登录帐号，让修改登录帐号页面开启
        if (Constant.ACTIVITY.REQUEST_MODIFY_ACCOUNT == mActivityType) {
            ActivityJump.jumpActivity(this,
                    ModifyLoginAccountActivity.class);
        }
        finish();
    }

    @Override
    public void onError(int functionid, int retcode, String retMessage,
            Object result) {
        // NetworkError chooses the tip from the return code and message.
        new NetworkError().showErrorTip(retcode, this, retMessage);
    }

    private void setTimerCount() {
        // Total 60,000 ms, ticking every 1,000 ms; onTick divides the remaining milliseconds by
        // 1000, so 45,300 ms shows 45.
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String temp = getResources().getString(R.string.msg_code_time);
                String timeTip = String.format(temp, millisUntilFinished / 1000);
                mCodeBt.setText(timeTip);
            }

            @Override
            public void onFinish() {
                // After the countdown ends the user may request another code.
                mCodeBt.setEnabled(true);
                mCodeBt.setText(R.string.msg_code_refresh);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimer stays null when no code was ever sent successfully.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

}
