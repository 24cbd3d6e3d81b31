/*
 * Lets the user search locally stored chat messages by keyword and keeps a history of keywords for
 * each search type. onCreate reads the search context from the intent extras, binds the two
 * database interfaces, builds the views and attaches listeners. It then either shows the saved
 * history, when there is no starting keyword, or runs a search at once. A search stores the
 * keyword, hides the history panel and fills the result list from the message query. Clearing the
 * edit box brings the history panel back and reloads it. mSearchHistoryData is the list that the
 * history adapter and the load, delete and clear methods all share.
 */
package com.hyphenate.easeui.elvora.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.constant.Constant;
import com.common.ui.activity.BaseActivity;
import com.common.ui.adapter.BaseSwipeRecyclerViewAdapter;
import com.common.ui.view.ClearEditTextView;
import com.common.ui.view.ToastShow;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerView;
import com.common.ui.view.swiperecycler.recyclerview.LRecyclerViewAdapter;
import com.common.utils.ActivityJump;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.elvora.ElvoRaChatConstants;
import com.hyphenate.easeui.elvora.bean.ElvoRaChatMessage;
import com.hyphenate.easeui.elvora.bean.ChatSearchHistory;
import com.hyphenate.easeui.elvora.database.EMChatManager;
import com.hyphenate.easeui.elvora.database.IDBChatManage;

import java.util.ArrayList;

public class ChatSearchHistoryActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {

    private ClearEditTextView mSearchEditText;
    private LRecyclerView mHistoryListView;
    private BaseSwipeRecyclerViewAdapter mAdapter;

    private RelativeLayout mSearchHistoryContainLl;
    TextView mNoDataTv;
    Button mClearBt;
    private ChatSearchHistoryRecyclerAdapter mSearchHistoryAdapter;
    private TextView mSearchTipTv;
    /**
     * mAppId and mChatType default to -1 when the extra is absent, and onCreate treats that as an
     * error.
     */
    private long mAppId;
    private int mChatType;
    private String mStartKey;
    /**
     * Search type: it selects which history rows are read and is stored with each new keyword.
     */
    private int mType;
    private String mTaskCode;
    private IDBChatManage.IDBMChatSearchHistory mSearchHistoryDBM;
    IDBChatManage.IChatMessage emChatManager;

