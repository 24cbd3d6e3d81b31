/*
 * Shows a bottom popup holding one wheel filled from a list of strings. Text size comes from
 * adjustFontSize, based on screen width. The number of visible rows and cyclic mode depend on the
 * list size. Confirm sends the shown text and then the selected index to the callback before
 * dismissing, and cancel only dismisses.
 */
package com.common.ui.view.wheelview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.R;
import com.common.ui.view.wheelview.adapters.ListWheelAdapter;

import java.util.List;

/**
 * 普通的WheelView
 */
public class WheelViewPopupWindow extends PopupWindow {

    /**普通的选择*/
    public interface WheelViewPopupWindowCallBack{
        void onResult(Object data);
        /**
         * Called right after onResult on the same confirm tap, with the wheel's current index.
         */
        void onSeletedIndex(int index);
    }

    /**
     * data must not be null, since its size is read below. The wheel always starts at index 0.
     */
    public WheelViewPopupWindow( Activity context ,
                                 String title,
                                 List<String> data,
                                 final WheelViewPopupWindowCallBack callBack){
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Activity.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.popup_window_wheel_view, null);

        TextView confirmTv = (TextView) mMenuView.findViewById(R.id.popup_window_wheel_view_confirm_tv);
        final WheelView contentWv = (WheelView) mMenuView.findViewById(R.id.popup_window_wheel_view_content_wv);
        TextView cancelTv = (TextView) mMenuView.findViewById(R.id.popup_window_wheel_view_cancel_tv);

        TextView titleTv = (TextView) mMenuView.findViewById(R.id.popup_window_wheel_view_title_tv);
        titleTv.setText(title);

        cancelTv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The size is derived from the default display width when the popup is built, not from the
        // layout.
        int texSize = adjustFontSize(context.getWindow().getWindowManager());
        ListWheelAdapter<String> sexAdpter = new ListWheelAdapter<String>(context, data);
        sexAdpter.setTextColor(context.getResources().getColor(R.color.deep_text_color));
        sexAdpter.setTextSize(texSize);
        WheelView.setmCurrentTextColor(context.getResources().getColor(R.color.deep_text_color));
        contentWv.setViewAdapter(sexAdpter);
        contentWv.setTransparencyTextColor(true);
        contentWv.setCurrentItem(0);

        // With 2 items the wheel is non-cyclic with 3 rows. With 4 items it is cyclic with 3 rows.
        // With 7 items it is cyclic with 5 rows.
        if(data.size()<3){
            contentWv.setCyclic(false);
            contentWv.setVisibleItems(3);
        }else if(data.size()<5){
            contentWv.setVisibleItems(3);
            contentWv.setCyclic(true);
        }else{
            contentWv.setCyclic(true);
            contentWv.setVisibleItems(5);
        }

        confirmTv.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // onResult gets the wheel's displayed text, not the list element, and it is called
                // before onSeletedIndex.
                callBack.onResult(contentWv.getCurrentViewText());
                callBack.onSeletedIndex(contentWv.getCurrentItem());
                dismiss();
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popup_window_bottom_anim);
        // ARGB colour with alpha 0xb0 (176 of 255) over black, so the area behind the content is
        // darkened.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * 根据屏幕宽度适配字体大小
     */
    public static int adjustFontSize(WindowManager windowmanager){
        // Maps the display width in pixels to a text size by step thresholds. For example, 720
        // gives 14, 540 gives 12, and 1080 gives 16. The height read on the next line is not used.
        int screenWidth = windowmanager.getDefaultDisplay().getWidth();
        windowmanager.getDefaultDisplay().getHeight();

        if (screenWidth <= 240) {
            return 6;
        } else if (screenWidth <= 320) {
            return 8;
        } else if (screenWidth <= 480) {
            return 10;
        } else if (screenWidth <= 540) {
            return 12;
        } else if (screenWidth <= 800) {
            return 14;
        } else {
            return 16;
        }
    }

}
