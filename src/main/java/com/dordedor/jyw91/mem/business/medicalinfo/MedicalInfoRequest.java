/*
 * Sends the network calls for medical records: a paged list for a user and the deletion of one
 * record. Both public methods fill a string map with an id, serialize a bean to JSON with
 * GsonParse and pass both to the shared OkhttpUtilsRequestManager as a POST. The call also carries
 * a Constant.NETWORK request code and a fixed URL, and the given callback receives the reply.
 */
package com.dordedor.jyw91.mem.business.medicalinfo;

import android.content.Context;

import com.dordedor.jyw91.mem.business.PageRequestBean;
import com.dordedor.jyw91.mem.utils.WebConstants;
import com.common.constant.Constant;
import com.common.network.OkhttpUtilsRequestManager;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.utils.GsonParse;

import java.util.HashMap;

/**
 * <p>
 * ClassName：MedicalInfoRequest
 * </p>
 * <p>
 * Description：病历资料相关请求
 * <p>
 * <p>
 */

public class MedicalInfoRequest {
    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static MedicalInfoRequest instantce;
    private MedicalInfoRequest() {
    }
    public static MedicalInfoRequest getInstance() {
        if (instantce == null) {
            instantce = new MedicalInfoRequest();
        }
        return instantce;
    }

    //病历资料列表
    private static final String GET_MEDICAL_INFO_LIST_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/customer/emedicalrd/selectUserEmedicalrd";
    //删除病历资料
    private static final String DELETE_MEDICAL_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/customer/emedicalrd/deleteUserEmedicalrd";

    /**
     * 病历资料列表
     * @param context
     * @param userId
     * @param pageRequestBean
     * @param callback
     */
    public void requestMedicalInfoList(Context context, long userId, PageRequestBean pageRequestBean, BaseNetworkCallback callback) {
        // The numeric user id is turned into a string for the map, while the paging settings
        // travel as the JSON body of the POST.
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("userId", userId+"");
        OkhttpUtilsRequestManager.getInstance().requestHttpPost(context, Constant.NETWORK.REQUEST_MEDICAL_INFO_LIST, GsonParse.toJson(pageRequestBean), valueMap, GET_MEDICAL_INFO_LIST_URL, true, false, callback);
    }

    /**
     * 删除病历资料
     * @param context
     * @param elecId
     * @param callback
     */
    public void deteleMedicalInfo(Context context, long elecId, BaseNetworkCallback callback) {
        // The same elecId is sent twice: once inside the serialized bean, whose other fields stay
        // null, and once as a map entry.
        MedicalInfoBean bean = new MedicalInfoBean();
        bean.setElecId(elecId);
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("elecId", elecId+"");
        OkhttpUtilsRequestManager.getInstance().requestHttpPost(context, Constant.NETWORK.REQUEST_DELETE_MEDICAL_INFO, GsonParse.toJson(bean), valueMap, DELETE_MEDICAL_URL, true, false, callback);
    }
}
