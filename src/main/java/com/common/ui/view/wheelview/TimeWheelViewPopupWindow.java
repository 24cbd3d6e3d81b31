/*
 * Shows a bottom popup for picking a time from two cyclic wheels, hours 00–23 and minutes 00–59,
 * each shown as two digits. The constructor inflates the layout, sets the title, makes cancel
 * dismiss the popup, and fills each wheel with a numeric adapter before moving it to its starting
 * position. Confirm reads both wheels at tap time, passes their indexes to the callback, then
 * dismisses. Both adapters start at 0, so a wheel index equals the hour or minute value.
 */
package com.common.ui.view.wheelview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.R;
import com.common.ui.view.wheelview.adapters.NumericWheelAdapter;

public class TimeWheelViewPopupWindow extends PopupWindow {

    /**时间轮*/
    public interface WheelViewPopupWindowCallBack{
        /**
         * Both values are adapter indexes. With adapters starting at 0, hourPosition 7 and
         * minsPosition 30 mean 07:30.
         */
        void onResult(int hourPosition, int minsPosition);
    }

    /**
     * hourPosition should lie in 0–23 and minsPosition in 0–59 to match the adapters. callBack is
     * only used when confirm is tapped.
     */
    public TimeWheelViewPopupWindow(final Activity context,
                                    String title,
                                    int hourPosition,
                                    int minsPosition,
                                    final WheelViewPopupWindowCallBack callBack){
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                        Activity.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.popup_window_time_wheel_view, null);

        TextView confirmTv = (TextView) mMenuView.findViewById(R.id.popup_window_time_wheel_view_confirm_tv);
        final WheelView hourWv = (WheelView) mMenuView.findViewById(R.id.popup_window_time_hour_wheel_view_content_wv);
        final WheelView minWv = (WheelView) mMenuView.findViewById(R.id.popup_window_time_minute_wheel_view_content_wv);
        TextView cancelTv = (TextView) mMenuView.findViewById(R.id.popup_window_time_wheel_view_cancel_tv);

        TextView titleTv = (TextView) mMenuView.findViewById(R.id.popup_window_time_wheel_view_title_tv);
        titleTv.setText(title);

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        NumericWheelAdapter hourAdpter = new NumericWheelAdapter(context, 0, 23, "%02d", R.layout.view_wheelview_hour_item);
        hourAdpter.setTextColor(ContextCompat.getColor(context, R.color.deep_text_color));
        // This is called through the class rather than on hourWv, and it is repeated with the same
        // color for the minute wheel.
        WheelView.setmCurrentTextColor(ContextCompat.getColor(context, R.color.deep_text_color));
        hourWv.setViewAdapter(hourAdpter);
        // Cyclic mode lets the wheel wrap between its last and first items, for example from 23
        // back to 00.
        hourWv.setCyclic(true);
        hourWv.setTransparencyTextColor(true);
        // This comes after setViewAdapter because the position is an index into that adapter's
        // items.
        hourWv.setCurrentItem(hourPosition);

        NumericWheelAdapter minsAdpter = new NumericWheelAdapter(context, 0, 59, "%02d", R.layout.view_wheelview_minute_item);
        minsAdpter.setTextColor(ContextCompat.getColor(context, R.color.deep_text_color));
        WheelView.setmCurrentTextColor(ContextCompat.getColor(context, R.color.deep_text_color));
        minWv.setViewAdapter(minsAdpter);
        minWv.setCyclic(true);
        minWv.setTransparencyTextColor(true);
        minWv.setCurrentItem(minsPosition);

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indexes are read when the button is tapped, so they reflect the user's
                // scrolling and not the constructor arguments.
                callBack.onResult(hourWv.getCurrentItem(),minWv.getCurrentItem());
                dismiss();
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, together with the background drawable set below, lets the popup take input
        // while it is shown.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popup_window_bottom_anim);
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(context,R.color.transparent));
        this.setBackgroundDrawable(dw);
    }

}
