/*
 * Makes every child from the adapter in one pass, measures them one after another and lays them in
 * a row starting at the left padding. Scrolling moves the view's scroll offset, not the children.
 * The adapter observer only sets mDataChanged and asks for a layout, and the next measure or
 * layout rebuilds the children. onInterceptTouchEvent takes over a sideways move past the touch
 * slop; onTouchEvent then scrolls with the finger and starts an OverScroller fling on release,
 * which computeScroll plays out frame by frame.
 */
package com.obralin.technicianapp.screens.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * A list that lays its adapter's item views out side by side in one row and scrolls sideways by
 * dragging or flinging. It is declared in layout XML. All items are made when the adapter is set or
 * reports a change (the lists here are short photo strips). Taps go to the item views themselves;
 * only a sideways drag is taken over for scrolling.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    /**
     * Set by the observer and by setAdapter, and cleared only in fillFromAdapter; while it is true
     * the children do not match the adapter.
     */
    private boolean mDataChanged;
    /**
     * The furthest scroll offset: content width plus padding minus view width, never below 0.
     * onLayout sets it, so it stays 0 until the first layout.
     */
    private int mMaxScrollX;

    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    /**
     * Obtained on the first touch event and recycled when a drag ends or is cancelled.
     */
    private VelocityTracker mVelocityTracker;
    private boolean mIsBeingDragged;
    private float mLastMotionX;
    /**
     * Where the finger went down; the slop test measures from here, while mLastMotionX moves with
     * each scroll step.
     */
    private float mDownX;

    /**
     * Both callbacks only set the flag and ask for a layout, so several changes within one frame
     * lead to a single rebuild.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            mDataChanged = true;
            requestLayout();
            invalidate();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        setHorizontalScrollBarEnabled(true);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter's observer is removed so that changes in the dropped adapter no longer
        // rebuild this list.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        // The adapter must not be null, because the observer is registered on it directly.
        mAdapter.registerDataSetObserver(mDataObserver);
        // Any running fling is stopped and the offset reset, so the new data shows from its first
        // item.
        mScroller.forceFinished(true);
        scrollTo(0, 0);
        mDataChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        // This list has no selection; getSelectedView always gives null and setSelection does
        // nothing.
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** Replaces the item views with fresh ones from the adapter. */
    private void fillFromAdapter() {
        // Each call makes every view again with a null convertView, so nothing is reused and the
        // cost grows with the adapter's count.
        removeAllViewsInLayout();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View child = mAdapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A view inflated without a parent has no params; it then gets params that wrap its
            // width and fill the height.
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // addViewInLayout adds the view without asking for another layout, which matters
            // because this runs inside measure.
            addViewInLayout(child, -1, params, true);
        }
        mDataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            fillFromAdapter();
        }
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        // The width inside the padding, used only for MATCH_PARENT children, and clamped at 0 when
        // the spec is smaller than the padding.
        int availableWidth = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding);
        int totalWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            int childWidthSpec;
            // The width spec follows the params: a fixed size gives EXACTLY that size;
            // MATCH_PARENT under a bounded spec gives the inner width; anything else gives
            // UNSPECIFIED, so the child takes its natural width and the row can run past the view.
            if (params.width >= 0) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
            } else if (params.width == ViewGroup.LayoutParams.MATCH_PARENT
                    && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                childWidthSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY);
            } else {
                childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            // Height follows the usual rule against this view's spec, e.g. a MATCH_PARENT child
            // inside an exact 200px with 10px padding at top and bottom gets EXACTLY 180.
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, verticalPadding, params.height);
            child.measure(childWidthSpec, childHeightSpec);
            totalWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // resolveSize caps the row at an AT_MOST or EXACTLY spec; the rest is reached by
        // scrolling. For example, two 300px children in a 480px spec give a width of 480.
        int width = resolveSize(totalWidth + horizontalPadding, widthMeasureSpec);
        int height = resolveSize(Math.max(maxHeight + verticalPadding, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mDataChanged) {
            // The data changed after the last measure: measure the new items first.
            measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children get fixed positions from the left padding; scrolling shifts the drawing
            // offset, not these positions.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // E.g. 10px left padding plus 600px of children ends at 610; adding 10px right padding
        // gives 620, and in a 480px view the result is 620-480 = 140.
        mMaxScrollX = Math.max(0, left + getPaddingRight() - (r - l));
        // After the content shrinks, the old offset can lie past the new end; this pulls it back.
        if (getScrollX() > mMaxScrollX) {
            scrollTo(mMaxScrollX, 0);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // All scrolling, including scrollBy and fling steps, passes through here, so the offset
        // stays within 0..mMaxScrollX and the vertical scroll is always 0.
        super.scrollTo(Math.max(0, Math.min(x, mMaxScrollX)), 0);
    }

    @Override
    public void computeScroll() {
        // Called while drawing; while the fling runs, its next position is applied and another
        // frame is requested.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected int computeHorizontalScrollRange() {
        // The range is the view width plus the extra scrollable width, so the thumb covers
        // width/(width+max) of the track, e.g. 480/620.
        return getWidth() + mMaxScrollX;
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return getWidth();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mLastMotionX = mDownX;
                // A touch during a fling stops it and belongs to the list.
                mIsBeingDragged = !mScroller.isFinished();
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the x distance is tested, so vertical moves stay with the parent or the
                // children.
                if (!mIsBeingDragged && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag(ev.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        // Returning true takes the rest of the gesture from the child under the finger, which then
        // gets ACTION_CANCEL.
        return mIsBeingDragged;
    }

    private void startDrag(float x) {
        mIsBeingDragged = true;
        mLastMotionX = x;
        // Stops a scrolling parent from taking the gesture once the sideways drag has begun.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events reach here either after being taken from a child or when no child used the down
        // event.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownX = ev.getX();
                mLastMotionX = mDownX;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    startDrag(ev.getX());
                }
                if (mIsBeingDragged) {
                    // A finger moving left gives a positive delta and moves the content left, e.g.
                    // x going from 200 to 150 scrolls by 50.
                    scrollBy((int) (mLastMotionX - ev.getX()), 0);
                    mLastMotionX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    // Velocity is in px per second, capped at the system maximum; it is negated
                    // because a leftward fling has a negative velocity but must raise the offset.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocity = (int) mVelocityTracker.getXVelocity();
                    if (Math.abs(velocity) > mMinimumVelocity) {
                        // The fling is bounded to 0..mMaxScrollX with no overscroll.
                        mScroller.fling(getScrollX(), 0, -velocity, 0, 0, mMaxScrollX, 0, 0);
                        postInvalidateOnAnimation();
                    }
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
        // Always true, so the list keeps receiving the gesture's later events even over empty
        // space.
        return true;
    }

    private void endDrag() {
        mIsBeingDragged = false;
        if (mVelocityTracker != null) {
            // The tracker goes back to the pool, and a new one is obtained on the next touch.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
