/*
 * Holds one image's URL and key as given back to the web page; the constructor sets both and the
 * setters can change them.
 */
package com.elvora.plugin;

/**
 * 返回给H5的图片信息：图片地址和七牛key
 */
public class H5ImageInfo {

    private String url;

    private String key;

    public H5ImageInfo(String url, String key) {
        this.url = url;
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
