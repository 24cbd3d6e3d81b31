/*
 * Shows a modal dialog with five wheels for year, month, day, hour and minute, and passes the
 * chosen values to an OnDateTimeSetListener when OK is pressed. The long constructor does all the
 * work: it finds the starting date from a millisecond time or from the passed fields, fills each
 * wheel with a NumericWheelAdapter, and attaches listeners to the year and month wheels. Those
 * listeners swap in new month and day adapters, so the day count follows month length and leap
 * years. In the current year, the month list stops at the current month, and in the current month
 * the day list stops at today. After each swap, setTextStyle applies size and color again to every
 * adapter and label. The shorter constructors all delegate to the long one, passing the static
 * year bounds.
 */
package com.common.ui.view.wheelview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.R;
import com.common.ui.view.wheelview.adapters.NumericWheelAdapter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 日期时间选择弹出框（年、月、日、时、分）
 */
public class  DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener
{
    private Context mContext;

    /**
     * Holds the time passed in, or the moment of construction when that time is 0; year, month and
     * day below are read from it.
     */
    private final Calendar mCalendar;

    private int year;

    /**
     * Zero-based like Calendar.MONTH, so January is 0, while day is 1-based.
     */
    private int month;

    private int day;

    private String compareTimeStr;

    // 起止年份
    private static int START_YEAR = 1900, END_YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * May be null; onClick checks before calling it.
     */
    private final OnDateTimeSetListener mCallBack;

    /**
     * First year of this dialog's year wheel; onClick adds it to the wheel index. Unlike the
     * static START_YEAR, a later dialog cannot change it.
     */
    private final int mStartYear;

    // 大月
    String[] months_big = new String[] { "1", "3", "5", "7", "8", "10", "12" };

    // 小月
    String[] months_little = new String[] { "4", "6", "9", "11" };

    /**
     * Months are looked up as strings without a leading zero, so callers pass String.valueOf of a
     * 1-based month; any other number, including -1, falls through to the February branch.
     */
    final List<String> list_big = Arrays.asList(months_big);

    final List<String> list_little = Arrays.asList(months_little);

    /**
     * Stays false here and is passed as-is to each wheel.
     */
    private boolean isTransparencyTextColor = false;

    private TextView mYearLabel, mMonthLabel, mDayLabel, mHourLabel;
    
    // 年
    final WheelView wv_year;

    private NumericWheelAdapter yearAdpter;

    // 月
    final WheelView wv_month;

    private NumericWheelAdapter monthAdpter;

    // 日
    final WheelView wv_day;

    private NumericWheelAdapter dayAdpter;

    // 时
    final WheelView wv_hours;

    private NumericWheelAdapter hourAdpter;

    // 分
    final WheelView wv_mins;

    private NumericWheelAdapter minsAdpter;

    /**
     * Filled from the wheels in onClick just before the callback.
     */
    private int curr_year, curr_month, curr_day, curr_hour, curr_minute;

    /**
     * Expects monthOfYear 1-based and -1 for any of year, month, day, hour or minute left unset; a
     * nonzero time overrides all five. The year wheel runs from the START_YEAR parameter to the
     * END_YEAR parameter, and every year index is the year minus START_YEAR.
     */
    public DateTimePickerDialog(Context context, int START_YEAR, int END_YEAR, OnDateTimeSetListener callBack, int year,
            int monthOfYear, int dayOfMonth, int hours, int mins, long time, String compareTimeStr, String titleStr)
    {
        super(context);
        this.mContext = context;
        // Writes the static field, so each later dialog built through the shorter constructors
        // starts its year wheel from this value.
        this.START_YEAR = START_YEAR;
        mStartYear = START_YEAR;
        mCalendar = Calendar.getInstance();
        // With time 0 the calendar stays at the current moment, and the assignments after this
        // if/else replace these three values with today's date; the caller's date parts then
        // choose the selection further down.
        if (time == 0)
        {
            this.year = 1930;
            this.month = 0;
            this.day = 1;
        }
        else
        {
            // A real time replaces every caller-supplied date part, so none of the later -1 checks
            // skip.
            mCalendar.setTimeInMillis(time);
            year = mCalendar.get(Calendar.YEAR);
            monthOfYear = mCalendar.get(Calendar.MONTH) + 1;
            dayOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);
            hours = mCalendar.get(Calendar.HOUR_OF_DAY);
            mins = mCalendar.get(Calendar.MINUTE);
        }
        this.compareTimeStr = compareTimeStr;
        this.year = mCalendar.get(Calendar.YEAR);
        this.month = mCalendar.get(Calendar.MONTH);
        this.day = mCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int min = mCalendar.get(Calendar.MINUTE);
        // The static END_YEAR becomes the current year, which the short constructors pass on.
        // The year wheel's range at line 133 uses the END_YEAR parameter instead, which shadows
        // the static field.
        this.END_YEAR = Calendar.getInstance().get(Calendar.YEAR);
        mCallBack = callBack;

