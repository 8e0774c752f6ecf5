/*
 * Feeds a list of province records to a wheel, showing each record's getCityName text and holding
 * the index the wheel last stored, in the same way as the city adapter.
 */
package com.wf.dance.widget.WheelView.adapters;

import android.content.Context;

import com.wf.dance.bean.CityCodeBean;

import java.util.List;

/**
 * List Wheel adapter
 */
public class ListWheelAdapter extends AbstractWheelTextAdapter {
	/**
	 * Written only by setCurrentIndex and read back unchanged; 0 until first set.
	 */
	int mCurrentIndex;
	private List<CityCodeBean.Province> mData;
	
	/**
	 * Constructor
	 * @param context the current context
	 * @param data  the list filter items
	 */
	public ListWheelAdapter(Context context, List<CityCodeBean.Province> data) {
		super(context);
		
		mData = data;
	}
	
	@Override
	public CharSequence getItemText(int index) {
		// Indices outside the list give null.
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
