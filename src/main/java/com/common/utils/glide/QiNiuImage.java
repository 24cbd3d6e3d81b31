/*
 * Glide model for images whose URL carries a query string that changes between requests. A factory
 * registered with Glide builds a Loader that wraps Glide's own GlideUrl stream loader. Downloading
 * is left to that loader, while the cache key is replaced by getKey. Until register has run, Glide
 * has no loader for this model type.
 */
package com.common.utils.glide;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

/**
 * 七牛云上的图片：Glide.with(..).load(new QiNiuImage(url)) 从 url 下载。
 * 私有空间的地址带有会变化的 token 参数，所以缓存键取不带查询参数的地址，同一图片只缓存一份。
 * 使用前须调用一次 register(Context)（BaseActivity.onCreate 中已调用）。
 */
public class QiNiuImage {

    private static boolean registered;

    private final String url;

    public QiNiuImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** 缓存键：去掉查询参数的地址 */
    public String getKey() {
        int index = url.indexOf('?');
        // Example: "a/b.jpg?e=1&token=x" gives "a/b.jpg", so two signed addresses of the same file
        // share one cache entry.
        return index < 0 ? url : url.substring(0, index);
    }

    /** 向 Glide 注册 QiNiuImage 的加载器，重复调用无副作用 */
    public static synchronized void register(Context context) {
        // The static flag, checked under the class lock, keeps the factory from being registered
        // twice with the Glide singleton.
        if (!registered) {
            Glide.get(context).register(QiNiuImage.class, InputStream.class, new Factory());
            registered = true;
        }
    }

    private static class Factory implements ModelLoaderFactory<QiNiuImage, InputStream> {
        @Override
        public ModelLoader<QiNiuImage, InputStream> build(Context context, GenericLoaderFactory factories) {
            // The GlideUrl loader is taken from Glide's registry, so the network fetch uses
            // whichever loader is registered there for GlideUrl.
            return new Loader(factories.buildModelLoader(GlideUrl.class, InputStream.class));
        }

        /**
         * The factory holds nothing of its own, so there is nothing to release.
         */
        @Override
        public void teardown() {
        }
    }

    private static class Loader implements StreamModelLoader<QiNiuImage> {
        private final ModelLoader<GlideUrl, InputStream> urlLoader;

        Loader(ModelLoader<GlideUrl, InputStream> urlLoader) {
            this.urlLoader = urlLoader;
        }

        /** 地址为空时不取数据，Glide 按加载失败处理（显示占位图） */
        @Override
        public DataFetcher<InputStream> getResourceFetcher(final QiNiuImage model, int width, int height) {
            if (TextUtils.isEmpty(model.getUrl())) {
                return null;
            }
            // The anonymous GlideUrl keeps the full URL for the request but reports the trimmed
            // key, which Glide uses for its caches.
            return urlLoader.getResourceFetcher(new GlideUrl(model.getUrl()) {
                @Override
                public String getCacheKey() {
                    return model.getKey();
                }
            }, width, height);
        }
    }
}
