/*
 * Draws a vertical picker that keeps currentItem in the centre slot and shifts all rows by
 * scrollingOffset pixels while moving. Touch goes through a GestureDetector: drags call doScroll
 * directly, while flings and snaps run the Scroller, whose steps computeScroll feeds into
 * doScroll. doScroll folds each whole row of offset into currentItem and clamps at both ends, so
 * listeners fire as soon as the centred row changes, not only when motion ends. Item views are
 * built once per index and cached until a new adapter is set.
 */
package com.lannevan.soft.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：当前项居中，拖动/甩动滚动，松手后对齐到最近的一项；当前项变化时通知OnWheelChangedListener。
 */
public class WheelView extends View {
    /**
     * Duration in ms of the snaps that scrollBy starts.
     */
    private static final int SCROLL_DURATION = 300;
    private WheelViewAdapter viewAdapter;
    private int currentItem;
    /**
     * Rows the measured height makes room for; onDraw paints one more on each side.
     */
    private int visibleItems = 5;
    /**
     * Tallest measured row, set in onMeasure; while it is 0, doScroll and taps do nothing.
     */
    private int itemHeight;
    /** 内容相对当前项居中位置的偏移，向下为正 */
    private int scrollingOffset;
    /**
     * True while a snap from scrollBy runs, so computeScroll does not snap again when it ends; a
     * fling leaves it false, so justify follows the fling.
     */
    private boolean justifying;
    /**
     * Scroller y already applied; reset to 0 for each new scroll, since both fling and startScroll
     * start at y 0.
     */
    private int lastScrollY;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * View per item index, filled lazily by itemView; it is cleared only in setViewAdapter, so
     * views stay as first built until a new adapter is set.
     */
    private final SparseArray<View> itemViews = new SparseArray<View>();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint linePaint = new Paint();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(2);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any fling or snap and cancels the snap mark, so the finger takes
                // over from the current offset.
                scroller.forceFinished(true);
                justifying = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous y minus the current y, so negating it moves the
                // content with the finger; each step is rounded to whole pixels.
                doScroll(Math.round(-distanceY));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                justifying = false;
                // The fling starts at y 0 with the release speed and near-unbounded limits;
                // doScroll stops it with forceFinished once an end of the list is reached.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (itemHeight == 0) {
                    return false;
                }
                int centerTop = (getHeight() - itemHeight) / 2;
                // k counts rows from the centred one to the tapped one; e.g. height 200,
                // itemHeight 40, offset 0: centerTop is 80, and a tap at y 130 gives floor(50/40)
                // = 1, the row below.
                int k = (int) Math.floor((e.getY() - centerTop - scrollingOffset) / itemHeight);
                int target = currentItem + k;
                if (target < 0 || target >= itemsCount()) {
                    return false;
                }
                // Snaps the tapped row into the centre; with k 1 and offset 0 this scrolls by -40,
                // which doScroll turns into currentItem + 1.
                scrollBy(-k * itemHeight - scrollingOffset);
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        itemViews.clear();
        scroller.forceFinished(true);
        // Written directly, so switching adapters does not notify listeners.
        currentItem = 0;
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        // Changes the measured height and how many rows onDraw paints.
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Clamps out-of-range indexes, e.g. 9 with 5 items selects 4; with no items, nothing
        // changes.
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        scroller.forceFinished(true);
        // Stops any motion and drops the partial offset, so the chosen row sits exactly centred.
        scrollingOffset = 0;
        changeCurrent(Math.max(0, Math.min(index, count - 1)));
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrent(int index) {
        // Listeners fire only on a real change and receive the old and new index.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterates over a copy, so a listener can add listeners without breaking the loop.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private View itemView(int index) {
        View view = itemViews.get(index);
        if (view == null) {
            // Built with no convertView or parent; onDraw uses the result without a null check.
            view = viewAdapter.getItem(index, null, null);
            itemViews.put(index, view);
        }
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int count = itemsCount();
        int width = 0;
        itemHeight = 0;
        // With no items, one empty item is measured so an empty wheel still gets a row height;
        // with no adapter, the loop does not run.
        for (int i = 0; i < Math.max(count, 1) && viewAdapter != null; i++) {
            View view = count == 0 ? viewAdapter.getEmptyItem(null, null) : itemView(i);
            if (view == null) {
                break;
            }
            view.measure(unspecified, unspecified);
            itemHeight = Math.max(itemHeight, view.getMeasuredHeight());
            width = Math.max(width, view.getMeasuredWidth());
            // When the width is fixed, only the first row is measured and it alone sets
            // itemHeight; otherwise every row is measured to find the widest and tallest.
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
                break;
            }
        }
        if (itemHeight == 0) {
            // Falls back to 40 dp, e.g. 120 px at density 3.
            itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        }
        // Asks for visibleItems whole rows plus padding, e.g. 5 rows of 40 px with no padding
        // gives 200.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int centerTop = (getHeight() - itemHeight) / 2;
        int count = itemsCount();
        int half = visibleItems / 2 + 1;
        // Paints rows up to visibleItems/2 + 1 away on each side, clamped to the list; e.g. 5
        // visible gives currentItem - 3 to + 3, so rows sliding in during a scroll are already
        // drawn.
        for (int i = Math.max(0, currentItem - half); i <= Math.min(count - 1, currentItem + half); i++) {
            View view = itemView(i);
            // These views are never added as children, so they are laid out here by hand to the
            // full width and itemHeight whenever their size differs.
            if (view.getWidth() != width || view.getHeight() != itemHeight) {
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
                view.layout(0, 0, width, itemHeight);
            }
            int saveCount = canvas.save();
            // Row i sits (i - currentItem) rows from the centre slot, shifted by scrollingOffset.
            canvas.translate(0, centerTop + (i - currentItem) * itemHeight + scrollingOffset);
            canvas.clipRect(0, 0, width, itemHeight);
            if (i != currentItem) {
                // Rows other than the centred one draw through a layer at alpha 110 of 255, so
                // they look faded.
                canvas.saveLayerAlpha(0, 0, width, itemHeight, 110);
            }
            view.draw(canvas);
            // Restoring to the saved count also pops the alpha layer.
            canvas.restoreToCount(saveCount);
        }
        // The two lines mark the top and bottom of the centre slot.
        canvas.drawLine(0, centerTop, width, centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel refuses the touch, so the parent can handle it.
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps parents such as a ScrollView from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // An ACTION_UP that the detector does not consume, such as the end of a plain drag or a
        // tap outside the items, snaps to the nearest row.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        // Applies only the change since the last step, because doScroll takes relative deltas.
        doScroll(y - lastScrollY);
        lastScrollY = y;
        // When a fling ends, including one stopped at a list end, justify snaps to a row; when a
        // snap ends, the flag is just cleared so snaps do not repeat.
        if (!scroller.isFinished()) {
            postInvalidateOnAnimation();
        } else if (justifying) {
            justifying = false;
        } else {
            justify();
        }
    }

    private void doScroll(int delta) {
        int count = itemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        scrollingOffset += delta;
        // Java division truncates toward zero, so whole rows move into currentItem in either
        // direction; e.g. itemHeight 40, currentItem 5, offset 0 and delta +95 give pos 3 with
        // offset 15, and -95 gives pos 7 with offset -15.
        int pos = currentItem - scrollingOffset / itemHeight;
        int offset = scrollingOffset % itemHeight;
        // Past item 0 or the last item, the leftover offset is dropped and motion stops; e.g.
        // currentItem 0 with +30 stays at 0 with offset 0.
        if (pos < 0 || (pos == 0 && offset > 0)) {
            pos = 0;
            offset = 0;
            scroller.forceFinished(true);
        } else if (pos > count - 1 || (pos == count - 1 && offset < 0)) {
            pos = count - 1;
            offset = 0;
            scroller.forceFinished(true);
        }
        scrollingOffset = offset;
        changeCurrent(pos);
        invalidate();
    }

    /** 松手后滚到最近的一项居中 */
    private void justify() {
        int delta;
        // A partial row over half of itemHeight moves on to the next row, otherwise it moves back;
        // e.g. itemHeight 40 and offset 25 scrolls 15 more, so the row above becomes centred.
        if (scrollingOffset > itemHeight / 2 && currentItem > 0) {
            delta = itemHeight - scrollingOffset;
        } else if (scrollingOffset < -itemHeight / 2 && currentItem < itemsCount() - 1) {
            delta = -itemHeight - scrollingOffset;
        } else {
            delta = -scrollingOffset;
        }
        if (delta != 0) {
            scrollBy(delta);
        }
    }

    private void scrollBy(int delta) {
        lastScrollY = 0;
        // Marks the motion as a snap, so computeScroll does not run justify again when it ends.
        justifying = true;
        scroller.startScroll(0, 0, 0, delta, SCROLL_DURATION);
        invalidate();
    }
}
