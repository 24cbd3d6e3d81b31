/*
 * A mutable bean with four fields and matching accessors. ImageBannerView reads imageResId first
 * and uses imageUrl only when the id is 0. ImageTextBannerView shows text as the caption.
 */
package com.common.ui.view.imageBanner;

/**
 * 轮播图的一项：网络图片地址或本地图片资源（imageResId 非 0 时使用），点击跳转地址和说明文字。
 * 首页以 JSON 缓存列表（fastjson 读写），所以有无参构造和 setter。
 */
public class ImageBanner {

    private String imageUrl;
    private String linkUrl;
    /**
     * 0 means no local resource; it is also the value after the no-argument constructor.
     */
    private int imageResId;
    private String text;

    public ImageBanner() {
    }

    public ImageBanner(String imageUrl, String linkUrl, int imageResId, String text) {
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
        this.imageResId = imageResId;
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
