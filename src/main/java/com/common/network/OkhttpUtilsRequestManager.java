/*
 * Sends JSON-based PUT, GET and POST calls through OkHttpUtils and downloads files, reporting each
 * outcome to a caller-supplied callback. Each request first appends requestMap to the url as a
 * query string. It then checks a shared static map of in-flight keys and start times to drop a
 * repeat made within 500 ms, and checks connectivity before sending. Responses are parsed with
 * Gson into BaseBean and turned into onSuccess with the data, or onError with a NetworkError code.
 * Every completion path removes the call's key from the map, so the duplicate guard covers only
 * calls still in flight.
 */
package com.common.network;

import android.content.Context;
import android.text.TextUtils;

import com.common.constant.Constant;
import com.common.log.DebugLog;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.network.baseInterface.FileNetworkCallback;
import com.common.network.basebean.BaseBean;
import com.common.utils.FileOpeaterUtil;
import com.common.utils.GsonParse;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求管理基类
 */
public class OkhttpUtilsRequestManager {

    /**
     * Created lazily by getInstance; all state is static, so the singleton only gives callers a
     * shared entry point.
     */
    private static OkhttpUtilsRequestManager instantce;
    /**
     * Maps a request key to the millis when that request was sent. The key is url plus funid for
     * requests, or fileType plus url for downloads. The map is shared by every method here and an
     * entry is removed when its call completes.
     */
    private static Map<String, Long> urlMap = new HashMap<String, Long>();

    /**
     * Private, so getInstance is the way to obtain an instance.
     */
    private OkhttpUtilsRequestManager() {
    }

    public static OkhttpUtilsRequestManager getInstance() {
        if (instantce == null) {
            instantce = new OkhttpUtilsRequestManager();
        }
        return instantce;
    }

