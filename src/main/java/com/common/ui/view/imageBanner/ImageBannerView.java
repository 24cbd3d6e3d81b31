/*
 * Hosts a ViewPager over a private copy of the banner list, with a row of indicator dots in the
 * bottom-right corner. setList replaces the data, rebuilds the dots, returns to page 0 and
 * restarts the timer. Every page change passes through onBannerSelected, which subclasses extend.
 * Auto-scroll is one self-reposting Runnable on a main-looper Handler. It runs only while the view
 * is attached and holds more than one item, pauses on touch down and restarts on up or cancel.
 */
package com.common.ui.view.imageBanner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.common.utils.glide.QiNiuImage;

import java.util.ArrayList;

/**
 * 图片轮播：多于一张时每隔 AUTO_SCROLL_INTERVAL 自动翻到下一张（末张之后回到第一张），手指按住时暂停；
 * 底部圆点指示当前页，点击图片回调其在列表中的位置。
 */
public class ImageBannerView extends FrameLayout {

    private static final long AUTO_SCROLL_INTERVAL = 4000;

    /**
     * Owned by this view. The adapter reads it directly, so setList changes it only together with
     * notifyDataSetChanged.
     */
    protected final ArrayList<ImageBanner> mList = new ArrayList<>();
    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final BannerAdapter mAdapter = new BannerAdapter();
    private OnBannerItemClickListener mOnBannerItemClickListener;
    /**
     * A main-looper handler, so the scroll task runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Tracks window attachment so that setList does not start the timer while the view is
     * detached.
     */
    private boolean mAttached;

    private final Runnable mAutoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (mList.size() > 1) {
                // Wraps with modulo: with 3 items on page 2 the next target is (2+1)%3=0, so the
                // pager animates back to the first page.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mList.size(), true);
                // The task reposts itself, so stopping it needs removeCallbacks. It also stops by
                // itself once the list holds one item or none.
                mHandler.postDelayed(this, AUTO_SCROLL_INTERVAL);
            }
        }
    };

    public ImageBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(mAdapter);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        indicatorParams.setMargins(0, 0, dp(10), dp(8));
        addView(mIndicator, indicatorParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swipes and auto-scroll both reach the overridable hook through this listener.
                onBannerSelected(position);
            }
        });
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setList(ArrayList<ImageBanner> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        // No dots are made for zero or one item, so onBannerSelected then has nothing to colour.
        mIndicator.removeAllViews();
        if (mList.size() > 1) {
            for (int i = 0; i < mList.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(5);
                mIndicator.addView(dot, params);
            }
        }
        // Jumps without animation. onBannerSelected is also called directly, so the dots and any
        // caption reflect page 0 even if the pager reports no page change.
        mViewPager.setCurrentItem(0, false);
        onBannerSelected(0);
        restartAutoScroll();
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mOnBannerItemClickListener = listener;
    }

    /**
     * 翻到 position 页时调用，更新指示点
     */
    protected void onBannerSelected(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // Builds a fresh oval for each dot on every call: opaque white for the current page,
            // half-transparent white for the others.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xffffffff : 0x80ffffff);
            mIndicator.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    private void restartAutoScroll() {
        // Always cancels first, so repeated calls never queue a second task.
        mHandler.removeCallbacks(mAutoScrollTask);
        if (mAttached && mList.size() > 1) {
            mHandler.postDelayed(mAutoScrollTask, AUTO_SCROLL_INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Pauses while a finger is down so the page does not move under the user.
            mHandler.removeCallbacks(mAutoScrollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        restartAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending task on detach so the handler stops running it for a view that is
        // off screen.
        mAttached = false;
        mHandler.removeCallbacks(mAutoScrollTask);
        super.onDetachedFromWindow();
    }

    public interface OnBannerItemClickListener {
        void onClick(int position);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // 列表整体替换后重建所有页
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageBanner banner = mList.get(position);
            // A non-zero local resource wins. With neither a resource nor a URL, the page stays
            // blank.
            if (banner.getImageResId() != 0) {
                imageView.setImageResource(banner.getImageResId());
            } else if (!TextUtils.isEmpty(banner.getImageUrl())) {
                // The URL is wrapped in QiNiuImage and loaded with Glide.
                Glide.with(getContext()).load(new QiNiuImage(banner.getImageUrl())).into(imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnBannerItemClickListener != null) {
                        // Reports the list index captured when this page was created. Pages are
                        // rebuilt after every setList because getItemPosition returns
                        // POSITION_NONE.
                        mOnBannerItemClickListener.onClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view returned by instantiateItem, since the page views also serve as the
            // page keys.
            container.removeView((View) object);
        }
    }
}
