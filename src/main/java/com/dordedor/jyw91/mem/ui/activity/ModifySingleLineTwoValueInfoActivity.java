/*
 * Edits a from/to range for one of four measurements, chosen by the int extra "activityType" and
 * prefilled from the "requestStringFrom" and "requestStringTo" extras. onCreate needs both a
 * non-default type and the global member info before it builds the screen; otherwise it shows an
 * error toast and closes. initView sets the label, title, keyboard type, length limit and tip for
 * the chosen type. onClick checks the pair with the same type switch when the confirm button is
 * pressed and then returns both trimmed strings to the caller. The blood sugar fields also get
 * MyFloatNumTwoTextWatcher, which keeps at most one digit after the dot.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.common.constant.Constant;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.ToastShow;

/**
 * 修改成员基本信息
 */
public class ModifySingleLineTwoValueInfoActivity extends BaseActivity {
	/**
	 * Digits kept after the dot by MyFloatNumTwoTextWatcher; with 1, typing "5.67" leaves "5.6".
	 */
	private static final int DECIMAL_DIGITS = 1;
	/**
	 * Upper bound checked only against the "to" value; since "from" must also be below "to", it is
	 * bounded by this as well.
	 */
	private static final int MAX_VALUE = 999;

	private EditText mFromValueEt;

	private EditText mToValueEt;

	private TextView mTipTv;

	// 当前的成员信息
	private CustomerInfoBean mMemberInfo;

	// 活动类型
	private int mActivityType;

