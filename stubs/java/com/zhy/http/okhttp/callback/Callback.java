/* Stand-in for okhttputils (com.zhy.http.okhttp): the callback of an asynchronous request. */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {
    public void inProgress(float progress, long total, int id) {
    }

    /** Runs on the worker thread; an exception thrown here reaches onError. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
