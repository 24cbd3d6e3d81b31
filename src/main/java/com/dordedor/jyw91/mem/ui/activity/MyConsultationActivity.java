/*
 * Shows the logged-in member's paged list of quick-ask consultation tasks and sends a tapped row
 * to a doctor chat or to a bundled web page. onCreate binds the views and builds the adapter chain
 * around the shared mTasks list, then either opens the login screen or loads page 1. refreshData
 * resets to page 1 and replaces mTasks, while loadMore advances indexPage and appends, rolling the
 * page back on error; both parse a PageResponseBean's records into TaskResult items. When the
 * first page comes back empty, a per-user SharedPreferences flag chooses between app-wide static
 * sample tasks and the no-data layout. onItemClick reads mTasks by position, so the list and the
 * adapter must stay in step.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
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
import com.dordedor.jyw91.mem.business.quickask.QuickAskApplyDoctorInfoResult;
import com.dordedor.jyw91.mem.business.quickask.QuickAskRequest;
import com.dordedor.jyw91.mem.business.task.TaskResult;
import com.dordedor.jyw91.mem.chat.StartChatManager;
import com.dordedor.jyw91.mem.database.SharedPreferenceUtil;
import com.dordedor.jyw91.mem.ui.adapter.MyConsultationTaskRecyclerAdapter;
import com.common.constant.Constant;
import com.common.log.DebugLog;
import com.common.network.NetworkError;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.activity.BaseActivity;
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
 * 我的咨询
 */

public class MyConsultationActivity extends BaseActivity implements OnItemClickListener {


	@BindView(R.id.header_title)
	TextView mTitle;
	@BindView(R.id.my_service_list)
	LRecyclerView mMyserviceRv;
	@BindView(R.id.no_data_rl)
	RelativeLayout mNoDataRl;
	/**
	 * Wraps mTaskAdapter and is the adapter actually set on the LRecyclerView, so change
	 * notifications go through this object.
	 */
	private LRecyclerViewAdapter mLRecyclerViewAdapter;