    /**
     * Backing list for the history adapter; loadSearchHistoryData clears and refills this same
     * object rather than replacing it.
     */
    private ArrayList<ChatSearchHistory> mSearchHistoryData = new ArrayList<>();
    private LRecyclerView mSearchListView;
    BaseSwipeRecyclerViewAdapter mSearchAdapter;
    private LRecyclerViewAdapter mSearchListLRecyclerViewAdapter;
    private int indexPage = 1;
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_search_history);

        // The same extras bundle is later forwarded to ChatLocalHistoryActivity when a search
        // result is tapped.
        mStartKey = getIntent().getStringExtra("searchKeyWord");
        mType = getIntent().getIntExtra("searchType", Constant.SEARCH_TYPE.SEARCH_DEFAULT);
        mChatType = getIntent().getIntExtra("type", -1);
        mAppId = getIntent().getLongExtra("appID", -1);
        mTaskCode = getIntent().getStringExtra("taskID");
        // A missing chat type or app id, or a search type left at its default, ends the screen
        // with a toast; the return keeps setup from running on a finishing activity.
        if (-1 == mChatType
                ||-1 == mAppId
                || Constant.SEARCH_TYPE.SEARCH_DEFAULT == mType) {
            ToastShow.showShortCustomToast(ChatSearchHistoryActivity.this, R.string.unknow_error);
            finish();
            return;
        }
        // Order matters: the database handles must exist and the views must be found before
        // listeners are attached or data is loaded, because those steps use both.
        initDataBase();
        initView();
        setListener();

        // With no starting keyword the history is shown; otherwise initView has already put the
        // keyword into the edit box, and searchData reads it from there.
        if (TextUtils.isEmpty(mStartKey)) {
            loadSearchHistoryData();
        } else {
            this.searchData(1);
        }
    }

    private void initDataBase() {
        // The database methods below re-run this binding whenever a handle is still null, and do
        // nothing if it stays null.
        mSearchHistoryDBM = EMChatManager.queryInterface(IDBChatManage.IDBMChatSearchHistory.class
                , IDBChatManage.IDBMChatSearchHistory.ID, mContext);
        emChatManager = EMChatManager.queryInterface(IDBChatManage.IChatMessage.class
                , IDBChatManage.IChatMessage.ID, mContext);
    }

    private void initView() {
        mNoDataTv = (TextView) findViewById(R.id.search_more_history_no_data);
        mClearBt = (Button) findViewById(R.id.search_more_history_clear);
        mSearchTipTv = (TextView) findViewById(R.id.search_more_tip);
        mSearchEditText = (ClearEditTextView) findViewById(R.id.header_search);
        mSearchHistoryContainLl = (RelativeLayout) findViewById(R.id.search_more_history_ll);
        // A preset keyword shows the back icon in place of the spacer, since the screen opens
        // straight into results.
        if (!TextUtils.isEmpty(mStartKey)) {
            mSearchEditText.setText(mStartKey);
            findViewById(R.id.header_left_iv).setVisibility(View.VISIBLE);
            findViewById(R.id.header_space_iv).setVisibility(View.GONE);
        }
        mHistoryListView = (LRecyclerView) findViewById(R.id.search_more_history_list);
        mHistoryListView.setLayoutManager(new LinearLayoutManager(mContext));
        mSearchHistoryAdapter = new ChatSearchHistoryRecyclerAdapter(mContext);
        mSearchHistoryAdapter.setOnItemClickListener(this);
        mHistoryListView.setPullRefreshEnabled(false);
        // The adapter is given the shared list before anything is loaded, so it starts out empty.
        mSearchHistoryAdapter.setData(mSearchHistoryData);
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(mSearchHistoryAdapter);
        mHistoryListView.setAdapter(mLRecyclerViewAdapter);
        mHistoryListView.setPullRefreshEnabled(false);
        mHistoryListView.setLoadMoreEnabled(false);

        // The result list gets its adapter only in querySearchType, which builds a new one for
        // each search.
        mSearchListView = (LRecyclerView) findViewById(R.id.search_more_list_view);
        mSearchListView.setLayoutManager(new LinearLayoutManager(mContext));
        mHistoryListView.setPullRefreshEnabled(false);

    }

    private void setListener() {
        findViewById(R.id.header_search_tv).setOnClickListener(this);
        findViewById(R.id.header_left_iv).setOnClickListener(this);
        findViewById(R.id.search_more_history_clear).setOnClickListener(this);

        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action runs a new search; returning false leaves the
                // default editor handling in place.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    searchData(1);
                }
                return false;
            }
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty or whitespace-only box switches back to history; typing text does
                // not search until the search action is pressed.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mSearchHistoryContainLl.setVisibility(View.VISIBLE);
                    mSearchListView.setVisibility(View.GONE);
                    mSearchTipTv.setVisibility(View.VISIBLE);
                    mSearchTipTv.setText(R.string.search_history_activity_history_tip);
                    loadSearchHistoryData();
                }
            }
        });


    }

    /**
     * remember this key
     *
     * @param key keyword
     */
    public void insertSearchHistory(String key) {
        // The entry stores the current search type and the current time.
        if (null == mSearchHistoryDBM) {
            initDataBase();
        }
        if (null != mSearchHistoryDBM) {
            mSearchHistoryDBM.insertOrUpdate(new ChatSearchHistory(mType, key, System.currentTimeMillis()));
        }
    }

    /**
     * read search keyword history from table,
     */
    public void loadSearchHistoryData() {
        if (null == mSearchHistoryDBM) {
            initDataBase();
        }

        if (null != mSearchHistoryDBM) {
            // The list is cleared before the query, so a null result leaves the history empty
            // while the clear button and no-data text keep their previous visibility.
            mSearchHistoryData.clear();
            ArrayList<ChatSearchHistory> data = mSearchHistoryDBM.queryByType(mType);
            if (null != data) {
                mSearchHistoryData.addAll(data);
                if (data.size() <= 0) {
                    mClearBt.setVisibility(View.GONE);
                    mNoDataTv.setVisibility(View.VISIBLE);
                } else {
                    mClearBt.setVisibility(View.VISIBLE);
                    mNoDataTv.setVisibility(View.GONE);
                }
            }
            mSearchHistoryAdapter.setData(mSearchHistoryData);
        }
    }

    /**
     * delete one keyword
     *
     * @param data keyword
     */
    public void deleteSearchHistoryData(ChatSearchHistory data) {
        if (null == mSearchHistoryDBM) {
            initDataBase();
        }
        if (null != mSearchHistoryDBM) {
            // After the delete, the whole list and the clear/no-data state are rebuilt from the
            // database instead of removing the row locally.
            mSearchHistoryDBM.delete(data);
            loadSearchHistoryData();
        }
    }

    /**
     * clear all keywords
     */
    public void clearSearchHistoryData() {
        if (null == mSearchHistoryDBM) {
            initDataBase();
        }
        if (null != mSearchHistoryDBM) {
            // Deletes only the rows currently loaded for this search type, one at a time; history
            // saved under other types stays in the table.
            for (ChatSearchHistory chatSearchHistory : mSearchHistoryData) {
                mSearchHistoryDBM.delete(chatSearchHistory);
            }
            mSearchHistoryData.clear();
            mSearchHistoryAdapter.setData(mSearchHistoryData);
            mClearBt.setVisibility(View.GONE);
            mNoDataTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * search key data
     */
    public void searchData(int pageIndex) {
        // The keyword comes from the edit box; a blank box shows a toast and returns before
        // anything is stored.
        final String key = mSearchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastShow.showShortCustomToast(this, R.string.search_history_activity_search_key_empty);
            return;
        }
        // The keyword is saved before the query, so searches with no matches still enter the
        // history.
        insertSearchHistory(key);
        mSearchHistoryContainLl.setVisibility(View.GONE);
        mSearchListView.setVisibility(View.VISIBLE);
        querySearchType(mChatType,mAppId,mTaskCode);

    }

    @Override
    public void onClick(View v) {
        // Both the header search text and the back icon hide the keyboard and then leave the
        // screen.
        if (v.getId() == R.id.header_search_tv || v.getId() == R.id.header_left_iv) {
            this.hideInput(mHistoryListView);
            onBackPressed();
        } else if (v.getId() == R.id.search_more_history_clear) {
            this.clearSearchHistoryData();
        }
    }

    /**
     * Runs the keyword query, which fills chats, and then builds a new adapter, so each search
     * replaces the previous results instead of adding to them.
     */
    private void querySearchType(int type, long appId, String taskCode) {
        String keyword = mSearchEditText.getText().toString().trim();
        final ArrayList<ElvoRaChatMessage> chats = new ArrayList<>();
        emChatManager.queryMessageByKeyWords(type,appId,"",keyword, chats);
        mSearchListView.setLayoutManager(new LinearLayoutManager(mContext));
        ChatSearchHistoryRecordListAdapter mNoticeRecyclerAdapter = new ChatSearchHistoryRecordListAdapter(mContext);
        mSearchListView.setPullRefreshEnabled(false);
        mNoticeRecyclerAdapter.setKeyword(keyword);
        mNoticeRecyclerAdapter.setData(chats);
        if (chats.size() <= 0) {
            mNoDataTv.setVisibility(View.VISIBLE);
        } else {
            mNoDataTv.setVisibility(View.GONE);
        }
        LRecyclerViewAdapter noticeLRecyclerViewAdapter = new LRecyclerViewAdapter(mNoticeRecyclerAdapter);
        noticeLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                // The listener captures chats, so a tap's position indexes this search's results;
                // an out-of-range or null entry shows an error toast instead.
                if (null != chats && chats.size() > position && null != chats.get(position)) {
                    // The original intent extras are reused with the message id added, so the next
                    // screen receives the same chat type, app id and task id.
                    Bundle data = getIntent().getExtras();
                    data.putString(ElvoRaChatConstants.MSG_ID, chats.get(position).getMsg_ID());
                    ActivityJump.jumpActivity(mContext, ChatLocalHistoryActivity.class, data);
                }else {
                    ToastShow.showShortCustomToast(ChatSearchHistoryActivity.this,R.string.unknow_error);
                }
            }
        });
        mSearchListView.setAdapter(noticeLRecyclerViewAdapter);
        mSearchListView.setPullRefreshEnabled(false);
        mSearchListView.setLoadMoreEnabled(false);
        mSearchTipTv.setText(R.string.search_history_activity_askdoctor_header_tip);
        mSearchTipTv.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(View view, int position, Object o) {
        // The o argument carries an action code: SEARCH reruns the tapped keyword and DELETE
        // removes it; other payloads and out-of-range positions are ignored.
        if (null != mSearchHistoryData && mSearchHistoryData.size() > position && o instanceof Integer) {
            try {
                if (ChatSearchHistoryRecyclerAdapter.SEARCH == (Integer) o) {
                    // The text must be set first because searchData reads the keyword from the
                    // edit box.
                    mSearchEditText.setText(mSearchHistoryData.get(position).getKey());
                    searchData(1);
                } else if ((Integer) o == ChatSearchHistoryRecyclerAdapter.DELETE) {
                    deleteSearchHistoryData(mSearchHistoryData.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
