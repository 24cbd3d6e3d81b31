/*
 * Provides a lazily created singleton behind a private constructor, plus a static url-to-time map,
 * and declares no other methods.
 */
package com.common.network;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求管理基类
 */
public class RequestManager {
    private static RequestManager instantce;
    private static Map<String, Long> urlMap = new HashMap<String, Long>();
    private RequestManager() {
    }
    
    public static RequestManager getInstance() {
        if (instantce == null) {
            instantce = new RequestManager();
        }
        return instantce;
    }
}
