/*
 * Bottom popup with three linked wheels for picking a province, a city and an area. Each city list
 * is looked up in centerData by the chosen province's id as a string, and each area list is looked
 * up in rightData by the chosen city's getProvinceId as a string. Turning the province wheel
 * reloads the city and area wheels and sets both to their first item, while turning the city wheel
 * reloads only the area wheel. Confirm passes the items under the three wheels to the callback and
 * dismisses the popup. If leftData is null or no city list is found for the first province, the
 * constructor sets no content view.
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
import com.dordedor.jyw91.mem.business.basedata.Area;
import com.dordedor.jyw91.mem.business.basedata.City;
import com.dordedor.jyw91.mem.business.basedata.Provice;
import com.dordedor.jyw91.mem.ui.adapter.AreaListWheelAdapter;
import com.dordedor.jyw91.mem.ui.adapter.CityListWheelAdapter;
import com.dordedor.jyw91.mem.ui.adapter.ProviceListWheelAdapter;
import com.common.ui.view.wheelview.OnWheelChangedListener;
import com.common.ui.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 三级联动弹出框，传统的样式
 */
public class AreaWheelViewPopupWindow extends PopupWindow {
    /**
     * Lists now shown on each wheel. The listeners replace mCenterData and mRightData, and confirm
     * reads from them by wheel position.
     */
    private ArrayList<Provice> mLeftData;
    private ArrayList<City> mCenterData;
    private ArrayList<Area> mRightData;

    /**
     * Both adapters are created once and then refilled by the listeners through setDatas.
     */
    private CityListWheelAdapter mCityAdapter;
    private AreaListWheelAdapter mAreaAdapter;

    public AreaWheelViewPopupWindow(Activity context, String title, final ArrayList<Provice> leftData,
                                    final HashMap<String, ArrayList<City>> centerData,
                                    final HashMap<String, ArrayList<Area>> rightData,
                                    final AreaWheelViewPopupWindowCallBack callBack) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View mMenuView = inflater.inflate(R.layout.popup_window_three_wheel_view, null);

        final TextView confirmTv = (TextView) mMenuView.findViewById(R.id.popup_window_wheel_view_confirm_tv);
        final WheelView proviceWv = (WheelView) mMenuView.findViewById(R.id.popup_window_wheel_view_left_wv);
        final WheelView cityWv = (WheelView) mMenuView.findViewById(R.id.popup_window_wheel_view_center_wv);
        final WheelView areaWv = (WheelView) mMenuView.findViewById(R.id.popup_window_wheel_view_right_wv);
        TextView cancelTv = (TextView) mMenuView.findViewById(R.id.popup_window_wheel_view_cancel_tv);
        TextView titleTv = (TextView) mMenuView.findViewById(R.id.popup_window_wheel_view_title_tv);

        titleTv.setText(title);

