/*
 * Sends the GET request for all province, city and county data through the shared
 * OkhttpUtilsRequestManager, and the result goes to the caller's callback. Apart from its single
 * lazily created instance, the class keeps no state.
 */
package com.dordedor.jyw91.mem.business.basedata;

import android.content.Context;

import com.dordedor.jyw91.mem.utils.WebConstants;
import com.common.constant.Constant;
import com.common.network.OkhttpUtilsRequestManager;
import com.common.network.baseInterface.BaseNetworkCallback;

/**
 * 基础数据请求
 */
public class BaseDataRequest {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static BaseDataRequest instantce;

    /**
     * 获取所有的省市县
     */
    private static final String GET_ALL_PROVICE_CITY_AREA_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/basedata/area";

    private BaseDataRequest() {

    }

    public static BaseDataRequest getInstance() {
        if (instantce == null) {
            instantce = new BaseDataRequest();
        }
        return instantce;
    }

    /**
     * 获取所有的省市县，返回 BaseAreaBean
     */
    public void requestAllProviceCityArea(Context mContext, BaseNetworkCallback callback) {
        // The empty string and null fill argument slots this GET does not use. The URL is built
        // once from WebConstants when the class loads.
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(mContext,
                Constant.NETWORK.REQUEST_ALL_PROVICE_CITY_AREA,
                "", null, GET_ALL_PROVICE_CITY_AREA_URL, true, false, callback
        );
    }
}
