/*
 * Shows the logged-in user's medical record archives as a paged, pull-to-refresh list, and lets
 * the user add, open or delete entries. refreshData reloads page 1 into mDatas on every resume and
 * after an add returns a result. loadMore appends the next page and moves indexPage forward,
 * rolling it back on failure. Both feed the one mDatas list that the inner adapter shows through
 * the LRecyclerViewAdapter wrapper. isFirst survives instance-state saves and makes an empty first
 * load jump straight to the add screen once. An item click carrying Integer 0 opens a delete
 * confirmation; any other click opens the record with the modify request code.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.PageRequestBean;
import com.dordedor.jyw91.mem.business.PageResponseBean;
import com.dordedor.jyw91.mem.business.archive.ArchiveRequest;
import com.dordedor.jyw91.mem.business.archive.DiseaseArchive;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.ui.adapter.DiseaseArchiveRecyclerAdapter;
import com.common.constant.Constant;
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

/**
 * 我的病历档案列表
 */
public class MyDiseaseArchiveActivity extends BaseActivity implements OnItemClickListener {
  @BindView(R.id.header_left_iv) ImageView mIvBackArrow;
  @BindView(R.id.header_title) TextView mTvTitle;// 标题
  @BindView(R.id.no_data_rl) RelativeLayout mNoDataRl;// 无数据时显示的页面
  private LRecyclerView mLRecyclerView;
  private DiseaseArchiveRecyclerAdapter mDiseaseArchiveRecyclerAdapter;
  private LRecyclerViewAdapter mLRecyclerViewAdapter;
  private BaseDialog mDeleteDialog;
  /**
   * Single backing list shared by refresh, load-more, delete and click handling; positions given
   * to onItemClick and showDeleteDialog are indices into it.
   */
  private ArrayList<DiseaseArchive> mDatas = new ArrayList<>();
  /**
   * 1-based page counter: refreshData resets it to 1 and loadMore increments it before each
   * request.
   */
  private int indexPage = 1;// 页数
  private int pageSize = 15;// 每页的数据量
  /**
   * Stays true until the first successful list response whose parsed records are non-null; while
   * it is true, an empty result opens the add screen automatically.
   */
  private boolean isFirst = true;
  // 用户信息
  private CustomerInfoBean mMemberInfo;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_disease_archive);
    ButterKnife.bind(this);
    mContext = this;
    initView();
    // Must be set before onResume runs, because refreshData dereferences mMemberInfo.getUserId()
    // there.
    mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Persists isFirst so a recreated activity does not open the add screen a second time.
    outState.putBoolean("isFirstFlag", isFirst);
  }

  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // If the key is absent, Bundle.getBoolean returns false.
    isFirst = savedInstanceState.getBoolean("isFirstFlag");
  }

  private void initView() {
    mTvTitle.setText(R.string.my_archives);
    mIvBackArrow.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
    mLRecyclerView = (LRecyclerView) findViewById(R.id.disease_archive_rv);
    mLRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mDiseaseArchiveRecyclerAdapter = new DiseaseArchiveRecyclerAdapter(mContext);
    // Clicks are reported by the inner adapter, not the wrapper, and onItemClick uses the position
    // directly as an index into mDatas.
    mDiseaseArchiveRecyclerAdapter.setOnItemClickListener(this);
    // mDatas is still empty at this point; rows arrive later through setData.
    mDiseaseArchiveRecyclerAdapter.addAll(mDatas);
    mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDiseaseArchiveRecyclerAdapter);
    mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
    mLRecyclerView.setNoMore(false);
    mLRecyclerView.setPullRefreshEnabled(true);
    mLRecyclerView.addItemDecoration(
        new RecyclerViewDivider(mContext, LinearLayoutManager.VERTICAL, mContext.getResources()
            .getDimensionPixelSize(R.dimen.dp_10),
            ContextCompat.getColor(mContext, R.color.base_space_background)));
    mLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh() {
        // refreshData only starts the request, so refreshComplete(15) runs before the response
        // arrives; the response callback calls setData and notifies the wrapper itself.
        refreshData();
        mLRecyclerView.refreshComplete(15);
        mLRecyclerViewAdapter.notifyDataSetChanged();
      }
    });
    mLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore() {
        // loadMore only starts the request; its callbacks call refreshComplete on both success and
        // error to end the footer's loading state.
        loadMore();
        mLRecyclerViewAdapter.notifyDataSetChanged();
      }
    });
    findViewById(R.id.disease_archive_add_bt).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // 新增档案
        ActivityJump.jumpforResultActivity(MyDiseaseArchiveActivity.this,
            AddDiseaseArchiveActivity.class, Constant.ACTIVITY.REQUEST_ADD_DISEASE_ARCHIVE);
      }
    });
  }

  @Override public void onResume() {
    super.onResume();
    // Reloads page 1 on every resume, so returning from the add or edit screen shows current data.
    refreshData();
  }

  /**
   * description: 刷新数据
   */
  private void refreshData() {
    // A refresh restarts paging, so the next loadMore asks for page 2.
    indexPage = 1;
    PageRequestBean bean = new PageRequestBean(indexPage, pageSize);
    ArchiveRequest.getInstance()
        .requestArichList(mContext, mMemberInfo.getUserId(), bean, new BaseNetworkCallback() {
          @Override
          public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
            try {
              // The result is parsed as JSON whose records hold the archive array; a parse failure
              // or null records throws into the catch and leaves the list and isFirst unchanged.
              PageResponseBean responseBean =
                  GsonParse.fromJson(result.toString(), PageResponseBean.class);
              ArrayList<DiseaseArchive> data =
                  GsonParse.fromJsonArray(responseBean.getRecords().toString(),
                      DiseaseArchive.class);
              // When data is null, nothing changes, including isFirst.
              if (null != data) {
                mNoDataRl.setVisibility(View.GONE);
                // Replaces rather than appends, because page 1 supersedes all earlier pages.
                mDatas.clear();
                mDatas.addAll(data);
                mDiseaseArchiveRecyclerAdapter.setData(mDatas);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                // Any non-empty first page re-enables load-more, even one shorter than pageSize.
                // For example, with 5 items the next loadMore asks for page 2, gets an empty page
                // and disables load-more there.
                if (data.size() > 0) {
                  mLRecyclerView.setLoadMoreEnabled(true);
                } else {
                  mLRecyclerView.setLoadMoreEnabled(false);
                  mNoDataRl.setVisibility(View.VISIBLE);
                  // isFirst is cleared just below in both branches, so only the first non-null
                  // response can trigger this jump.
                  if (isFirst) {// 首次进入病例时，没有档案，直接跳转去新增
                    ActivityJump.jumpforResultActivity(MyDiseaseArchiveActivity.this,
                        AddDiseaseArchiveActivity.class, Constant.ACTIVITY.REQUEST_ADD_DISEASE_ARCHIVE);
                  }
                }
                isFirst = false;
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          // On error, mDatas, indexPage and isFirst keep their previous values.
          @Override public void onError(int functionid, int retcode, String retMessage, Object result) {
            new NetworkError().showErrorTip(retcode, MyDiseaseArchiveActivity.this, retMessage);
          }
        });
  }

  /**
   * description: 加载更多数据
   */
  private void loadMore() {
    // Advances the counter before the request, e.g. from 2 to 3 to fetch page 3; the callbacks
    // undo it on failure.
    indexPage++;
    // Captured so that a failure rolls back indexPage only if no refresh or later loadMore has
    // changed it in the meantime. For example, if refreshData has reset it to 1, a failed page-3
    // request leaves it at 1.
    final int requestedPage = indexPage;
    PageRequestBean bean = new PageRequestBean(indexPage, pageSize);
    ArchiveRequest.getInstance()
        .requestArichList(mContext, mMemberInfo.getUserId(), bean, new BaseNetworkCallback() {
          @Override
          public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
            // Ends the footer's loading state before parsing, so it stops even if parsing throws.
            mLRecyclerView.refreshComplete(15);
            try {
              PageResponseBean responseBean =
                  GsonParse.fromJson(result.toString(), PageResponseBean.class);
              ArrayList<DiseaseArchive> data =
                  GsonParse.fromJsonArray(responseBean.getRecords().toString(),
                      DiseaseArchive.class);
              if (null != data) {
                // Appends to the pages already loaded.
                mDatas.addAll(data);
                if (data.size() > 0) {
                  // A short page means the server has no more records. With pageSize 15, receiving
                  // 7 items adds them and disables further loads.
                  if (data.size() < pageSize) {
                    mLRecyclerView.setLoadMoreEnabled(false);
                  }
                  mDiseaseArchiveRecyclerAdapter.setData(mDatas);
                  mLRecyclerViewAdapter.notifyDataSetChanged();
                } else {
                  // An empty page adds nothing and turns load-more off.
                  mLRecyclerView.setLoadMoreEnabled(false);
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
              if (indexPage == requestedPage) {
                indexPage--;
              }
            }
          }

          @Override public void onError(int functionid, int retcode, String retMessage, Object result) {
            if (indexPage == requestedPage) {
              indexPage--;
            }
            mLRecyclerView.refreshComplete(15);
            new NetworkError().showErrorTip(retcode, MyDiseaseArchiveActivity.this, retMessage);
          }
        });
  }

  /**
   * description:按项进行点击
   *
   * @param view     被点击的控件
   * @param position 列表项的序号
   */
  @Override public void onItemClick(View view, int position, Object o) {
    // Ignores out-of-range positions and null entries, which can occur after a delete or a
    // refresh.
    if (null != mDatas && mDatas.size() > position && (null != mDatas.get(position))) {
      try {
        // An Integer 0 as the extra object marks a tap on the row's delete control; any other
        // value, or none, falls through to opening the record.
        if ((null != o) && (o instanceof Integer)) {
          // 点击删除按钮
          if (0 == ((Integer) o)) {
            showDeleteDialog(position);
            return;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      Bundle bundle = new Bundle();
      // Opens AddDiseaseArchiveActivity with the record id under the key requestLong and the
      // modify request code.
      bundle.putLong("requestLong", mDatas.get(position).getMedicalRdId());
      ActivityJump.jumpforResultActivity(this, AddDiseaseArchiveActivity.class, bundle,
          Constant.ACTIVITY.REQUEST_MODIFY_DISEASE_ARCHIVE);
    }
  }


  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only add results carrying an Intent trigger a reload here; modify results fall through, and
    // onResume reloads after any return.
    if (Constant.ACTIVITY.REQUEST_ADD_DISEASE_ARCHIVE == requestCode) {// 新增后刷新数据
      if (null != data) {
        refreshData();
      }
    }
  }

  /**
   * description: 显示删除病历档案弹窗
   */
  private void showDeleteDialog(final int position) {
    // The dialog is created once and reused. Its text and listener are set again on each show, so
    // the listener captures the position just tapped.
    if (mDeleteDialog == null) {
      mDeleteDialog = new BaseDialog(mContext);
    }
    mDeleteDialog.setOnlyTwoButton();
    mDeleteDialog.setDefaultText(R.string.common_dialog_title, R.string.disease_archive_delete_tip,
        R.string.dialog_text_abandon_delete, R.string.dialog_text_delete,
        R.string.common_dialog_btn_text_middle, true);
    mDeleteDialog.setBtnListener(new BaseDialog.OnBtnClickListener() {
      @Override public void leftClick(Dialog dialog, View v) {
        // Cancelling only dismisses the dialog; nothing is deleted.
        dialog.dismiss();
      }

      @Override public void rigntClick(Dialog dialog, View v) {
        // Looks up the id at button-press time from the position captured when the dialog opened.
        deleteArchive(position, mDatas.get(position).getMedicalRdId());
      }
    });
    mDeleteDialog.show();
  }

  /**
   * description: 删除档案请求
   *
   * @param index     删除档案的序号
   * @param archiveId 档案ID
   */
  private void deleteArchive(final int index, long archiveId) {
    ArchiveRequest.getInstance()
        .deleteArichInfo(mContext, archiveId, new BaseNetworkCallback() {
          @Override
          public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
            // 关闭对话框
            if (null != mDeleteDialog && mDeleteDialog.isShowing()) {
              mDeleteDialog.close();
            }
            // A success with a null result leaves the list unchanged; only a non-null result
            // removes the row locally, without fetching the list again.
            if (null != result) {
              ToastShow
                  .showShortCustomToast(MyDiseaseArchiveActivity.this, R.string.disease_archive_delete_success);
              // Removing at index shifts every later row up by one, so stored positions beyond it
              // now point one row further on.
              mDatas.remove(index);
              // Deleting the last remaining row brings back the empty-state panel.
              if (mDatas.size() <= 0) {
                mNoDataRl.setVisibility(View.VISIBLE);
              }
              mDiseaseArchiveRecyclerAdapter.setData(mDatas);
            }
          }

          @Override public void onError(int functionid, int retcode, String retMessage, Object result) {
            new NetworkError().showErrorTip(retcode, MyDiseaseArchiveActivity.this, retMessage);
          }
        });
  }
}
