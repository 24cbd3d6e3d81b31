/*
 * Sends the doctor queries through the shared OkhttpUtilsRequestManager, each reporting through
 * the caller's callback. A GET fetches recommended doctors from the banners endpoint. Two
 * searchDoctorList overloads send the same PUT with a JSON body: one builds a
 * SearchDoctorPageRequestBean from a PageRequestBean and keyword, the other sends a bean the
 * caller has already built.
 */
package com.dordedor.jyw91.mem.business.doctor;

import android.content.Context;

import com.dordedor.jyw91.mem.business.PageRequestBean;
import com.dordedor.jyw91.mem.utils.WebConstants;
import com.common.constant.Constant;
import com.common.network.OkhttpUtilsRequestManager;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.utils.GsonParse;

import java.util.HashMap;

public class DoctorRequest {
    private static DoctorRequest instantce;
    private DoctorRequest(){}
    public static DoctorRequest getInstance(){
        if (instantce==null){
            instantce= new DoctorRequest();
        }
        return instantce;
    }

    /**
     * 搜索医生的地址
     */
    private static final String SEARCH_DOCTOR_URL= WebConstants.REQUEST_URL_HEAD+"api/"+WebConstants.REQUEST_URL_VERSION+"/specialist/order";
    /**
     * 推荐医生的地址
     */
    private static final String DOCTOR_BANNER_URL=  WebConstants.REQUEST_URL_HEAD+"api/"+WebConstants.REQUEST_URL_VERSION+"/specialist/banners";

    /**
     * 获取推荐医生
     * @param context
     * @param userId
     * @param offset 不参与请求
     * @param pageSize
     * @param baseNetworkCallback
     */
    public void searchHorizontalDoctorList(Context context, long userId, int offset, int pageSize, BaseNetworkCallback baseNetworkCallback){
        HashMap<String,String> valueMap= new HashMap<>();
        // Both values are sent as query-parameter text, so userId 7 and pageSize 10 become "7" and
        // "10".
        valueMap.put("userId",""+userId);
        valueMap.put("pageSize",""+pageSize);
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, Constant.NETWORK.REQUEST_DOTROR_BANNER_LIST,"",valueMap,DOCTOR_BANNER_URL,true,false,baseNetworkCallback);
    }

    /**
     * 搜索医生
     * @param context
     * @param searchKeyword
     * @param pageRequestBean
     * @param baseNetworkCallback
     */
    public void searchDoctorList( Context context, String searchKeyword, PageRequestBean pageRequestBean,
                                  BaseNetworkCallback baseNetworkCallback){
        // The keyword and the paging values are combined into one bean, which is serialised as the
        // request body.
        SearchDoctorPageRequestBean tmpInfo= new SearchDoctorPageRequestBean(pageRequestBean,searchKeyword);
        // The search goes out as a PUT with a JSON body, not as a GET with parameters.
        OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_SEARCH_DOTROR_LIST,GsonParse.toJson(tmpInfo),null,SEARCH_DOCTOR_URL,true,false,baseNetworkCallback);
    }

    public void  searchDoctorList(Context context, SearchDoctorPageRequestBean tmpInfo, BaseNetworkCallback baseNetworkCallback){
        // Sends the prepared bean unchanged, with the same request code and URL as the overload
        // above.
        OkhttpUtilsRequestManager.getInstance().requestHttpPut(context, Constant.NETWORK.REQUEST_SEARCH_DOTROR_LIST,GsonParse.toJson(tmpInfo),null,SEARCH_DOCTOR_URL,true,false,baseNetworkCallback);
    }
}
