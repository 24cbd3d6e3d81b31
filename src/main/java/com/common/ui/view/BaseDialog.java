/*
 * Wraps an Android Dialog built from the dialog_base layout. The constructor inflates the layout
 * and looks up the title image, close icon, message text, three buttons and divider lines. It then
 * wires every button to one shared click handler, which forwards to a caller-supplied
 * OnBtnClickListener. Callers set text through the setDefaultText overloads or setContentText,
 * trim the button row with setOnlyOneButton or setOnlyTwoButton, register a listener with
 * setBtnListener, and then call show. Back press and outside touches do not close the dialog; the
 * title close icon calls close.
 */
package com.common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.R;

public class BaseDialog {

	private Context context;
	private Dialog dialog;

	private View view;
	private RelativeLayout contentRl;

	private ImageView titleCloseIv;
	private ImageView titleIv;
	private TextView alertTv;
	private TextView mLeftBtn;
	private ImageView mLine1;
	private ImageView mLine2;
	private ImageView mLineTop;
	private TextView mRightBtn;
	private TextView mMiddleBtn;

	private RelativeLayout mLeftBtnRl;
	private RelativeLayout mRightBtnRl;
	private RelativeLayout top;

	private OnBtnClickListener clickListener;

	private boolean isTitleLineExists = false;// 标题下是否有线条

	/**
	 * Loaded from string resources in the constructor; setContentText reapplies the left and right
	 * defaults each time it runs.
	 */
	private String mDefaultDialogTitle, mDefaultLeftBtnText,
			mDefaultRightBtnText, mDefaultMiddleBtnText;
	/**
	 * Set only by the setDefaultText overload that takes a layout id, and null until that overload
	 * runs.
	 */
	private View contentView;

	public View getContentView() {
		return contentView;
	}

