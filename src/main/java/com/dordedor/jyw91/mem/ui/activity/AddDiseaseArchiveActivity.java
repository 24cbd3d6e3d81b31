/*
 * Lets the user create a disease archive, or edit one when a record id arrives in the launching
 * intent. The form covers a family member as patient, a consultation date, doctor, hospital,
 * department, disease, a description and attached images. The family list is fetched on start and
 * on each resume, and the first successful fetch then loads the existing archive, so the member
 * entries are ready before the archive's patient is matched against them. Text fields are filled
 * by child pages through onActivityResult, and images come from the camera or the gallery. Submit
 * validates the fields, rebuilds the upload list from loaded and local images, uploads pending
 * files in batches and, once none are pending, saves the archive and closes the page.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.archive.ArchiveFile;
import com.dordedor.jyw91.mem.business.archive.ArchiveRequest;
import com.dordedor.jyw91.mem.business.archive.DiseaseArchive;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.myfamily.MyFamily;
import com.dordedor.jyw91.mem.business.myfamily.MyFamilyRequest;
import com.dordedor.jyw91.mem.business.third.QiNiuUploadResultBean;
import com.dordedor.jyw91.mem.network.MyQiNiuUploadManager;
import com.common.constant.Constant;
import com.common.log.DebugLog;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.network.baseInterface.MutilUploadDownLoadNetworkCallback;
import com.common.network.basebean.BaseSelectData;
import com.common.ui.activity.BaseActivity;
import com.common.ui.activity.ShowBigImageActivity;
import com.common.ui.adapter.AddImageGirdAdapter;
import com.common.ui.view.AddImageGradView;
import com.common.ui.view.ClearEditTextView;
import com.common.ui.view.SelectListPopupWindow;
import com.common.ui.view.SelectPicPopupWindow;
import com.common.ui.view.ToastShow;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.ui.view.wheelview.DatePopupWindowCallBack;
import com.common.ui.view.wheelview.DateWheelViewPopupWindow;
import com.common.utils.ActivityJump;
import com.common.utils.DateUtil;
import com.common.utils.FileSelector;
import com.common.utils.GsonParse;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the image grid's click listener, so taps on the add, delete and preview items come back
 * to onItemClick with an Integer action code.
 */
public class AddDiseaseArchiveActivity extends BaseActivity implements AddImageGirdAdapter.OnItemClickLitener {

    @BindView(R.id.header_status_bar_iv)
    ImageView mStatusBarIv;
    @BindView(R.id.add_disease_archive_user)
    TextView mMemberTv;
    @BindView(R.id.add_disease_archive_time)
    TextView mTimeTv;
    @BindView(R.id.add_disease_archive_doctor)
    TextView mDoctorTv;
    @BindView(R.id.add_disease_archive_hospital)
    TextView mHospitalTv;
    @BindView(R.id.add_disease_archive_dept)
    TextView mDeptTv;
    @BindView(R.id.add_disease_archive_disease)
    TextView mDiseaseTv;
    @BindView(R.id.add_disease_archive_desc)
    ClearEditTextView mDescEt;
    @BindView(R.id.add_disease_archive_images_rv)
    AddImageGradView mImageRv;

    @BindView(R.id.add_disease_archive_scrollview)
    ScrollView mScrollView;


    /**
     * Recreated after each camera or gallery result, and refreshed with setData after removals or
     * archive loading.
     */
    private AddImageGirdAdapter mAdapter;
    /**
     * Local paths of images added in this session; the grid shows them after getImgs, and they are
     * uploaded on submit.
     */
    private ArrayList<String> addImgs = new ArrayList<>();
    /**
     * Paths of attachments read from the loaded archive; on submit these count as already stored
     * and are not uploaded again.
     */
    private ArrayList<String> getImgs = new ArrayList<>();
    /**
     * Path returned when the camera is launched and read when the capture result arrives; the
     * instance-state methods keep it across recreation.
     */
    private String mTmpFileName;
    private SelectPicPopupWindow mSelectPopupWindow;
    /**
     * Records whether the user asked to pick (true) or capture (false), so onPermissionsChecked
     * can resume that action after permissions are granted.
     */
    private boolean isSelectPic = true;
    /**
     * Logged-in member; onCreate finishes the page when it or its user id is missing, so later
     * code reads it without checks.
     */
    private CustomerInfoBean mMemberInfo;

    private SelectListPopupWindow mSelectListPopupWindow;

