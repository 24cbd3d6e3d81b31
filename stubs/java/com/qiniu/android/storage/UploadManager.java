/*
 * Stand-in for the Qiniu upload SDK (com.qiniu.android.storage): uploads go to the backend stand-in instead
 * of the remote storage. put() sends the bytes with okhttp as an HTTP PUT to <mem.server>qiniu/<key> (the
 * Java system property mem.server, e.g. http://127.0.0.1:8080/), with the header "Authorization: UpToken
 * <token>"; the backend stores them and answers JSON {"key":...,"hash":...}. The handler is told on the
 * main thread; with mem.server unset, or no key or file, the upload fails without a request.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UploadManager {
    private static final int NETWORK_ERROR = -1;
    private static final int INVALID_FILE = -3;
    private static final int INVALID_ARGUMENT = -4;
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager() {
    }

    /**
     * Every put here ignores options; in the Qiniu SDK they carry the mime type, extra params and
     * progress and cancel handlers.
     */
    public void put(byte[] data, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        upload(data == null ? null : RequestBody.create(OCTET_STREAM, data), key, token, handler);
    }

    public void put(File file, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        // An empty file passes and is uploaded, whereas the Qiniu SDK rejects a zero-size file
        // before any request.
        if (file == null || !file.isFile()) {
            report(handler, key, new ResponseInfo(INVALID_FILE, "no such file: " + file), null);
            return;
        }
        upload(RequestBody.create(OCTET_STREAM, file), key, token, handler);
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        put(filePath == null ? null : new File(filePath), key, token, handler, options);
    }

    private void upload(RequestBody body, final String key, String token, final UpCompletionHandler handler) {
        String server = System.getProperty("mem.server");
        HttpUrl base = server == null ? null : HttpUrl.parse(server);
        if (base == null) {
            report(handler, key, new ResponseInfo(INVALID_ARGUMENT, "no upload server: system property mem.server is not set to a URL"), null);
            return;
        }
        // The token is only checked for null, not parsed; the Qiniu SDK rejects a token it cannot
        // parse.
        if (body == null || key == null || key.isEmpty() || token == null) {
            report(handler, key, new ResponseInfo(INVALID_ARGUMENT, "no data, key or token"), null);
            return;
        }
        Request request = new Request.Builder()
                .url(base.newBuilder().addPathSegment("qiniu").addPathSegment(key).build())
                .header("Authorization", "UpToken " + token)
                .put(body)
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                report(handler, key, new ResponseInfo(NETWORK_ERROR, e.toString()), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                JSONObject json = null;
                String error = response.isSuccessful() ? null : "HTTP " + response.code() + " " + text;
                try {
                    json = new JSONObject(text);
                } catch (JSONException e) {
                    if (error == null) {
                        error = "not a JSON answer: " + text;
                    }
                }
                report(handler, key, new ResponseInfo(response.code(), error), json);
            }
        });
    }

    private void report(final UpCompletionHandler handler, final String key, final ResponseInfo info, final JSONObject response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, response);
            }
        });
    }
}
