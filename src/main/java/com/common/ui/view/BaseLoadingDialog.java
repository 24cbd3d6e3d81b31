/*
 * Shows a non-cancelable loading indicator. The constructor inflates dialog_base_loading, sets the
 * default loading message, and builds the Dialog with either the given theme or the
 * base_loading_dialog style. show displays the dialog and starts the image's frame animation, and
 * dismiss hides it.
 */
package com.common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.R;

public class BaseLoadingDialog {

	private Context context;
	private Dialog dialog;
	private View view;
	private TextView mLoadingTv;
	private ImageView mLoadingIv;

	public BaseLoadingDialog(Context context) {

		this.context = context;
		initView(0);
	}

	public BaseLoadingDialog(Context context, int themeResId) {
		this.context = context;
		initView(themeResId);
	}

	private void initView(int themeResId) {

		view = LayoutInflater.from(context).inflate(
				R.layout.dialog_base_loading, null);
		mLoadingTv = (TextView) view.findViewById(R.id.base_loading_content_tv);
		mLoadingIv = (ImageView) view.findViewById(R.id.base_loading_iv);
		mLoadingTv.setText(R.string.loading);
		/**
		 * 这里的dialog需要动态设置，而且是直接使用dialog
		 */
		if (themeResId == 0) {

			// A theme id of 0, which the single-argument constructor passes, selects the default
			// loading style.
			dialog = new Dialog(context, R.style.base_loading_dialog);
		}else{

			dialog = new Dialog(context, themeResId);
		}
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(view);
	}

	public void setContentStr(String str) {

		mLoadingTv.setText(str);
	}

	public void setContentStr(int str) {

		mLoadingTv.setText(str);
	}

	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void show() {
		if (!dialog.isShowing()) {
			try {
				dialog.show();
				// The image drawable is expected to be an AnimationDrawable. If show or this cast
				// throws, the error is printed and show returns normally, so the animation may not
				// run.
				AnimationDrawable anim = (AnimationDrawable) mLoadingIv
						.getDrawable();
				anim.start();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}
}