    /**
     * One entry per image path, holding its upload status and stored key. syncImages rebuilds it
     * on every submit, and it is kept between submits, so files already uploaded during a failed
     * attempt are not sent again.
     */
    private ArrayList<QiNiuUploadResultBean> mUploadImageList = new ArrayList<>();

    /**
     * Family members as last fetched; index i matches entry i of mMemberSelectDatas.
     */
    private ArrayList<MyFamily> mMyFamilies = new ArrayList<>();
    /**
     * Entries for the member popup: one per family member plus a final entry that opens the
     * add-member page.
     */
    private ArrayList<BaseSelectData> mMemberSelectDatas = new ArrayList<>();
    /**
     * Chosen patient; null until the family list or the loaded archive sets it, and submit refuses
     * while it is null.
     */
    private MyFamily mCurrentMyFamilInfo;

    /**
     * Archive id from the intent extra; -1 means a new archive, and any other value loads and
     * updates that record.
     */
    private long mMedicalRdId = -1L;
    /**
     * True until the first successful family fetch, which is the one that triggers initData.
     */
    private boolean isFirst = true;
    /**
     * Date parts of the consultation, filled by updateUI or the date picker; submit refuses while
     * any of them is -1.
     */
    private int mCurrentYear = -1;
    private int mCurrentMonth = -1;
    private int mCurrentDay = -1;


    /**
     * Checks the logged-in member before anything else. Without a user id the page shows an error
     * and finishes, and Android then destroys it without calling onStart or onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_disease_archive);
        initBaseView();
        ButterKnife.bind(this);
        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
        if (mMemberInfo == null || mMemberInfo.getUserId() == null) {
            ToastShow.showShortCustomToast(this, R.string.unknow_error);
            finish();
        } else {
            mContext = this;
            // Read before init, which uses it to choose the header title; initData later uses it
            // to choose between loading a record and starting empty.
            mMedicalRdId = getIntent().getLongExtra("requestLong", -1L);
            init();
        }
    }

    /**
     * Sets the header title by mode, binds the image grid to the two path lists and starts the
     * family fetch. initMemberSelectData(null) first leaves only the add-member entry, so the
     * member popup works even before the family list arrives.
     */
    private void init() {
        if (-1L == mMedicalRdId) {
            ((TextView) findViewById(R.id.header_title)).setText(R.string.add_disease_archive_activity_add_archive);
        } else {
            ((TextView) findViewById(R.id.header_title)).setText(R.string.add_disease_archive_activity_modify_archive);
        }
        // Keeps the form at its top when it first appears.
        mScrollView.scrollTo(0, 0);

        mAdapter = new AddImageGirdAdapter(this, addImgs, getImgs);
        mImageRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(this);
        mDescEt.setBackgroundResource(R.drawable.quick_ask_desc_bg);
        initMemberSelectData(null);

        initMyFamily();

    }

