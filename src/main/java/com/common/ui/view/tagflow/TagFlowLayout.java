/*
 * Lays out one checkable tag per adapter item and keeps a set of selected positions. Both
 * setAdapter and an adapter data change clear that set and run changeAdapter. changeAdapter wraps
 * each item's View in a TagView and wires its click. A click toggles the TagView's checked state
 * and the set together, then calls the OnTagClickListener, and getSelectedList returns a sorted
 * copy of the set.
 */
package com.common.ui.view.tagflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * 可选择的标签流式布局：点击标签切换其选中状态（可多选），选中的标签处于 checked 状态，
 * 其内容 View 随之取得 state_checked，可用 selector 显示。选中后回调 OnTagClickListener。
 * 更换适配器或适配器数据变化时清空选择。
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    /**
     * Positions are stored rather than Views, which is why every rebuild clears the set: old
     * positions may not match the new items.
     */
    private final Set<Integer> mSelectedPositions = new HashSet<>();
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        // Registering this layout routes the adapter's notifyDataChanged into onChanged below. The
        // adapter must not be null, since it is used at once.
        mTagAdapter.setOnDataChangedListener(this);
        mSelectedPositions.clear();
        changeAdapter();
    }

    @Override
    public void onChanged() {
        mSelectedPositions.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Every tag is discarded and recreated, so checked states on the old TagViews go away
        // together with the cleared selection set.
        removeAllViews();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagContent = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            // The content View takes its drawable state, including state_checked, from the
            // TagView, so a selector on the content shows selection.
            tagContent.setDuplicateParentStateEnabled(true);
            // Layout params the adapter set on the content move to the wrapper, converted by
            // generateLayoutParams, because the wrapper is what this layout places. The content
            // itself then just wraps inside the FrameLayout.
            if (tagContent.getLayoutParams() != null) {
                tagView.setLayoutParams(generateLayoutParams(tagContent.getLayoutParams()));
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tagView.setLayoutParams(lp);
            }
            tagContent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tagView.addView(tagContent);
            addView(tagView);
            // Copied into a final local so the click listener can capture it.
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection changes before the listener runs, so the listener already sees the
                    // new state; its boolean result is not used.
                    toggleSelect(tagView, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void toggleSelect(TagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            mSelectedPositions.remove(position);
        } else {
            tagView.setChecked(true);
            mSelectedPositions.add(position);
        }
    }

    /**
     * 当前选中标签的位置，按位置从小到大
     */
    public Set<Integer> getSelectedList() {
        // A TreeSet copy gives ascending order, and changing it leaves the internal set untouched.
        return new TreeSet<>(mSelectedPositions);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /**
     * 包住每个标签内容的可选中容器
     */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
        private boolean mChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public int[] onCreateDrawableState(int extraSpace) {
            // Reserves one extra slot so that state_checked can be merged in.
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (mChecked) {
                mergeDrawableStates(states, CHECKED_STATE_SET);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            // Only a real change refreshes the drawable state.
            if (mChecked != checked) {
                mChecked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }
    }
}
