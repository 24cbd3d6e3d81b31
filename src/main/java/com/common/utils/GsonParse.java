/*
 * Converts between objects and JSON text using fastjson: toJson serializes, fromJson parses into
 * one class, and fromJsonArray parses a JSON array into a list of the given element type.
 */
package com.common.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * json数据解析（基于fastjson）
 */
public class GsonParse {

    /**
     * 对象转换JSON字符串
     */
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * json解析为指定类
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        Object object = JSON.parseObject(json,classOfT);
        return (T) object;
    }

    /**
     * json解析成列表
     */
    public static <T> ArrayList<T> fromJsonArray(String list, Class<T> elementType) throws Exception {
        List<T> carts = JSON.parseArray(list,elementType);
        // The list from parseArray is cast to ArrayList, so this only works when fastjson returns
        // that type.
        return (ArrayList<T>) carts;
    }

}
