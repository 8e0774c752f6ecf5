package com.wf.dance.widget.WheelView;

/**
 * 滚轮变化监听器
 */
public interface OnWheelChangedListener {
	/**
	 * 当项目改变时调用
	 * 
	 * @param wheel 已经改变的轮子
	 * @param oldValue 先前的值
	 * @param newValue 新值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
