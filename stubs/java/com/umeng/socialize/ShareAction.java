/*
 * Stand-in for Umeng share and sign-in (com.umeng.socialize): a share to one platform. No platform app is
 * reached: share() reports through the listener, on the main thread, that it started and then its result:
 * done (and the log, tag ShareAction, names the platform, the page's title and its address), or an error when no
 * platform or nothing to share was given.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = this.platform;
        final UMWeb media = this.media;
        final UMShareListener listener = this.listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onStart(platform);
                if (platform == null) {
                    listener.onError(null, new IllegalStateException("no platform to share to"));
                } else if (media == null) {
                    listener.onError(platform, new IllegalStateException("nothing to share"));
                } else {
                    Log.i("ShareAction", platform + " " + media.getTitle() + " " + media.toUrl());
                    listener.onResult(platform);
                }
            }
        });
    }
}
