/*
 * Shows a bottom popup with three wheel pickers for year, month and day, plus six check boxes that
 * each load a different band of years counted back from the current year. The constructor picks
 * the starting band from the given year, builds the wheels, seeds them from a timestamp or from
 * the separate year, month and day arguments, and then attaches listeners. The year and month
 * listeners rebuild the day list, and the year listener also the month list, so its length follows
 * the month, leap years and, in the current year, today's date. START_YEAR and END_YEAR are shared
 * static state that map a year-wheel index to a year; confirm reads the three wheels, reports a
 * 1-based date to the callback and closes the popup.
 */
package com.dordedor.jyw91.mem.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.common.ui.view.wheelview.DatePopupWindowCallBack;
import com.common.ui.view.wheelview.OnWheelChangedListener;
import com.common.ui.view.wheelview.WheelView;
import com.common.ui.view.wheelview.adapters.NumericWheelAdapter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class CustomDateWheelViewPopupWindow extends PopupWindow {
    private Context mContext;
    /**
     * Static, so the value is shared by every instance and kept between popups; initDateArea and
     * updateStartEndDate rewrite it, and every year read from the year wheel is its item index
     * plus this value, e.g. index 3 with START_YEAR 2018 gives 2021.
     */
    private static int START_YEAR = 1900;
    /**
     * Last year on the year wheel, inclusive; static like START_YEAR and always rewritten together
     * with it.
     */
    private static int END_YEAR = 2016;
    private TextView mConfirmTv;
    private TextView mCancelTv;
    /**
     * Initial selection taken from the calendar: month is 0-based as in Calendar, day is 1-based.
     */
    private int day;
    private int month;
    private int year;
    /**
     * Month numbers as decimal strings, 1-based, so lookups use String.valueOf(monthIndex + 1);
     * list_big holds the 31-day months, list_little the 30-day ones, and February is the only
     * month in neither.
     */
    final List<String> list_big;
    final List<String> list_little;
    String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
    String[] months_little = {"4", "6", "9", "11"};
    private final DatePopupWindowCallBack mCallBack;
    private CheckBox mDateArea1;
    private CheckBox mDateArea2;
    private CheckBox mDateArea3;
    private CheckBox mDateArea4;
    private CheckBox mDateArea5;
    private CheckBox mDateArea6;
    private TextView mYearLabel;
    private TextView mMonthLabel;
    private TextView mDayLabel;
    private TextView mHourLabel;
    private final Calendar mCalendar;
    private boolean isTransparencyTextColor = true;
    /**
     * Filled only when confirm is pressed, from the wheel indices turned back into a year, a
     * 1-based month and a 1-based day.
     */
    private int curr_year;
    private int curr_month;
    private int curr_day;
    private int curr_hour;
    private int curr_minute;
    /**
     * Each wheel's adapter is replaced rather than edited when its range changes; these fields
     * keep the latest instance so updateWheelViewFormat can size and style it.
     */
    private NumericWheelAdapter yearAdpter;
    final WheelView wv_year;
    private NumericWheelAdapter monthAdpter;
    final WheelView wv_month;
    private NumericWheelAdapter dayAdpter;
    final WheelView wv_day;
    private NumericWheelAdapter hourAdpter;
    private NumericWheelAdapter minsAdpter;

    /**
     * yearNum, monthNum and dayNum use -1 for a value that is not given and a 1-based month; a
     * non-zero time in milliseconds overrides all three.
     */
    public CustomDateWheelViewPopupWindow(Activity context, int yearNum, int monthNum, int dayNum, long time, String titleStr, DatePopupWindowCallBack callBack) {
        super(context);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(
                R.layout.popup_window_custom_date_wheel_layout, null);
        // initDateArea needs the boxes found by initView, and it runs before initListener so that
        // checking a box there fires no listener and so never reaches updateStartEndDate while the
        // wheels are still unassigned.
        initView(mMenuView, titleStr);
        initDateArea(yearNum);
        initListener();
        mCalendar = Calendar.getInstance();

        // A time of 0 means no timestamp, and the three number arguments are used as given.
        if (time == 0) {
            year = 1930;
            month = 0;
            day = 1;
        } else {
            mCalendar.setTimeInMillis(time);
            yearNum = mCalendar.get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, so 1 is added to match the 1-based monthNum argument.
            monthNum = mCalendar.get(Calendar.MONTH) + 1;
            dayNum = mCalendar.get(Calendar.DAY_OF_MONTH);
        }

        // With time 0 the calendar was never set and still holds the moment it was created, so
        // these read today's date; otherwise they read the date in time.
        year = mCalendar.get(Calendar.YEAR);
        month = mCalendar.get(Calendar.MONTH); // 0-11
        day = mCalendar.get(Calendar.DAY_OF_MONTH);
        mCalendar.get(Calendar.HOUR_OF_DAY);
        mCalendar.get(Calendar.MINUTE);
        mCallBack = callBack;

        list_big = Arrays.asList(months_big);
        list_little = Arrays.asList(months_little);

        // year
        wv_year = (WheelView) mMenuView.findViewById(R.id.year);
        // Built without a format string, unlike the month and day adapters built later.
        yearAdpter = new NumericWheelAdapter(mContext, START_YEAR, END_YEAR);
        wv_year.setViewAdapter(yearAdpter);
        wv_year.setCyclic(true);
        wv_year.setTransparencyTextColor(isTransparencyTextColor);
        WheelView.setmCurrentTextColor(ContextCompat.getColor(mContext, R.color.black));
        // The year wheel is indexed from START_YEAR, so year 2000 with START_YEAR 1964 selects
        // item 36.
        wv_year.setCurrentItem(year - START_YEAR);

        // month
        wv_month = (WheelView) mMenuView.findViewById(R.id.month);
        monthAdpter = new NumericWheelAdapter(mContext, 1, 12);
        wv_month.setViewAdapter(monthAdpter);
        wv_month.setCyclic(true);
        wv_month.setTransparencyTextColor(isTransparencyTextColor);
        WheelView.setmCurrentTextColor(ContextCompat.getColor(mContext, R.color.black));
        // month is 0-based, which matches the item positions of a list that starts at 1.
        wv_month.setCurrentItem(month);

        // day
        wv_day = (WheelView) mMenuView.findViewById(R.id.day);
        wv_day.setCyclic(true);
        wv_day.setTransparencyTextColor(isTransparencyTextColor);
        WheelView.setmCurrentTextColor(ContextCompat.getColor(mContext, R.color.black));

        // 判断大小月及是否闰年,不同的月份天数不一样
        if (list_big.contains(String.valueOf(month + 1))) {
            dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");
        } else if (list_little.contains(String.valueOf(month + 1))) {
            dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
        } else {
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
            else
                dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
        }
        wv_day.setViewAdapter(dayAdpter);
        // Days are 1-based while items start at 0.
        wv_day.setCurrentItem(day - 1);

        // All three adapters exist from here on, which updateWheelViewFormat needs; the block
        // below then replaces the month and day adapters to fit the requested date.
        updateWheelViewFormat();
        // In the current year the month list stops at the current month, and when the requested
        // month is the current one the day list stops at today; on the 5th of March it offers
        // months 01 to 03 and, for March, days 01 to 05.
        if (yearNum == Calendar.getInstance().get(Calendar.YEAR)) {
            Calendar c = Calendar.getInstance();
            int currn_month = c.get(Calendar.MONTH);
            int curr_day = c.get(Calendar.DATE);
            // currn_month is 0-based, so adding 1 makes the current month the last item.
            monthAdpter = new NumericWheelAdapter(mContext, 1, currn_month + 1, "%02d");
            if (currn_month == monthNum - 1) {
                dayAdpter = new NumericWheelAdapter(mContext, 1, curr_day, "%02d");
            } else if (list_big.contains(String.valueOf(monthNum))) {
                dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");
            } else if (list_little.contains(String.valueOf(monthNum))) {
                dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
            } else {
                if ((yearNum % 4 == 0 && yearNum % 100 != 0) || yearNum % 400 == 0)
                    dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
                else
                    dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
            }
            wv_day.setViewAdapter(dayAdpter);
            wv_month.setViewAdapter(monthAdpter);
            updateWheelViewFormat();
        } else {
            // Outside the current year all 12 months are offered, now with two-digit labels.
            monthAdpter = new NumericWheelAdapter(mContext, 1, 12, "%02d");
            // A monthNum of -1 gets the full 31-day list.
            if (monthNum == -1 || list_big.contains(String.valueOf(monthNum))) {
                dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");
            } else if (list_little.contains(String.valueOf(monthNum))) {
                dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
            } else {
                if ((yearNum % 4 == 0 && yearNum % 100 != 0) || yearNum % 400 == 0)
                    dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
                else
                    dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
            }
            wv_day.setViewAdapter(dayAdpter);
            wv_month.setViewAdapter(monthAdpter);
            updateWheelViewFormat();
        }

        //set item
        if (-1 != yearNum) {
            wv_year.setCurrentItem(yearNum - START_YEAR);
        }
        if (-1 != monthNum) {
            wv_month.setCurrentItem(monthNum - 1);
        } else {
            wv_month.setCurrentItem(0);
        }

        if (-1 != dayNum) {
            wv_day.setCurrentItem(dayNum - 1);
        } else {
            wv_day.setCurrentItem(0);
        }


        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Reads the static START_YEAR at change time, so it follows any band picked later
                // through the check boxes.
                int year_num = newValue + START_YEAR;
                // The month and day lists are cut to today only when the wheel reaches the current
                // year, which only range 1 contains.
                if(year_num == Calendar.getInstance().get(Calendar.YEAR)) {
                    Calendar c = Calendar.getInstance();
                    int currn_month = c.get(Calendar.MONTH);
                    int curr_day = c.get(Calendar.DATE);
                    monthAdpter = new NumericWheelAdapter(mContext, 1, currn_month + 1, "%02d");
                    int month_num = wv_month.getCurrentItem();
                    // Both sides are 0-based here: the wheel's item index and the Calendar.MONTH
                    // value.
                    if (currn_month == month_num) {
                        dayAdpter = new NumericWheelAdapter(mContext, 1, curr_day, "%02d");
                    } else if(list_big.contains(String.valueOf(month_num + 1))) {
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");
                    } else if(list_little.contains(String.valueOf(month_num + 1))) {
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
                    } else {
                        if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
                            dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
                        else
                            dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
                    }
                } else {
                    monthAdpter = new NumericWheelAdapter(mContext, 1, 12, "%02d");
                    if(list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");
                    } else if(list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
                    } else {
                        if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
                            dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
                        else
                            dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
                    }
                }
                wv_day.setViewAdapter(dayAdpter);
                wv_month.setViewAdapter(monthAdpter);
                updateWheelViewFormat();
                // After the adapters are swapped, the old selection may point past the new list.
                // It is clamped to the last item. For example, with December selected, moving to
                // the current year whose list ends at 03 leaves item 2, which is March.
                if (wv_month.getCurrentItem() + 1 > wv_month.getViewAdapter().getItemsCount()) {
                    wv_month.setCurrentItem(wv_month.getViewAdapter().getItemsCount()-1);
                }
                // Same clamp for the day: with day 31 on a February wheel, moving to a non-leap
                // year leaves 28 items, so item 27, the 28th, is selected.
                if (wv_day.getCurrentItem() + 1 > wv_day.getViewAdapter().getItemsCount()) {
                    wv_day.setCurrentItem(wv_day.getViewAdapter().getItemsCount()-1);
                }
            }
        };

        //添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Converts the 0-based item into a 1-based month, the form used by the month lists
                // and by curr_month here.
                int month_num = newValue + 1;
                Calendar c = Calendar.getInstance();
                int curr_month = c.get(Calendar.MONTH) + 1;
                int curr_day = c.get(Calendar.DATE);
                //判断大小月及是否闰年,用来确定"日"的数据
                if ((wv_year.getCurrentItem() + START_YEAR) == c.get(Calendar.YEAR) && month_num == curr_month) {
                    dayAdpter = new NumericWheelAdapter(mContext, 1, curr_day, "%02d");
                } else if (list_big.contains(String.valueOf(month_num))) {
                    dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");
                } else if (list_little.contains(String.valueOf(month_num))) {
                    dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
                } else {
                    // The year comes from the wheel's current item plus START_YEAR, so the leap
                    // test uses the year on screen rather than the constructor arguments.
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
                    else {
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
                    }
                }
                wv_day.setViewAdapter(dayAdpter);
                updateWheelViewFormat();
                // Clamps the day selection: day 31 in March, then moving to April with 30 items,
                // selects item 29, the 30th.
                if (wv_day.getCurrentItem() + 1 > wv_day.getViewAdapter().getItemsCount()) {
                    wv_day.setCurrentItem(wv_day.getViewAdapter().getItemsCount()-1);
                }
            }
        };

        // The listeners are added only after the initial items are set, so none of the set-up
        // above can reach them.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);

        // 设置PopupWindow的View
        this.setContentView(mMenuView);
        // 设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        // 设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.popup_window_bottom_anim);
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(context, R.color.transparent));
        this.setBackgroundDrawable(dw);
    }

    /**
     * Only looks views up and sets the title; no listener is attached here.
     */
    private void initView(View mMenuView, String titleStr) {
        TextView titleText = (TextView) mMenuView.findViewById(R.id.date_wheel_header_title);
        titleText.setText(titleStr);
        mConfirmTv = (TextView) mMenuView.findViewById(R.id.date_wheel_header_right_tv);
        mCancelTv = (TextView) mMenuView.findViewById(R.id.date_wheel_header_left_tv);
        mDateArea1 = (CheckBox) mMenuView.findViewById(R.id.date_area_1);
        mDateArea2 = (CheckBox) mMenuView.findViewById(R.id.date_area_2);
        mDateArea3 = (CheckBox) mMenuView.findViewById(R.id.date_area_3);
        mDateArea4 = (CheckBox) mMenuView.findViewById(R.id.date_area_4);
        mDateArea5 = (CheckBox) mMenuView.findViewById(R.id.date_area_5);
        mDateArea6 = (CheckBox) mMenuView.findViewById(R.id.date_area_6);
        mYearLabel = (TextView) mMenuView.findViewById(R.id.year_label);
        mMonthLabel = (TextView) mMenuView.findViewById(R.id.month_label);
        mDayLabel = (TextView) mMenuView.findViewById(R.id.day_label);
    }

    /**
     * Chooses the year band from yearNum and the current year Y and checks the matching box: Y-6
     * to Y is box 1, Y-18 to Y-7 box 2, Y-40 to Y-19 box 3, Y-60 to Y-41 or -1 box 4, Y-80 to Y-61
     * box 5, and any year up to Y-81 box 6 starting at 1900.
     */
    private void initDateArea(int yearNum) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The outer test sends -1 and every year from Y-60 to Y-41 to the else branch, so Y-41
        // never reaches the box 3 test; a yearNum after Y matches no inner branch, leaving the
        // static range at its previous values with no box checked.
        if (-1 != yearNum && (yearNum < calendar.get(Calendar.YEAR) - 60 || yearNum > calendar.get(Calendar.YEAR) - 41)) {
            if(yearNum >= calendar.get(Calendar.YEAR) - 6 && yearNum <= calendar.get(Calendar.YEAR) + 0) {
                START_YEAR = calendar.get(Calendar.YEAR) - 6;
                END_YEAR = calendar.get(Calendar.YEAR) + 0;
                mDateArea1.setChecked(true);
            } else if (yearNum >= calendar.get(Calendar.YEAR) - 18 && yearNum <= calendar.get(Calendar.YEAR) - 7) {
                START_YEAR = calendar.get(Calendar.YEAR) - 18;
                END_YEAR = calendar.get(Calendar.YEAR) - 7;
                mDateArea2.setChecked(true);
            } else if (yearNum >= calendar.get(Calendar.YEAR) - 41 && yearNum <= calendar.get(Calendar.YEAR) - 19) {
                START_YEAR = calendar.get(Calendar.YEAR) - 41;
                END_YEAR = calendar.get(Calendar.YEAR) - 19;
                mDateArea3.setChecked(true);
            } else if (yearNum >= calendar.get(Calendar.YEAR) - 80 && yearNum <= calendar.get(Calendar.YEAR) - 61) {
                START_YEAR = calendar.get(Calendar.YEAR) - 80;
                END_YEAR = calendar.get(Calendar.YEAR) - 61;
                mDateArea5.setChecked(true);
            } else if (yearNum <= calendar.get(Calendar.YEAR) - 81) {
                START_YEAR = 1900;
                END_YEAR = calendar.get(Calendar.YEAR) - 81;
                mDateArea6.setChecked(true);
            }
        } else {
            START_YEAR = calendar.get(Calendar.YEAR) - 60;
            END_YEAR = calendar.get(Calendar.YEAR) - 41;
            mDateArea4.setChecked(true);
        }
    }

    /**
     * Called once from the constructor, after initDateArea has checked the starting box.
     */
    private void initListener() {
        // 设置按钮监听
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置按钮监听
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Turns indices back into values: items 20, 2 and 14 with START_YEAR 1964 give
                // 1984, 3 and 15.
                curr_year = wv_year.getCurrentItem() + START_YEAR;
                curr_month = wv_month.getCurrentItem() + 1;
                curr_day = wv_day.getCurrentItem() + 1;
                // With a null callback the popup just closes without reporting a date.
                if (mCallBack != null) {
                    mCallBack.onResult(curr_year, curr_month, curr_day);
                }
                dismiss();
            }

        });

        // Each box acts as one of a group: checking it unchecks the others through clearCheckBox,
        // whose calls reach those boxes' listeners with isChecked false and do nothing there; the
        // year wheel is then reloaded with this box's band.
        mDateArea1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clearCheckBox(1);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    // Band of the last six years through the current year Y, seven items in all.
                    updateStartEndDate(calendar.get(Calendar.YEAR) - 6, calendar.get(Calendar.YEAR) + 0);
                }
            }
        });

        mDateArea2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clearCheckBox(2);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    updateStartEndDate(calendar.get(Calendar.YEAR) - 18, calendar.get(Calendar.YEAR) - 7);
                }
            }
        });

        mDateArea3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clearCheckBox(3);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    // Bands 3 and 4 both include Y-41.
                    updateStartEndDate(calendar.get(Calendar.YEAR) - 41, calendar.get(Calendar.YEAR) - 19);
                }
            }
        });

        mDateArea4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clearCheckBox(4);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    updateStartEndDate(calendar.get(Calendar.YEAR) - 60, calendar.get(Calendar.YEAR) - 41);
                }
            }
        });

        mDateArea5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clearCheckBox(5);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    updateStartEndDate(calendar.get(Calendar.YEAR) - 80, calendar.get(Calendar.YEAR) - 61);
                }
            }
        });

        mDateArea6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clearCheckBox(6);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    // The oldest band starts at the fixed year 1900 rather than at an offset from
                    // Y.
                    updateStartEndDate(1900, calendar.get(Calendar.YEAR) - 81);
                }
            }
        });

    }

    /**
     * Builds the day adapter for year_num and the month wheel's current item with the same 31, 30
     * and leap-year rule as the listeners, but only stores it in dayAdpter; wv_day shows it only
     * after a later setViewAdapter call.
     */
    private void updateDay(int year_num) {
        if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
            dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");
        } else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
            dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
        } else {
            if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
                dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
            else
                dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
        }
    }

    /**
     * Rebuilds only the year adapter and selects item 0, the earliest year of the band; this
     * method does not touch the month and day adapters itself.
     */
    public void updateStartEndDate(int startYear, int endYear) {
        START_YEAR = startYear;
        END_YEAR = endYear;
        yearAdpter = new NumericWheelAdapter(mContext, START_YEAR, END_YEAR);
        wv_year.setCurrentItem(0);
        wv_year.setViewAdapter(yearAdpter);
        updateWheelViewFormat();
    }

    /**
     * 根据新的日期数据刷新控件的属性值(可见项的个数)
     */
    private void updateWheelViewFormat() {
        // Fewer than 5 items shows 3 rows and 5 or more shows 5, e.g. a month list cut to 01 to 03
        // shows 3 rows and a full 12-month list shows 5.
        if (yearAdpter.getItemsCount() < 3) {
            wv_year.setVisibleItems(3);
        } else if (yearAdpter.getItemsCount() < 5) {
            wv_year.setVisibleItems(3);
        } else {
            wv_year.setVisibleItems(5);
        }

        if (monthAdpter.getItemsCount() < 3) {
            wv_month.setVisibleItems(3);
        } else if (monthAdpter.getItemsCount() < 5) {
            wv_month.setVisibleItems(3);
        } else {
            wv_month.setVisibleItems(5);
        }

        if (dayAdpter.getItemsCount() < 3) {
            wv_day.setVisibleItems(3);
        } else if (dayAdpter.getItemsCount() < 5) {
            wv_day.setVisibleItems(3);
        } else {
            wv_day.setVisibleItems(5);
        }

        // The item layout is set on each adapter instance, so a newly built adapter needs it
        // again, which is why every adapter swap above is followed by this call.
        monthAdpter.setItemResource(R.layout.view_wheelview_date_text_item);
        yearAdpter.setItemResource(R.layout.view_wheelview_date_text_item);
        dayAdpter.setItemResource(R.layout.view_wheelview_date_text_item);
    }

    /**
     * other is the box to leave alone, 1 to 6; any other value unchecks all six.
     */
    private void clearCheckBox(int other) {

        if(1 != other) {
            mDateArea1.setChecked(false);
        }

        if(2 != other) {
            mDateArea2.setChecked(false);
        }

        if(3 != other) {
            mDateArea3.setChecked(false);
        }

        if(4 != other) {
            mDateArea4.setChecked(false);
        }

        if(5 != other) {
            mDateArea5.setChecked(false);
        }

        if(6 != other) {
            mDateArea6.setChecked(false);
        }
    }
}
