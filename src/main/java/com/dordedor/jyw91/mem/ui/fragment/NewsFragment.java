/*
 * Shows the signed-in member's message sessions as a list, limited to system tips, customer
 * service chat, health guidance and questionnaire news, and sends a tap on a session to the
 * matching screen. onCreateView binds the views through ButterKnife, builds the adapter chain in
 * initView and then loads data in initData, which refreshRedDot runs again later. mNews is the one
 * list shared by loading, the adapter and the click handler, so a position reported by the adapter
 * indexes straight into it. When no one is signed in, the list is emptied and the no-data panel is
 * shown. The header search button also checks sign-in before it leaves the screen.
 */
package com.dordedor.jyw91.mem.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.application.ElvoRaApplication;
import com.dordedor.jyw91.mem.chat.StartChatManager;
import com.dordedor.jyw91.mem.ui.activity.ChatMessagesListActivity;
import com.dordedor.jyw91.mem.ui.activity.LoginActivity;
import com.dordedor.jyw91.mem.ui.activity.SearchHistoryActivity;
import com.dordedor.jyw91.mem.ui.activity.SystemTipActivity;
import com.dordedor.jyw91.mem.ui.adapter.NewsRecyclerAdapter;
import com.common.constant.Constant;
import com.common.ui.fragment.BaseFragment;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerViewAdapter;
import com.common.utils.ActivityJump;
import com.hyphenate.easeui.elvora.ElvoRaChatConstants;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;
import com.hyphenate.easeui.elvora.database.EMChatManager;
import com.hyphenate.easeui.elvora.database.IDBChatManage;

import java.util.ArrayList;

public class NewsFragment extends BaseFragment implements OnItemClickListener {

    @BindView(R.id.header_left_iv)
    ImageView mTitleLeftiv;

    @BindView(R.id.header_title)
    TextView mTitleTv;

    @BindView(R.id.news_fragment_rv)
    LRecyclerView mNewsRv;

    @BindView(R.id.no_data_rl)
    RelativeLayout mNoDataRl;

    private Unbinder unbinder;

    /**
     * The single list handed to the adapter. initData refills this same object rather than
     * replacing it, so onItemClick positions line up with what was last given to the adapter.
     */
    private ArrayList<ElvoRaChatMessage> mNews = new ArrayList<>();
    private NewsRecyclerAdapter mNewsRecyclerAdapter;

    private IDBChatManage.IChatMessageSession dbSessionUtil;

