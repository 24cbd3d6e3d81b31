/*
 * Wraps three GET calls: fetching a batch of upload tokens, getting a file URL for a stored key,
 * and asking for an SMS code for a phone number. Each call builds its own query map and hands it,
 * with a URL fixed at class load from WebConstants, to OkhttpUtilsRequestManager, which answers
 * through the given callback. The lazily created singleton keeps no other state.
 */
package com.dordedor.jyw91.mem.business.third;

import android.content.Context;

import com.dordedor.jyw91.mem.utils.WebConstants;
import com.common.constant.Constant;
import com.common.network.OkhttpUtilsRequestManager;
import com.common.network.baseInterface.BaseNetworkCallback;

import java.util.HashMap;

public class ThirdRequest {
    private static ThirdRequest instantce;
    private static final String REQUEST_QI_NIU_TOKEN_URL = WebConstants.REQUEST_URL_HEAD + "api/" +
            WebConstants.REQUEST_URL_VERSION + "/customer/storageMedia/getFileUploadOfAuth";
    private static final String REQUEST_QI_NIU_FILE_URL_URL = WebConstants.REQUEST_URL_HEAD + "api/" +
            WebConstants.REQUEST_URL_VERSION + "/customer/storageMedia/getFileDownloadUrl";
    private static final String REQUEST_MSG_CODE_URL = WebConstants.REQUEST_URL_HEAD + "api/" +
            WebConstants.REQUEST_URL_VERSION + "/customer/icode";

    private ThirdRequest() {
    }

    public static ThirdRequest getInstance() {
        if (instantce == null) {
            instantce = new ThirdRequest();
        }
        return instantce;
    }

    // 批量获取上传七牛的token
    public void requestQiNiuToken(Context context, final int num, BaseNetworkCallback callback) {
        HashMap<String, String> valueMap = new HashMap<>();
        // The count goes as text, so num 5 is sent as "5". No range check is made here, so zero or
        // negative counts reach the request as given.
        valueMap.put("num", num + "");
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, Constant.NETWORK.REQUEST_QI_NIU_TOKEN, null, valueMap, REQUEST_QI_NIU_TOKEN_URL, true, false, callback);
    }

    // 通过七牛token获取上传到七牛文件url
    public void requestQiNiuTokenDownloadUrl(Context context, final String  key, BaseNetworkCallback callback) {
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("key", key);
        // The request code here is the literal 200001, while requestQiNiuToken takes its code from
        // Constant.NETWORK and requestMsgCode uses the literal 200002.
        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, 200001, null, valueMap, REQUEST_QI_NIU_FILE_URL_URL, true, false, callback);
    }

    // 请求获取短息验证码
    public void requestMsgCode(Context context, String cellphone, BaseNetworkCallback callback) {
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("cellphone", cellphone);

        OkhttpUtilsRequestManager.getInstance().requestHttpGet(context, 200002, null, valueMap, REQUEST_MSG_CODE_URL, true, false, callback);
    }
}
