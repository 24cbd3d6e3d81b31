/*
 * Searches diseases by name with one GET to SEARCH_DISEASE_URL through the shared
 * OkhttpUtilsRequestManager and delivers the reply to the caller's callback. Callers obtain the
 * single lazily created instance via getInstance.
 */
package com.dordedor.jyw91.mem.business.disease;

import android.content.Context;

import com.dordedor.jyw91.mem.utils.WebConstants;
import com.common.network.OkhttpUtilsRequestManager;
import com.common.network.baseInterface.BaseNetworkCallback;

import java.util.HashMap;

/**
 * 获取疾病
 */

public class DiseaseRequest {
    private static DiseaseRequest instantce;
    private DiseaseRequest(){}
    public static DiseaseRequest getInstance(){
        if (instantce==null){
            instantce= new DiseaseRequest();
        }
        return instantce;
    }

    /**
     * 搜索疾病地址
     */
    private static final String SEARCH_DISEASE_URL= WebConstants.REQUEST_URL_HEAD+"api/"+WebConstants.REQUEST_URL_VERSION+"/disease/getDiseaseListOfSearchName";

    /**
     * 搜索疾病
     * @param context
     * @param searchName
     * @param baseNetworkCallback
     */
    public void searchDiseaseList( Context context,  String searchName,BaseNetworkCallback baseNetworkCallback){
        HashMap<String,String> valueMap= new HashMap<>();
        // The name goes into the query-parameter map as given, with no trimming or empty check;
        // the request carries no body.
        valueMap.put("searchName",searchName);
        // Uses a literal request code instead of a Constant.NETWORK entry.
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, 2400001 , "",valueMap , SEARCH_DISEASE_URL,true,false, baseNetworkCallback);
    }
}
