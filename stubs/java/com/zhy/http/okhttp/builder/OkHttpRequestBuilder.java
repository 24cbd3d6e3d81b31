/* Stand-in for okhttputils (com.zhy.http.okhttp): the common part of the request builders. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Holds only url and tag; okhttputils builders also take headers, params and id.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public abstract RequestCall build();

    protected RequestCall build(String method, RequestBody body) {
        Request.Builder builder = new Request.Builder().url(url).method(method, body);
        if (tag != null) {
            builder.tag(tag);
        }
        return new RequestCall(builder.build());
    }
}