	private CustomerInfoBean mMemberInfo;
	private MyConsultationTaskRecyclerAdapter mTaskAdapter;
	/**
	 * Single backing list: mTaskAdapter gets this same instance through setData, and onItemClick
	 * indexes into it by position.
	 */
	private ArrayList<TaskResult> mTasks = new ArrayList<>();
	/**
	 * One-based page number: refreshData resets it to 1, and loadMore increments it before
	 * requesting and decrements it on error.
	 */
	private int indexPage = 1;
	/**
	 * Rows requested per page; also passed to refreshComplete.
	 */
	private int pageSize = 15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_service);
		ButterKnife.bind(this);
		// 初始化页面控件
		initView();

		// Read here and again on each refresh; requests use this stored instance's user id.
		mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
		// Without a logged-in user no request is made here, so the list stays empty.
		if (!ElvoRaApplication.getInstance().checkUserLoginStatus()) {
			ActivityJump.jumpActivity(mContext, LoginActivity.class);
		} else {
			// 获取任务并设置数据
			refreshData();
		}
	}

	private void initView() {

		mTitle.setText(R.string.my_consultation);
		mMyserviceRv.setLayoutManager(new LinearLayoutManager(mContext));
		mTaskAdapter = new MyConsultationTaskRecyclerAdapter(mContext);
		mTaskAdapter.setData(mTasks);
		mTaskAdapter.setOnItemClickListener(this);
		mLRecyclerViewAdapter = new LRecyclerViewAdapter(mTaskAdapter);
		mMyserviceRv.setAdapter(mLRecyclerViewAdapter);
		mMyserviceRv.setPullRefreshEnabled(true);
		// Separates rows with a gap of R.dimen.dp_10 pixels painted in the page background colour.
		mMyserviceRv.addItemDecoration(new RecyclerViewDivider(mContext, 1,
				mContext.getResources().getDimensionPixelSize(R.dimen.dp_10),
				ContextCompat.getColor(mContext, R.color.base_space_background)));

		mMyserviceRv.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshData();
				// Runs as soon as the request is queued, not when it returns; the response later
				// updates the list with its own notifyDataSetChanged.
				mMyserviceRv.refreshComplete(pageSize);
				mLRecyclerViewAdapter.notifyDataSetChanged();
			}
		});

		mMyserviceRv.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Completion of the load-more footer happens in loadMore's callback, on both
				// success and error.
				loadMore();
				mLRecyclerViewAdapter.notifyDataSetChanged();
			}
		});

	}

	@OnClick({ R.id.header_left_iv })
	void doClick(View v) {
		// ButterKnife binds only header_left_iv to this method.
		switch (v.getId()) {
		case R.id.header_left_iv:
			// 返回键
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * 刷新
	 */
	public void refreshData() {
		// Re-read on every refresh so that a login made after onCreate supplies the user id.
		mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
		indexPage = 1;
		// Turns load-more back on, since loadMore switches it off after an empty page.
		mMyserviceRv.setLoadMoreEnabled(true);
		PageRequestBean bean = new PageRequestBean(indexPage, pageSize);
		QuickAskRequest.getInstance().requestQuickAskList(mContext, mMemberInfo.getUserId(), bean, new
				BaseNetworkCallback() {
					@Override
					public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
						// A null result, a null parse or a parse exception all fall through to
						// onError with the JSON error code.
						if (result != null) {
							try {
								PageResponseBean<TaskResult> responseBean = GsonParse.fromJson(result.toString(), PageResponseBean
										.class);
								ArrayList<TaskResult> data = GsonParse.fromJsonArray(responseBean.getRecords().toString(),
										TaskResult.class);
								if (data != null) {
									mNoDataRl.setVisibility(View.GONE);
									mTasks.clear();
									mTasks.addAll(data);
									// The key is the user id followed by "static_quickask_data",
									// so each user has their own flag. Trace: an empty page while
									// the flag is false shows the static tasks and leaves the flag
									// false; once any non-empty page arrives the flag becomes
									// true, and later empty pages show the no-data layout.
									boolean isFirstStatic = SharedPreferenceUtil.getInstance().getBoolean(mMemberInfo
											.getUserId() +
													"static_quickask_data", false);
									if (data.size() <= 0) {
										if (!isFirstStatic) {
											// 从未有过数据时添加静态数据
											mTasks.addAll(ElvoRaApplication.getInstance().getgStaticQuickAskTaskList());
										} else {
											// 无数据显示缺省页面
											mNoDataRl.setVisibility(View.VISIBLE);
										}
									} else {
										// 有数据的时候修改本地key
										SharedPreferenceUtil.getInstance().putBoolean(mMemberInfo.getUserId() +
												"static_quickask_data", true);
									}
									mTaskAdapter.setData(mTasks);
									mLRecyclerViewAdapter.notifyDataSetChanged();
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						onError(functionid, NetworkError.NETWORK_BASE_JSON_ERROR, "", null);
					}

					@Override
					public void onError(int functionid, int retcode, String retMessage, Object result) {
						new NetworkError().showErrorTip(retcode, MyConsultationActivity.this, retMessage);
					}
				});
	}

	// 加载更多
	public void loadMore() {
		// Incremented before the request: after a refresh indexPage is 1, so the first load-more
		// asks for page 2.
		indexPage++;
		PageRequestBean bean = new PageRequestBean(indexPage, pageSize);
		QuickAskRequest.getInstance().requestQuickAskList(mContext, mMemberInfo.getUserId(), bean, new
				BaseNetworkCallback() {
					@Override
					public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
						if (result != null) {
							try {
								PageResponseBean<TaskResult> responseBean = GsonParse.fromJson(result.toString(), PageResponseBean
										.class);
								ArrayList<TaskResult> data = GsonParse.fromJsonArray(responseBean.getRecords().toString(),
										TaskResult.class);
								if (data != null) {
									mMyserviceRv.refreshComplete(pageSize);
									mNoDataRl.setVisibility(View.GONE);
									// Adding an empty page leaves the list unchanged; load-more is
									// then switched off until refreshData turns it back on.
									mTasks.addAll(data);
									if (data.size() > 0) {
										mTaskAdapter.setData(mTasks);
										mLRecyclerViewAdapter.notifyDataSetChanged();
									} else {
										// 列表没有更多数据了
										mMyserviceRv.setLoadMoreEnabled(false);
									}
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						onError(functionid, NetworkError.NETWORK_BASE_JSON_ERROR, "", null);
					}

					@Override
					public void onError(int functionid, int retcode, String retMessage, Object result) {
						// Rolls the page back so that the next load-more asks for the same page
						// again.
						indexPage--;
						mMyserviceRv.refreshComplete(pageSize);
						new NetworkError().showErrorTip(retcode, MyConsultationActivity.this, retMessage);
					}
				});

	}

	/**
	 * 列表项点击
	 */
	@Override
	public void onItemClick(View view, int position, Object o) {
		/**
		 * 状态100：已有环信账号时直接跳转聊天，否则先获取账号
		 * 状态104：已关闭，跳转聊天页
		 */
		if (mTasks != null && mTasks.size() > position && mTasks.get(position) != null
				&& mTasks.get(position).getStatus() != null) {
            TaskResult task = mTasks.get(position);

			// appId为-3表示静态数据
			if (task.getAppId() != null && (long) -3 == task.getAppId().longValue()) {
				// Static rows open the bundled Cordova page at the staticquickask route instead of
				// a chat.
				Bundle bundle = new Bundle();
				bundle.putString("cordovaUrl", "file:///android_asset/www/index.html#/staticquickask");
				ActivityJump.jumpActivity(this, ElvoRaCordovaActivity.class, bundle);
			} else {
                // 跳转聊天
                if (Constant.BUSINESS_STATUS.BUSINESS_STATUS_TO_CONFIRM == task.getStatus()) {
                    // With no chat account yet, the doctor info is fetched first and
                    // requestQuickAskDoctorInfo starts the chat on success; if appId or the user
                    // id is missing, the tap does nothing.
                    if (TextUtils.isEmpty(task.getEasemobAccount())) {
                        // 先获取环信账号
                        if (task.getAppId() != null &&
                                ElvoRaApplication.getInstance().getgMemberInfo() != null
                                && ElvoRaApplication.getInstance().getgMemberInfo().getUserId() != null) {
                            requestQuickAskDoctorInfo(task.getAppId(), ElvoRaApplication.getInstance().getgMemberInfo()
                                    .getUserId());
                        }
                    } else {
                        if (task.getAppId() != null && !TextUtils.isEmpty(task.getTaskCode()) && !TextUtils.isEmpty(task
                                .getEasemobAccount
                                        ())) {
                            // Passes false for the boolean flag, where the closed-status branch
                            // below passes true.
                            StartChatManager.getInstance()
                                    .startDoctorChat(mContext, task.getAppId(), task.getEasemobAccount(), task.getTaskCode
                                                    (),
                                            task.getIsWorkTime(),
                                            task.getIsDefaultAccount(), false, task.getAssigneeId());
                        }
                    }
                } else if (Constant.BUSINESS_STATUS.BUSINESS_CONSULATION_OVER == task.getStatus()) {
                    // 已关闭
                    StartChatManager.getInstance()
                            .startDoctorChat(mContext, task.getAppId(), task.getEasemobAccount(), task.getTaskCode(),
                                    task.getIsWorkTime(),
                                    task.getIsDefaultAccount(), true, task.getAssigneeId());
                } else {
                    // Any status other than the two handled above only shows a data-error toast.
                    ToastShow.showShortCustomToast(this, R.string.data_error);
                }
            }
		}
	}

	@Override
	public void onClick(View v) {
		// The header_left_iv case has no break and falls into header_search_tv, so both hide the
		// keyboard and go back.
		switch (v.getId()) {
		case R.id.header_left_iv:
			// 返回键
		case R.id.header_search_tv:
			hideInput(mMyserviceRv);
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取医生信息后跳转聊天
	 */
	private void requestQuickAskDoctorInfo(long appId, long userId) {
		QuickAskRequest.getInstance().requestQuickAskDoctorInfo(mContext, appId, userId, new BaseNetworkCallback() {
			@Override
			public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
				if (result != null) {
					QuickAskApplyDoctorInfoResult quickAskApplyDoctorInfoResult = GsonParse.fromJson(result.toString(),
							QuickAskApplyDoctorInfoResult.class);
					// The chat starts only when the parsed result is non-null, appId is non-zero,
					// and the task code and chat account are both non-empty; otherwise onError
					// shows a tip with retcode 1001.
					if (quickAskApplyDoctorInfoResult != null && 0 != appId && !TextUtils.isEmpty
							(quickAskApplyDoctorInfoResult.getTaskCode()) && !TextUtils
							.isEmpty(quickAskApplyDoctorInfoResult.getEasemobAccount())) {
						// Unlike the list path, the last argument here is the result's customer id
						// rather than a task's assignee id.
						StartChatManager.getInstance().startDoctorChat(mContext, appId,
								quickAskApplyDoctorInfoResult.getEasemobAccount(),
								quickAskApplyDoctorInfoResult.getTaskCode(),
								quickAskApplyDoctorInfoResult.getIsWorkTime(), quickAskApplyDoctorInfoResult
										.getIsDefaultAccount(), false, quickAskApplyDoctorInfoResult.getCustId());
						return;
					}
				}
				onError(functionid, 1001, "", null);
                DebugLog.d("test", "");
            }

			@Override
			public void onError(int functionid, int retcode, String retMessage, Object result) {
				new NetworkError().showErrorTip(retcode, MyConsultationActivity.this, retMessage);
			}
		});
	}
}
