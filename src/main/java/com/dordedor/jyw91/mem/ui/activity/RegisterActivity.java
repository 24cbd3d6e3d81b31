/*
 * Registration screen that checks the account and password, asks for agreement to the user terms
 * on the first attempt, sends the register request and then logs into the chat service. The
 * register button calls doRegister, which either opens the agreement screen for a result or calls
 * register directly; onActivityResult stores the answer in mAgreeFlag and then calls register. An
 * accepted response leads to gotoLoginorEM, and a chat login that succeeds ends in next, which
 * reads mAgreeFlag to choose the success text and the next screen. Focus changes attach text
 * watchers that swap the field icons.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.login.DeviceInfo;
import com.dordedor.jyw91.mem.business.login.LoginDataBean;
import com.dordedor.jyw91.mem.business.login.LoginManager;
import com.dordedor.jyw91.mem.business.login.LoginRequest;
import com.dordedor.jyw91.mem.chat.EaseChatHelper;
import com.common.ui.view.ClearEditTextView;
import com.common.constant.Constant;
import com.common.log.DebugLog;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.activity.BaseLoginActivity;
import com.common.ui.view.BaseLoadingDialog;
import com.common.ui.view.ToastShow;
import com.common.utils.ActivityJump;
import com.common.utils.GsonParse;
import com.common.utils.StringUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.elvora.database.EMChatManager;
import com.hyphenate.easeui.elvora.database.IDBChatManage;

/**
 * Implements the focus listener so that a single onFocusChange serves all three input fields,
 * which it tells apart by view id.
 */
public class RegisterActivity extends BaseLoginActivity implements View.OnFocusChangeListener {

    private static final String TAG = "RegisterActivity";

