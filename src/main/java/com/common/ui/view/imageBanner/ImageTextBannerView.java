/*
 * Adds a single-line caption strip to ImageBannerView. The strip is refreshed in onBannerSelected
 * from the selected item's text and hidden when that text is empty.
 */
package com.common.ui.view.imageBanner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 带说明文字的轮播图：底部一行显示当前图片的 ImageBanner.getText()
 */
public class ImageTextBannerView extends ImageBannerView {

    private TextView mCaptionTv;

    public ImageTextBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mCaptionTv = new TextView(context);
        mCaptionTv.setTextColor(Color.WHITE);
        mCaptionTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mCaptionTv.setSingleLine();
        mCaptionTv.setEllipsize(TextUtils.TruncateAt.END);
        mCaptionTv.setBackgroundColor(0x66000000);
        mCaptionTv.setGravity(Gravity.CENTER_VERTICAL);
        mCaptionTv.setPadding(dp(10), dp(6), dp(10), dp(6));
        // 放在指示点下面一层，指示点仍然可见
        addView(mCaptionTv, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    protected void onBannerSelected(int position) {
        super.onBannerSelected(position);
        // Guards the index because setList calls this with position 0 even for an empty list; an
        // out-of-range position gives null, which hides the strip.
        String text = position >= 0 && position < mList.size() ? mList.get(position).getText() : null;
        mCaptionTv.setText(text);
        mCaptionTv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
