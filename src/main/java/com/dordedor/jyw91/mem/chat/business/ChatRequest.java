/*
 * Builds JSON request bodies for chat history lookup and for uploading one or many chat messages,
 * and posts them through OkhttpUtilsRequestManager to three fixed endpoints. Each public method
 * serializes a bean with GsonParse and hands the body, URL and the caller's callback to
 * requestHttpPost, so results arrive only through that callback. ChatRequest keeps no state
 * besides its lazily created single instance.
 */
package com.dordedor.jyw91.mem.chat.business;

import android.content.Context;

import com.dordedor.jyw91.mem.utils.WebConstants;
import com.common.constant.Constant;
import com.common.network.OkhttpUtilsRequestManager;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.utils.GsonParse;
import com.hyphenate.easeui.elvora.bean.UploadChatMessageBean;

import java.util.ArrayList;

public class ChatRequest {

    /**
     * 历史聊天数据
     */
    public static final String CHAT_HISTORY_URL =
            WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/chat/history";

    /**
     * 上传图文聊天记录 单打
     */
    public static final String UPLOAD_CHAT_MESSAGE_URL =
            WebConstants.REQUEST_NEWS_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/saveChatMessage/saveChatMessageHistory";

    /**
     * 上传图文聊天记录 多打
     */
    public static final String UPLOAD_CHAT_MESSAGE_LIST_URL =
            WebConstants.REQUEST_NEWS_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/saveChatMessage/saveListChatMessageHistory";

    private static ChatRequest instantce;

    private ChatRequest() {

    }

    /**
     * Creates the instance on the first call without locking and returns that same one afterwards.
     */
    public static ChatRequest getInstance() {
        if (instantce == null) {
            instantce = new ChatRequest();
        }
        return instantce;
    }

    /**
     * 上传图文聊天记录 单打
     *
     * @param mContext
     * @param upLoadMsg
     * @param callback
     */
    public void uploadChatMessage(Context mContext, UploadChatMessageBean upLoadMsg, BaseNetworkCallback callback) {
        OkhttpUtilsRequestManager.getInstance().requestHttpPost(mContext, Constant.NETWORK.REQUEST_UPLOAD_CHAT_MESSAGE,
                GsonParse.toJson(upLoadMsg), null, UPLOAD_CHAT_MESSAGE_URL, true, false, callback);
    }

    /**
     * 上传图文聊天记录 多打
     *
     * @param mContext
     * @param upLoadMsg
     * @param callback
     */
    public void uploadChatMessageList(Context mContext, ArrayList<UploadChatMessageBean> upLoadMsg, BaseNetworkCallback callback) {
        // The list is wrapped in UploadChatRequestBean so the body is an object holding a list
        // field rather than a bare JSON array.
        UploadChatRequestBean uploadRequest = new UploadChatRequestBean();
        uploadRequest.setList(upLoadMsg);
        OkhttpUtilsRequestManager.getInstance().requestHttpPost(mContext, Constant.NETWORK.REQUEST_UPLOAD_CHAT_MESSAGE_LIST,
                GsonParse.toJson(uploadRequest), null, UPLOAD_CHAT_MESSAGE_LIST_URL, true, false, callback);
    }

    /**
     * 获取历史聊天记录
     *
     * @param mContext
     * @param appId
     * @param buzzType
     * @param content       --非必填
     * @param custId        --非必填
     * @param pageNumber
     * @param pageSize
     * @param userId
     * @param trdMsgCode    --非必填
     * @param mNetworkBack
     */
    public void loadChatHistoryByAppId(Context mContext, long appId, Integer buzzType, String content,
                                       Long custId, int pageNumber, int pageSize, long userId,
                                       String trdMsgCode, BaseNetworkCallback mNetworkBack) {
        ChatHistoryBean tmpChatHistory = new ChatHistoryBean();
        // An appId of 0 means no app filter: the field stays unset in the bean.
        if (0 != appId) tmpChatHistory.setAppId(appId);
        tmpChatHistory.setBuzzType(buzzType);
        tmpChatHistory.setContent(content);
        // custId -1 works the same way, so custId -1 with appId 0 leaves both fields unset;
        // buzzType, content and trdMsgCode are copied as given, null included.
        if (-1 != custId) tmpChatHistory.setCustId(custId);
        tmpChatHistory.setPageNumber(pageNumber);
        tmpChatHistory.setPageSize(pageSize);
        // userId, pageNumber and pageSize are always set, since as primitives they have no empty
        // value to skip.
        tmpChatHistory.setUserId(userId);
        tmpChatHistory.setTrdMsgCode(trdMsgCode);
        OkhttpUtilsRequestManager.getInstance().requestHttpPost(mContext, Constant.NETWORK.REQUEST_CHAT_MESSAGE_HISTORY_LIST,
                GsonParse.toJson(tmpChatHistory), null, CHAT_HISTORY_URL, true, false, mNetworkBack);
    }
}
