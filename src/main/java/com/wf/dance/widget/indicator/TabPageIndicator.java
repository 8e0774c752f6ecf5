/*
 * A horizontally scrolling tab strip kept in step with a ViewPager. setViewPager registers the
 * strip as a page-change listener and calls notifyDataSetChanged, which builds one TextView tab
 * per adapter page. A tab click moves the pager, and the pager's onPageSelected calls
 * setCurrentItem, which recolours the tabs and scrolls the chosen one to the middle. All three
 * page events are passed on to an optional listener. setViewPager must come before setCurrentItem
 * or notifyDataSetChanged, because both read mViewPager.
 */
package com.wf.dance.widget.indicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wf.dance.R;

/**
 * 横向滚动的页签条，标题取自 ViewPager 适配器的 getPageTitle，选中项标红并滚到中间
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * The scroll view's only child holds all the tabs and is as wide as they make it, so the strip
     * scrolls once the tabs are wider than the view.
     */
    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mSelectedTabIndex;
    /**
     * How many tabs share the visible width; 0 leaves each tab as wide as its title.
     */
    private int mTabDisplayNumber;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(context);
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabDisplayNumber(int number) {
        mTabDisplayNumber = number;
        requestLayout();
    }

    public void setFaceWhiteAlways(boolean white) {
        if (white) {
            setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = mTabLayout.getChildCount();
        if (mTabDisplayNumber > 0 && count > 0) {
            // For example, 1080 px with 6 tabs and a display number of 4 gives 270 px each, so
            // four tabs fit and the rest scroll. With only 3 tabs, the min gives 1080 / 3 = 360
            // each. The widths are set before super.onMeasure so that this same pass uses them.
            int tabWidth = MeasureSpec.getSize(widthMeasureSpec) / Math.min(count, mTabDisplayNumber);
            for (int i = 0; i < count; i++) {
                mTabLayout.getChildAt(i).getLayoutParams().width = tabWidth;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Passing the same pager again is ignored, so the strip is neither registered twice nor
        // rebuilt.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        // Added beside the pager's own listener, which keeps getting its events.
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        mSelectedTabIndex = item;
        // This moves the pager too, so the strip and the pager show the same page whichever side
        // starts the change.
        mViewPager.setCurrentItem(item);
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            tab.setTextColor(getResources().getColor(i == item ? R.color.red : R.color.black));
        }
        final View selected = mTabLayout.getChildAt(item);
        if (selected != null) {
            // The scroll is posted so that it reads the tab's left and width after layout; tabs
            // built by notifyDataSetChanged have not been laid out yet. With a 1080-wide strip and
            // a tab at left 1200 and width 200, it scrolls to 1200 - 440 = 760, which puts the
            // tab's middle at the strip's middle.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
                }
            });
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // The tabs are rebuilt from scratch, so their titles and count follow the adapter; a null
        // adapter leaves the strip empty.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font14));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only moves the pager; the recolouring and scrolling follow from the
                    // pager's onPageSelected call back into this strip.
                    mViewPager.setCurrentItem(index);
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The old selection is kept where it still exists, clamped to the last tab. A selection of
        // 7 with 5 pages becomes 4, and with no pages it becomes 0.
        setCurrentItem(Math.min(mSelectedTabIndex, Math.max(count - 1, 0)));
        requestLayout();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
