/*
 * Shows how much space the app's caches take and clears them on request. getCacheSize adds the
 * Glide image cache, the app's base file folder and the cache directory. It shows the total and,
 * via getPercent, its fraction of the SD card's capacity. clearCache swaps the button for a
 * spinning icon and deletes those caches on a background thread. Then, on the UI thread, it
 * restores the views and calls getCacheSize again to show the new size.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.os.Bundle;
import android.os.StatFs;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SDCardUtils;
import com.dordedor.jyw91.mem.R;
import com.dordedor.jyw91.mem.utils.cache.DataCacheUtil;
import com.dordedor.jyw91.mem.utils.cache.GlideCacheUtil;
import com.common.ui.activity.BaseActivity;
import com.common.ui.view.BaseDialog;
import com.common.ui.view.ToastShow;
import com.common.utils.FileOpeaterUtil;

import java.io.File;
import java.math.BigDecimal;

/**
 * 清除缓存数据界面
 */
public class ClearCacheActivity extends BaseActivity {

    @BindView(R.id.header_title)
    TextView mTitleTv;
    @BindView(R.id.clear_cache_activity_cache_size)
    RelativeLayout mCacheSizeRl;
    @BindView(R.id.clear_cache_activity_cache_size_num)
    TextView mCacheSizeTv;
    @BindView(R.id.clear_cache_activity_cache_size_percent)
    TextView mCachePercentSizeTv;
    @BindView(R.id.clear_cache_activity_clearing)
    RelativeLayout mCacheClearRl;
    @BindView(R.id.clear_cache_activity_clearing_iv)
    ImageView mClearIv;
    @BindView(R.id.clear_cache_activity_bt)
    Button mClearBt;

    //弹出对话框
    private BaseDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_cache);
        ButterKnife.bind(this);

        initView();
        getCacheSize();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mTitleTv.setText(R.string.setting_activity_clear_cache);
    }

    @OnClick({R.id.header_left_iv, R.id.clear_cache_activity_bt})
    void doClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.header_left_iv:
                onBackPressed();
                break;
            case R.id.clear_cache_activity_bt:
                clearCache();
                break;
            default:
                break;
        }
    }

    /**
     * 统计缓存大小，赋值
     */
    private void getCacheSize() {
        // These defaults are shown if any size lookup throws.
        String totalCache = getResString(R.string.clear_cache_activity_default);
        String percent = "0.0";
        try {
            long imageCacheSize = GlideCacheUtil.getInstance().getLongCacheSize(mContext);
            long fileCacheSize = GlideCacheUtil.getInstance().getFolderSize(new File(FileOpeaterUtil.getBaseFilePath()));
            long dataCacheSize = GlideCacheUtil.getInstance().getFolderSize(mContext.getCacheDir());
            totalCache = GlideCacheUtil.getInstance().getFormatSize(imageCacheSize + fileCacheSize + dataCacheSize);
            double doublePercent = getPercent(imageCacheSize + fileCacheSize + dataCacheSize);
            // getPercent gives a fraction, not a percentage. Values under 1 are rounded half-up to
            // two places, e.g. 0.125 becomes "0.13" and 0.004 becomes "0.00". Infinity or NaN from
            // a zero-sized card fail the test and leave "0.0".
            if (doublePercent < 1) {
                percent = new BigDecimal(Double.toString(doublePercent)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mCacheSizeTv.setText(totalCache);
        mCachePercentSizeTv.setText(String.format(getResString(R.string.clear_cache_activity_percent), percent));
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        mClearBt.setVisibility(View.GONE);
        mCacheClearRl.setVisibility(View.VISIBLE);
        mCacheSizeRl.setVisibility(View.GONE);
        // Drops any earlier animation before starting the loading spin.
        mClearIv.clearAnimation();
        mClearIv.setImageResource(R.mipmap.info_loading);
        //调用动画
        Animation loadingAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_dialog_base_loading);
        mClearIv.startAnimation(loadingAnimation);
        // Deletion runs off the UI thread; view changes are posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //清除内部缓存
                    DataCacheUtil.cleanInternalCache(mContext);
                    //清除图片缓存
                    GlideCacheUtil.getInstance().clearImageAllCache(mContext);
                    GlideCacheUtil.getInstance().deleteFolderFile(FileOpeaterUtil.getBaseFilePath(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastShow.showShortCustomToast(ClearCacheActivity.this,R.string.clear_cache_activity_clear_error);
                }
                // Runs whether or not deletion threw, so the screen always leaves the clearing
                // state.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mClearBt.setVisibility(View.VISIBLE);
                        getCacheSize();
                        mCacheClearRl.setVisibility(View.GONE);
                        mCacheSizeRl.setVisibility(View.VISIBLE);
                    }
                });
            }
        }).start();
    }

    /**
     * 计算所占空间百分比
     *
     * @param cacheSize 缓存占计算大小
     */
    private double getPercent(long cacheSize) {
        // Returns 0.0 when no SD card is available or when reading its size throws.
        double sdcardSize = 0.0;

        if (!SDCardUtils.isSDCardEnable()) {
            return sdcardSize;
        }

        StatFs stat = new StatFs(SDCardUtils.getSDCardPath());
        try {
            long totalBlocks = stat.getBlockCountLong();
            long blockSize = stat.getBlockSizeLong();
            // Card size in bytes is block count times block size; e.g. 50 MB of cache on a 10 GB
            // card gives about 0.005.
            sdcardSize = (double) cacheSize / (double) (totalBlocks * blockSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sdcardSize;
    }

}
