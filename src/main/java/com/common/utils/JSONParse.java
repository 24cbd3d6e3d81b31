package com.common.utils;

/**
 * Json解析
 */
public class JSONParse {

}
