package com.dordedor.jyw91.mem.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.common.socializeshare.ShareInfo;
import com.dordedor.jyw91.mem.ui.activity.WebActivity;

/**
 * A web page inside WebActivity or MapNavigationWebActivity. The host hands over the URL with
 * preloadUrl, before or after the fragment is attached; it loads as soon as the WebView exists.
 * Inside a WebActivity the page's title becomes the screen title and the share icon is shown
 * once the page has loaded.
 */
public class BusinessWebFragment extends Fragment {

    private Activity mContext;
    private WebView mWebView;
    /**
     * The URL waiting for the WebView, or the one last loaded.
     */
    private String mUrl;
    /**
     * The title that the page gave.
     */
    private String mTitle;

    public BusinessWebFragment() {
    }

    public void setmContext(Activity context) {
        mContext = context;
    }

    /**
     * Loads url now if the page view exists, otherwise when it is created.
     */
    public void preloadUrl(String url, Activity activity) {
        mContext = activity;
        mUrl = url;
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        mWebView = new WebView(mContext);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Links open in this page, not in an outside browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (mContext instanceof WebActivity) {
                    ((WebActivity) mContext).setShareVisibile();
                }
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTitle = title;
                if (mContext instanceof WebActivity) {
                    ((WebActivity) mContext).updateTitle(title);
                }
            }
        });
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
        return mWebView;
    }

    /**
     * The page on screen to share: its address and the title that the page gave.
     */
    public ShareInfo shareInfo() {
        ShareInfo info = new ShareInfo();
        info.setUrl(mWebView.getUrl());
        info.setTitle(mTitle);
        return info;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
