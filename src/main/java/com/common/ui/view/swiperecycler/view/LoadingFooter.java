/*
 * Footer whose display setState switches between four states. Normal shows nothing, Loading shows
 * a spinner and text, and TheEnd and NetWorkError show text only. The footer builds its own
 * children in code: a centered horizontal row, 48dp tall, holding a small ProgressBar and a
 * TextView. It also gives itself RecyclerView layout params so it can be placed directly as a list
 * row.
 */
package com.common.ui.view.swiperecycler.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表底部的加载状态栏：正常时不显示内容，加载中显示进度，到底或网络错误时显示提示文字。
 */
public class LoadingFooter extends RelativeLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private LinearLayout mContent;
    private ProgressBar mProgressBar;
    private TextView mTextView;

    public LoadingFooter(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // 48dp in pixels. At density 2.0 this is 96 px, which makes the text's left padding 96 / 4
        // = 24 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.HORIZONTAL);
        mContent.setGravity(Gravity.CENTER);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mTextView = new TextView(context);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTextView.setPadding(height / 4, 0, 0, 0);
        mContent.addView(mProgressBar);
        mContent.addView(mTextView);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        // Full-width, wrap-height row params are set here, so the footer fits a list row without
        // params from elsewhere.
        setLayoutParams(new android.support.v7.widget.RecyclerView.LayoutParams(
                android.support.v7.widget.RecyclerView.LayoutParams.MATCH_PARENT,
                android.support.v7.widget.RecyclerView.LayoutParams.WRAP_CONTENT));
        // The footer starts hidden, so nothing shows until another state is set.
        setState(State.Normal);
    }

    public void setState(State state) {
        switch (state) {
            // Only Loading shows the spinner. Each visible state sets the row back to VISIBLE
            // after Normal has hidden it.
            case Loading:
                mContent.setVisibility(VISIBLE);
                mProgressBar.setVisibility(VISIBLE);
                mTextView.setText("正在加载...");
                break;
            case TheEnd:
                mContent.setVisibility(VISIBLE);
                mProgressBar.setVisibility(GONE);
                mTextView.setText("已经到底了");
                break;
            case NetWorkError:
                mContent.setVisibility(VISIBLE);
                mProgressBar.setVisibility(GONE);
                mTextView.setText("网络不给力，请稍后重试");
                break;
            default:
                // Normal, and any other value, hides the only child, so the footer's content no
                // longer shows.
                mContent.setVisibility(GONE);
                break;
        }
    }
}
