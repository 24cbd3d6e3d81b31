/*
 * Shows and edits one patient's health record. onCreate reads the patient id from the launching
 * intent, finds the row views, wires click and text listeners, then loads the record from the
 * server through ArchiveRequest and fills the rows. Tapping a row opens an editor activity with a
 * request code, and onActivityResult writes the returned text back into the matching row; text
 * watchers keep the unit labels and the derived BMI in step. Saving, by button or on back press,
 * rebuilds a HealthArchive from the row texts and the numeric range fields and sends it to the
 * server.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.archive.ArchiveRequest;
import com.dordedor.jyw91.mem.business.archive.HealthArchive;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.common.constant.Constant;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.ToastShow;
import com.common.utils.ActivityJump;
import com.common.utils.GsonParse;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 档案更新
 */
public class HealthArchiveActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Rows in display order; initData labels row i with entry i of the archive_info_name string
     * array, so the order of the adds in initView must match that array's order.
     */
    private ArrayList<View> mViewContainers = new ArrayList<View>();
    private String[] mNames;

    /**
     * Scratch holder for the last single-value text returned by an editor activity; it is
     * overwritten on each result and is not read after the row text is set.
     */
    private String result = null;
    /**
     * Logged-in member taken from the application object; saveHealthArchive reads its user id as
     * the modifier of the record.
     */
    private CustomerInfoBean mMemberInfo;
    private View mHeightContainer;
    private View mWeightContainer;
    private View mBmiContainer;
    private View mAbdomenContainer;
    private View mWaistContainer;
    private View mSystolicPressureContainer;
    private View mDiastolicPressureContainer;
    private View mBloodSugarContainer;
    private View mHeartRateContainer;
    private View mAllergyContainer;
    private View mMedicalHistoryContainer;
    private View mOldMedicalHistoryContainer;
    private View mFamilyHistoryContainer;
    private View mMarriageHistoryContainer;
    private View mPersonalHistoryContainer;
    private View mHabitsContainer;

    private TextView mHeightTv;
    private TextView mWeightTv;
    private TextView mBmiTv;
    private TextView mAbdomenTv;
    private TextView mWaistTv;
    private TextView mSystolicPressureTv;
    private TextView mDiastolicPressureTv;
    private TextView mBloodSugarTv;
    private TextView mHeartRateTv;
    private TextView mAllergyTv;
    private TextView mMedicalHistoryTv;
    private TextView mOldMedicalHistoryTv;
    private TextView mFamilyHistoryTv;
    private TextView mMarriageHistoryTv;
    private TextView mPersonalHistoryTv;
    private TextView mHabitsTv;

    /**
     * Unit labels are shown only while their value row has text, toggled by the text watchers in
     * initListener.
     */
    private TextView mHeightUnitTv;           //身高单位
    private TextView mWeightUnitTv;           //体重单位
    private TextView mAbdomenUnitTv;          //腹围单位
    private TextView mWaistUnitTv;            //腰围单位

    /**
     * Record as last loaded from the server. It stays null until the load succeeds, and save is
     * only allowed once it and its patient id are non-null; saveHealthArchive copies its record id
     * and patient id into each update.
     */
    private HealthArchive mHealthArchive;     //当前健康档案信息

    /**
     * Each range measure is kept as a From/To pair beside its display text, with -1 meaning unset.
     * onClick passes a pair to the editor only when both ends are at least 0, and
     * saveHealthArchive sends it only when To is strictly greater than From.
     */
    private int mSystolicPressureFrom = -1;         //收缩压最小值
    private int mSystolicPressureTo = -1;           //收缩压最大值
    private int mDiastolicPressureFrom = -1;        //舒张压最小值
    private int mDiastolicPressureTo = -1;          //舒张压最大值
    private int mHeartRateFrom = -1;                //心率最小值
    private int mHeartRateTo = -1;                  //心率最大值
    private float mBloodSugarFrom = -1.0f;          //血糖最小值
    private float mBloodSugarTo = -1.0f;            //血糖最大值


    /**
     * Stays -1 when the intent carries no "requestLong" extra, which onCreate treats as an error.
     */
    private long mPatientId = -1;   //当前档案的病人ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_health_archive);
        // Taken before the id check, so the member is available to saveHealthArchive whatever path
        // onCreate takes.
        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
        // -1 is both the default for a missing extra and the sentinel checked on the next line.
        mPatientId = getIntent().getLongExtra("requestLong", -1);
        // On a missing id only a toast is shown; views, listeners and the load are skipped, so the
        // layout stays empty and no row responds to taps.
        if (-1 ==mPatientId) {
            ToastShow.showShortCustomToast(this, R.string.data_error);
        }else {
            // mContext is set before initView, which uses it to resolve the BMI text colour, and
            // before initData, which passes it to the network request.
            mContext = this;
            // Order matters: initView must fill the view fields before initListener attaches
            // listeners to them and before initData labels the rows in mViewContainers.
            initView();
            initListener();
            initData();
        }
    }

    /**
     * 监听事件
     */
    private void initListener() {
        // The BMI row gets no click listener because its value is computed from height and weight,
        // not edited.
        mHeightContainer.setOnClickListener(this);
        mWeightContainer.setOnClickListener(this);
        mAbdomenContainer.setOnClickListener(this);
        mWaistContainer.setOnClickListener(this);
        mSystolicPressureContainer.setOnClickListener(this);
        mDiastolicPressureContainer.setOnClickListener(this);
        mBloodSugarContainer.setOnClickListener(this);
        mHeartRateContainer.setOnClickListener(this);
        mAllergyContainer.setOnClickListener(this);
        mMedicalHistoryContainer.setOnClickListener(this);
        mOldMedicalHistoryContainer.setOnClickListener(this);
        mFamilyHistoryContainer.setOnClickListener(this);
        mMarriageHistoryContainer.setOnClickListener(this);
        mPersonalHistoryContainer.setOnClickListener(this);
        // The header back icon and the save button are routed through the same onClick switch as
        // the rows.
        findViewById(R.id.header_left_iv).setOnClickListener(this);
        findViewById(R.id.health_archive_bt).setOnClickListener(this);
        mHabitsContainer.setOnClickListener(this);

        // Watchers fire after every setText, including the text filled in by updateUIByData and by
        // onActivityResult, so loaded and edited values both refresh the units and BMI.
        mHeightTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty height shows the "CM" label; BMI is recomputed only when weight is
                // also present, otherwise the BMI row keeps its previous text.
                if (!TextUtils.isEmpty(mHeightTv.getText().toString())) {
                    mHeightUnitTv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mWeightTv.getText().toString())) {
                        updateBMI();
                    }
                }else {
                    mHeightUnitTv.setVisibility(View.GONE);
                }
            }
        });
        mWeightTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the height watcher: weight shows its "KG" label and triggers BMI only
                // when height is also non-empty.
                if (!TextUtils.isEmpty(mWeightTv.getText().toString())) {
                    mWeightUnitTv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(mHeightTv.getText().toString())) {
                        updateBMI();
                    }
                }else {
                    mWeightUnitTv.setVisibility(View.GONE);
                }
            }
        });
        // Abdomen and waist only toggle their "CM" labels; neither feeds into BMI.
        mAbdomenTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mAbdomenTv.getText().toString())) {
                    mAbdomenUnitTv.setVisibility(View.VISIBLE);
                }else {
                    mAbdomenUnitTv.setVisibility(View.GONE);
                }
            }
        });
        mWaistTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mWaistTv.getText().toString())) {
                    mWaistUnitTv.setVisibility(View.VISIBLE);
                }else {
                    mWaistUnitTv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 更新BMI指标
     */
    private void updateBMI() {
        // BMI is weight in kilograms over height in metres squared. Height is entered in
        // centimetres, so height*height/10000 converts it to square metres. Example: 170 cm and 65
        // kg give 170*170/10000 = 2.89 and 65/2.89 ≈ 22.49, formatted as 22.5.
        try {
            // Text that does not parse as a number throws here, and the catch below leaves the BMI
            // row unchanged.
            float height = Float.valueOf(mHeightTv.getText().toString());
            float tmpWeight = Float.valueOf(mWeightTv.getText().toString());
            float tmpBmi = tmpWeight/(height*height/10000);
            // Rounding goes through a "0.0" format and back to float, so the category tests below
            // compare the one-decimal value that is also displayed.
            DecimalFormat df = new DecimalFormat("0.0");
            float bmi = Float.valueOf(df.format(tmpBmi));
            // The chain picks the first upper bound the value is below: under 18.5, under 23.9,
            // under 27.0, under 32.0, else the last band. The 22.5 example lands in the bmi_normal
            // band; a value of exactly 23.9 falls into the next band.
            if (bmi < 18.5f) {
                mBmiTv.setText(getResString(R.string.bmi_light) + " " + bmi);
            }else if (bmi < 23.9f) {
                mBmiTv.setText(getResString(R.string.bmi_normal) + " " + bmi);
            }else if (bmi < 27.0f) {
                mBmiTv.setText(getResString(R.string.bmi_over_normal) + " " + bmi);
            }else if (bmi < 32.0f) {
                mBmiTv.setText(getResString(R.string.bmi_fat)+ " " + bmi);
            }else {
                mBmiTv.setText(getResString(R.string.bmi_too_fat) + " " + bmi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Label loop indexes mNames by container position, so the string array must have at least
        // as many entries as there are containers.
        int size = mViewContainers.size();
        mNames = getResources().getStringArray(R.array.archive_info_name);
        for (int i = 0; i < size; i++) {
            ((TextView) mViewContainers.get(i).findViewById(R.id.info_name)).setText(mNames[i]);
        }
        // Load is asynchronous; the rows show only their labels until the callback fills them.
        ArchiveRequest.getInstance().requestHealthArichInfo(mContext, mPatientId, new BaseNetworkCallback() {
            @Override
            public void onError(int functionid, int retcode, String retMessage,
                                Object result) {
                // 显示错误
                NetworkError networkerror = new NetworkError();
                // Server and parse failures are shown through NetworkError with the return code
                // and message; mHealthArchive stays null, which keeps save disabled.
                networkerror.showErrorTip(retcode, HealthArchiveActivity.this, retMessage);
            }

            @Override
            public void onSuccess(int functionid, int retcode, String retMessage,
                    Object result) {
                // A null result or one that GsonParse cannot turn into a HealthArchive falls
                // through to onError with GET_DATA_ERROR and an empty message.
                if (null != result) {
                    HealthArchive archive = GsonParse.fromJson(result.toString(), HealthArchive.class);
                    if (null != archive) {
                        // The UI is filled before the record is stored; the text watchers
                        // triggered by the fill only touch views, so this order does not affect
                        // mHealthArchive.
                        updateUIByData(archive);
                        mHealthArchive = archive;
                        // Early return skips the fallback onError call below, which is reached
                        // only on the failure paths.
                        return;
                    }
                }
                onError(functionid, NetworkError.GET_DATA_ERROR, "", null);
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ((TextView)findViewById(R.id.header_title)).setText(R.string.health_archive_edit);
        // Each row is an included layout; the ids input_text, input_text_unit, info_name and
        // arrow_right are looked up inside each container, so they repeat across rows.
        mHeightContainer = findViewById(R.id.health_archive_height);
        mWeightContainer = findViewById(R.id.health_archive_weight);
        mBmiContainer = findViewById(R.id.health_archive_bmi);
        mAbdomenContainer = findViewById(R.id.health_archive_abdomen);
        mWaistContainer = findViewById(R.id.health_archive_waist);
        mSystolicPressureContainer = findViewById(R.id.health_archive_systolic_pressure);
        mDiastolicPressureContainer = findViewById(R.id.health_archive_diastolic_pressure);
        mBloodSugarContainer = findViewById(R.id.health_archive_blood_sugar);
        mHeartRateContainer = findViewById(R.id.health_archive_heart_rate);
        mAllergyContainer = findViewById(R.id.health_archive_allergy);
        mMedicalHistoryContainer = findViewById(R.id.health_archive_medical_history);
        mOldMedicalHistoryContainer = findViewById(R.id.health_archive_old_medical_history);
        mFamilyHistoryContainer = findViewById(R.id.health_archive_family_history);
        mMarriageHistoryContainer = findViewById(R.id.health_archive_marriage_history);
        mPersonalHistoryContainer = findViewById(R.id.health_archive_personal_history);
        mHabitsContainer = findViewById(R.id.health_archive_habit);

        mHeightTv = (TextView) mHeightContainer.findViewById(R.id.input_text);
        mWeightTv = (TextView) mWeightContainer.findViewById(R.id.input_text);
        // BMI is read-only: its arrow is made invisible (keeping its space), its text is greyed
        // and its hint removed.
        mBmiContainer.findViewById(R.id.arrow_right).setVisibility(View.INVISIBLE);
        mBmiTv = (TextView) mBmiContainer.findViewById(R.id.input_text);
        mBmiTv.setTextColor(ContextCompat.getColor(mContext, R.color.light_text_color));
        mBmiTv.setHint("");
        mAbdomenTv = (TextView) mAbdomenContainer.findViewById(R.id.input_text);
        mWaistTv = (TextView) mWaistContainer.findViewById(R.id.input_text);
        mSystolicPressureTv = (TextView) mSystolicPressureContainer.findViewById(R.id.input_text);
        mDiastolicPressureTv = (TextView) mDiastolicPressureContainer.findViewById(R.id.input_text);
        mBloodSugarTv = (TextView) mBloodSugarContainer.findViewById(R.id.input_text);
        mHeartRateTv = (TextView) mHeartRateContainer.findViewById(R.id.input_text);
        mAllergyTv = (TextView) mAllergyContainer.findViewById(R.id.input_text);
        mMedicalHistoryTv = (TextView) mMedicalHistoryContainer.findViewById(R.id.input_text);
        mOldMedicalHistoryTv = (TextView) mOldMedicalHistoryContainer.findViewById(R.id.input_text);
        mFamilyHistoryTv = (TextView) mFamilyHistoryContainer.findViewById(R.id.input_text);
        mMarriageHistoryTv = (TextView) mMarriageHistoryContainer.findViewById(R.id.input_text);
        mPersonalHistoryTv = (TextView) mPersonalHistoryContainer.findViewById(R.id.input_text);
        mHabitsTv = (TextView) mHabitsContainer.findViewById(R.id.input_text);

        // Unit labels get fixed text here; their visibility is driven by the watchers in
        // initListener.
        mHeightUnitTv = (TextView) mHeightContainer.findViewById(R.id.input_text_unit);
        mHeightUnitTv.setText("CM");
        mWeightUnitTv = (TextView) mWeightContainer.findViewById(R.id.input_text_unit);
        mWeightUnitTv.setText("KG");
        mAbdomenUnitTv = (TextView) mAbdomenContainer.findViewById(R.id.input_text_unit);
        mAbdomenUnitTv.setText("CM");
        mWaistUnitTv = (TextView) mWaistContainer.findViewById(R.id.input_text_unit);
        mWaistUnitTv.setText("CM");

        // Add order sets which entry of archive_info_name each row receives in initData.
        mViewContainers.add(mHeightContainer);
        mViewContainers.add(mWeightContainer);
        mViewContainers.add(mBmiContainer);
        mViewContainers.add(mAbdomenContainer);
        mViewContainers.add(mWaistContainer);
        mViewContainers.add(mSystolicPressureContainer);
        mViewContainers.add(mDiastolicPressureContainer);
        mViewContainers.add(mBloodSugarContainer);
        mViewContainers.add(mHeartRateContainer);
        mViewContainers.add(mAllergyContainer);
        mViewContainers.add(mMedicalHistoryContainer);
        mViewContainers.add(mOldMedicalHistoryContainer);
        mViewContainers.add(mFamilyHistoryContainer);
        mViewContainers.add(mMarriageHistoryContainer);
        mViewContainers.add(mPersonalHistoryContainer);
        mViewContainers.add(mHabitsContainer);
    }

    @Override
    public void onClick(View v) {
        // Bundle carries "activityType" (the same code used as the request code) and the current
        // value, so the editor opens prefilled and onActivityResult can route its result by
        // request code.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
        case R.id.header_left_iv:
            onBackPressed();
            break;
        case R.id.health_archive_height:
            bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_HEIGHT);
            // Single-line values are trimmed before being handed to the editor; the multi-line
            // cases below pass their text untrimmed.
            bundle.putString("requestString", mHeightTv.getText().toString().trim());
            ActivityJump.jumpforResultActivity(this, ModifySingleLineInfoActivity.class, bundle,
                    Constant.ACTIVITY.REQUEST_MODIFY_HEIGHT);
            break;
        case R.id.health_archive_weight:
            bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_WEIGHT);
            bundle.putString("requestString", mWeightTv.getText().toString().trim());
            ActivityJump.jumpforResultActivity(this, ModifySingleLineInfoActivity.class, bundle,
                    Constant.ACTIVITY.REQUEST_MODIFY_WEIGHT);
            break;
        case R.id.health_archive_abdomen:
            bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_ABDOMEN);
            bundle.putString("requestString", mAbdomenTv.getText().toString().trim());
            ActivityJump.jumpforResultActivity(this, ModifySingleLineInfoActivity.class, bundle,
                    Constant.ACTIVITY.REQUEST_MODIFY_ABDOMEN);
            break;
        case R.id.health_archive_waist:
            bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_WAIST);
            bundle.putString("requestString", mWaistTv.getText().toString().trim());
            ActivityJump.jumpforResultActivity(this, ModifySingleLineInfoActivity.class, bundle,
                    Constant.ACTIVITY.REQUEST_MODIFY_WAIST);
            break;
        case R.id.health_archive_systolic_pressure:
            bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_SYSTOLIC_PRESSURE);
            // Range editors get the current pair only when both ends are set; with -1 sentinels
            // the editor is opened with no starting values.
            if (mSystolicPressureFrom >= 0 && mSystolicPressureTo >= 0) {
                bundle.putString("requestStringFrom", mSystolicPressureFrom+"");
                bundle.putString("requestStringTo", mSystolicPressureTo+"");
            }
            ActivityJump.jumpforResultActivity(this, ModifySingleLineTwoValueInfoActivity.class, bundle,
                    Constant.ACTIVITY.REQUEST_MODIFY_SYSTOLIC_PRESSURE);
            break;
        case R.id.health_archive_diastolic_pressure:
            bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_DIASTOLIC_PRESSURE);
            if (mDiastolicPressureFrom >= 0 && mDiastolicPressureTo >= 0) {
                bundle.putString("requestStringFrom", mDiastolicPressureFrom+"");
                bundle.putString("requestStringTo", mDiastolicPressureTo+"");
            }
            ActivityJump.jumpforResultActivity(this, ModifySingleLineTwoValueInfoActivity.class, bundle,
                    Constant.ACTIVITY.REQUEST_MODIFY_DIASTOLIC_PRESSURE);
            break;
        case R.id.health_archive_blood_sugar:
            bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_BLOOD_SUGAR);
            if (mBloodSugarFrom >= 0 && mBloodSugarTo >= 0) {
                // Float fields convert to text with a decimal point, so 5 becomes "5.0" while the
                // integer ranges pass plain digits.
                bundle.putString("requestStringFrom", mBloodSugarFrom+"");
                bundle.putString("requestStringTo", mBloodSugarTo+"");
            }
            ActivityJump.jumpforResultActivity(this, ModifySingleLineTwoValueInfoActivity.class, bundle,
                    Constant.ACTIVITY.REQUEST_MODIFY_BLOOD_SUGAR);
            break;
        case R.id.health_archive_heart_rate:
            bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_HEART_RATE);
            if (mHeartRateFrom >= 0 && mHeartRateTo >= 0) {
                bundle.putString("requestStringFrom", mHeartRateFrom+"");
                bundle.putString("requestStringTo", mHeartRateTo+"");
            }
            ActivityJump.jumpforResultActivity(this, ModifySingleLineTwoValueInfoActivity.class, bundle,
                    Constant.ACTIVITY.REQUEST_MODIFY_HEART_RATE);
            break;
        case R.id.health_archive_allergy:
            bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_ALLERGY);
            // Allergy has its own editor activity but uses the same "requestString" and
            // "activityResult" keys as the multi-line fields.
            bundle.putString("requestString", mAllergyTv.getText().toString());
            ActivityJump.jumpforResultActivity(this, ModifyAllergyActivity.class, bundle,
                    Constant.ACTIVITY.REQUEST_MODIFY_ALLERGY);

            break;
        case R.id.health_archive_medical_history:
            bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_MEDICAL_HISOTRY);
            bundle.putString("requestString", mMedicalHistoryTv.getText().toString());
            ActivityJump.jumpforResultActivity(this, ModifyMultiLineInfoActivity.class, bundle,
                    Constant.ACTIVITY.REQUEST_MODIFY_MEDICAL_HISOTRY);
            break;
        case R.id.health_archive_old_medical_history:
            bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_OLD_MEDICAL_HISOTRY);
            bundle.putString("requestString", mOldMedicalHistoryTv.getText().toString());
            ActivityJump.jumpforResultActivity(this, ModifyMultiLineInfoActivity.class, bundle,
                    Constant.ACTIVITY.REQUEST_MODIFY_OLD_MEDICAL_HISOTRY);
            break;
        case R.id.health_archive_family_history:
            bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_FAMILY_HISTORY);
            bundle.putString("requestString", mFamilyHistoryTv.getText().toString());
            ActivityJump.jumpforResultActivity(this, ModifyMultiLineInfoActivity.class, bundle,
                    Constant.ACTIVITY.REQUEST_MODIFY_FAMILY_HISTORY);
            break;
        case R.id.health_archive_marriage_history:
            bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_MARRIAGE_HISOTRY);
            bundle.putString("requestString", mMarriageHistoryTv.getText().toString());
            ActivityJump.jumpforResultActivity(this, ModifyMultiLineInfoActivity.class, bundle,
                    Constant.ACTIVITY.REQUEST_MODIFY_MARRIAGE_HISOTRY);
            break;
        case R.id.health_archive_personal_history:
            bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_PERSONAL_HISOTRY);
            bundle.putString("requestString", mPersonalHistoryTv.getText().toString());
            ActivityJump.jumpforResultActivity(this, ModifyMultiLineInfoActivity.class, bundle,
                    Constant.ACTIVITY.REQUEST_MODIFY_PERSONAL_HISOTRY);
            break;
        case R.id.health_archive_habit:
            bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_HABIT);
            bundle.putString("requestString", mHabitsTv.getText().toString());
            ActivityJump.jumpforResultActivity(this, ModifyMultiLineInfoActivity.class, bundle,
                    Constant.ACTIVITY.REQUEST_MODIFY_HABIT);
            break;
        case R.id.health_archive_bt:
            //保存档案信息
            if (null == mHealthArchive || null == mHealthArchive.getPatientId()) {
                ToastShow.showShortCustomToast(this, R.string.unknow_enter_error);
                break;
            }
            saveHealthArchive();
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first and the save is started afterwards, only when a loaded
        // record with a patient id exists. Its success callback shows a toast and calls finish.
        super.onBackPressed();
        //页面离开时更新数据
        if (null != mHealthArchive && null != mHealthArchive.getPatientId()) {
            saveHealthArchive();
        }
    }

    /**
     * 更新展示档案页面
     */
    private void updateUIByData(HealthArchive data) {
        // Each field is written only when present, so null numbers and empty strings leave the
        // row's existing text in place rather than clearing it.
        if (null != data) {
            if (null != data.getHeight()) {
                mHeightTv.setText(data.getHeight().toString());
            }
            if (null != data.getWeight()) {
                mWeightTv.setText(data.getWeight().toString());
            }
            if (null != data.getBelly()) {
                mAbdomenTv.setText(data.getBelly().toString());
            }
            if (null != data.getWaist()) {
                mWaistTv.setText(data.getWaist().toString());
            }
            // Ranges are shown as "start~end" and the numeric fields are set only when both ends
            // are non-null; a record with one end missing leaves the pair at -1.
            if (null != data.getsBPStart() && null != data.getsBPEnd()) {
                mSystolicPressureTv.setText(data.getsBPStart().toString() + "~" + data.getsBPEnd().toString());
                mSystolicPressureFrom = data.getsBPStart();
                mSystolicPressureTo = data.getsBPEnd();
            }
            if (null != data.getdBPStart() && null != data.getdBPEnd()) {
                mDiastolicPressureTv.setText(data.getdBPStart().toString() + "~" + data.getdBPEnd().toString());
                mDiastolicPressureFrom = data.getdBPStart();
                mDiastolicPressureTo = data.getdBPEnd();
            }
            if (null != data.getBlvdSugarStart() && null != data.getBlvdSugarEnd()) {
                mBloodSugarTv.setText(data.getBlvdSugarStart().toString() + "~" + data.getBlvdSugarEnd().toString());
                // Blood sugar ends are assigned to float fields, while the pressure and heart rate
                // ends go to int fields.
                mBloodSugarFrom = data.getBlvdSugarStart();
                mBloodSugarTo = data.getBlvdSugarEnd();
            }
            if (null != data.getHeartRateStart() && null != data.getHeartRateEnd()) {
                mHeartRateTv.setText(data.getHeartRateStart().toString() + "~" + data.getHeartRateEnd().toString());
                mHeartRateFrom = data.getHeartRateStart();
                mHeartRateTo = data.getHeartRateEnd();
            }
            if (! TextUtils.isEmpty(data.getNkda())) {
                mAllergyTv.setText(data.getNkda());
            }
            if (! TextUtils.isEmpty(data.getHpi())) {
                mMedicalHistoryTv.setText(data.getHpi());
            }
            if (! TextUtils.isEmpty(data.getPmh())) {
                mOldMedicalHistoryTv.setText(data.getPmh());
            }
            if (! TextUtils.isEmpty(data.getFmh())) {
                mFamilyHistoryTv.setText(data.getFmh());
            }
            if (! TextUtils.isEmpty(data.getObstHistory())) {
                mMarriageHistoryTv.setText(data.getObstHistory());
            }
            if (! TextUtils.isEmpty(data.getPersHistory())) {
                mPersonalHistoryTv.setText(data.getPersHistory());
            }
            if (! TextUtils.isEmpty(data.getGeneralHabits())) {
                mHabitsTv.setText(data.getGeneralHabits());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent, as when the editor returns without setting a result, changes nothing; the
        // result code itself is not checked.
        if (null != data) {
            switch (requestCode) {
            case Constant.ACTIVITY.REQUEST_MODIFY_HEIGHT:
                // Setting height or weight text here triggers the text watcher, which in turn
                // updates the unit label and, if both are present, the BMI row.
                result = data.getExtras().getString("activityResult");
                mHeightTv.setText(result);
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_WEIGHT:
                result = data.getExtras().getString("activityResult");
                mWeightTv.setText(result);
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_ABDOMEN:
                result = data.getExtras().getString("activityResult");
                mAbdomenTv.setText(result);
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_WAIST:
                result = data.getExtras().getString("activityResult");
                mWaistTv.setText(result);
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_SYSTOLIC_PRESSURE:
                // Range results come back as two strings, "activityResultFrom" and
                // "activityResultTo". Both non-empty: they are parsed into the fields and shown as
                // "from~to", for example "120" and "140" give 120~140. Either empty: the row is
                // cleared and both ends reset to -1, so the range is left out of the next save.
                try {
                    String tmpFrom = data.getExtras().getString("activityResultFrom");
                    String tmpTo = data.getExtras().getString("activityResultTo");
                    if (!TextUtils.isEmpty(tmpFrom) && ! TextUtils.isEmpty(tmpTo)) {
                        mSystolicPressureFrom = Integer.valueOf(tmpFrom);
                        mSystolicPressureTo = Integer.valueOf(tmpTo);
                        mSystolicPressureTv.setText(mSystolicPressureFrom +"~"+ mSystolicPressureTo);
                    }else {
                        mSystolicPressureTv.setText("");
                        mSystolicPressureFrom = -1;
                        mSystolicPressureTo = -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_DIASTOLIC_PRESSURE:
                try {
                    String tmpFrom = data.getExtras().getString("activityResultFrom");
                    String tmpTo = data.getExtras().getString("activityResultTo");
                    if (!TextUtils.isEmpty(tmpFrom) && ! TextUtils.isEmpty(tmpTo)) {
                        mDiastolicPressureFrom = Integer.valueOf(tmpFrom);
                        mDiastolicPressureTo = Integer.valueOf(tmpTo);
                        mDiastolicPressureTv.setText(mDiastolicPressureFrom +"~"+ mDiastolicPressureTo);
                    }else {
                        mDiastolicPressureTv.setText("");
                        mDiastolicPressureFrom = -1;
                        mDiastolicPressureTo = -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_BLOOD_SUGAR:
                try {
                    String tmpFrom = data.getExtras().getString("activityResultFrom");
                    String tmpTo = data.getExtras().getString("activityResultTo");
                    if (!TextUtils.isEmpty(tmpFrom) && ! TextUtils.isEmpty(tmpTo)) {
                        // Blood sugar is parsed as float, so values like "5.6" are accepted here
                        // where the pressure and heart-rate cases require whole numbers.
                        mBloodSugarFrom = Float.valueOf(tmpFrom);
                        mBloodSugarTo = Float.valueOf(tmpTo);
                        mBloodSugarTv.setText(mBloodSugarFrom +"~"+ mBloodSugarTo);
                    }else {
                        mBloodSugarTv.setText("");
                        mBloodSugarFrom = -1.0f;
                        mBloodSugarTo = -1.0f;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_HEART_RATE:
                try {
                    String tmpFrom = data.getExtras().getString("activityResultFrom");
                    String tmpTo = data.getExtras().getString("activityResultTo");
                    if (!TextUtils.isEmpty(tmpFrom) && ! TextUtils.isEmpty(tmpTo)) {
                        mHeartRateFrom = Integer.valueOf(tmpFrom);
                        mHeartRateTo = Integer.valueOf(tmpTo);
                        mHeartRateTv.setText(mHeartRateFrom +"~"+ mHeartRateTo);
                    }else {
                        mHeartRateTv.setText("");
                        mHeartRateFrom = -1;
                        mHeartRateTo = -1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_ALLERGY:
            {
                result = data.getExtras().getString("activityResult");
                mAllergyTv.setText(result);
            }
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_MEDICAL_HISOTRY:
                result = data.getExtras().getString("activityResult");
                mMedicalHistoryTv.setText(result);
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_OLD_MEDICAL_HISOTRY:
                result = data.getExtras().getString("activityResult");
                mOldMedicalHistoryTv.setText(result);
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_FAMILY_HISTORY:
                result = data.getExtras().getString("activityResult");
                mFamilyHistoryTv.setText(result);
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_MARRIAGE_HISOTRY:
                result = data.getExtras().getString("activityResult");
                mMarriageHistoryTv.setText(result);
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_PERSONAL_HISOTRY:
                result = data.getExtras().getString("activityResult");
                mPersonalHistoryTv.setText(result);
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_HABIT:
                result = data.getExtras().getString("activityResult");
                mHabitsTv.setText(result);
                break;
            default:
                break;
            }
        }
        // Super is called for every result, handled or not, after the row updates.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存健康档案更新数据
     */
    private void saveHealthArchive() {
        // A fresh object is sent rather than the loaded one, so only fields with current text or
        // set ranges are filled; anything left empty is not sent.
        HealthArchive archive = new HealthArchive();
        // Identity comes from the loaded record, and the modifier is the logged-in member's user
        // id.
        if (null != mHealthArchive) {
            archive.setHealthRdId(mHealthArchive.getHealthRdId());
            archive.setPatientId(mHealthArchive.getPatientId());
            archive.setModifyBy(mMemberInfo.getUserId());
        }
        if (!TextUtils.isEmpty(mHeightTv.getText().toString())) {
            try {
                // Height, abdomen and waist are parsed as whole numbers, so text such as "170.5"
                // throws, is caught, and that field is left unset; weight is parsed as float and
                // keeps decimals.
                int value = Integer.valueOf(mHeightTv.getText().toString());
                archive.setHeight(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(mWeightTv.getText().toString())) {
            try {
                float value = Float.valueOf(mWeightTv.getText().toString());
                archive.setWeight(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(mAbdomenTv.getText().toString())) {
            try {
                int value = Integer.valueOf(mAbdomenTv.getText().toString());
                archive.setBelly(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(mWaistTv.getText().toString())) {
            try {
                int value = Integer.valueOf(mWaistTv.getText().toString());
                archive.setWaist(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(mWaistTv.getText().toString())) {
            try {
                int value = Integer.valueOf(mWaistTv.getText().toString());
                archive.setWaist(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both ends must be set and To must be strictly greater than From, so a pair like 120~120
        // or one still at -1 is not sent.
        if (mSystolicPressureFrom >= 0 && mSystolicPressureTo >= 0
        && mSystolicPressureTo > mSystolicPressureFrom) {
            archive.setsBPStart(mSystolicPressureFrom);
            archive.setsBPEnd(mSystolicPressureTo);
        }
        if (mDiastolicPressureFrom >= 0 && mDiastolicPressureTo >= 0
        && mDiastolicPressureTo > mDiastolicPressureFrom) {
            archive.setdBPStart(mDiastolicPressureFrom);
            archive.setdBPEnd(mDiastolicPressureTo);
        }
        // Same rule for the float blood sugar pair: for example 4.0~6.1 is sent, 6.1~4.0 is not.
        if (mBloodSugarFrom >= 0 && mBloodSugarTo >= 0 && mBloodSugarTo > mBloodSugarFrom) {
            archive.setBlvdSugarStart(mBloodSugarFrom);
            archive.setBlvdSugarEnd(mBloodSugarTo);
        }
        if (mHeartRateFrom >= 0 && mHeartRateTo >= 0 && mHeartRateTo > mHeartRateFrom) {
            archive.setHeartRateStart(mHeartRateFrom);
            archive.setHeartRateEnd(mHeartRateTo);
        }
        // Text fields are sent as shown, untrimmed, and only when non-empty.
        if (!TextUtils.isEmpty(mAllergyTv.getText().toString())) {
            archive.setNkda(mAllergyTv.getText().toString());
        }
        if (!TextUtils.isEmpty(mMedicalHistoryTv.getText().toString())) {
            archive.setHpi(mMedicalHistoryTv.getText().toString());
        }
        if (!TextUtils.isEmpty(mOldMedicalHistoryTv.getText().toString())) {
            archive.setPmh(mOldMedicalHistoryTv.getText().toString());
        }
        if (!TextUtils.isEmpty(mFamilyHistoryTv.getText().toString())) {
            archive.setFmh(mFamilyHistoryTv.getText().toString());
        }
        if (!TextUtils.isEmpty(mMarriageHistoryTv.getText().toString())) {
            archive.setObstHistory(mMarriageHistoryTv.getText().toString());
        }
        if (!TextUtils.isEmpty(mPersonalHistoryTv.getText().toString())) {
            archive.setPersHistory(mPersonalHistoryTv.getText().toString());
        }
        if (!TextUtils.isEmpty(mHabitsTv.getText().toString())) {
            archive.setGeneralHabits(mHabitsTv.getText().toString());
        }
        // Update is asynchronous; errors are shown with the returned code and message and leave
        // the screen open.
        ArchiveRequest.getInstance().requestUpdateHealthArichInfo(mContext, archive, new BaseNetworkCallback() {
            @Override
            public void onError(int functionid, int retcode, String retMessage,
                                Object result) {
                // 显示错误
                NetworkError networkerror = new NetworkError();
                networkerror.showErrorTip(retcode, HealthArchiveActivity.this, retMessage);
            }

            @Override
            public void onSuccess(int functionid, int retcode, String retMessage,
                    Object result) {
                // On success the activity finishes; when the save was started from onBackPressed
                // this finish follows the back handling already done.
                ToastShow.showShortCustomToast(HealthArchiveActivity.this, R.string.health_archive_save_success);
                HealthArchiveActivity.this.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
