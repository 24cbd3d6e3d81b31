/* Stand-in for okhttputils (com.zhy.http.okhttp): form POST requests. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.FormBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final FormBody.Builder form = new FormBody.Builder();

    public PostFormBuilder addParams(String key, String value) {
        form.add(key, value);
        return this;
    }

    @Override
    public RequestCall build() {
        return build("POST", form.build());
    }
}
