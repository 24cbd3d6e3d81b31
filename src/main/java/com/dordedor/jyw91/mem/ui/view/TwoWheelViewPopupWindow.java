/*
 * Bottom popup with two linked wheels for picking a province and then a city. The city list comes
 * from rightData, keyed by the chosen province's id as a string, so an id of 44 gives the key
 * "44". Turning the province wheel refills the city adapter and sets the city wheel to its first
 * item. Confirm passes the two items under the wheels to the callback and dismisses the popup. The
 * text size from adjustFontSize is applied to both adapters, and wheels with 3 or more items are
 * made cyclic.
 */
package com.dordedor.jyw91.mem.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.business.basedata.City;
import com.dordedor.jyw91.mem.business.basedata.Provice;
import com.dordedor.jyw91.mem.ui.adapter.CityListWheelAdapter;
import com.dordedor.jyw91.mem.ui.adapter.ProviceListWheelAdapter;
import com.common.ui.view.wheelview.OnWheelChangedListener;
import com.common.ui.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 两级联动弹出框，传统的样式
 */
public class TwoWheelViewPopupWindow extends PopupWindow {
    /**
     * Lists now shown on each wheel. The province listener replaces mRightData, and confirm reads
     * from both lists by wheel position.
     */
    private ArrayList<Provice> mLeftData;
    private ArrayList<City> mRightData;

    private CityListWheelAdapter mCityAdapter;

    public TwoWheelViewPopupWindow(Activity context, String title, final ArrayList<Provice> leftData,
                                   final HashMap<String, ArrayList<City>> rightData,
                                   final AreaWheelViewPopupWindowCallBack callBack) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View mMenuView = inflater.inflate(R.layout.popup_window_two_wheel_view, null);

        final TextView confirmTv = (TextView) mMenuView.findViewById(R.id.popup_window_two_wheel_view_confirm_tv);
        final WheelView proviceWv = (WheelView) mMenuView.findViewById(R.id.popup_window_two_wheel_view_left_wv);
        final WheelView cityWv = (WheelView) mMenuView.findViewById(R.id.popup_window_two_wheel_view_right_wv);
        TextView cancelTv = (TextView) mMenuView.findViewById(R.id.popup_window_two_wheel_view_cancel_tv);
        TextView titleTv = (TextView) mMenuView.findViewById(R.id.popup_window_two_wheel_view_title_tv);

        titleTv.setText(title);

        // 取消按钮
        cancelTv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });

        mLeftData = leftData;
        // leftData must be non-empty, and rightData must hold a list for the first province's id,
        // because both are read here and below without checks.
        mRightData = rightData.get("" + mLeftData.get(0).getProvinceId());

        // 设置自适应
        int textSize = adjustFontSize(context.getWindow().getWindowManager());
        ProviceListWheelAdapter proviceAdapter = new ProviceListWheelAdapter(context, leftData);
        proviceAdapter.setTextColor(context.getResources().getColor(R.color.deep_text_color));
        proviceAdapter.setTextSize(textSize);
        WheelView.setmCurrentTextColor(context.getResources().getColor(R.color.deep_text_color));
        proviceWv.setViewAdapter(proviceAdapter);
        proviceWv.setTransparencyTextColor(true);
        proviceWv.setCurrentItem(0);
        // Fewer than 3 items give 3 non-cyclic rows. For example, 2 provinces give 3 non-cyclic
        // rows, 4 give 3 cyclic rows and 10 give 5 cyclic rows.
        proviceWv.setCyclic(true);
        if (leftData.size() < 3) {
            proviceWv.setCyclic(false);
            proviceWv.setVisibleItems(3);
        } else if (leftData.size() < 5) {
            proviceWv.setVisibleItems(3);
            proviceWv.setCyclic(true);
        } else {
            proviceWv.setCyclic(true);
            proviceWv.setVisibleItems(5);
        }
        proviceWv.addChangingListener(new OnWheelChangedListener() {

            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // After a province change the city wheel keeps its earlier cyclic and visible-row
                // settings, and only its data and position change.
                mRightData = rightData.get("" + mLeftData.get(newValue).getProvinceId());

                mCityAdapter.setDatas(mRightData);
                cityWv.setViewAdapter(mCityAdapter);
                cityWv.setCurrentItem(0);
            }
        });

        // The adapter is created after the province listener is registered but before that
        // listener can first run, so the listener finds it set.
        mCityAdapter = new CityListWheelAdapter(context, mRightData);
        mCityAdapter.setTextColor(context.getResources().getColor(R.color.deep_text_color));
        mCityAdapter.setTextSize(textSize);
        WheelView.setmCurrentTextColor(context.getResources().getColor(R.color.deep_text_color));
        cityWv.setViewAdapter(mCityAdapter);
        cityWv.setTransparencyTextColor(true);
        cityWv.setCurrentItem(0);
        cityWv.setCyclic(true);
        if (mRightData.size() < 3) {
            cityWv.setCyclic(false);
            cityWv.setVisibleItems(3);
        } else if (mRightData.size() < 5) {
            cityWv.setVisibleItems(3);
            cityWv.setCyclic(true);
        } else {
            cityWv.setCyclic(true);
            cityWv.setVisibleItems(5);
        }

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each wheel's current index is read from the list that is now loaded, so the city
                // always comes from the shown province's list.
                callBack.onResult(
                        mLeftData.get(proviceWv.getCurrentItem()),
                        mRightData.get(cityWv.getCurrentItem())
                );
                dismiss();
            }

        });


        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popup_window_bottom_anim);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    /**
     * Maps the display width in pixels to a font size in bands: 240, 320, 480, 540 and 800 give 6,
     * 8, 10, 12 and 14, and anything wider gives 16. For example, a width of 1080 returns 16.
     */
    public static int adjustFontSize(WindowManager windowmanager){
        int screenWidth = windowmanager.getDefaultDisplay().getWidth();
        int screenHeight = windowmanager.getDefaultDisplay().getHeight();
        if(screenWidth<=240){
            //smaller size
            return 6;
        }else if(screenWidth<=320){
            return 8;
        }else if(screenWidth<=480){
            return 10;
        }else if(screenWidth<=540){
            return 12;
        }else if(screenWidth<=800){
            return 14;
        }
        return 16;
    }

    /**
     * Receives the province and city under the wheels when confirm is pressed.
     */
    public interface AreaWheelViewPopupWindowCallBack {
        void onResult(Provice left, City right);
    }
}
