/*
 * Shows a paged list of Info records of one type and tracks which have been read. initData fetches
 * page 1 with 15 records and replaces mInfos. loadMoreData fetches the page after
 * mCurrentInfoPageIndex and appends it. Both update the shared list, the adapter pair and the
 * no-data view. Tapping an unread item opens it in ElvoRaCordovaActivity, stores the id in the
 * local InfoUnread table and uploads the read flag. The local row is deleted only after the server
 * reports success.
 */
package com.dordedor.jyw91.mem.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.business.PageResponseBean;
import com.dordedor.jyw91.mem.business.info.Info;
import com.dordedor.jyw91.mem.business.info.InfoRequest;
import com.dordedor.jyw91.mem.business.info.InfoUnread;
import com.dordedor.jyw91.mem.business.info.InfoUnreadDao;
import com.dordedor.jyw91.mem.business.login.CustomerInfoBean;
import com.dordedor.jyw91.mem.ui.activity.ElvoRaCordovaActivity;
import com.dordedor.jyw91.mem.ui.adapter.HomeInfoRecyclerAdapter;
import com.common.log.DebugLog;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.ui.fragment.BaseFragment;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.ui.view.swiperecycler.interfaces.OnLoadMoreListener;
import com.common.ui.view.swiperecycler.interfaces.OnRefreshListener;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerViewAdapter;
import com.common.ui.view.swiperecycler.view.LoadingFooter;
import com.common.utils.ActivityJump;
import com.common.utils.GsonParse;

import java.util.ArrayList;

public class InfoListFragment extends BaseFragment implements OnItemClickListener {
	RelativeLayout mNoDataRl;
	LRecyclerView mLRecyclerView;
	private LRecyclerViewAdapter mAdapter;
	private CustomerInfoBean mMemberInfo;
	private HomeInfoRecyclerAdapter mInfoRecyclerAdapter;
	private LoadingFooter mFooterView;
	/**
	 * Stays -1, and is sent as the type, when the fragment is built with the no-argument
	 * constructor.
	 */
	private int mType = -1;
	private ArrayList<Info> mInfos = new ArrayList<Info>();

	private InfoUnreadDao mInfoUnreadDao;
	/**
	 * 1-based index of the last page merged into mInfos. initData resets it to 1, and loadMoreData
	 * advances it only when a non-empty page arrives.
	 */
	private int mCurrentInfoPageIndex = 1;

	private String title;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// mContext, the DAO and mMemberInfo are set before initView and initData, which use them.
		// A network request starts every time the view is created.
		mContentView = inflater.inflate(R.layout.fragment_list, container,
				false);
		mContext = getActivity();
		mInfoUnreadDao = ElvoRaApplication.getInstance().getDaoSession()
				.getInfoUnreadDao();
		mMemberInfo = ElvoRaApplication.getInstance().getgMemberInfo();
		this.initView(mContentView);
		this.initData();
		return mContentView;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * mType and title live only in fields, not in arguments, so a fragment the system recreates
	 * through the no-argument constructor has mType -1 and title null.
	 */
	@SuppressLint("ValidFragment")
	public InfoListFragment(int type, String title) {
		this();
		this.mType = type;
		this.title = title;
	}

	public InfoListFragment() {
		super();
	}

