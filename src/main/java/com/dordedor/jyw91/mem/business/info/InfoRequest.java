/*
 * Sends the information-feature HTTP calls through one lazily created shared instance. The calls
 * cover listing all items, keyword search, listing by type, fetching the type list, uploading read
 * flags and fetching the collection list. Each method builds a request bean, serializes it with
 * GsonParse, and passes it to OkhttpUtilsRequestManager with a Constant.NETWORK tag, one of four
 * fixed URLs and the caller's callback. Results arrive only through that callback. Listing all,
 * searching and listing by type share one URL and differ only in tag and body.
 */
package com.dordedor.jyw91.mem.business.info;

import android.content.Context;

import com.dordedor.jyw91.mem.business.NewPageAndUserIdRequestBean;
import com.dordedor.jyw91.mem.utils.WebConstants;
import com.common.constant.Constant;
import com.common.network.OkhttpUtilsRequestManager;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.utils.GsonParse;

import java.util.ArrayList;

public class InfoRequest {

    /**
     * Created on the first getInstance call and reused afterwards; no request state is kept on it.
     */
    private static InfoRequest instantce;

    private static final String GET_INFO_LIST_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/info/query/list";

    private static final String GET_INFO_TYPE_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/info/query/categories";

    private static final String UPLOAD_INFO_READFALG_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/info/isRead";

    private static final String GET_COLLECT_URL = WebConstants.REQUEST_URL_HEAD + "api/" + WebConstants.REQUEST_URL_VERSION + "/info/recInfoCollecton";

    private InfoRequest() {

    }

    public static InfoRequest getInstance() {
        if (instantce == null) {
            instantce = new InfoRequest();
        }
        return instantce;
    }

    /**
     * userId must be non-null, because the comparison below unboxes it.
     */
    public void requestAllInfos(Context mContext,
                                Long userId,
                                int pageNumber, int pageSize,
                                BaseNetworkCallback callback) {
        NewPageAndUserIdRequestBean requestBean;
        // A userId of 0 or below builds the bean with the parent's constructor that takes no user
        // id, so only paging is set.
        if (userId > 0) {
            requestBean = new NewPageAndUserIdRequestBean(userId,
                    pageNumber, pageSize);
        } else {
            requestBean = new NewPageAndUserIdRequestBean(
                    pageNumber, pageSize);
        }
        OkhttpUtilsRequestManager.getInstance().requestHttpPost(mContext,
                Constant.NETWORK.REQUEST_INFO_LIST,
                GsonParse.toJson(requestBean), null, GET_INFO_LIST_URL, true, false, callback
        );
    }


    /**
     * Builds the bean without a user id or type, so only the paging values and the keyword are
     * set.
     */
    public void searchInfos(Context mContext,
                            String keyword, int pageNumber, int pageSize,
                            BaseNetworkCallback callback) {
        InfoPageRequestBean requestBean = new InfoPageRequestBean(
                pageNumber, pageSize, keyword);
        OkhttpUtilsRequestManager.getInstance().requestHttpPost(mContext,
                Constant.NETWORK.REQUEST_SEARCH_INFO_LIST,
                GsonParse.toJson(requestBean), null, GET_INFO_LIST_URL, true, false, callback
        );
    }

    /**
     * A GET with an empty string where the other calls pass a JSON body; it is the only method
     * here without a request bean.
     */
    public void requestAllInfoType(Context mContext,
                                   BaseNetworkCallback callback) {
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(mContext,
                Constant.NETWORK.REQUEST_INFO_TYPE,
                "", null, GET_INFO_TYPE_URL, true, false, callback
        );
    }

    public void requestInfosByType(Context mContext,
                                   Long userId, int infoType,
                                   int pageNumber, int pageSize,
                                   BaseNetworkCallback callback) {
        InfoPageRequestBean requestBean;
        if (userId > 0) {
            requestBean = new InfoPageRequestBean(userId,
                    pageNumber, pageSize, infoType, "");
        } else {
            requestBean = new InfoPageRequestBean(
                    pageNumber, pageSize, infoType, "");
        }
        // Type 0 is sent as a null infoType instead of 0. For example, infoType 0 with userId 5
        // gives a bean with userId 5, infoType null and keyword "".
        if (infoType == 0) {
            requestBean.setInfoType(null);
        }
        // infoType is added onto the tag constant, so calls for different types carry different
        // tags.
        OkhttpUtilsRequestManager.getInstance().requestHttpPost(mContext,
                Constant.NETWORK.REQUEST_INFO_LIST_BY_TYPE + infoType,
                GsonParse.toJson(requestBean), null, GET_INFO_LIST_URL, true, false, callback
        );
    }


    /**
     * Sends userId as custId together with the whole id list in one request, so several items can
     * be flagged at once.
     */
    public void uploadInfoReadFlag(Context mContext,
                                   Long userId,
                                   ArrayList<Long> infoId,
                                   BaseNetworkCallback callback) {
        InfoUploadReadFlagRequestBean bean = new InfoUploadReadFlagRequestBean(
                userId, infoId);
        OkhttpUtilsRequestManager.getInstance().requestHttpPost(mContext,
                Constant.NETWORK.REQUEST_UPLOAD_READ_FLAG,
                GsonParse.toJson(bean), null, UPLOAD_INFO_READFALG_URL, true, false, callback
        );
    }

    /**
     * Fills the bean through setters and sends userId exactly as given, with none of the
     * greater-than-zero check the listing methods apply.
     */
    public void getCollectList(Context mContext,
                               Long userId,
                               int pageNumber, int pageSize,
                               BaseNetworkCallback callback) {
        NewPageAndUserIdRequestBean bean = new NewPageAndUserIdRequestBean();
        bean.setUserId(userId);
        bean.setPageNumber(pageNumber);
        bean.setPageSize(pageSize);
        OkhttpUtilsRequestManager.getInstance().requestHttpPost(mContext,
                Constant.NETWORK.REQUEST_COLLECT_INFO_LIST,
                GsonParse.toJson(bean), null, GET_COLLECT_URL, true, false, callback);
    }
}
