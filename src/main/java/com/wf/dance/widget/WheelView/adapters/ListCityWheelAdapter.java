/*
 * Feeds a list of city records to a wheel, showing each city's name and keeping the index the
 * wheel last stored.
 */
package com.wf.dance.widget.WheelView.adapters;

import android.content.Context;

import com.wf.dance.bean.CityCodeBean;

import java.util.List;

/**
 * List 城市滚轮适配器
 */
public class ListCityWheelAdapter extends AbstractWheelTextAdapter {
	/**
	 * Holds only what setCurrentIndex wrote, and is 0 before any call.
	 */
	int mCurrentIndex;
	private List<CityCodeBean.City> mData;
	
	/**
	 * 构造函数
	 * @param context  当前上下文
	 * @param data 列表的过滤器项目
	 */
	public ListCityWheelAdapter(Context context, List<CityCodeBean.City> data) {
		super(context);
		
		mData = data;
	}
	
	@Override
	public CharSequence getItemText(int index) {
		// Out-of-range indices give null, which includes every index on an empty list.
		if (index >= 0 && index < mData.size()) {
			return mData.get(index).getCityName().toString();
		}
		return null;
	}
	
	@Override
	public int getItemsCount() {
		return mData.size();
	}

	@Override
	public void setCurrentIndex(int currentIndex) {
		mCurrentIndex = currentIndex;
	}

	@Override
	public int getCurrentIndex() {
		return mCurrentIndex;
	}
}
