/*
 * A TextView that can report the drawn pixel width of its current text.
 */
package com.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 滚动文字用的 TextView，可取得当前文字的绘制宽度
 */
public class WaterTextView extends TextView {

    public WaterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 当前文字按本控件画笔测得的宽度（px）
     */
    public int getTextWidth() {
        // Rounds up, so a measured 120.3px becomes 121 and a width built from it never cuts the
        // text.
        return (int) Math.ceil(getPaint().measureText(getText().toString()));
    }
}
