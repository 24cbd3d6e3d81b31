/*
 * Uploads files to Qiniu storage through a lazily created singleton. For a single file, the bytes
 * are read into memory and handed to a two-thread pool. There the task checks the network, asks
 * the server for a token and one key, and uploads the bytes. It then asks for a download URL for
 * that key and returns it through the callback. For several files, each call starts its own
 * thread, which becomes a Looper thread. That thread requests one token and one key per file, then
 * starts every upload. The upload completions post messages to a Handler on that thread, which
 * counts the results and ends the loop once every file has reported.
 */
package com.dordedor.jyw91.mem.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dordedor.jyw91.mem.business.third.QINIUUploadTokenData;
import com.dordedor.jyw91.mem.business.third.QiNiuUploadResultBean;
import com.dordedor.jyw91.mem.business.third.ThirdRequest;
import com.dordedor.jyw91.mem.business.third.UploadQiNiuMultiImage;
import com.common.constant.Constant;
import com.common.log.DebugLog;
import com.common.network.NetWorkCheck;
import com.common.network.NetworkError;
import com.common.network.QiNiuUploadManager;
import com.common.network.baseInterface.BaseNetworkCallback;
import com.common.network.baseInterface.MutilUploadDownLoadNetworkCallback;
import com.common.network.baseInterface.UploadDownLoadNetworkCallback;
import com.common.utils.GsonParse;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

public class MyQiNiuUploadManager extends QiNiuUploadManager {

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static MyQiNiuUploadManager instantce;

    /**
     * Private so that instances come only from getInstance.
     */
    private MyQiNiuUploadManager() {

    }

    public static MyQiNiuUploadManager getInstance() {
        if (instantce == null) {
            instantce = new MyQiNiuUploadManager();
        }
        return instantce;
    }


    /**
     * At most two single-file uploads run at once and later ones wait in the queue; the multi-file
     * path does not use this pool.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(2);

    /**
     * Returns at once after queuing the task, so the outcome arrives only through callBack and on
     * a thread other than the caller's.
     */
    public void upload(final Context context, final int fileType, final String uploadflag, final byte[] data, final UploadDownLoadNetworkCallback callBack) {
        QiNiuRunnable br = new MyQiNiuUploadManager.QiNiuRunnable(context, fileType, uploadflag, data, callBack);
        if (br == null) {
            DebugLog.e("qiniu", "RequestJsonNet  submit error");
        } else {
            Future<?> future = mExecutorService.submit(br);
            if (future == null) {
                DebugLog.e("qiniu", "RequestJsonNet  submit error");
            }
        }
    }

    public void upload(final Context context, final int fileType, final String uploadflag, final String path, final UploadDownLoadNetworkCallback callBack) {
        // Turns the path into a File and uses the File overload, so a missing file ends in the
        // same onError call there.
        upload(context, fileType, uploadflag, new File(path), callBack);
    }

    /**
     * Reads the whole file into memory in 1000-byte chunks before uploading; for example, a
     * 2500-byte file is read as 1000, 1000 and 500 bytes, then -1 ends the loop.
     */
    public void upload(final Context context, int fileType, String uploadflag, File file, UploadDownLoadNetworkCallback callBack) {
        try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            byte[] buffer = bos.toByteArray();
            upload(context, fileType, uploadflag, buffer, callBack);
            // The return skips the error report below, so reaching it means opening or reading the
            // file threw.
            return;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Read failures are reported with code 1, and uploadflag is passed as both the message and
        // the data.
        callBack.onError(Constant.NETWORK.UPLOAD, 1, uploadflag, uploadflag);
    }


