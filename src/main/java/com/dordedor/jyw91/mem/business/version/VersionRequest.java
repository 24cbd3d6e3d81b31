/*
 * Posts a version-query request to the upgrade-address endpoint through the shared OkHttp request
 * manager, and the caller's callback gets the reply. The JSON body is built from a
 * VersionRequestBean with a fixed app type and the caller's current version number.
 */
package com.dordedor.jyw91.mem.business.version;

import android.content.Context;

import com.dordedor.jyw91.mem.utils.WebConstants;
import com.common.constant.Constant;
import com.common.network.OkhttpUtilsRequestManager;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.utils.GsonParse;

/**
 * model:请求版本更新数据
 */


public class VersionRequest {

	private static VersionRequest instantce;

	/**
	 * Built from the configured host prefix, then "api/", then the API version segment, then
	 * "/upgrade/address".
	 */
	public static final String NEW_APP_VERSION_INFO_URL = WebConstants.REQUEST_URL_HEAD + "api/"+ WebConstants.REQUEST_URL_VERSION +"/upgrade/address";

	private VersionRequest() {
	}

	public static VersionRequest getInstance() {
		if (instantce == null) {
			instantce = new VersionRequest();
		}
		return instantce;
	}

	/**
	 * 获取最新的app版本信息
	 */
	public void requesthNewAppVersion(Context context, int verNo, BaseNetworkCallback baseNetworkCallback) {
		VersionRequestBean requestbean = new VersionRequestBean();
		// Fixed at 2, which the bean's field comment lists as the member client.
		requestbean.setAppType(2);
		// The number is sent as a string in verNumber, so 37 becomes "37"; the bean's Integer
		// verNo is left unset.
		requestbean.setVerNumber(verNo+"");
		String postBody=GsonParse.toJson(requestbean);
		OkhttpUtilsRequestManager.getInstance().requestHttpPost(context,
				Constant.NETWORK.REQUEST_NEW_APP_VERSION_INFO, postBody, null, NEW_APP_VERSION_INFO_URL, true, false,	baseNetworkCallback);
	}
}
