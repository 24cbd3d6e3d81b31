/*
 * Sends the health-archive and medical-record requests to the server. One instance is created on
 * the first getInstance call and reused after that. Each method packs its parameters into a string
 * map or a JSON body built by GsonParse. It then passes them to OkhttpUtilsRequestManager with a
 * function id, one of the URLs below and the caller's callback. Nothing is returned, and no state
 * is kept between calls.
 */
package com.dordedor.jyw91.mem.business.archive;

import android.content.Context;

import com.dordedor.jyw91.mem.business.PageRequestBean;
import com.dordedor.jyw91.mem.utils.WebConstants;
import com.common.constant.Constant;
import com.common.network.OkhttpUtilsRequestManager;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.utils.GsonParse;

import java.util.ArrayList;
import java.util.HashMap;

public class ArchiveRequest {
    /*单例模式*/
    private static ArchiveRequest instantce = null;
    /**
     * Every URL shares the WebConstants head and version prefix, followed by an api path under
     * users.
     */
    private static final String GET_HEALTH_ARCHIVE_INFO_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/users/healthRd";
    private static final String UPDATE_HEALTH_ARCHIVE_INFO_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/users/healthRd/update";
    private static final String GET_HEALTH_ARCHIVE_ALLERGY_INFO_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/users/healthRd/nkdaList";
    private static final String GET_ARCHIVE_LIST_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/users/medicalRd/userId";
    private static final String GET_ARCHIVE_INFO_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/users/medicalRd/medicalRdId";
    private static final String INSERT_ARCHIVE_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/users/medicalRd/insert";
    private static final String UPDATE_ARCHIVE_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/users/medicalRd/update";
    private static final String GET_HEALTH_ARCHIVE_LIST_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/users/medicalRd/update";
    private static final String DELETE_ARCHIVE_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/users/medicalRd/delete";

    private ArchiveRequest(){}

    /*单例*/
    public static ArchiveRequest getInstance()
    {
        if(instantce==null)
        {
            instantce =new ArchiveRequest();
        }
        return  instantce;
    }

    public void requestHealthArichInfo(Context context, long patientId, BaseNetworkCallback baseNetworkCallback) {
        HashMap<String, String> valueMap = new HashMap<>();
        // Numbers become strings by concatenation, so patientId 7 is sent as "7".
        valueMap.put("patientId", "" + patientId);
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, Constant.NETWORK.REQUEST_HEALTH_ARCHIVE_INFO, "", valueMap,
                GET_HEALTH_ARCHIVE_INFO_URL, true, false, baseNetworkCallback);
    }

    public void requestUpdateHealthArichInfo(Context context, HealthArchive data, BaseNetworkCallback baseNetworkCallback) {
        // The whole HealthArchive is serialized as the PUT body, and no value map is sent.
        OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_UPDATE_HEALTH_ARCHIVE_INFO, GsonParse.toJson(data), null,
                UPDATE_HEALTH_ARCHIVE_INFO_URL, true, false, baseNetworkCallback);
    }

    public void requestAllergy(Context context, BaseNetworkCallback baseNetworkCallback) {

        // Takes no parameters, so the allergy list is fetched with an empty body and a null value
        // map.
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, Constant.NETWORK.REQUEST_ALLERGY_INFO, "", null,
                GET_HEALTH_ARCHIVE_ALLERGY_INFO_URL, true, false, baseNetworkCallback);
    }

    public void requestArichList(Context context, long userId, PageRequestBean bean, BaseNetworkCallback baseNetworkCallback) {
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("userId", "" + userId);
        // Sent as a PUT, with the page bean in the JSON body and userId in the value map.
        OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_ARCHIVE_LIST, GsonParse.toJson(bean), valueMap,
                GET_ARCHIVE_LIST_URL, true, false, baseNetworkCallback);

    }

    public void requestArichInfo(Context context, long medicalRdId, BaseNetworkCallback baseNetworkCallback) {
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("medicalRdId", "" + medicalRdId);
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, Constant.NETWORK.REQUEST_ARCHIVE_INFO, "", valueMap,
                GET_ARCHIVE_INFO_URL, true, false, baseNetworkCallback);
    }

    public void saveArichInfo(Context context, DiseaseArchive data, BaseNetworkCallback baseNetworkCallback) {
        // A null medicalRdId marks a record not yet saved and selects the insert URL, while any
        // set id selects the update URL. Both go out as a PUT with the whole record as JSON.
        if (data.getMedicalRdId() == null ) {
            OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_INSERT_ARCHIVE, GsonParse.toJson(data), null,
                    INSERT_ARCHIVE_URL, true, false, baseNetworkCallback);
        } else {
            // This update call is tagged with the literal function id 150004 rather than a
            // Constant.NETWORK field.
            OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, 150004, GsonParse.toJson(data), null,
                    UPDATE_ARCHIVE_URL, true, false, baseNetworkCallback);
        }
    }

    public void deleteArichInfo(Context context, long rdId, BaseNetworkCallback baseNetworkCallback) {
        ArrayList<Long> ids = new ArrayList<>();
        // The id is wrapped in a list, so rdId 5 becomes an ArchiveIdList whose idList holds only
        // 5.
        ids.add(new Long (rdId));
        ArchiveIdList bean = new ArchiveIdList();
        bean.setIdList(ids);
        OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_DELETE_ARCHIVE, GsonParse.toJson(bean), null,
                DELETE_ARCHIVE_URL, true, false, baseNetworkCallback);
    }
}
