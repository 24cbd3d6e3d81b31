/*
 * Draws a vertical picker wheel whose middle row is the current item. Item Views come from an
 * AbstractWheelTextAdapter and are kept in an off-screen LinearLayout, which rebuildItems refills
 * from currentItem and scrollingOffset. onDraw translates that layout so the current item sits
 * between two divider lines. Drags call doScroll directly, while flings and snaps run a Scroller
 * that computeScroll feeds back into doScroll. doScroll turns whole-item offsets into
 * setCurrentItem calls, which notify listeners, and justify snaps the remainder to the nearest
 * item.
 */
package com.common.ui.view.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.common.ui.view.wheelview.adapters.AbstractWheelTextAdapter;
import com.common.ui.view.wheelview.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列 visibleItems 项，中间一项为当前项，可拖动、快速滑动，
 * 松手后停在最近的一项上。项目 View 由 AbstractWheelTextAdapter 提供。
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    /** 松手后对齐或动画滚动的时长 */
    private static final int SCROLL_DURATION = 300;

    /** 当前项的文字颜色，所有滚轮共用（见 setTransparencyTextColor） */
    private static int mCurrentTextColor = Color.BLACK;

    private int currentItem = 0;
    protected int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * Height of one row in pixels. 0 means not yet measured; until onMeasure sets it, scrolling,
     * snapping and animated selection do nothing.
     */
    private int itemHeight = 0;
    private boolean isCyclic = false;
    /** 为 true 时当前项用 mCurrentTextColor，其余项离中间越远越透明 */
    private boolean transparencyTextColor = false;

    /** 正在显示的项目，第一个子 View 对应 firstItem */
    protected LinearLayout itemsLayout;
    /**
     * Adapter index of the first row in itemsLayout. It may be negative or past the end, in which
     * case that row is an empty item or, on a cyclic wheel, a wrapped one.
     */
    private int firstItem;
    protected AbstractWheelTextAdapter viewAdapter;

    /** 拖动中相对当前项的偏移，向下为正 */
    private int scrollingOffset;
    private boolean isDragging;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private int lastScrollY;

    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /**
     * Any adapter change throws away the built rows, so the next measure or draw rebuilds them.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching down stops a running fling or snap, so the finger takes over.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                isDragging = true;
                // distanceY is positive when the finger moves up, so it is negated to match
                // scrollingOffset, which grows downwards.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // Flings from 0 within a wide bound. computeScroll turns each position into a
                // delta from lastScrollY, so the range only needs to be large.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                // Clearing isDragging lets computeScroll apply the fling.
                isDragging = false;
                invalidate();
                return true;
            }
        });
        // With long press disabled, a press held before moving still has its moves delivered to
        // onScroll.
        gestureDetector.setIsLongpressEnabled(false);
        linePaint.setColor(0xFFDDDDDD);
        // The line width is one density-independent pixel.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public static void setmCurrentTextColor(int color) {
        mCurrentTextColor = color;
    }

    public void setTransparencyTextColor(boolean transparencyTextColor) {
        this.transparencyTextColor = transparencyTextColor;
        invalidateWheel();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidateWheel();
        requestLayout();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        // Reset so that the next onMeasure measures rows from the new adapter.
        itemHeight = 0;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel();
        requestLayout();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidateWheel();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 选中第 index 项。循环滚轮的越界下标按项目数取模，非循环滚轮忽略越界下标。
     * animated 为 true 且已完成布局时滚动过去，否则立即跳到该项。
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Example: with count 12, index -1 gives ((-1 % 12) + 12) % 12 = 11, and index 13
            // gives 1.
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        if (animated && itemHeight > 0) {
            scroller.forceFinished(true);
            lastScrollY = 0;
            // This is the pixel distance from the present position to index. With currentItem 5,
            // index 3, itemHeight 40 and offset 0 it is 80 pixels down. Listeners are told later,
            // as doScroll passes each item.
            scroller.startScroll(0, 0, 0, (currentItem - index) * itemHeight - scrollingOffset, SCROLL_DURATION);
            invalidate();
            return;
        }
        int old = currentItem;
        currentItem = index;
        scrollingOffset = 0;
        // Iterates over a copy, so a listener may add listeners while it is being called.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
        invalidateWheel();
    }

    /** 当前项显示的文字 */
    public String getCurrentViewText() {
        // Empty text is returned when there is no adapter, no items, or a current index at or
        // beyond the item count.
        if (viewAdapter == null || getItemsCount() == 0 || currentItem >= getItemsCount()) {
            return "";
        }
        // Builds a fresh View for the current item only to read its text.
        View view = viewAdapter.getItem(currentItem, null, getItemsLayout());
        TextView text = viewAdapter.getTextView(view, viewAdapter.getItemTextResource());
        return text == null ? "" : text.getText().toString();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private LinearLayout getItemsLayout() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        return itemsLayout;
    }

    /** 数据或设置改变后丢弃已建的项目并重绘 */
    private void invalidateWheel() {
        if (itemsLayout != null) {
            itemsLayout.removeAllViews();
        }
        invalidate();
    }

    /**
     * 按当前项与拖动偏移重建 itemsLayout 中的项目：静止时正好 visibleItems 项，
     * 第 visibleItems/2 个是当前项；拖动时多建一项露出的那一项。
     *
     * @return 项目是否重建
     */
    protected boolean rebuildItems() {
        LinearLayout layout = getItemsLayout();
        // Example: visibleItems 5 and currentItem 10 give first 8, so rows 8 to 12 are built with
        // 10 in the middle.
        int first = currentItem - visibleItems / 2;
        int count = visibleItems;
        if (itemHeight > 0 && scrollingOffset != 0) {
            // While dragging, the window shifts by whole items and gains one row on the side being
            // revealed. Offset 25 with itemHeight 40 gives first 7 and 6 rows, while offset -25
            // keeps first 8 and builds 6 rows.
            first -= scrollingOffset / itemHeight;
            if (scrollingOffset > 0) {
                first--;
            }
            count++;
        }
        // Rows are kept when the window and row count are unchanged. invalidateWheel empties the
        // layout, which forces a rebuild.
        if (first == firstItem && layout.getChildCount() == count) {
            return false;
        }
        firstItem = first;
        layout.removeAllViews();
        int itemsCount = getItemsCount();
        for (int i = first; i < first + count; i++) {
            View view = null;
            if (viewAdapter != null && itemsCount > 0) {
                if (isCyclic) {
                    // A cyclic wheel wraps i into range, and a non-cyclic wheel fills positions
                    // outside the data with empty items.
                    view = viewAdapter.getItem(((i % itemsCount) + itemsCount) % itemsCount, null, layout);
                } else if (i >= 0 && i < itemsCount) {
                    view = viewAdapter.getItem(i, null, layout);
                } else {
                    view = viewAdapter.getEmptyItem(null, layout);
                }
            }
            if (view == null) {
                // A plain TextView keeps the row count right when the adapter returns no View.
                view = new TextView(getContext());
            }
            // 所有项同高，文字字形不同（如中文与英文）时也对齐
            layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeight > 0 ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
            if (transparencyTextColor && viewAdapter != null) {
                TextView text = viewAdapter.getTextView(view, viewAdapter.getItemTextResource());
                if (text != null) {
                    int distance = Math.abs(i - currentItem);
                    if (distance == 0) {
                        text.setTextColor(mCurrentTextColor);
                    } else {
                        int color = text.getCurrentTextColor();
                        // Alpha falls with distance and stops at 0x30. visibleItems 5 gives
                        // divisor 3, so distance 1 gives 255 - 85 = 170, distance 2 gives 85, and
                        // distance 3 gives 0, raised to 0x30.
                        int alpha = Math.max(0x30, 0xFF - 0xFF * distance / (visibleItems / 2 + 1));
                        // Keeps the RGB of the text's present colour and replaces only its alpha
                        // byte.
                        text.setTextColor((color & 0x00FFFFFF) | (alpha << 24));
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        rebuildItems();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        LinearLayout layout = getItemsLayout();
        // Rows get the wheel's width when it is bounded, so they can fill and centre; otherwise
        // they size to their content.
        int layoutWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
        // An unspecified height lets every row report its full natural height.
        int layoutHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        layout.measure(layoutWidthSpec, layoutHeightSpec);
        // This runs once per adapter, because itemHeight stays set until setViewAdapter resets it.
        if (itemHeight == 0 && layout.getChildCount() > 0) {
            // 项高取最高的一项，之后所有项都用这个高度
            for (int i = 0; i < layout.getChildCount(); i++) {
                itemHeight = Math.max(itemHeight, layout.getChildAt(i).getMeasuredHeight());
            }
            for (int i = 0; i < layout.getChildCount(); i++) {
                layout.getChildAt(i).getLayoutParams().height = itemHeight;
            }
            // Measured again so the layout's height reflects the new fixed row heights.
            layout.measure(layoutWidthSpec, layoutHeightSpec);
        }
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : layout.getMeasuredWidth();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // Asks for exactly visibleItems rows, limited by the parent's height constraint.
        int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        LinearLayout layout = getItemsLayout();
        // The layout is laid out but never added as a child; onDraw draws it by hand.
        layout.layout(0, 0, right - left, layout.getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() > 0) {
            // Rows rebuilt here have not been through onMeasure, so they must be measured and laid
            // out before drawing.
            if (rebuildItems()) {
                LinearLayout layout = getItemsLayout();
                layout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                layout.layout(0, 0, getWidth(), layout.getMeasuredHeight());
            }
            canvas.save();
            // Places the current row's top at the vertical centre, shifted by the drag offset.
            // With height 200, itemHeight 40, currentItem 10, firstItem 8 and offset 0, top is 80
            // - 80 = 0. Row 8 then starts at the top and row 10 at 80.
            int top = (getHeight() - itemHeight) / 2 + scrollingOffset - (currentItem - firstItem) * itemHeight;
            canvas.translate(0, top);
            itemsLayout.draw(canvas);
            canvas.restore();
        }
        // The divider lines mark the top and bottom of the centre row and are drawn even when
        // there are no items.
        int centerTop = (getHeight() - itemHeight) / 2;
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            // The event is consumed even when disabled or empty, so it is not passed on to the
            // parent's onTouchEvent.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from intercepting the gesture once the wheel is touched.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // Snaps on release only when no fling is running; a fling is snapped by computeScroll when
        // it ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            isDragging = false;
            justify();
        }
        return true;
    }

    /**
     * 滚动 delta 像素：每越过一整项就换一次当前项，剩余部分留在 scrollingOffset。
     */
    private void doScroll(int delta) {
        if (itemHeight == 0) {
            return;
        }
        scrollingOffset += delta;
        // Integer division counts the whole items passed, and a positive offset moves toward lower
        // indices. Example: itemHeight 40, offset 90 and currentItem 10 give steps 2 and pos 8.
        int steps = scrollingOffset / itemHeight;
        int pos = currentItem - steps;
        int count = getItemsCount();
        if (isCyclic && count > 0) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // At the ends of a non-cyclic wheel, steps is cut to what reaches the end item, so the
            // remainder stays in the offset for the clamp below.
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        // Saved because setCurrentItem resets scrollingOffset to 0.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        } else {
            invalidateWheel();
        }
        // Continuing the example, 90 - 2 * 40 leaves offset 10 at item 8.
        scrollingOffset = offset - steps * itemHeight;
        if (!isCyclic) {
            // 两端最多拖出半项
            int limit = itemHeight / 2;
            if (currentItem == 0 && scrollingOffset > limit) {
                scrollingOffset = limit;
            } else if (currentItem == count - 1 && scrollingOffset < -limit) {
                scrollingOffset = -limit;
            }
        }
    }

    /** 把偏移滚回到最近的一项 */
    private void justify() {
        if (scrollingOffset == 0 || itemHeight == 0) {
            return;
        }
        // By default the wheel returns to the current item; past half an item it moves on to the
        // neighbour if one exists. Example: itemHeight 40 and offset -25 give distance -40 + 25 =
        // -15, which carries the wheel to the next item.
        int distance = -scrollingOffset;
        boolean canUp = isCyclic || currentItem < getItemsCount() - 1;
        boolean canDown = isCyclic || currentItem > 0;
        if (scrollingOffset < -itemHeight / 2 && canUp) {
            distance = -itemHeight - scrollingOffset;
        } else if (scrollingOffset > itemHeight / 2 && canDown) {
            distance = itemHeight - scrollingOffset;
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Does nothing while the finger drags. The Scroller position becomes a delta since the
        // last frame and is applied through doScroll.
        if (isDragging || !scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        doScroll(y - lastScrollY);
        lastScrollY = y;
        if (scroller.isFinished()) {
            // When a fling or snap ends, justify aligns any remainder; it returns at once if the
            // offset is already 0.
            justify();
        }
        postInvalidate();
    }
}
