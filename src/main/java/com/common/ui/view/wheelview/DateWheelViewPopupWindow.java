/*
 * Shows a full-width popup with three linked wheels for year, month and day, and reports the
 * chosen date through DatePopupWindowCallBack. The constructor inflates the layout and gives each
 * wheel a numeric adapter. It sets a starting position from either the time argument or the
 * current date, then from yearNum, monthNum and dayNum. Changing the year wheel rebuilds the month
 * and day adapters, and changing the month wheel rebuilds the day adapter. Month lengths and leap
 * years bound the choices, and in the current year today's month and date do too. Confirm turns
 * the wheel indices back into numbers for the callback and dismisses; cancel only dismisses.
 */
package com.common.ui.view.wheelview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.R;
import com.common.ui.view.wheelview.adapters.NumericWheelAdapter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 弹出式日期选择
 */
public class DateWheelViewPopupWindow extends PopupWindow {
    // 开始年份
    private static int START_YEAR = 1900;
    // 结束年份
    private static int END_YEAR = 2016;
    // 年选择器
    private final WheelView wv_year;
    // 月选择器
    private final WheelView wv_month;
    // 日选择器
    private final WheelView wv_day;

    /**
     * yearAdpter, monthAdpter and dayAdpter name the adapters last set on the wheels; the
     * listeners below replace the month and day ones with new instances on each change.
     */
    private NumericWheelAdapter yearAdpter;
    private NumericWheelAdapter monthAdpter;
    private NumericWheelAdapter dayAdpter;
    private NumericWheelAdapter hourAdpter;
    private NumericWheelAdapter minsAdpter;

    /**
     * Fixed-size list views over months_big and months_little, built in the constructor; lookups
     * pass String.valueOf of a 1-based month, so a zero-based wheel index needs 1 added first.
     */
    final List<String> list_big;
    final List<String> list_little;
    /**
     * Filled by the confirm handler from the wheel positions just before the callback runs.
     */
    private int curr_year;
    private int curr_month;
    private int curr_day;
    private int curr_hour;
    private int curr_minute;

    /**
     * Starting date read from mCalendar; month is zero-based as Calendar.MONTH returns it.
     */
    private int year;
    private int month;
    private int day;

    private final Calendar mCalendar;
    /**
     * May be null; confirm then only dismisses.
     */
    private final DatePopupWindowCallBack mCallBack;
    private Context mContext;

    private TextView mYearLabel;
    private TextView mMonthLabel;
    private TextView mDayLabel;
    private TextView mHourLabel;

    /**
     * 是否将除中间外其他文本颜色透明处理
     */
    private boolean isTransparencyTextColor = true;

    /**
     * Months with 31 days and with 30 days, as strings; a month in neither array is February,
     * which the leap-year test resolves.
     */
    String months_big[] = {"1", "3", "5", "7", "8", "10", "12"};
    String months_little[] = {"4", "6", "9", "11"};

    /**
     * @param context    上下文
     * @param START_YEAR 开始年份
     * @param END_YEAR   结束年份
     * @param yearNum    默认年
     * @param monthNum   默认月
     * @param dayNum     默认日是第几号
     * @param time       默认的时间(设置此参数会忽略前面三个参数的默认值设置)
     * @param titleStr   在这里可以对弹出窗口标题的内容进行修改
     * @param callBack   选择结果回调
     */
    @SuppressWarnings("deprecation")
    public DateWheelViewPopupWindow(Activity context, final int START_YEAR, final int END_YEAR,
                                    int yearNum, int monthNum, int dayNum, long time, String titleStr, DatePopupWindowCallBack callBack) {
        super(context);

        mContext = context;

        // Inflated with no parent, so the popup size comes from the setWidth and setHeight calls
        // at the end of the constructor.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.popup_window_date_wheel_layout,
                null);
        TextView confirmTv = (TextView) mMenuView.findViewById(R.id.date_wheel_header_right_tv);
        TextView cancelTv = (TextView) mMenuView.findViewById(R.id.date_wheel_header_left_tv);
        TextView title = (TextView) mMenuView.findViewById(R.id.date_wheel_header_title);

        title.setText(titleStr);

        // Cancel closes the popup without calling the callback.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.START_YEAR = START_YEAR;
        mCalendar = Calendar.getInstance();