    /**
     * @param context
     * @param files
     * @param callBack callback参数的data为  ArrayList<QiNiuUploadResultBean>
     */
    public void uploadMutileFiles(final Context context, ArrayList<String> files, MutilUploadDownLoadNetworkCallback callBack) {
        // An empty or null list is rejected on the caller's thread with MISSING_PARAMETER_ERROR,
        // before any thread is started.
        if (files == null || files.size() <= 0) {
            callBack.onError(Constant.NETWORK.UPLOAD, NetworkError.MISSING_PARAMETER_ERROR, null, null);
            return;
        }
        MutilQiNiuRunnable br = new MutilQiNiuRunnable(context, files, callBack);
        if (br == null) {
            DebugLog.e("qiniu", "RequestJsonNet  submit error");
        } else {
            // Uses a fresh thread rather than the pool because run blocks inside Looper.loop until
            // every file has reported.
            new Thread(br).start();
        }
    }

    /**
     * Gathers completions that may arrive on other threads through mHandler, so all counting and
     * the final callback happen on this one Looper thread.
     */
    private class MutilQiNiuRunnable implements Runnable {

        /**
         * Bundle keys shared by the completion handlers and mHandler; the result value is 1 for
         * success and 2 for failure.
         */
        private static final String FILE_KEY = "key";
        private static final String FILE_PATH_KEY = "filePaht";
        private static final String UPLOAD_RESULT_KEY = "result";

        private Context context;
        private MutilUploadDownLoadNetworkCallback callBack;
        Handler mHandler;
        /**
         * A copy of the caller's list, so later changes to that list do not alter the expected
         * count.
         */
        private ArrayList<String> data = new ArrayList<>();
        /**
         * Filled in the order in which completions arrive, which may differ from the input order;
         * the batch is done when its size equals data.size().
         */
        ArrayList<QiNiuUploadResultBean> uploadFileResults = new ArrayList<>();

        public MutilQiNiuRunnable(Context context, ArrayList<String> data, MutilUploadDownLoadNetworkCallback callBack) {
            this.context = context;
            this.data.clear();
            this.data.addAll(data);
            this.callBack = callBack;
        }

        @Override
        public void run() {
            // When offline, the error is reported before any Looper is prepared, so the thread
            // simply ends.
            if (NetWorkCheck.NETWORK_NOT_CONNECT_STATUS == NetWorkCheck.getNetworkState(context)) {
                callBack.onError(Constant.NETWORK.UPLOAD, NetworkError.NETWORK_ERROR, null, null);
            } else {
                // prepare must come before the Handler is built on Looper.myLooper(); the thread
                // then stays in Looper.loop until one of the quit calls runs.
                Looper.prepare();
                uploadFileResults.clear();
                mHandler = new android.os.Handler(Looper.myLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg != null && msg.getData() != null) {
                            Bundle bundle = msg.getData();
                            uploadFileResults.add(new QiNiuUploadResultBean(bundle.getString(FILE_KEY),
                                    bundle.getInt(UPLOAD_RESULT_KEY), bundle.getString(FILE_PATH_KEY)));
                            // Progress is reported only for successes, but its second argument
                            // counts all results so far; with 3 files, where the first fails and
                            // the second succeeds, the call is onProgress(3, 2, path).
                            if (bundle.getInt(UPLOAD_RESULT_KEY) == 1) {
                                callBack.onProgress(data.size(), uploadFileResults.size(),bundle.getString(FILE_PATH_KEY));
                            }
                            // Once every file has reported, a single status of 2 makes the whole
                            // batch an error that still carries the full result list; otherwise
                            // onSuccess gets the list.
                            if (uploadFileResults.size() == data.size()) {
                                for (QiNiuUploadResultBean result : uploadFileResults) {
                                    if (result.getStatus() == 2) {
                                        // 有失败的
                                        getLooper().quit();
                                        callBack.onError(Constant.NETWORK.UPLOAD, NetworkError.UPLOAD_FILE_ERROR, "", uploadFileResults);
                                        return;
                                    }
                                }
                                getLooper().quit();
                                callBack.onSuccess(Constant.NETWORK.UPLOAD, 0, "", uploadFileResults);
                            }
                        } else {
                            // A message without a data bundle is treated as a failure of the whole
                            // batch.
                            getLooper().quit();
                            callBack.onError(Constant.NETWORK.UPLOAD, 1, null, uploadFileResults);
                        }
                    }
                };

