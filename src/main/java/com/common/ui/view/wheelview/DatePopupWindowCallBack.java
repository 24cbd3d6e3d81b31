/*
 * Declares the callback a date popup uses to report the picked year, month and day.
 */
package com.common.ui.view.wheelview;

/**
 * 日期选择弹出框的回调：年、月（1-12）、日
 */
public interface DatePopupWindowCallBack {
    void onResult(int year, int month, int day);
}
