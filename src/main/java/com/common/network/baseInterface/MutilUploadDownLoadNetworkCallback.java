package com.common.network.baseInterface;

/**
 * 多文件上传回调
 */
public interface MutilUploadDownLoadNetworkCallback extends BaseNetworkCallback {

    void onProgress(int current, int total, String filePath);
}
