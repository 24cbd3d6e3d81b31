package com.common.network.baseInterface;

/**
 * 文件下载回调
 */
public interface FileNetworkCallback extends BaseNetworkCallback {

    void inProgress(float progress, long total, int id);
}