    private ImageView mBackArrow;
    private Button mRegister;
    private ClearEditTextView mAccount;
    private ClearEditTextView mNickName;
    private ClearEditTextView mPassword;
    private ImageView mEyeIcon;
    /**
     * True while the password is shown as plain text; showAndHidePwd flips it together with the
     * eye image.
     */
    private boolean isShow = false;
    /**
     * Each flag records whether its icon already shows the focused image, so the watcher sets that
     * image once when text appears and resets it only when the field becomes empty.
     */
    private boolean isNickNameIconChanged = false, isAccountIconChanged = false, isPwdIconChanged = false;
    private ImageView mNickNameIcon, mAccountIcon, mPwdIcon;
    private BaseLoadingDialog mLoadingDialog;
    protected DeviceInfo mDeviceInfo;
    /**
     * -1 means the agreement has not been answered yet, which makes doRegister open the agreement
     * screen; onActivityResult replaces it with the returned value or 0, and next treats 0 as not
     * agreed.
     */
    private int mAgreeFlag = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_register);
        initViewId();
        // Device info is fetched once here and passed with every register request.
        mDeviceInfo = ElvoRaApplication.getInstance().initDeviceInfoData();
        initListener();
    }

    private void initViewId() {
        mBackArrow = (ImageView) findViewById(R.id.header_left_iv);
        TextView title = (TextView) findViewById(R.id.header_title);
        title.setText(getResources().getString(R.string.register));

        mAccount = (ClearEditTextView) findViewById(R.id.register_account);
        mAccountIcon = (ImageView) findViewById(R.id.register_account_icon);

        View nickNamePwdContainer = findViewById(R.id.nickname_pwd_container);
        // The nickname field reuses the shared container's "account" id, so the R.id.account cases
        // in changeEditTextIcon and onFocusChange refer to the nickname, while the account field
        // itself is register_account.
        mNickName = (ClearEditTextView) nickNamePwdContainer.findViewById(R.id.account);
        mNickName.setHint(R.string.input_nickname);
        mNickName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        mNickNameIcon = (ImageView) nickNamePwdContainer.findViewById(R.id.account_icon);
        mNickNameIcon.setImageResource(R.mipmap.nickname_normal);
        mPassword = (ClearEditTextView) nickNamePwdContainer.findViewById(R.id.password);
        mPwdIcon = (ImageView) nickNamePwdContainer.findViewById(R.id.password_lock);

        mRegister = (Button) findViewById(R.id.register);

        mEyeIcon = (ImageView) findViewById(R.id.eye);

    }


    private void initListener() {
        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mEyeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAndHidePwd();
            }
        });

        mRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doRegister();
            }
        });

        mAccount.setOnFocusChangeListener(this);
        mNickName.setOnFocusChangeListener(this);
        mPassword.setOnFocusChangeListener(this);
    }


    /**
     * Adds a watcher that switches the field's icon between the normal and focused images as its
     * text goes between empty and non-empty, picking the icon by view id, and shows the clear icon
     * only while there is text; onFocusChange calls this each time a field gains focus.
     */
    private void changeEditTextIcon(final ClearEditTextView text) {
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                switch (text.getId()) {
                    case R.id.register_account:
                        // Example: the first typed character sets the focused image and the flag;
                        // later characters reach the else branch with a non-zero length and change
                        // nothing; deleting the last character restores the normal image and
                        // clears the flag.
                        if (s.length() > 0 && !isAccountIconChanged) {
                            isAccountIconChanged = true;
                            mAccountIcon.setImageResource(R.mipmap.account_focus);
                        } else {
                            if (s.length() == 0) {
                                mAccountIcon.setImageResource(R.mipmap.account_normal);
                                isAccountIconChanged = false;
                            }
                        }
                        break;
                    case R.id.account:
                        if (s.length() > 0 && !isNickNameIconChanged) {
                            isNickNameIconChanged = true;
                            mNickNameIcon.setImageResource(R.mipmap.nickname_focus);
                        } else {
                            if (s.length() == 0) {
                                mNickNameIcon.setImageResource(R.mipmap.nickname_normal);
                                isNickNameIconChanged = false;
                            }
                        }
                        break;
                    case R.id.password:
                        if (s.length() > 0 && !isPwdIconChanged) {
                            isPwdIconChanged = true;
                            mPwdIcon.setImageResource(R.mipmap.pwd_lock_focus);
                        } else {
                            if (s.length() == 0) {
                                mPwdIcon.setImageResource(R.mipmap.pwd_lock_normal);
                                isPwdIconChanged = false;
                            }
                        }
                        break;
                }
                text.setClearIconVisible(s.length() > 0);

            }
        });
        // Sets the clear icon at once for any text already present, because the watcher only
        // reacts to later edits.
        text.setClearIconVisible(text.getText().length() > 0);
    }

    private void showAndHidePwd() {
        if (!isShow) {
            mEyeIcon.setImageResource(R.mipmap.login_pwd_eye_show);
            isShow = true;
            mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mEyeIcon.setImageResource(R.mipmap.login_password_eye);
            isShow = false;
            mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor after the last character so that typing goes on at the end after the
        // toggle.
        mPassword.setSelection(mPassword.getText().length());
    }

    /**
     * Checks the trimmed input in a fixed order: account format, account length 8 to 20, password
     * characters, password length 6 to 20; the first failing check shows its toast and stops, so a
     * well-formed 7-character account fails at the second check.
     */
    private void doRegister() {
        String account = mAccount.getText().toString().trim();
        String nickName = mNickName.getText().toString().trim();
        String password = mPassword.getText().toString().trim();

        if (!StringUtil.isAccountFormat(account)) {
            ToastShow.showShortCustomToast(this, R.string.account_length_error);
            return;
        }

        if (account.length() < 8 || account.length() > 20) {
            ToastShow.showShortCustomToast(this, R.string.account_length_error);
            return;
        }

        if (!StringUtil.isPassword(password)) {
            ToastShow.showShortCustomToast(this, R.string.password_length_illegal_character);
            return;
        }

        if (password.length() < 6 || password.length() > 20) {
            ToastShow.showShortCustomToast(this, R.string.password_length_no_enough);
            return;
        }
        // 尚未确认用户协议时先跳转协议页面
        if (-1 == mAgreeFlag) {
            // The request code goes both into the bundle and into the result request; the
            // agreement screen's answer comes back through onActivityResult, which then calls
            // register.
            Bundle bundle = new Bundle();
            bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_REGISTER_USER_AGREEMENT);
            ActivityJump.jumpforResultActivity(this, UserAgreementActivity.class, bundle, Constant.ACTIVITY.REQUEST_REGISTER_USER_AGREEMENT);
        } else {
            register(mAgreeFlag);
        }
    }

    /**
     * Reads the fields again instead of taking values from doRegister, because onActivityResult
     * also calls it after the agreement screen; the nickname is sent untrimmed, unlike the account
     * and the password.
     */
    private void register(int agreeFlag) {
        final String account = mAccount.getText().toString().trim();
        String nickName = mNickName.getText().toString();
        String password = mPassword.getText().toString().trim();
        // The loading dialog stays up through the request; it is hidden by onError, by next, or by
        // the fallback at the end of gotoLoginorEM.
        showLoadingDialog();
        LoginRequest.getInstance().register(mContext, account, password, nickName, mDeviceInfo, agreeFlag, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                // The request counts as a success only when the result parses into a LoginDataBean
                // and LoginManager accepts it; every other outcome goes through onError with
                // GET_DATA_ERROR so the user sees the same failure handling.
                if (result != null) {
                    LoginDataBean loginDataBean = GsonParse.fromJson(result.toString(), LoginDataBean.class);
                    if (loginDataBean != null) {
                        if (LoginManager.getInstance(mContext).handleRegisterResponse(loginDataBean)) {
                            gotoLoginorEM();
                            return;
                        }
                    }
                }
                onError(functionid, NetworkError.GET_DATA_ERROR, "", null);

            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                hideLoaingDialog();
                // The generic register-failed toast is shown only when showErrorTip returns false
                // for this code.
                boolean isDeal = new NetworkError().showErrorTip(retcode, RegisterActivity.this, retMessage);

                if (!isDeal) {
                    ToastShow.showShortCustomToast(RegisterActivity.this, R.string.register_failed);
                }
                DebugLog.e(TAG, "retcode=  " + retcode + " retMessage= " + retMessage);
            }
        });

    }

    // 直接去登录环信
    private void gotoLoginorEM() {
        // Takes the chat account and password from the application's info bean; if both are
        // present it starts the chat login and leaves the next step to its callbacks, otherwise it
        // runs the failure path below.
        String chatAccount;
        String chatPwd;
        // The chat login is attempted only when both the chat account and the chat password are
        // present. Otherwise the session is cleared and the login screen is opened.
        if (ElvoRaApplication.getInstance().getgEasemobInfoBean() != null) {

            chatAccount = ElvoRaApplication.getInstance().getgEasemobInfoBean().getEasemobAccount();
            chatPwd = ElvoRaApplication.getInstance().getgEasemobInfoBean().getEasemobPassword();
            if (!TextUtils.isEmpty(chatAccount) && !TextUtils.isEmpty(chatPwd)) {
                ElvoRaApplication.getInstance().loginEm(new EMCallBack() {//回调
                    @Override
                    public void onSuccess() {
                        DebugLog.i("easeUI", "环信登录成功！");
                        // Groups, conversations and the current user's profile are loaded before
                        // next, so they are available once the success dialog closes.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        EaseChatHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();

                        // 连接了环信就去连接聊天助手会话
                        EMChatManager.queryInterface(IDBChatManage.IChatMessageSession.class, IDBChatManage.IChatMessageSession.ID,
                                ElvoRaApplication.getInstance().getApplicationContext());
                        // next wraps its work in runOnUiThread, so it can be called from this
                        // callback whatever thread the callback runs on.
                        next();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        ToastShow.showShortCustomToast(RegisterActivity.this, R.string.login_fail);
                        ElvoRaApplication.getInstance().loginOutAndClear(RegisterActivity.this);
                        ActivityJump.jumpActivity(RegisterActivity.this, LoginActivity.class);
                        finish();
                        DebugLog.i("easeUI", "环信登录失败！");
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }
                });
                // Returning here keeps the failure path below from running while the chat login is
                // still pending.
                return;
            }
        }
        // Reached when the info bean is null or either chat credential is empty: the session is
        // cleared, the login screen is opened and this screen is finished.
        hideLoaingDialog();
        ToastShow.showShortCustomToast(RegisterActivity.this, R.string.login_fail);
        ElvoRaApplication.getInstance().loginOutAndClear(RegisterActivity.this);
        ActivityJump.jumpActivity(RegisterActivity.this, LoginActivity.class);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // A missing intent or a missing "intValue" extra gives -1, which is treated as no
            // answer and stored in mAgreeFlag as 0, the same as not agreeing. next() later reads
            // that stored value.
            int agreeFlag = data.getIntExtra("intValue", -1);
            // Example: a returned value of 1 is stored in mAgreeFlag and register(1) runs at once.
            if (-1 != agreeFlag) {
                mAgreeFlag = agreeFlag;
                register(agreeFlag);
                return;
            }
        }
        mAgreeFlag = 0;
        register(0);
    }

    /**
     * Shows the success dialog for three seconds and then finishes; if mAgreeFlag is 0 it clears
     * the session first and shows the not-agreed text, and it opens the phone-binding screen only
     * when the flag is not 0.
     */
    private void next() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoaingDialog();
                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_register_success, null);

                if (mAgreeFlag == 0) {
                    ElvoRaApplication.getInstance().loginOutAndClear(RegisterActivity.this);
                    ((TextView) view.findViewById(R.id.register_tv)).setText(R.string.login_success_not_agreeement);
                }

                final MaterialDialog dialog = new MaterialDialog.Builder(RegisterActivity.this).customView(view, false).show();
                // Runs for 3000 ms with 1000 ms ticks; the ticks are ignored and all the work
                // happens in onFinish.
                new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                        // mAgreeFlag is read again here, after the three seconds, instead of being
                        // captured when the dialog opened.
                        if (mAgreeFlag != 0) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_LOGIN_BIND_PHONE);
                            ActivityJump.jumpActivity(mContext, BindPhoneActivity.class, bundle);
                        }
                        finish();
                    }
                }.start();
            }
        });

    }

    /**
     * Gaining focus attaches a watcher through changeEditTextIcon; losing focus hides the clear
     * icon, so only the focused field shows it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.register_account:
                if (hasFocus) {
                    changeEditTextIcon(mAccount);
                } else {
                    mAccount.setClearIconVisible(false);
                }
                break;
            case R.id.account:
                if (hasFocus) {
                    changeEditTextIcon(mNickName);
                } else {
                    mNickName.setClearIconVisible(false);
                }
                break;
            case R.id.password:
                if (hasFocus) {
                    changeEditTextIcon(mPassword);
                } else {
                    mPassword.setClearIconVisible(false);
                }
                break;
        }
    }

    /**
     * 显示加载对话框
     */
    private void showLoadingDialog() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is created on first use and reused on later attempts, and its text is
                // set again each time.
                if (mLoadingDialog == null) {
                    mLoadingDialog = new BaseLoadingDialog(RegisterActivity.this, R.style.base_dialog);
                }
                mLoadingDialog.setContentStr(R.string.login_loading);
                // Any exception from show is printed and not rethrown, so the registration request
                // goes ahead without the dialog.
                try {
                    mLoadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs on the calling thread, unlike showLoadingDialog, and does nothing if the dialog was
     * never created.
     */
    private void hideLoaingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
