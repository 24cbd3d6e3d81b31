/*
 * Shows and edits the signed-in member's profile. It fetches the full record from the server and
 * fills the labels. Most row taps then either open an edit screen or open a popup whose choice
 * goes straight to the server. onCreate builds the option lists and region tables, then requests
 * the record; onSuccess parses it into mMemberInfo, which updateUIByMemberInfo renders and copies
 * into the application. Choice popups store the pending pick in an mOld* field before the request,
 * and onSuccess commits that pick once the server answers. A valid ID number of 18 or more
 * characters locks sex, birthday and age, which are then derived from the number instead of
 * edited.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.basedata.Area;
import com.dordedor.jyw91.mem.business.basedata.City;
import com.dordedor.jyw91.mem.business.basedata.Provice;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.user.UserRequest;
import com.dordedor.jyw91.mem.ui.view.AreaWheelViewPopupWindow;
import com.dordedor.jyw91.mem.ui.view.CustomDateWheelViewPopupWindow;
import com.common.constant.Constant;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.network.basebean.BaseSelectData;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.BaseDialog;
import com.common.ui.view.SelectListPopupWindow;
import com.common.ui.view.SelectPicPopupWindow;
import com.common.ui.view.ToastShow;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.ui.view.wheelview.DatePopupWindowCallBack;
import com.common.utils.ActivityJump;
import com.common.utils.DateUtil;
import com.common.utils.GsonParse;
import com.common.utils.IDCardValidate;
import com.common.utils.StringUtil;
import com.common.utils.glide.QiNiuImage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Every UserRequest call made here registers this activity as the callback, so all replies arrive
 * in onSuccess or onError and are told apart by functionid.
 */
public class MyPersonalInfoActivity extends BaseActivity implements BaseNetworkCallback {
    /**
     * Codes passed to showSelectListPopupWindow; its click listener switches on them to choose
     * which option list to read and which modify request to send.
     */
    private static final int TYPE_DEFAULT = 0;//默认
    private static final int TYPE_CERTIFICATES_TYPE = 1;//证件类型
    private static final int TYPE_NATIONALITY = 2;//国籍
    private static final int TYPE_SEX = 3;//性别
    private static final int TYPE_MARRY = 4;//婚姻

    @BindView(R.id.header_left_iv)
    ImageView mBackIv;
    @BindView(R.id.header_title)
    TextView mTitleTv;
    //头像
    @BindView(R.id.my_personal_info_head_portrait_iv)
    ImageView mHeadPortraitIv;
    //账号
    @BindView(R.id.my_personal_info_account)
    TextView mAccountTv;
    @BindView(R.id.my_personal_info_account_right_iv)
    ImageView mAccountRightIv;
    //昵称
    @BindView(R.id.my_personal_info_nickname)
    TextView mNickNameTv;
    //手机号
    @BindView(R.id.my_personal_info_phone)
    TextView mPhoneTv;
    @BindView(R.id.my_personal_info_phone_right_iv)
    ImageView mPhoneRightIv;
    //姓名
    @BindView(R.id.my_personal_info_name)
    TextView mNameTv;
    //国籍
    @BindView(R.id.my_personal_info_nationality)
    TextView mNationalityTv;
    //证件类型
    @BindView(R.id.my_personal_info_certificates_type)
    TextView mCertificatesTypeTv;
    //证件号
    @BindView(R.id.my_personal_info_certificates)
    TextView mCertificatesTv;
    //性别
    @BindView(R.id.my_personal_info_sex)
    TextView mSexTv;
    /**
     * The sex, age and birthday arrows are hidden with INVISIBLE rather than GONE, so the row
     * keeps its layout whenever that value is derived and locked.
     */
    @BindView(R.id.my_personal_info_sex_right_iv)
    ImageView mSexRightIv;
    //年龄
    @BindView(R.id.my_personal_info_age)
    TextView mAgeTv;
    @BindView(R.id.my_personal_info_age_right_iv)
    ImageView mAgeRightIv;
    //出生日期
    @BindView(R.id.my_personal_info_birthday)
    TextView mBirthDayTv;
    @BindView(R.id.my_personal_info_birthday_right_iv)
    ImageView mBirthDayRightIv;
    //婚姻
    @BindView(R.id.my_personal_info_marry)
    TextView mMarryTv;
    //醫療卡
    @BindView(R.id.my_personal_info_social_security)
    TextView mSocialSecurityTv;
    //所在地区
    @BindView(R.id.my_personal_info_area)
    TextView mAreaTv;
    //详细地址
    @BindView(R.id.my_personal_info_address)
    TextView mAddressTv;


    //账号信息
    private CustomerInfoBean mMemberInfo;

