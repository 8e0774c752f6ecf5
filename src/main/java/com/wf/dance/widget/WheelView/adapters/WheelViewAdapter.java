package com.wf.dance.widget.WheelView.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * View-based wheel adapter that hands out item views and empty placeholder views, and keeps a
 * current index.
 */
public interface WheelViewAdapter {

	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
     * 当改变发生到这个适配器使用的数据时调用的递归
	 */
	void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * Get空项视图
	 * 
	 * 内置轮用于呈现在滚动或作为占位符边项目的空项目 
	 * @param convertView the old view to reuse if possible. Note: You
     *        应该检查这个视图是一个正确的类型
	 *        (e.g. if it comes from recycled collection)
	 * @param parent the parent that this view will eventually be attached to
	 * @return the empty item view
	 */
	View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * 注销之前由adapter registerdatasetob职端注册的观察服务
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
	
	/**
	 * 获取项目的数量
	 */
    int getItemsCount();

	/**
	 *  获取项目视图
	 * 
	 * @param index 项目的索引item's index
	 * @param convertView 如果可能的话，要重用旧视图。注意:您应该检查这个视图是一个正确的类型(e.g. if it comes from recycled collection).
	 * @param parent 父视图
	 * @return  the item view
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * The adapters here either store this value or ignore it; those that ignore it always report 0
	 * from getCurrentIndex.
	 */
	void setCurrentIndex(int currentIndex);

	int getCurrentIndex();
}
