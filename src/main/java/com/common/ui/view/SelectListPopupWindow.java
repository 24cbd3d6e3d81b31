/*
 * Builds a full-width popup that lists BaseSelectData entries in a RecyclerView and has a cancel
 * control that dismisses it. All wiring happens in the constructor. It inflates the layout, fills
 * and attaches the adapter, and hands the caller's item listener to that adapter. It then sets the
 * window's size, focusability, bottom animation style and transparent background, so a caller only
 * constructs the popup and shows it.
 */
package com.common.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.R;
import com.common.network.basebean.BaseSelectData;
import com.common.ui.adapter.SingleStringPopwindowRadiusRecyclerAdapter;
import com.common.ui.view.swiperecycler.interfaces.OnItemClickListener;

import java.util.ArrayList;

/**
 * 底部弹出的列表选择框，可以直接使用
 */

public class SelectListPopupWindow extends PopupWindow {

    /**
     * The adapter has no reference to this popup, so nothing here dismisses it after an item tap;
     * itemsOnClick must call dismiss if that is wanted.
     */
    public SelectListPopupWindow(Activity context, OnItemClickListener itemsOnClick, ArrayList<BaseSelectData> data) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the root's layout params are not applied and the width and
        // height set on the window decide its size.
        View mMenuView = inflater.inflate(R.layout.popup_window_select_list, null);
        RecyclerView listView = (RecyclerView) mMenuView.findViewById(R.id.popup_window_select_rv);
        TextView cancelTv = (TextView) mMenuView.findViewById(R.id.popup_window_select_list_cancel_tv);
        // The adapter is built from the same Activity that hosts the popup.
        SingleStringPopwindowRadiusRecyclerAdapter adapter = new SingleStringPopwindowRadiusRecyclerAdapter(context);
        // The list is handed to the adapter as is; this class never reads or changes it.
        adapter.setData(data);
        // A RecyclerView lays out no items without a layout manager; a vertical
        // LinearLayoutManager puts one entry per row.
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        //取消按钮
        cancelTv.setOnClickListener(new View.OnClickListener() {
            // dismiss() here belongs to the enclosing popup, reached from the anonymous listener
            // through the outer instance.
            @Override
            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });
        //设置列表项点击监听
        adapter.setOnItemClickListener(itemsOnClick);
        //设置SelectListPopupWindow的View
        this.setContentView(mMenuView);
        //设置SelectListPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectListPopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置SelectListPopupWindow弹出窗体可获取焦点
        this.setFocusable(true);
        //设置SelectListPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.popup_window_bottom_anim);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(context, R.color.transparent));
        //设置SelectListPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
}
