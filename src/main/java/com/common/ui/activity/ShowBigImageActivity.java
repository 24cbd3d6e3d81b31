/*
 * Full-screen pager for browsing a list of image paths passed in the intent, starting at a given
 * index. onCreate checks the list and index, then attaches a pager adapter that inflates one
 * zoomable image view per page and loads it with Glide. Page-change callbacks keep a current/total
 * counter in step with the pager. The activity closes on back or when a photo tap is reported.
 */
package com.common.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.R;
import com.common.ui.view.photoview.PhotoViewAttacher;
import com.common.ui.view.photoview.SmoothImageView;
import com.common.utils.glide.QiNiuImage;

import java.util.ArrayList;

/**
 * 大图浏览
 */
public class ShowBigImageActivity extends BaseActivity  implements PhotoViewAttacher.OnViewTapListener, ViewPager.OnPageChangeListener {

    private static final String TAG = "ShowBigImage";

    private ViewPager mContainer;
    private ArrayList<String> mData = new ArrayList<>();

    private TextView mCurrentPositionTv;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_big_image);
        super.onCreate(savedInstanceState);
        initBaseView();

        mContainer = (ViewPager) findViewById(R.id.image_show_big_activity_container);

        // Reads the path list under the key requestString; the index below defaults to -1 when the
        // intent has none.
        mData = getIntent().getExtras().getStringArrayList("requestString");

        mCurrentPositionTv = (TextView) findViewById(R.id.image_show_big_activity_tv);

        int index = getIntent().getIntExtra("index", -1);
        // Closes at once when there is nothing to show or no index was given. Example: 5 paths
        // with index 2 open the third page and the counter reads 3/5.
        if (mData == null || mData.size() <= 0 || -1 == index || index > mData.size()) {
            finish();
        } else {
            ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(mData, mContext);
            mContainer.setAdapter(adapter);
            mContainer.setCurrentItem(index);
            mContainer.addOnPageChangeListener(this);
            // Keeps up to three pages on each side of the current one alive, so nearby images stay
            // loaded while swiping.
            mContainer.setOffscreenPageLimit(3);
            mCurrentPositionTv.setText((index + 1) + "/" + mData.size());

        }
    }


    //photoview 的点击事件
    @Override
    public void onViewTap(View view, float x, float y) {
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions are zero-based, and the counter shows them one-based.
        mCurrentPositionTv.setText((position + 1) + "/" + mData.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private class ImageViewPagerAdapter extends PagerAdapter {
        private ArrayList<String> data = new ArrayList<>();

        private Context context;

        public ArrayList<String> getData() {
            return data;
        }

        public void setData(ArrayList<String> data) {
            this.data = data;
        }

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public ImageViewPagerAdapter(ArrayList<String> data, Context context) {
            this.data = data;
            this.context = context;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page view itself as the key, so comparing
            // identity is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = ViewGroup.inflate(context, R.layout.item_show_big_image, null);
            final SmoothImageView mPhotoView = (SmoothImageView) view.findViewById(R.id.item_show_big_image_iv);

            String path = data.get(position);
            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith("http://")) {

                    Glide.with(mContext).load(new QiNiuImage(path)).crossFade().into(mPhotoView);

                } else {
                    Glide.with(mContext).load(path).crossFade().into(mPhotoView);
                }
            }

            // The page is added to the container here, and destroyItem removes the same view when
            // the pager drops it.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