                // Asks for a single upload token plus one key per file.
                ThirdRequest.getInstance().requestQiNiuToken(context, data.size(), new BaseNetworkCallback() {
                    @Override
                    public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                        try {
                            QINIUUploadTokenData resultQINIUUploadTokenData = GsonParse.fromJson(result.toString(), QINIUUploadTokenData.class);
                            String token = resultQINIUUploadTokenData.getUpToken();
                            // Uploads start only if a token exists and the number of keys equals
                            // the number of files; otherwise control falls through to the error
                            // tail below.
                            if (!TextUtils.isEmpty(token) && resultQINIUUploadTokenData.getUuidList() != null && resultQINIUUploadTokenData.getUuidList().size() == data.size()) {
                                UploadManager uploadManager = new UploadManager();
                                for (int i = 0; i < resultQINIUUploadTokenData.getUuidList().size(); i++) {
                                    final String fileKey = resultQINIUUploadTokenData.getUuidList().get(i);
                                    // An empty key gets a failure message instead of an upload, so
                                    // the result count can still reach data.size() and the batch
                                    // can finish.
                                    if (TextUtils.isEmpty(token) || TextUtils.isEmpty(fileKey)) {
                                        Message failMsg = new Message();
                                        Bundle failData = new Bundle();
                                        failData.putString(FILE_PATH_KEY, data.get(i));
                                        failData.putString(FILE_KEY, fileKey);
                                        failData.putInt(UPLOAD_RESULT_KEY, 2);
                                        failMsg.setData(failData);
                                        mHandler.sendMessage(failMsg);
                                        continue;
                                    }
                                    final String uploadFilePath = data.get(i);
                                    // Uploads the file at this path under the server-issued key;
                                    // the last argument, null, passes no extra upload options.
                                    uploadManager.put(uploadFilePath, fileKey, token, new UpCompletionHandler() {

                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject res) {
                                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                                            DebugLog.d("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                                            Message msg = new Message();
                                            // This Bundle named data hides the outer file list
                                            // inside complete.
                                            Bundle data = new Bundle();
                                            data.putString(FILE_PATH_KEY, uploadFilePath);
                                            data.putString(FILE_KEY, key);
                                            if (info.isOK()) {
                                                data.putInt(UPLOAD_RESULT_KEY, 1);
                                            } else {
                                                data.putInt(UPLOAD_RESULT_KEY, 2);
                                            }
                                            msg.setData(data);
                                            if (mHandler != null) {
                                                mHandler.sendMessage(msg);
                                            }

                                        }
                                    }, null);
                                }
                                // Skips the error tail; the thread keeps looping until mHandler
                                // has seen one result per file.
                                return; //返回  防止下面执行
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DebugLog.e("MyQiNiuUploadManager", "GET_QINIU_UPLOAD_TOKEN upload_error" + e.getMessage());
                        }
                        // Ends the loop after a parse exception or a failed check, so the thread
                        // does not block forever, then reports code 1 with no data.
                        if (mHandler != null) {
                            mHandler.getLooper().quit();
                        }
                        callBack.onError(Constant.NETWORK.UPLOAD, 1, null, null);
                    }

                    @Override
                    public void onError(int functionid, int retcode, String retMessage, Object result) {
                        // A failed token request also ends the loop and is reported as
                        // NETWORK_ERROR, with the server's message passed through.
                        if (mHandler != null) {
                            mHandler.getLooper().quit();
                        }
                        if (callBack != null) {
                            callBack.onError(Constant.NETWORK.UPLOAD, NetworkError.NETWORK_ERROR, retMessage, null);
                        }
                    }
                });
                Looper.loop();
                // Runs only after some quit call has ended the loop; the thread then ends.
                DebugLog.d("test", "uploadThreadQuit");
            }
        }

    }

    /**
     * Handles one byte-array upload on a pool thread. The work is chained through callbacks:
     * token, then upload, then the download URL request, then the result.
     */
    private class QiNiuRunnable implements Runnable {

        private Context context;
        private int fileType;
        private String uploadflag;
        private byte[] data;
        private UploadDownLoadNetworkCallback callBack;


        public QiNiuRunnable(Context context, int fileType, String uploadflag, byte[] data, UploadDownLoadNetworkCallback callBack) {
            this.context = context;
            this.fileType = fileType;
            this.uploadflag = uploadflag;
            this.data = data;
            this.callBack = callBack;
        }

        @Override
        public void run() {
            if (NetWorkCheck.NETWORK_NOT_CONNECT_STATUS == NetWorkCheck.getNetworkState(context)) {
                callBack.onError(Constant.NETWORK.UPLOAD, NetworkError.NETWORK_ERROR, uploadflag, uploadflag);
            } else {
                ThirdRequest.getInstance().requestQiNiuToken(context, 1, new BaseNetworkCallback() {
                    @Override
                    public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                        try {
                            QINIUUploadTokenData resultQINIUUploadTokenData = GsonParse.fromJson(result.toString(), QINIUUploadTokenData.class);
                            // If the key list is null or empty, this throws; the exception is
                            // caught below and ends in the code-1 error.
                            final String fileKey = resultQINIUUploadTokenData.getUuidList().get(0);
                            String token = resultQINIUUploadTokenData.getUpToken();
                            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(fileKey)) {
                                UploadManager uploadManager = new UploadManager();
                                // Uploads the in-memory bytes under the key issued for this single
                                // file.
                                uploadManager.put(data, fileKey, token, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                        //res包含hash、key等信息，具体字段取决于上传策略的设置
                                        DebugLog.d("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                                        // A failed upload ends the chain here, so no download URL
                                        // is requested.
                                        if (!info.isOK()) {
                                            DebugLog.e("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                                            callBack.onError(Constant.NETWORK.UPLOAD, 1, uploadflag, uploadflag);
                                            return;
                                        }
                                        //获取下载链接
                                        ThirdRequest.getInstance().requestQiNiuTokenDownloadUrl(context, fileKey, new BaseNetworkCallback() {
                                            @Override
                                            public void onSuccess(int functionid, int retcode, String retMessage, Object result) {
                                                if (callBack != null) {
                                                    try {
                                                        String url = result.toString();
                                                        if (!TextUtils.isEmpty(url)) {
                                                            // The URL is passed as both the first and the third
                                                            // argument, along with the key and 1.
                                                            UploadQiNiuMultiImage tmpUploadQiNiuMultiImage = new UploadQiNiuMultiImage(url, fileKey, url, 1);
                                                            callBack.onSuccess(Constant.NETWORK.UPLOAD, retcode, uploadflag, tmpUploadQiNiuMultiImage);
                                                        } else {
                                                            callBack.onError(Constant.NETWORK.UPLOAD, 1, uploadflag, uploadflag);
                                                        }

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        DebugLog.e("UploadHeadPortraitActivity", "GET_QINIU_UPLOAD_TOKEN upload_error" + e.getMessage());
                                                        callBack.onError(Constant.NETWORK.UPLOAD, 1, uploadflag, uploadflag);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(int functionid, int retcode, String retMessage, Object result) {
                                                if (callBack != null) {
                                                    callBack.onError(Constant.NETWORK.UPLOAD, 1, uploadflag, uploadflag);
                                                }
                                            }
                                        });

                                    }
                                }, null);
                                // Skips the error below; from here on, the result arrives only
                                // through the nested callbacks.
                                return;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            DebugLog.e("MyQiNiuUploadManager", "GET_QINIU_UPLOAD_TOKEN upload_error" + e.getMessage());
                        }
                        // Reached when the token or key is empty or when parsing threw.
                        callBack.onError(Constant.NETWORK.UPLOAD, 1, uploadflag, uploadflag);
                    }

                    @Override
                    public void onError(int functionid, int retcode, String retMessage, Object result) {
                        if (callBack != null) {
                            // A failed token request is reported as NETWORK_ERROR with the server
                            // message, and uploadflag is passed as the data.
                            callBack.onError(Constant.NETWORK.UPLOAD, NetworkError.NETWORK_ERROR, retMessage, uploadflag);
                        }
                    }
                });
            }
        }

    }


}
