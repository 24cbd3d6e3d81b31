/*
 * Collects a quick consultation request: the patient it is for, chosen disease tags, a typed
 * description and optional photos. It then submits the request and opens a chat with a doctor.
 * onCreate checks the logged-in member, init loads the disease tags and the chat database helpers,
 * and onResume reloads the family member list every time the screen returns. On submit, the photo
 * paths in addImgs are merged into mUploadImageList and pending files upload in batches; only when
 * none is pending does submitQuickAsk send the application. The returned application id is kept,
 * so a later retry skips applying again and goes straight to the doctor info request.
 */
package com.dordedor.jyw91.mem.ui.activity;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.login.DiseaseBean;
import com.dordedor.jyw91.mem.business.myfamily.MyFamily;
import com.dordedor.jyw91.mem.business.myfamily.MyFamilyRequest;
import com.dordedor.jyw91.mem.business.quickask.QuickAskApplyDoctorInfoResult;
import com.dordedor.jyw91.mem.business.quickask.QuickAskApplyResult;
import com.dordedor.jyw91.mem.business.quickask.QuickAskRequest;
import com.dordedor.jyw91.mem.business.third.QiNiuUploadResultBean;
import com.dordedor.jyw91.mem.chat.StartChatManager;
import com.dordedor.jyw91.mem.chat.business.ChatRequest;
import com.dordedor.jyw91.mem.database.SharedPreferenceUtil;
import com.dordedor.jyw91.mem.network.MyQiNiuUploadManager;
import com.dordedor.jyw91.mem.ui.adapter.QuickAskDiseaseAdapter;
import com.common.log.DebugLog;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.network.baseInterface.MutilUploadDownLoadNetworkCallback;
import com.common.network.basebean.BaseSelectData;
import com.common.ui.activity.ShowBigImageActivity;
import com.common.ui.adapter.AddImageGirdAdapter;
import com.common.ui.view.AddImageGradView;
import com.common.ui.view.ClearEditTextView;
import com.common.ui.view.SelectListPopupWindow;
import com.common.ui.view.SelectPicPopupWindow;
import com.common.ui.view.ToastShow;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.ui.view.tagflow.TagFlowLayout;
import com.common.utils.ActivityJump;
import com.common.utils.FileSelector;
import com.common.utils.GsonParse;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.elvora.ElvoRaChatConstants;
import com.hyphenate.easeui.elvora.UConvertChatMessageUtils;
import com.hyphenate.easeui.elvora.UEMConversation;
import com.hyphenate.easeui.elvora.bean.UploadChatMessageBean;
import com.hyphenate.easeui.elvora.businessdata.ConsultationDetailBusinessData;
import com.hyphenate.easeui.elvora.database.EMChatManager;
import com.hyphenate.easeui.elvora.database.IDBChatManage;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the photo grid's clicks through onItemClick. The Integer item passed with each click
 * selects the action.
 */
public class QuickAskActivity extends EaseBaseActivity implements AddImageGirdAdapter.OnItemClickLitener {

    @BindView(R.id.header_status_bar_iv)
    ImageView mStatusBarIv;
    @BindView(R.id.quick_ask_user)
    TextView mMemberTv;
    @BindView(R.id.quick_ask_disease_tfl)
    TagFlowLayout mSeriousIllnessTfl;
    @BindView(R.id.quick_ask_desc)
    ClearEditTextView mDescEt;
    @BindView(R.id.quick_ask_images_rv)
    AddImageGradView mImageRv;

