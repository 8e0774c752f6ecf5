/*
 * Supplies wheel rows as single-line, centred TextViews. A subclass gives only the item count and
 * the text for an index. getItem and getEmptyItem both fill a view obtained from getTextView,
 * which reuses a recycled TextView or builds a newly styled one.
 */
package com.wf.dance.widget.WheelView.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wf.dance.R;

/**
 * 文字滚轮适配器基类：每项是一个居中的 TextView，文字由 getItemText 给出
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index gives null instead of a view; with 5 items, both index 5 and index
        // -1 return null.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = getTextView(convertView);
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = getTextView(convertView);
        // Padding rows go through the same getTextView as real rows, so they share the style but
        // show no text.
        view.setText("");
        return view;
    }

    private TextView getTextView(View convertView) {
        // A recycled TextView keeps whatever style it already has; only views built below get the
        // font, colour, padding and single line.
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font16));
        view.setTextColor(context.getResources().getColor(R.color.black));
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.dip10);
        view.setPadding(0, padding, 0, padding);
        view.setLines(1);
        return view;
    }

    /**
     * The wheel reads the texts on every draw, so it needs no change notices.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
