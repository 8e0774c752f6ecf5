package com.wf.dance.widget.WheelView;

/**
 * 轮点击监听器
 */
public interface OnWheelClickedListener {
	/**
	 * 当 item 被点击时调用.
	 * 
	 * @param wheel 这个轮子的消息来自
	 * @param itemIndex 被点击项目的索引
	 */
    void onItemClicked(WheelView wheel, int itemIndex);
}
