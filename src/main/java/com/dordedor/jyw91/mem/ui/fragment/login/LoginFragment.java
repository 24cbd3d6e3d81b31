/*
 * Runs the login screen, which offers three ways in: account and password, phone and SMS code, or
 * authorization through a social platform via UMShareAPI. Each path first checks its input or the
 * platform's profile map, then shows the loading dialog and sends a LoginRequest. A reply that
 * parses into LoginDataBean and passes LoginManager.handleResponse goes to gotoLoginorEM, which
 * logs into the chat service with credentials held by the application. next then checks the
 * agreement flag before closing the activity or opening further screens. The radio group switches
 * which input block is visible, and that visibility decides which login the button runs.
 */
package com.dordedor.jyw91.mem.ui.fragment.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.login.DeviceInfo;
import com.dordedor.jyw91.mem.business.login.LoginDataBean;
import com.dordedor.jyw91.mem.business.login.LoginManager;
import com.dordedor.jyw91.mem.business.login.LoginRequest;
import com.dordedor.jyw91.mem.business.third.ThirdLoginRequestBean;
import com.dordedor.jyw91.mem.business.third.ThirdRequest;
import com.dordedor.jyw91.mem.chat.EaseChatHelper;
import com.dordedor.jyw91.mem.ui.activity.BindPhoneActivity;
import com.dordedor.jyw91.mem.ui.activity.RegisterActivity;
import com.dordedor.jyw91.mem.ui.activity.ResetPasswordActivity;
import com.dordedor.jyw91.mem.ui.activity.UserAgreementActivity;
import com.common.ui.view.ClearEditTextView;
import com.common.constant.Constant;
import com.common.log.DebugLog;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.socializeshare.ShareUtil;
import com.common.ui.view.BaseLoadingDialog;
import com.common.ui.view.ToastShow;
import com.common.utils.ActivityJump;
import com.common.utils.GsonParse;
import com.common.utils.StringUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.elvora.database.EMChatManager;
import com.hyphenate.easeui.elvora.database.IDBChatManage;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Login
 * 
 */
