package com.common.network.baseInterface;

/**
 * 上传下载回调
 */
public interface UploadDownLoadNetworkCallback extends BaseNetworkCallback {

    void onWaiting();

    void onStarted();

    void onLoading(long total, float current);
}
