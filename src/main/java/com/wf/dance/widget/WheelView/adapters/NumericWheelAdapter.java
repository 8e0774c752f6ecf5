/*
 * Shows a run of whole numbers on a wheel, mapping each index to a value counted up from the
 * minimum, or down from the maximum when the show type is 1, and formatting it with an optional
 * pattern.
 */
package com.wf.dance.widget.WheelView.adapters;

import android.content.Context;

/**
 * 用于显示给定范围内的数字的适配器.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
	private static final int DEFAULT_MIN_VALUE = 0;
	public static final int DEFAULT_MAX_VALUE = 9;

	// values range
	private int minValue;
	private int maxValue;

	// 输出格式
	private String format;
	/**
	 * Set to 1 to list values from maxValue downwards; any other value, including the default 0,
	 * lists from minValue upwards.
	 */
	private int mShowType;

	/**
	 * Default constructor
	 * 
	 */
	public NumericWheelAdapter(Context context) {
		this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
	}

	/**
	 * Constructor
	 * 
	 * @param minValue 这个滚轮的最小值
	 * @param maxValue 这个滚轮的最大值
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	/**
	 * 构造函数
	 * @param minValue 轮子的最小值
	 * @param maxValue 轮子的最大值
	 * @param format 号码的输出格式 (e.g. "%02d" 将生成 "00", "01", ..., "09", "10"
	 *   以种植 0 值开头， ...).
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		super(context);
		
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public void setShowType(int showType) {
		this.mShowType = showType;
	}
	
	@Override
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			// For min 1 and max 12, index 0 gives 1 normally and 12 when the show type is 1; index
			// 11 gives 12 or 1.
			if(mShowType == 1){
				value = maxValue - index;
			}
			return format != null ? String.format(format, value) : Integer.toString(value);
		}
		return null;
	}
	
	@Override
	public int getItemsCount() {
		// Inclusive count: min 1 and max 12 give 12 items.
		return Math.abs(maxValue - minValue) + 1;
	}

	@Override
	public int getCurrentIndex() {
		return 0;
	}

	@Override
	public void setCurrentIndex(int currentIndex) {
	}
}