	private TextView mValueNameTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_single_line_two_value_info);
		mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();

		mActivityType = getIntent().getIntExtra(
				"activityType", 0);

		// Both branches end setup here: either the views and listeners are built, or the screen
		// closes at once, so later methods can rely on a known type and a non-null member.
		if (Constant.ACTIVITY.REQUEST_SELECT_DEFAULT != mActivityType
				&& null != mMemberInfo) {
			initBaseView();
			initView();
			setListener();
		} else {
			ToastShow.showShortCustomToast(this, R.string.unknow_error);
			finish();
		}
	}

	private void initView() {
		mFromValueEt = (EditText) findViewById(R.id.modify_single_line_two_value_info_activity_value_from);
		mFromValueEt.setText(getIntent().getStringExtra(
				"requestStringFrom"));
		mToValueEt = (EditText) findViewById(R.id.modify_single_line_two_value_info_activity_value_to);
		mToValueEt.setText(getIntent().getStringExtra(
				"requestStringTo"));
		mTipTv = (TextView) findViewById(R.id.modify_single_line_two_valueinfo_tip_tv);
		mValueNameTv = (TextView) findViewById(R.id.modify_single_line_two_value_info_activity_value_label);
		// Moves the cursor to the end of the prefilled text so typing appends rather than inserts
		// at the start.
		mFromValueEt.setSelection(mFromValueEt.getText().toString().length());
		mToValueEt.setSelection(mToValueEt.getText().toString().length());
		String[] names;
		// A type matching no case keeps the layout's default input settings and tip; onClick then
		// skips validation for it and returns the raw text.
		switch (mActivityType) {
			case Constant.ACTIVITY.REQUEST_MODIFY_SYSTOLIC_PRESSURE:
				names = getResources().getStringArray(R.array.archive_info_name);
				if (null != names) {
					// The label and header title come from fixed positions 5 to 8 of
					// archive_info_name, so reordering that array changes which name each
					// measurement shows.
					mValueNameTv.setText(names[5]);
					((TextView) findViewById(R.id.header_title)).setText(names[5]);
				}
				mFromValueEt.setInputType(InputType.TYPE_CLASS_NUMBER);//数字
				// setFilters replaces any existing filters; the limit of 3 characters plus the
				// digits-only, unsigned keyboard keeps the integer fields between 0 and 999.
				mFromValueEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
				mToValueEt.setInputType(InputType.TYPE_CLASS_NUMBER);//数字
				mToValueEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
				mTipTv.setText(R.string.pressure_tips);
				mTipTv.setVisibility(View.VISIBLE);
				break;
			case Constant.ACTIVITY.REQUEST_MODIFY_DIASTOLIC_PRESSURE:
				names = getResources().getStringArray(R.array.archive_info_name);
				if (null != names) {
					mValueNameTv.setText(names[6]);
					((TextView) findViewById(R.id.header_title)).setText(names[6]);
				}
				mFromValueEt.setInputType(InputType.TYPE_CLASS_NUMBER);//数字
				mFromValueEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
				mToValueEt.setInputType(InputType.TYPE_CLASS_NUMBER);//数字
				mToValueEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
				mTipTv.setText(R.string.pressure_tips);
				mTipTv.setVisibility(View.VISIBLE);
				break;
			// 血糖
			case Constant.ACTIVITY.REQUEST_MODIFY_BLOOD_SUGAR:
				names = getResources().getStringArray(R.array.archive_info_name);
				if (null != names) {
					mValueNameTv.setText(names[7]);
					((TextView) findViewById(R.id.header_title)).setText(names[7]);
				}
				// The decimal flag allows a dot, and the limit of 6 counts the dot too, so "123.4"
				// fits.
				mFromValueEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//浮点
				mFromValueEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
				mToValueEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//浮点
				mToValueEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

				mTipTv.setText(R.string.blood_sugar_tips);
				mTipTv.setVisibility(View.VISIBLE);
				// Only the blood sugar type gets the one-decimal watcher; the integer types rely
				// on their number-only keyboard instead.
				mToValueEt.addTextChangedListener(new MyFloatNumTwoTextWatcher());
				mFromValueEt.addTextChangedListener(new MyFloatNumTwoTextWatcher());
				break;
			// 静息心率
			case Constant.ACTIVITY.REQUEST_MODIFY_HEART_RATE:
				names = getResources().getStringArray(R.array.archive_info_name);
				if (null != names) {
					mValueNameTv.setText(names[8]);
					((TextView) findViewById(R.id.header_title)).setText(names[8]);
				}
				mFromValueEt.setInputType(InputType.TYPE_CLASS_NUMBER);//数字
				mFromValueEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
				mToValueEt.setInputType(InputType.TYPE_CLASS_NUMBER);//数字
				mToValueEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
				mTipTv.setText(R.string.heart_rate_tips);
				mTipTv.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
	}

	private void setListener() {
		// Both views report to this activity's onClick, which tells them apart by view id.
		findViewById(R.id.header_left_iv).setOnClickListener(this);
		findViewById(R.id.modify_single_line_two_valueinfo_activity_bt)
				.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.header_left_iv:
				hideInput(mFromValueEt);
				finish(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
				break;
			case R.id.modify_single_line_two_valueinfo_activity_bt:
				hideInput(mFromValueEt);
				// Each case below returns early after a toast on any failure, leaving the screen
				// open; only a passing case, or an unknown type, reaches the result code after the
				// switch.
				switch (mActivityType) {
					case Constant.ACTIVITY.REQUEST_MODIFY_SYSTOLIC_PRESSURE:
						try {
							if (TextUtils.isEmpty(mFromValueEt.getText()
									.toString())) {
								ToastShow.showShortCustomToast(this,
										R.string.from_is_empty);
								return;
							}
							if (TextUtils.isEmpty(mToValueEt.getText()
									.toString())) {
								ToastShow.showShortCustomToast(this,
										R.string.to_is_empty);
								return;
							}
							// Integer.valueOf throws on text it cannot parse, and the catch below
							// turns that into the format-error toast instead of a crash.
							int from = Integer.valueOf(mFromValueEt.getText()
									.toString());
							int to = Integer.valueOf(mToValueEt.getText()
									.toString());
							// Equal values are rejected too; for example from "120" and to "120"
							// fails here, while "80" and "120" passes.
							if (to <= from) {
								ToastShow.showShortCustomToast(this,
										R.string.to_greater_from);
								return;
							}
							// 不小于0，不大于999
							if (from < 0
									|| to > MAX_VALUE) {
								ToastShow.showShortCustomToast(
										this,
										R.string.pressure_tips);
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastShow.showShortCustomToast(this,
									R.string.number_format_error);
							return;
						}
						break;
					case Constant.ACTIVITY.REQUEST_MODIFY_DIASTOLIC_PRESSURE:
						try {
							if (TextUtils.isEmpty(mFromValueEt.getText()
									.toString())) {
								ToastShow.showShortCustomToast(this,
										R.string.from_is_empty);
								return;
							}
							if (TextUtils.isEmpty(mToValueEt.getText()
									.toString())) {
								ToastShow.showShortCustomToast(this,
										R.string.to_is_empty);
								return;
							}
							int from = Integer.valueOf(mFromValueEt.getText()
									.toString());
							int to = Integer.valueOf(mToValueEt.getText()
									.toString());
							if (to <= from) {
								ToastShow.showShortCustomToast(this,
										R.string.to_greater_from);
								return;
							}
							// 不小于0，不大于999
							if (from < 0
									|| to > MAX_VALUE) {
								ToastShow.showShortCustomToast(
										this,
										R.string.pressure_tips);
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastShow.showShortCustomToast(this,
									R.string.number_format_error);
							return;
						}
						break;
					// 血糖
					case Constant.ACTIVITY.REQUEST_MODIFY_BLOOD_SUGAR:
						try {
							if (TextUtils.isEmpty(mFromValueEt.getText()
									.toString())) {
								ToastShow.showShortCustomToast(this,
										R.string.from_is_empty);
								return;
							}
							if (TextUtils.isEmpty(mToValueEt.getText()
									.toString())) {
								ToastShow.showShortCustomToast(this,
										R.string.to_is_empty);
								return;
							}
							// Float.valueOf accepts forms such as "5." (5.0), while a lone "."
							// throws and lands in the catch; e.g. "3.9" to "6.1" passes.
							float from = Float.valueOf(mFromValueEt.getText()
									.toString());
							float to = Float.valueOf(mToValueEt.getText()
									.toString());
							if (to <= from) {
								ToastShow.showShortCustomToast(this,
										R.string.to_greater_from);
								return;
							}
							// 不小于0，不大于999
							if ((from < 0 || to > MAX_VALUE)) {
								ToastShow.showShortCustomToast(
										this,
										R.string.blood_sugar_tips);
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastShow.showShortCustomToast(this,
									R.string.number_format_error);
							return;
						}
						break;
					// 静息心率
					case Constant.ACTIVITY.REQUEST_MODIFY_HEART_RATE:
						try {
							if (TextUtils.isEmpty(mFromValueEt.getText()
									.toString())) {
								ToastShow.showShortCustomToast(this,
										R.string.from_is_empty);
								return;
							}
							if (TextUtils.isEmpty(mToValueEt.getText()
									.toString())) {
								ToastShow.showShortCustomToast(this,
										R.string.to_is_empty);
								return;
							}
							int from = Integer.valueOf(mFromValueEt.getText()
									.toString());
							int to = Integer.valueOf(mToValueEt.getText()
									.toString());
							if (to <= from) {
								ToastShow.showShortCustomToast(this,
										R.string.to_greater_from);
								return;
							}
							// 不小于0，不大于999
							if (from < 0
									|| to > MAX_VALUE) {
								ToastShow.showShortCustomToast(
										this,
										R.string.heart_rate_tips);
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastShow.showShortCustomToast(this,
									R.string.number_format_error);
							return;
						}
						break;
					default:
						break;
				}
				// 当所有的验证结束后再保存
				Intent resultIt = new Intent();
				// The caller gets the trimmed text rather than parsed numbers, so it must parse
				// the values again.
				resultIt.putExtra("activityResultFrom", mFromValueEt.getText()
						.toString().trim());
				resultIt.putExtra("activityResultTo", mToValueEt.getText()
						.toString().trim());
				// The result code is REQUEST_SELECT_DEFAULT rather than RESULT_OK, so the caller's
				// onActivityResult must compare against that constant.
				setResult(Constant.ACTIVITY.REQUEST_SELECT_DEFAULT,
						resultIt);
				finish(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back closes without setting a result, like the header back icon, and returns
		// true so the event is not handled again by the superclass.
		if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
			// 监听到返回按钮点击事件
			hideInput(mFromValueEt);
			finish();
			overridePendingTransition(R.anim.anim_slide_in_left,
					R.anim.anim_slide_out_right);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


	/**
	 * The key listener allows only the characters in password_format_text and reports a password
	 * text input type to the keyboard.
	 */
	NumberKeyListener passwordKeyListener = new NumberKeyListener() {
		public int getInputType() {
			return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		}

		@Override
		protected char[] getAcceptedChars() {
			return getResources().getString(R.string.password_format_text).toCharArray();
		}
	};

	/**
	 * Allows only the characters listed in idcard_format_text, as plain text input.
	 */
	NumberKeyListener idCardKeyListener = new NumberKeyListener() {
		public int getInputType() {
			return InputType.TYPE_CLASS_TEXT;
		}

		@Override
		protected char[] getAcceptedChars() {
			return getResources().getString(R.string.idcard_format_text).toCharArray();
		}
	};

	/**
	 * Allows only the characters listed in number_format_text, as plain text input.
	 */
	NumberKeyListener numberKeyListener = new NumberKeyListener() {
		@Override
		public int getInputType() {

			return InputType.TYPE_CLASS_TEXT;
		}

		@Override
		protected char[] getAcceptedChars() {
			return getResources().getString(R.string.number_format_text).toCharArray();
		}
	};

	/**
	 * Trims a decimal field back to DECIMAL_DIGITS places after each edit. Changing the Editable
	 * inside afterTextChanged calls the watcher again, so pasted "1.234" loses one character per
	 * pass until "1.2" is left.
	 */
	class MyFloatNumTwoTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable edt) {
			String temp = edt.toString();
			int posDot = temp.indexOf(".");
			// posDot > 0 skips text with no dot and text starting with a dot, so ".55" is not
			// trimmed.
			if (posDot > 0) {
				if (temp.length() - posDot - 1 > DECIMAL_DIGITS) {
					// Deletes only the first extra digit after the allowed places, for example
					// index 3 in "5.67".
					edt.delete(posDot + DECIMAL_DIGITS + 1, posDot + DECIMAL_DIGITS + 2);
				}
			}
		}
	}
}