	private void initView(View container) {
		mNoDataRl = (RelativeLayout) container.findViewById(R.id.no_data_rl);
		mLRecyclerView = (LRecyclerView) container.findViewById(R.id.list);
		mLRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mInfoRecyclerAdapter = new HomeInfoRecyclerAdapter(mContext);
		mInfoRecyclerAdapter.setOnItemClickListener(this);
		mLRecyclerView.setPullRefreshEnabled(false);
		mInfoRecyclerAdapter.setData(this.mInfos);
		// The wrapper adds the footer row around the inner adapter's rows, so change notifications
		// go to mAdapter.
		mAdapter = new LRecyclerViewAdapter(mInfoRecyclerAdapter);
		mLRecyclerView.setAdapter(mAdapter);

		// Pull refresh ends up enabled. A pull reloads page one through initData, and reaching the
		// bottom calls loadMoreData.
		mLRecyclerView.setPullRefreshEnabled(true);
		mLRecyclerView.setNoMore(false);
		mFooterView = new LoadingFooter(mContext);
		mAdapter.addFooterView(mFooterView);
		mLRecyclerView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				InfoListFragment.this.initData();
			}
		});
		mLRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				InfoListFragment.this.loadMoreData();
			}
		});

	}

	public void initData() {
		// With no logged-in user, or no user id, the request goes out with uid 0.
		long uid = 0;
		if (mMemberInfo != null && mMemberInfo.getUserId() != null) {
			uid = mMemberInfo.getUserId();
		}
		// Always asks for page 1 with 15 records; the same 15 is passed to refreshComplete as the
		// page size.
		InfoRequest.getInstance().requestInfosByType(mContext, uid, mType,
				1, 15,
				new BaseNetworkCallback() {
					@Override
					public void onSuccess(int functionid, int retcode,
							String retMessage, Object result) {
						if (result != null) {
							try {
								// Hidden as soon as any result arrives, and shown again below if
								// the page turns out empty or cannot be parsed.
								mNoDataRl.setVisibility(View.GONE);
								PageResponseBean<Info> responseBean = GsonParse
										.fromJson(result.toString(),
												PageResponseBean.class);
								ArrayList<Info> data = GsonParse
										.fromJsonArray(responseBean
												.getRecords().toString(),
												Info.class);
								if (data != null && data.size() > 0) {
									mInfos.clear();
									mInfos.addAll(data);
									// A refresh discards any appended pages, so the next load-more
									// asks for page 2.
									mCurrentInfoPageIndex = 1;
									mInfoRecyclerAdapter.setData(mInfos);
									mLRecyclerView
											.refreshComplete(15);
									mAdapter.notifyDataSetChanged();
									// A short page means the end was reached. A full first page
									// turns load-more back on.
									if (data.size() < 15) {
										mLRecyclerView.setLoadMoreEnabled(false);
									} else {
										mLRecyclerView.setLoadMoreEnabled(true);
									}
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						// Reached for a null result, an empty page or a parse exception. The
						// no-data view is shown and mInfos keeps whatever it held before.
						mNoDataRl.setVisibility(View.VISIBLE);
						mLRecyclerView.refreshComplete(15);
					}

					@Override
					public void onError(int functionid, int retcode,
							String retMessage, Object result) {
						// A failed refresh only stops the refresh indicator; the list and the
						// no-data view are left as they were.
						mLRecyclerView.refreshComplete(15);
					}
				});
	}

	private void loadMoreData() {
		mFooterView.setState(LoadingFooter.State.Loading);
		InfoRequest.getInstance().requestInfosByType(mContext,
				mMemberInfo != null && mMemberInfo.getUserId() != null ? mMemberInfo.getUserId() : 0L, mType,
				mCurrentInfoPageIndex + 1,
				15,
				new BaseNetworkCallback() {
					@Override
					public void onSuccess(int functionid, int retcode,
							String retMessage, Object result) {
						if (result != null) {
							try {
								mNoDataRl.setVisibility(View.GONE);
								PageResponseBean<Info> responseBean = GsonParse
										.fromJson(result.toString(),
												PageResponseBean.class);
								ArrayList<Info> data = GsonParse
										.fromJsonArray(responseBean
												.getRecords().toString(),
												Info.class);
								// An empty but non-null page changes nothing and leaves load-more
								// on, so the same page number is asked for on the next scroll. A
								// null list turns load-more off.
								if (data != null) {
									if (data.size() > 0) {
										mCurrentInfoPageIndex = mCurrentInfoPageIndex + 1;
										mInfos.addAll(data);
										mInfoRecyclerAdapter.setData(mInfos);
										mAdapter.notifyDataSetChanged();
										mFooterView
												.setState(LoadingFooter.State.Normal);
										DebugLog.d("zjc", "onBottom " + System.currentTimeMillis());
										mLRecyclerView
												.refreshComplete(
                                                        15);
										mAdapter.notifyDataSetChanged();
										// A page shorter than 15 is taken as the last one; a full
										// page leaves load-more enabled.
										if (data.size() < 15) {
											mLRecyclerView
													.setLoadMoreEnabled(false);
										}
									}

								} else {
									mLRecyclerView.setLoadMoreEnabled(false);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						// The footer returns to Normal on every success path, including a null
						// result or a parse exception, so it does not stay in the loading state.
						if (mFooterView != null)
							mFooterView.setState(LoadingFooter.State.Normal);
					}

					@Override
					public void onError(int functionid, int retcode,
							String retMessage, Object result) {
						// A failed request leaves the page index unchanged, so the next scroll
						// retries the same page.
						if (mFooterView != null)
							mFooterView.setState(LoadingFooter.State.Normal);
					}
				});
	}

	@Override
	public void onItemClick(View view, int position, Object object) {
		Bundle bundle = new Bundle();
		// Positions at or beyond the end of mInfos are ignored.
		if (mInfos != null && mInfos.size() > position) {
			// The local web page is opened with the item's info id followed by "/0".
			bundle.putString("cordovaUrl",
					"file:///android_asset/www/index.html#/healthyinformation/"
							+ mInfos.get(position).getInfoId() + "/0");
			// A null read flag means unread. The id is first saved in the local InfoUnread table
			// and then reported; the row survives a skipped or failed upload.
			if (mInfos.get(position).getReadFlag() == null) {
				this.mInfoUnreadDao.insertOrReplace(new InfoUnread(mInfos.get(
						position).getInfoId(), 1));
				ArrayList<Long> uploadIds = new ArrayList<Long>();
				uploadIds.add(mInfos.get(position).getInfoId());
				this.uploadInfoReadFlag(uploadIds);
			}
			ActivityJump.jumpActivity(getActivity(),
					ElvoRaCordovaActivity.class, bundle);

			// The flag is set locally after the jump so the row redraws as read and a second tap
			// does not upload again.
			mInfos.get(position).setReadFlag(1);
			mInfoRecyclerAdapter.setData(mInfos);
			mAdapter.notifyDataSetChanged();

		}

	}

	/**
	 * Reads the user id fresh from the application rather than from mMemberInfo. Without one it
	 * returns early and the InfoUnread rows remain.
	 */
	private void uploadInfoReadFlag(final ArrayList<Long> infoIds) {
		if (ElvoRaApplication.getInstance().getgMemberInfo() == null
				|| ElvoRaApplication.getInstance().getgMemberInfo()
						.getUserId() == null) {
			return;
		}
		InfoRequest.getInstance().uploadInfoReadFlag(
				mContext,
				ElvoRaApplication.getInstance().getgMemberInfo().getUserId(),
				infoIds, new BaseNetworkCallback() {

					@Override
					public void onSuccess(int functionid, int retcode,
							String retMessage, Object result) {
						// Only retcode 0 counts as accepted. Each row is removed by deleting an
						// InfoUnread built like the one inserted, with the id and 1.
						if (retcode == 0) {
							if (mInfoUnreadDao != null) {
								for (Long tmpInfoId : infoIds) {
									mInfoUnreadDao.delete(new InfoUnread(
											tmpInfoId, 1));
								}
							}

						}
					}

					// Errors are ignored, leaving the local rows in place.
					@Override
					public void onError(int functionid, int retcode,
							String retMessage, Object result) {
					}
				});
	}

	/**
	 * No fields are cleared here, so mInfos and the page index outlive the view. The next
	 * onCreateView shows the old list and then initData replaces it from page one.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
