package com.common.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：左右滑动的全屏图片，每页停留几秒后自动翻到下一页，最后一页之后离开（gotoInitAvtivity）；
 * 最后一页点"立即体验"立即离开。
 * 图片为 mipmap 或 drawable 中的 guide_page_1、guide_page_2 …；一张都没有时显示启动背景图。
 * 从设置页打开时离开即关闭；启动时由子类决定去向。
 */
public class BaseGuideActivity extends BaseActivity {

    private static final String GUIDE_PAGE_PREFIX = "guide_page_";
    /** 每页停留的时间 */
    private static final long PAGE_TIME = 3000;

    private final Handler mHandler = new Handler();
    private ViewPager mPager;
    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            if (mPager.getCurrentItem() < mPager.getAdapter().getCount() - 1) {
                mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                mHandler.postDelayed(this, PAGE_TIME);
            } else {
                gotoInitAvtivity();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<Integer> images = getGuideImages();
        mPager = new ViewPager(this);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = createPage(images.get(position), position == images.size() - 1);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setContentView(mPager);
        mHandler.postDelayed(mNextPage, PAGE_TIME);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mNextPage);
        super.onDestroy();
    }

    /** 离开引导页 */
    protected void gotoInitAvtivity() {
        finish();
    }

    private View createPage(int imageRes, boolean isLast) {
        FrameLayout page = new FrameLayout(this);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(imageRes);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (isLast) {
            TextView enter = new TextView(this);
            enter.setText("立即体验");
            enter.setTextColor(Color.WHITE);
            enter.setBackgroundColor(0x99000000);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            enter.setPadding(padding * 2, padding, padding * 2, padding);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            params.bottomMargin = padding * 4;
            page.addView(enter, params);
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    gotoInitAvtivity();
                }
            });
        }
        return page;
    }

    private List<Integer> getGuideImages() {
        List<Integer> images = new ArrayList<>();
        for (int i = 1; ; i++) {
            int res = getResources().getIdentifier(GUIDE_PAGE_PREFIX + i, "mipmap", getPackageName());
            if (res == 0) {
                res = getResources().getIdentifier(GUIDE_PAGE_PREFIX + i, "drawable", getPackageName());
            }
            if (res == 0) {
                break;
            }
            images.add(res);
        }
        if (images.isEmpty()) {
            images.add(R.mipmap.init_bg);
        }
        return images;
    }
}
