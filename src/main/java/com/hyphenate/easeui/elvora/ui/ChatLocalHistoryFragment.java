package com.hyphenate.easeui.elvora.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.elvora.ElvoRaChatConstants;
import com.hyphenate.easeui.elvora.UEMLocalHistoryConversation;

import java.util.List;

/**
 * The local chat history around one message (a search hit): the message and the page before it,
 * read from the chat database; scrolling to the top reads the next older page. Arguments: "msg_ID"
 * (the message), "userId" (the peer), "type", "appID" and "taskID" (the session).
 */
public class ChatLocalHistoryFragment extends Fragment {

    private static final int PAGE_SIZE = 15;

    private ListView listView;
    private ChatLocalHistoryMessageAdapter adapter;
    private int type;
    private long appId;
    private String taskId;
    /**
     * False once a page came back short: there is nothing older.
     */
    private boolean haveMoreData = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        listView.setDivider(null);
        return listView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        String seekMsgId = args.getString(ElvoRaChatConstants.MSG_ID);
        type = args.getInt("type", -1);
        appId = args.getLong("appID", 0);
        taskId = args.getString("taskID");
        // the cache the adapter reads is keyed by the message sought
        UEMLocalHistoryConversation.getInstance().setSeekMsgId(seekMsgId);
        adapter = new ChatLocalHistoryMessageAdapter(getActivity(), type, appId, taskId, args.getString("userId"),
                ElvoRaChatConstants.MSG_CHAT_TYPE_SINGLE, listView, seekMsgId);
        listView.setAdapter(adapter);
        adapter.refreshSeekToByMsgId(seekMsgId);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0) {
                    loadOlder();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Adds the page before the oldest message shown, keeping that message in view.
     */
    private void loadOlder() {
        EMMessage oldest = adapter.getItem(0);
        if (!haveMoreData || oldest == null) {
            return;
        }
        List<EMMessage> older = UEMLocalHistoryConversation.getInstance().loadMoreMsgFromDB(type, appId, taskId, oldest.getMsgId(), PAGE_SIZE);
        haveMoreData = older.size() == PAGE_SIZE;
        if (!older.isEmpty()) {
            adapter.refreshSeekTo(older.size());
        }
    }

    public void onBackPressed() {
        getActivity().finish();
    }
}
