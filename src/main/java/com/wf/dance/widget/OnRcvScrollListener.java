/*
 * A RecyclerView scroll listener that reacts to each vertical scroll of a list laid out by a
 * LinearLayoutManager. It calls onHeaderViewHide with true when the first item is visible and
 * false otherwise. onHeaderViewHide is empty here, so subclasses get the result by overriding it.
 */
package com.wf.dance.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.wf.dance.ui.activity.DanceCourseActivity;

/**
 * 列表滚动时报告顶部头部是否在屏：hide 为 true 表示已回到顶部（头部在屏），悬浮标签栏应隐藏
 */
public class OnRcvScrollListener extends RecyclerView.OnScrollListener implements DanceCourseActivity.OnHeaderViewListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Layout passes report (0, 0); only a real scroll reports.
        if (dy != 0 && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            // With 40-px rows, a list scrolled down 30 px still shows position 0 and reports true;
            // scrolled 50 px, it reports false.
            onHeaderViewHide(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        }
    }

    @Override
    public void onHeaderViewHide(boolean hide) {
    }
}