public class LoginFragment extends LoginBaseFragment
	implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, View.OnFocusChangeListener, UMAuthListener {

	/**
	 * Tags that tell gotoLoginorEM and next which login path succeeded; only their being distinct
	 * matters in this code.
	 */
	private static final int NORMAL_LOGIN = 2201;
	private static final int QUICK_LOGIN = 2202;
	private static final int THRID_LOGIN = 2203;

	// ${START} Base UI
	private ClearEditTextView mAccount;
	private ClearEditTextView mPassword;

	private ClearEditTextView mPhone;
	private ClearEditTextView mMsgCode;
	private View mNormalLoginView;
	private View mQuickLoginView;
	private RadioGroup mBtnContainer;

	private Button mGetMsgCode;
	private Button mLogin;

	private RadioButton mLoginQuick;
	private RadioButton mLoginNormal;

	private TextView mForget;
	private TextView mRegister;

	private ImageView mBackArrow;
	private ImageView mPwdIcon;
	private ImageView mEyeIcon;
	private ImageView mPhoneIcon;
	private ImageView mMsgCodeIcon;
	private ImageView mAccountIcon;
	/**
	 * True while the password field shows plain text; showAndHidePwd flips it.
	 */
	private boolean isShow = false;
	/**
	 * Each flag records that its field's leading icon already shows the focus image, so
	 * afterTextChanged reloads an image only when the text goes from empty to non-empty or back to
	 * empty.
	 */
	private boolean isPhoneIconChanged = false;
	private boolean isMsgCodeIconChanged = false;
	private boolean isAccountIconChanged = false;
	private boolean isPwdIconChanged = false;

	// ${END} Base UI

	private CountDownTimer mTimer;

	/**
	 * Created in initView only when getActivity() is non-null, so it can stay null.
	 */
	private ShareUtil shareUtil;
	/**
	 * Device data attached to the normal, quick and third-party login requests; read once in
	 * initView.
	 */
	private DeviceInfo mDeviceInfo;

	/**
	 * Created lazily by the first showLoadingDialog call and reused after that, so later calls
	 * only set its text and show it again.
	 */
	private BaseLoadingDialog mLoadingDialog;

	// ${START} Life cycle

	@Override
	protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login, container, false);

		// mContext must be set before any request runs, since LoginRequest and LoginManager
		// receive it.
		mContext = getActivity();
		initViewId(view);
		initListener(view);

		mDeviceInfo = ElvoRaApplication.getInstance().initDeviceInfoData();

		// The share helper needs an activity; when the fragment has none, this setup is skipped.
		if (getActivity() != null) {
			shareUtil = new ShareUtil(getActivity(), null, false);
			shareUtil.configPlatforms(false);
		}

		return view;
	}

	/**
	 * The phone and code views are looked up inside layout_phone_msg, and the account views inside
	 * layout_account_pwd, so those ids resolve within their own containers.
	 */
	private void initViewId(View view) {
		mBtnContainer = view.findViewById(R.id.btn_container);
		mLoginQuick = view.findViewById(R.id.login_quick);
		mLoginNormal = view.findViewById(R.id.login_normal);
		mBackArrow = view.findViewById(R.id.iv_back_arrow);
		// Moves the back arrow above its siblings in drawing order so overlapping views don't
		// cover it.
		mBackArrow.bringToFront();

		mQuickLoginView = view.findViewById(R.id.layout_phone_msg);
		mPhone = mQuickLoginView.findViewById(R.id.phone);
		mPhoneIcon = mQuickLoginView.findViewById(R.id.phone_icon);
		mMsgCode = mQuickLoginView.findViewById(R.id.msg_code);
		mMsgCodeIcon = mQuickLoginView.findViewById(R.id.msg_icon);
		mLogin = view.findViewById(R.id.bt_login);
		mGetMsgCode = view.findViewById(R.id.get_msg_code);

		mNormalLoginView = view.findViewById(R.id.layout_account_pwd);
		mAccount = mNormalLoginView.findViewById(R.id.account);
		mAccount.setHint(R.string.input_account);
		mAccountIcon = mNormalLoginView.findViewById(R.id.account_icon);
		// The account field starts with its normal icon; the watcher from changeEditTextIcon swaps
		// it once text is typed.
		mAccountIcon.setImageResource(R.mipmap.account_normal);
		mPassword = mNormalLoginView.findViewById(R.id.password);
		mPwdIcon = mNormalLoginView.findViewById(R.id.password_lock);
		mEyeIcon = mNormalLoginView.findViewById(R.id.eye);

		mRegister = view.findViewById(R.id.tv_register);
		mForget = view.findViewById(R.id.tv_forget);
	}

	/**
	 * Sends every click to onClick and the four text fields' focus changes to onFocusChange; the
	 * three social buttons are looked up only here and kept in no field.
	 */
	private void initListener(View view) {
		mBackArrow.setOnClickListener(this);
		mBtnContainer.setOnCheckedChangeListener(this);
		mLogin.setOnClickListener(this);
		mGetMsgCode.setOnClickListener(this);
		mRegister.setOnClickListener(this);
		mForget.setOnClickListener(this);
		mEyeIcon.setOnClickListener(this);

		mPhone.setOnFocusChangeListener(this);
		mMsgCode.setOnFocusChangeListener(this);
		mAccount.setOnFocusChangeListener(this);
		mPassword.setOnFocusChangeListener(this);

		view.findViewById(R.id.btn_qq_login).setOnClickListener(this);
		view.findViewById(R.id.btn_wechat_login).setOnClickListener(this);
		view.findViewById(R.id.btn_weibo_login).setOnClickListener(this);
	}

	/**
	 * Attaches a TextWatcher that switches the field's leading icon between the normal and focus
	 * images and shows the clear icon only while the field holds text.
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
				// Example for the account field: typing "a" sets the focus image and the flag,
				// typing "b" changes nothing because the flag is set, and deleting both characters
				// restores the normal image and clears the flag.
				switch (text.getId()) {
					case R.id.msg_code:
						if (s.length() > 0 && !isMsgCodeIconChanged) {
							isMsgCodeIconChanged = true;
							mMsgCodeIcon.setImageResource(R.mipmap.msg_code_focus);
						} else if (s.length() == 0) {
							mMsgCodeIcon.setImageResource(R.mipmap.msg_code_normal);
							isMsgCodeIconChanged = false;
						}
						break;
					case R.id.account:
						if (s.length() > 0 && !isAccountIconChanged) {
							isAccountIconChanged = true;
							mAccountIcon.setImageResource(R.mipmap.account_focus);
						} else if (s.length() == 0) {
							mAccountIcon.setImageResource(R.mipmap.account_normal);
							isAccountIconChanged = false;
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
				text.setClearIconVisible(s.length() > 0);
			}

		});
		// Applies the clear-icon rule to the current text at once, because the watcher fires only
		// on later edits.
		text.setClearIconVisible(text.getText().length() > 0);
	}

	// ${END} Life cycle

	// ${START} Callback

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
			case R.id.get_msg_code:
				getMessageCode();
				break;
			case R.id.bt_login:
				// The visible block, which onCheckedChanged sets, decides whether the phone-code
				// login or the account login runs.
				if (mQuickLoginView.getVisibility() == View.VISIBLE) {
					doQuickLogin();
				} else {
					doNormalLogin();
				}
				break;
			case R.id.iv_back_arrow:
				mActivity.finish();
				break;
			case R.id.tv_register:
				// Started for a result with the register request code, while the forgot-password
				// screen is started without one.
				ActivityJump.jumpforResultActivity(getActivity(), RegisterActivity.class, Constant.ACTIVITY.REQUEST_LOGIN_TO_REGISTER);
				break;
			case R.id.tv_forget:
				ActivityJump.jumpActivity(mContext, ResetPasswordActivity.class);
				break;
			case R.id.btn_qq_login:
				loginQQ();
				break;
			case R.id.btn_wechat_login:
				// The dialog is shown before authorization starts; whichever of onComplete,
				// onError or onCancel is called later hides it.
				showLoadingDialog();
				UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, this);
				break;
			case R.id.btn_weibo_login:
				showLoadingDialog();
				UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.SINA, this);
				break;
			case R.id.eye:
				showAndHidePwd();
				break;
			default:
				break;
		}
	}

	/**
	 * Same flow as the WEIXIN and SINA buttons, using SHARE_MEDIA.QQ; the result comes back to
	 * this fragment's UMAuthListener methods.
	 */
	private void loginQQ() {
		showLoadingDialog();
		UMShareAPI.get(getActivity()).getPlatformInfo(getActivity(), SHARE_MEDIA.QQ, this);
	}

	/**
	 * Switches the password field between plain and masked display and swaps the eye icon to
	 * match.
	 */
	private void showAndHidePwd() {
		if (!isShow) {//show password
			mEyeIcon.setImageResource(R.mipmap.login_pwd_eye_show);
			isShow = true;
			mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			mEyeIcon.setImageResource(R.mipmap.login_password_eye);
			isShow = false;
			mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		// Puts the cursor back at the end of the text after the display change.
		mPassword.setSelection(mPassword.getText().length());
	}

	/**
	 * Checks run in this order and only the first failure shows a toast: an empty field, then
	 * StringUtil.isPassword, then an account length from 6 to 20 inclusive. Example: account
	 * "abcde" with a valid password fails the length check because 5 < 6.
	 */
	private void doNormalLogin() {
		String account = mAccount.getText().toString();
		String password = mPassword.getText().toString();
		if(TextUtils.isEmpty(account)||TextUtils.isEmpty(password)){
		    ToastShow.showShortCustomToast(getActivity(), R.string.login_info);
		}else if(!StringUtil.isPassword(password)){
		    ToastShow.showShortCustomToast(getActivity(), R.string.password_length_illegal_character);
		}else if(account.length()<6||account.length()>20){
		    ToastShow.showShortCustomToast(getActivity(), R.string.password_length_no_enough);
		}else{
			showLoadingDialog();
			LoginRequest.getInstance().login(mContext, account, password, mDeviceInfo, new BaseNetworkCallback() {
				@Override
				public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
					// A null result, a body that does not parse, or a reply that handleResponse
					// rejects all fall through to onError with GET_DATA_ERROR and an empty
					// message.
					if (result != null) {
						LoginDataBean loginDataBean = GsonParse.fromJson(result.toString(), LoginDataBean.class);
						if (loginDataBean != null && LoginManager.getInstance(mContext).handleResponse(loginDataBean)) {
							// The chat login starts first; the analytics sign-in is then recorded
							// under the "account" tag, but only when the user id is present.
							gotoLoginorEM(NORMAL_LOGIN,loginDataBean);
							if(loginDataBean.getCustomerInfo() != null && loginDataBean.getCustomerInfo().getUserId() != null){
								// 账号信息记录
								MobclickAgent.onProfileSignIn("account",""+loginDataBean.getCustomerInfo().getUserId());
							}
							// Returning skips the fallback onError call below.
							return;
						}
					}
					onError(functionid, NetworkError.GET_DATA_ERROR, "", null);
				}

				@Override
				public void onError(int functionid, int retcode, String retMessage, Object result) {
					// Each failure of this request ends here, so the dialog is hidden before the
					// toast appears.
					hideLoaingDialog();
					DebugLog.e("ElvoRa", "doNormalLogin  error=" + retcode);
					ToastShow.showShortCustomToast(getActivity(), retMessage);
				}
			});
		}
	}

	/**
	 * 协议标示
	 * @param customerInfoBean
	 * @param type 协议
	 * @param loginFlag 登录标识
	 * @return true：已签署，false：未签署
	 */
	private boolean checkAgreementFlag(CustomerInfoBean customerInfoBean,int type,int loginFlag){
		// Only an explicit 0 counts as unsigned; a null bean or a null flag is treated as signed.
		// When unsigned, the agreement screen opens with the type and login flag as extras, and
		// false tells the caller not to finish the activity.
		if(customerInfoBean != null && customerInfoBean.getAgreemntFlag() != null && customerInfoBean.getAgreemntFlag() == 0){
			Bundle bundle = new Bundle();
			bundle.putInt("activityType",type);
			bundle.putInt("activityRequestFront",loginFlag);
			ActivityJump.jumpActivity(getActivity(), UserAgreementActivity.class,bundle);
			return false;
		}
		return true;
	}

	/**
	 * Reads the phone field and, if it passes the checks, requests an SMS code for it.
	 */
	private void getMessageCode() {
		String phone = mPhone.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastShow.showShortCustomToast(getActivity(), R.string.phone_empty);
		} else if (!StringUtil.is11Number(phone)) {
			ToastShow.showShortCustomToast(getActivity(), R.string.phone_format_error);
		} else {
			// Disabled before the request so more taps cannot send again. On success it stays
			// disabled until the countdown ends; on failure it is enabled again at once.
			mGetMsgCode.setEnabled(false);

			ThirdRequest.getInstance().requestMsgCode(mContext, phone, new BaseNetworkCallback() {
				@Override
				public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
					ToastShow.showShortCustomToast(getActivity(), R.string.msg_code_success);
					setTimerCount();
				}

				@Override
				public void onError(int functionid, int retcode, String retMessage, Object result) {
					ToastShow.showShortCustomToast(getActivity(), R.string.msg_code_failed);
					mGetMsgCode.setEnabled(true);
				}
			});
		}
	}

	/**
	 * 倒计时
	 */
	private void setTimerCount() {
		// Runs 60 000 ms in 1 000 ms ticks. Each tick formats msg_code_time with the whole seconds
		// left, so 42 500 ms left shows 42 because of integer division.
		mTimer = new CountDownTimer(60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				String temp = getResources().getString(R.string.msg_code_time);
				String timeTip = String.format(temp, millisUntilFinished / 1000);
				mGetMsgCode.setText(timeTip);
			}

			@Override
			public void onFinish() {
				// Only the timer's end enables the button again after a successful request.
				mGetMsgCode.setEnabled(true);
				mGetMsgCode.setText(R.string.msg_code_refresh);
			}
		}.start();
	}

	/**
	 * Built like doNormalLogin, but it sends the phone and SMS code to quickLogin, passes
	 * getActivity() as the context, and records the "phone" sign-in before calling gotoLoginorEM.
	 */
	private void doQuickLogin() {
		String account = mPhone.getText().toString();
		String pass = mMsgCode.getText().toString();
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pass)) {
			ToastShow.showShortCustomToast(getActivity(), R.string.login_info);
		}else if (!StringUtil.is11Number(account)) {
			ToastShow.showShortCustomToast(getActivity(), R.string.phone_format_error);
		}else{
			showLoadingDialog();

			LoginRequest.getInstance().quickLogin(getActivity(), account, pass, mDeviceInfo, new BaseNetworkCallback() {
				@Override
				public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
					if (result != null) {
						LoginDataBean loginDataBean = GsonParse.fromJson(result.toString(), LoginDataBean.class);
						if (loginDataBean != null && LoginManager.getInstance(mContext).handleResponse(loginDataBean)) {
							if(loginDataBean.getCustomerInfo() != null && loginDataBean.getCustomerInfo().getUserId() != null){
								// 账号信息记录
								MobclickAgent.onProfileSignIn("phone",""+loginDataBean.getCustomerInfo().getUserId());
							}
							gotoLoginorEM(QUICK_LOGIN,loginDataBean);
							return;
						}
					}
					onError(functionid, NetworkError.GET_DATA_ERROR, "", null);
				}

				@Override
				public void onError(int functionid, int retcode, String retMessage, Object result) {
					hideLoaingDialog();
					DebugLog.e("ElvoRa", "doQuickLogin  error=" + retcode);
					ToastShow.showShortCustomToast(getActivity(), retMessage);
				}
			});
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
		// Quick mode hides the account block and the forgot-password and register links. Normal
		// mode shows them and hides the phone block. The background image and the text colours
		// mark which tab is selected.
		switch (checkedId) {
		case R.id.login_quick:
			mBtnContainer.setBackground(getResources().getDrawable(R.mipmap.quick_login));
			mLoginNormal.setTextColor(Color.WHITE);
			mLoginQuick.setTextColor(getResources().getColor(R.color.common_blue_color));
			mQuickLoginView.setVisibility(View.VISIBLE);
			mNormalLoginView.setVisibility(View.GONE);
			mForget.setVisibility(View.GONE);
			mRegister.setVisibility(View.GONE);
			break;
		case R.id.login_normal:
			mBtnContainer.setBackground(getResources().getDrawable(R.mipmap.normal_login));
			mLoginNormal.setTextColor(getResources().getColor(R.color.common_blue_color));
			mLoginQuick.setTextColor(Color.WHITE);
			mQuickLoginView.setVisibility(View.GONE);
			mNormalLoginView.setVisibility(View.VISIBLE);
			mForget.setVisibility(View.VISIBLE);
			mRegister.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	// ${END} Callback

	// ${START} Other

	@Override
	public void onDetach() {
		super.onDetach();
		// onTick calls getResources(), which needs an attached fragment, so the countdown is
		// stopped here.
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	@Override
	public void onFocusChange(View view,boolean b) {
		// Gaining focus attaches the icon watcher through changeEditTextIcon. Losing focus hides
		// only the clear icon and leaves the leading icon as it is.
		switch (view.getId()) {
			case R.id.msg_code:
				if (b) {
					changeEditTextIcon(mMsgCode);// msg normal to focus
				}else{
					mMsgCode.setClearIconVisible(false);// hide clear icon
				}
				break;
			case R.id.account:
				if (b) {
					changeEditTextIcon(mAccount);// account normal to focus
				}else{
					mAccount.setClearIconVisible(false);// hide clear icon
				}
				break;
			case R.id.phone:
				if (b) {
					changeEditTextIcon(mPhone);// phone normal to focus
				}else{
					mPhone.setClearIconVisible(false);// hide clear icon
				}
				break;
			case R.id.password:
				if (b) {
					changeEditTextIcon(mPassword);// password normal to focus
				}else{
					mPassword.setClearIconVisible(false);// hide clear icon
				}
				break;
		}
	}

	/**
	 * Nothing happens when authorization starts; the button handler has already shown the dialog.
	 */
	@Override
	public void onStart(SHARE_MEDIA share_media) {
	}

	@Override
	public void onComplete(final SHARE_MEDIA share_media, int i, Map<String, String> map) {
		// Builds a third-party login request from the platform's profile map. A null map or an
		// empty uid falls through to hide the dialog and show login_fail.
		if (map != null) {
			ThirdLoginRequestBean thirdLoginRequestBean = new ThirdLoginRequestBean();
			String uid = map.get("uid");
			if (!TextUtils.isEmpty(uid)) {
				thirdLoginRequestBean.setOpenId(uid);

				String name = map.get("name");
				thirdLoginRequestBean.setNickName(name);

				String iconurl = map.get("iconurl");
				thirdLoginRequestBean.setAvatar(iconurl);

				String gender = map.get("gender");
				// Sex is set only when gender exactly equals one of the two literals; any other
				// value leaves it unset.
				if ("男".equals(gender)) {
					thirdLoginRequestBean.setSex(Constant.USER.SEX_MALE_VALUE);
				} else if ("女".equals(gender)) {
					thirdLoginRequestBean.setSex(Constant.USER.SEX_FEMALE_VALUE);
				}

				String city = map.get("city");
				thirdLoginRequestBean.setCity(city);

				String country = map.get("country");
				thirdLoginRequestBean.setCountry(country);

				String province = map.get("province");
				thirdLoginRequestBean.setProvince(province);

				// Each platform gets its own type string, and WEIXIN also sends the uid as the
				// union id. Any other platform leaves the type unset.
				switch (share_media) {
					case QQ:
						thirdLoginRequestBean.setType("2");
						break;
					case SINA:
						thirdLoginRequestBean.setType("1");
						break;
					case WEIXIN:
						thirdLoginRequestBean.setType("3");
						thirdLoginRequestBean.setUnionId(uid);
						break;
				}
				thirdLoginRequestBean.setDeviceInfo(mDeviceInfo);

				LoginRequest.getInstance().thirdLogin(mContext, thirdLoginRequestBean, new BaseNetworkCallback() {
					@Override
					public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
						if (result != null) {
							LoginDataBean loginDataBean = GsonParse.fromJson(result.toString(), LoginDataBean.class);
							// As in the other logins, a null or rejected reply falls through to
							// onError with GET_DATA_ERROR.
							if (loginDataBean != null && LoginManager.getInstance(mContext).handleResponse(loginDataBean)) {
								if(loginDataBean.getCustomerInfo() != null && loginDataBean.getCustomerInfo().getUserId() != null){
									// 账号信息记录
									switch (share_media) {
										case QQ:
											MobclickAgent.onProfileSignIn("QQ",""+loginDataBean.getCustomerInfo().getUserId());
											break;
										case SINA:
											MobclickAgent.onProfileSignIn("SINA",""+loginDataBean.getCustomerInfo().getUserId());
											break;
										case WEIXIN:
											MobclickAgent.onProfileSignIn("WEIXIN",""+loginDataBean.getCustomerInfo().getUserId());
											break;
									}
								}
								gotoLoginorEM(THRID_LOGIN,loginDataBean);
								return;
							}
						}
						onError(functionid, NetworkError.GET_DATA_ERROR, "", null);
					}

					@Override
					public void onError(int functionid, int retcode, String retMessage, Object result) {
						hideLoaingDialog();
						DebugLog.e("ElvoRa", "doQuickLogin  error=" + retcode);
						ToastShow.showShortCustomToast(getActivity(), retMessage);
					}
				});
				// Returning keeps the failure toast below from showing while the request is still
				// pending.
				return;
			}
		}
		hideLoaingDialog();
		ToastShow.showShortCustomToast(getActivity(), R.string.login_fail);
	}

	@Override
	public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
		// An authorization failure hides the dialog and shows the same login_fail message as a
		// missing uid.
		hideLoaingDialog();
		ToastShow.showShortCustomToast(getActivity(), R.string.login_fail);
		throwable.printStackTrace();
	}

	@Override
	public void onCancel(SHARE_MEDIA share_media, int i) {
		// A cancelled authorization only hides the dialog, with no message.
		hideLoaingDialog();
	}

	/**
	 * Needs the application's chat info bean with a non-empty account and password. If the bean is
	 * missing or incomplete, or the chat login fails, loginOutAndClear is called and login_fail is
	 * shown, so a business login that cannot reach the chat service is undone.
	 */
	private void gotoLoginorEM(final int type,final LoginDataBean loginDataBean) {
		if (ElvoRaApplication.getInstance().getgEasemobInfoBean() != null) {
			final String chatAccount = ElvoRaApplication.getInstance().getgEasemobInfoBean().getEasemobAccount();
			final String chatPwd = ElvoRaApplication.getInstance().getgEasemobInfoBean().getEasemobPassword();
			if (!TextUtils.isEmpty(chatAccount) && !TextUtils.isEmpty(chatPwd)) {
				ElvoRaApplication.getInstance().loginEm(new EMCallBack() {
					@Override
					public void onSuccess() {
						DebugLog.i("easeUI", "环信登录成功！");
						// After chat login it loads groups and conversations, starts fetching the
						// user profile and queries the message-session interface, all before next
						// runs.
						EMClient.getInstance().groupManager().loadAllGroups();
						EMClient.getInstance().chatManager().loadAllConversations();
						EaseChatHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
						EMChatManager.queryInterface(IDBChatManage.IChatMessageSession.class, IDBChatManage.IChatMessageSession.ID, ElvoRaApplication.getInstance().getApplicationContext());

						next(type,loginDataBean);
					}

					@Override
					public void onError(int code, String error) {
						hideLoaingDialog();
						ToastShow.showShortCustomToast(getActivity(), R.string.login_fail);
						ElvoRaApplication.getInstance().loginOutAndClear(getActivity());
						DebugLog.i("easeUI", "环信登录失败！");
					}

					@Override
					public void onProgress(int i, String s) {

					}
				});
				// Returning here leaves the failure handling below for the incomplete-credentials
				// case.
				return;
			}
		}
		hideLoaingDialog();
		ToastShow.showShortCustomToast(getActivity(), R.string.login_fail);
		ElvoRaApplication.getInstance().loginOutAndClear(getActivity());
	}

	/**
	 * Hides the dialog, then checks the agreement. Every login type uses the quick-login agreement
	 * request code. Example: a third-party login with agreement flag 1 and login flag 0 opens
	 * BindPhoneActivity and then closes this screen. With agreement flag 0, the agreement screen
	 * opens and this one stays open.
	 */
	private void next(final int type,final LoginDataBean loginDataBean){
		hideLoaingDialog();
		// The login flag is passed on so the agreement screen learns how the login went.
		boolean agreeFlag = checkAgreementFlag(loginDataBean.getCustomerInfo(),Constant.ACTIVITY.REQUEST_QUCIK_LOGIN_USER_AGREEMENT,loginDataBean.getLoginFlag());
		switch (type){
			case NORMAL_LOGIN:
			case QUICK_LOGIN:
				// A signed agreement shows login_success and closes the activity; otherwise the
				// agreement screen opened by checkAgreementFlag takes over.
				if(agreeFlag){
					ToastShow.showShortCustomToast(getActivity(), R.string.login_success);
					mActivity.finish();
				}

				break;
			case THRID_LOGIN:
				if(agreeFlag) { // 已签署协议
					// 第三方登陆的账号是否需要绑定手机号 0：需要；
					if (loginDataBean.getLoginFlag() != null && loginDataBean.getLoginFlag() == 0) {
						Bundle bundle = new Bundle();
						bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_LOGIN_BIND_PHONE);
						ActivityJump.jumpActivity(mContext, BindPhoneActivity.class, bundle);
					}

					ToastShow.showShortCustomToast(getActivity(), R.string.login_success);
					mActivity.finish();
				}
		}

	}

	/**
	 * Shows the dialog on the UI thread so callers on any thread can use it. It does nothing when
	 * the fragment has no activity, and any exception from show() is caught and printed.
	 */
	private void showLoadingDialog(){
		if(getActivity() != null){
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mLoadingDialog == null){
						mLoadingDialog = new BaseLoadingDialog(getActivity(), R.style.base_dialog);
					}
					mLoadingDialog.setContentStr(R.string.login_loading);
					try {
						mLoadingDialog.show();
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * Dismisses the dialog on the UI thread. It does nothing if the fragment is detached or the
	 * dialog was never created.
	 */
	private void hideLoaingDialog(){
		if(getActivity() != null){
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(mLoadingDialog != null){
						mLoadingDialog.dismiss();
					}
				}
			});
		}
	}

	// ${END} Other

}
