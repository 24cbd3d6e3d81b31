/*
 * An ImageView that hands all touch handling and image placement to a PhotoViewAttacher created in
 * its constructor. Each way of setting a new image asks the attacher to re-fit.
 */
package com.common.ui.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可缩放查看的大图控件。所在页面（Context）实现了 PhotoViewAttacher.OnViewTapListener 时，单击回调给它。
 */
public class SmoothImageView extends ImageView {

    private PhotoViewAttacher mAttacher;

    public SmoothImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAttacher = new PhotoViewAttacher(this);
        if (context instanceof PhotoViewAttacher.OnViewTapListener) {
            mAttacher.setOnViewTapListener((PhotoViewAttacher.OnViewTapListener) context);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 父类构造中也会调到这里，那时 mAttacher 尚未创建
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Resets zoom and re-fits to the new image's size.
        if (mAttacher != null) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mAttacher != null) {
            mAttacher.update();
        }
    }
}
