/*
 * Sends the two department queries through the shared OkhttpUtilsRequestManager, tagged with
 * Constant.NETWORK request codes and answered through the caller's callback. One GET fetches every
 * department with its category, and one POST searches departments by keyword with paging. Callers
 * obtain the single lazily created instance via getInstance.
 */
package com.dordedor.jyw91.mem.business.department;

import android.content.Context;

import com.dordedor.jyw91.mem.utils.WebConstants;
import com.common.constant.Constant;
import com.common.network.OkhttpUtilsRequestManager;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.utils.GsonParse;

/**
 * 获取科室
 */

public class DepartmentRequest {
    private static DepartmentRequest instantce;
    private DepartmentRequest(){}
    public static DepartmentRequest getInstance(){
        if (instantce==null){
            instantce= new DepartmentRequest();
        }
        return instantce;
    }

    /**
     * 搜索科室地址
     */
    private static final String SEARCH_DEPT_URL= WebConstants.REQUEST_URL_HEAD+"api/"+WebConstants.REQUEST_URL_VERSION+"/deptcategory/getDept";

    /**
     * 获取全部的科室
     */
    private static final String GET_ALL_DEPT_URL= WebConstants.REQUEST_URL_HEAD+"api/"+WebConstants.REQUEST_URL_VERSION+"/deptcategory/getDeptAndCate";



    /**
     * 获取所有科室
     * @param context
     * @param baseNetworkCallback
     */
    public void getAllDeptList ( Context context, BaseNetworkCallback baseNetworkCallback){
        // A plain GET with no parameters: an empty body string and a null parameter map.
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, Constant.NETWORK.REQUEST_ALL_DEPT_LIST,"",null,GET_ALL_DEPT_URL,true,false,baseNetworkCallback);
    }

    /**
     * 搜索科室
     * @param context             上下文
     * @param searchKeyword        搜索项目
     * @param index                页码
     * @param pageSize             每页数量
     * @param baseNetworkCallback  请求响应
     */
    public void searchDeptList(Context context, String searchKeyword, int index, int pageSize, BaseNetworkCallback baseNetworkCallback){
        // Keyword, page index and page size travel together as a JSON body, not as query
        // parameters; for example, keyword "eye", index 1 and pageSize 20 become one serialised
        // bean.
        SearchDeptPageRequestBean tmpInfo= new SearchDeptPageRequestBean(searchKeyword,index,pageSize);
        OkhttpUtilsRequestManager.getInstance().requestHttpPost(context, Constant.NETWORK.REQUEST_SEARCH_DEPT_LIST,GsonParse.toJson(tmpInfo),null,SEARCH_DEPT_URL,true,false,baseNetworkCallback);
    }
}
