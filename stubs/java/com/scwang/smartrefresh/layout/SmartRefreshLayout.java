// Stands in for SmartRefreshLayout: a pull-to-refresh and load-more container around the one content view
// its layout gives it, with the header the code sets shown above the content.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Pulling the content down past the header's height and letting go refreshes; scrolling a RecyclerView
 * content to its end, or pulling the content up at its end, loads more. A header may be pulled to twice its
 * height.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private final int mHeaderHeight = DensityUtil.dp2px(100);
    private final int mTouchSlop;
    private View mContent;
    private RefreshHeader mHeader;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private SimpleMultiPurposeListener mMultiPurposeListener;
    private float mDownY;
    // 1 while the content is pulled down, -1 while pulled up, 0 otherwise
    private int mDragging;
    // set at a touch's down when a refresh layout inside this one, under the touch, has its content at its top
    private boolean mInnerAtTop;
    private Runnable mDelayedFinish;
    /**
     * The retract jumps straight back to zero here, where the library animates the content and
     * header back up over a short time.
     */
    private final Runnable mRetract = () -> {
        moveSpinner(0, false);
        setState(RefreshState.None);
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child is always taken as the content here; the library also accepts a header
        // or footer declared as children around the content.
        mContent = getChildAt(0);
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(mContent.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(mContent.getMeasuredHeight(), heightMeasureSpec));
        // With no header set, nothing is shown above the content here, whereas the library falls
        // back to a default header of its own.
        if (mHeader != null) {
            mHeader.getView().measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mContent.layout(0, 0, mContent.getMeasuredWidth(), mContent.getMeasuredHeight());
        if (mHeader != null) {
            // Above the top edge: it comes into view as the pull moves it down with the content.
            mHeader.getView().layout(0, -mHeaderHeight, r - l, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = 0;
            mInnerAtTop = false;
            // As nested scrolling does, the innermost refresh layout whose content is at its top takes the pull.
            if (mEnableRefresh && !mContent.canScrollVertically(-1)) {
                for (ViewParent p = getParent(); p != null; p = p.getParent()) {
                    if (p instanceof SmartRefreshLayout) {
                        ((SmartRefreshLayout) p).mInnerAtTop = true;
                    }
                }
            }
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && startDrag(ev.getY() - mDownY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mDragging != 0 || startDrag(dy)) {
                    drag(dy);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != 0) {
                    // A cancelled gesture lets go where it started, so it triggers nothing.
                    float at = ev.getActionMasked() == MotionEvent.ACTION_UP ? dy : 0;
                    drag(at);
                    release(at);
                }
                break;
        }
        return true;
    }

    private boolean startDrag(float dy) {
        if (mState != RefreshState.None) {
            return false;
        }
        if (dy > mTouchSlop && mEnableRefresh && !mInnerAtTop && !mContent.canScrollVertically(-1)) {
            mDragging = 1;
        } else if (dy < -mTouchSlop && mEnableLoadMore && !mContent.canScrollVertically(1)) {
            mDragging = -1;
        }
        return mDragging != 0;
    }

    /** A pull-down moves the header and content; a pull-up moves nothing, as there is no footer to show. */
    private void drag(float dy) {
        if (mDragging > 0) {
            int offset = Math.max(0, Math.min((int) dy, 2 * mHeaderHeight));
            setState(offset >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            moveSpinner(offset, true);
        }
    }

    private void release(float dy) {
        if (mDragging > 0 && mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mDragging > 0) {
            mRetract.run();
        } else if (dy < -mTouchSlop) {
            startLoadMore();
        }
        mDragging = 0;
    }

    private void moveSpinner(int offset, boolean isDragging) {
        float percent = offset / (float) mHeaderHeight;
        mContent.setTranslationY(offset);
        if (mHeader != null) {
            mHeader.getView().setTranslationY(offset);
            mHeader.onMoving(isDragging, percent, offset, mHeaderHeight, 2 * mHeaderHeight);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onHeaderMoving(mHeader, isDragging, percent, offset, mHeaderHeight, mHeaderHeight);
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        if (old != state && mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
    }

    private void startRefresh() {
        removeCallbacks(mDelayedFinish);
        moveSpinner(mHeaderHeight, false);
        if (mHeader != null) {
            mHeader.onReleased(this, mHeaderHeight, mHeaderHeight);
        }
        setState(RefreshState.Refreshing);
        if (mHeader != null) {
            mHeader.onStartAnimator(this, mHeaderHeight, mHeaderHeight);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onRefresh(this);
        }
        if (mRefreshListener == null && mMultiPurposeListener == null) {
            finish(RefreshState.Refreshing, true);
        }
    }

    private void startLoadMore() {
        if (!mEnableLoadMore || mState != RefreshState.None) {
            return;
        }
        removeCallbacks(mDelayedFinish);
        setState(RefreshState.Loading);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onLoadMore(this);
        }
        if (mLoadMoreListener == null && mMultiPurposeListener == null) {
            finish(RefreshState.Loading, true);
        }
    }

    /**
     * Ends the refresh or the load-more, whichever the finish call names, when it is the one running; the other
     * finish call leaves it running. The header shows the result for as long as it asks, then retracts.
     */
    private void finish(RefreshState running, boolean success) {
        if (mState != running) {
            return;
        }
        removeCallbacks(mDelayedFinish);
        // A load-more returns straight to None here, with no footer to show the result, where the
        // library first lets its footer finish before the state resets.
        if (mState == RefreshState.Loading) {
            setState(RefreshState.None);
        } else {
            setState(RefreshState.RefreshFinish);
            postDelayed(mRetract, mHeader != null ? mHeader.onFinish(this, success) : 0);
        }
    }

    private void finishDelayed(RefreshState running, int delayed) {
        removeCallbacks(mDelayedFinish);
        mDelayedFinish = () -> finish(running, true);
        postDelayed(mDelayedFinish, delayed);
    }

    @Override
    public void setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        addView(header.getView());
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    @Override
    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
    }

    @Override
    public void finishRefresh() {
        finish(RefreshState.Refreshing, true);
    }

    @Override
    public void finishRefresh(boolean success) {
        finish(RefreshState.Refreshing, success);
    }

    @Override
    public void finishRefresh(int delayed) {
        finishDelayed(RefreshState.Refreshing, delayed);
    }

    @Override
    public void finishLoadMore() {
        finish(RefreshState.Loading, true);
    }

    @Override
    public void finishLoadMore(boolean success) {
        finish(RefreshState.Loading, success);
    }

    @Override
    public void finishLoadMore(int delayed) {
        finishDelayed(RefreshState.Loading, delayed);
    }

    @Override
    public RefreshState getState() {
        return mState;
    }
}