    /**
     * Logged-in member, read once in onCreate. Its user id goes into the apply and doctor-info
     * requests, and its names, avatar and id become the sender attributes of the first chat
     * message.
     */
    private CustomerInfoBean mMemberInfo;
    private QuickAskDiseaseAdapter mDiseaseAdapter;
    private AddImageGirdAdapter mAdapter;
    private SelectPicPopupWindow mSelectPopupWindow;
    private SelectListPopupWindow mSelectListPopupWindow;
    /**
     * Path of the file the camera was asked to write, returned by FileSelector.startPhotoCapture.
     * onActivityResult adds it to addImgs only if the file exists. It is also kept in the saved
     * instance state for the case where the activity is recreated while the camera is in front.
     */
    private String mTmpFileName;
    /**
     * Grid positions count getImgs entries first and addImgs entries after them. removeImage and
     * the big-image viewer both use that order. Only addImgs feeds syncImages, so only its paths
     * are uploaded.
     */
    private ArrayList<String> addImgs = new ArrayList<>();
    private ArrayList<String> getImgs = new ArrayList<>();
    /**
     * Remembers the popup choice, true for the gallery and false for the camera.
     * onPermissionsChecked runs after a permission prompt and uses it to resume the same action.
     */
    private boolean isSelectPic = true;
    /**
     * One bean per local photo to send. Status 1 marks a finished upload, and that bean's key is
     * what submitQuickAsk sends. syncImages rebuilds this list from addImgs, so removed photos
     * drop out and finished ones keep their keys.
     */
    private ArrayList<QiNiuUploadResultBean> mUploadImageList = new ArrayList<>();
    /**
     * Disease tags in the order the tag layout shows them. submitQuickAsk maps the layout's
     * selected positions back into this list to get disease ids.
     */
    private ArrayList<DiseaseBean> mDiseases = new ArrayList<>();
    /**
     * Set after a successful apply. Once it holds an app id, submitQuickAsk reuses it and does not
     * send another application.
     */
    private QuickAskApplyResult mQuickAskApplyResult;
    /**
     * Shares positions with mMemberSelectDatas: picker entry i is built from family i. The picker
     * list has one extra trailing entry for adding a member.
     */
    private ArrayList<MyFamily> mMyFamilies = new ArrayList<>();
    /**
     * Patient the request is for. Submit stops with a toast while it is null, and sendMessage
     * reads its name, sex, age and id.
     */
    private MyFamily mCurrentMyFamilInfo;
    private ArrayList<BaseSelectData> mMemberSelectDatas = new ArrayList<>();
    // 数据库
    IDBChatManage.IChatMessage emChatManager;
    IDBChatManage.IChatMessageUploadFail dbUploadFailUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_ask);
        initBaseView();
        ButterKnife.bind(this);
        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
        // Without a member and user id, no request can be built, so the screen shows an error and
        // finishes before init. Android then skips onResume, so the family list is never
        // requested.
        if(mMemberInfo == null || mMemberInfo.getUserId() == null){
            ToastShow.showShortCustomToast(this,R.string.unknow_error);
            finish();
        }else {
            init();
        }
    }

    private void init(){
        TextView titleTv = (TextView) findViewById(R.id.header_title);
        titleTv.setText(R.string.home_consultation);

        // The adapter is given both image lists. removeImage refreshes it through setData, while
        // the camera and gallery results replace it with a new adapter.
        mAdapter = new AddImageGirdAdapter(this,addImgs,getImgs);
        mImageRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickLitener(this);
        //加载数据
        downloadSeriousIllnessData();

        mDescEt.setBackgroundResource(R.drawable.quick_ask_desc_bg);

        // Seeds the member picker with only the add-member entry, so the picker can open before
        // the family list arrives.
        initMemberSelectData(null);

        // Both database interfaces are obtained by interface class plus ID. sendMessage uses them
        // after the application succeeds.
        emChatManager = EMChatManager
                .queryInterface(IDBChatManage.IChatMessage.class,IDBChatManage.IChatMessage.ID,mContext);
        dbUploadFailUtils = EMChatManager
                .queryInterface(IDBChatManage.IChatMessageUploadFail.class, IDBChatManage.IChatMessageUploadFail.ID, mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume. A member added through the web page opened from
        // the picker therefore shows up when the user comes back.
        initMyFamily();
    }

    private void initMyFamily(){
        // Reads the member again from the application instead of using mMemberInfo.
        MyFamilyRequest.getInstance().requestMyFamilyList(mContext, ElvoRaApplication.getInstance().getgMemberInfo().getUserId(), new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                // A null result changes nothing. If parsing throws, the exception is only printed
                // and the current selection stays.
                if(result != null){
                    try{
                        mMyFamilies = GsonParse.fromJsonArray(result.toString(),MyFamily.class);
                        if(mMyFamilies.size() > 0){
                            // The first member becomes current. The call below can then replace it
                            // with the member marked as default. A member chosen before the reload
                            // is kept if it is still listed.
                            MyFamily selected = mCurrentMyFamilInfo;
                            // Example: the list is [A, B] with B marked default, and A was chosen
                            // before. First A is set, initMemberSelectData switches to B, then the
                            // loop finds A's patient id and restores A. With nothing chosen
                            // before, B stays.
                            mCurrentMyFamilInfo = mMyFamilies.get(0);
                            initMemberSelectData(mMyFamilies);
                            if(selected != null && selected.getPatientId() != null){
                                for(MyFamily info : mMyFamilies){
                                    if(info != null && selected.getPatientId().equals(info.getPatientId())){
                                        mCurrentMyFamilInfo = info;
                                        break;
                                    }
                                }
                            }
                            if(mCurrentMyFamilInfo != null){
                                mMemberTv.setText(mCurrentMyFamilInfo.getPatientName());
                            }
                        }else{
                            // An empty list leaves only the add-member entry in the picker. The
                            // current member is not cleared.
                            initMemberSelectData(null);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {

            }
        });
    }

    /*
    收集病种的问题
     */
    public void downloadSeriousIllnessData() {
        // Loads the tag list shown above the description. Failures leave the previous tags in
        // place.
        QuickAskRequest.getInstance().requestQuickAskDisease(mContext, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                try {
                    // The list is cleared before parsing, so a reload replaces the old tags. A
                    // null or empty result leaves it empty, and the empty list is still cached and
                    // shown.
                    mDiseases.clear();
                    if (result != null) {
                        ArrayList<DiseaseBean> data = GsonParse.fromJsonArray(result.toString(), DiseaseBean.class);
                        if (data.size() > 0) {
                            mDiseases.addAll(data);
                        }
                    }

                    // Caches the tags as a fastjson string under "QuickDiseaseJson"; nothing in
                    // this class reads it back.
                    SharedPreferenceUtil.getInstance().putString("QuickDiseaseJson", JSON.toJSONString(mDiseases));
                    // The adapter is attached to the view inside runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter is built over mDiseases itself, so positions selected in
                            // the layout index straight into that list in submitQuickAsk.
                            mDiseaseAdapter = new QuickAskDiseaseAdapter(mContext, mDiseases);
                            mSeriousIllnessTfl.setAdapter(mDiseaseAdapter);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {

            }
        });
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        // Action codes: 0 opens the camera/gallery popup, 1 removes the image at position, 2 opens
        // the full-screen viewer at position. Items that are not Integer are ignored.
        if(item instanceof Integer){
            int id = (int)item;
            switch (id){
                case 0:
                    mSelectPopupWindow = new SelectPicPopupWindow(QuickAskActivity.this,new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            switch (v.getId()){
                                case R.id.popup_window_select_pic_capture_tv:
                                    isSelectPic = false;
                                    // When the check reports nothing to handle, capture starts
                                    // now. Otherwise onPermissionsChecked starts it after the
                                    // prompt, guided by isSelectPic set on the line above.
                                    if(!checkPermissionsNeedDeal("android.permission.CAMERA","android.permission.WRITE_EXTERNAL_STORAGE")){
                                        // The returned path is what REQUEST_CAPTURE later looks
                                        // for.
                                        mTmpFileName = FileSelector.startPhotoCapture(QuickAskActivity.this, 1,true);
                                    }
                                    mSelectPopupWindow.dismiss();
                                    break;
                                case R.id.popup_window_select_pic_select_tv:
                                    isSelectPic = true;
                                    if(!checkPermissionsNeedDeal("android.permission.CAMERA","android.permission.WRITE_EXTERNAL_STORAGE")){
                                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                        // The picked image comes back in onActivityResult under
                                        // REQUEST_SELECT.
                                        startActivityForResult(intent, FileSelector.REQUEST_SELECT);
                                    }
                                    mSelectPopupWindow.dismiss();
                                    break;
                            }
                        }
                    });
                    mSelectPopupWindow.showAtLocation(mImageRv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    mSelectPopupWindow.setOutsideTouchable(true);
                    // Dims the activity to 0.7 alpha while the popup is open; the dismiss listener
                    // below restores 1. FLAG_DIM_BEHIND stays set on the window.
                    WindowManager.LayoutParams params=getWindow().getAttributes();
                    params.alpha=0.7f;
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
                    // Builds the viewer list as getImgs then addImgs, the same order the grid
                    // positions use, so "index" points at the tapped photo.
                    ArrayList<String> mImgList = new ArrayList<>();
                    mImgList.addAll(addImgs);
                    mImgList.addAll(getImgs);
                    if (mImgList.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", position);
                        bundle.putStringArrayList("requestString", mImgList);
                        ActivityJump.jumpActivity(this, ShowBigImageActivity.class, bundle);
                    }
                    break;
            }
        }
    }

    private void removeImage(int position){
        // Example: getImgs has 2 and addImgs has 3 entries. Position 1 removes getImgs[1],
        // position 3 removes addImgs[1], and position 5 or more removes nothing but still
        // refreshes the grid.
        if(position < getImgs.size()){
            getImgs.remove(position);
        }else if(position >= getImgs.size() && position < (addImgs.size()+getImgs.size())){
            addImgs.remove(position - getImgs.size());
        }
        mAdapter.setData(addImgs,getImgs);
    }

    @OnClick({R.id.header_left_iv,R.id.quick_ask_user_rl,R.id.quick_ask_submit})
    void doClikc(View v){
        switch (v.getId()){
            case R.id.header_left_iv:
                onBackPressed();
                break;
            case R.id.quick_ask_user_rl:
                showSelectListPopupWindow(mMemberSelectDatas, 0);
                break;
            case R.id.quick_ask_submit:
                // A description and a chosen member are required; disease tags and photos are
                // optional.
                String desc = mDescEt.getText().toString();
                if(TextUtils.isEmpty(desc)){
                    mDescEt.requestFocus();
                    ToastShow.showCustomToast(this,R.string.quick_ask_activity_disease_desc_empty);
                    break;
                }
                if(mCurrentMyFamilInfo == null){
                    ToastShow.showCustomToast(this,R.string.quick_ask_activity_user_empty);
                    break;
                }
                // syncImages must run first, so photos added or removed since the last try are
                // taken into account and finished uploads are not sent again.
                syncImages();
                uploadImages();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // A capture that wrote no file, such as a cancelled one, adds nothing.
            case FileSelector.REQUEST_CAPTURE: //拍照返回
                try {
                    if (!TextUtils.isEmpty(mTmpFileName) && (new File(mTmpFileName)).exists()) {
                        addImgs.add(mTmpFileName);
                        // A new adapter is built over the same lists, and the click listener is
                        // set again because the new adapter has none.
                        mAdapter = null;
                        mAdapter = new AddImageGirdAdapter(this,addImgs,getImgs);
                        mImageRv.setAdapter(mAdapter);
                        mAdapter.setOnItemClickLitener(this);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ToastShow.showShortCustomToast(this, R.string.data_error);
                }
                break;
            case FileSelector.REQUEST_SELECT: //相册返回
                // A result without data is ignored. A result without a data URI falls back to the
                // external images collection, whose first row is then used.
                if(data != null){
                    Uri uri;
                    if(data.getData()!=null){
                        uri = data.getData();
                    }  else{
                        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    }
                    Cursor cursor = null;
                    try {
                        // Content URIs are queried directly. Other URIs are first turned into a
                        // queryable URI by FileSelector.getFileUri. The DATA column of the first
                        // row gives the file path that will be uploaded.
                        if (uri.getScheme().equals("content")) {
                            cursor = getContentResolver().query(uri, null,
                                    null, null, null);
                        }else {
                            cursor = getContentResolver().query(
                                    FileSelector.getFileUri(mContext, uri),
                                    null, null, null, null);
                        }
                        if (cursor.moveToFirst()) {
                            String mFilePath = cursor
                                    .getString(cursor
                                            .getColumnIndex(MediaStore.Images.Media.DATA));
                            addImgs.add(mFilePath);
                            mAdapter = null;
                            mAdapter = new AddImageGirdAdapter(this,addImgs,getImgs);
                            mAdapter.setOnItemClickLitener(this);
                            mImageRv.setAdapter(mAdapter);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        ToastShow.showShortCustomToast(this, R.string.data_error);
                    }finally {
                        // Closed in finally, so the cursor is released even when reading the path
                        // throws.
                        if(cursor != null){
                            cursor.close();
                        }
                    }
                }
                break;
            default:break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The pending capture path survives recreation. The restore below fills the field only
        // when it is empty, so a path already set in this instance wins.
        outState.putString("FilePath",mTmpFileName);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if(TextUtils.isEmpty(mTmpFileName)){
            mTmpFileName = savedInstanceState.getString("FilePath");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void syncImages(){
        // Example: addImgs is [a, b] and mUploadImageList is [a(status 1, key ka), c]. The result
        // is [a(status 1, key ka), new bean for b]. c is dropped because its photo was removed,
        // and the order follows addImgs.
        ArrayList<QiNiuUploadResultBean> tmpUploadImageList = new ArrayList<>();
        for(String filePath : addImgs){
            boolean isNeedUpload = true;
            for(QiNiuUploadResultBean bean : mUploadImageList){
                if(bean != null && filePath.equals(bean.getFilePath())){
                    tmpUploadImageList.add(bean);
                    isNeedUpload = false;
                    break;
                }
            }
            if(isNeedUpload){
                tmpUploadImageList.add(new QiNiuUploadResultBean("",0,filePath));
            }
        }
        mUploadImageList.clear();
        mUploadImageList.addAll(tmpUploadImageList);
    }

    /**
     * Runs again after each successful batch, until no bean is left with a status other than 1.
     * Only then does it submit. A failed batch hides the dialog and shows the error; the next
     * submit sends the files still pending.
     */
    private void uploadImages(){
        // Paths of every bean not yet marked 1, in list order.
        ArrayList<String> needUploadList = new ArrayList<>();
        for(QiNiuUploadResultBean bean : mUploadImageList){
            if(bean != null && 1 != bean.getStatus()){
                needUploadList.add(bean.getFilePath());
            }
        }

        if(needUploadList.size() == 0){
            submitQuickAsk();
        }else {
            // Shows 0 of n before the first progress report arrives.
            showUploadingDialog(0,needUploadList.size());
            MyQiNiuUploadManager.getInstance().uploadMutileFiles(mContext, needUploadList, new MutilUploadDownLoadNetworkCallback() {
                @Override
                public void onProgress(int total, int current, String succcessPath) {
                    DebugLog.d("quickaskupdload",total+"  current="+current+"  path="+succcessPath);
                    showUploadingDialog(current,total);
                    // Marks every bean whose path equals the reported path as uploaded, so
                    // duplicate photos of one file are all marked by one report. Matching is by
                    // exact string equality.
                    for(int i=0;i<mUploadImageList.size();i++){
                        QiNiuUploadResultBean bean = mUploadImageList.get(i);
                        if(bean != null && succcessPath.equals(bean.getFilePath())){
                            bean.setStatus(1);
                        }
                    }
                }

                @Override
                public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                    if(result != null){
                        // Copies each returned key onto the first bean with the same path. Status
                        // was already set in onProgress.
                        ArrayList<QiNiuUploadResultBean> resultBeanList = (ArrayList<QiNiuUploadResultBean>)result;
                        for(QiNiuUploadResultBean resultBean :resultBeanList){
                            for(QiNiuUploadResultBean bean : mUploadImageList){
                                if(bean !=null && resultBean != null &&
                                        resultBean.getFilePath().equals(bean.getFilePath())){
                                    bean.setKey(resultBean.getKey());
                                    break;
                                }
                            }
                        }

                    }
                    // The next pass rechecks statuses. If every file was reported in onProgress,
                    // it submits; files that got no progress report are uploaded again.
                    uploadImages();
                    DebugLog.d("quickaskupdload",retcode+"  retMessage="+retMessage);
                }

                @Override
                public void onError(int functionid, int retcode, String retMessage, Object result) {
                    DebugLog.d("quickaskupdload",retcode+"  retMessage="+retMessage);
                    if(result != null){
                        ArrayList<QiNiuUploadResultBean> resultBeanList = (ArrayList<QiNiuUploadResultBean>)result;
                        for(QiNiuUploadResultBean resultBean :resultBeanList){
                            boolean isNeedUpload = true;
                            for(QiNiuUploadResultBean bean : mUploadImageList){
                                if(bean !=null && resultBean != null &&
                                        resultBean.getFilePath().equals(bean.getFilePath())){
                                    bean.setStatus(resultBean.getStatus());
                                    bean.setKey(resultBean.getKey());
                                    isNeedUpload = false;
                                    break;
                                }
                            }
                            // Error results that match no bean are appended, keeping their status
                            // and key. Matching beans take the returned status and key.
                            if(isNeedUpload) mUploadImageList.add(resultBean);
                        }

                    }
                    // The dialog and the error tip are touched on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sendHideLoadingDialog();
                            new NetworkError().showErrorTip(retcode, QuickAskActivity.this, retMessage);
                        }
                    });
                }
            });
        }
    }

    /**
     * The loading dialog is shown first. The count text is set only if the dialog is showing, for
     * example "current 2 of 5" when called with (2, 5). The upload reports progress on its own
     * thread, so the dialog is touched on the UI thread.
     */
    private void showUploadingDialog(final int index,final int count){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendShowLoadingDialog(R.string.uploading,"");
                if(mLoadingDialog != null && mLoadingDialog.isShowing()){
                    mLoadingDialog.setContentStr(String.format(getString(R.string.uploading_current_and_count),index,count));
                }
            }
        });
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        super.onPermissionRationaleShouldBeShown(permissions, token);
        showRationaleShouldBeShownDialog(R.string.permission_camera_denied,token);
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        super.onPermissionsChecked(report);
        // Once all permissions are granted, the action chosen in the photo popup is resumed; if
        // any is refused, a denial dialog is shown instead.
        if(report.areAllPermissionsGranted()){
            if(!isSelectPic){
                mTmpFileName = FileSelector.startPhotoCapture(QuickAskActivity.this, 1,true);
            }else {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, FileSelector.REQUEST_SELECT);
            }
        }else{
            showDeniedDialog(R.string.permission_camera_denied);
        }
    }

    /**
     * Opens only when the picker has entries. After init it holds at least the add-member entry.
     * The list passed in is what the popup shows, while clicks are resolved against the fields.
     */
    private void showSelectListPopupWindow(ArrayList<BaseSelectData> datas, int type){
        if (mMemberSelectDatas != null && mMemberSelectDatas.size() > 0) {// 判断是否有成员
            mSelectListPopupWindow = new SelectListPopupWindow(this, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, Object item) {
                    mSelectListPopupWindow.dismiss();
                    if (mMemberSelectDatas != null) {
                        // The last entry is the add-member entry. It opens a bundled web page in
                        // the Cordova activity, and onResume reloads the family list when the user
                        // comes back.
                        if (position == mMemberSelectDatas.size() - 1) {// 添加成员入口，跳转到h5界面添加成员
                            Bundle bundle = new Bundle();
                            bundle.putString("cordovaUrl", "file:///android_asset/www/index.html#/managementList/addpatient");
                            ActivityJump.jumpActivity(mContext, ElvoRaCordovaActivity.class, bundle);
                        } else {
                            // Positions inside the family list select that member. The label comes
                            // from the picker entry at the same position, which
                            // initMemberSelectData built from the same family.
                            if (mMyFamilies.size() > position && mMyFamilies.get(position) != null) {
                                mCurrentMyFamilInfo = mMyFamilies.get(position);
                                mMemberTv.setText(mMemberSelectDatas.get(position).getStrValue());
                            }
                        }
                    }
                }
            }, datas);
            // Anchored to the header title view, shown at the bottom of the screen.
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
     * 初始化成员列表
     */
    private void initMemberSelectData(ArrayList<MyFamily> myFamilies) {
        // Cleared first so a reload does not duplicate entries. A member whose getByDefault is 1
        // becomes current; if several are marked, the last one wins.
        mMemberSelectDatas.clear();
        if(myFamilies != null){
            for (MyFamily info : myFamilies) {// 遍历数据，转换数据格式
                if (1 == info.getByDefault()) {// 得到默认问诊人
                    mCurrentMyFamilInfo = info;
                }
                mMemberSelectDatas.add(new BaseSelectData(info.getPatientId().longValue(), info.getPatientName(), false));
            }
        }
        // 请求完数据后，添加完成后，添加添加数据，并显示
        mMemberSelectDatas.add(new BaseSelectData(0L, getResString(R.string.quick_ask_activity_add_family), false));
    }

    /**
     * 提交申请请求
     */
    private void submitQuickAsk(){
        // This dialog stays up until an error hides it or requestQuickAskDoctorInfo replaces its
        // text.
        sendShowLoadingDialog(R.string.submit_apply,"");
        // 得到病种列表
        ArrayList<Long> selectDiseases = new ArrayList<>();
        // Selected positions beyond the loaded tag count are skipped.
        for(int position : mSeriousIllnessTfl.getSelectedList()){
            if(mDiseases.size() > position){
                selectDiseases.add(mDiseases.get(position).getDisId());
            }
        }
        // 得到图片列表
        ArrayList<String> images = new ArrayList<>();
        // Only beans marked 1 contribute their upload keys.
        for(QiNiuUploadResultBean bean : mUploadImageList){
            if(bean != null && 1 == bean.getStatus()){
                images.add(bean.getKey());
            }
        }

        // After a successful apply whose doctor-info step failed, a new submit only retries the
        // doctor-info request with the same app id.
        if(mQuickAskApplyResult != null && mQuickAskApplyResult.getAppId() != null){
            requestQuickAskDoctorInfo(mQuickAskApplyResult.getAppId(),mMemberInfo.getUserId());
        }else {
            // 开始提交申请
            QuickAskRequest.getInstance().submitQuickAskApply(mContext, selectDiseases, images,
                    mCurrentMyFamilInfo.getPatientId(), ElvoRaApplication.getInstance().getgMemberInfo().getUserId(),
                    mDescEt.getText().toString(), new BaseNetworkCallback() {
                        @Override
                        public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                            if (result != null) {
                                // A reply without an app id goes through this callback's own
                                // onError as code 1001, which hides the dialog and shows the tip.
                                QuickAskApplyResult quickAskApplyResult = GsonParse.fromJson(result.toString(), QuickAskApplyResult.class);
                                if (quickAskApplyResult != null && quickAskApplyResult.getAppId() != null) {
                                    mQuickAskApplyResult = quickAskApplyResult;
                                    // 得到开始聊天需要的id值
                                    requestQuickAskDoctorInfo(mQuickAskApplyResult.getAppId(), mMemberInfo.getUserId());
                                } else {
                                    onError(functionid,1001,"",null);
                                }
                            } else {
                                onError(functionid,1001,"",null);
                            }
                        }

                        @Override
                        public void onError(int functionid, int retcode, String retMessage, Object result) {
                            sendHideLoadingDialog();
                            new NetworkError().showErrorTip(retcode, QuickAskActivity.this,retMessage);
                        }
                    });
        }
    }
    /**
     * 请求聊天人员信息,告诉是开始聊天
     */
    private void requestQuickAskDoctorInfo(final long appId, long userId){
        // Reuses the loading dialog with the doctor-info text.
        sendShowLoadingDialog(R.string.apply_success_loading_doctor_info, "");
        QuickAskRequest.getInstance().requestQuickAskDoctorInfo(mContext, appId, userId, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                sendHideLoadingDialog();
                if(result !=null){
                    QuickAskApplyDoctorInfoResult quickAskApplyDoctorInfoResult = GsonParse.fromJson(result.toString(),QuickAskApplyDoctorInfoResult.class);
                    // Needs a non-zero app id plus a non-empty task code and chat account;
                    // anything else ends in error 1001 below.
                    if(quickAskApplyDoctorInfoResult != null && 0 != appId && !TextUtils.isEmpty(quickAskApplyDoctorInfoResult.getTaskCode())
                            && !TextUtils.isEmpty(quickAskApplyDoctorInfoResult.getEasemobAccount())){
                        // The chat is started first, then the first message is sent whether or not
                        // the start succeeded. A failed start reports code 100002 and keeps the
                        // screen open; a successful one finishes this activity.
                        boolean isStart = StartChatManager.getInstance().startDoctorChat(QuickAskActivity.this,
                                mQuickAskApplyResult.getAppId(), quickAskApplyDoctorInfoResult.getEasemobAccount()
                                ,quickAskApplyDoctorInfoResult.getTaskCode(),
                                quickAskApplyDoctorInfoResult.getIsWorkTime(),
                                quickAskApplyDoctorInfoResult.getIsDefaultAccount(),false,quickAskApplyDoctorInfoResult.getCustId());
                        // 发送一条消息
                        sendMessage(mQuickAskApplyResult.getAppId(),quickAskApplyDoctorInfoResult.getTaskCode(),quickAskApplyDoctorInfoResult.getEasemobAccount(),quickAskApplyDoctorInfoResult.getCustId());
                        if(!isStart){
                            onError(functionid,100002,"",null);
                        }else {
                            finish();
                        }
                        // Returns so a handled reply does not fall through to the 1001 error
                        // below.
                        return;
                    }
                }
                onError(functionid,1001,"",null);
                DebugLog.d("test","");
            }

            @Override
            public void onError(int functionid, int retcode, String retMessage, Object result) {
                sendHideLoadingDialog();
                new NetworkError().showErrorTip(retcode,QuickAskActivity.this,retMessage);
            }
        });
    }

    private void sendMessage(Long appid, String taskCode, String toChatUsername, Long custId){
        // Text message addressed to the doctor's chat account. Sender, receiver, application and
        // task data travel as attributes.
        EMMessage message = EMMessage.createTxtSendMessage("*ElvoRaAskDoctor*", toChatUsername);
        message.setChatType(EMMessage.ChatType.Chat);
        //设置扩展属性
        String name;
        // Sender name falls back from given name to nickname to login account.
        if (!TextUtils.isEmpty(mMemberInfo.getGivenName())) {
            name = mMemberInfo.getGivenName();
        } else if (!TextUtils.isEmpty(mMemberInfo.getNickName())) {
            name = mMemberInfo.getNickName();
        } else {
            name = mMemberInfo.getLoginAccount();
        }
        message.setAttribute("type", ElvoRaChatConstants.TYPE_DOCTOR_CHAT);//自定义消息
        message.setAttribute("senderNickName",name);//发送者昵称
        message.setAttribute("senderHead",mMemberInfo.getAvatar());//头像
        message.setAttribute("senderId",mMemberInfo.getUserId().longValue());//发送者id
        message.setAttribute("senderType", ElvoRaChatConstants.SENDER_TYPE_MEMBER);//用户
        message.setAttribute("receiverType", ElvoRaChatConstants.SENDER_TYPE_DOCTOR);//医生
        message.setAttribute("receiverId",custId.longValue());//接收者id
        message.setAttribute("appID",mQuickAskApplyResult.getAppId().longValue());
        message.setAttribute("subtype", ElvoRaChatConstants.SUBTYPE_CONSULTATION_DETAIL);
        message.setAttribute("taskID",taskCode);
        // Patient name, sex, age, the typed description and the patient id are serialized to JSON
        // as "buzzData".
        ConsultationDetailBusinessData consultationDetailBusinessData = new ConsultationDetailBusinessData(mCurrentMyFamilInfo.getPatientName(),
                mCurrentMyFamilInfo.getSex(),mCurrentMyFamilInfo.getAge(),
                mDescEt.getText().toString(),mCurrentMyFamilInfo.getPatientId());
        message.setAttribute("buzzData", GsonParse.toJson(consultationDetailBusinessData));// 首次消息
        // Marked SUCCESS and written to the local database, then added to the conversation cache
        // under "1-" plus the application id, all before the send starts.
        message.setStatus(EMMessage.Status.SUCCESS);
        emChatManager.insert(UConvertChatMessageUtils.getInstance().buildBaseChatMessage(message));

        UEMConversation.getInstance().getCache("1-" + appid).addMessage(message);
        // The callback is set before sendMessage, so no status event is missed.
        message.setMessageStatusCallback(new EMCallBack() {
            // The id is captured when the callback is built, before sending; every status update
            // finds the stored row by this id.
            String msgId = message.getMsgId();//发送一条消息的ID
            @Override
            public void onSuccess() {
                emChatManager.updateSendStatus(UConvertChatMessageUtils.getInstance().buildBaseChatMessage(message),msgId);
                // After the chat SDK accepts the message, it is also uploaded to the app server. A
                // failed upload stores the bean locally through dbUploadFailUtils.
                final UploadChatMessageBean bean = UConvertChatMessageUtils.getInstance().buildEMMessageUploadService(message);
                if( bean != null) {
                    ChatRequest.getInstance().uploadChatMessage(QuickAskActivity.this,bean, new BaseNetworkCallback() {
                        @Override
                        public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                            DebugLog.d("EaseChat", message.getMsgId() + "已经上传到服务器了");
                        }

                        @Override
                        public void onError(int functionid, int retcode, String retMessage, Object result) {
                            if(dbUploadFailUtils != null){//上传失败，存到本地
                                dbUploadFailUtils.insertOrReplace(bean);
                            }
                            DebugLog.d("EaseChat", message.getMsgId() + "已经上传失败，暂时保存到本地");
                        }
                    });
                }else{
                    DebugLog.e("EaseChat", "未上传到服务器，因为解析消息失败到本地了");
                }
            }
            @Override
            public void onError(int code, String error) {
                //发送消息失败，直接没有必要上传服务区了，因为不可能有结果返回
                DebugLog.i("EaseChat", "onError"+ message.getMsgId());
                // On a send failure only the local row's status is updated, and nothing is
                // uploaded to the app server.
                emChatManager.updateSendStatus(UConvertChatMessageUtils.getInstance().buildBaseChatMessage(message),msgId);
            }
            @Override
            public void onProgress(int progress, String status) {
                DebugLog.i("EaseChat", "onProgress"+ message.getMsgId());
                // Each progress event rewrites the local row's status.
                emChatManager.updateSendStatus(UConvertChatMessageUtils.getInstance().buildBaseChatMessage(message),msgId);
            }
        });
        // Send message
        EMClient.getInstance().chatManager().sendMessage(message);
    }
}