    /**
     * Wrapping adapter that is actually set on the LRecyclerView; change notices go to it, not to
     * mNewsRecyclerAdapter.
     */
    private LRecyclerViewAdapter mAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.fragment_news, container, false);
        mContext = getActivity();
        // Binding must come before initView, which uses the bound fields; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, mContentView);
        initView();
        initData();
        return mContentView;
    }

    private void initView() {
        mTitleTv.setText(R.string.main_bottom_news);
        mTitleLeftiv.setVisibility(View.GONE);
        mNewsRv.setLayoutManager(new LinearLayoutManager(mContext));
        mNewsRecyclerAdapter = new NewsRecyclerAdapter(mContext);
        mNewsRecyclerAdapter.setOnItemClickListener(this);
        mNewsRv.setPullRefreshEnabled(false);
        mNewsRecyclerAdapter.setData(mNews);
        mAdapter = new LRecyclerViewAdapter(mNewsRecyclerAdapter);
        mNewsRv.setAdapter(mAdapter);
        mNewsRv.setPullRefreshEnabled(false);
        // Pull-to-refresh and load-more are both off, because initData builds the whole list in
        // one pass.
        mNewsRv.setLoadMoreEnabled(false);
    }

    private void initData() {
        // Sign-in state picks the branch: signed in loads and filters sessions, signed out clears
        // the list and shows the no-data panel.
        boolean checkLogon = ElvoRaApplication.getInstance().checkUserLoginStatus();
        if (checkLogon) {
            if (mNoDataRl != null && getActivity() != null) {
                // View changes go through runOnUiThread so they land on the main thread whichever
                // thread calls refreshRedDot; on the main thread the block runs at once.
                // getActivity and mNoDataRl are both checked because the fragment may be detached
                // or its views already unbound.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNoDataRl.setVisibility(View.GONE);
                    }
                });

            }

            // A null session interface leaves the list and the panel as they are.
            dbSessionUtil = EMChatManager.queryInterface(
                    IDBChatManage.IChatMessageSession.class,
                    IDBChatManage.IChatMessageSession.ID, mContext);
            if (null != dbSessionUtil) {
                // mNews is passed to the query, and the block below reads back whatever it holds
                // afterwards.
                dbSessionUtil.queryAllSession(mNews);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mNews != null) {
                                // Copy first, then clear and re-add, so the list is filtered in
                                // place without being changed while it is iterated.
                                ArrayList<ElvoRaChatMessage> newsTemp = new ArrayList<>();
                                newsTemp.addAll(mNews);
                                mNews.clear();
                                // Keep only the session types shown on the news page
                                for (ElvoRaChatMessage session : newsTemp) {
                                    // Example: sessions of type system tip, a type outside these
                                    // four, and health guidance leave two entries, in their
                                    // original order.
                                    if (ElvoRaChatConstants.TYPE_SYSTEM_TIP == session.getType() ||
                                            ElvoRaChatConstants.TYPE_CUSTOM_SERVICE_CHAT == session.getType() ||
                                            ElvoRaChatConstants.TYPE_HEALTH_GUIDANCE == session.getType() ||
                                            ElvoRaChatConstants.TYPE_QUESTIONNAIRE_NEWS == session.getType()) {
                                        mNews.add(session);
                                    }
                                }

                                mNewsRecyclerAdapter.setData(mNews);
                                mAdapter.notifyDataSetChanged();
                                // Only an empty result shows the no-data panel; a non-empty one
                                // leaves it as set at the top of this branch.
                                if (mNews.size() <= 0) {
                                    if(mNoDataRl != null){
                                        mNoDataRl.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    });
                }
            }

        } else {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Signed out: drop all sessions, redraw the empty list and show the
                        // no-data panel.
                        mNews.clear();
                        mNewsRecyclerAdapter.setData(mNews);
                        mAdapter.notifyDataSetChanged();
                        if(mNoDataRl != null){
                            mNoDataRl.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, Object item) {
        Bundle bundle = new Bundle();
        // The bounds check guards against a stale position. Types other than the four kept by
        // initData fall through the switch and do nothing.
        if (mNews != null && mNews.size() > position) {
            ElvoRaChatMessage msg = mNews.get(position);
            switch (msg.getType()) {
                case ElvoRaChatConstants.TYPE_HEALTH_GUIDANCE:
                    // Health guidance and questionnaire news open the same list screen; the
                    // activityType extra tells it which kind to show.
                    bundle.putInt("activityType", ElvoRaChatConstants.TYPE_HEALTH_GUIDANCE);
                    ActivityJump.jumpActivity(getActivity(), ChatMessagesListActivity.class, bundle);
                    break;
                case ElvoRaChatConstants.TYPE_SYSTEM_TIP:
                    // Marks system tips read in both the notice and session stores before the tip
                    // screen opens. Any failure is printed, and the screen still opens.
                    try {
                        IDBChatManage.IChatMessageNotice dbNoticeUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessageNotice.class, IDBChatManage.IChatMessageNotice.ID, getActivity());
                        IDBChatManage.IChatMessageSession dbSessionUtils = EMChatManager.queryInterface(IDBChatManage.IChatMessageSession.class, IDBChatManage.IChatMessageSession.ID, getActivity());
                        dbNoticeUtils.updateReadStatus(ElvoRaChatConstants.TYPE_SYSTEM_TIP,0L,"");
                        dbSessionUtils.updateReadStatus(ElvoRaChatConstants.TYPE_SYSTEM_TIP,0L,"");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ActivityJump.jumpActivity(getActivity(), SystemTipActivity.class);
                    break;
                case ElvoRaChatConstants.TYPE_CUSTOM_SERVICE_CHAT:
                    StartChatManager.getInstance().starCustomChat(getActivity(), "", 0L);
                    break;
                case ElvoRaChatConstants.TYPE_QUESTIONNAIRE_NEWS:
                    bundle.putInt("activityType", ElvoRaChatConstants.TYPE_QUESTIONNAIRE_NEWS);
                    ActivityJump.jumpActivity(getActivity(), ChatMessagesListActivity.class, bundle);
                    break;
            }
        }
    }

    @OnClick(R.id.news_fragment_header_search)
    void doClick(View view) {
        // Signed-in users go to a search across all news types; everyone else is sent to login
        // instead.
        boolean checkLogon = ElvoRaApplication.getInstance().checkUserLoginStatus();
        if (checkLogon) {
            Bundle bundle = new Bundle();
            bundle.putInt("searchType", Constant.SEARCH_TYPE.SEARCH_ALL_NEWS_TYPE);
            ActivityJump.jumpActivity(getActivity(), SearchHistoryActivity.class, bundle);
        } else {
            ActivityJump.jumpActivity(getActivity(), LoginActivity.class);
        }

    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views and detaches the search click listener, which is why
        // initData null-checks mNoDataRl when it runs later.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Runs the full load and filter again, so the list and no-data panel match the current sign-in
     * state and stored sessions.
     */
    public void refreshRedDot() {
        initData();
    }
}
