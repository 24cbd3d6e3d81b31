/*
 * Shows the user agreement and acts on agree or cancel, with views and clicks bound through
 * ButterKnife. The "activityType" extra says which screen asked, and "activityRequestFront" says
 * where a fresh login should lead. When registration asked, the choice is only returned as a
 * result. Otherwise agreeing uploads consent for the logged-in user and may open a follow-up
 * screen, while a confirmed cancel logs out and clears data.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.login.LoginRequest;
import com.common.constant.Constant;
import com.common.log.DebugLog;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.BaseDialog;
import com.common.ui.view.ToastShow;
import com.common.utils.ActivityJump;

/**
 * 功能：显示用户协议
 * 
 */
public class UserAgreementActivity extends BaseActivity {
	
	/**
	 * Created on the first cancel and reused for later ones.
	 */
	private BaseDialog mDialog;

	@BindView(R.id.header_title)
	TextView mTitleTv;// 标题栏
	private CustomerInfoBean mMemberInfo;

	/**
	 * Holds -1 when the caller sent no "activityType" extra.
	 */
	private int mType = -1;// 请求用户协议来自那个界面
	/**
	 * Holds -1 when the caller sent no "activityRequestFront" extra; only 0 opens a follow-up
	 * screen after the upload.
	 */
	private int mLoginFlag = -1;// 判断用户本应该在登录成功后跳转哪个页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		this.mContext = this;
		// Binding must follow setContentView so the title view can be found.
		ButterKnife.bind(this);
		mType = getIntent().getIntExtra("activityType", -1);
		mLoginFlag = getIntent().getIntExtra("activityRequestFront", -1);
		initView();
	}

	private void initView() {
		mTitleTv.setText(R.string.user_agreement_activity_title);
		// The back icon is hidden here, although its click is still bound and handled in doClick.
		findViewById(R.id.header_left_iv).setVisibility(View.GONE);
	}

	@OnClick({ R.id.header_left_iv, R.id.user_agreement_activity_agree_bt,
			R.id.user_agreement_activity_cancel_bt })
	void doClick(View v) {
		Bundle bundle = new Bundle();
		// BaseActivity sees the click before this screen's own handling.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.user_agreement_activity_cancel_bt:
			showTipDialog();
			break;
		case R.id.user_agreement_activity_agree_bt:
			// The registration flow only gets an AGREE result back and uploads nothing; every
			// other caller has consent sent to the server.
			if (Constant.ACTIVITY.REQUEST_REGISTER_USER_AGREEMENT == mType) {
				Intent resultIt = new Intent();
				resultIt.putExtra("intValue", Constant.AGREEMENT.AGREE);
				setResult(Constant.ACTIVITY.REQUEST_REGISTER_USER_AGREEMENT, resultIt);
			} else {
				// 上传用户同意协议
				uploadAgreement();
			}
			// The screen finishes right after the upload request is started, so the success
			// callback opens the next screen from mContext, not from a visible activity.
			finish();
			break;
		case R.id.header_left_iv:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	private void showTipDialog() {
		if(null==mDialog) {                        
			mDialog = new BaseDialog(mContext);
	}
		mDialog.setDefaultText(R.string.common_dialog_title, R.string.user_agreement_activity_dialog_tip, R.string.ok,
				R.string.cancel, R.string.ok, true);
		mDialog.setOnlyTwoButton();
		mDialog.setBtnListener(new BaseDialog.OnBtnClickListener() {

			@Override
			public void leftClick(Dialog dialog, View v) {
				super.leftClick(dialog, v);
				dialog.dismiss();
				// A confirmed cancel mirrors agree: registration gets a REJECT result, and any
				// other caller logs out and clears data before the screen closes.
				if (Constant.ACTIVITY.REQUEST_REGISTER_USER_AGREEMENT == mType) {
					Intent resultIt = new Intent();
					resultIt.putExtra("intValue", Constant.AGREEMENT.REJECT);
					setResult(Constant.ACTIVITY.REQUEST_REGISTER_USER_AGREEMENT, resultIt);
				} else {
					// 清除所有数据并返回登录页面
					ElvoRaApplication.getInstance().loginOutAndClear(UserAgreementActivity.this);
				}
				finish();

			}

			@Override
			public void rigntClick(Dialog dialog, View v) {
				// The right button only closes the dialog and leaves the agreement on screen.
				super.rigntClick(dialog, v);
				dialog.dismiss();
			}
		});
		mDialog.show();
	}

	private void uploadAgreement() {
		// Consent is sent only when the member info and its user id exist; otherwise nothing is
		// uploaded and nothing is shown.
		if (ElvoRaApplication.getInstance().getgMemberInfo() != null
				&& ElvoRaApplication.getInstance().getgMemberInfo().getUserId() != null) {
			// 登陆成功后才有个人信息
			LoginRequest.getInstance().uploadAgreement(mContext,
					ElvoRaApplication.getInstance().getgMemberInfo().getUserId(),
					new BaseNetworkCallback() {
						@Override
						public void onSuccess(int functionid, int retcode, String retMessage,
								Object result) {
							Bundle bundle = new Bundle();
							// For normal or third-party login, flag 0 opens phone binding with
							// REQUEST_LOGIN_BIND_PHONE; the login success toast shows for either
							// flag value.
							if (Constant.ACTIVITY.REQUEST_NORMAL_LOGIN_USER_AGREEMENT == mType || Constant.ACTIVITY.REQUEST_THIRD_LOGIN_USER_AGREEMENT == mType) {
								if (mLoginFlag == 0) {
									bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_LOGIN_BIND_PHONE);
									ActivityJump.jumpActivity(mContext, BindPhoneActivity.class,
											bundle);
								}
								
								ToastShow.showShortCustomToast(UserAgreementActivity.this,
										R.string.login_success);
							} else if (Constant.ACTIVITY.REQUEST_QUCIK_LOGIN_USER_AGREEMENT == mType) {
								// For quick login, flag 0 opens the disease focus screen instead.
								if (mLoginFlag == 0) {//登录
								// 来自登录页面首次登录，跳转至病种聚焦页
									ActivityJump.jumpActivity(mContext, DiseaseFocusActivity.class);
								} 
								ToastShow.showShortCustomToast(UserAgreementActivity.this,
										R.string.login_success);
							}

						}

						@Override
						public void onError(int functionid, int retcode, String retMessage,
								Object result) {
							// NetworkError shows a message for error codes it knows; for any other
							// code a generic service error toast is shown, and the error is logged
							// either way.
							boolean isDeal = new NetworkError().showErrorTip(retcode,
									UserAgreementActivity.this, retMessage);
							if (!isDeal) {
								ToastShow.showShortCustomToast(UserAgreementActivity.this,
										R.string.service_error);
							}
							DebugLog.e("userAgreement", "retcode=  " + retcode + " retMessage= " + retMessage);

						}
					});
		}

	}

}
