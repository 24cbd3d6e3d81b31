/*
 * Sends the token-refresh request to NEW_TOKEN_URL through a single lazily created instance.
 * refreshToken turns the numeric user id into text (uid 42 becomes "42"), wraps it with the
 * refresh token in a TokenBean, serialises that to JSON with GsonParse and posts it through the
 * shared OkhttpUtilsRequestManager; the reply reaches the caller's callback.
 */
package com.dordedor.jyw91.mem.business.common;

import android.content.Context;

import com.dordedor.jyw91.mem.utils.WebConstants;
import com.common.network.OkhttpUtilsRequestManager;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.utils.GsonParse;

public class CommonRequest {
    private static CommonRequest instantce;
    /**
     * Built once at class load with a fixed "v1" version segment, unlike the other request
     * classes, which use REQUEST_URL_VERSION; TokenInterceptor posts to this same URL.
     */
    public static final String NEW_TOKEN_URL=WebConstants.REQUEST_URL_HEAD + "api/"
            + "v1" + "/customer/renew";
    private CommonRequest(){}
    public static CommonRequest getInstance(){
        if (instantce==null){
            instantce= new CommonRequest();
        }
        return instantce;
    }

    /**
     * 更新token
     * @param context
     * @param uid
     * @param refreshToken
     * @param baseNetworkCallback
     */
    public void refreshToken(Context context, long uid, String refreshToken, BaseNetworkCallback baseNetworkCallback ){
        TokenBean tmpInfo= new TokenBean();
        tmpInfo.setUserId(uid+"");
        tmpInfo.setRefreshToken(refreshToken);
        OkhttpUtilsRequestManager.getInstance().requestHttpPost(context, 2100001,
                GsonParse.toJson(tmpInfo), null, NEW_TOKEN_URL,true,
                false, baseNetworkCallback);
    }
}