    /**
     * 提交PUT请求
     *
     * @param context        context
     * @param funid          功能号
     * @param requestJsonStr 请求的JSON参数
     * @param requestMap     请求的参数
     * @param url            请求的url地址
     * @param isFastLink     是否丢弃快速重复的请求
     * @param isHttps        是否是Https请求
     * @param callback       网络接口回调
     */
    public void requestHttpPut(final Context context, final int funid, final String requestJsonStr, final HashMap<String, String> requestMap, String url, boolean isFastLink, final Boolean isHttps, final BaseNetworkCallback callback) {

        //参数拼接，无特别说明的也无特殊功能的都用此方法拼接参数
        if (requestMap != null && requestMap.size() > 0) {
            // Builds the query string in HashMap iteration order, which is not fixed: the first
            // entry gets '?' and the rest '&'. For example, /a with {p=1, q=2} becomes /a?p=1&q=2
            // or /a?q=2&p=1. Keys and values are appended without encoding, so they must already
            // be URL-safe.
            boolean isFirst = true;
            Iterator<Map.Entry<String, String>> iter = requestMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                if (isFirst) {
                    isFirst = false;
                    url = url + "?" + key + "=" + val;
                } else {
                    url = url + "&" + key + "=" + val;
                }
            }
        }
        // The anonymous callbacks below need an effectively final copy, because url itself was
        // reassigned above.
        final String requestUrl = url;
        // The duplicate key is the url followed directly by funid with no separator; for example,
        // /a?p=1 with funid 7 gives /a?p=17.
        if (urlMap.containsKey(requestUrl + funid)) {
            long oldUrlTime = urlMap.get(requestUrl + funid);
            long curTime = System.currentTimeMillis();
            // The call is dropped silently, with no callback, only when isFastLink is set and the
            // same key was sent under 500 ms ago and has not completed yet. Otherwise the call
            // proceeds and overwrites the timestamp.
            if (((curTime - oldUrlTime) < 500) && isFastLink) {
                DebugLog.d("RequestClient", "亲，你是不是在快速的点击按钮，太暴力啦，请求被抛弃....");
                return;
            }
        }
        // The offline check runs before any key is recorded, so an attempt that fails offline
        // never blocks a retry.
        if (NetWorkCheck.NETWORK_NOT_CONNECT_STATUS == NetWorkCheck.getNetworkState(context)) {
            if (callback != null) {
                // Offline is reported with 9999999 in place of the caller's funid, so callbacks
                // that route by funid will not see their own id here.
                callback.onError(9999999, NetworkError.NETWORK_ERROR, "", null);
            }
        } else {
            DebugLog.d("RequestClient 请求=>", requestUrl + "\n" + requestJsonStr);
            // The send time is recorded only once the call is actually issued.
            urlMap.put(requestUrl + funid, System.currentTimeMillis());
            // The JSON string becomes the PUT body, with a UTF-8 JSON content type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJsonStr);
            // Tagged with the context, which lets OkHttpUtils cancel calls by that tag.
            OkHttpUtils
                    .put()
                    .tag(context)
                    .requestBody(body)
                    .url(requestUrl)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            // Reads the whole body as a string and maps it onto BaseBean; that
                            // object is what onResponse receives.
                            return GsonParse.fromJson(response.body().string(), BaseBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The key is freed before the callback runs, so the caller can retry
                            // at once from inside its callback.
                            urlMap.remove(requestUrl + funid);
                            e.printStackTrace();
                            if (callback != null) {
                                // Any transport or parse failure is reported as UNKNOWN_ERROR with
                                // a fixed message, which showErrorTip displays as given.
                                callback.onError(funid, NetworkError.UNKNOWN_ERROR, "未知异常错误,请稍后再试", null);
                            }
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            urlMap.remove(requestUrl + funid);
                            if (callback != null) {
                                // A null or non-BaseBean result falls to the UNKNOWN_ERROR branch
                                // at the end.
                                if (response != null && response instanceof BaseBean) {
                                    BaseBean baseBean = (BaseBean) response;
                                    // Code 0 means success; the message and data are passed
                                    // through unchanged.
                                    if (baseBean.getCode() == 0) {
                                        callback.onSuccess(funid, 0, baseBean.getMessage(), baseBean.getData());
                                    } else {
                                        // A nonzero code with no errors object is reported as
                                        // NETWORK_BASE_JSON_ERROR, which showErrorTip shows as
                                        // request_error. Otherwise the server's own code, message
                                        // and validation details go to the callback.
                                        if (baseBean.getErrors() == null) {
                                            callback.onError(funid, NetworkError.NETWORK_BASE_JSON_ERROR, "未知异常错误,请稍后再试", null);
                                        } else {
                                            callback.onError(funid, baseBean.getErrors().getCode(), baseBean.getErrors().getMessage(), baseBean.getErrors().getValidationError());
                                        }
                                    }
                                } else {
                                    callback.onError(funid, NetworkError.UNKNOWN_ERROR, "未知异常错误,请稍后再试", null);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * GET
     *
     * @param context        context
     * @param funid          功能号
     * @param requestJsonStr 请求的JSON参数
     * @param requestMap     请求的参数
     * @param url            请求的url地址
     * @param isFastLink     是否丢弃快速重复的请求
     * @param isHttps        是否是Https请求
     * @param callback       网络接口回调
     */
    public void requestHttpGet(final Context context, final int funid, final String requestJsonStr, final HashMap<String, String> requestMap, String url, boolean isFastLink, final Boolean isHttps, final BaseNetworkCallback callback) {

        //参数拼接，无特别说明的也无特殊功能的都用此方法拼接参数
        if (requestMap != null && requestMap.size() > 0) {
            boolean isFirst = true;
            Iterator<Map.Entry<String, String>> iter = requestMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                if (isFirst) {
                    isFirst = false;
                    url = url + "?" + key + "=" + val;
                } else {
                    url = url + "&" + key + "=" + val;
                }
            }
        }
        final String requestUrl = url;
        // The duplicate guard and offline handling match requestHttpPut.
        if (urlMap.containsKey(requestUrl + funid)) {
            long oldUrlTime = urlMap.get(requestUrl + funid);
            long curTime = System.currentTimeMillis();
            if (((curTime - oldUrlTime) < 500) && isFastLink) {
                DebugLog.d("RequestClient", "亲，你是不是在快速的点击按钮，太暴力啦，请求被抛弃....");
                return;
            }
        }
        if (NetWorkCheck.NETWORK_NOT_CONNECT_STATUS == NetWorkCheck.getNetworkState(context)) {
            if (callback != null) {
                callback.onError(9999999, NetworkError.NETWORK_ERROR, "", null);
            }
        } else {
            // A GET sends no body, so only the url is logged and requestJsonStr does not reach the
            // request.
            DebugLog.d("RequestClient 请求=>", requestUrl);
            urlMap.put(requestUrl + funid, System.currentTimeMillis());
            OkHttpUtils
                    .get()
                    .tag(context)
                    .url(requestUrl)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            return GsonParse.fromJson(response.body().string(), BaseBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            urlMap.remove(requestUrl + funid);
                            e.printStackTrace();
                            if (callback != null) {
                                // Unlike PUT and POST, a failed GET reports
                                // NETWORK_EXCEPTION_ERROR with an empty message, which
                                // showErrorTip turns into network_error.
                                callback.onError(funid, NetworkError.NETWORK_EXCEPTION_ERROR, "", null);
                            }
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            urlMap.remove(requestUrl + funid);
                            if (callback != null) {
                                if (response != null && response instanceof BaseBean) {
                                    BaseBean baseBean = (BaseBean) response;
                                    if (baseBean.getCode() == 0) {
                                        callback.onSuccess(funid, 0, baseBean.getMessage(), baseBean.getData());
                                    } else {
                                        if (baseBean.getErrors() == null) {
                                            callback.onError(funid, NetworkError.NETWORK_BASE_JSON_ERROR, "未知异常错误,请稍后再试", null);
                                        } else {
                                            callback.onError(funid, baseBean.getErrors().getCode(), baseBean.getErrors().getMessage(), baseBean.getErrors().getValidationError());
                                        }
                                    }
                                } else {
                                    callback.onError(funid, NetworkError.UNKNOWN_ERROR, "未知异常错误,请稍后再试", null);
                                }
                            }
                        }
                    });
        }
    }


    /**
     * 提交post请求
     *
     * @param context        context
     * @param funid          功能号
     * @param requestJsonStr 请求的JSON参数
     * @param requestMap     请求的参数
     * @param url            请求的url地址
     * @param isFastLink     是否丢弃快速重复的请求
     * @param isHttps        是否是Https请求
     * @param callback       网络接口回调
     */
    public void requestHttpPost(final Context context, final int funid, final String requestJsonStr, final HashMap<String, String> requestMap, String url, boolean isFastLink, final Boolean isHttps, final BaseNetworkCallback callback) {

        if (requestMap != null && requestMap.size() > 0) {
            boolean isFirst = true;
            Iterator<Map.Entry<String, String>> iter = requestMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                if (isFirst) {
                    isFirst = false;
                    url = url + "?" + key + "=" + val;
                } else {
                    url = url + "&" + key + "=" + val;
                }
            }
        }
        final String requestUrl = url;
        if (urlMap.containsKey(requestUrl + funid)) {
            long oldUrlTime = urlMap.get(requestUrl + funid);
            long curTime = System.currentTimeMillis();
            if (((curTime - oldUrlTime) < 500) && isFastLink) {
                DebugLog.d("RequestClient", "亲，你是不是在快速的点击按钮，太暴力啦，请求被抛弃....");
                return;
            }
        }
        if (NetWorkCheck.NETWORK_NOT_CONNECT_STATUS == NetWorkCheck.getNetworkState(context)) {
            if (callback != null) {
                callback.onError(9999999, NetworkError.NETWORK_ERROR, "", null);
            }
        } else {
            DebugLog.d("RequestClient 请求=>", requestUrl + "\n" + requestJsonStr);
            urlMap.put(requestUrl + funid, System.currentTimeMillis());
            // postString sends requestJsonStr as the body, with the same JSON media type used for
            // PUT.
            OkHttpUtils
                    .postString()
                    .tag(context)
                    .content(requestJsonStr)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .url(requestUrl)
                    .build()
                    .execute(new Callback() {
                        @Override
                        public Object parseNetworkResponse(Response response, int id) throws Exception {
                            return GsonParse.fromJson(response.body().string(), BaseBean.class);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            urlMap.remove(requestUrl + funid);
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onError(funid, NetworkError.UNKNOWN_ERROR, "未知异常错误,请稍后再试", null);
                            }
                        }

                        @Override
                        public void onResponse(Object response, int id) {
                            urlMap.remove(requestUrl + funid);
                            if (callback != null) {
                                if (response != null && response instanceof BaseBean) {
                                    BaseBean baseBean = (BaseBean) response;
                                    if (baseBean.getCode() == 0) {
                                        callback.onSuccess(funid, 0, baseBean.getMessage(), baseBean.getData());
                                    } else {
                                        if (baseBean.getErrors() == null) {
                                            callback.onError(funid, NetworkError.NETWORK_BASE_JSON_ERROR, "未知异常错误,请稍后再试", null);
                                        } else {
                                            callback.onError(funid, baseBean.getErrors().getCode(), baseBean.getErrors().getMessage(), baseBean.getErrors().getValidationError());
                                        }
                                    }
                                } else {
                                    callback.onError(funid, NetworkError.UNKNOWN_ERROR, "未知异常错误,请稍后再试", null);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 请求下载
     *
     * @param context    context
     * @param fileType   文件类型
     * @param fileName   保存的文件名
     * @param url        下载路径
     * @param isFastLink 是否丢弃快速重复的请求
     * @param isHttps    是否是Https请求
     * @param callback   网络接口回调
     */
    public void requestFile(final Context context, final int fileType, final String fileName, final String url, boolean isFastLink, final Boolean isHttps, final FileNetworkCallback callback) {

        // Downloads key the map by fileType then url, the reverse order of the request methods;
        // for example, fileType 2 and /f.apk give 2/f.apk.
        final String requestUrl = url;
        if (urlMap.containsKey(fileType + requestUrl)) {
            long oldUrlTime = urlMap.get(fileType + requestUrl);
            long curTime = System.currentTimeMillis();
            if (((curTime - oldUrlTime) < 500) && isFastLink) {
                DebugLog.d("RequestClient", "亲，你是不是在快速的点击按钮，太暴力啦，请求被抛弃....");
                return;
            }
        }
        // The target directory comes from fileType and is created before the url is checked, so it
        // exists even when an empty url is then rejected.
        String androidDirPath = FileOpeaterUtil.getSdcardPathFormTypeDirPath(fileType);
        File androidDirFile = new File(androidDirPath);
        if (!androidDirFile.exists()) {
            androidDirFile.mkdirs();
        }
        // A null or empty url is reported as ERROR_SERVER with 2500002 as the id, and no key is
        // recorded.
        if (TextUtils.isEmpty(requestUrl)) {
            if (callback != null) {
                callback.onError(2500002, NetworkError.ERROR_SERVER, "", null);
            }
        } else {
            urlMap.put(fileType + requestUrl, System.currentTimeMillis());
            // The download first lands under a temporary name that FileOpeaterUtil.getFileName
            // builds from the url. Any leftover file with that name is deleted first, so
            // FileCallBack writes a fresh copy.
            String androiTmpSavePath = FileOpeaterUtil.getFileName(requestUrl);
            File fil = new File(androidDirFile + "/" + androiTmpSavePath);
            if (fil.exists()) {
                fil.delete();
            }
            // The final location is the caller's fileName in the same directory; the move happens
            // in onResponse.
            final String androidSaveCompletePath = androidDirFile + "/" + fileName;
            // Tagged with this manager rather than with the context, unlike the request methods.
            OkHttpUtils//
                    .get()//
                    .url(requestUrl)
                    .tag(this)
                    .build()//
                    .execute(new FileCallBack(androidDirPath, androiTmpSavePath)//
                    {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Download errors report Constant.NETWORK.DOWNLOAD as the id and
                            // ERROR_SERVER as the code, whatever the cause.
                            urlMap.remove(fileType + requestUrl);
                            if (callback != null) {
                                callback.onError(Constant.NETWORK.DOWNLOAD, NetworkError.ERROR_SERVER, "", null);
                            }
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            urlMap.remove(fileType + requestUrl);
                            File file = new File(response.getAbsolutePath());
                            boolean saved = false;
                            if (file.exists()) {
                                // renameTo moves the temp file to the final name. onSuccess,
                                // carrying the final path, is sent only when this move succeeds;
                                // otherwise the caller gets ERROR_SERVER.
                                saved = file.renameTo(new File(androidSaveCompletePath));
                            }
                            // After a successful rename the temp path no longer exists, so this
                            // delete only runs when the move failed.
                            if (file.exists()) {
                                file.delete();
                            }
                            if (callback != null) {
                                if (saved) {
                                    callback.onSuccess(Constant.NETWORK.DOWNLOAD, 0, "", androidSaveCompletePath);
                                } else {
                                    callback.onError(Constant.NETWORK.DOWNLOAD, NetworkError.ERROR_SERVER, "", null);
                                }
                            }
                        }

                        @Override
                        public void inProgress(float progress, long total, int id) {
                            // Keeps FileCallBack's own progress handling and forwards the same
                            // values to the caller.
                            super.inProgress(progress, total, id);
                            if (callback != null) {
                                callback.inProgress(progress, total, id);
                            }
                        }
                    });
        }
    }
}
