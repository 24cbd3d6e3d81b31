/*
 * A mutable image width and height; both stay 0 until their setters run, since the constructor
 * sets nothing.
 */
package com.hyphenate.easeui.datastore.bean.message;

/**
 * Description:图片尺寸
 */
public class ImageSize {
    private int width;
    private int height;

    public ImageSize() {
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
