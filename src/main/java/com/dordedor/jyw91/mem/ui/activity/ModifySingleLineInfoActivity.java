/*
 * Lets the user edit one single-line value and either saves it to the server or hands it back to
 * the caller. onCreate reads the edit kind from the intent and the cached member record from the
 * application; initView then sets the title, input type, length limit, hint, icon and, for some
 * kinds, a text watcher. On the confirm button, onClick validates the input. For nickname,
 * certificate, name, address, social security and age it sends a UserRequest with this activity as
 * the callback, and onSuccess copies the value into the cached member record, stores it back in
 * the application and closes. Other kinds return the trimmed text as the activity result instead.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;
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
import com.common.utils.IDCardValidate;
import com.common.utils.StringUtil;

/**
 * 编辑会员可以被修改的信息基本类，
 * 完成对于String类型的信息的修改，更新到服务器
 * 传入参数：
 * 1.activity类型
 * 2.（String类型，必须传）修改时信息原有值
 * 3.（int类型，可选）如果信息为身份证，则必须传入“身份证类型”值
 * 修改成功直接返回上一级页面
 */
public class ModifySingleLineInfoActivity extends BaseActivity implements BaseNetworkCallback {

    /**
     * The single input field that every edit kind shares; initView reconfigures it per kind, and
     * onClick and onSuccess read its current text.
     */
    private ClearEditTextView mValueCetv;

    /**
     * Member record cached by the application. onSuccess edits it in place and writes it back with
     * setgMemberInfo, so other screens reading the application copy see the change.
     */
    private CustomerInfoBean mMemberInfo;
    /* 当前页面Activity类型 */
    private int mActivityType;

    /**
     * Hint line under the field; it is only filled and shown for the age, height, weight, abdomen
     * and waist kinds.
     */
    private TextView mTipTv;

