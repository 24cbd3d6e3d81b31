/*
 * Shows a web page in a Cordova activity. The page comes from the "cordovaUrl" extra, or from
 * launchUrl when that is empty. A loading dialog covers the page until onMessage reports that the
 * page finished or failed. onReceivedError swaps in an error layout whose retry tap rebuilds the
 * Cordova view and reloads. A connectivity receiver, registered in onCreate and unregistered in
 * onDestroy, uses the isNetwork flag to show the error view once when the network drops and to
 * reload once it returns.
 */
package com.dordedor.jyw91.mem.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordedor.jyw91.mem.R;
import com.common.constant.Constant;
import com.common.network.NetWorkCheck;
import com.common.ui.view.BaseLoadingDialog;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.cordova.CordovaActivity;

public class ElvoRaCordovaActivity extends CordovaActivity {

    /**
     * Built in the constructor and holds the activity only through a WeakReference, so queued
     * messages do not keep a finished activity reachable.
     */
    private MyHandler myHandler;
    private TextView mTitleTv;
    private TextView mErrorTv;
    private RelativeLayout mErrorRl;
    private String url;
    private ImageView mBackIv;
    private Context mContext;
    protected BaseLoadingDialog mLoadingDialog;

    public ElvoRaCordovaActivity() {
        myHandler = new MyHandler(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Lets the layout draw under a translucent status bar.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Bundle extras = this.getIntent().getExtras();
        // With cdvStartInBackground set, the page still loads but the task is sent behind other
        // apps.
        if (null != extras && extras.getBoolean("cdvStartInBackground", false)) {
            moveTaskToBack(true);
        }
        url = getIntent().getStringExtra("cordovaUrl");
        loadUrl();
        if(mLoadingDialog == null) {
            mLoadingDialog = new BaseLoadingDialog(mContext);
        }
        mLoadingDialog.setContentStr(R.string.loading);
        // The dialog stays up until onMessage or onReceivedError dismisses it.
        mLoadingDialog.show();
        // 注册广播
        IntentFilter mFilter = new IntentFilter();
        // 添加接收网络连接状态改变的Action广播
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // 注册
        registerReceiver(NetWorkChangeReceiver, mFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        // unregisterReceiver throws if the receiver is not registered; the exception is caught so
        // super.onDestroy still runs.
        try {
            if (null != NetWorkChangeReceiver) {
                unregisterReceiver(NetWorkChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void loadUrl(){
        // A null or empty url falls back to Cordova's configured launchUrl.
        if (TextUtils.isEmpty(url)) {
            loadUrl(launchUrl);
        }else {
            loadUrl(url);
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        if(mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        // Replaces the whole content view, including the web view, with the error layout. Its
        // message depends on whether the device reports no connection.
        setContentView(R.layout.layout_web_error);
        mTitleTv = (TextView) findViewById(R.id.header_title);
        if (mTitleTv != null) {
            mTitleTv.setText(R.string.unknow_web_title);
        }

        mErrorTv = (TextView) findViewById(R.id.web_error_tv);
        if (mErrorTv != null) {
            if (NetWorkCheck.NETWORK_NOT_CONNECT_STATUS == NetWorkCheck.getNetworkState(mContext)) {
                mErrorTv.setText(R.string.net_work_lose_tip);
            } else {
                mErrorTv.setText(R.string.web_error_tip);
            }
        }
        mErrorRl = (RelativeLayout) findViewById(R.id.web_error_rl);
        if (mErrorRl != null) {
            mErrorRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry re-creates the Cordova view through init() before loading again. When
                    // url is empty, the tap does nothing.
                    if (!TextUtils.isEmpty(url)) {
                        ElvoRaCordovaActivity.this.init();
                        loadUrl(url);
                    }
                }
            });
        }
        mBackIv = (ImageView) findViewById(R.id.header_left_iv);
        if(mBackIv != null){
            mBackIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header back icon finishes the activity.
                    finish();
                }
            });
        }
    }

    @Override
    public Object onMessage(String id, Object data) {
        // Page start needs no action; page finish and page error both dismiss the loading dialog.
        // Every message is then forwarded to Cordova's own handling.
        if ("onPageStarted".equals(id)) {

        } else if ("onPageFinished".equals(id)) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        } else if ("onReceivedError".equals(id)) {

            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
        return super.onMessage(id, data);
    }

    /**
     * The override does not call super, so the default back-button handling of the activity never
     * runs.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returning from the H5 login request reloads the page and does not forward the result to
        // Cordova; other request codes go to super.
        if (Constant.ACTIVITY.REQUEST_LOGIN_FROM_H5 == requestCode) {
            loadUrl();
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    // Requests the URL and posts the response code to the handler
    private int checkUrlIsValid(String urlStr) {
        // The method always returns -1; the result reaches the activity only as a handler message.
        // An IOException sends no message at all.
        int status = -1;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url
                    .openConnection();

            connection.setRequestMethod("GET");
            // getResponseCode performs the GET; the HTTP status becomes the message's what value.
            myHandler.sendEmptyMessage(connection.getResponseCode());
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if(null != connection){
                connection.disconnect();
            }
        }
        return status;
    }

    /**
     * Runs checkUrlIsValid off the main thread, using the first parameter as the URL.
     */
    class MyAsyncTask extends AsyncTask<String, Integer, Object> {

        @Override
        protected Object doInBackground(String... params) {
            checkUrlIsValid(params[0]);
            return null;
        }
    }

    private static class MyHandler extends Handler {
        private final WeakReference<ElvoRaCordovaActivity> mActivity;

        public MyHandler(ElvoRaCordovaActivity activity) {
            mActivity = new WeakReference<ElvoRaCordovaActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A 200 status reloads the page. Any other status goes to onReceivedError with that
            // status as the error code. Nothing happens if the activity has been collected.
            if(null != msg && mActivity.get() != null){
                if(200 == msg.what){
                    mActivity.get().loadUrl();
                }else{
                    mActivity.get().onReceivedError(msg.what, "", "");
                }
            }
            super.handleMessage(msg);
        }
    }
    private BroadcastReceiver NetWorkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //如果相等的话就说明网络状态发生了变化
            if (intent.getAction().equals(android.net.ConnectivityManager.CONNECTIVITY_ACTION)) {
                dealNetWork();
            }

        }
    };
    /**
     * Starts true, so the first broadcast reporting no network shows the error view, and a reload
     * happens only after a loss has been recorded.
     */
    private boolean isNetwork = true;

    private void dealNetWork() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = mConnectivityManager.getActiveNetworkInfo();
        // Going from online to offline shows the error view once, and later offline broadcasts are
        // ignored. Going from offline to online rebuilds the Cordova view, reloads, and sets the
        // flag back.
        if (netInfo == null || !netInfo.isAvailable()) {

            if (isNetwork) {
                this.onReceivedError(0,"","");
                isNetwork = false;
            }
        } else {
            if (!isNetwork) {
                this.init();
                loadUrl();
                isNetwork = true;
            }
        }
    }

}