        if (time == 0) {
            year = 1930;
            month = 0;
            day = 1;
        } else {
            mCalendar.setTimeInMillis(time);
            yearNum = mCalendar.get(Calendar.YEAR);
            monthNum = mCalendar.get(Calendar.MONTH) + 1;
            dayNum = mCalendar.get(Calendar.DATE);
        }
        // mCalendar holds the current moment when time is 0 and the given instant otherwise, so
        // these are today's date or the date of time.
        year = mCalendar.get(Calendar.YEAR);
        month = mCalendar.get(Calendar.MONTH);
        day = mCalendar.get(Calendar.DATE);
        mCalendar.get(Calendar.HOUR_OF_DAY);
        mCalendar.get(Calendar.MINUTE);

        this.END_YEAR = mCalendar.get(Calendar.YEAR); // 初始化截止结束年为当前年份
        this.mCallBack = callBack;

        list_big = Arrays.asList(months_big);
        list_little = Arrays.asList(months_little);
        mYearLabel = (TextView) mMenuView.findViewById(R.id.year_label);
        mMonthLabel = (TextView) mMenuView.findViewById(R.id.month_label);
        mDayLabel = (TextView) mMenuView.findViewById(R.id.day_label);
        mHourLabel = (TextView) mMenuView.findViewById(R.id.hour_mins_label);
        // 年
        wv_year = (WheelView) mMenuView.findViewById(R.id.year);
        // Wheel index i stands for year START_YEAR + i, using the constructor arguments; every
        // conversion between index and year adds or subtracts START_YEAR.
        yearAdpter = new NumericWheelAdapter(mContext, START_YEAR, END_YEAR);// 设置"年"的显示数据
        wv_year.setViewAdapter(yearAdpter);
        wv_year.setCyclic(true);// 可循环滚动
        //设置除中间外其他文本颜色透明度
        wv_year.setTransparencyTextColor(isTransparencyTextColor);
        //设置中间文本颜色
        WheelView.setmCurrentTextColor(ContextCompat.getColor(mContext, R.color.black));
        // Example: START_YEAR 1900 and year 2016 select index 116.
        wv_year.setCurrentItem(year - START_YEAR);


        // 月
        wv_month = (WheelView) mMenuView.findViewById(R.id.month);
        monthAdpter = new NumericWheelAdapter(mContext, 1, 12);// 设置"月"的显示数据
        wv_month.setViewAdapter(monthAdpter);
        wv_month.setCyclic(true);
        //设置除中间外其他文本颜色透明度
        wv_month.setTransparencyTextColor(isTransparencyTextColor);
        //设置中间文本颜色
        WheelView.setmCurrentTextColor(ContextCompat.getColor(mContext, R.color.black));
        // month is zero-based, which matches the wheel index for months 1 to 12.
        wv_month.setCurrentItem(month);

        // 日
        wv_day = (WheelView) mMenuView.findViewById(R.id.day);
        wv_day.setCyclic(true);
        //设置除中间外其他文本颜色透明度
        wv_day.setTransparencyTextColor(isTransparencyTextColor);
        //设置中间文本颜色
        WheelView.setmCurrentTextColor(ContextCompat.getColor(mContext, R.color.black));

        // month is zero-based, so 1 is added before the lookup; in the February branch 2000
        // (divisible by 400) gets 29 days and 1900 (divisible by 100 but not 400) gets 28.
        if (list_big.contains(String.valueOf(month + 1))) {
            dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");//默认显示日
        } else if (list_little.contains(String.valueOf(month + 1))) {
            dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
            else
                dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
        }

        wv_day.setViewAdapter(dayAdpter);
        // Index 0 is day 1, so the 15th is index 14.
        wv_day.setCurrentItem(day - 1);

        // When yearNum is the current year, months are capped at today's month; if today is in
        // June (MONTH 5), the wheel lists 1 to 6.
        if (yearNum == Calendar.getInstance().get(Calendar.YEAR)) {
            Calendar c = Calendar.getInstance();
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DATE);

            // Months after today's month are left out, and the new "%02d" adapters show numbers as
            // 01, 02 and so on.
            monthAdpter = new NumericWheelAdapter(mContext, 1, month + 1, "%02d");

