// Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh, 1.0.x API): a pull-to-refresh
// container around one content view (a list, scroll view, recycler or web view, possibly nested in
// plain layouts). Pulling down while the content is at its top calls onRefresh; pulling up while it
// is at its end, or scrolling it to its end, calls onLoadmore. finishRefresh/finishLoadmore end
// those states. A header and a footer line show the state while the content is pulled aside.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    /** The content follows the finger at half its speed. */
    private static final float DRAG_RATE = 0.5f;

    /**
     * The header and footer are always these two plain text lines with fixed Chinese captions,
     * whereas the library takes them from RefreshHeader and RefreshFooter views that the app can
     * set or place in its layout.
     */
    private TextView mHeader;
    private TextView mFooter;
    /** Height of the header and footer, and how far the content must be pulled to trigger. */
    private int mExtendHeight;
    private int mTouchSlop;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private OnRefreshLoadmoreListener mListener;
    private int mState = STATE_IDLE;

    private float mDownY;
    private float mDragStartY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int mDragDirection;
    private boolean mWasAtEnd = true;
    private ViewTreeObserver mObserver;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkReachedEnd();
        }
    };

    public SmartRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mExtendHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = createIndicator(context);
        mFooter = createIndicator(context);
        addView(mHeader);
        addView(mFooter);
    }

    private TextView createIndicator(Context context) {
        TextView indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setTextColor(0xff666666);
        indicator.setVisibility(INVISIBLE);
        return indicator;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    /** Ends a refresh; does nothing when none is running. */
    public SmartRefreshLayout finishRefresh() {
        // The content jumps straight back to its resting place, whereas the library's
        // finishRefresh waits a short moment and animates the header out of view.
        if (mState == STATE_REFRESHING) {
            mState = STATE_IDLE;
            moveTo(0);
        }
        return this;
    }

    /** Ends a load-more; does nothing when none is running. */
    public SmartRefreshLayout finishLoadmore() {
        if (mState == STATE_LOADING) {
            mState = STATE_IDLE;
            moveTo(0);
        }
        return this;
    }

    /**
     * The content jumps at once to the refreshing position, whereas the library animates it there
     * from wherever the finger let go.
     */
    private void startRefresh() {
        mState = STATE_REFRESHING;
        mHeader.setText("正在刷新...");
        moveTo(mExtendHeight);
        mListener.onRefresh(this);
    }

    private void startLoadmore() {
        mState = STATE_LOADING;
        mFooter.setText("正在加载...");
        moveTo(-mExtendHeight);
        mListener.onLoadmore(this);
    }

    /** Shifts everything by offset pixels: down shows the header, up shows the footer. */
    private void moveTo(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        mHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        mFooter.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    /** The first scrolling view inside the content, depth first; the content itself if none. */
    private static View findScrollable(View view) {
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof WebView
                || view instanceof ScrollingView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE) {
                    View found = findScrollable(child);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /** direction -1: can the content still scroll towards its top; 1: towards its end. */
    private boolean canContentScroll(int direction) {
        View content = getContentView();
        View target = findScrollable(content);
        if (target == null) {
            target = content;
        }
        return target != null && target.canScrollVertically(direction);
    }

    /** Starts a load-more when the content has just been scrolled to its end. */
    private void checkReachedEnd() {
        boolean atEnd = !canContentScroll(1);
        if (atEnd && !mWasAtEnd && canContentScroll(-1) && mState == STATE_IDLE && mDragDirection == 0
                && mEnableLoadmore && mListener != null && isShown()) {
            startLoadmore();
        }
        mWasAtEnd = atEnd;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragDirection = 0;
            mWasAtEnd = !canContentScroll(1);
            super.dispatchTouchEvent(ev);
            // Keep receiving the gesture even when the content does not take it.
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            if (mDragDirection == 0 && mState == STATE_IDLE && mListener != null) {
                if (dy > mTouchSlop && mEnableRefresh && !canContentScroll(-1)) {
                    mDragDirection = 1;
                } else if (dy < -mTouchSlop && mEnableLoadmore && !canContentScroll(1)) {
                    mDragDirection = -1;
                }
                if (mDragDirection != 0) {
                    // From here the gesture is ours: the content sees it cancelled.
                    mDragStartY = ev.getY();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
            }
            if (mDragDirection != 0) {
                float offset = (ev.getY() - mDragStartY) * DRAG_RATE;
                if (mDragDirection > 0) {
                    offset = Math.max(0, offset);
                    mHeader.setText(offset >= mExtendHeight ? "释放立即刷新" : "下拉刷新");
                } else {
                    offset = Math.min(0, offset);
                    mFooter.setText(-offset >= mExtendHeight ? "释放立即加载" : "上拉加载更多");
                }
                moveTo(offset);
                return true;
            }
            return super.dispatchTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (mDragDirection != 0) {
                float offset = (ev.getY() - mDragStartY) * DRAG_RATE;
                int direction = mDragDirection;
                mDragDirection = 0;
                if (action == MotionEvent.ACTION_UP && direction > 0 && offset >= mExtendHeight) {
                    startRefresh();
                } else if (action == MotionEvent.ACTION_UP && direction < 0 && -offset >= mExtendHeight) {
                    startLoadmore();
                } else {
                    // A pull released short of the threshold snaps back at once in this stub,
                    // whereas the library rebounds with an animation.
                    moveTo(0);
                }
                return true;
            }
            boolean handled = super.dispatchTouchEvent(ev);
            if (action == MotionEvent.ACTION_UP) {
                // The finger may have scrolled the content to its end.
                checkReachedEnd();
            }
            return handled;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mObserver = getViewTreeObserver();
        mObserver.addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mObserver != null && mObserver.isAlive()) {
            mObserver.removeOnScrollChangedListener(mScrollListener);
        }
        mObserver = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader || child == mFooter || child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        int width = resolveSize(Math.max(maxWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(maxHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int indicatorWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int indicatorHeight = MeasureSpec.makeMeasureSpec(mExtendHeight, MeasureSpec.EXACTLY);
        mHeader.measure(indicatorWidth, indicatorHeight);
        mFooter.measure(indicatorWidth, indicatorHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader || child == mFooter || child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
        // Header just above the top edge, footer just below the bottom edge: both are clipped
        // until the content is pulled aside.
        mHeader.layout(left, top - mExtendHeight, left + mHeader.getMeasuredWidth(), top);
        mFooter.layout(left, bottom, left + mFooter.getMeasuredWidth(), bottom + mExtendHeight);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
