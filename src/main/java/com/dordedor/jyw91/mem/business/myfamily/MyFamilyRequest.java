/*
 * Fetches the family member list of a user through the shared OkhttpUtilsRequestManager, using a
 * lazily created singleton. The one public method sends a GET to the infoList URL with the user id
 * in a string map and an empty body. The given callback gets the reply under the
 * REQUEST_MY_FAMILY_LIST code.
 */
package com.dordedor.jyw91.mem.business.myfamily;

import android.content.Context;

import com.dordedor.jyw91.mem.utils.WebConstants;
import com.common.constant.Constant;
import com.common.network.OkhttpUtilsRequestManager;
import com.common.network.baseInterface.BaseNetworkCallback;

import java.util.HashMap;

/**
 * <p>
 * 类名：MyFamilyRequest
 * </p>
 * <p>
 * 描述：我的家庭相关请求
 * <p>
 * <p>
 */

public class MyFamilyRequest {
    private static MyFamilyRequest instantce;
    private MyFamilyRequest() {
    }
    /**
     * Creates the instance on first use and hands back that same instance afterwards.
     */
    public static MyFamilyRequest getInstance() {
        if (instantce == null) {
            instantce = new MyFamilyRequest();
        }
        return instantce;
    }

    //获取家庭成员
    private static final String REQUEST_MY_FAMILY_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/patient";
    //获取家庭成员列表
    private static final String REQUEST_MY_FAMILY_LIST_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/patient/infoList";
    //修改家庭成员信息
    private static final String REQUEST_UPDATE_MY_FAMILY_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "patient/";

    /**
     * 获取家庭成员列表
     * @param context
     * @param userId
     * @param callback
     */
    public void requestMyFamilyList(Context context, long userId, BaseNetworkCallback callback) {
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("userId", userId+"");

        // A GET here carries no JSON body, so an empty string is passed in the body slot and the
        // user id goes only in the map.
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, Constant.NETWORK.REQUEST_MY_FAMILY_LIST, "", valueMap, REQUEST_MY_FAMILY_LIST_URL, true, false, callback);
    }
}
