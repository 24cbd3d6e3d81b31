package com.common.socializeshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

/**
 * 友盟分享：弹出平台列表，选中后把网页分享到该平台
 */
public class ShareUtil {

    private final Activity mActivity;
    /** 没有缩略图地址时用的缩略图，可为 null */
    private final Bitmap mThumb;
    /** 是否用 Toast 提示分享结果 */
    private final boolean mShowResult;

    private final List<SHARE_MEDIA> mPlatforms = new ArrayList<>();
    private final List<String> mPlatformNames = new ArrayList<>();

    public ShareUtil(Activity activity, Bitmap thumb, boolean showResult) {
        mActivity = activity;
        mThumb = thumb;
        mShowResult = showResult;
    }

    /**
     * 配置可分享的平台：微信、朋友圈、QQ、QQ空间，withSina 为 true 时再加新浪微博
     */
    public void configPlatforms(boolean withSina) {
        mPlatforms.clear();
        mPlatformNames.clear();
        addPlatform(SHARE_MEDIA.WEIXIN, "微信");
        addPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, "朋友圈");
        addPlatform(SHARE_MEDIA.QQ, "QQ");
        addPlatform(SHARE_MEDIA.QZONE, "QQ空间");
        if (withSina) {
            addPlatform(SHARE_MEDIA.SINA, "新浪微博");
        }
    }

    private void addPlatform(SHARE_MEDIA platform, String name) {
        mPlatforms.add(platform);
        mPlatformNames.add(name);
    }

    /**
     * 分享网页：弹出平台列表，选中后分享。
     *
     * @return 没有内容、网页地址或平台可分享时返回 false
     */
    public boolean shareWeb(ShareInfo info) {
        if (info == null || TextUtils.isEmpty(info.getUrl()) || mPlatforms.isEmpty()
                || mActivity == null || mActivity.isFinishing()) {
            return false;
        }
        final UMWeb web = new UMWeb(info.getUrl());
        web.setTitle(info.getTitle());
        web.setDescription(info.getDescription());
        if (!TextUtils.isEmpty(info.getImage())) {
            web.setThumb(new UMImage(mActivity, info.getImage()));
        } else if (mThumb != null) {
            web.setThumb(new UMImage(mActivity, mThumb));
        }
        new AlertDialog.Builder(mActivity)
                .setItems(mPlatformNames.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new ShareAction(mActivity)
                                .setPlatform(mPlatforms.get(which))
                                .withMedia(web)
                                .setCallback(mShareListener)
                                .share();
                    }
                })
                .show();
        return true;
    }

    private final UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showResult("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showResult("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showResult("分享取消");
        }
    };

    private void showResult(String text) {
        if (mShowResult) {
            Toast.makeText(mActivity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