            // monthNum is 1-based and month zero-based, hence the -1; when the default month is
            // today's month, days stop at today's date.
            if (month == (monthNum - 1)) {
                dayAdpter = new NumericWheelAdapter(mContext, 1, day, "%02d");
            } else {
                if (list_big.contains(String.valueOf(monthNum))) {
                    dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");
                } else if (list_little.contains(String.valueOf(monthNum))) {
                    dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
                } else {
                    // 闰年
                    if ((yearNum % 4 == 0 && yearNum % 100 != 0)
                            || yearNum % 400 == 0)
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
                    else
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
                }
            }

            // Both wheels get the new adapters; the positions set earlier are then overridden just
            // below.
            wv_day.setViewAdapter(dayAdpter);
            wv_month.setViewAdapter(monthAdpter);
        } else {
            // Any other year offers all 12 months, with days following the length of monthNum in
            // yearNum.
            monthAdpter = new NumericWheelAdapter(mContext, 1, 12, "%02d");

            if (list_big.contains(String.valueOf(monthNum))) {
                dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");
            } else if (list_little.contains(String.valueOf(monthNum))) {
                dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
            } else {
                // 闰年
                if ((yearNum % 4 == 0 && yearNum % 100 != 0)
                        || yearNum % 400 == 0)
                    dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
                else
                    dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
            }
            wv_day.setViewAdapter(dayAdpter);
            wv_month.setViewAdapter(monthAdpter);
        }

        // A value of -1 keeps the position set above; when time is non-zero all three were
        // replaced from the calendar. With START_YEAR 1900, yearNum 1990 selects index 90 and
        // monthNum 3 selects index 2.
        if (-1 != yearNum) {// 初始化时显示的数据
            wv_year.setCurrentItem(yearNum - START_YEAR);
        }
        if (-1 != monthNum) {
            wv_month.setCurrentItem(monthNum - 1);
        }
        if (-1 != dayNum) {
            wv_day.setCurrentItem(dayNum - 1);
        }


        /**
         * 初始化监听
         */

        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is the new wheel index; START_YEAR here is the final constructor
                // parameter captured by the listener, which shadows the static field of the same
                // name.
                int year_num = newValue + START_YEAR;
                if (year_num == Calendar.getInstance().get(Calendar.YEAR)) {
                    Calendar c = Calendar.getInstance();
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DATE);
                    monthAdpter = new NumericWheelAdapter(mContext, 1, month + 1, "%02d");

                    // Unlike the constructor's monthNum, this is the zero-based wheel index, so it
                    // compares directly with the zero-based month from Calendar.
                    int monthNum = wv_month.getCurrentItem();
                    if (month == monthNum) {
                        dayAdpter = new NumericWheelAdapter(mContext, 1, day, "%02d");
                    } else {
                        if (list_big.contains(String.valueOf(monthNum + 1))) {
                            dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");
                        } else if (list_little.contains(String.valueOf(monthNum + 1))) {
                            dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
                        } else {
                            // 闰年
                            if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
                                dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
                            else
                                dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
                        }
                    }
                } else {
                    // In other years all 12 months return, and the day count follows the selected
                    // month and year_num.
                    monthAdpter = new NumericWheelAdapter(mContext, 1, 12, "%02d");

                    if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");
                    } else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
                    } else {
                        // 闰年
                        if ((year_num % 4 == 0 && year_num % 100 != 0)
                                || year_num % 400 == 0)
                            dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
                        else
                            dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
                    }
                }
                // Both wheels get their new adapters before the clamping below reads item counts
                // from them.
                wv_day.setViewAdapter(dayAdpter);
                wv_month.setViewAdapter(monthAdpter);


                // A position past the new end moves to the last item: with December selected
                // (index 11) and only six months offered, the wheel moves to index 5.
                if (wv_month.getCurrentItem() + 1 > wv_month.getViewAdapter().getItemsCount()) {
                    wv_month.setCurrentItem(wv_month.getViewAdapter().getItemsCount() - 1);
                }
                // Likewise for the day: the 31st (index 30) under a 28-day February becomes index
                // 27.
                if (wv_day.getCurrentItem() + 1 > wv_day.getViewAdapter().getItemsCount()) {
                    wv_day.setCurrentItem(wv_day.getViewAdapter().getItemsCount() - 1);
                }

                // The new adapters need the item layout set again; the year adapter is kept but
                // gets the same call.
                monthAdpter.setItemResource(R.layout.view_wheelview_date_text_item);
                yearAdpter.setItemResource(R.layout.view_wheelview_date_text_item);
                dayAdpter.setItemResource(R.layout.view_wheelview_date_text_item);
            }
        };

        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The new month index made 1-based for the list lookups.
                int month_num = newValue + 1;

                Calendar c = Calendar.getInstance();
                // Unlike in the year listener, month here is 1-based, matching month_num.
                int month = c.get(Calendar.MONTH) + 1;
                int day = c.get(Calendar.DATE);


                // In the current year, the current month offers days only up to today's date; e.g. on
                // the 10th that is 1 to 10.
                if ((wv_year.getCurrentItem() + START_YEAR) == c.get(Calendar.YEAR) && month_num == month) {
                    dayAdpter = new NumericWheelAdapter(mContext, 1, day, "%02d");
                } else if (list_big.contains(String.valueOf(month_num))) {
                    dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");
                } else if (list_little.contains(String.valueOf(month_num))) {
                    dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
                } else {
                    // The selected year is recomputed from the year wheel's index for the
                    // leap-year test.
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0) || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
                    else
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
                }

                // Only the day wheel changes here; the year and month adapters stay as they are.
                wv_day.setViewAdapter(dayAdpter);

                // Clamps the day as the year listener does, e.g. the 31st under a 30-day month
                // becomes index 29.
                if (wv_day.getCurrentItem() + 1 > wv_day.getViewAdapter().getItemsCount()) {
                    wv_day.setCurrentItem(wv_day.getViewAdapter().getItemsCount() - 1);
                }

                monthAdpter.setItemResource(R.layout.view_wheelview_date_text_item);
                yearAdpter.setItemResource(R.layout.view_wheelview_date_text_item);
                dayAdpter.setItemResource(R.layout.view_wheelview_date_text_item);
            }
        };

        // Only the year and month wheels get listeners, because a day change needs no adapter
        // rebuild.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);

        // Gives the adapters chosen during setup the item layout.
        monthAdpter.setItemResource(R.layout.view_wheelview_date_text_item);
        yearAdpter.setItemResource(R.layout.view_wheelview_date_text_item);
        dayAdpter.setItemResource(R.layout.view_wheelview_date_text_item);

        confirmTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 结果回调
                curr_year = wv_year.getCurrentItem() + START_YEAR;
                // Month and day indices add 1, so the callback receives a 1-based month (index 5
                // becomes 6) rather than a Calendar.MONTH value.
                curr_month = wv_month.getCurrentItem() + 1;
                curr_day = wv_day.getCurrentItem() + 1;

                // A null callback is allowed; the popup still dismisses.
                if (mCallBack != null) {
                    mCallBack.onResult(curr_year, curr_month, curr_day);
                }

                dismiss();
            }
        });

        // 设置弹出窗口的View
        this.setContentView(mMenuView);
        // 设置弹出窗口的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗口可点击
        this.setFocusable(true);
        // 设置弹出窗口动画效果
        this.setAnimationStyle(R.style.popup_window_bottom_anim);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(context, R.color.transparent));
        // 设置弹出窗口的背景
        this.setBackgroundDrawable(dw);

    }

    // 更新day_num内联月最大的号数
    private void updateDay(int year_num) {
        if (list_big.contains(String
                .valueOf(wv_month.getCurrentItem() + 1))) {
            dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");
        } else if (list_little.contains(String.valueOf(wv_month
                .getCurrentItem() + 1))) {
            dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
        } else {
            if ((year_num % 4 == 0 && year_num % 100 != 0)
                    || year_num % 400 == 0)
                dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
            else
                dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
        }
    }

    /**
     * 设置文本样式
     */
    private void setTextStyle() {
        int adjustFontSize = 14;

        yearAdpter.setTextSize(adjustFontSize);
        monthAdpter.setTextSize(adjustFontSize);
        dayAdpter.setTextSize(adjustFontSize);

    }

    /**
     * 根据屏幕宽度返回各个Item项的字体大小
     *
     * @param windowmanager
     * @return
     */
    public static int adjustFontSize(WindowManager windowmanager) {
        // Uses the default display's width in pixels.
        int screenWidth = windowmanager.getDefaultDisplay().getWidth();
        int screenHeight = windowmanager.getDefaultDisplay().getHeight();

        // Width thresholds map to sizes: 240 or less gets 6, 720 falls in the 541 to 800 band and
        // gets 14, and anything above 800 gets 16.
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
        }

        return 16;
    }

}
