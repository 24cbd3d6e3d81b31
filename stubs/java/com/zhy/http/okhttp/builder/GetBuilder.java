/* Stand-in for okhttputils (com.zhy.http.okhttp): GET requests. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        return build("GET", null);
    }
}
