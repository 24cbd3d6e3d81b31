/*
 * Uploads a local file, a path or a byte array to Qiniu cloud storage using a caller-supplied key
 * and upload token. Each result goes to an UploadDownLoadNetworkCallback with
 * Constant.NETWORK.UPLOAD as the id. Each upload checks connectivity first and then its inputs,
 * and only then creates a Qiniu UploadManager and calls put. The path overload converts the path
 * to a File and delegates; the byte-array overload repeats the checks except the file-existence
 * test. Success reports code 0 and failure code 1, with the key as the message.
 */
package com.common.network;

import android.content.Context;
import android.text.TextUtils;

import com.common.constant.Constant;
import com.common.log.DebugLog;
import com.common.network.baseInterface.UploadDownLoadNetworkCallback;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;

import org.json.JSONObject;

/**
 * 七牛文件上传
 */
public class QiNiuUploadManager {

    /**
     * Protected, like the constructor, so a subclass can extend this class and assign its own
     * instance.
     */
    protected static QiNiuUploadManager instantce;

    public static final int IMG_TYPE = 1;
    public static final int AUDIO_TYPE = 2;
    public static final int VIDEO_TYPE = 3;

    protected QiNiuUploadManager() {
    }

    public static QiNiuUploadManager getInstance() {
        if (instantce == null) {
            instantce = new QiNiuUploadManager();
        }
        return instantce;
    }

    /**
     * @param context
     * @param key      七牛上传后的文件名称
     * @param token    七牛的Token
     * @param file     本地文件
     * @param callBack 回调
     */
    public void upload(Context context, String key, String token, File file, final UploadDownLoadNetworkCallback callBack) {

        // Only the missing-file branch tests callBack for null; the other branches call it
        // directly, so a callback must be supplied.
        if (NetWorkCheck.NETWORK_NOT_CONNECT_STATUS == NetWorkCheck.getNetworkState(context)) {
            callBack.onError(Constant.NETWORK.UPLOAD, NetworkError.NETWORK_ERROR, "", null);
        } else {
            if (!file.exists()) {
                if (callBack != null) {
                    callBack.onError(Constant.NETWORK.UPLOAD, NetworkError.FILE_NOT_EXIST_ERROR, "", null);
                }
            } else {
                // A null or empty key or token is reported as PARAMETER_ERROR (100002).
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(token)) {
                    callBack.onError(Constant.NETWORK.UPLOAD, NetworkError.PARAMETER_ERROR, "", null);
                } else {
                    // A new SDK UploadManager is built on each call; the trailing null passes no
                    // upload options.
                    com.qiniu.android.storage.UploadManager uploadManager = new com.qiniu.android.storage.UploadManager();
                    uploadManager.put(file, key, token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                                    DebugLog.d("qiniu", key + ",\r\n " + info + ",\r\n " + res);

                                    // On success the key is the message and the local file name is
                                    // the data. On failure the code is 1, the same value as
                                    // NetworkError.REQUEST_ERROR, which showErrorTip shows as
                                    // request_error.
                                    if (info.isOK()) {
                                        callBack.onSuccess(Constant.NETWORK.UPLOAD, 0, key, file.getName());
                                    } else {
                                        DebugLog.e("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                                        callBack.onError(Constant.NETWORK.UPLOAD, 1, key, file.getName());
                                    }
                                }
                            }, null);
                }
            }
        }
    }

    /**
     * @param context
     * @param key      七牛上传后的文件名称
     * @param token    七牛的Token
     * @param path     本地路径
     * @param callBack 回调
     */
    public void upload(Context context, String key, String token, String path, final UploadDownLoadNetworkCallback callBack) {
        // Performs no checks itself; the File overload reports a missing file as
        // FILE_NOT_EXIST_ERROR.
        File file = new File(path);
        upload(context, key, token, file, callBack);
    }

    /**
     * @param context
     * @param key      七牛上传后的文件名称
     * @param token    七牛的Token
     * @param data     上传的data数据
     * @param callBack 回调
     */
    public void upload(Context context, String key, String token, byte[] data, final UploadDownLoadNetworkCallback callBack) {

        if (NetWorkCheck.NETWORK_NOT_CONNECT_STATUS == NetWorkCheck.getNetworkState(context)) {
            callBack.onError(Constant.NETWORK.UPLOAD, NetworkError.NETWORK_ERROR, "", null);
        } else {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(token)) {
                callBack.onError(Constant.NETWORK.UPLOAD, NetworkError.PARAMETER_ERROR, "", null);
            } else {
                com.qiniu.android.storage.UploadManager uploadManager = new com.qiniu.android.storage.UploadManager();
                uploadManager.put(data, key, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                //res包含hash、key等信息，具体字段取决于上传策略的设置
                                DebugLog.d("qiniu", key + ",\r\n " + info + ",\r\n " + res);

                                if (info.isOK()) {
                                    // With no local file name to report, both the message and the
                                    // data carry the key.
                                    callBack.onSuccess(Constant.NETWORK.UPLOAD, 0, key, key);
                                } else {
                                    DebugLog.e("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                                    callBack.onError(Constant.NETWORK.UPLOAD, 1, key, key);
                                }
                            }
                        }, null);
            }
        }
    }

}
