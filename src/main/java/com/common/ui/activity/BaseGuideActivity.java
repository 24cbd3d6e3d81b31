package com.common.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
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
 * 引导页：左右滑动的全屏图片，最后一页点"立即体验"离开（gotoInitAvtivity）。
 * 图片为 mipmap 或 drawable 中的 guide_page_1、guide_page_2 …；一张都没有时显示启动背景图。
 * 从设置页打开时离开即关闭；启动时由子类决定去向。
 */
public class BaseGuideActivity extends BaseActivity {

    private static final String GUIDE_PAGE_PREFIX = "guide_page_";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<Integer> images = getGuideImages();
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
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
        setContentView(pager);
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
