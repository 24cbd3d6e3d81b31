/*
 * Shows an upgrade screen for the version passed in the intent, downloads it through a bound
 * UpdateService and installs the result. onCreate reads the version and binds the service.
 * onServiceConnected then starts the download with this activity as the callback. onLoading,
 * onSuccess, onError and a service disconnect each set mCurrentStatus, which decides what a click
 * on the button or the back icon does: leave, retry, install or exit. Every exit goes through
 * finishNeedCheckToWelcomeActivity, which returns result 101 for an optional upgrade and ends the
 * process for a mandatory one.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.business.version.VersionInfo;
import com.dordedor.jyw91.mem.service.UpdateService;
import com.common.network.NetWorkCheck;
import com.common.network.baseInterface.UploadDownLoadNetworkCallback;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.BaseDialog;
import com.common.ui.view.ToastShow;

/**
 * 功能：升级界面
 */
public class UpdateActivity extends BaseActivity implements ServiceConnection, UploadDownLoadNetworkCallback,
		View.OnClickListener {

	/** 版本信息 */
	private VersionInfo mAppVersion;

	/** context */
	private Context mContext;

	/** 更新按钮 */
	private Button mUpdateBtn;
	/** 下载进度条 */
	private ProgressBar mProgressBar;
	/** 更新百分比 */
	private TextView mProgressValueTv;
	/** 加载中的显示的加载图标 */
	private ImageView mLoadingIv;

	/** 加载更新app的后台服务 */
	private UpdateService.RequestUpdateTaskInterface mRequestAuthTaskInterface;

	/** 下载apk中 */
	private static final int DOWNING_STATUS = 0;
	/** 下载apk失败 */
	private static final int DOWN_FAIL_STATUS = 1;
	/** 下载apk成功 */
	private static final int DOWN_SUCCESS_STATUS = 2;
	/** 服务断开 */
	private static final int SERVER_DISCONNECTED_STATUS = 3;
	/** 当前状态 */
	private int mCurrentStatus = -1;

	/** 当前下载更新包的地址 */
	private String mCurrentApkPath;

	/** 更新版本弹窗 **/
	private BaseDialog mUpdateVersionDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update);
		// The screen needs a VersionInfo under "appversion"; without one it finishes at once and
		// never binds the service.
		mAppVersion = (VersionInfo) getIntent().getSerializableExtra("appversion");
		if (mAppVersion == null) {
			finish();
		} else {
			this.mContext = this;
			// Views are looked up before binding so the progress bar and label exist by the time
			// download callbacks arrive.
			initView();
			// 启动后台更新服务
			bindService(new Intent(this, UpdateService.class), this, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * 功能：初始化界面控件
	 */
	private void initView() {

		TextView titleTv = (TextView) findViewById(R.id.header_title);
		titleTv.setText("升级");
		mProgressBar = (ProgressBar) findViewById(R.id.update_progress);
		mProgressValueTv = (TextView) findViewById(R.id.update_progress_value_tv);
		mUpdateBtn = (Button) findViewById(R.id.update_btn);
		mLoadingIv = (ImageView) findViewById(R.id.update_loading_iv);

		// The null check comes first because the flag is an object that may be absent; only the
		// value 1 hides the back icon.
		if (mAppVersion.getMandatoryUpgrade() != null && mAppVersion.getMandatoryUpgrade() == 1) {
			// 强制更新，移除返回按钮
			findViewById(R.id.header_left_iv).setVisibility(View.GONE);
		}

		mUpdateBtn.setOnClickListener(this);
		findViewById(R.id.header_left_iv).setOnClickListener(this);

		// 设置旋转
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_dialog_base_loading);
		// 匀速
		LinearInterpolator lin = new LinearInterpolator();
		// A linear interpolator keeps the spin at a constant speed, and the 1500 ms duration
		// overrides whatever the animation resource sets.
		animation.setInterpolator(lin);
		// 动画执行时间
		animation.setDuration(1500);
		mLoadingIv.startAnimation(animation);
	}

	@Override
	protected void onDestroy() {
		try {
			// Stopping the service ends any work it is still doing once the screen goes away; an
			// exception is only logged, so super.onDestroy still runs.
			stopService(new Intent(UpdateActivity.this, UpdateService.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The binder is the service's task interface; passing this activity to updateVersion makes
		// it the receiver of onLoading, onSuccess and onError.
		mRequestAuthTaskInterface = (UpdateService.RequestUpdateTaskInterface) service;
		mRequestAuthTaskInterface.updateVersion(mAppVersion, this);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		mCurrentStatus = SERVER_DISCONNECTED_STATUS;
		ToastShow.showShortCustomToast(UpdateActivity.this, "与服务断开连接，请稍后尝试");
		finishNeedCheckToWelcomeActivity();
	}

	/**
	 * The back key is ignored, so the screen can only be left through the header icon or the
	 * button, both handled in onClick.
	 */
	@Override
	public void onBackPressed() {
		// 升级页面禁止退出
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_btn:
		case R.id.header_left_iv:
			if (mAppVersion != null) {
				// Before any callback the status is still -1 and falls to default, so a click
				// simply leaves; a click during a download (status 0) also leaves without waiting.
				switch (mCurrentStatus) {
				case DOWNING_STATUS:
					finishNeedCheckToWelcomeActivity();
					break;
				case DOWN_FAIL_STATUS:
					showRetryDialog();
					break;
				case DOWN_SUCCESS_STATUS:
					// Installing needs both the binder and the path saved by onSuccess; if either
					// is missing the click leaves instead.
					if (mRequestAuthTaskInterface != null && !TextUtils.isEmpty(mCurrentApkPath)) {
						mRequestAuthTaskInterface.installApk(mCurrentApkPath);
					} else {
						finishNeedCheckToWelcomeActivity();
					}
					break;
				case SERVER_DISCONNECTED_STATUS:
					ToastShow.showShortCustomToast(this, "程序异常，请稍后重新进入重试");
					finishNeedCheckToWelcomeActivity();
					break;

				default:
					finishNeedCheckToWelcomeActivity();
					break;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Dialog弹窗，告知下载失败
	 */
	private void showRetryDialog() {
		// The dialog is built once and reused, but its text and listener are set again on each
		// call.
		if (null == mUpdateVersionDialog) {
			mUpdateVersionDialog = new BaseDialog(mContext);
		}
		mUpdateVersionDialog.setOnlyTwoButton();
		// With no network the message asks the user to check the connection; otherwise it shows a
		// general update error.
		if (NetWorkCheck.NETWORK_NOT_CONNECT_STATUS == NetWorkCheck.getNetworkState(UpdateActivity.this)) {
			mUpdateVersionDialog.setDefaultText(R.string.common_dialog_title,
					R.string.dialog_check_network_connect, R.string.update_btn_stop_updating,
					R.string.dialog_text_retry, R.string.common_dialog_btn_text_middle, true);
		} else {
			mUpdateVersionDialog.setDefaultText(R.string.common_dialog_title,
					R.string.dialog_text_update_error, R.string.update_btn_stop_updating,
					R.string.dialog_text_retry, R.string.common_dialog_btn_text_middle, true);
		}
		mUpdateVersionDialog.setBtnListener(new BaseDialog.OnBtnClickListener() {

			@Override
			public void leftClick(Dialog dialog, View v) {
				// 取消更新
				dialog.dismiss();
				finishNeedCheckToWelcomeActivity();
			}

			@Override
			public void rigntClick(Dialog dialog, View v) {
				// 重试按钮
				dialog.dismiss();
				// A retry reuses the same binder and callback; the status stays at failure until
				// the next onLoading sets it to downloading.
				if (mRequestAuthTaskInterface != null) {
					mRequestAuthTaskInterface.updateVersion(mAppVersion, UpdateActivity.this);
				}
			}
		});
		mUpdateVersionDialog.show();
	}

	/**
	 * 功能：根据是否强制更新， 不是强制更新则返回一Intent，设置resultCode，让调用界面
	 * 重新判断版本状态，否则直接退出
	 */
	private void finishNeedCheckToWelcomeActivity() {
		// A value of 0 or none sets result code 101 so the caller rechecks the version state. Any
		// other value, or no version info, ends the whole process.
		if (mAppVersion != null && (mAppVersion.getMandatoryUpgrade() == null || mAppVersion.getMandatoryUpgrade() == 0)) {
			Intent in = new Intent();
			setResult(101, in);
			finish();
		} else {
			System.exit(0);
		}
	}

	@Override
	public void onWaiting() {
		// DO NOTHING

	}

	@Override
	public void onStarted() {
		// DO NOTHING

	}

	@Override
	public void onLoading(long total, final float progress) {
		// Progress is taken as a 0–1 fraction and truncated, so 0.375 shows as 37%.
		final int progressValue = (int) (progress * 100);
		final int progressValueShow = progressValue;
		// The views are updated through runOnUiThread so they are touched on the main thread
		// whichever thread delivers the progress.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mProgressValueTv.setText(progressValueShow + "%");
				mProgressBar.setProgress(progressValueShow);
			}
		});
		mCurrentStatus = DOWNING_STATUS;

	}

	@Override
	public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
		// Marking success first lets a later button click reinstall from the saved path if the
		// first install prompt is closed.
		mCurrentStatus = DOWN_SUCCESS_STATUS;
		mUpdateBtn.setText("开始安装");
		mUpdateBtn.postInvalidate();
		// The result object is taken to be the downloaded apk's path; it is kept and then handed
		// straight to the service to install.
		mCurrentApkPath = (String) result;
		mRequestAuthTaskInterface.installApk((String) result);
	}

	@Override
	public void onError(int functionid, int retcode, String retMessage, Object result) {
		// A failed download records the failure so that a later click reopens the retry dialog,
		// which is also shown right away.
		mCurrentStatus = DOWN_FAIL_STATUS;
		showRetryDialog();
	}

}
