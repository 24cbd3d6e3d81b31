/*
 * Requests a user's paged questionnaire list. requestQuestionList puts the user id in a string map
 * and turns the PageRequestBean into JSON. It sends both as a PUT through the shared
 * OkhttpUtilsRequestManager, which reports to the given callback.
 */
package com.dordedor.jyw91.mem.business.question;

import android.content.Context;

import com.dordedor.jyw91.mem.business.PageRequestBean;
import com.dordedor.jyw91.mem.utils.WebConstants;
import com.common.network.OkhttpUtilsRequestManager;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.utils.GsonParse;

import java.util.HashMap;

/**
 * <p>
 * ClassName：QuestionnaireRequest
 * </p>
 * <p>
 * Description：我的问卷相关请求
 * <p>
 * <p>
 */

public class QuestionnaireRequest {
    private static QuestionnaireRequest instantce;
    private QuestionnaireRequest() {
    }
    /**
     * Lazily created singleton; each call after the first returns the same object.
     */
    public static QuestionnaireRequest getInstance() {
        if (instantce == null) {
            instantce = new QuestionnaireRequest();
        }
        return instantce;
    }

    //问卷列表
    private static final String REQUEST_QUESTION_LIST_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/qnrinfo/custQnr";

    /**
     * 问卷列表
     * @param context
     * @param userId
     * @param pageRequestBean
     * @param callback
     */
    public void requestQuestionList(Context context, long userId, PageRequestBean pageRequestBean, BaseNetworkCallback callback) {
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("userId", userId+"");
        // The request code is the literal 2100001, passed where the other request classes pass a
        // Constant.NETWORK value.
        OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, 2100001, GsonParse.toJson(pageRequestBean), valueMap, REQUEST_QUESTION_LIST_URL, true, false, callback);
    }
}