    /**
     * Runs once, after the first successful family fetch. In edit mode it loads the archive and
     * fills the form through updateUI, hiding the loading dialog opened by initMyFamily on both
     * outcomes. In add mode there is nothing to load, so it hides the dialog and scrolls to the
     * top.
     */
    private void initData() {
        if (-1L != mMedicalRdId) {
            ArchiveRequest.getInstance().requestArichInfo(mContext, mMedicalRdId, new BaseNetworkCallback() {
                @Override
                public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                    sendHideLoadingDialog();
                    if (result != null) {
                        // A null result leaves the form empty, but the dialog is still hidden.
                        DiseaseArchive archive = GsonParse.fromJson(result.toString(), DiseaseArchive.class);
                        updateUI(archive);
                    }
                }

                @Override
                public void onError(int functionid, int retcode, String retMessage, Object result) {
                    sendHideLoadingDialog();
                }
            });
        } else {
            sendHideLoadingDialog();
            if (null != mScrollView) {
                // post runs the scroll in a later turn of the UI thread, after the layout work
                // already queued.
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                });

            }
        }
    }

    /**
     * Copies a loaded archive into the form. Only non-empty text fields overwrite the views, so a
     * blank value from the server leaves the view's current text. The patient is matched by id
     * against mMemberSelectDatas, which is already filled, because initData is called only after
     * initMemberSelectData.
     */
    private void updateUI(DiseaseArchive archive) {

        if (archive != null) {
            if (archive.getPatientId() != null) {
                mMemberTv.setText(archive.getPatientName());
                // The shown name comes from the archive, but mCurrentMyFamilInfo is set only if
                // the id is in the family list; with no match the previous selection stays.
                for (BaseSelectData familyData : mMemberSelectDatas) {
                    if (familyData.getLongValue() == archive.getPatientId()) {
                        mCurrentMyFamilInfo = new MyFamily(familyData.getLongValue(), familyData.getStrValue());
                        break;
                    }
                }
            }
            if (null != archive.getConsultinghrs()) {
                // mCurrentMonth is one-based, as the date picker gives and takes it. -1 in any of
                // the three date fields means no date has been picked.
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(archive.getConsultinghrs());
                mCurrentYear = c.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so a month value of 2 is stored as 3.
                mCurrentMonth = c.get(Calendar.MONTH) + 1;
                mCurrentDay = c.get(Calendar.DATE);
                mTimeTv.setText(mCurrentYear + "-" + DateUtil.formatDateByNum(mCurrentMonth) + "-" + DateUtil.formatDateByNum(mCurrentDay));
            }
            if (!TextUtils.isEmpty(archive.getDiagnostician())) {
                mDoctorTv.setText(archive.getDiagnostician());
            }
            if (!TextUtils.isEmpty(archive.getDiagHospital())) {
                mHospitalTv.setText(archive.getDiagHospital());
            }
            if (!TextUtils.isEmpty(archive.getDiagDept())) {
                mDeptTv.setText(archive.getDiagDept());
            }
            if (!TextUtils.isEmpty(archive.getDiagnose())) {
                mDiseaseTv.setText(archive.getDiagnose());
            }
            if (!TextUtils.isEmpty(archive.getDescription())) {
                mDescEt.setText(archive.getDescription());
            }
            // Server paths replace getImgs only when the archive has attachments; syncImages gives
            // them status 1, so they are not uploaded again.
            List<ArchiveFile> archiveFiles = archive.getAttachList();
            if (null != archiveFiles && archiveFiles.size() > 0) {
                getImgs.clear();
                for (ArchiveFile file : archiveFiles) {
                    getImgs.add(file.getFilePath());
                    // setData runs once per file inside the loop; the last call leaves the grid
                    // showing all of them.
                    mAdapter.setData(addImgs, getImgs);
                }

            }
        }
        // Scrolls to the top again after the filled views may have changed the content height.
        if (null != mScrollView) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mScrollView.fullScroll(ScrollView.FOCUS_UP);
                }
            });

        }
    }


    /**
     * Fetches the family list again on each resume, so a member added through the add-member page
     * appears when the user returns. On first start this runs just after the fetch begun in init.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initMyFamily();
    }

    //---------------------------------------------获取就诊人--------------------------------------------
    private void initMyFamily() {
        sendShowLoadingDialog(0, "");
        // Shows the loading dialog and requests the member's family list. A successful reply
        // rebuilds the member entries. The first successful reply also calls initData, which is
        // where edit mode loads the archive, and later replies only hide the dialog. An error
        // hides the dialog and leaves isFirst set, so the next successful fetch, for example after
        // a resume, still loads the archive.
        MyFamilyRequest.getInstance().requestMyFamilyList(mContext, ElvoRaApplication.getInstance().getgMemberInfo().getUserId(), new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                // Parsing errors are only logged; the isFirst step below still runs, so the dialog
                // is hidden either way.
                try {
                    if (null != result) {
                        mMyFamilies = GsonParse.fromJsonArray(result.toString(), MyFamily.class);
                        if (mMyFamilies.size() > 0) {
                            // The first family member is selected and shown. initMemberSelectData
                            // may then change the selection to the member whose byDefault is 1.
                            // A member already chosen, or read from the archive, stays chosen
                            // when the list comes again on return to this page.
                            MyFamily chosen = mCurrentMyFamilInfo;
                            mCurrentMyFamilInfo = mMyFamilies.get(0);
                            if (null != mCurrentMyFamilInfo) {
                                mMemberTv.setText(mCurrentMyFamilInfo.getPatientName());
                            }
                            initMemberSelectData(mMyFamilies);
                            if (null != chosen) {
                                mCurrentMyFamilInfo = chosen;
                                mMemberTv.setText(chosen.getPatientName());
                            }
                        } else {
                            // An empty family list still leaves the add-member entry in the popup.
                            initMemberSelectData(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // initData hides the dialog itself once the archive is loaded or skipped; later
                // fetches hide it here.
                if (isFirst) {
                    initData();
                    isFirst = false;
                } else {
                    sendHideLoadingDialog();
                }

            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                sendHideLoadingDialog();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        if (o instanceof Integer) {
            switch ((int) o) {
                case 0:
                    mSelectPopupWindow = new SelectPicPopupWindow(AddDiseaseArchiveActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.popup_window_select_pic_capture_tv:
                                    isSelectPic = false;
                                    // Both choices ask for camera and storage permission. When
                                    // checkPermissionsNeedDeal returns false the action starts at
                                    // once; otherwise onPermissionsChecked starts the action
                                    // chosen by isSelectPic once every permission is granted.
                                    if (!checkPermissionsNeedDeal(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        // The returned path is where the photo will be written;
                                        // onActivityResult checks that file under REQUEST_CAPTURE.
                                        mTmpFileName = FileSelector.startPhotoCapture(AddDiseaseArchiveActivity.this, 1, true);
                                    }
                                    mSelectPopupWindow.dismiss();
                                    break;
                                case R.id.popup_window_select_pic_select_tv:
                                    isSelectPic = true;
                                    if (!checkPermissionsNeedDeal(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                                        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                        // The picked image comes back to onActivityResult under
                                        // REQUEST_SELECT.
                                        startActivityForResult(pickIntent, FileSelector.REQUEST_SELECT);
                                    }
                                    mSelectPopupWindow.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    mSelectPopupWindow.showAtLocation(mImageRv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    mSelectPopupWindow.setOutsideTouchable(true);
                    // Dims the activity window while the popup is up; the dismiss listener sets
                    // alpha back to 1.
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.7f;
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    getWindow().setAttributes(params);
                    mSelectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams params = getWindow().getAttributes();
                            params.alpha = 1f;
                            getWindow().setAttributes(params);
                        }
                    });
                    break;
                case 1:
                    removeImage(position);
                    break;
                case 2:
                    // The preview list puts loaded images first and then local ones, as the grid
                    // does, so position is the tapped image. Nothing opens when both lists are empty.
                    ArrayList<String> mImgList = new ArrayList<>();
                    mImgList.addAll(getImgs);
                    mImgList.addAll(addImgs);
                    if (mImgList.size() > 0) {
                        Bundle bd = new Bundle();
                        bd.putInt("index", position);
                        bd.putStringArrayList("requestString", mImgList);
                        ActivityJump.jumpActivity(this, ShowBigImageActivity.class, bd);
                    }


                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Positions follow the grid order, loaded images first and then local ones. With 2 loaded and
     * 3 local images, position 1 removes getImgs[1], position 3 removes addImgs[1], and position 5
     * or higher removes nothing. The grid is refreshed in every case. A removed loaded image is
     * left out of the next save, because the attachment list is built only from these two lists.
     */
    private void removeImage(int position) {
        if (position < getImgs.size()) {
            getImgs.remove(position);
        } else if (position >= getImgs.size() && position < (addImgs.size() + getImgs.size())) {
            addImgs.remove(position - getImgs.size());
        }
        mAdapter.setData(addImgs, getImgs);
    }


    @OnClick({R.id.add_disease_archive_user_rl, R.id.add_disease_archive_time_rl, R.id.add_disease_archive_doctor_rl, R.id.add_disease_archive_hospital_rl, R.id.add_disease_archive_dept_rl
            , R.id.add_disease_archive_disease_rl, R.id.add_disease_archive_submit, R.id.header_left_iv})
    void doClikc(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.add_disease_archive_user_rl:
                showSelectListPopupWindow(mMemberSelectDatas, 0);
                break;
            case R.id.add_disease_archive_time_rl:
                showDatePopupWindow();
                break;
            case R.id.add_disease_archive_doctor_rl:
                bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_DOCTOR);
                bundle.putString("requestString", mDoctorTv.getText().toString().trim());
                ActivityJump.jumpforResultActivity(this, ModifySingleLineInfoActivity.class, bundle, Constant.ACTIVITY.REQUEST_MODIFY_DOCTOR);
                break;
            case R.id.add_disease_archive_hospital_rl:
                bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_HOSPITAL);
                bundle.putString("requestString", mHospitalTv.getText().toString().trim());
                ActivityJump.jumpforResultActivity(this, ModifySingleLineInfoActivity.class, bundle, Constant.ACTIVITY.REQUEST_MODIFY_HOSPITAL);
                break;
            case R.id.add_disease_archive_dept_rl:
                bundle.putInt("activityType", Constant.ACTIVITY.REQUEST_MODIFY_DEPT);
                bundle.putString("requestString", mDeptTv.getText().toString().trim());
                ActivityJump.jumpforResultActivity(this, ModifySingleLineInfoActivity.class, bundle, Constant.ACTIVITY.REQUEST_MODIFY_DEPT);
                break;
            case R.id.add_disease_archive_disease_rl:
                // The disease is chosen on a local web page in the Cordova container, and its
                // answer returns under REQUEST_MODIFY_DISEASE.
                bundle.putString("cordovaUrl", "file:///android_asset/www/index.html#/selectDisease/editMedicalRecordPage");
                ActivityJump.jumpforResultActivity(this, ElvoRaCordovaActivity.class, bundle, Constant.ACTIVITY.REQUEST_MODIFY_DISEASE);
                break;
            case R.id.add_disease_archive_submit:
                // Checks run in a fixed order and only the first failure is shown: description,
                // patient, date, doctor, hospital, department, then disease.
                String desc = mDescEt.getText().toString();
                if (TextUtils.isEmpty(desc)) {
                    mDescEt.requestFocus();
                    ToastShow.showShortCustomToast(this, R.string.add_disease_archive_activity_desc_empty);
                } else if (mCurrentMyFamilInfo == null) {
                    ToastShow.showShortCustomToast(this, R.string.quick_ask_activity_user_empty);
                } else if (-1 == mCurrentYear || -1 == mCurrentMonth || -1 == mCurrentDay) {
                    ToastShow.showShortCustomToast(this, R.string.add_disease_archive_activity_time_empty);
                } else if (TextUtils.isEmpty(mDoctorTv.getText().toString())) {
                    ToastShow.showShortCustomToast(this, R.string.add_disease_archive_activity_doctor_empty);
                } else if (TextUtils.isEmpty(mHospitalTv.getText().toString())) {
                    ToastShow.showShortCustomToast(this, R.string.add_disease_archive_activity_hospital_empty);
                } else if (TextUtils.isEmpty(mDeptTv.getText().toString())) {
                    ToastShow.showShortCustomToast(this, R.string.add_disease_archive_activity_dept_empty);
                } else if (TextUtils.isEmpty(mDiseaseTv.getText().toString())) {
                    ToastShow.showShortCustomToast(this, R.string.add_disease_archive_activity_disease_empty);
                } else {
                    // syncImages must run first, because uploadImages reads the list it builds.
                    syncImages();
                    uploadImages();
                }
                break;
            case R.id.header_left_iv:
                onBackPressed();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String result = "";
        switch (requestCode) {
            case FileSelector.REQUEST_CAPTURE:
                try {
                    // A photo is added only if the capture left a file at the saved path; the grid
                    // adapter is then rebuilt over the same lists.
                    if (!TextUtils.isEmpty(mTmpFileName)) {
                        File f = new File(mTmpFileName);
                        if (f.exists()) {
                            addImgs.add(mTmpFileName);
                            mAdapter = null;
                            mAdapter = new AddImageGirdAdapter(this, addImgs, getImgs);
                            mImageRv.setAdapter(mAdapter);
                            mAdapter.setOnItemClickLitener(this);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastShow.showShortCustomToast(this, R.string.data_error);
                }

                break;
            case FileSelector.REQUEST_SELECT:
                // Null data, such as from a cancelled pick, adds nothing.
                if (null == data) {
                    break;
                }
                Uri selectedImage;
                Cursor cursor = null;
                try {
                    // Without a data Uri the query falls back to the whole external images
                    // collection, and its first row is taken.
                    if (data.getData() != null) {
                        selectedImage = data.getData();
                    } else {
                        selectedImage = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    }
                    String scheme = selectedImage.getScheme();
                    // A content Uri is queried as it is; any other scheme is first turned into a
                    // queryable Uri by FileSelector.getFileUri.
                    if (scheme.equals("content")) {
                        cursor = getContentResolver().query(selectedImage, null, null, null, null);
                    } else {
                        selectedImage = FileSelector.getFileUri(mContext, selectedImage);
                        cursor = getContentResolver().query(selectedImage, null, null, null, null);
                    }
                    if (cursor.moveToFirst()) {
                        // The DATA column holds the file path, which is stored so the image can be
                        // shown now and uploaded by path later.
                        String mFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                        addImgs.add(mFilePath);
                        mAdapter = null;
                        mAdapter = new AddImageGirdAdapter(this, addImgs, getImgs);
                        mAdapter.setOnItemClickLitener(this);
                        mImageRv.setAdapter(mAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastShow.showShortCustomToast(this, R.string.data_error);
                } finally {
                    // The cursor is closed on every path, including after an exception.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_DOCTOR:
                if (null != data) {
                    // Each editor returns its text in the activityResult extra, and the matching
                    // view shows that text as returned.
                    result = data.getExtras().getString("activityResult");
                    mDoctorTv.setText(result);
                }
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_HOSPITAL:
                if (null != data) {
                    result = data.getExtras().getString("activityResult");
                    mHospitalTv.setText(result);
                }
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_DEPT:
                if (null != data) {
                    result = data.getExtras().getString("activityResult");
                    mDeptTv.setText(result);
                }
                break;
            case Constant.ACTIVITY.REQUEST_MODIFY_DISEASE:
                if (null != data) {
                    result = data.getExtras().getString("activityResult");
                    mDiseaseTv.setText(result);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 图片去重
     */
    private void syncImages() {
        // Builds a new list in grid order, loaded paths first and then local paths. A path that
        // already has an entry from an earlier submit keeps that entry with its status and key.
        // Entries whose paths are in neither list are dropped when the old content is replaced at
        // the end.
        ArrayList<QiNiuUploadResultBean> tmpUploadImageList = new ArrayList<>();
        boolean isNeedUpload;
        for (String filePath : getImgs) {
            isNeedUpload = true;
            for (QiNiuUploadResultBean bean : mUploadImageList) {
                if (bean != null && filePath.equals(bean.getFilePath())) {
                    tmpUploadImageList.add(bean);
                    isNeedUpload = false;
                    break;
                }
            }
            if (isNeedUpload) {
                try {
                    // Takes the text between the last "/" and the last "?" as the stored key, e.g.
                    // "a/b/img.jpg?v=2" gives "img.jpg". With no "?" in the path, the key runs to
                    // the end of the path.
                    int queryIndex = filePath.lastIndexOf("?");
                    String key = filePath.substring(filePath.lastIndexOf("/") + 1, queryIndex < 0 ? filePath.length() : queryIndex);
                    // Loaded images get status 1, meaning already stored, so uploadImages skips
                    // them and saveDiseaseArchive attaches them by this key.
                    tmpUploadImageList.add(new QiNiuUploadResultBean(key, 1, filePath));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        for (String filePath : addImgs) {
            isNeedUpload = true;
            for (QiNiuUploadResultBean bean : mUploadImageList) {
                if (bean != null && filePath.equals(bean.getFilePath())) {
                    tmpUploadImageList.add(bean);
                    isNeedUpload = false;
                    break;
                }
            }
            if (isNeedUpload) {
                // New local images start with status 0 and an empty key; the upload fills in both.
                tmpUploadImageList.add(new QiNiuUploadResultBean("", 0, filePath));
            }
        }
        mUploadImageList.clear();
        mUploadImageList.addAll(tmpUploadImageList);
    }


    /**
     * Sends every entry whose status is not 1, then calls itself again after a successful batch.
     * saveDiseaseArchive runs only on a pass that finds nothing left to upload.
     */
    private void uploadImages() {
        // Collects the paths of entries not yet stored. Loaded images and files uploaded earlier
        // have status 1, so a second submit after a failure sends only what is still pending.
        final ArrayList<String> needUploadList = new ArrayList<>();
        for (QiNiuUploadResultBean bean : mUploadImageList) {
            if (bean != null && 1 != bean.getStatus()) {
                needUploadList.add(bean.getFilePath());
            }
        }
        if (needUploadList.size() == 0) {
            saveDiseaseArchive();
        } else {
            // Shows 0 of n before the first file finishes.
            showUploadingDialog(0, needUploadList.size());
            MyQiNiuUploadManager.getInstance().uploadMutileFiles(mContext, needUploadList, new MutilUploadDownLoadNetworkCallback() {
                @Override
                public void onProgress(int total, int current, String succcessPath) {
                    DebugLog.d("addDiseaseArchive", "" + total + "  current=" + current + "  path=" + succcessPath);
                    // Each finished file is marked as stored by matching its path; total and
                    // current feed the dialog text.
                    showUploadingDialog(current, total);
                    for (int i = 0; i < mUploadImageList.size(); i++) {
                        QiNiuUploadResultBean bean = mUploadImageList.get(i);
                        if (bean != null && succcessPath.equals(bean.getFilePath())) {
                            bean.setStatus(1);
                        }
                    }
                }

                @Override
                public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                    // The result carries the stored key for each uploaded path. Keys are copied by
                    // path into the matching entries, so saveDiseaseArchive can attach them.
                    if (null != result) {
                        ArrayList<QiNiuUploadResultBean> resultBeens = (ArrayList<QiNiuUploadResultBean>) result;
                        for (QiNiuUploadResultBean resultBean : resultBeens) {
                            for (QiNiuUploadResultBean bean : mUploadImageList) {
                                if (bean != null && resultBean != null && resultBean.getFilePath().equals(bean.getFilePath())) {
                                    bean.setKey(resultBean.getKey());
                                    break;
                                }
                            }
                        }

                    }

                    // The next pass saves the archive when every entry now has status 1; otherwise
                    // it uploads whatever is still pending.
                    uploadImages();
                    DebugLog.d("addDiseaseArchive", retcode + "  retMessage=" + retMessage);
                }

                @Override
                public void onError(int functionid, int retcode, String retMessage, Object result) {
                    DebugLog.d("addDiseaseArchive", retcode + "  retMessage=" + retMessage);
                    if (null != result) {
                        boolean isNeedUpload;
                        ArrayList<QiNiuUploadResultBean> resultBeens = (ArrayList<QiNiuUploadResultBean>) result;
                        for (QiNiuUploadResultBean resultBean : resultBeens) {
                            isNeedUpload = true;
                            for (QiNiuUploadResultBean bean : mUploadImageList) {
                                if (bean != null && resultBean != null && resultBean.getFilePath().equals(bean.getFilePath())) {
                                    bean.setStatus(resultBean.getStatus());
                                    isNeedUpload = false;
                                    break;
                                }
                            }
                            if (isNeedUpload) {
                                mUploadImageList.add(resultBean);
                            }
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendHideLoadingDialog();
                        }
                    });
                }
            });
        }

    }

    /**
     * Opens the loading dialog with the uploading title. While the dialog is showing, it fills
     * index and count, in that order, into the uploading_current_and_count format.
     */
    private void showUploadingDialog(final int index, final int count) {
        // The upload reports its progress on its own thread; the dialog is changed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendShowLoadingDialog(R.string.uploading, "");
                if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
                    mLoadingDialog.setContentStr(String.format(getString(R.string.uploading_current_and_count), index, count));

                }
            }
        });
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        super.onPermissionRationaleShouldBeShown(permissions, token);
        showRationaleShouldBeShownDialog(R.string.permission_camera_denied, token);
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        super.onPermissionsChecked(report);
        if (report.areAllPermissionsGranted()) {
            if (!isSelectPic) {//拍照
                mTmpFileName = FileSelector.startPhotoCapture(this, 1, true);

            } else {//选择照片
                Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pickIntent, FileSelector.REQUEST_SELECT);
            }

        } else {
            showDeniedDialog(R.string.permission_camera_denied);
        }
    }


    /**
     * Shows the member list at the bottom of the screen. Tapping the last entry opens the
     * add-member page. Tapping any other entry selects the family member at the same index,
     * because initMemberSelectData adds entries in mMyFamilies order.
     */
    private void showSelectListPopupWindow(final ArrayList<BaseSelectData> datas, int type) {
        if (null != mMemberSelectDatas && mMemberSelectDatas.size() > 0) {
            mSelectListPopupWindow = new SelectListPopupWindow(this, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object o) {
                    mSelectListPopupWindow.dismiss();
                    if (null != mMemberSelectDatas) {
                        // With 3 members there are 4 entries, so position 3 opens the add-member
                        // page and positions 0 to 2 pick a member. A newly added member shows up
                        // after onResume fetches the list again.
                        if (position == mMemberSelectDatas.size() - 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("cordovaUrl", "file:///android_asset/www/index.html#/managementList/addpatient");
                            ActivityJump.jumpActivity(mContext, ElvoRaCordovaActivity.class, bundle);
                        } else if (mMyFamilies.size() > position && mMyFamilies.get(position) != null) {
                            mCurrentMyFamilInfo = mMyFamilies.get(position);
                            mMemberTv.setText(mMemberSelectDatas.get(position).getStrValue());
                        }
                    }
                }
            }, datas);
            // The header title view only supplies the window token for showAtLocation; the gravity
            // places the popup at the bottom centre.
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
    }

    /**
     * Rebuilds the popup entries from the family list. Every member with byDefault 1 overwrites
     * the selection, so the last such member wins. The add-member entry, with value 0, is appended
     * in all cases, so null input gives a one-entry list.
     */
    private void initMemberSelectData(ArrayList<MyFamily> myFamilies) {
        mMemberSelectDatas.clear();
        if (myFamilies != null) {
            for (MyFamily info : myFamilies) {
                if (1 == info.getByDefault()) {
                    mCurrentMyFamilInfo = info;
                }
                mMemberSelectDatas.add(new BaseSelectData(info.getPatientId(), info.getPatientName(), false));
            }
        }

        mMemberSelectDatas.add(new BaseSelectData(0L, getResString(R.string.quick_ask_activity_add_family), false));
    }

    /**
     * 保存电子档案
     */
    private void saveDiseaseArchive() {
        // Builds the archive from the form and the upload list, then sends it. Only entries with
        // status 1 become attachments, each with its stored key and type 1. The record id is set
        // only in edit mode, so a new archive is sent without one.
        sendShowLoadingDialog(R.string.submit_apply, "");

        ArrayList<ArchiveFile> images = new ArrayList<>();
        for (QiNiuUploadResultBean bean : mUploadImageList) {
            if (bean != null && 1 == bean.getStatus()) {
                images.add(new ArchiveFile(bean.getKey(), Integer.valueOf(1)));
            }
        }
        DiseaseArchive archive = new DiseaseArchive();
        if (-1L != mMedicalRdId) {
            archive.setMedicalRdId(mMedicalRdId);
        }
        archive.setCreateBy(mMemberInfo.getUserId());
        archive.setPatientId(mCurrentMyFamilInfo.getPatientId());
        archive.setPatientName(mCurrentMyFamilInfo.getPatientName());
        if (-1 != mCurrentYear && -1 != mCurrentDay && -1 != mCurrentMonth) {
            Calendar c = Calendar.getInstance();
            // The stored month is one-based and Calendar's is zero-based, so 3 is set as 2. The
            // time of day stays at the moment the Calendar was made, because set(year, month, day)
            // changes only the date fields.
            c.set(mCurrentYear, mCurrentMonth - 1, mCurrentDay);
            archive.setConsultinghrs(c.getTimeInMillis());
        }
        archive.setDiagnostician(mDoctorTv.getText().toString());
        archive.setDiagHospital(mHospitalTv.getText().toString());
        archive.setDiagDept(mDeptTv.getText().toString());
        archive.setDiagnose(mDiseaseTv.getText().toString());
        archive.setDescription(mDescEt.getText().toString());
        archive.setAttachList(images);
        ArchiveRequest.getInstance().saveArichInfo(mContext, archive, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                // On success the page closes without hiding the dialog. Only a new archive sets a
                // result, with updagte set to 1 and REQUEST_ADD_DISEASE_ARCHIVE as the result
                // code.
                if (-1L != mMedicalRdId) {
                    ToastShow.showShortCustomToast(AddDiseaseArchiveActivity.this, R.string.add_disease_archive_activity_success_update);
                } else {
                    ToastShow.showShortCustomToast(AddDiseaseArchiveActivity.this, R.string.add_disease_archive_activity_success_insert);
                    Intent reslutIt = new Intent();
                    reslutIt.putExtra("updagte", 1);
                    setResult(Constant.ACTIVITY.REQUEST_ADD_DISEASE_ARCHIVE, reslutIt);
                }
                finish();
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                // The dialog is hidden and the form stays as it is, so the user can submit again;
                // images already uploaded keep status 1.
                sendHideLoadingDialog();
                new NetworkError().showErrorTip(retcode, AddDiseaseArchiveActivity.this, retMessage);
            }
        });
    }


    private void showDatePopupWindow() {
        final Calendar calendar = Calendar.getInstance();
        // Opens the wheel date picker limited to years 1900 through the current year. It starts
        // from the stored date parts, passing -1 values when no date has been chosen yet.
        DateWheelViewPopupWindow datePopupWindow = new DateWheelViewPopupWindow(this, 1900, calendar.get(Calendar.YEAR), mCurrentYear, mCurrentMonth, mCurrentDay, 0L
                , getResString(R.string.date_picker_title), new DatePopupWindowCallBack() {
            @Override
            public void onResult(int year, int monthOfYear, int dayOfMonth) {
                mCurrentYear = year;
                // monthOfYear is stored as the picker gives it; saveDiseaseArchive subtracts 1
                // when it builds the timestamp.
                mCurrentMonth = monthOfYear;
                mCurrentDay = dayOfMonth;
                Calendar calendar = Calendar.getInstance();
                calendar.set(mCurrentYear, mCurrentMonth, mCurrentDay);
                mTimeTv.setText(mCurrentYear + "-" + DateUtil.formatDateByNum(mCurrentMonth) + "-" + DateUtil.formatDateByNum(mCurrentDay));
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the pending photo path, because the activity may be recreated while the camera app
        // is in front, and the path is needed when the capture result arrives.
        outState.putString("FilePath", mTmpFileName);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A path that is already set is kept; the saved one fills the field only when it is empty.
        if (TextUtils.isEmpty(mTmpFileName)) {
            mTmpFileName = savedInstanceState.getString("FilePath");
        }

        super.onRestoreInstanceState(savedInstanceState);
    }
}
