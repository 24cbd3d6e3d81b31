/*
 * Sends the hospital HTTP calls through one shared instance. Each method wraps its inputs in a
 * request bean, turns it into JSON with GsonParse, and hands it to OkhttpUtilsRequestManager
 * together with a Constant.NETWORK tag, one of three fixed endpoint URLs and the caller's
 * callback. Results come back only through that callback, never as return values. The two
 * searchHospitalList overloads post to the same URL under different tags, and so do the two
 * requestHospitalBanners overloads.
 */
package com.dordedor.jyw91.mem.business.hospital;

import android.content.Context;

import com.dordedor.jyw91.mem.business.PageRequestBean;
import com.dordedor.jyw91.mem.utils.WebConstants;
import com.common.constant.Constant;
import com.common.network.OkhttpUtilsRequestManager;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.utils.GsonParse;

public class HospitalRequest {

    /**
     * Created lazily by the first getInstance call and reused for every request after that.
     */
    private static HospitalRequest instantce;

    /**
     * Built once at class load from the WebConstants head and version, and shared by both search
     * overloads.
     */
    private static final String SEARCH_HOSPITAL_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/hospital/hospital";

    private static final String GET_HOME_HOSPTIAL_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/hospital/hospitalbanners";

    private static final String GET_BEST_HOSPITAL_AREA_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/hospital/hiQRCity";

    private HospitalRequest() {

    }

    /**
     * Returns the shared instance, creating it on the first call; the class keeps no per-request
     * state, so all callers can use the same object.
     */
    public static HospitalRequest getInstance() {
        if (instantce == null) {
            instantce = new HospitalRequest();
        }
        return instantce;
    }

    /**
     * The bean built here carries only the page data and name; its other filters (level, city,
     * disease, order, property) stay null.
     */
    public void searchHospitalList(Context mContext, String HospitalName,
                                   PageRequestBean pageRequestBean,
                                   BaseNetworkCallback callback) {
        SearchHospitalPageRequestBean requestBean = new SearchHospitalPageRequestBean(
                pageRequestBean, HospitalName);
        OkhttpUtilsRequestManager.getInstance().requestHttpPost(mContext,
                Constant.NETWORK.REQUEST_SEARCH_HOSPTIAL_LIST,
                GsonParse.toJson(requestBean), null, SEARCH_HOSPITAL_URL, true,
                false, callback
        );
    }

    public void requestHospitalBanners(final Context mContext, int hospNum,
                                       long userId, BaseNetworkCallback callback) {
        HospitalBannerRequestBean requestBean = new HospitalBannerRequestBean(hospNum, userId);
        OkhttpUtilsRequestManager.getInstance().requestHttpPost(mContext,
                Constant.NETWORK.REQUEST_HOME_HOSPITAL_BANNER,
                GsonParse.toJson(requestBean), null, GET_HOME_HOSPTIAL_URL, true, false, callback
        );
    }

    /**
     * Uses the same URL as the overload above but a different tag; position goes where that
     * overload passes hospNum, and the second constructor argument is fixed at 0L.
     */
    public void requestHospitalBanners(final Context mContext, int position,BaseNetworkCallback callback) {
        HospitalBannerRequestBean requestBean = new HospitalBannerRequestBean(position, 0L);
        OkhttpUtilsRequestManager.getInstance().requestHttpPost(mContext,
                Constant.NETWORK.REQUEST_HOSPITAL_BANNER,
                GsonParse.toJson(requestBean), null, GET_HOME_HOSPTIAL_URL, true, false, callback
        );
    }

    /**
     * The only call here without a request bean: it issues a GET and passes an empty string where
     * the other methods pass JSON.
     */
    public void requestHospitalArea(final Context mContext, BaseNetworkCallback callback) {
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(mContext,
                Constant.NETWORK.REQUEST_BEST_HOSPITAL_AREA,
                "", null, GET_BEST_HOSPITAL_AREA_URL, true, false, callback
        );
    }

    /**
     * Unlike the name-only overload, this sends every filter the caller has set on the bean, under
     * a different tag.
     */
    public void searchHospitalList(final Context mContext, SearchHospitalPageRequestBean requestBean,BaseNetworkCallback callback) {
        OkhttpUtilsRequestManager.getInstance().requestHttpPost(mContext,
                Constant.NETWORK.REQUEST_SEACH_HOSPITAL,
                GsonParse.toJson(requestBean), null, SEARCH_HOSPITAL_URL, true, false, callback
        );
    }
}
