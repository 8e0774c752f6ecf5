package com.wf.dance.widget.WheelView;

/**
 * 轮滚动监听器
 */
public interface OnWheelScrollListener {
	/**
	 * 滚动开始时调用.
	 */
    void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚动结束时调用.
	 */
    void onScrollingFinished(WheelView wheel);
}
