/*
 * Lets the user edit one multi-line profile text, either the address or one of six history or
 * habit fields, picked by the "activityType" intent extra. onCreate reads the member info held by
 * the application instance together with the type, then builds the screen and its listeners. For
 * the address type, confirming sends a network request with this activity as its callback, and
 * onSuccess writes the new address into that member info. For every other type the trimmed text
 * goes back to the caller as the "activityResult" extra. The "no data" button returns a fixed
 * resource string in the same way.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.user.UserRequest;
import com.common.constant.Constant;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.ClearEditTextView;
import com.common.ui.view.ToastShow;

/**
 * Serves as both the click listener and the network callback, so onClick, onSuccess and onError
 * all read the mode from mActivityType and the text from mValueCetv.
 */
public class ModifyMultiLineInfoActivity extends BaseActivity implements BaseNetworkCallback {
    private ClearEditTextView mValueCetv;
    private CustomerInfoBean mMemberInfo;
    private Button mNoDataBt;
    private TextView mCountTv;

    /**
     * Activity类型
     */
    private int mActivityType;

    /**
     * 输入字符限制
     */
    private static final int MAX_DEFAULT_LENGTH = 500;
    /**
     * Limit used by the count label. It stays at 500 except in the address mode, where initView
     * lowers it to 100 so the label matches that mode's 100-character filter.
     */
    private int mCount = MAX_DEFAULT_LENGTH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_mutile_line_info);
        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
        mActivityType = getIntent().getIntExtra("activityType", 0);
        // REQUEST_SELECT_DEFAULT is rejected as a type, and so is a missing member profile. Both
        // cases toast and finish before any view is set up, which leaves mValueCetv null; onStop
        // checks for that.
        if (Constant.ACTIVITY.REQUEST_SELECT_DEFAULT == mActivityType || null == mMemberInfo) {
            ToastShow.showShortCustomToast(ModifyMultiLineInfoActivity.this, R.string.unknow_error);
            finish();
        } else {
            initBaseView();
            initView();
            setListener();
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        mNoDataBt = (Button) findViewById(R.id.modify_multi_line_info_activity_bt_no);
        mValueCetv = (ClearEditTextView) findViewById(R.id.modify_multi_line_info_activity_cetv);
        // The prefilled text is set before the watcher below is attached, so it fires no count
        // update. Each case of the switch further down therefore sets the first count itself.
        // Under the default case the label is never set.
        mValueCetv.setText(getIntent().getStringExtra("requestString"));
        mCountTv = (TextView) findViewById(R.id.modify_multi_line_info_activity_count);
        // Places the cursor after the prefilled text so typing continues at its end.
        mValueCetv.setSelection(mValueCetv.getText().toString().length());
        mValueCetv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many characters are left while the length is at most mCount, otherwise
                // how many are over. For example, in the address mode with mCount 100, 30
                // characters display 70 remaining.
                int len = s.length();
                if (mCount >= len) {
                    mCountTv.setText(String.format(getResString(R.string.multi_count), mCount - len));
                } else {
                    if (len > mCount) {
                        mCountTv.setText(String.format(getResString(R.string.multi_count_more_num), len - mCount));
                    }
                }
            }

        });
        switch (mActivityType) {
            case Constant.ACTIVITY.REQUEST_MODIFY_ADDRESS:
                ((TextView) findViewById(R.id.header_title)).setText(R.string.my_personal_info_address);
                mValueCetv.setHint(R.string.my_personal_info_address_hint);
                // The address mode caps input at 100 characters, sets the field to three lines and
                // sets mCount to match. That keeps the remaining-count label in step with the
                // filter.
                mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                mValueCetv.setLines(3);
                mCount = 100;
                mCountTv.setText(String.format(getResString(R.string.multi_count), mCount - mValueCetv.getText().length()));
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_MEDICAL_HISOTRY:
                // All six history and habit modes show the "no data" button. The address mode
                // leaves it as the layout defines it.
                mNoDataBt.setVisibility(View.VISIBLE);
                // Each history mode takes its header title from a fixed index of the
                // archive_info_name array: 10 through 15, one per mode, in case order. Reordering
                // that array changes these titles.
                String[] info = getResources().getStringArray(R.array.archive_info_name);
                if (null != info) {
                    ((TextView) findViewById(R.id.header_title)).setText(info[10]);
                }
                mValueCetv.setHint(R.string.input_medical_history);
                mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DEFAULT_LENGTH)});
                mCountTv.setText(String.format(getResString(R.string.multi_count), mCount - mValueCetv.getText().length()));
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_OLD_MEDICAL_HISOTRY:
                mNoDataBt.setVisibility(View.VISIBLE);
                String[] info1 = getResources().getStringArray(R.array.archive_info_name);
                if (null != info1) {
                    ((TextView) findViewById(R.id.header_title)).setText(info1[11]);
                }
                mValueCetv.setHint(R.string.input_old_medical_history);
                mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DEFAULT_LENGTH)});
                mCountTv.setText(String.format(getResString(R.string.multi_count), mCount - mValueCetv.getText().length()));
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_FAMILY_HISTORY:
                mNoDataBt.setVisibility(View.VISIBLE);
                String[] info2 = getResources().getStringArray(R.array.archive_info_name);
                if (null != info2) {
                    ((TextView) findViewById(R.id.header_title)).setText(info2[12]);
                }
                mValueCetv.setHint(R.string.input_family_history);
                mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DEFAULT_LENGTH)});
                mCountTv.setText(String.format(getResString(R.string.multi_count), mCount - mValueCetv.getText().length()));
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_MARRIAGE_HISOTRY:
                mNoDataBt.setVisibility(View.VISIBLE);
                String[] info3 = getResources().getStringArray(R.array.archive_info_name);
                if (null != info3) {
                    ((TextView) findViewById(R.id.header_title)).setText(info3[13]);
                }
                mValueCetv.setHint(R.string.input_marriage_history);
                mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DEFAULT_LENGTH)});
                mCountTv.setText(String.format(getResString(R.string.multi_count), mCount - mValueCetv.getText().length()));
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_PERSONAL_HISOTRY:
                mNoDataBt.setVisibility(View.VISIBLE);
                String[] info4 = getResources().getStringArray(R.array.archive_info_name);
                if (null != info4) {
                    ((TextView) findViewById(R.id.header_title)).setText(info4[14]);
                }
                mValueCetv.setHint(R.string.input_personal_history);
                mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DEFAULT_LENGTH)});
                mCountTv.setText(String.format(getResString(R.string.multi_count), mCount - mValueCetv.getText().length()));
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_HABIT:
                mNoDataBt.setVisibility(View.VISIBLE);
                String[] info5 = getResources().getStringArray(R.array.archive_info_name);
                if (null != info5) {
                    ((TextView) findViewById(R.id.header_title)).setText(info5[15]);
                }
                mValueCetv.setHint(R.string.input_habit);
                mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DEFAULT_LENGTH)});
                mCountTv.setText(String.format(getResString(R.string.multi_count), mCount - mValueCetv.getText().length()));
                break;
            default:
                break;
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        findViewById(R.id.header_left_iv).setOnClickListener(this);
        // The confirm button, the header back icon and the "no data" button all go to onClick in
        // this class.
        findViewById(R.id.modify_multi_line_info_activity_bt).setOnClickListener(this);
        mNoDataBt.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers the early-finish path in onCreate, where initView never ran.
        if (null != mValueCetv) {
            hideInput(mValueCetv);
        }
    }

    @Override
    public void onClick(View v) {
        Intent resultIt;
        String input;
        switch (v.getId()) {
            case R.id.header_left_iv:
                hideInput(mValueCetv);
                finish(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                break;
            case R.id.modify_multi_line_info_activity_bt:
                hideInput(mValueCetv);
                // Address is the only mode that contacts the server here. It sends the trimmed
                // text without an emptiness check, and the activity stays open until onSuccess or
                // onError runs.
                switch (mActivityType) {
                    case Constant.ACTIVITY.REQUEST_MODIFY_ADDRESS:
                        UserRequest.getInstance().modifyAdress(mContext, mMemberInfo.getUserId(), mValueCetv.getText().toString().trim(), this);
                        break;
                    case Constant.ACTIVITY.REQUEST_MODIFY_MEDICAL_HISOTRY:
                        // The six history cases fall through on purpose. Each one repeats the same
                        // emptiness check on the same text, so non-empty input reaches default and
                        // is returned. Empty input hits the first break, which leaves only this
                        // inner switch, so the screen stays open after the toast.
                        if (TextUtils.isEmpty(mValueCetv.getText().toString())) {
                            ToastShow.showShortCustomToast(ModifyMultiLineInfoActivity.this, R.string.multi_value_is_empty);
                            break;
                        }
                    case Constant.ACTIVITY.REQUEST_MODIFY_OLD_MEDICAL_HISOTRY:
                        if (TextUtils.isEmpty(mValueCetv.getText().toString())) {
                            ToastShow.showShortCustomToast(ModifyMultiLineInfoActivity.this, R.string.multi_value_is_empty);
                            break;
                        }
                    case Constant.ACTIVITY.REQUEST_MODIFY_FAMILY_HISTORY:
                        if (TextUtils.isEmpty(mValueCetv.getText().toString())) {
                            ToastShow.showShortCustomToast(ModifyMultiLineInfoActivity.this, R.string.multi_value_is_empty);
                            break;
                        }
                    case Constant.ACTIVITY.REQUEST_MODIFY_MARRIAGE_HISOTRY:
                        if (TextUtils.isEmpty(mValueCetv.getText().toString())) {
                            ToastShow.showShortCustomToast(ModifyMultiLineInfoActivity.this, R.string.multi_value_is_empty);
                            break;
                        }
                    case Constant.ACTIVITY.REQUEST_MODIFY_PERSONAL_HISOTRY:
                        if (TextUtils.isEmpty(mValueCetv.getText().toString())) {
                            ToastShow.showShortCustomToast(ModifyMultiLineInfoActivity.this, R.string.multi_value_is_empty);
                            break;
                        }
                    case Constant.ACTIVITY.REQUEST_MODIFY_HABIT:
                        if (TextUtils.isEmpty(mValueCetv.getText().toString())) {
                            ToastShow.showShortCustomToast(ModifyMultiLineInfoActivity.this, R.string.multi_value_is_empty);
                            break;
                        }
                    default:
                        // Also reached directly by any type not listed above, with no emptiness
                        // check. The text is trimmed before it is returned, and
                        // REQUEST_SELECT_DEFAULT is used as the result code.
                        resultIt = new Intent();
                        input = mValueCetv.getText().toString().trim();
                        resultIt.putExtra("activityResult", input);
                        setResult(Constant.ACTIVITY.REQUEST_SELECT_DEFAULT, resultIt);
                        hideInput(mValueCetv);
                        finish(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                        break;
                }
                break;
            case R.id.modify_multi_line_info_activity_bt_no:
                resultIt = new Intent();
                // Returns a fixed resource string instead of the field's text, using the same
                // extra key and result code as the confirm path.
                input = getResString(R.string.multi_no_data);
                resultIt.putExtra("activityResult", input);
                setResult(Constant.ACTIVITY.REQUEST_SELECT_DEFAULT, resultIt);
                hideInput(mValueCetv);
                finish(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with the same slide animation as the header icon, but
        // sets no result. Returning true consumes the event so the default back handling does not
        // also run.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    hideInput(mValueCetv);
                    finish();
                    overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
        // Only the address request uses this callback. The member info is updated only after the
        // server accepts the change, using the field's trimmed text as it is at that moment.
        ToastShow.showShortCustomToast(ModifyMultiLineInfoActivity.this, R.string.modify_single_line_info_activity_success);
        switch (mActivityType) {
            case Constant.ACTIVITY.REQUEST_MODIFY_ADDRESS:
                mMemberInfo.setAddress(mValueCetv.getText().toString().trim());
                break;
            default:
                break;
        }

        finish(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    @Override
    public void onError(int functionid, int retcode, String retMessage, Object result) {
        // Error display is handed to NetworkError, which receives the server's return code and
        // message. The screen stays open so the user can retry.
        new NetworkError().showErrorTip(retcode, ModifyMultiLineInfoActivity.this, retMessage);
    }

}
