/*
 * A tab strip that lays out one equal-width RadioButton per BaseSelectData item and slides an
 * indicator image under the checked one. setData replaces the list and calls initView, which
 * rebuilds the inflated layout, queues an initial positioning message and attaches the check
 * listener. Positioning runs on mHandler: INIT_SELECTED_UI centres the indicator under the first
 * slot once the RadioGroup has a width, and UPDATE_SELECTED_UI animates it to a newly checked
 * slot. The check listener recolours the texts, queues that update and reports the index to
 * OnCheckedChangeIndexListener.
 */
package com.common.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.common.R;
import com.common.network.basebean.BaseSelectData;

import java.util.ArrayList;

public class TriangleTab extends RelativeLayout {
    /**
     * 监听器
     */
    private OnCheckedChangeIndexListener mCustomLister;
    /**
     * Message codes for mHandler; UPDATE_SELECTED_UI messages carry the target index in a Bundle
     * under the key "index".
     */
    private static final int INIT_SELECTED_UI = 1111;
    private static final int UPDATE_SELECTED_UI = 1112;
    /**
     * item数据list
     */
    private ArrayList<BaseSelectData> data = new ArrayList<>();
    /**
     * 滑块
     */
    private ImageView mSelectedIv;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 填充view
     */
    private View view;
    /**
     * 子view容器
     */
    private RadioGroup mContentRg;
    /**
     * 自定义的左右的padding值
     */
    private int mCustomerPadding = 0;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the view. Indicator positions need measured widths, so they are computed here after layout
     * rather than inline.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INIT_SELECTED_UI:
                    // Skips positioning when there are no items, which also avoids dividing by
                    // data.size(), or when the layout has not been built.
                    if (!(data.size() == 0 || mContentRg == null)) {
                        int ivWidth = mSelectedIv.getMeasuredWidth();
                        // A width of 0 means the RadioGroup has not been measured yet, so the
                        // message re-posts itself every 500 ms until it has.
                        if (mContentRg.getMeasuredWidth() == 0) {
                            mHandler.sendEmptyMessageDelayed(INIT_SELECTED_UI, 500);
                            break;
                        } else {
                            // Centre of the first slot minus half the indicator. Example: width
                            // 900 with 3 items gives a 300 slot and a centre of 150, so an
                            // indicator 20 wide is placed at x 140 (integer division).
                            mSelectedIv.setX(mContentRg.getMeasuredWidth() / data.size() / 2 - ivWidth / 2);
                        }

                    }
                    postInvalidate();
                    break;
                case UPDATE_SELECTED_UI:
                    final int index = msg.getData().getInt("index");
                    int ivWidth = mSelectedIv.getMeasuredWidth();
                    float fromX = mSelectedIv.getX();
                    // Left edge of slot index, plus half a slot, minus half the indicator.
                    // Example: width 900, 3 items, index 2, indicator 20 gives 600 + 150 - 10 =
                    // 740, computed in integers before it becomes a float.
                    final float toX = mContentRg.getMeasuredWidth() * index / data.size()
                            + mContentRg.getMeasuredWidth() / data.size() / 2 - ivWidth / 2;
                    // A target of exactly 0 is treated as layout not yet ready and retried after
                    // 500 ms through sendUpdateUI.
                    if (0.0f == toX) {
                        sendUpdateUI(index, 500);
                    } else {
                        // The translation is relative, by the distance from the current x. It
                        // moves only the drawing; the view's real x stays at fromX until
                        // onAnimationEnd.
                        TranslateAnimation translateAnimation = new TranslateAnimation(0, toX - fromX, 0, 0);
                        translateAnimation.setDuration(500);
                        translateAnimation.setRepeatCount(0);
                        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The finished animation does not keep its end position, so it is
                                // cleared and the view's x is set to the target, making the move
                                // permanent.
                                mSelectedIv.clearAnimation();
                                mSelectedIv.setX((int) toX);
                                postInvalidate();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        mSelectedIv.startAnimation(translateAnimation);
                    }
                    break;
            }
        }
    };


    /**
     * Each constructor only stores the context; no child views exist until setData is called.
     */
    public TriangleTab(Context context) {
        super(context);
        mContext = context;
    }

    public TriangleTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public TriangleTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public OnCheckedChangeIndexListener getmCustomLister() {
        return mCustomLister;
    }

    public int getmCustomerPadding() {
        return mCustomerPadding;
    }

    /**
     * 设置自定义的padding填充值
     *
     * @param mCustomerPadding
     */
    public void setmCustomerPadding(int mCustomerPadding) {
        // Read only in initView, so it must be set before setData. The default of 0 still resets
        // the horizontal padding; a negative value keeps the item layout's own padding.
        this.mCustomerPadding = mCustomerPadding;
    }

    /**
     * 设置自定义点击监听
     *
     * @param mCustomLister
     */
    public void setmCustomLister(OnCheckedChangeIndexListener mCustomLister) {
        // Read on every check change, so it can be set before or after setData.
        this.mCustomLister = mCustomLister;
    }

    public ArrayList<BaseSelectData> getData() {
        return data;
    }

    /**
     * Tab数据设置接口
     *
     * @param data
     */
    public void setData(ArrayList<BaseSelectData> data) {
        // The list is stored by reference and the whole strip is rebuilt. Later edits to the list
        // show only after another setData call.
        this.data = data;
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Discards the previous inflation so that repeated setData calls do not stack layouts;
        // mContentRg and mSelectedIv are replaced by the new views.
        removeAllViews();
        view = LayoutInflater.from(mContext).inflate(R.layout.view_triangle_tab, null);
        mContentRg = (RadioGroup) view.findViewById(R.id.triangle_tab_content_ll);
        mSelectedIv = (ImageView) view.findViewById(R.id.triangle_tab_selected_iv);
        // Clears any children declared in the layout XML before one button is added per item.
        mContentRg.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            RadioButton rd = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.view_triangle_tab_item, null);
            // Width 0 with weight 1.0 splits the RadioGroup's width equally, which the slot
            // arithmetic in mHandler relies on.
            RadioGroup.LayoutParams tvParams = new RadioGroup.LayoutParams(0,
                    RadioGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            tvParams.gravity = Gravity.CENTER;
            rd.setSingleLine();
            rd.setLayoutParams(tvParams);
            rd.setText(data.get(i).getStrValue().toString());
            // An item's isChecked flag adds the unread_red_bg drawable at the right end of its
            // button; it does not check the radio button.
            if (data.get(i).isChecked()) {
                Drawable drawable1 = getResources().getDrawable(R.drawable.unread_red_bg);
                // setCompoundDrawables draws with the drawable's current bounds, so the bounds are
                // set explicitly to its minimum size.
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                rd.setCompoundDrawables(null, null, drawable1, null);
            }

            if (mCustomerPadding >= 0) {
                rd.setPadding(dp2px(mCustomerPadding), 0, dp2px(mCustomerPadding), 0);
            }
            rd.setTextColor(ContextCompat.getColor(mContext, R.color.translucent_white));
            mContentRg.addView(rd, tvParams);
        }
        // The first button only gets the highlight colour and is not checked, so no check callback
        // fires while the strip is built.
        if (mContentRg.getChildAt(0) != null) {
            ((RadioButton) mContentRg.getChildAt(0)).setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }
        LayoutParams vParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(view, vParams);

        // Positioning is deferred to the handler because the new views report a width of 0 until
        // they are laid out.
        mHandler.sendEmptyMessage(INIT_SELECTED_UI);
        // The listener is attached after the buttons are added, so building the strip triggers no
        // callbacks.
        setListener();
    }

    /**
     * 设置第几个选中
     *
     * @param index
     */
    public void setChecked(int index) {
        // index must lie within the button range; otherwise getChildAt returns null and the call
        // fails. Checking a button runs the listener below, which moves the indicator and notifies
        // mCustomLister.
        if (mContentRg != null) {
            ((RadioButton) mContentRg.getChildAt(index)).setChecked(true);
        }
    }

    /**
     * 设置滑块图片
     *
     * @param resId
     */
    public void setSelcetedImageViewResource(int resId) {
        // Does nothing before setData, because the indicator view is created in initView.
        if (mSelectedIv != null) {
            mSelectedIv.setImageResource(resId);
        }
    }

    private void setListener() {
        mContentRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (mSelectedIv == null || mContentRg == null) {
                    return;
                }
                // The position comes from scanning the children for the checked button rather than
                // from checkedId, so it matches the index in data.
                int index = -1;
                for (int tmpIndex = 0; tmpIndex < data.size(); tmpIndex++) {
                    if (!(group.getChildAt(tmpIndex) == null)) {
                        if (((RadioButton) group.getChildAt(tmpIndex)).isChecked()) {
                            index = tmpIndex;
                            break;
                        }
                    }
                }
                RadioButton tmpSelectedRadioButton = (RadioButton) mContentRg.getChildAt(index);
                // Every button is reset to translucent white before the checked one is made white,
                // so only one button is highlighted.
                for (int i = 0; i < mContentRg.getChildCount(); i++) {
                    ((RadioButton) mContentRg.getChildAt(i)).setTextColor(ContextCompat.getColor(mContext, R.color.translucent_white));
                }
                tmpSelectedRadioButton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                // A delay of 0 runs the move on the handler's next turn, after the check change
                // has finished.
                sendUpdateUI(index, 0);
                if (mCustomLister != null && -1 != index) {
                    mCustomLister.onCheckedIndexChanged(group, index);
                }
            }
        });
    }

    /**
     * Any pending update is removed first, so during rapid taps only the latest index is animated
     * to.
     */
    private void sendUpdateUI(int index, int time) {
        Message updateMsg = new Message();
        updateMsg.what = UPDATE_SELECTED_UI;
        Bundle bd = new Bundle();
        bd.putInt("index", index);
        updateMsg.setData(bd);
        mHandler.removeMessages(UPDATE_SELECTED_UI);
        mHandler.sendMessageDelayed(updateMsg, time);
    }


    /**
     * @param dp the value in dp
     * @return int
     */
    public int dp2px(int dp) {
        // Multiplies dp by the display density and truncates the result; for example 10 dp at
        // density 2.0 gives 20 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, this.getResources().getDisplayMetrics());
    }

    /**
     * 监听器
     */
    public interface OnCheckedChangeIndexListener {
        /**
         * 关键代码，index:切换的位置
         *
         * @param group
         * @param index
         */
        void onCheckedIndexChanged(RadioGroup group, int index);
    }
}
