/*
 * A date picker built from three wheels (year, month, day) inflated from a layout and shown side
 * by side. The year wheel covers the current year plus or minus DEFAULT_MIN_YEAR, the month wheel
 * covers 1 to 12, and the day wheel is rebuilt whenever year or month changes so its range fits
 * the chosen month. The setters turn calendar values into wheel indexes, and the getters read back
 * the text each wheel shows.
 */
package com.common.ui.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.R;
import com.common.log.DebugLog;
import com.common.ui.view.wheelview.adapters.NumericWheelAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateWheel extends RelativeLayout {
	private static final String TAG = "DateWheel";
	
	private Context mContext;
	private Calendar mCalendar = Calendar.getInstance();
	
	private LeftWheelView mYearWV;
	private WheelView mMonthWV;
	private RightWheelView mDayWV;
	/**
	 * Offset of the year wheel's index from the current year: the wheel lists curYear-12 to
	 * curYear+12, which is 25 items, and index 12 is the current year.
	 */
	public static final int DEFAULT_MIN_YEAR = 12;
	
	public DateWheel(Context context) {
		super(context);
		init(context);
	}
	
	public DateWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DateWheel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_wheelview_date_wheel_layout, this, true);
		mYearWV = (LeftWheelView) view.findViewById(R.id.year);
		mMonthWV = (WheelView) view.findViewById(R.id.month);
		mDayWV = (RightWheelView) view.findViewById(R.id.day);
		int curYear = mCalendar.get(Calendar.YEAR);
		int curMonth = mCalendar.get(Calendar.MONTH) + 1;
		int curDay = mCalendar.get(Calendar.DAY_OF_MONTH);
		initWheel(curYear, curMonth, curDay);
	}

	private void initWheel(int year, int month, int day) {
		// change listener
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(mYearWV, mMonthWV, mDayWV);
			}
		};

		// month
		int curMonth = mCalendar.get(Calendar.MONTH);
		DateNumericAdapter monAdapter = new DateNumericAdapter(mContext, 1, 12, curMonth);
		monAdapter.setItemResource(R.layout.view_wheelview_text_item);
		monAdapter.setItemTextResource(R.id.text);
		mMonthWV.setViewAdapter(monAdapter);
		mMonthWV.setCyclic(true);
		// Months are 1-based, but wheel indexes start at 0, so March (3) is index 2.
		mMonthWV.setCurrentItem(month-1);
		mMonthWV.addChangingListener(listener);
		mMonthWV.setTransparencyTextColor(true);
		mMonthWV.setmCurrentTextColor(mContext.getResources().getColor(android.R.color.white));

		// year
		int curYear = mCalendar.get(Calendar.YEAR);
		DateNumericAdapter yearAdapter= new DateNumericAdapter(mContext, curYear - DEFAULT_MIN_YEAR, curYear + DEFAULT_MIN_YEAR, curYear);
		yearAdapter.setItemResource(R.layout.view_wheelview_left_text_item);
		yearAdapter.setItemTextResource(R.id.text);
		mYearWV.setViewAdapter(yearAdapter);
		mYearWV.setCyclic(true);
		// Maps a year to its index: the current year gives 12, and one year earlier gives 11.
		mYearWV.setCurrentItem(year - curYear + DEFAULT_MIN_YEAR);
		mYearWV.addChangingListener(listener);
		if (mYearWV instanceof LeftWheelView) {
			mYearWV.setTransparencyTextColor(true);
			mYearWV.setmCurrentTextColor(mContext.getResources().getColor(android.R.color.white));
		}
		
		// day
		updateDays(mYearWV, mMonthWV, mDayWV);
		mDayWV.setCurrentItem(day-1);
	}
	
	/**
	 * Updates day wheel. Sets max days according to selected month and year
	 */
	void updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		// avoid rolling over into the next month when today's day exceeds the selected month's length
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());

		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// A fresh adapter on each call, covering 1 to maxDays, replaces the old one.
		DateNumericAdapter dayAdapter = new DateNumericAdapter(mContext, 1, maxDays, maxDays-1);
		dayAdapter.setItemResource(R.layout.view_wheelview_right_text_item);
		dayAdapter.setItemTextResource(R.id.text);
		day.setViewAdapter(dayAdapter);
		day.setCyclic(true);
		if (day instanceof RightWheelView) {
			day.setTransparencyTextColor(true);
			day.setmCurrentTextColor(mContext.getResources().getColor(android.R.color.white));
		}
		
		// Keeps the selected day but clamps it to the new month length: index 30 (the 31st) moved
		// into a 30-day month gives min(30, 31) = 30, which becomes index 29.
		int curDay = Math.min(maxDays, day.getCurrentItem()+1);
		day.setCurrentItem(curDay - 1, true);
	}
	
	public void setDateYear(int year) {
		int curYear = mCalendar.get(Calendar.YEAR);
		mYearWV.setCurrentItem(year - curYear + DEFAULT_MIN_YEAR);
	}
	
	public void setDateMonth(int month) {
		mMonthWV.setCurrentItem(month - 1);
		updateDays(mYearWV, mMonthWV, mDayWV);
	}
	
	/**
	 * Rebuilds the day range before selecting, so the index is checked against the current month's
	 * length.
	 */
	public void setDateDay(int day) {
		updateDays(mYearWV, mMonthWV, mDayWV);
		mDayWV.setCurrentItem(day-1);
	}
	
	public void setDate(int year, int month, int day) {
		int curYear = mCalendar.get(Calendar.YEAR);
		mMonthWV.setCurrentItem(month-1);
		mYearWV.setCurrentItem(year - curYear + DEFAULT_MIN_YEAR);
		updateDays(mYearWV, mMonthWV, mDayWV);
		mDayWV.setCurrentItem(day-1);
	}
	
	public String getDateYear() {
		return mYearWV.getCurrentViewText().trim();
	}
	
	public String getDateMonth() {
		return mMonthWV.getCurrentViewText().trim();
	}
	
	public String getDateDay() {
		return mDayWV.getCurrentViewText().trim();
	}
	
	public String getDate() {
		DebugLog.d(TAG, "getDate  mYearWV="+mYearWV+"  mMonthWV="+mMonthWV+"   mDayWV="+mDayWV);
		// Stays null if any wheel text fails to parse, since the exception below is swallowed.
		String date = null;
		try {
			Date d = new Date();
			// Setting the day to 1 first stops a later year or month change from rolling over when
			// today's day is past the target month's end, for example the 31st moved into
			// February.
			d.setDate(1);
			// Date counts years from 1900 and months from 0, hence the two offsets.
			d.setYear(Integer.valueOf(mYearWV.getCurrentViewText().trim())-1900);
			d.setMonth(Integer.valueOf(mMonthWV.getCurrentViewText().trim())-1);
			d.setDate(Integer.valueOf(mDayWV.getCurrentViewText().trim()));
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			date = df.format(d);
		} catch (Exception e) {}
		return date;
	}
	
	/**
	 * Numeric adapter with a fixed text size that records the last index passed to getItem.
	 */
	private static class DateNumericAdapter extends NumericWheelAdapter {
		// Index of last requested item
		int currentItem;
		
		// Current value passed at construction
		int currentValue;

		public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
			super(context, minValue, maxValue);
			this.currentValue = current;
			setTextSize(16);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}
	
}