        // 取消按钮
        cancelTv.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // 销毁弹出框
                dismiss();
            }
        });

        mLeftData = leftData;
        if (mLeftData != null) {
            // Only the first province seeds the wheels, so leftData must not be empty. The key is
            // the id joined to an empty string, so an id of 11 looks up "11".
            mCenterData = centerData.get("" + mLeftData.get(0).getProvinceId());

            if (mCenterData != null) {
                // rightData must hold a list for this key, because mRightData.size() is called
                // below without a null check.
                mRightData = rightData.get("" + mCenterData.get(0).getProvinceId());

                // 设置自适应
                adjustFontSize(context.getWindow().getWindowManager());
                ProviceListWheelAdapter proviceAdapter = new ProviceListWheelAdapter(context, leftData);
                proviceAdapter.setItemResource(R.layout.view_wheelview_text_item);
                // The color is set through the class, not through one wheel instance, and it is
                // set again before each adapter is attached.
                WheelView.setmCurrentTextColor(context.getResources().getColor(R.color.deep_text_color));
                proviceWv.setViewAdapter(proviceAdapter);
                proviceWv.setTransparencyTextColor(true);
                proviceWv.setCurrentItem(0);
                proviceWv.setCyclic(false);
                // Fewer than 5 items show 3 rows and 5 or more show 5. For example, 4 provinces
                // give 3 rows and 34 give 5.
                if (leftData.size() < 3) {
                    proviceWv.setVisibleItems(3);
                } else if (leftData.size() < 5) {
                    proviceWv.setVisibleItems(3);
                } else {
                    proviceWv.setVisibleItems(5);
                }
                proviceWv.addChangingListener(new OnWheelChangedListener() {

                    public void onChanged(WheelView wheel, int oldValue, int newValue) {

                        // newValue is the wheel's new index, so moving to index 2 reads
                        // mLeftData.get(2) and looks up that province's cities.
                        mCenterData = centerData.get("" + mLeftData.get(newValue).getProvinceId());
                        mCityAdapter.setDatas(mCenterData);
                        cityWv.setViewAdapter(mCityAdapter);
                        if (mCenterData.size() < 3) {
                            cityWv.setVisibleItems(3);
                        } else if (mCenterData.size() < 5) {
                            cityWv.setVisibleItems(3);
                        } else {
                            cityWv.setVisibleItems(5);
                        }
                        // the areas follow the city now under the wheel, as when the city turns
                        cityWv.setCurrentItem(0);
                        // The first city's list is loaded to match the reset to index 0 just
                        // above. The area wheel's visible-row count is not changed on this path.
                        mRightData = rightData.get("" + mCenterData.get(0).getProvinceId());
                        mAreaAdapter.setDatas(mRightData);
                        areaWv.setViewAdapter(mAreaAdapter);
                        areaWv.setCurrentItem(0);
                    }
                });

                // The adapter is created after the province listener is registered but before that
                // listener can first run, so mCityAdapter is set by then.
                mCityAdapter = new CityListWheelAdapter(context, mCenterData);
                mCityAdapter.setItemResource(R.layout.view_wheelview_text_item);
                WheelView.setmCurrentTextColor(context.getResources().getColor(R.color.deep_text_color));
                cityWv.setViewAdapter(mCityAdapter);
                cityWv.setTransparencyTextColor(true);
                cityWv.setCurrentItem(0);
                cityWv.setCyclic(false);
                if (mCenterData.size() < 3) {
                    cityWv.setVisibleItems(3);
                } else if (mCenterData.size() < 5) {
                    cityWv.setVisibleItems(3);
                } else {
                    cityWv.setVisibleItems(5);
                }

                cityWv.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        // A city change refills only the area wheel, and the province wheel keeps
                        // its position.
                        mRightData = rightData.get(
                                "" + mCenterData.get(newValue).getProvinceId());
                        mAreaAdapter.setDatas(mRightData);
                        areaWv.setViewAdapter(mAreaAdapter);
                        areaWv.setCurrentItem(0);
                        if (mRightData.size() < 3) {
                            areaWv.setVisibleItems(3);
                        } else if (mRightData.size() < 5) {
                            areaWv.setVisibleItems(3);
                        } else {
                            areaWv.setVisibleItems(5);
                        }
                    }
                });

                // mAreaAdapter is built only now, after both listeners that call setDatas on it.
                mAreaAdapter = new AreaListWheelAdapter(context, mRightData);
                mAreaAdapter.setItemResource(R.layout.view_wheelview_text_item);
                WheelView.setmCurrentTextColor(context.getResources().getColor(R.color.deep_text_color));
                areaWv.setViewAdapter(mAreaAdapter);
                areaWv.setTransparencyTextColor(true);
                areaWv.setCurrentItem(0);
                areaWv.setCyclic(false);
                if (mRightData.size() < 3) {
                    areaWv.setVisibleItems(3);
                } else if (mRightData.size() < 5) {
                    areaWv.setVisibleItems(3);
                } else {
                    areaWv.setVisibleItems(5);
                }

                confirmTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each wheel's current index is read from the list that the listeners last
                        // loaded, so the city comes from the shown province's list and the area
                        // from the shown city's list.
                        callBack.onResult(
                                mLeftData.get(proviceWv.getCurrentItem()),
                                mCenterData.get(cityWv.getCurrentItem()),
                                mRightData.get(areaWv.getCurrentItem())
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
        }
    }

    /**
     * Maps the display width in pixels to a font size. Up to 240 gives 6, up to 320 gives 8, up to
     * 480 gives 10, up to 540 gives 12, up to 800 gives 14, and anything wider gives 16. For
     * example, a width of 720 returns 14.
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
     * Receives the province, city and area under the wheels when confirm is pressed.
     */
    public interface AreaWheelViewPopupWindowCallBack {
        void onResult(Provice left, City center, Area right);
    }
}
