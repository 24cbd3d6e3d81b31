/*
 * Builds a vertical stack of a tab row, a thin divider and a frame. Inside the frame,
 * setDropDownMenu layers the caller's content, then a dimming mask, then the popup panels, so
 * popups draw over the mask and the mask over the content. setDropDownMenu must run before any tab
 * is tapped, because switchMenu and closeMenu use the mask and popup frame it creates. Tab i opens
 * popup child i, and mCurrentTabPosition records the open tab for both toggling and closing.
 */
package com.common.ui.view.dropmenu;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.R;

import java.util.List;

/**
 * 下拉筛选菜单：顶部一排标签，点击标签在内容上方展开对应的弹出视图，再点同一标签、点遮罩或调用 closeMenu 收起。
 * setTabClickListener 指定的标签不展开弹出视图，只回调该监听。
 */
public class DropDownMenu extends LinearLayout {

    /**
     * Semi-transparent grey laid over the content while a popup is open.
     */
    private static final int MASK_COLOR = 0x88888888;

    private final LinearLayout mTabMenuView;
    private final FrameLayout mContainerView;
    private FrameLayout mPopupMenuViews;
    private View mMaskView;
    /**
     * Per-tab override listeners keyed by tab index; a tab with an entry here never opens a popup.
     */
    private final SparseArray<OnClickListener> mTabClickListeners = new SparseArray<>();
    /**
     * 当前展开的标签，-1 表示收起
     */
    private int mCurrentTabPosition = -1;
    /**
     * 最近一次展开的标签，setTabText(String) 改它的文字（收起后也可以改）
     */
    private int mLastTabPosition = -1;

    /**
     * Colours for the open tab and for all other tabs, read once from colour resources.
     */
    private final int mTextSelectedColor;
    private final int mTextUnselectedColor;

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mTextSelectedColor = ContextCompat.getColor(context, R.color.deep_text_color);
        mTextUnselectedColor = ContextCompat.getColor(context, R.color.base_text_color);

        mTabMenuView = new LinearLayout(context);
        mTabMenuView.setOrientation(HORIZONTAL);
        mTabMenuView.setBackgroundColor(Color.WHITE);
        addView(mTabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View underLine = new View(context);
        underLine.setBackgroundColor(0xffe5e5e5);
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, dp(0.5f)));

        mContainerView = new FrameLayout(context);
        addView(mContainerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        // Clamped to at least 1px so the 0.5dp divider stays visible; at density 1.5, 0.5dp is
        // 0.75px, which truncates to 0 and becomes 1.
        return Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    /**
     * 初始化：tabTexts 与 popupViews 按下标一一对应，contentView 为菜单下方的内容
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Clears earlier tabs and content so the menu can be set up again; the mask and popup
        // frame are then recreated.
        mTabMenuView.removeAllViews();
        mContainerView.removeAllViews();
        mCurrentTabPosition = -1;
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }
        mContainerView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mMaskView = new View(getContext());
        mMaskView.setBackgroundColor(MASK_COLOR);
        mMaskView.setVisibility(GONE);
        mMaskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        mContainerView.addView(mMaskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mPopupMenuViews = new FrameLayout(getContext());
        mPopupMenuViews.setVisibility(GONE);
        // Each popup starts hidden. A view still attached to another parent is detached first,
        // because a view can have only one parent.
        for (View popupView : popupViews) {
            popupView.setVisibility(GONE);
            if (popupView.getParent() != null) {
                ((ViewGroup) popupView.getParent()).removeView(popupView);
            }
            mPopupMenuViews.addView(popupView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Added last, so the popup frame draws above the mask at the top of the content area and
        // takes its own height.
        mContainerView.addView(mPopupMenuViews, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void addTab(String text, final int index) {
        TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(mTextUnselectedColor);
        tab.setPadding(dp(5), dp(12), dp(5), dp(12));
        tab.setText(text);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up when the tab is clicked, so listeners set after
                // setDropDownMenu still apply.
                OnClickListener listener = mTabClickListeners.get(index);
                if (listener != null) {
                    // Any open popup is closed before the click goes to the override.
                    closeMenu();
                    listener.onClick(v);
                } else {
                    switchMenu(index);
                }
            }
        });
        // Zero width with weight 1 gives every tab an equal share of the row.
        mTabMenuView.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
    }

    private void switchMenu(int index) {
        // Tapping the tab that is already open closes it.
        if (mCurrentTabPosition == index) {
            closeMenu();
            return;
        }
        // Shows only the popup whose index matches the tab, and highlights only that tab.
        for (int i = 0; i < mPopupMenuViews.getChildCount(); i++) {
            mPopupMenuViews.getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        for (int i = 0; i < mTabMenuView.getChildCount(); i++) {
            ((TextView) mTabMenuView.getChildAt(i)).setTextColor(i == index ? mTextSelectedColor : mTextUnselectedColor);
        }
        mPopupMenuViews.setVisibility(VISIBLE);
        mMaskView.setVisibility(VISIBLE);
        mCurrentTabPosition = index;
        mLastTabPosition = index;
    }

    /**
     * 改最近展开的标签的文字
     */
    public void setTabText(String text) {
        setTabText(mLastTabPosition, text);
    }

    public void setTabText(int index, String text) {
        // Out-of-range indices are ignored, including -1 before any tab has been opened.
        if (index >= 0 && index < mTabMenuView.getChildCount()) {
            ((TextView) mTabMenuView.getChildAt(index)).setText(text);
        }
    }

    /**
     * 该标签点击时不展开弹出视图，改为回调 listener
     */
    public void setTabClickListener(int index, OnClickListener listener) {
        mTabClickListeners.put(index, listener);
    }

    public void closeMenu() {
        // Nothing is open, so there is no tab colour or popup to reset.
        if (mCurrentTabPosition == -1) {
            return;
        }
        ((TextView) mTabMenuView.getChildAt(mCurrentTabPosition)).setTextColor(mTextUnselectedColor);
        mPopupMenuViews.setVisibility(GONE);
        mMaskView.setVisibility(GONE);
        mCurrentTabPosition = -1;
    }
}
