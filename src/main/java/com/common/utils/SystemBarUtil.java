/*
 * Holds status bar helpers: a public entry point that takes an activity and a colour value, and a
 * private API 19 helper with an on or off flag.
 */
package com.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;

/**
 * 状态栏工具类
 */
public class SystemBarUtil {


    public static void initSystemBar(Activity activity,int docolor){

    }


    @TargetApi(19)
    private static void setTranslucentStatus(Activity activity, boolean on) {
    }


}
