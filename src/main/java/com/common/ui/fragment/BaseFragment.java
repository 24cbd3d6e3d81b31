/*
 * Gives fragments helpers for string resources, status bar height and dp conversion, plus a
 * runtime permission flow built on Dexter. checkPermissionsNeedDeal starts a request with this
 * fragment as the listener, so Dexter reports back through onPermissionsChecked and
 * onPermissionRationaleShouldBeShown, which are empty here and only act when a subclass overrides
 * them. From those callbacks a subclass can call showRationaleShouldBeShownDialog to let the user
 * continue or cancel the request, or showDeniedDialog to send the user to the app's system
 * settings. Both dialogs reuse one BaseDialog instance.
 */
package com.common.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;

import com.common.R;
import com.common.ui.view.BaseDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * 基础Fragment
 * 
 */
public class BaseFragment extends Fragment implements MultiplePermissionsListener {
	public Context mContext;
	/** 缓存Fragment view **/
	public View mContentView;

	/**
	 * 根据资源id获取字符串资源
	 */
	protected String getResString(int resId) {
		return this.getResources().getString(resId);
	}

	public int getStatusHeight() {
		// Looks up the platform's status_bar_height dimension by name; if it is missing the id is
		// 0 and getDimensionPixelSize throws.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		return getResources().getDimensionPixelSize(resourceId);
	}
	public int dp2px(int dipValue) {
		// Scales by screen density and truncates: 16dp at density 2.0 is 32px, while 3dp at
		// density 1.5 gives 4.5, cast to 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources().getDisplayMetrics());
	}

	/**
	 * Created on first use and shared by both permission dialogs; each show call resets its text
	 * and button listener.
	 */
	protected BaseDialog mPermissionDialog;


	/**
	 * 权限被拒绝时提示，可跳转系统设置开启权限
	 */
	protected void showDeniedDialog(int permissionMsgResId) {
		if(mPermissionDialog == null) {
			mPermissionDialog = new BaseDialog(getActivity());
		}
		mPermissionDialog.setDefaultText(R.string.common_dialog_title, permissionMsgResId, R.string.permission_refuse, R.string.permission_setting, R.string.permission_setting, true);
		mPermissionDialog.setOnlyTwoButton();
		mPermissionDialog.setBtnListener(new BaseDialog.OnBtnClickListener() {
			@Override
			public void leftClick(Dialog dialog, View view) {
				super.leftClick(dialog, view);
				dialog.dismiss();
			}

			@Override
			public void rigntClick(Dialog dialog, View view) {
				super.rigntClick(dialog, view);
				// The right button opens this app's settings page so a permanently denied
				// permission can be enabled there.
				startAppSettings();
				dialog.dismiss();
			}
		});
		mPermissionDialog.show();
	}
	@Override
	public void onPermissionsChecked(MultiplePermissionsReport report) {
	}
	@Override
	public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, final PermissionToken token) {
	}
	protected void showRationaleShouldBeShownDialog(int permissionMsgResId,final PermissionToken token) {
		if(mPermissionDialog == null) {
			mPermissionDialog = new BaseDialog(getActivity());
		}
		mPermissionDialog.setDefaultText(R.string.common_dialog_title, permissionMsgResId, R.string.permission_cancel, R.string.permission_open, R.string.permission_open, true);
		mPermissionDialog.setOnlyTwoButton();
		mPermissionDialog.setBtnListener(new BaseDialog.OnBtnClickListener() {
			@Override
			public void leftClick(Dialog dialog, View view) {
				super.leftClick(dialog, view);
				dialog.dismiss();
				// Cancelling or continuing the token tells Dexter whether to go on with the system
				// permission prompt after the rationale.
				token.cancelPermissionRequest();
			}

			@Override
			public void rigntClick(Dialog dialog, View view) {
				super.rigntClick(dialog, view);
				dialog.dismiss();
				token.continuePermissionRequest();
			}
		});
		mPermissionDialog.show();
	}
	/**
	 * 检测权限
	 * 返回true表示已交由Dexter发起权限请求
	 */
	protected boolean checkPermissionsNeedDeal(String... permissions) {
		// Below Android 6.0 permissions are granted at install, so false is returned and the
		// caller proceeds; false is also returned while a Dexter request is already running.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//Dexter正在请求时不重复发起
			if (!Dexter.isRequestOngoing()) {
				Dexter.checkPermissions(this,permissions);
				return true;
			}
		}
		return false;
	}

	/**
	 * 通过跳转系统设置 开启权限
	 */
	private static final String PACKAGE_URL_SCHEME = "package:";
	private void startAppSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getActivity().getPackageName()));
		intent.putExtra("cmp", "com.android.settings/.applications.InstalledAppDetails");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		getActivity().startActivity(intent);
	}
}
