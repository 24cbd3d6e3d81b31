/*
 * Sends the home-screen requests (banners, diseases, the start-page advertisement and keyword
 * search) through the shared OkhttpUtilsRequestManager. Each is a GET tagged with a
 * Constant.NETWORK request code, and its reply goes to the caller's callback. All URLs are fixed
 * at class load from WebConstants. searchByKeyword is the only method that sends query parameters.
 */
package com.dordedor.jyw91.mem.business.home;

import android.content.Context;

import com.dordedor.jyw91.mem.utils.WebConstants;
import com.common.constant.Constant;
import com.common.network.OkhttpUtilsRequestManager;
import com.common.network.baseInterface.BaseNetworkCallback;

import java.util.HashMap;

public class HomeRequest {
    private static HomeRequest instantce;
    private HomeRequest(){}
    public static HomeRequest getInstance(){
        if (instantce==null){
            instantce= new HomeRequest();
        }
        return instantce;
    }

    private static final String  GET_HOME_BANNERS_URL=WebConstants.REQUEST_URL_HEAD+"api/"
            + WebConstants.REQUEST_URL_VERSION + "/home/banners";
    /**
     * Resolves to the same path as GET_HOME_BANNERS_URL.
     */
    private static final String  GET_HOME_HOSPTIAL_BANNERS_URL=WebConstants.REQUEST_URL_HEAD+"api/"
            + WebConstants.REQUEST_URL_VERSION + "/home/banners";

    private static final String GET_HOME_DISEASE_URL=WebConstants.REQUEST_URL_HEAD+"api/"
            + WebConstants.REQUEST_URL_VERSION + "/home/diseases";
    private static final String GET_HOME_MAIN_SEARCH_URL=WebConstants.REQUEST_URL_HEAD+"api/"
            + WebConstants.REQUEST_URL_VERSION + "/home/search";
    private static final String GET_ADVERTISEMENT_URL=WebConstants.REQUEST_URL_HEAD+"api/"
            + WebConstants.REQUEST_URL_VERSION + "/home/startPage";

    private static final String GET_INFO_LIST_URL=WebConstants.REQUEST_URL_HEAD+"api/"
            + WebConstants.REQUEST_URL_VERSION + "/info/query/list";

    /**
     * 请求所有广告
     * @param context
     * @param baseNetworkCallback
     */
    public void requestAllBanners( Context context,BaseNetworkCallback baseNetworkCallback){
        // No parameters and no body; the server decides which banners to return.
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, Constant.NETWORK.REQUEST_ALL_BANNERS,"",null, GET_HOME_BANNERS_URL,true,false,baseNetworkCallback);
    }
    /*
    请求所有疾病
     */
    public void requestAllDisease(  Context context,BaseNetworkCallback baseNetworkCallback){
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, Constant.NETWORK.REQUEST_ALL_DISEASE,"",null, GET_HOME_DISEASE_URL,true,false,baseNetworkCallback);
    }
/**
关键字搜索, userId 为 -1 时不传
userId
keyword
groupFiltter
sizeLimit (max return count)
 */
    public void searchByKeyword( Context context, long userId, String keyword, int groupFiltter, int sizeLimit, BaseNetworkCallback baseNetworkCallback){
        HashMap<String, String> map = new HashMap<>();
        // -1 means no user, and only that value is skipped. For example, userId -1 sends keyword,
        // groupFilter and sizeLimit only, while userId 0 still sends "0".
        if(userId!=-1){
            map.put("userId",""+userId);
        }
        // String concatenation turns a null keyword into the text "null" instead of leaving the
        // parameter out.
        map.put("keyword",""+keyword);
        // Sent under the key groupFilter; for example, groupFiltter 2 and sizeLimit 5 become "2"
        // and "5".
        map.put("groupFilter",""+groupFiltter);
        map.put("sizeLimit",""+sizeLimit);
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, Constant.NETWORK.REQUEST_MAIN_SEARCH,"",map, GET_HOME_MAIN_SEARCH_URL,true,false,baseNetworkCallback);

    }

    /**
     * 获取广告
     * @param context
     * @param baseNetworkCallback
     */
    public void requestAdvertisement(  Context context,BaseNetworkCallback baseNetworkCallback){
        // Fetches the start-page advertisement without parameters.
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, Constant.NETWORK.REQUEST_ADVERTISEMENT,"",null, GET_ADVERTISEMENT_URL,true,false,baseNetworkCallback);

    }

}
