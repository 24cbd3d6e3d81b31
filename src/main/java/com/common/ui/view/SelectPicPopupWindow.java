/*
 * Builds a full-width bottom popup with picture-related options and a cancel control. The
 * constructor inflates the layout, looks up its text views by id, and routes clicks on the option
 * views to one caller-supplied listener. Cancel is handled locally by dismissing the window. The
 * window is then made focusable and given a bottom animation style and a transparent background,
 * so a caller only needs to construct it and show it.
 */
package com.common.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.R;

/**
 * 底部弹出的图片选择框，可以直接使用
 */

public class SelectPicPopupWindow extends PopupWindow {

    /**
     * itemsOnClick is shared by the option views, so it has to tell them apart by the id of the
     * clicked view.
     */
    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the window's own width and height settings decide its
        // size.
        View mMenuView = inflater.inflate(R.layout.popup_window_select_pic, null);
        // Each lookup depends on the id existing in popup_window_select_pic; a missing id gives
        // null, and setting a listener on it below then throws.
        TextView takePhotoTv = (TextView) mMenuView.findViewById(R.id.popup_window_select_pic_capture_tv);
        TextView selectPhotoTv = (TextView) mMenuView.findViewById(R.id.popup_window_select_pic_select_tv);
        TextView savePhotoTv = (TextView) mMenuView.findViewById(R.id.popup_window_select_pic_select_tv);
        TextView cancelTv = (TextView) mMenuView.findViewById(R.id.popup_window_select_pic_cancel_tv);
        //取消按钮
        cancelTv.setOnClickListener(new View.OnClickListener() {
            // Dismissal goes through the enclosing popup instance.
            @Override
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });
        //设置按钮监听
        takePhotoTv.setOnClickListener(itemsOnClick);
        // Option clicks do not dismiss the popup; the caller's listener decides whether it closes.
        selectPhotoTv.setOnClickListener(itemsOnClick);
        savePhotoTv.setOnClickListener(itemsOnClick);
        //设置SelectPicPopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectPicPopupWindow弹出窗体可获取焦点
        this.setFocusable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.popup_window_bottom_anim);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(context, R.color.transparent));
        //设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
}