        // Only the positive button has this dialog as its listener, so onClick runs for OK; Cancel
        // just dismisses.
        setButton(context.getText(R.string.ok), this);
        setButton2(context.getText(R.string.cancel), (OnClickListener) null);
        setIcon(R.mipmap.logo);
        if(TextUtils.isEmpty(titleStr))
            setTitle("选择时间");
        else setTitle(titleStr);

        setCanceledOnTouchOutside(false);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_time_wheel_layout, null);
        
        mYearLabel = (TextView) view.findViewById(R.id.year_label);
        mMonthLabel = (TextView) view.findViewById(R.id.month_label);
        mDayLabel = (TextView) view.findViewById(R.id.day_label);
        mHourLabel = (TextView) view.findViewById(R.id.hour_mins_label);
        
        // 年
        wv_year = (WheelView) view.findViewById(R.id.year);
        yearAdpter = new NumericWheelAdapter(mContext, START_YEAR, END_YEAR);
        wv_year.setViewAdapter(yearAdpter);
        wv_year.setCyclic(true);
        wv_year.setTransparencyTextColor(isTransparencyTextColor);
        // Example: 2024 with START_YEAR 1900 selects item 124.
        wv_year.setCurrentItem(this.year - START_YEAR);

        // 月
        wv_month = (WheelView) view.findViewById(R.id.month);
        // These plain adapters are replaced below by "%02d" ones before the dialog is shown.
        monthAdpter = new NumericWheelAdapter(mContext, 1, 12);
        wv_month.setViewAdapter(monthAdpter);
        wv_month.setCyclic(true);
        wv_month.setTransparencyTextColor(isTransparencyTextColor);
        wv_month.setCurrentItem(this.month);

        // 天
        wv_day = (WheelView) view.findViewById(R.id.day);
        wv_day.setCyclic(true);
        wv_day.setTransparencyTextColor(isTransparencyTextColor);
        // Day range for the calendar's month, shifted by one for the 1-based lookup. Example:
        // month 1 (February) gives 29 days in 2000, which divides by 400, and 28 in 1900, which
        // divides by 100 but not 400.
        if (list_big.contains(String.valueOf(this.month + 1)))
        {
            dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");
        }
        else if (list_little.contains(String.valueOf(this.month + 1)))
        {
            dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
        }
        else
        {
            // 闰年
            if ((this.year % 4 == 0 && this.year % 100 != 0) || this.year % 400 == 0)
                dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
            else
                dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
        }
        wv_day.setViewAdapter(dayAdpter);
        // Minus one because the day adapter starts at 1.
        wv_day.setCurrentItem(this.day - 1);
        
        // 时
        hour = (hours != -1 ? hours : hour);
        // -1 means unset, so the calendar's hour and minute are used instead.
        min = (mins != -1 ? mins : min);

        // When year matches the current year, months stop at the current month, e.g. 1..5 in
        // May. Days stop at today only if the supplied month is the current one.
        if (Calendar.getInstance().get(Calendar.YEAR) == year)
        {
            // 当前年份：月、日不超过今天
            Calendar c = Calendar.getInstance();
            // month is zero-based here while monthOfYear is 1-based, hence the -1 in the
            // comparison below.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            monthAdpter = new NumericWheelAdapter(mContext, 1, month + 1, "%02d");
            if (month == (monthOfYear - 1))
            {
                dayAdpter = new NumericWheelAdapter(mContext, 1, day, "%02d");
            }
            else
            {
                if (list_big.contains(String.valueOf(monthOfYear)))
                {
                    dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");
                }
                else if (list_little.contains(String.valueOf(monthOfYear)))
                {
                    dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
                }
                else
                {
                    // 闰年
                    if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
                    else
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
                }
            }
            // These adapters replace the ones set earlier; the selections are applied afterwards
            // so their indexes refer to the final ranges.
            wv_day.setViewAdapter(dayAdpter);
            wv_month.setViewAdapter(monthAdpter);
        }
        else
        {
            monthAdpter = new NumericWheelAdapter(mContext, 1, 12, "%02d");
            if (list_big.contains(String.valueOf(monthOfYear)))
            {
                dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");
            }
            else if (list_little.contains(String.valueOf(monthOfYear)))
            {
                dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
            }
            else
            {
                // 闰年
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
                    dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
                else
                    dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
            }
            wv_day.setViewAdapter(dayAdpter);
            wv_month.setViewAdapter(monthAdpter);
        }

        // Each -1 keeps the item chosen earlier from the calendar. Example: monthOfYear 3 and
        // dayOfMonth 15 select items 2 and 14.
        if (-1 != year)
            wv_year.setCurrentItem(year - START_YEAR);
        if (-1 != monthOfYear)
            wv_month.setCurrentItem(monthOfYear - 1);
        if (-1 != dayOfMonth)
            wv_day.setCurrentItem(dayOfMonth - 1);

        wv_hours = (WheelView) view.findViewById(R.id.hour);
        // The range starts at 0, so the item index equals the hour, and the same holds for
        // minutes.
        hourAdpter = new NumericWheelAdapter(mContext, 0, 23, "%02d");
        wv_hours.setViewAdapter(hourAdpter);
        wv_hours.setCyclic(true);
        wv_hours.setTransparencyTextColor(isTransparencyTextColor);
        wv_hours.setCurrentItem(hour);

        wv_mins = (WheelView) view.findViewById(R.id.mins);
        minsAdpter = new NumericWheelAdapter(mContext, 0, 59, "%02d");
        wv_mins.setViewAdapter(minsAdpter);
        wv_mins.setCyclic(true);
        wv_mins.setTransparencyTextColor(isTransparencyTextColor);
        wv_mins.setCurrentItem(min);

        // Rebuilds both the month and day adapters whenever the year wheel moves, then pulls the
        // selections back into the new ranges.
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener()
        {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                // START_YEAR here is the constructor argument, captured by the anonymous class; it
                // shadows the static field, so it matches mStartYear.
                int year_num = newValue + START_YEAR;
                // Only the current year caps months and days at today.
                if (year_num == Calendar.getInstance().get(Calendar.YEAR))
                {
                    Calendar c = Calendar.getInstance();
                    int month = c.get(Calendar.MONTH);
                    int day = c.get(Calendar.DAY_OF_MONTH);
                    monthAdpter = new NumericWheelAdapter(mContext, 1, month + 1, "%02d");
                    int monthNum = wv_month.getCurrentItem();
                    // monthNum is the zero-based selected index, compared with the zero-based
                    // current month.
                    if (month == monthNum)
                    {
                        dayAdpter = new NumericWheelAdapter(mContext, 1, day, "%02d");
                    }
                    else if (list_big.contains(String.valueOf(monthNum + 1)))
                    {
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");
                    }
                    else if (list_little.contains(String.valueOf(monthNum + 1)))
                    {
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
                    }
                    // 闰年
                    else if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
                    else
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
                }
                else
                {
                    monthAdpter = new NumericWheelAdapter(mContext, 1, 12, "%02d");
                    // 判断大小月及是否闰年,用来确定"日"的数据
                    if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1)))
                    {
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");
                    }
                    else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1)))
                    {
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
                    }
                    else
                    {
                        // 闰年
                        if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
                            dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
                        else
                            dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
                    }
                }
                
                // A shorter list can leave the selection past its end. Example: month item 11
                // (December) and a 5-item list in May is moved to item 4.
                wv_day.setViewAdapter(dayAdpter);
                wv_month.setViewAdapter(monthAdpter);
                if ((wv_month.getCurrentItem() + 1) > wv_month.getViewAdapter().getItemsCount())
                    wv_month.setCurrentItem((wv_month.getViewAdapter().getItemsCount() - 1));
                if ((wv_day.getCurrentItem() + 1) > wv_day.getViewAdapter().getItemsCount())
                    wv_day.setCurrentItem((wv_day.getViewAdapter().getItemsCount() - 1));

                // The new adapters have not had setTextSize or setTextColor applied yet, so the
                // style is set again after every swap.
                setTextStyle();
            }
        };

        // Recomputes only the day range from the new month and the year wheel's year; the month
        // range stays as the year listener left it.
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener()
        {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                Calendar c = Calendar.getInstance();
                int month = c.get(Calendar.MONTH) + 1;
                int day = c.get(Calendar.DAY_OF_MONTH);
                // The day list stops at today only when both year and month are current; month is
                // 1-based here, so it matches month_num directly.
                if (wv_year.getCurrentItem() + START_YEAR == c.get(Calendar.YEAR) && month_num == month)
                {
                    dayAdpter = new NumericWheelAdapter(mContext, 1, day, "%02d");
                }
                else if (list_big.contains(String.valueOf(month_num)))
                {
                    dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");
                }
                else if (list_little.contains(String.valueOf(month_num)))
                {
                    dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
                }
                else
                {
                    // 闰年
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR)
                            % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
                    else
                        dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
                }
                wv_day.setViewAdapter(dayAdpter);
                // Example: day 31 in March moved to February of a non-leap year gives 28 items, so
                // item 30 becomes item 27, day 28.
                if ((wv_day.getCurrentItem() + 1) > wv_day.getViewAdapter().getItemsCount())
                    wv_day.setCurrentItem((wv_day.getViewAdapter().getItemsCount() - 1));

                setTextStyle();
            }
        };

        // Added after the first selections, so the constructor's own setCurrentItem calls cannot
        // reach these listeners.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);

        setTextStyle();
        setView(view);
    }
    
    public DateTimePickerDialog(Context context, OnDateTimeSetListener callBack, long time)
    {
        // Uses the static bounds at call time: END_YEAR is the current year, and START_YEAR is
        // 1900 until a long-constructor call overwrites it.
        this(context, START_YEAR, END_YEAR, callBack, time);
    }
    
    public DateTimePickerDialog(Context context, int START_YEAR, int END_YEAR, OnDateTimeSetListener callBack, long time)
    {
        // Passes -1 for every date part and empty strings, so the selection comes from time alone.
        this(context, START_YEAR, END_YEAR, callBack, -1, -1, -1, -1, -1, time, "", "");
    }

    public DateTimePickerDialog(Context context, OnDateTimeSetListener callBack, int year, int monthOfYear,
            int dayOfMonth, int hours, int mins)
    {
        // time is 0 here, so the caller's fields choose the selection; -1 keeps the calendar's
        // value for that part.
        this(context, START_YEAR, END_YEAR, callBack, year, monthOfYear, dayOfMonth, hours, mins, 0, "", "");
    }

    public DateTimePickerDialog(Context context, OnDateTimeSetListener callBack, int year, int monthOfYear,
            int dayOfMonth, int hours, int mins, String compareTimeStr)
    {
        // Same as above, but also stores compareTimeStr.
        this(context, START_YEAR, END_YEAR, callBack, year, monthOfYear, dayOfMonth, hours, mins, 0, compareTimeStr, "");
    }

    public DateTimePickerDialog(Context context, OnDateTimeSetListener callBack, int year, int monthOfYear,
            int dayOfMonth, int hours, int mins, String compareTimeStr, String titleStr)
    {
        // A null or empty titleStr falls back to the default title.
        this(context, START_YEAR, END_YEAR, callBack, year, monthOfYear, dayOfMonth, hours, mins, 0, compareTimeStr, titleStr);
    }

    /**
     * Picks 31, 30, 29 or 28 days from the month wheel's selection and year_num, and stores the
     * adapter only in dayAdpter; the wheel keeps its current adapter until setViewAdapter is
     * called with it.
     */
    private void updateDay(int year_num)
    {
        if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1)))
        {
            dayAdpter = new NumericWheelAdapter(mContext, 1, 31, "%02d");
        }
        else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1)))
        {
            dayAdpter = new NumericWheelAdapter(mContext, 1, 30, "%02d");
        }
        else
        { // 闰年
            if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
                dayAdpter = new NumericWheelAdapter(mContext, 1, 29, "%02d");
            else
                dayAdpter = new NumericWheelAdapter(mContext, 1, 28, "%02d");
        }
    }

    /**
     * Applies one size from adjustFontSize and opaque black to every adapter, label and wheel's
     * current-item text. It reads the adapter fields at call time, so it has to run again after
     * any adapter is replaced.
     */
    private void setTextStyle()
    {
        // ARGB value with full alpha, which is opaque black.
        int colorValue = 0xFF000000;
        int textSize = adjustFontSize(this.getWindow().getWindowManager());
        yearAdpter.setTextSize(textSize);
        monthAdpter.setTextSize(textSize);
        dayAdpter.setTextSize(textSize);
        hourAdpter.setTextSize(textSize);
        minsAdpter.setTextSize(textSize);
        
        mYearLabel.setTextSize(textSize);
        mMonthLabel.setTextSize(textSize);
        mDayLabel.setTextSize(textSize);
        mHourLabel.setTextSize(textSize);
        
        mYearLabel.setTextColor(colorValue);
        mMonthLabel.setTextColor(colorValue);
        mDayLabel.setTextColor(colorValue);
        mHourLabel.setTextColor(colorValue);
        
        wv_year.setmCurrentTextColor(colorValue);
        wv_month.setmCurrentTextColor(colorValue);
        wv_day.setmCurrentTextColor(colorValue);
        wv_hours.setmCurrentTextColor(colorValue);
        wv_mins.setmCurrentTextColor(colorValue);
        
        yearAdpter.setTextColor(colorValue);
        monthAdpter.setTextColor(colorValue);
        dayAdpter.setTextColor(colorValue);
        hourAdpter.setTextColor(colorValue);
        minsAdpter.setTextColor(colorValue);
    }

    /**
     * month is 1 to 12 here, unlike Calendar.MONTH.
     */
    public static abstract interface OnDateTimeSetListener
    {
        public abstract void onDateTimeSet(int year, int month, int day, int hour, int mins);
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Wheel indexes become values by adding each range's start: year from mStartYear, month
        // and day from 1, hour and minute from 0. Example: year item 124 with start 1900 gives
        // 2024.
        curr_year = wv_year.getCurrentItem() + mStartYear;
        curr_month = wv_month.getCurrentItem() + 1;
        curr_day = wv_day.getCurrentItem() + 1;
        curr_hour = wv_hours.getCurrentItem();
        curr_minute = wv_mins.getCurrentItem();
        if (mCallBack != null)
        {
            mCallBack.onDateTimeSet(curr_year, curr_month, curr_day, curr_hour, curr_minute);
        }
    }

    @Override
    public void show()
    {
        super.show(); 
    }
    
    // 按屏幕宽度选择字号
    public static int adjustFontSize(WindowManager windowmanager)
    {
        // Only the width in pixels decides the size. Example: 720 is above 540 and at most 800,
        // which gives 14.
        int screenWidth = windowmanager.getDefaultDisplay().getWidth();
        int screenHeight = windowmanager.getDefaultDisplay().getHeight();
        if (screenWidth <= 240)
            return 6;
        if (screenWidth <= 320)
            return 8;
        if (screenWidth <= 480)
            return 10;
        if (screenWidth <= 540)
            return 12;
        if (screenWidth <= 800)
            return 14;
        return 16;
    }
}
