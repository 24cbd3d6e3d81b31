/*
 * Maps wheel index i to the integer minValue + i, for maxValue - minValue + 1 items, formatted
 * with String.format when a format is given. Example: min 1, max 12 and format "%02d" give 12
 * items, with index 0 shown as "01" and index 11 as "12".
 */
package com.common.ui.view.wheelview.adapters;

import android.content.Context;

/**
 * 数字滚轮适配器：从 minValue 到 maxValue（含）的整数，可按 format 格式化（如 "%02d"）
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this(context, minValue, maxValue, format, TEXT_VIEW_ITEM_RESOURCE);
    }

    /**
     * @param itemLayoutRes 每一项的布局，其根 View 为显示数字的 TextView
     */
    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format, int itemLayoutRes) {
        super(context, itemLayoutRes);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // The count includes both ends, so maxValue equal to minValue gives one item.
        return maxValue - minValue + 1;
    }
}
