/*
 * Clips this ImageView's drawing to a rounded rectangle covering the whole view. onSizeChanged
 * rebuilds the clip path for each new size, and onDraw wraps the normal image drawing in that
 * clip, so the path matches the current bounds before a draw.
 */
package com.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 圆角图片，四角半径 4dp
 */
public class RoundImageView extends ImageView {

    private final Path mClipPath = new Path();
    private float mRadius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Converts 4dp to pixels once at construction; at density 3 this gives 12px.
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClipPath.reset();
        mClipPath.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        // Restoring to the saved count drops the clip, so anything drawn after this view is not
        // cut.
        canvas.restoreToCount(save);
    }
}
