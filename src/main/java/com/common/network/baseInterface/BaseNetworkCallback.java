package com.common.network.baseInterface;

/**
 * 网络请求回调
 */
public interface BaseNetworkCallback {

    /**
     * 请求成功
     *
     * @param functionId 功能号
     * @param retCode    返回码
     * @param retMessage 返回消息
     * @param result     返回的数据
     */
    void onSuccess(int functionId, int retCode, String retMessage, Object result);

    /**
     * 请求失败
     *
     * @param functionId 功能号
     * @param errCode    错误码
     * @param errMessage 错误消息
     * @param result     错误详情
     */
    void onError(int functionId, int errCode, String errMessage, Object result);
}
