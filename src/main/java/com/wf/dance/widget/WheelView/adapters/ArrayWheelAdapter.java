/*
 * Shows a fixed array on a wheel by turning each element into text, keeping the element unchanged
 * when it is already a CharSequence.
 */
package com.wf.dance.widget.WheelView.adapters;

import android.content.Context;

/**
 * 用于显示给定数组中的项目的适配器。
 * 
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	
	// items
	private T items[];

	/**
	 * 构造函数
	 * @param context the current context
	 * @param items the items
	 */
	public ArrayWheelAdapter(Context context, T items[]) {
		super(context);
		
		//set items
		this.items = items;
	}
	
	@Override
	public CharSequence getItemText(int index) {
		// Indices outside the array give null rather than throwing.
		if (index >= 0 && index < items.length) {
			T item = items[index];
			if (item instanceof CharSequence) {
				return (CharSequence) item;
			}
			return item.toString();
		}
		return null;
	}
	
	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getCurrentIndex() {
		// No selection is stored; this adapter reports index 0 whatever setCurrentIndex was given.
		return 0;
	}

	@Override
	public void setCurrentIndex(int currentIndex) {
		
	}
}