    /**
     * Each show call builds a new SelectListPopupWindow and overwrites this field, so the click
     * listener dismisses the latest popup. mBaseDialog is built once and reused. The mOld* fields
     * below hold the pick sent to the server until onSuccess reads it back.
     */
    private SelectListPopupWindow mSelectListPopupWindow;
    private SelectPicPopupWindow mSelectPicPopupWindow;
    private BaseDialog mBaseDialog;

    //之前选中的证件类型
    private BaseSelectData mOldCertificatesType;
    //之前选中的国籍
    private BaseSelectData mOldNationalityId;
    //之前的性别
    private BaseSelectData mOldSex;
    //旧的婚姻状态
    private BaseSelectData mOldMarry;

    /**
     * Editing switches for sex, age and birthday. They turn false when the value is derived, from
     * a valid ID number or, for age, from a known birth year, and doClick then ignores taps on
     * those rows.
     */
    private boolean isEnableSex = true;
    private boolean isEnableAge = true;
    private boolean isEnableBirthDay = true;

    /**
     * Option lists for the select popup, filled once in initBaseData; the position the popup
     * reports indexes straight into the list it was given.
     */
    private ArrayList<BaseSelectData> mCertificatesType = new ArrayList<>();
    private ArrayList<BaseSelectData> mNationalityType = new ArrayList<>();
    private ArrayList<BaseSelectData> mSexType = new ArrayList<>();
    private ArrayList<BaseSelectData> mMarryType = new ArrayList<>();

    //出生日期的年月日
    private int mCurrentYear = -1;
    /**
     * Each part stays -1 until a server birthday, the ID number or the date picker fills it;
     * updateAge reads only the year.
     */
    private int mCurrentMonth = -1;
    private int mCurrentDay = -1;