	/**
	 * initView must run before setListener, because setListener attaches handlers to the buttons
	 * and the dialog that initView creates.
	 */
	public BaseDialog(Context context) {

		this.context = context;

		initView();
		setListener();
		mDefaultDialogTitle = context.getResources().getString(
				R.string.common_dialog_title);

		mDefaultLeftBtnText = context.getResources().getString(
				R.string.common_dialog_btn_text_yes);
		mDefaultRightBtnText = context.getResources().getString(
				R.string.common_dialog_btn_text_no);
		mDefaultMiddleBtnText = context.getResources().getString(
				R.string.common_dialog_btn_text_middle);
	}

	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.dialog_base, null);

		dialog = new Dialog(context, R.style.base_dialog);

		// With both flags false, the back key and taps outside the window leave the dialog open,
		// so it closes only through explicit dismissal.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setContentView(view);

        top = (RelativeLayout) view.findViewById(R.id.top);
        contentRl = (RelativeLayout) view.findViewById(R.id.content_rl);
		titleIv = (ImageView) view.findViewById(R.id.title_iv);
		titleCloseIv = (ImageView) view.findViewById(R.id.close);
		alertTv = (TextView) view.findViewById(R.id.content);
		mLeftBtn = (TextView) view.findViewById(R.id.leftBtn);
		mLeftBtnRl = (RelativeLayout) view.findViewById(R.id.left_btn_rl);

		mLine1 = (ImageView) view.findViewById(R.id.line1);
		mLine2 = (ImageView) view.findViewById(R.id.line2);

		mRightBtn = (TextView) view.findViewById(R.id.rigntBtn);
		mRightBtnRl = (RelativeLayout) view.findViewById(R.id.right_btn_rl);

		mMiddleBtn = (TextView) view.findViewById(R.id.middleBtn);

		// The close icon dismisses the dialog directly and does not notify the OnBtnClickListener.
		titleCloseIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});

	}

	public void setTitleRes(int resId) {
		titleIv.setImageResource(resId);
	}

	public void setTitleIv(Bitmap bmp) {
		titleIv.setImageBitmap(bmp);
	}

	public void setTitleIv(Drawable drawable) {
		titleIv.setImageDrawable(drawable);
	}

	public void setTitleCloseVisible(boolean flag) {
		if (flag) {
			titleCloseIv.setVisibility(View.VISIBLE);
		} else {
			titleCloseIv.setVisibility(View.GONE);
		}
	}

	public void setContentTextViewGravity(int gravity) {
		alertTv.setGravity(gravity);
	}

	/**
	 * All three buttons share mClickLintener, which tells them apart by object identity. The
	 * cancel callback forwards to whatever listener setBtnListener stored, so that must be set
	 * first.
	 */
	private void setListener() {
		mLeftBtn.setOnClickListener(mClickLintener);
		mRightBtn.setOnClickListener(mClickLintener);
		mMiddleBtn.setOnClickListener(mClickLintener);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				clickListener.onCancel(dialog);
			}
		});
	}

	/**
	 * Resolves each resource id to a string and applies it to the message and to all three button
	 * labels.
	 */
	public void setDefaultText(int titleSourcesId, int contentSourcesId,
			int leftBtnSourcesId, int rightBtnSourcesId,int middleBtnSourcesId,
			boolean isTitleVisble) {

		alertTv.setText(context.getResources().getString(contentSourcesId));
		mLeftBtn.setText(context.getResources().getString(leftBtnSourcesId));

		mRightBtn.setText(context.getResources().getString(rightBtnSourcesId));
		mMiddleBtn.setText(context.getResources().getString(middleBtnSourcesId));
	}

	public void setDefaultText(int titleSourcesId, String contentStr,
			String leftBtnStr, String rightBtnSourcesId,int middleBtnSourcesId, boolean isTitleVisble) {
		alertTv.setText(contentStr);
		mLeftBtn.setText(leftBtnStr);
		mRightBtn.setText(rightBtnSourcesId);
		mMiddleBtn.setText(context.getResources().getString(middleBtnSourcesId));
	}

	/**
	 * Swaps the message text for a custom layout: alertTv is hidden, and contentLayoutId is
	 * inflated without a parent and appended to contentRl with wrap_content sizing. Each call
	 * appends another view, and getContentView returns only the latest one.
	 */
	public void setDefaultText(int titleSourcesId, int contentSourcesId,
			int leftBtnSourcesId, int rightBtnSourcesId,int middleBtnSourcesId,
			int contentLayoutId, boolean isTitleVisble) {
		alertTv.setVisibility(View.GONE);
		contentView = LayoutInflater.from(context)
				.inflate(contentLayoutId, null);
		// This local shadows the top field, so the custom view goes into contentRl, not into the
		// title area.
		RelativeLayout top = contentRl;

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		top.addView(contentView, layoutParams);
		mLeftBtn.setText(context.getResources().getString(leftBtnSourcesId));
		mRightBtn.setText(context.getResources().getString(rightBtnSourcesId));
		mMiddleBtn.setText(context.getResources().getString(middleBtnSourcesId));
	}

	public void setDefaultText(int titleSourcesId, String content,
							   int leftBtnSourcesId, int rightBtnSourcesId,int middleBtnSourcesId, boolean isTitleVisble) {
		alertTv.setText(content);
		mLeftBtn.setText(context.getResources().getString(leftBtnSourcesId));
		mRightBtn.setText(context.getResources().getString(rightBtnSourcesId));
		mMiddleBtn.setText(context.getResources().getString(middleBtnSourcesId));

	}

	public void setDefaultText(String titleStr,String content,
							   int leftBtnSourcesId, int rightBtnSourcesId,int middleBtnSourcesId, boolean isTitleVisble) {
		alertTv.setText(content);
		mLeftBtn.setText(context.getResources().getString(leftBtnSourcesId));
		mRightBtn.setText(context.getResources().getString(rightBtnSourcesId));
		mMiddleBtn.setText(context.getResources().getString(middleBtnSourcesId));

	}



	/**
	 * Leaves only the right button, with its container, visible. The left button, its container,
	 * both divider lines and the middle button are all hidden.
	 */
	public void setOnlyOneButton(){
		mLeftBtn.setVisibility(View.GONE);
		mLeftBtnRl.setVisibility(View.GONE);
		mLine1.setVisibility(View.GONE);
		mLine2.setVisibility(View.GONE);
		mMiddleBtn.setVisibility(View.GONE);
	}

	/**
	 * Keeps the left and right buttons and hides the middle button and the divider line next to
	 * it.
	 */
	public void setOnlyTwoButton(){
		mLine2.setVisibility(View.GONE);
		mMiddleBtn.setVisibility(View.GONE);
	}


	/**
	 * Also resets the left and right labels to the constructor defaults, which overwrites labels
	 * set by setDefaultText. The middle label is left as it was.
	 */
	public void setContentText(String text) {
		alertTv.setText(text);

		mLeftBtn.setText(mDefaultLeftBtnText);
		mRightBtn.setText(mDefaultRightBtnText);
	}

	public void setBtnListener(OnBtnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void close() {
		// Guarded so that calling close on a dialog that is not showing is a no-op.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void show() {
		// Guarded so that repeated show calls do not re-show an already visible dialog.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
	public boolean isShowing() {
		return dialog.isShowing();
	}

	/**
	 * Gives empty default bodies, so a caller overrides only the callbacks it needs. Because it is
	 * also an OnCancelListener, the dialog's cancel event can be forwarded to it.
	 */
	public static class OnBtnClickListener implements
			DialogInterface.OnCancelListener {
		public void leftClick(Dialog dialog, View view) {
		}

		public void rigntClick(Dialog dialog, View view) {
		}

		public void middleClick(DialogInterface dialog, View view) {
		}

		@Override
		public void onCancel(DialogInterface dialog) {

		}
	}

	/**
	 * A field initializer runs before the constructor body, so this handler already exists when
	 * setListener attaches it. Each callback receives the inflated root view, not the tapped
	 * button.
	 */
	View.OnClickListener mClickLintener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == mLeftBtn) {
				clickListener.leftClick(dialog, view);
			}
			if (v == mRightBtn) {
				clickListener.rigntClick(dialog, view);
			}
			if (v == mMiddleBtn){
				clickListener.middleClick(dialog,view);
			}
		}
	};

	public String getContentText() {
		// Never returns null, even when the TextView holds no text.
		return alertTv.getText() == null ? "" : alertTv.getText().toString();
	}
}
