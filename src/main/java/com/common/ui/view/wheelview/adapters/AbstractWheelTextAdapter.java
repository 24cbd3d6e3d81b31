/*
 * Base for text wheel adapters: subclasses supply the item count and the text per index, and this
 * class builds item Views, styles their text and tracks data set observers. getItem and
 * getEmptyItem create a View from itemResourceId, which is a code-made TextView for -1 or 0 and an
 * inflated layout otherwise. They then find the TextView with getTextView, set the text and apply
 * configureTextView. notifyDataChangedEvent tells every registered observer, which for a WheelView
 * drops its built rows.
 */
package com.common.ui.view.wheelview.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮适配器的基类：子类只需给出每一项的文字与数量。
 * 每一项默认是一个代码创建的 TextView；也可通过 setItemResource / setItemTextResource
 * 指定布局及其中显示文字的 TextView（文字 id 为 0 时布局的根 View 就是 TextView）。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /** 项目为代码创建的 TextView */
    public static final int TEXT_VIEW_ITEM_RESOURCE = -1;
    /** 没有资源 */
    protected static final int NO_RESOURCE = 0;

    public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
    /** 默认字号，单位 sp */
    public static final int DEFAULT_TEXT_SIZE = 18;

    private int textColor = DEFAULT_TEXT_COLOR;
    private int textSize = DEFAULT_TEXT_SIZE;

    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Holds TEXT_VIEW_ITEM_RESOURCE, NO_RESOURCE or a layout resource id.
     */
    protected int itemResourceId;
    /**
     * Id of the TextView inside the item layout; NO_RESOURCE means the item's root is the
     * TextView.
     */
    protected int itemTextResourceId;

    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context) {
        this(context, TEXT_VIEW_ITEM_RESOURCE);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = NO_RESOURCE;
        inflater = LayoutInflater.from(context);
    }

    /** 第 index 项的文字，越界时返回 null */
    protected abstract CharSequence getItemText(int index);

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** @param textSize 单位 sp */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public int getItemTextResource() {
        return itemTextResourceId;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indices give null, and the wheel then uses a plain TextView instead.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // Null text is shown as empty.
            textView.setText(text == null ? "" : text);
            // Runs on every bind, so a passed-in convertView gets this adapter's colour, size and
            // padding again.
            configureTextView(textView);
        }
        return convertView;
    }

    /** 非循环滚轮两端的空白项，与普通项同一布局，文字为空 */
    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView, itemTextResourceId);
        if (textView != null) {
            configureTextView(textView);
            // Empty items get the same styling as real ones, so they take the same height.
            textView.setText("");
        }
        return convertView;
    }

    /** 设置文字颜色、字号、居中与单行 */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        if (itemResourceId == TEXT_VIEW_ITEM_RESOURCE) {
            // Only code-made TextViews get padding: half the text size in pixels on each side. For
            // example, 18 sp at density 2 gives 18 pixels above and below.
            int padding = (int) (textSize * context.getResources().getDisplayMetrics().density / 2);
            view.setPadding(0, padding, 0, padding);
        }
    }

    /**
     * 取出项目 View 中显示文字的 TextView：textResource 为 0 时 view 本身须是 TextView
     */
    public TextView getTextView(View view, int textResource) {
        if (view == null) {
            return null;
        }
        // Both -1 and 0 mean the item's root View is the text.
        if (textResource == NO_RESOURCE || textResource == TEXT_VIEW_ITEM_RESOURCE) {
            return view instanceof TextView ? (TextView) view : null;
        }
        View text = view.findViewById(textResource);
        // A missing child, or one that is not a TextView, gives null, and callers then skip their
        // text handling.
        return text instanceof TextView ? (TextView) text : null;
    }

    private View getView(int resource, ViewGroup parent) {
        if (resource == TEXT_VIEW_ITEM_RESOURCE || resource == NO_RESOURCE) {
            return new TextView(context);
        }
        // With attachToRoot false, the parent only supplies layout params, and the wheel adds the
        // View itself.
        return inflater.inflate(resource, parent, false);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /** 数据变化后通知滚轮重建 */
    protected void notifyDataChangedEvent() {
        // A copy lets observers unregister while they are being notified.
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