    //省
    private ArrayList<Provice> provices = new ArrayList<>();
    //市
    private HashMap<String, ArrayList<City>> cites = new HashMap<>();
    //区
    private HashMap<String, ArrayList<Area>> areas = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_personal_info);
        // Views must be bound before initBaseView and initTitle touch them. initBaseData starts
        // the loading dialog, which only the member-info reply in onSuccess or onError hides.
        ButterKnife.bind(this);
        initBaseView();
        initTitle();
        initBaseData();
        // The cached member from the application supplies only the user id here; the full record
        // comes back in onSuccess. Without a cached member or id, the screen shows an error toast
        // and closes.
        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
        if (null != mMemberInfo && mMemberInfo.getUserId() != null) {
            UserRequest.getInstance().requestMemnerInfo(this, mMemberInfo.getUserId(), this);
        } else {
            ToastShow.showShortCustomToast(this, R.string.unknow_error);
            finish();
        }
    }

    private void initTitle() {
        mTitleTv.setText(R.string.my_personal_info_title);
        mBackIv.setVisibility(View.VISIBLE);
    }

    public void initBaseData() {
        // The loading dialog is shown before the table lookups and stays up until the member-info
        // reply is handled.
        sendShowLoadingDialog(0, "");

        mCertificatesType.add(new BaseSelectData(Constant.CERTIFICATES_TYPE.TYPE_ID_CARD, getResString(R.string.certificates_type_id_card)));
        mCertificatesType.add(new BaseSelectData(Constant.CERTIFICATES_TYPE.TYPE_PASSPORT, getResString(R.string.certificates_type_passport)));
        mCertificatesType.add(new BaseSelectData(Constant.CERTIFICATES_TYPE.TYPE_OTHER_CERTIFICATES, getResString(R.string.certificates_type_other_certificates)));
        mCertificatesType.add(new BaseSelectData(Constant.CERTIFICATES_TYPE.TYPE_OTHER, getResString(R.string.other)));


        // Nationality has a single option, which is also the initial pending pick, so
        // mOldNationalityId already holds a value when a nationality reply is handled.
        mOldNationalityId = new BaseSelectData(1L, getResString(R.string.my_personal_info_nationality_default));
        mNationalityType.add(mOldNationalityId);

        mSexType.add(new BaseSelectData(Constant.USER.SEX_FEMALE_VALUE, getResString(R.string.user_sex_female)));
        mSexType.add(new BaseSelectData(Constant.USER.SEX_MALE_VALUE, getResString(R.string.user_sex_male)));
        mMarryType.add(new BaseSelectData(Constant.USER.MARRY_UNMARRIED_VALUE, getResString(R.string.user_unmarried)));
        mMarryType.add(new BaseSelectData(Constant.USER.MARRY_MARRIED_VALUE, getResString(R.string.user_married)));
        //加载省
        provices = (ArrayList<Provice>) ElvoRaApplication.getInstance().getDaoSession().getProviceDao().loadAll();
        ArrayList<Provice> s_dbProvoces = new ArrayList<>();
        ArrayList<City> s_dbCities = new ArrayList<>();
        //加载市
        final ArrayList<City> baseCity = (ArrayList<City>) ElvoRaApplication.getInstance().getDaoSession().getCityDao().loadAll();
        //加载区
        final ArrayList<Area> baseArea = (ArrayList<Area>) ElvoRaApplication.getInstance().getDaoSession().getAreaDao().loadAll();
        // Groups cities under their province. For each province, every city whose parentId equals
        // the province id goes into a list keyed by that id as a string; province id 11, for
        // example, gives key "11". Provinces with no cities get no key. The cost is provinces
        // times cities comparisons.
        cites.clear();
        for (Provice s_dbPrvoce : provices) {
            ArrayList<City> tmpCities = new ArrayList<>();
            for (City s_dbCity : baseCity) {
                if (s_dbPrvoce.getProvinceId() == s_dbCity.getParentId()) {
                    tmpCities.add(s_dbCity);
                }
            }
            if (tmpCities.size() > 0) {
                cites.put(s_dbPrvoce.getProvinceId() + "", tmpCities);
            }
        }
        // Areas are grouped the same way. The key is the city's getProvinceId() value, which
        // serves as the city's own id (onResult below sends it as the city id), and an area
        // matches when its parentId equals it. Both maps and provices feed
        // AreaWheelViewPopupWindow.
        for (City city : baseCity) {
            ArrayList<Area> tmpAreas = new ArrayList<>();
            for (Area area : baseArea) {
                if (city.getProvinceId() == area.getParentId()) {
                    tmpAreas.add(area);
                }
            }
            if (tmpAreas.size() > 0) {
                areas.put(city.getProvinceId() + "", tmpAreas);
            }
        }

    }

    private void updateUIByMemberInfo() {
        if (null != mMemberInfo) {
            // Pushes the current record into the application on every refresh, so the cached
            // member matches what this screen shows.
            updateApplicationInfo();
            // Each label is written only when its value is present; an empty or null value leaves
            // the previous text in place instead of clearing it.
            if (!TextUtils.isEmpty(mMemberInfo.getAvatar())) {
                //普通加载
                Glide.with(this).load(new QiNiuImage(mMemberInfo.getAvatar())).
                        placeholder(R.mipmap.head_portrait).
                        crossFade().
                        into(mHeadPortraitIv);
            }
            if (!TextUtils.isEmpty(mMemberInfo.getLoginAccount())) {
                mAccountTv.setText(mMemberInfo.getLoginAccount());
            }
            if (!TextUtils.isEmpty(mMemberInfo.getNickName())) {
                mNickNameTv.setText(mMemberInfo.getNickName());
            }
            // With both parts present, the label reads "+<intlCode> <formatted number>"; a number
            // without a code gets the "+86 " prefix instead.
            if (!TextUtils.isEmpty(mMemberInfo.getCellphone()) && !TextUtils.isEmpty(mMemberInfo.getIntlCode())) {
                mPhoneTv.setText("+" + mMemberInfo.getIntlCode() + " " + StringUtil.formatPhone(mMemberInfo.getCellphone()));
            } else if (!TextUtils.isEmpty(mMemberInfo.getCellphone())) {
                mPhoneTv.setText("+86 " + StringUtil.formatPhone(mMemberInfo.getCellphone()));
            }
            if (!TextUtils.isEmpty(mMemberInfo.getGivenName())) {
                mNameTv.setText(mMemberInfo.getGivenName());
            }
            if (null != mMemberInfo.getNationalityId()) {
                try {
                    // The nationality id is narrowed to int before being compared with each
                    // option's long value; when no option matches, the label stays unchanged.
                    int nationalityType = (int) mMemberInfo.getNationalityId().longValue();
                    for (BaseSelectData tmpNationalityType : mNationalityType) {
                        if (nationalityType == tmpNationalityType.getLongValue()) {
                            mNationalityTv.setText(tmpNationalityType.getStrValue());
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(mMemberInfo.getIdCardType())) {
                try {
                    // A type that isn't numeric throws here. The catch prints it, and the whole ID
                    // block, including number masking and field derivation, is skipped.
                    int idCardType = Integer.parseInt(mMemberInfo.getIdCardType());
                    for (BaseSelectData tmpIdcardType : mCertificatesType) {
                        if (idCardType == tmpIdcardType.getIntValue()) {
                            mCertificatesTypeTv.setText(tmpIdcardType.getStrValue());
                            break;
                        }
                    }
                    if (!TextUtils.isEmpty(mMemberInfo.getIdCard())) {
                        // For an ID card number of 18 or more characters, the label shows the
                        // first and last four characters around ten asterisks, so an 18-character
                        // number keeps its length. The number is used to derive sex, birthday and
                        // age only when validate_effective returns it unchanged.
                        if (Constant.CERTIFICATES_TYPE.TYPE_ID_CARD == idCardType && mMemberInfo.getIdCard().length() >= 18) {
                            mCertificatesTv.setText(mMemberInfo.getIdCard().substring(0, 4) + "**********" + mMemberInfo.getIdCard().substring(mMemberInfo.getIdCard().length() - 4, mMemberInfo.getIdCard().length()));
                            String validStr = IDCardValidate.validate_effective(mMemberInfo.getIdCard());
                            if (mMemberInfo.getIdCard().equals(validStr)) {
                                updateUIByIdCard(mMemberInfo.getIdCard());
                            }
                        } else {
                            // Other certificate types, and ID card numbers under 18 characters,
                            // are shown in full through StringUtil.formatPhone.
                            mCertificatesTv.setText(StringUtil.formatPhone(mMemberInfo.getIdCard()));
                        }
                    } else {
                        mCertificatesTv.setText("");
                        // With no number, sex and birthday are unlocked again; age and the arrow
                        // icons keep whatever state they had.
                        isEnableSex = true;
                        isEnableBirthDay = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Skipped while sex is locked, because updateUIByIdCard has already set the label and
            // mOldSex from the ID number. Codes other than the two known values leave the label
            // and mOldSex as they were.
            if (isEnableSex && null != mMemberInfo.getSex()) {
                if (Constant.USER.SEX_MALE_VALUE == mMemberInfo.getSex()) {
                    mOldSex = new BaseSelectData(mMemberInfo.getSex().intValue(), getResString(R.string.user_sex_male));
                    mSexTv.setText(R.string.user_sex_male);
                } else if (Constant.USER.SEX_FEMALE_VALUE == mMemberInfo.getSex()) {
                    mOldSex = new BaseSelectData(mMemberInfo.getSex().intValue(), getResString(R.string.user_sex_female));
                    mSexTv.setText(R.string.user_sex_female);
                }
            }
            // The birthday is stored in epoch milliseconds. mCurrentMonth holds the month as the
            // date picker and the ID number give it (January is 1), one more than Calendar.MONTH.
            if (isEnableBirthDay && null != mMemberInfo.getBirthday()) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mMemberInfo.getBirthday());
                mBirthDayTv.setText(DateUtil.showDate("yyyy-MM-dd", mMemberInfo.getBirthday()));
                mCurrentYear = calendar.get(Calendar.YEAR);
                mCurrentMonth = calendar.get(Calendar.MONTH) + 1;
                mCurrentDay = calendar.get(Calendar.DAY_OF_MONTH);
                updateAge();
            }
            // updateAge, run just above or from updateUIByIdCard, turns isEnableAge off whenever a
            // birth year is known. The server's stored age therefore shows only when no birth year
            // has been set.
            if (isEnableAge && null != mMemberInfo.getAge()) {
                mAgeTv.setText(mMemberInfo.getAge() + "");
            }
            // The married flag is handled like sex but without a lock; a known value also seeds
            // mOldMarry with the current state.
            if (null != mMemberInfo.getMarriedFlag()) {
                if (Constant.USER.MARRY_MARRIED_VALUE == mMemberInfo.getMarriedFlag()) {
                    mOldMarry = new BaseSelectData(mMemberInfo.getMarriedFlag().intValue(), getResString(R.string.user_married));
                    mMarryTv.setText(R.string.user_married);
                } else if (Constant.USER.MARRY_UNMARRIED_VALUE == mMemberInfo.getMarriedFlag()) {
                    mOldMarry = new BaseSelectData(mMemberInfo.getMarriedFlag().intValue(), getResString(R.string.user_unmarried));
                    mMarryTv.setText(R.string.user_unmarried);
                }
            }
            if (!TextUtils.isEmpty(mMemberInfo.getSin())) {
                mSocialSecurityTv.setText(mMemberInfo.getSin());
            }
            // The region label appears only when all three names are present and all three ids are
            // non-zero, as "province city area" joined by spaces.
            if (!TextUtils.isEmpty(mMemberInfo.getProvinceName()) && 0 != mMemberInfo.getProvinceId() &&
                    !TextUtils.isEmpty(mMemberInfo.getCityName()) && 0 != mMemberInfo.getCityId() &&
                    !TextUtils.isEmpty(mMemberInfo.getAreaName()) && 0 != mMemberInfo.getAreaId()) {
                mAreaTv.setText(mMemberInfo.getProvinceName() + " " + mMemberInfo.getCityName() + " " + mMemberInfo.getAreaName());
            }
            if (!TextUtils.isEmpty(mMemberInfo.getAddress())) {
                mAddressTv.setText(mMemberInfo.getAddress());
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs right after onCreate, so the cached record is rendered before the server reply
        // arrives. It runs again on return from each edit screen and renders mMemberInfo as this
        // activity holds it.
        updateUIByMemberInfo();
    }

    @OnClick({R.id.my_personal_info_header_rl, R.id.my_personal_info_account_ll, R.id.my_personal_info_nickname_ll,
            R.id.my_personal_info_phone_ll, R.id.my_personal_info_name_ll, R.id.my_personal_info_nationality_ll, R.id.my_personal_info_certificates_type_ll,
            R.id.my_personal_info_certificates_ll, R.id.my_personal_info_sex_ll, R.id.my_personal_info_age_ll, R.id.my_personal_info_birthday_ll,
            R.id.my_personal_info_marry_ll, R.id.my_personal_info_social_security_ll, R.id.my_personal_info_area_ll, R.id.my_personal_info_address_ll,
            R.id.header_left_iv
    })
    void doClick(View v) {
        // One bundle per click. Edit screens get the "activityType" code naming the field and, for
        // text rows, "requestString" with the row's current label text.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.my_personal_info_header_rl:
                //选择头像
                ActivityJump.jumpActivity(this, MyHeadPortraitActivity.class);
                break;
            case R.id.my_personal_info_account_ll:
                // The account can be changed only after a phone number is shown. The check reads
                // the label, not mMemberInfo, so it follows what updateUIByMemberInfo rendered.
                if (TextUtils.isEmpty(mPhoneTv.getText().toString())) {
                    showMustSetPhone();
                } else {
                    //修改账号
                    ActivityJump.jumpActivity(this, ModifyLoginAccountActivity.class);
                }
                break;
            case R.id.my_personal_info_nickname_ll:
                //修改昵称
                bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_NICKNAME);
                bundle.putString("requestString", mNickNameTv.getText().toString().trim());
                ActivityJump.jumpActivity(this, ModifySingleLineInfoActivity.class, bundle);
                break;
            case R.id.my_personal_info_phone_ll:
                //修改手机号
                ActivityJump.jumpActivity(mContext, ModifyPhoneActivity.class);
                break;
            case R.id.my_personal_info_name_ll:
                bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_NAME);
                bundle.putString("requestString", mNameTv.getText().toString().trim());
                ActivityJump.jumpActivity(this, ModifySingleLineInfoActivity.class, bundle);
                break;
            case R.id.my_personal_info_nationality_ll:
                //国籍选择
                showSelectListPopupWindow(mNationalityType, TYPE_NATIONALITY);
                break;
            case R.id.my_personal_info_certificates_type_ll:
                //证件类型
                showSelectListPopupWindow(mCertificatesType, TYPE_CERTIFICATES_TYPE);
                break;
            case R.id.my_personal_info_certificates_ll:
                //证件号
                if (null != mMemberInfo && !TextUtils.isEmpty(mMemberInfo.getIdCardType())) {
                    try {
                        bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_CERTIFICATES);
                        bundle.putInt("CertificatesType", Integer.parseInt(mMemberInfo.getIdCardType()));
                        ActivityJump.jumpActivity(this, ModifySingleLineInfoActivity.class, bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastShow.showCustomToast(this, R.string.my_personal_info_certificates_type_is_error);
                    }
                } else {
                    ToastShow.showCustomToast(this, R.string.my_personal_info_certificates_type_is_empty);
                }
                break;
            case R.id.my_personal_info_sex_ll:
                //性别
                if (isEnableSex) {
                    showSelectListPopupWindow(mSexType, TYPE_SEX);
                }
                break;
            case R.id.my_personal_info_age_ll:
                //年龄
                if (isEnableAge) {
                    //修改年龄
                    bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_AGE);
                    bundle.putString("requestString", mAgeTv.getText().toString().trim());
                    ActivityJump.jumpActivity(this, ModifySingleLineInfoActivity.class, bundle);
                }
                break;
            case R.id.my_personal_info_birthday_ll:
                //出生日期
                if (isEnableBirthDay) {
                    showDatePopupWindow();
                }
                break;
            case R.id.my_personal_info_marry_ll:
                //婚姻状态
                showSelectListPopupWindow(mMarryType, TYPE_MARRY);
                break;
            case R.id.my_personal_info_social_security_ll:
                //我的医保
                bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_SOCIAL_SECURITY);
                bundle.putString("requestString", mSocialSecurityTv.getText().toString().trim());
                ActivityJump.jumpActivity(this, ModifySingleLineInfoActivity.class, bundle);
                break;
            case R.id.my_personal_info_area_ll:
                //所在地区
                showAreaPopupWindow(provices, cites, areas);
                break;
            case R.id.my_personal_info_address_ll:
                //详细地址
                bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_ADDRESS);
                bundle.putString("requestString", mAddressTv.getText().toString().trim());
                // The address goes to the multi-line editor; the other text fields use the
                // single-line one.
                ActivityJump.jumpActivity(this, ModifyMultiLineInfoActivity.class, bundle);
                break;
            case R.id.header_left_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    private void updateUIByIdCard(String idcard) {
        // The validity comparison below is made on this trimmed, upper-case form, not on the raw
        // argument.
        String idcardStr = idcard.trim().toUpperCase();
        String validStr = IDCardValidate.validate_effective(idcardStr);
        // Nothing changes unless the number is empty or the validator returns it unchanged. Only
        // numbers of 18 or more characters are decoded, so shorter or empty ones leave all locks
        // as they were.
        if (TextUtils.isEmpty(idcardStr) || idcardStr.equals(validStr)) {
            if (!TextUtils.isEmpty(idcardStr) && idcardStr.length() >= 18) {
                String date;
                // The 17th character decides sex by parity: an odd digit such as 3 gives male (3 %
                // 2 == 1), and an even one such as 4 gives female. A non-digit there makes
                // Integer.valueOf throw, and the exception reaches the catch in
                // updateUIByMemberInfo.
                int tmpSexNum = Integer.valueOf(idcardStr.substring(16, 17));
                //设置性别
                if (1 == (tmpSexNum % 2)) {
                    mOldSex = new BaseSelectData(Constant.USER.SEX_MALE_VALUE, getResString(R.string.user_sex_male), true);
                } else if (0 == (tmpSexNum % 2)) {
                    mOldSex = new BaseSelectData(Constant.USER.SEX_FEMALE_VALUE, getResString(R.string.user_sex_female), true);
                }
                // The derived sex becomes the pending value shown on the label and locks the sex
                // row.
                if (null != mOldSex) {
                    mSexTv.setText(mOldSex.getStrValue());
                    isEnableSex = false;
                    mSexRightIv.setVisibility(View.INVISIBLE);
                } else {
                    isEnableSex = true;
                    mSexTv.setText("");
                    mSexRightIv.setVisibility(View.VISIBLE);
                }
                //设置日期
                date = idcardStr.substring(6, 14);
                if (!TextUtils.isEmpty(date)) {
                    try {
                        mCurrentYear = Integer.parseInt(date.substring(0, 4));
                        mCurrentMonth = Integer.parseInt(date.substring(4, 6));
                        mCurrentDay = Integer.parseInt(date.substring(6));
                        mBirthDayTv.setText(date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6));
                        isEnableBirthDay = false;
                        mBirthDayRightIv.setVisibility(View.INVISIBLE);
                        updateAge();
                        // On success the method returns here, so the unlock below runs only when
                        // the date digits fail to parse.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                isEnableBirthDay = true;
                mBirthDayRightIv.setVisibility(View.VISIBLE);
            }
        }
    }


    private void updateAge() {
        Calendar calendar = Calendar.getInstance();
        // Age counts the birth year as year one: current year minus birth year plus one, so a
        // birth year 30 years back gives 31, and month and day are ignored. Any birth year up to
        // one past the current year gives a non-negative value, which locks the age row and writes
        // the age into mMemberInfo. Otherwise age is unlocked and the label cleared. Callers must
        // have mMemberInfo set.
        int currentYear = calendar.get(Calendar.YEAR);
        if (currentYear - mCurrentYear + 1 >= 0) {
            mAgeRightIv.setVisibility(View.INVISIBLE);
            isEnableAge = false;
            mMemberInfo.setAge(currentYear - mCurrentYear + 1);
            mAgeTv.setText((currentYear - mCurrentYear + 1) + "");
        } else {
            isEnableAge = true;
            mAgeRightIv.setVisibility(View.VISIBLE);
            mAgeTv.setText("");
        }
    }

    /**
     * 弹出SelectListPopupWindow
     *
     * @param datas 可选项
     * @param type  选择类型
     */
    private void showSelectListPopupWindow(final ArrayList<BaseSelectData> datas, final int type) {
        mSelectListPopupWindow = new SelectListPopupWindow(this, new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                // Dismissing first also fires the dismiss listener, which restores full window
                // alpha before any request is sent.
                mSelectListPopupWindow.dismiss();
                switch (type) {
                    case TYPE_CERTIFICATES_TYPE://证件类型
                        if (null != mCertificatesType && mCertificatesType.size() > position && null != mCertificatesType.get(position)) {
                            // Only a type different from the stored one is sent. The request pairs
                            // the new type with an empty number, and onSuccess then clears the
                            // stored number and rerenders.
                            if (!(mCertificatesType.get(position).getIntValue() + "").equals(mMemberInfo.getIdCardType())) {
                                mOldCertificatesType = mCertificatesType.get(position);
                                //修改数据
                                UserRequest.getInstance().modifyCertificatesAllInfo(mContext, mMemberInfo.getUserId(), mCertificatesType.get(position).getIntValue() + "", "", MyPersonalInfoActivity.this);
                            }
                        }
                        break;
                    case TYPE_NATIONALITY://国籍
                        if (null != mNationalityType && mNationalityType.size() > position && null != mNationalityType.get(position)) {
                            // The nationality label changes at once. mMemberInfo changes only in
                            // onSuccess, and onError leaves the label as picked.
                            mNationalityTv.setText(mNationalityType.get(position).getStrValue());
                            mOldNationalityId = mNationalityType.get(position);
                            UserRequest.getInstance().modifyNationality(mContext, mMemberInfo.getUserId(), mNationalityType.get(position).getLongValue(), MyPersonalInfoActivity.this);
                        }
                        break;
                    case TYPE_MARRY:
                        //婚姻状态
                        if (null != mMarryType && mMarryType.size() > position && null != mMarryType.get(position) && (null == mMemberInfo.getMarriedFlag() || mMemberInfo.getMarriedFlag() != mMarryType.get(position).getIntValue())) {
                            mOldMarry = mMarryType.get(position);
                            UserRequest.getInstance().modifyMarry(mContext, mMemberInfo.getUserId(), mOldMarry.getIntValue(), MyPersonalInfoActivity.this);
                        }
                        break;
                    case TYPE_SEX:
                        //性别
                        if (null != mSexType && mSexType.size() > position && null != mSexType.get(position) && (null == mMemberInfo.getSex() || mMemberInfo.getSex() != mSexType.get(position).getIntValue())) {
                            mOldSex = mSexType.get(position);
                            UserRequest.getInstance().modifySex(mContext, mMemberInfo.getUserId(), mSexType.get(position).getIntValue(), MyPersonalInfoActivity.this);
                        }
                        break;
                }
            }
        }, datas);
        // The select, date and region popups all anchor to the header title with bottom-centre
        // gravity and dim the activity window to 0.7 alpha while open; each dismiss listener sets
        // alpha back to 1.
        mSelectListPopupWindow.showAtLocation((View) findViewById(R.id.header_title), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mSelectListPopupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        mSelectListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }


    /**
     * 弹出DatePopupWindow
     */
    private void showDatePopupWindow() {
        // The picker opens on the stored year, month and day, which are -1 until a birthday is
        // known. The result is saved into the mCurrent* fields before the request, so onSuccess
        // can rebuild the same date.
        CustomDateWheelViewPopupWindow datePopupWindow = new CustomDateWheelViewPopupWindow(this, mCurrentYear, mCurrentMonth, mCurrentDay, 0L, getResString(R.string.my_personal_info_birthday_pick), new DatePopupWindowCallBack() {
            @Override
            public void onResult(int year, int monthOfYear, int dayOfMonth) {
                mCurrentYear = year;
                mCurrentMonth = monthOfYear;
                mCurrentDay = dayOfMonth;
                Calendar calendar = Calendar.getInstance();
                // Calendar months are 0-based, hence the -1. Calendar.set(year, month, day) keeps
                // the time of day from getInstance, so the sent millis carry the current hour,
                // minute and second.
                calendar.set(mCurrentYear, mCurrentMonth - 1, mCurrentDay);
                UserRequest.getInstance().modifyBirthday(mContext, mMemberInfo.getUserId(), calendar.getTimeInMillis(), MyPersonalInfoActivity.this);
            }
        });
        datePopupWindow.showAtLocation((View) findViewById(R.id.header_title), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        datePopupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        datePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * 弹出AreaWheelViewPopupWindow
     */
    private void showAreaPopupWindow(ArrayList<Provice> leftData, HashMap<String, ArrayList<City>> centerData, HashMap<String, ArrayList<Area>> rightData) {
        // If any table is empty, the tap does nothing.
        if (null != leftData && leftData.size() > 0 && centerData != null && centerData.size() > 0 && rightData != null && rightData.size() > 0) {
            AreaWheelViewPopupWindow areaPopupWindow = new AreaWheelViewPopupWindow(this, getResString(R.string.my_personal_info_area_hint), leftData, centerData, rightData, new AreaWheelViewPopupWindow.AreaWheelViewPopupWindowCallBack() {
                @Override
                public void onResult(Provice provice, City city, Area area) {
                    if (provice != null && city != null && area != null) {
                        // City and Area expose their own names and ids through getProvinceName and
                        // getProvinceId. The region label is set before the request, and onSuccess
                        // has no case for this request, so mMemberInfo keeps its old region.
                        mAreaTv.setText(provice.getProvinceName() + " " + city.getProvinceName() + " " + area.getProvinceName());
                        UserRequest.getInstance().modifyArea(mContext, mMemberInfo.getUserId(), provice.getProvinceId(), city.getProvinceId(), area.getProvinceId(), MyPersonalInfoActivity.this);
                    } else {
                        ToastShow.showCustomToast(MyPersonalInfoActivity.this, R.string.unknow_error);
                    }
                }
            });
            areaPopupWindow.showAtLocation((View) findViewById(R.id.header_title), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            areaPopupWindow.setOutsideTouchable(true);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.7f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(params);
            areaPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            });
        }
    }


    private void showMustSetPhone() {
        // The dialog is built on first use and reconfigured on each call. The left button only
        // closes it; the right one closes it and opens the phone screen with the
        // REQUEST_MODIFY_ACCOUNT code.
        if (null == mBaseDialog) {
            mBaseDialog = new BaseDialog(mContext);
        }
        mBaseDialog.setOnlyTwoButton();
        mBaseDialog.setTitleRes(R.mipmap.tip_dialog_title_bg);
        mBaseDialog.setDefaultText(R.string.common_dialog_title, R.string.my_personal_info_account_must_phone, R.string.common_dialog_btn_text_setting_cancel, R.string.common_dialog_btn_text_setting, R.string.common_dialog_btn_text_middle, true);
        mBaseDialog.setBtnListener(new BaseDialog.OnBtnClickListener() {
            @Override
            public void leftClick(Dialog dialog, View view) {
                dialog.dismiss();
            }

            @Override
            public void rigntClick(Dialog dialog, View view) {
                dialog.dismiss();
                Bundle bd = new Bundle();
                bd.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_ACCOUNT);
                ActivityJump.jumpActivity(MyPersonalInfoActivity.this, ModifyPhoneActivity.class, bd);
            }
        });
        mBaseDialog.show();
    }

    private void updateApplicationInfo() {
        final ElvoRaApplication application = ElvoRaApplication.getInstance();
        application.setgMemberInfo(mMemberInfo);
    }


    @Override
    public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
        switch (functionid) {
            case Constant.NETWORK.REQUEST_MEMBER_ALL_INFO://获取用户信息
                // The loading dialog is hidden here only for a non-empty reply. An empty reply
                // goes to onError with GET_DATA_ERROR, and a parse failure with
                // NETWORK_BASE_JSON_ERROR; onError hides the dialog. A parsed record replaces
                // mMemberInfo entirely, then the screen is rerendered.
                if (null != result && !TextUtils.isEmpty(result.toString())) {
                    sendHideLoadingDialog();
                    try {
                        mMemberInfo = GsonParse.fromJson(result.toString(), CustomerInfoBean.class);
                        updateUIByMemberInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                        onError(functionid, NetworkError.NETWORK_BASE_JSON_ERROR, "", null);
                    }
                } else {
                    onError(functionid, NetworkError.GET_DATA_ERROR, "", null);
                }
                break;
            case Constant.NETWORK.REQUEST_MEMBER_MODIFY_NATIONALITY://修改国籍
                // Each modify case commits the pick saved before its request into mMemberInfo and,
                // where needed, the label; each relies on the matching mOld* field having been set
                // by its popup.
                mMemberInfo.setNationalityId(mOldNationalityId.getLongValue());
                break;
            case Constant.NETWORK.REQUEST_MEMBER_MODIFY_SEX://修改性别
                mMemberInfo.setSex(mOldSex.getIntValue());
                mSexTv.setText(mOldSex.getStrValue());
                break;
            case Constant.NETWORK.REQUEST_MEMBER_MODIFY_BIRTHDAY://修改出生日期
                // Rebuilds the label from the picked parts and stores millis built the same way as
                // in the request, so they match up to the seconds that passed. It then recomputes
                // and locks age.
                mBirthDayTv.setText(mCurrentYear + "-" + DateUtil.formatDateByNum(mCurrentMonth) + "-" + DateUtil.formatDateByNum(mCurrentDay));
                Calendar calendar = Calendar.getInstance();
                calendar.set(mCurrentYear, mCurrentMonth - 1, mCurrentDay);
                mMemberInfo.setBirthday(calendar.getTimeInMillis());
                updateAge();
                break;
            case Constant.NETWORK.REQUEST_MEMBER_MODIFY_MARRY://修改婚姻状态
                mMemberInfo.setMarriedFlag(mOldMarry.getIntValue());
                mMarryTv.setText(mOldMarry.getStrValue());
                break;
            case Constant.NETWORK.REQUEST_MEMBER_MODIFY_CERTIFICATES_ALL_INFO://修改证件
                // Besides the new type, the stored number is emptied before the full rerender. The
                // empty number takes the branch that clears the number label and unlocks sex and
                // birthday.
                mCertificatesTypeTv.setText(mOldCertificatesType.getStrValue());
                mMemberInfo.setIdCardType(mOldCertificatesType.getIntValue() + "");
                mMemberInfo.setIdCard("");
                updateUIByMemberInfo();
                break;
        }
    }

    @Override
    public void onError(int functionid, int retcode, String retMessage, Object result) {
        // Any failure, whatever the functionid, hides the loading dialog and passes retcode and
        // message to NetworkError.showErrorTip; no stored field is changed.
        sendHideLoadingDialog();
        new NetworkError().showErrorTip(retcode, this, retMessage);
    }
}
