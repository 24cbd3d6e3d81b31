/*
 * Shows the logged-in user's medical records in a paged list with pull-to-refresh and load-more,
 * opens a Cordova page to upload or view a record, and deletes records through a confirm dialog.
 * refreshData loads page 1 and replaces mMedicalInfos, and loadMore fetches the next page and
 * appends to it. Both share indexPage, pageSize and that one list, which the adapter also holds.
 * initView must run before onResume can trigger refreshData. A user who is not logged in is sent
 * to LoginActivity, the list is never set up, and onResume then does nothing.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.PageRequestBean;
import com.dordedor.jyw91.mem.business.PageResponseBean;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.business.medicalinfo.MedicalInfoBean;
import com.dordedor.jyw91.mem.business.medicalinfo.MedicalInfoRequest;
import com.dordedor.jyw91.mem.ui.adapter.MyMedicalInfoRecyclerAdapter;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.BaseDialog;
import com.common.ui.view.ToastShow;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.ui.view.swiperecycler.interfaces.OnLoadMoreListener;
import com.common.ui.view.swiperecycler.interfaces.OnRefreshListener;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerViewAdapter;
import com.common.ui.view.swiperecycler.view.RecyclerViewDivider;
import com.common.utils.ActivityJump;
import com.common.utils.GsonParse;

import java.util.ArrayList;

public class MyMedicalInfoActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.my_medical_info_list)
    LRecyclerView mMyMedicalInfoRv;
    @BindView(R.id.header_title)
    TextView mTitle;
    @BindView(R.id.no_data_rl)
    RelativeLayout mNoDataRl;

    /**
     * Stays null unless initView ran, and onResume uses that as its sign that the list is ready.
     */
    private MyMedicalInfoRecyclerAdapter mMyMedicalInfoRecyclerAdapter;
    /**
     * Wraps the record adapter for the LRecyclerView, and item taps reach onItemClick through it.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * The same list is passed to the adapter. Refresh clears and refills it, loadMore appends, and
     * delete removes one entry by position.
     */
    private ArrayList<MedicalInfoBean> mMedicalInfos = new ArrayList<>();
    /**
     * Created on the first delete request and reused after that.
     */
    private BaseDialog mDeleteDialog;
    private CustomerInfoBean mMemberInfo;

    /**
     * One-based page to request. loadMore raises it before asking, and its onError lowers it back.
     * For example, with pages 1 and 2 loaded it is 2, a failed load-more goes to 3 and returns to
     * 2, and the next attempt asks for page 3 again.
     */
    private int indexPage = 1;
    /**
     * Also decides load-more after a refresh: 15 records turn it on, and 12 turn it off because no
     * further page is expected.
     */
    private int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_medical_info);
        ButterKnife.bind(this);
        // Read before the login check, so a user who is not logged in may leave this without a
        // useful value, but initView and the requests are then never reached.
        mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
        if(!ElvoRaApplication.getInstance().checkUserLoginStatus())
            ActivityJump.jumpActivity(mContext,LoginActivity.class);
        else {
            initBaseView();
            initView();
        }

    }

    private void initView() {
        mTitle.setText(R.string.my_medical_info);
        mMyMedicalInfoRv.setLayoutManager(new LinearLayoutManager(mContext));

        mMyMedicalInfoRecyclerAdapter = new MyMedicalInfoRecyclerAdapter(mContext);
        mMyMedicalInfoRecyclerAdapter.setData(mMedicalInfos);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mMyMedicalInfoRecyclerAdapter);
        mLRecyclerViewAdapter.setOnItemClickListener(this);
        mMyMedicalInfoRv.setAdapter(mLRecyclerViewAdapter);
        mMyMedicalInfoRv.setPullRefreshEnabled(true);
        mMyMedicalInfoRv.setNoMore(false);
        mMyMedicalInfoRv.addItemDecoration(new RecyclerViewDivider(mContext, 1,
                mContext.getResources().getDimensionPixelSize(R.dimen.dp_10)
                , ContextCompat.getColor(mContext, R.color.base_space_background)));
        // refreshComplete and notify run as soon as refreshData returns, without waiting for its
        // callback. The callback updates the list again when results arrive.
        mMyMedicalInfoRv.setOnRefreshListener(new OnRefreshListener(){
            @Override
            public void onRefresh() {
                refreshData();
                // 15 is the same number as pageSize.
                mMyMedicalInfoRv.refreshComplete(15);
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        mMyMedicalInfoRv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
                mLRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Both the back icon and the upload button arrive here, told apart by view id.
     */
    @OnClick({R.id.header_left_iv, R.id.my_medical_info_bt})
    void doClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv:
                onBackPressed();
                break;
            case R.id.my_medical_info_bt:
                Bundle bundle = new Bundle();
                // Same route form as onItemClick builds, with both ids 0 for a new upload.
                bundle.putString("cordovaUrl", "file:///android_asset/www/index.html#/dovrouterview/upload/0/0");
                ActivityJump.jumpActivity(MyMedicalInfoActivity.this, ElvoRaCordovaActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Resets to page 1 and replaces the whole list. The response is parsed twice: first into a
     * page object, then its records are turned back into text and parsed as a MedicalInfoBean
     * array. A null result, a null record list (the exception is caught) or null parsed data
     * leaves hasError true, which sends the JSON error code to onError.
     */
    public void refreshData() {
        indexPage = 1;
        PageRequestBean pageRequestBean = new PageRequestBean( indexPage, pageSize);
        MedicalInfoRequest.getInstance().requestMedicalInfoList(mContext,mMemberInfo.getUserId(),pageRequestBean, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionId, int retCode, String retMsg, Object results) {
                boolean hasError = true;
                if (null != results) {
                    try {
                        PageResponseBean<MedicalInfoBean> response = GsonParse.fromJson(results.toString(), PageResponseBean.class);
                        ArrayList<MedicalInfoBean> datas = GsonParse.fromJsonArray(response.getRecords().toString(), MedicalInfoBean.class);
                        if (null != datas) {
                            mNoDataRl.setVisibility(View.GONE);
                            mMedicalInfos.clear();
                            mMedicalInfos.addAll(datas);
                            // A non-empty page sets load-more by size, while zero records show the
                            // empty view and turn load-more off.
                            if(datas.size() > 0) {
                                mMyMedicalInfoRv.setLoadMoreEnabled(datas.size() >= pageSize);
                                mMyMedicalInfoRecyclerAdapter.setData(mMedicalInfos);
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                            }else {
                                mMyMedicalInfoRv.setLoadMoreEnabled(false);
                                mNoDataRl.setVisibility(View.VISIBLE);
                            }
                            // Cleared only after the list was replaced, so a partly failed parse
                            // still reports an error.
                            hasError = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (hasError) {
                    onError(functionId, NetworkError.NETWORK_BASE_JSON_ERROR, "", null);
                }
            }

            @Override
            public void onError(int functionId, int retCode, String retMsg, Object results) {
                new NetworkError().showErrorTip(retCode, MyMedicalInfoActivity.this,retMsg);
            }
        });
    }

    /**
     * Appends the next page. Only an empty page turns load-more off, so a short page of 7 leaves
     * it on until a later request returns nothing.
     */
    public void loadMore() {
        indexPage++;
        PageRequestBean pageRequestBean = new PageRequestBean( indexPage, pageSize);
        MedicalInfoRequest.getInstance().requestMedicalInfoList(mContext,mMemberInfo.getUserId(),pageRequestBean, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionId, int retCode, String retMsg, Object results) {
                boolean hasError = true;
                if (null != results) {
                    try {
                        PageResponseBean<MedicalInfoBean> response = GsonParse.fromJson(results.toString(), PageResponseBean.class);
                        ArrayList<MedicalInfoBean> datas = GsonParse.fromJsonArray(response.getRecords().toString(), MedicalInfoBean.class);
                        if (null != datas) {
                            // Ends the footer's loading state before the list changes.
                            mMyMedicalInfoRv.refreshComplete(15);
                            mNoDataRl.setVisibility(View.GONE);
                            mMedicalInfos.addAll(datas);
                            if(datas.size() > 0) {
                                mMyMedicalInfoRecyclerAdapter.setData(mMedicalInfos);
                                mLRecyclerViewAdapter.notifyDataSetChanged();
                            }else {
                                mMyMedicalInfoRv.setLoadMoreEnabled(false);
                            }
                            hasError = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Parse failures go through the same onError, so they also undo the page step.
                if (hasError) {
                    onError(functionId, NetworkError.NETWORK_BASE_JSON_ERROR, "", null);
                }
            }

            @Override
            public void onError(int functionId, int retCode, String retMsg, Object results) {
                // Undoes the increment from loadMore, so the same page is requested next time.
                indexPage--;
                mMyMedicalInfoRv.refreshComplete(15);
                new NetworkError().showErrorTip(retCode, MyMedicalInfoActivity.this,retMsg);
            }
        });
    }

    /**
     * Item data of Integer 0 opens the delete dialog, and any other tap opens the record page. The
     * URL carries appId if it is set and otherwise elecId, so at most one id is nonzero. With
     * appId null and elecId 42 the route ends "/0/42". With appId 7 it ends "/7/0" even when
     * elecId is also set.
     */
    @Override
    public void onItemClick(View view, int position, Object data) {
        // Returns early on a null entry at this position.
        if(null == mMedicalInfos || null == mMedicalInfos.get(position))
            return;
        try {
            // an Integer 0 as item data means the delete action was tapped
            if(data != null && data instanceof Integer && (Integer) data == 0 ) {
                showDeleteDialog(position);
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        Long appId = 0L;
        Long elecId = 0L;
        if(mMedicalInfos.get(position).getAppId() != null){
            appId = mMedicalInfos.get(position).getAppId();
        }else if(mMedicalInfos.get(position).getElecId() != null){
            elecId = mMedicalInfos.get(position).getElecId();
        }
        bundle.putString("cordovaUrl", "file:///android_asset/www/index.html#/dovrouterview/upload/" + appId + "/" + elecId);
        ActivityJump.jumpActivity(MyMedicalInfoActivity.this, ElvoRaCordovaActivity.class, bundle);
    }
    /**
     * Replaces the button listener on each call so the handler uses this position. The right
     * button deletes only when the record has an elecId, and otherwise just dismisses. The left
     * button only dismisses. The dialog stays open while the delete request runs.
     */
    private void showDeleteDialog(final int position) {
        if (mDeleteDialog == null)
            mDeleteDialog = new BaseDialog(mContext);
        mDeleteDialog.setOnlyTwoButton();
        mDeleteDialog.setDefaultText(R.string.common_dialog_title, R.string.medical_info_delete_tip, R.string.dialog_text_abandon_delete,
                R.string.dialog_text_delete, R.string.common_dialog_btn_text_middle,true);
        mDeleteDialog.setBtnListener(new BaseDialog.OnBtnClickListener() {
            @Override
            public void leftClick(Dialog dialog, View v) {
                dialog.dismiss();
            }
            @Override
            public void rigntClick(Dialog dialog, View v) {
                Long elecId = mMedicalInfos.get(position).getElecId();
                if (elecId == null) {
                    dialog.dismiss();
                    return;
                }
                deleteArich(position,elecId);
            }
        });
        mDeleteDialog.show();
    }

    /**
     * On success the dialog is closed. If results is non-null, the entry at the given position is
     * removed, the empty view is shown when nothing is left, and the list is handed to the adapter
     * again. On error only the error tip is shown, and the dialog is left as it is.
     */
    private void deleteArich(final int position,long elecId){
        MedicalInfoRequest.getInstance().deteleMedicalInfo(mContext, elecId, new BaseNetworkCallback() {
            @Override
            public void onSuccess(int functionId, int retCode, String retMsg, Object results) {
                if(mDeleteDialog != null && mDeleteDialog.isShowing())
                    mDeleteDialog.close();
                if (null != results) {
                    ToastShow.showShortCustomToast(MyMedicalInfoActivity.this, R.string.medical_info_delete_success);
                    mMedicalInfos.remove(position);
                    // Removing the last record, size 1 to 0, brings back the empty-state layout.
                    if(mMedicalInfos.size() <= 0)
                        mNoDataRl.setVisibility(View.VISIBLE);
                    mMyMedicalInfoRecyclerAdapter.setData(mMedicalInfos);
                }
            }
            @Override
            public void onError(int functionId, int retCode, String retMsg, Object results) {
                new NetworkError().showErrorTip(retCode, MyMedicalInfoActivity.this,retMsg);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume once the list is set up, including the first one after onCreate
        // and any return from the upload screen.
        if (mMyMedicalInfoRecyclerAdapter != null)
            refreshData();
    }
}
