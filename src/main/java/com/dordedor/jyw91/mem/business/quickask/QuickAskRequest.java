/*
 * Sends every network call of the quick consultation feature: disease tags, submitting an
 * application, its details and chat history, assigning a doctor, closing the chat, the user's
 * consultation list and a customer service contact. Each method builds a string map of ids, a JSON
 * body, or both. It passes them to the shared OkhttpUtilsRequestManager along with a
 * Constant.NETWORK request code and a fixed URL. GET calls send an empty body, POST and PUT calls
 * send JSON, and the callback receives the reply.
 */
package com.dordedor.jyw91.mem.business.quickask;

import android.content.Context;

import com.dordedor.jyw91.mem.business.PageRequestBean;
import com.dordedor.jyw91.mem.utils.WebConstants;
import com.common.constant.Constant;
import com.common.network.OkhttpUtilsRequestManager;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.utils.GsonParse;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * 类名：QuickAskRequest
 * </p>
 * <p>
 * 描述：极速问诊相关请求 ——》 练习网医，咨询医生
 * <p>
 * <p>
 */

public class QuickAskRequest {
    private static QuickAskRequest instantce;
    private QuickAskRequest() {
    }
    /**
     * Built on first use and reused for every later call.
     */
    public static QuickAskRequest getInstance() {
        if (instantce == null) {
            instantce = new QuickAskRequest();
        }
        return instantce;
    }

    //极速问诊疾病标签
    private static final String REQUEST_QUICK_ASK_DISEASE_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/consult/query/diseases";
    //极速问诊申请详情
    private static final String REQUEST_QUICK_ASK_APPLY_DETAIL_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/consult/application/detail";
    //极速问诊申请
    private static final String REQUEST_QUICK_ASK_APPLY_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/consult/apply";
    //极速问诊关闭
    private static final String REQUEST_QUICK_ASK_CLOSE_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/consult/chat/close";
    //极速问诊聊天记录
    private static final String REQUEST_QUICK_ASK_HISTORY_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/consult/chat/history";
    //分配医生
    private static final String REQUEST_QUICK_ASK_DOCTOR_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/consult/task/create";
    //极速问诊列表
    private static final String REQUEST_QUICK_ASK_LIST_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/myQuarys/myQuary";
    //客服消息
    private static final String REQUEST_CUSTOM_SERVICE_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/chat/assign/eAssistant";

    /**
     * 获取疾病标签
     * @param context
     * @param callback
     */
    public void requestQuickAskDisease(Context context, BaseNetworkCallback callback) {
        // No parameters are needed here, so null is passed for the value map and an empty string
        // for the body.
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, Constant.NETWORK.REQUEST_QUICK_ASK_DISEASE, "", null, REQUEST_QUICK_ASK_DISEASE_URL, true, false, callback);
    }

    /**
     * 请求极速问诊详细信息
     * @param context
     * @param callback
     */
    public void requestQuickAskApplyDetail(Context context, long appId, BaseNetworkCallback callback) {
        // The long appId becomes a string through concatenation, so an id of 42 is sent as "42".
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("appId", appId + "");
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, Constant.NETWORK.REQUEST_QUICK_ASK_APPLY_DETAIL, "", valueMap, REQUEST_QUICK_ASK_APPLY_DETAIL_URL, true, false, callback);
    }

    /**
     * 极速问诊申请
     * @param context
     * @param callback
     */
    public void submitQuickAskApply(Context context, ArrayList<Long> diseases, ArrayList<String> iamges, long patientId, long userId, String problemDesc, BaseNetworkCallback callback) {
        // The arguments are wrapped in a QuickAskApplyBean in the given order and serialized to
        // JSON as the POST body; no value map is sent, so the patient and user ids travel only
        // inside that body.
        QuickAskApplyBean tmpInfo = new QuickAskApplyBean(diseases, iamges, patientId, userId, problemDesc);
        OkhttpUtilsRequestManager.getInstance().requestHttpPost(context, Constant.NETWORK.REQUEST_QUICK_ASK_APPLY, GsonParse.toJson(tmpInfo), null, REQUEST_QUICK_ASK_APPLY_URL, true, false, callback);
    }

    /**
     * 极速问诊关闭
     * @param context
     * @param taskCode
     * @param callback
     */
    public void closeQuickAskApply(Context context, String taskCode, BaseNetworkCallback callback) {
        HashMap<String, String> valueMap = new HashMap<>();
        // taskCode is already a String; appending "" means a null taskCode is sent as the text
        // "null" rather than failing.
        valueMap.put("taskCode", taskCode + "");
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, Constant.NETWORK.REQUEST_QUICK_ASK_CLOSE, "", valueMap, REQUEST_QUICK_ASK_CLOSE_URL, true, false, callback);
    }

    /**
     * 获取聊天记录
     * @param appId
     * @param callback
     */
    public void requestQuickAskApplyHistory(Context context, long appId, BaseNetworkCallback callback) {
        // Sends the same appId map as requestQuickAskApplyDetail; only the request code and URL
        // differ.
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("appId", appId + "");
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, Constant.NETWORK.REQUEST_QUICK_ASK_HISTORY, "", valueMap, REQUEST_QUICK_ASK_HISTORY_URL, true, false, callback);
    }

    /**
     * 请求分配医生
     * @param context
     * @param appId
     * @param userId
     * @param callback
     */
    public void requestQuickAskDoctorInfo(Context context, long appId, long userId, BaseNetworkCallback callback) {
        // Both the application id and the user id go into the value map of a GET, each as a
        // decimal string.
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("appId",  appId + "");
        valueMap.put("userId",  userId + "");
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, Constant.NETWORK.REQUEST_QUICK_ASK_DOCTOR, "", valueMap, REQUEST_QUICK_ASK_DOCTOR_URL, true, false, callback);
    }

    /**
     * 极速问诊列表
     * @param context
     * @param userId
     * @param pageRequestBean
     * @param callback
     */
    public void requestQuickAskList(Context context, long userId, PageRequestBean pageRequestBean, BaseNetworkCallback callback) {
        HashMap<String, String> valueMap = new HashMap<>();
        // Unlike the other methods, the user id is sent under the key "id", and the paging
        // settings go as the JSON body of a PUT rather than a POST.
        valueMap.put("id",  userId + "");
        OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_QUICK_ASK_LIST, GsonParse.toJson(pageRequestBean), valueMap, REQUEST_QUICK_ASK_LIST_URL, true, false, callback);
    }

    /**
     * 客服消息接口
     * @param context
     * @param userId
     * @param callback
     */
    public void requestCustomService(Context context, long userId, BaseNetworkCallback callback) {
        HashMap<String, String> valueMap = new HashMap<>();
        // Only the user id is sent; the reply goes to the callback under the
        // REQUEST_CUSTOM_SERVICE code.
        valueMap.put("userId",  userId + "");
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, Constant.NETWORK.REQUEST_CUSTOM_SERVICE, "", valueMap, REQUEST_CUSTOM_SERVICE_URL, true, false, callback);
    }
}
