/*
 * Lets a logged-in user request an SMS code and bind a phone number to their account. onCreate
 * reads the shared member info and the "activityType" extra, then sends a logged-out user to
 * LoginActivity. Otherwise it builds the screen and wires the listeners. getMessageCode locks the
 * get-code button and starts a 60-second countdown after a successful request. doBindCellphone
 * submits the number and code. In the login flow it then moves on to DiseaseFocusActivity;
 * otherwise it writes the number into the shared member info and closes. Focus changes and text
 * watchers keep each field's icon and clear icon in step with its text.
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

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.login.DiseaseBean;
import com.dordedor.jyw91.mem.business.login.LoginRequest;
import com.dordedor.jyw91.mem.business.third.ThirdRequest;
import com.common.ui.view.ClearEditTextView;
import com.common.constant.Constant;
import com.common.log.DebugLog;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.ToastShow;
import com.common.utils.ActivityJump;
import com.common.utils.StringUtil;

import java.util.HashSet;
import java.util.Set;

public class BindPhoneActivity extends BaseActivity implements View.OnFocusChangeListener {
    private static final String TAG = "BindPhoneActivity";
    private ClearEditTextView mPhone;
    private ClearEditTextView mMsgCode;
    private Button mBtRegisterGet;
    private Button mBind;
    private ImageView mPhoneIcon;
    private ImageView mMsgCodeIcon;
    /**
     * True while the phone icon shows its focus image, so afterTextChanged swaps the image only
     * when the field goes from empty to non-empty.
     */
    private boolean isPhoneIconChanged = false;
    private boolean isMsgCodeIconChanged = false;
    /**
     * Holds the most recently started countdown; it is cancelled in onDestroy and when binding
     * fails.
     */
    private CountDownTimer mTimer;
    private TextView mBtJump;
    /**
     * Stays -1 when the extra is absent, which takes the settings-flow branch in initView and
     * after a successful bind.
     */
    private int mActivityType = -1;
    private TextView mTipTv;
    /**
     * Read once in onCreate; supplies the tip text and the user id sent with the bind request.
     */
    private CustomerInfoBean mMemberInfo;
    private DiseaseBean mDiseaseInfo;
    /**
     * Fields that already carry the icon TextWatcher, so changeEditTextIcon attaches at most one
     * per field.
     */
    private final Set<View> mWatchedViews = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.fragment_bind_mobile);

        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
        mActivityType = this.getIntent().getIntExtra("activityType", -1);
        // When the user is not logged in, the activity finishes before initView runs, so the view
        // fields stay null for the rest of its life.
        if (!ElvoRaApplication.getInstance().checkUserLoginStatus()) {
            //检测到用户未登录
            ActivityJump.jumpActivity(mContext, LoginActivity.class);
            finish();
        } else {
            initView();
            initListener();
        }
    }

    private void initView() {
        ImageView backArrow = (ImageView) findViewById(R.id.header_left_iv);
        TextView title = (TextView) findViewById(R.id.header_title);

        title.setText(R.string.bind_cellphone);
        backArrow.setVisibility(View.VISIBLE);
        mBtJump = (TextView) findViewById(R.id.header_right_tv);
        mBtJump.setText(R.string.btn_jump);
        mBtJump.setVisibility(View.GONE);

        mTipTv = (TextView) findViewById(R.id.bind_phone_tip_tv);

        // In the login flow the user cannot go back but can skip, and no tip is shown. Otherwise
        // the tip either asks for a first number or shows the bound number, and the title switches
        // to the update wording.
        if(Constant.ACTIVITY.REQUEST_LOGIN_BIND_PHONE == mActivityType){
            backArrow.setVisibility(View.GONE);
            mBtJump.setVisibility(View.VISIBLE);
            mTipTv.setVisibility(View.GONE);
        }else{
            backArrow.setVisibility(View.VISIBLE);
            mBtJump.setVisibility(View.GONE);
            mTipTv.setVisibility(View.VISIBLE);
            if(null == mMemberInfo || TextUtils.isEmpty(mMemberInfo.getBindedPhone())) {
                mTipTv.setText(R.string.modify_phone_activity_tip_empty_phone);
            }else{
                title.setText(R.string.setting_activity_update_bind_phone);
                // The tip template takes two values: the country dialling code constant and the
                // bound number passed through StringUtil.formatPhone.
                mTipTv.setText(String.format(getResString(R.string.modify_phone_activity_tip), Constant.PHONE.CHINA_PHONE_INTLCODE,StringUtil.formatPhone(mMemberInfo.getBindedPhone())));
            }
        }
        // The inputs and the get-code button are looked up under the container view; the bind
        // button is looked up from the whole activity.
        View viewRoot = findViewById(R.id.bind_mobile_container);
        mPhone = (ClearEditTextView) viewRoot.findViewById(R.id.phone);
        mPhoneIcon = (ImageView) viewRoot.findViewById(R.id.phone_icon);
        mMsgCode = (ClearEditTextView) viewRoot.findViewById(R.id.msg_code);
        mMsgCodeIcon = (ImageView) viewRoot.findViewById(R.id.msg_icon);
        mBtRegisterGet = (Button) viewRoot.findViewById(R.id.get_msg_code);
        mBind = (Button) findViewById(R.id.bt_bind);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks from updating the button once the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    private void initListener() {
        // Each clickable view routes to this activity's onClick, which dispatches on the view id.
        findViewById(R.id.header_left_iv).setOnClickListener(this);
        mBtJump.setOnClickListener(this);
        mBtRegisterGet.setOnClickListener(this);
        mBind.setOnClickListener(this);
        mPhone.setOnFocusChangeListener(this);
        mMsgCode.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_msg_code:
                getMessageCode();
                break;
            case R.id.bt_bind:
                doBindCellphone();
                break;
            case R.id.header_left_iv:
                onBackPressed();
                break;
            case R.id.header_right_tv:
                jumpToDiseaseFocus();
                break;
            default:
                break;
        }
    }


    /**
     * Reached from the skip button and after a successful bind in the login flow; finish() takes
     * this screen off the back stack.
     */
    private void jumpToDiseaseFocus() {
        ActivityJump.jumpActivity(mContext, DiseaseFocusActivity.class);
        finish();
    }

    private void doBindCellphone() {
        //验证手机验证码是否正确,否则弹框提示
        final String phone = mPhone.getText().toString();
        String msgCode = mMsgCode.getText().toString();

        // Both fields only need to be non-empty here; any check on the number or code is left to
        // the bind request.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(msgCode)) {
            ToastShow.showShortCustomToast(this, R.string.login_info);
            return;
        }

        // phone is final so the success callback can store the exact number that was sent.
        LoginRequest.getInstance().bindPhone(mContext, mMemberInfo.getUserId(), phone, msgCode, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                ToastShow.showShortCustomToast(BindPhoneActivity.this, R.string.bind_success);
                // Only the login flow continues to the next setup screen; the settings flow
                // updates the cached member info and returns.
                if(Constant.ACTIVITY.REQUEST_LOGIN_BIND_PHONE == mActivityType){
                    //即为注册界面进入
                    jumpToDiseaseFocus();
                }else{
                    //否则为设置界面修改绑定手机跳入的
                    if(null != ElvoRaApplication.getInstance().getgMemberInfo() && null != mPhone){
                        // Stores the number that was sent. Later reads of getBindedPhone return this
                        // value.
                        ElvoRaApplication.getInstance().getgMemberInfo().setBindedPhone(phone);
                    }
                    finish();
                }
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                DebugLog.e(TAG,"bindPhone retcode="+retcode+ " retMessage="+retMessage);
                ToastShow.showShortCustomToast(BindPhoneActivity.this, retMessage);
                // A failed bind cancels the countdown and unlocks the get-code button at once, so
                // the user can request a new code without waiting 60 seconds.
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mBtRegisterGet.setEnabled(true);
                mBtRegisterGet.setText(R.string.msg_code_refresh);
            }
        });
    }

    private void getMessageCode() {
        String phone = mPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastShow.showShortCustomToast(this, R.string.phone_empty);
        } else {
            // The button is disabled before the request to block repeat sends. It is re-enabled by
            // onError, or after success by the countdown's onFinish.
            mBtRegisterGet.setEnabled(false);
            ThirdRequest.getInstance().requestMsgCode(mContext, phone, new BaseNetworkCallback() {
                @Override
                public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                    ToastShow.showShortCustomToast(BindPhoneActivity.this, R.string.msg_code_success);
                    BindPhoneActivity.this.setTimerCount();
                }

                @Override
                public void onError(int functionid, int retcode, String retMessage, Object result) {
                    ToastShow.showShortCustomToast(BindPhoneActivity.this, R.string.msg_code_failed);
                    mBtRegisterGet.setEnabled(true);
                }
            });
        }
    }

    private void setTimerCount() {
        // Runs for 60000 ms with a tick each 1000 ms. Each tick shows the whole seconds left: for
        // example, 59500 ms becomes 59500 / 1000 = 59.
        mTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                String temp = BindPhoneActivity.this.getResources().getString(R.string.msg_code_time);
                String timeTip = String.format(temp, millisUntilFinished / 1000L);
                mBtRegisterGet.setText(timeTip);
            }

            @Override
            public void onFinish() {
                // Once the minute is over, the button is unlocked and relabelled so another code
                // can be requested.
                mBtRegisterGet.setEnabled(true);
                mBtRegisterGet.setText(R.string.msg_code_refresh);
            }
        }.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // mPhone is null when onCreate redirected to login, because initView never ran.
        if (mPhone != null) {
            hideInput(mPhone);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus hands the field to changeEditTextIcon; losing focus hides its clear icon
        // whatever text it holds.
        switch (v.getId()) {
            case R.id.msg_code:
                if (hasFocus) {
                    changeEditTextIcon(mMsgCode);
                } else {
                    mMsgCode.setClearIconVisible(false);
                }
                break;
            case R.id.phone:
                if (hasFocus) {
                    changeEditTextIcon(mPhone);
                } else {
                    mPhone.setClearIconVisible(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds a watcher the first time the field gains focus. The watcher swaps the field's icon and
     * shows the clear icon only while there is text.
     */
    private void changeEditTextIcon(final ClearEditTextView text) {
        // Set.add returns false when the field is already watched. In that case only the clear
        // icon is synced: refocusing a phone field holding "138" shows the icon and adds no second
        // watcher.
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
                // The watcher is shared code, so it picks the icon and flag by the id of the field
                // it was attached to.
                switch (text.getId()) {
                    case R.id.phone:
                        // The flag makes the focus image load once when typing starts, not on
                        // every keystroke. Clearing the field restores the normal image and resets
                        // the flag.
                        if (s.length() > 0 && !isPhoneIconChanged) {
                            isPhoneIconChanged = true;
                            mPhoneIcon.setImageResource(R.mipmap.phone_focus);
                        } else if (s.length() == 0) {
                            mPhoneIcon.setImageResource(R.mipmap.phone_normal);
                            isPhoneIconChanged = false;
                        }
                        break;
                    case R.id.msg_code:
                        if (s.length() > 0 && !isMsgCodeIconChanged) {
                            isMsgCodeIconChanged = true;
                            mMsgCodeIcon.setImageResource(R.mipmap.msg_code_focus);

                        } else if (s.length() == 0) {
                            mMsgCodeIcon.setImageResource(R.mipmap.msg_code_normal);
                            isMsgCodeIconChanged = false;
                        }
                        break;
                    default:
                        break;
                }
                // While the field has the watcher, the clear icon is shown exactly when the field
                // has text.
                text.setClearIconVisible(s.length() > 0);
            }
        });
        // Syncs the clear icon for text that was already in the field before the first focus.
        text.setClearIconVisible(text.getText().length() > 0);
    }
}
