/*
 * Lays adapter items out in a row from left to right, keeping as children only the items that
 * overlap the area inside the padding, and queues each view that leaves that area by view type so
 * the adapter can reuse it. Every scroll goes through scrollContent, whether it comes from a drag,
 * from a fling stepped by the Scroller in computeScroll, or from a layout pass. scrollContent
 * shifts the children and fills gaps on both sides. It pulls the row back when an end item has
 * been dragged inward, then drops items that fell outside. firstPosition and firstLeft track the
 * first child's adapter position and left edge. A data change or setSelection marks the row to be
 * rebuilt from firstPosition on the next layout.
 */
package com.horizontal;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.torravio.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the horizontal list view library: an AdapterView that lays its items out left to
 * right, scrolls and flings horizontally, recycles the views that leave the screen, draws
 * android:divider between items (app:dividerWidth wide) and reports taps on items to its
 * OnItemClickListener. A wrap_content height is taken from the first item.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private final List<ArrayDeque<View>> recycled = new ArrayList<ArrayDeque<View>>();
    /** Adapter position of the first child, and the left edge of that child. */
    private int firstPosition;
    private int firstLeft;
    private boolean dataChanged;

    private final Drawable divider;
    private final int dividerWidth;

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private int lastFlingX;
    private final int touchSlop;
    private float downX;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            firstPosition = 0;
            firstLeft = getPaddingLeft();
            dataChanged = true;
            requestLayout();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalListView);
        divider = a.getDrawable(R.styleable.HorizontalListView_android_divider);
        dividerWidth = a.getDimensionPixelSize(R.styleable.HorizontalListView_dividerWidth,
                divider == null ? 0 : Math.max(0, divider.getIntrinsicWidth()));
        a.recycle();
        setWillNotDraw(false);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scrollContent(Math.round(distanceX));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastFlingX = 0;
                scroller.fling(0, 0, Math.round(-velocityX), 0,
                        Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int position = firstPosition + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        recycled.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
            for (int i = 0; i < adapter.getViewTypeCount(); i++) {
                recycled.add(new ArrayDeque<View>());
            }
        }
        removeAllViewsInLayout();
        firstPosition = 0;
        firstLeft = getPaddingLeft();
        dataChanged = false;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** Scrolls so that position is the first item shown. */
    @Override
    public void setSelection(int position) {
        firstPosition = position;
        firstLeft = getPaddingLeft();
        dataChanged = true;
        requestLayout();
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    @Override
    public int getLastVisiblePosition() {
        return firstPosition + getChildCount() - 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && adapter != null && adapter.getCount() > 0) {
            View first = obtainView(0);
            measureItem(first, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int wanted = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            recycle(0, first);
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                    ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged || changed) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                recycle(firstPosition + i, getChildAt(i));
            }
            removeAllViewsInLayout();
            firstPosition = Math.max(0, Math.min(firstPosition, adapter.getCount() - 1));
            dataChanged = false;
        }
        scrollContent(0);
    }

    /** Moves the items dx pixels to the left (right when negative), within the list's ends. */
    private void scrollContent(int dx) {
        if (adapter == null) {
            return;
        }
        int start = getPaddingLeft();
        int end = getWidth() - getPaddingRight();
        offsetItems(-dx);
        fillRight(end);
        fillLeft(start);
        // Pull back when the last item has been dragged off its place, then the first one.
        if (getChildCount() > 0 && getLastVisiblePosition() == adapter.getCount() - 1) {
            int lastRight = getChildAt(getChildCount() - 1).getRight();
            if (lastRight < end) {
                offsetItems(end - lastRight);
                fillLeft(start);
            }
        }
        if (firstPosition == 0 && firstLeft > start) {
            offsetItems(start - firstLeft);
            fillRight(end);
        }
        while (getChildCount() > 0 && getChildAt(0).getRight() + dividerWidth <= start) {
            recycle(firstPosition, getChildAt(0));
            removeViewInLayout(getChildAt(0));
            firstPosition++;
            firstLeft = getChildCount() > 0 ? getChildAt(0).getLeft() : firstLeft;
        }
        while (getChildCount() > 0 && getChildAt(getChildCount() - 1).getLeft() >= end) {
            View last = getChildAt(getChildCount() - 1);
            recycle(getLastVisiblePosition(), last);
            removeViewInLayout(last);
        }
        invalidate();
    }

    private void offsetItems(int dx) {
        firstLeft += dx;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(dx);
        }
    }

    private void fillRight(int end) {
        int count = getChildCount();
        int x = count == 0 ? firstLeft : getChildAt(count - 1).getRight() + dividerWidth;
        int position = firstPosition + count;
        while (x < end && position < adapter.getCount()) {
            View child = addItem(position, -1);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            x = child.getRight() + dividerWidth;
            position++;
        }
    }

    private void fillLeft(int start) {
        while (firstLeft > start && firstPosition > 0) {
            firstPosition--;
            View child = addItem(firstPosition, 0);
            int right = firstLeft - dividerWidth;
            firstLeft = right - child.getMeasuredWidth();
            child.layout(firstLeft, getPaddingTop(), right,
                    getPaddingTop() + child.getMeasuredHeight());
        }
    }

    private View addItem(int position, int index) {
        View child = obtainView(position);
        addViewInLayout(child, index, child.getLayoutParams(), true);
        measureItem(child, MeasureSpec.makeMeasureSpec(
                getHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        return child;
    }

    private View obtainView(int position) {
        int type = adapter.getItemViewType(position);
        View convertView = type >= 0 && type < recycled.size() ? recycled.get(type).poll() : null;
        View child = adapter.getView(position, convertView, this);
        if (child.getLayoutParams() == null) {
            child.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return child;
    }

    /** Measures child with its own width and, for match_parent, the given height. */
    private void measureItem(View child, int fullHeightSpec) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int widthSpec = lp.width >= 0
                ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = lp.height >= 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : lp.height == ViewGroup.LayoutParams.MATCH_PARENT
                        && MeasureSpec.getMode(fullHeightSpec) == MeasureSpec.EXACTLY
                        ? fullHeightSpec
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    private void recycle(int position, View child) {
        int type = adapter.getItemViewType(position);
        if (type >= 0 && type < recycled.size()) {
            recycled.get(type).offer(child);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int dx = x - lastFlingX;
            lastFlingX = x;
            int position = firstPosition;
            int left = firstLeft;
            scrollContent(dx);
            if (dx != 0 && position == firstPosition && left == firstLeft) {
                // An end of the list stopped the items.
                scroller.forceFinished(true);
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (divider == null || dividerWidth == 0) {
            return;
        }
        for (int i = 0; i < getChildCount() - 1; i++) {
            int left = getChildAt(i).getRight();
            divider.setBounds(left, getPaddingTop(), left + dividerWidth,
                    getHeight() - getPaddingBottom());
            divider.draw(canvas);
        }
    }

    /** Takes over the touch from an item once the finger has moved sideways past the slop. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            gestureDetector.onTouchEvent(ev);
            return false;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return true;
    }
}