    /**
     * Read from the intent only in the certificate case; it picks the input rules in initView, the
     * validation in onClick, and is sent as a string with the certificate request.
     */
    private int mCertificatesType = 0;//记录传过来的身份信息样式 0-其他; 1-身份证
    /**
     * Stays true until the certificate watcher sees its first text change. While true, onClick
     * submits the member's stored ID card instead of the shown text, and onSuccess leaves the
     * cached ID card unchanged.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views; the bail-out path below never
        // touches them.
        setContentView(R.layout.activity_modify_single_line_info);

        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();

        // The edit kind chooses every branch in initView, onClick and onSuccess; a missing extra
        // yields 0.
        mActivityType = getIntent().getIntExtra("activityType", 0);

        // Without a valid kind or a cached member there is nothing to edit or send, so the page
        // shows a generic error and closes without wiring any views or listeners.
        if(Constant.ACTIVITY.REQUEST_SELECT_DEFAULT == mActivityType
                || mMemberInfo == null){
            ToastShow.showShortCustomToast(this, R.string.unknow_error);
            this.finish();
        }else{
            initBaseView();
            initView();
            setListener();
        }
    }

    /**
     * 这只当前页面View参数
     */
    private void initView(){
        // The field must be looked up before any per-kind setup, because every case below
        // configures it.
        mValueCetv = (ClearEditTextView) findViewById(R.id.modify_single_line_info_activity_cetv);
        // Prefills the field with the caller's current value; for certificates it is reformatted
        // again below.
        mValueCetv.setText(getIntent().getStringExtra("requestString"));

        // Looked up for all kinds but only made visible by the measurement and age cases.
        mTipTv = (TextView)findViewById(R.id.modify_single_line_info_tip_tv);

        /*定位光标*/
        mValueCetv.setSelection(mValueCetv.getText().toString().length());

        // Holds the archive_info_name labels; the height, weight, abdomen and waist cases take
        // their title from it at indexes 0, 1, 3 and 4.
        String[] strArr;
        switch (mActivityType){
            case Constant.ACTIVITY.REQUEST_MODIFY_NICKNAME:
                //需要修改成昵称
                ((TextView)findViewById(R.id.header_title)).setText(R.string.my_personal_info_nickname);
                // Each case replaces the whole filter array, so only one length limit applies at a
                // time.
                mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                mValueCetv.setHint(R.string.my_personal_info_nickname_hint);
                updateLeftCompound(R.mipmap.login_user);
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_PHONE:
                //需要修改成电话
                ((TextView)findViewById(R.id.header_title)).setText(R.string.my_personal_info_phone);
                // The number class only brings up a numeric keyboard; the 11-character filter is
                // what caps the length.
                mValueCetv.setInputType(InputType.TYPE_CLASS_NUMBER);
                mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                mValueCetv.setHint(R.string.my_personal_info_phone_hint);
                updateLeftCompound(R.mipmap.login_phone);
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_CERTIFICATES:
                //需要修改成身份证
                ((TextView)findViewById(R.id.header_title)).setText(R.string.my_personal_info_certificates);
                // Only this case reads the certificate type. Any value other than TYPE_ID_CARD
                // falls into the generic branch below.
                mCertificatesType = getIntent().getIntExtra("CertificatesType",0);
                // The value is shown formatted through StringUtil.formatPhone. Because isFirst is
                // still true here, onClick would submit the stored ID card rather than this
                // formatted text if the user never edits it.
                mValueCetv.setText(StringUtil.formatPhone(mValueCetv.getText().toString()));
                // setText moves the cursor to the start, so it is placed again at the end of the
                // reformatted text.
                mValueCetv.setSelection(mValueCetv.getText().toString().length());
                // The watcher is added after the prefill, so the prefill does not count as an
                // edit; the first change it sees comes from the user.
                mValueCetv.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Only the first change is handled. The setText calls below trigger this
                        // method again, but isFirst is already false by then, so they do not loop.
                        if (isFirst){
                            isFirst = false;
                            // A first edit that removes characters clears the whole prefilled
                            // value. For example, one backspace on a formatted number leaves an
                            // empty field.
                            if (before > 0){
                                mValueCetv.setText("");
                            }else {
                                // A first edit that types characters replaces the prefilled value
                                // with just the typed text. For example, typing "4" anywhere
                                // leaves "4", with the cursor after it.
                                if (count > 0){
                                    mValueCetv.setText(s.subSequence(start,start+count));
                                    mValueCetv.setSelection(count);
                                }
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // The ID card branch sets a numeric keyboard and an 18-character limit.
                // setKeyListener then sets the accepted characters to those of idcard_format_text.
                if(Constant.CERTIFICATES_TYPE.TYPE_ID_CARD == mCertificatesType){
                    mValueCetv.setInputType(InputType.TYPE_CLASS_NUMBER);
                    mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                    mValueCetv.setKeyListener(idCardKeyListener);
                }else{
                    // Other certificate types accept free text up to 64 characters; onClick only
                    // checks that it is non-empty and at least 5 characters after trimming.
                    mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
                }
                mValueCetv.setHint(R.string.my_personal_info_certificates_hint);
                updateLeftCompound(R.mipmap.modify_single_certificates);
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_NAME:
                //需要修改成姓名
                ((TextView)findViewById(R.id.header_title)).setText(R.string.my_personal_info_name);
                mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                mValueCetv.setHint(R.string.my_personal_info_name);
                updateLeftCompound(R.mipmap.modify_single_name);
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_SOCIAL_SECURITY:
                //需要修改成社保
                ((TextView)findViewById(R.id.header_title)).setText(R.string.my_personal_info_social_security);
                mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
                mValueCetv.setHint(R.string.my_personal_info_social_security_hint);
                updateLeftCompound(R.mipmap.modify_single_social_security);
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_AGE:
                //需要修改成年龄
                ((TextView)findViewById(R.id.header_title)).setText(R.string.my_personal_info_age);
                mValueCetv.setInputType(InputType.TYPE_CLASS_NUMBER);
                mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                mValueCetv.setHint(R.string.my_personal_info_age_hint);
                mTipTv.setText(R.string.my_personal_info_age_is_not_format);
                mTipTv.setVisibility(View.VISIBLE);
                updateLeftCompound(R.mipmap.modify_single_age);
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_ACCOUNT:
                //需要修改成登录用户
                ((TextView)findViewById(R.id.header_title)).setText(R.string.my_personal_info_account);
                mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
                mValueCetv.setHint(R.string.my_personal_info_account_hint);
                updateLeftCompound(R.mipmap.login_user);
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_HEIGHT:
                // The null check guards the array itself; the index read assumes archive_info_name
                // has at least five entries.
                strArr = getResources().getStringArray(R.array.archive_info_name);
                if(null != strArr){
                    ((TextView)findViewById(R.id.header_title)).setText(strArr[0]);
                }
                mValueCetv.setInputType(InputType.TYPE_CLASS_NUMBER);
                mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                mValueCetv.setHint(R.string.input_height);
                mTipTv.setText(R.string.archive_height_tips);
                mTipTv.setVisibility(View.VISIBLE);
                // Passing -1 removes any left icon instead of loading one.
                updateLeftCompound(-1);
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_WEIGHT:
                strArr = getResources().getStringArray(R.array.archive_info_name);
                if(null != strArr){
                    ((TextView)findViewById(R.id.header_title)).setText(strArr[1]);
                }
				// The decimal flag allows one point. The 5-character limit fits values such as
				// "300.0".
				mValueCetv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
				mValueCetv.setHint(R.string.input_weight);
				mTipTv.setText(R.string.archive_weight_tips);
				mTipTv.setVisibility(View.VISIBLE);
                updateLeftCompound(-1);

				mValueCetv.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

						// 判断小数点后只能输入一位
						if(s.toString().contains(".")) {
							// Keeps at most DECIMAL_DIGITS digits after the point. For "65.25":
							// length 5 minus 1 minus the point index 2 gives 2, which is more than
							// 1, so the text is cut to indexes 0 to 4, giving "65.2".
							if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
								s = s.toString().subSequence(0, s.toString()
										.indexOf(".") + DECIMAL_DIGITS + 1);
								// setText calls this watcher again with the shortened text, which
								// then passes every check unchanged.
								mValueCetv.setText(s);
								mValueCetv.setSelection(s.length());
							}
						}
						// A lone point becomes "0.", and the cursor is put after the point at
						// index 2.
						if(s.toString().trim().substring(0).equals(".")){
							s = "0" + s;
							mValueCetv.setText(s);
							mValueCetv.setSelection(2);
						}
						// A leading zero may only be followed by a point. "05" is cut back to "0",
						// while "0.5" is kept.
						if(s.toString().startsWith("0")
								&&s.toString().trim().length()>1){
							if(!s.toString().substring(1,2).equals(".")){
								mValueCetv.setText(s.subSequence(0, 1));
								mValueCetv.setSelection(1);
							}
						}
					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				});
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_ABDOMEN:
                strArr = getResources().getStringArray(R.array.archive_info_name);
                if(null != strArr){
                    ((TextView)findViewById(R.id.header_title)).setText(strArr[3]);
                }
                mValueCetv.setInputType(InputType.TYPE_CLASS_NUMBER);
                mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                mValueCetv.setHint(R.string.input_abdominal);
                mTipTv.setText(R.string.archive_height_tips);
                mTipTv.setVisibility(View.VISIBLE);
                updateLeftCompound(-1);
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_WAIST:
                strArr = getResources().getStringArray(R.array.archive_info_name);
                if(null != strArr){
                    ((TextView)findViewById(R.id.header_title)).setText(strArr[4]);
                }
                mValueCetv.setInputType(InputType.TYPE_CLASS_NUMBER);
                mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                mValueCetv.setHint(R.string.input_waist);
                mTipTv.setText(R.string.archive_height_tips);
                mTipTv.setVisibility(View.VISIBLE);
                updateLeftCompound(-1);
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_DOCTOR://修改慢病档案医生
                ((TextView)findViewById(R.id.header_title)).setText(R.string.add_disease_archive_activity_doctor);
                mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_HOSPITAL://修改慢病档案就诊医院
                ((TextView)findViewById(R.id.header_title)).setText(R.string.add_disease_archive_activity_hospital);
                mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_DEPT://修改慢病档案就诊科室
                ((TextView)findViewById(R.id.header_title)).setText(R.string.add_disease_archive_activity_dept);
                mValueCetv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                break;
            default:
                break;
        }
    }

    /**
     * Sets or clears the field's left icon; -1 means no icon.
     */
    private void updateLeftCompound(int compoundSrcId){
        if(-1 != compoundSrcId){
            Drawable loginUserDrawable = ContextCompat.getDrawable(mContext,compoundSrcId);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without this the icon could have empty bounds and not show.
            loginUserDrawable.setBounds(0, 0, loginUserDrawable.getMinimumWidth(),loginUserDrawable.getMinimumHeight());
            mValueCetv.setCompoundDrawables(loginUserDrawable,null,null,null);
        }else{
            mValueCetv.setCompoundDrawables(null,null,null,null);
        }
    }

    /**
     * 绑定监听事件回调
     */
    private void setListener(){
        // 返回按钮
        findViewById(R.id.header_left_iv).setOnClickListener(this);
        //确定按钮
        findViewById(R.id.modify_single_line_info_activity_bt).setOnClickListener(this);
    }

    /**
     * 重写View OnClick监听受理入口
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // The back arrow and the hardware back key both hide the keyboard and slide out, without
        // sending anything.
        switch (v.getId()){
            case R.id.header_left_iv://返回按钮
                hideInput(mValueCetv);
                finish(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                break;
            case R.id.modify_single_line_info_activity_bt://确定按钮
                /*修改信息提交*/
                hideInput(mValueCetv);
                // Cases that send a request return here; the result and closing then come from
                // onSuccess or onError. Cases that break fall through to the result intent below.
                switch (mActivityType) {
                    case Constant.ACTIVITY.REQUEST_MODIFY_NICKNAME:
                        /* 修改昵称 */
                        UserRequest.getInstance().modifyNickName(mContext,
                                mMemberInfo.getUserId(),
                                mValueCetv.getText().toString(),
                                this);
                        return;
                    case Constant.ACTIVITY.REQUEST_MODIFY_CERTIFICATES:
                        /* 修改证件信息 */
                        String tmpIdcard = mValueCetv.getText().toString();
                        // For an ID card, validate_effective returns the input itself when it
                        // passes, and otherwise a message that is shown as a toast. An empty ID
                        // card skips validation.
                        if (Constant.CERTIFICATES_TYPE.TYPE_ID_CARD == mCertificatesType) {
                            if (!TextUtils.isEmpty(tmpIdcard)) {
                                String resultIdCard = IDCardValidate.validate_effective(tmpIdcard);
                                if (!resultIdCard.equals(tmpIdcard)) {
                                    ToastShow.showShortCustomToast(this,resultIdCard);
                                    return;
                                }
                            }
                        } else {
                            if (TextUtils.isEmpty(tmpIdcard)) {
                                ToastShow.showShortCustomToast(this,R.string.my_personal_info_certificates_is_empty);
                                return;
                            }
                            if (tmpIdcard.trim().toString().length() < 5) {
                                ToastShow.showShortCustomToast(this,R.string.my_personal_info_certificates_format_error);
                                return;
                            }
                        }
                        // 未编辑过则提交原有证件号
                        if(isFirst){
                            // The field still holds the formatted prefill, so the stored raw
                            // number is sent instead.
                            tmpIdcard = mMemberInfo.getIdCard();
                        }
                        // The certificate type goes to the server as a decimal string, for example
                        // "1".
                        UserRequest.getInstance().modifyCertificatesAllInfo(mContext,
                                mMemberInfo.getUserId(),
                                mCertificatesType + "",
                                tmpIdcard,
                                this);
                        return;
                    case Constant.ACTIVITY.REQUEST_MODIFY_NAME:
                        /*修改姓名*/
                        UserRequest.getInstance().modifyName(mContext,
                                mMemberInfo.getUserId(),
                                mValueCetv.getText().toString(),
                                this);
                        return;
                    case Constant.ACTIVITY.REQUEST_MODIFY_ADDRESS:
                        /*修改家庭地址*/
                        UserRequest.getInstance().modifyAdress(mContext,
                                mMemberInfo.getUserId(),
                                mValueCetv.getText().toString(),
                                this);
                        return;
                    case Constant.ACTIVITY.REQUEST_MODIFY_SOCIAL_SECURITY:
                        /*修改社保*/
                        UserRequest.getInstance().modifySocialSecurity(mContext,
                                mMemberInfo.getUserId(),
                                mValueCetv.getText().toString(),
                                this);
                        return;
                    case Constant.ACTIVITY.REQUEST_MODIFY_AGE:
                        /*修改年龄*/
                        int age = -1;
                        // With an empty field, age stays -1 and no request is sent, so the page
                        // stays open without a message.
                        if (!TextUtils.isEmpty(mValueCetv.getText().toString())) {
                            try {
                                // The 3-character filter keeps the number at 999 or below. Values
                                // above 150 are rejected, and text that does not parse shows
                                // number_format_error.
                                age = Integer.parseInt(mValueCetv.getText().toString());
                                if (age > 150){
                                    ToastShow.showShortCustomToast(this,R.string.my_personal_info_age_is_not_format);
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastShow.showShortCustomToast(this,R.string.number_format_error);
                                return;
                            }
                        }
                        if (-1 != age){
                            UserRequest.getInstance().modifyAge(mContext,
                                    mMemberInfo.getUserId(),
                                    age,
                                    this);
                        }
                        return;
                    case Constant.ACTIVITY.REQUEST_MODIFY_HEIGHT:
                        /*修改身高*/
                        try {
                            // Height is checked here and then returned as the activity result. For
                            // example "19" is rejected, while "175" breaks out to the result
                            // intent.
                            int height = Integer.valueOf(mValueCetv.getText().toString());
                            if (height < 20 || height > 300) {
                                ToastShow.showShortCustomToast(this, R.string.height_format_error);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastShow.showShortCustomToast(this,R.string.number_format_error);
                            return;
                        }
                        break;
                    case Constant.ACTIVITY.REQUEST_MODIFY_WEIGHT:
                        /*修改体重*/
                        try {
                            // Weight allows decimals; 5 to 300 is accepted. An empty field or a
                            // lone "." makes valueOf throw, which shows the decimal format
                            // message.
                            Float weight = Float.valueOf(mValueCetv.getText().toString());
                            if (weight < 5 || weight > 300) {
                                ToastShow.showShortCustomToast(this, R.string.weight_format_error);
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastShow.showShortCustomToast(this,R.string.weight_decimal_format_error);
                            return;
                        }
                        break;
                    default:
                        break;
                }

                //初始化返回数据，回传请求修改的值，直接返回上一级页面
                Intent resultIt = new Intent();
                // The result holds the trimmed text, while the requests above send the untrimmed
                // text.
                resultIt.putExtra("activityResult", mValueCetv.getText().toString().trim());
                // REQUEST_SELECT_DEFAULT is used as the result code here, the same constant
                // onCreate rejects as an edit kind.
                setResult(Constant.ACTIVITY.REQUEST_SELECT_DEFAULT, resultIt);
                finish(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press, not the release, is handled; returning true stops the default back
        // handling, which would close without the slide animation.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    hideInput(mValueCetv);
                    finish();
                    this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
        // The success toast is shown before the cached record is updated and the page closes.
        ToastShow.showShortCustomToast(this, R.string.modify_single_line_info_activity_success);
        switch (mActivityType){
            case Constant.ACTIVITY.REQUEST_MODIFY_NICKNAME:
                // The cached record takes the field text as the server accepted it, without
                // trimming.
                mMemberInfo.setNickName(mValueCetv.getText().toString());
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_CERTIFICATES:
                // When the certificate was not edited, the request sent the stored ID card, so the
                // cached value is already correct and is left alone.
                if (!isFirst) mMemberInfo.setIdCard(mValueCetv.getText().toString());
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_PHONE:
                mMemberInfo.setCellphone(mValueCetv.getText().toString());
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_NAME:
                mMemberInfo.setGivenName(mValueCetv.getText().toString());
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_ADDRESS:
                mMemberInfo.setAddress(mValueCetv.getText().toString());
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_SOCIAL_SECURITY:
                mMemberInfo.setSin(mValueCetv.getText().toString());
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_AGE:
                try {
                    // Age already passed parsing in onClick, so the catch only guards against the
                    // text changing in the meantime; a failure leaves the cached age as it was.
                    mMemberInfo.setAge(Integer.parseInt(mValueCetv.getText().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        // Writing the edited record back makes the change visible through the application before
        // this page closes.
        ElvoRaApplication.getInstance().setgMemberInfo(mMemberInfo);
        finish(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    @Override
    public void onError(int functionid, int retcode, String retMessage, Object result) {
		// Errors only show a tip; the page stays open with the text as typed, so the user can try
		// again.
		new NetworkError().showErrorTip(retcode,this,retMessage);
    }

    /**
     * Number of digits the weight watcher keeps after the decimal point.
     */
    private static final int DECIMAL_DIGITS = 1;

    /**
     * 密码数字字母组合的过滤
     */
    NumberKeyListener passwordKeyListener = new NumberKeyListener() {
        // Input type that the field reports while this listener is set: text with password
        // masking.
        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }

        @Override
        protected char[] getAcceptedChars() {
            // Accepted characters are read from a string resource each time the listener asks, so
            // changing password_format_text changes what can be typed.
            return ModifySingleLineInfoActivity.this.getResources().getString(R.string.password_format_text).toCharArray();
        }
    };

    /**
     *
     * 身份证带X的过滤
     */
    NumberKeyListener idCardKeyListener = new NumberKeyListener() {
        // Reports plain text as the input type, which replaces the number class set just before
        // setKeyListener in the ID card branch.
        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_TEXT;
        }

        @Override
        protected char[] getAcceptedChars() {
            // Only characters found in idcard_format_text can be typed into the ID card field.
            return ModifySingleLineInfoActivity.this.getResources().getString(R.string.idcard_format_text).toCharArray();
        }
    };

    /**
     * 数字字母的过滤
     */
    NumberKeyListener numberKeyListener = new NumberKeyListener() {
        // Input type that the field reports while this listener is set: plain text.
        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_TEXT;
        }

        @Override
        protected char[] getAcceptedChars() {
            // Accepted characters come from the number_format_text string resource.
            return ModifySingleLineInfoActivity.this.getResources().getString(R.string.number_format_text).toCharArray();
        }
    };
}
