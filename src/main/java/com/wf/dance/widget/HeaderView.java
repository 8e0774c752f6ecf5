/*
 * Pull-to-refresh header for SmartRefreshLayout. As the drag progresses, the layout calls
 * onStateChanged, and this view changes the prompt text, rotates an arrow, and swaps the arrow for
 * a progress bar while refreshing. onFinish shows a success or failure message. The other
 * callbacks do nothing, the Translate spinner style moves the header with the content, and
 * horizontal drag is declined.
 */
package com.wf.dance.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.wf.dance.R;

public class HeaderView extends LinearLayout implements RefreshHeader {

    private TextView mTipsView;
    private ImageView mArrowView;
    private ImageView mComplementView;
    private ProgressBar mProgressView;

    /**
     * defStyleAttr is accepted, but only context and attrs reach the superclass. All three
     * constructors end in the same init.
     */
    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init(context);
    }

    public HeaderView(Context context) {
        super(context, null);
        init(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        // Inflating with this as the root attaches the layout's children first, so the
        // findViewById calls below resolve inside this header.
        inflate(context, R.layout.layout_irecyclerview_classic_refresh_header_view, this);
        mArrowView = (ImageView) findViewById(R.id.ivArrow);
        mComplementView = (ImageView) findViewById(R.id.ivSuccess);
        mTipsView = (TextView) findViewById(R.id.tvRefresh);
        mProgressView = (ProgressBar) findViewById(R.id.progressbar);
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {
    }

    /**
     * The text reflects the outcome. The returned 500 goes back to the refresh layout as the
     * delay, in milliseconds, before the finish completes.
     */
    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (success)
            mTipsView.setText("刷新完成");
        else
            mTipsView.setText("刷新失败");
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // None and PullDownToRefresh share the reset branch: arrow shown and animated back to 0
        // degrees, progress bar hidden. ReleaseToRefresh flips the arrow to 180 degrees, and
        // Refreshing swaps the arrow for the progress bar. Any other state changes nothing, so
        // after a refresh the progress bar stays until None resets it. A typical sequence is pull,
        // then release past the threshold (arrow flips), then Refreshing, then finish, then None.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTipsView.setText("下拉开始刷新");
                mArrowView.setVisibility(VISIBLE);
                mProgressView.setVisibility(GONE);
                // Animating back to 0 also undoes the ReleaseToRefresh flip when the user drags
                // back under the threshold.
                mArrowView.animate().rotation(0);
                break;
            case Refreshing:
                mTipsView.setText("正在刷新");
                mProgressView.setVisibility(VISIBLE);
                mArrowView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mTipsView.setText("释放立即刷新");
                mArrowView.animate().rotation(180);
                break;
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int extendHeight) {

    }


    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @NonNull
    @Override
    public View getView() {
        // The header is itself the view the refresh layout places above its content.
        return this;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }
}
