/*
 * Shows a popup that lists the strings passed to setData, plus a cancel entry. Tapping the cancel
 * entry dismisses the popup, and so does a tap on the root view itself. init builds the content
 * once and attaches the inner adapter before any data exists. The adapter reads the outer mData
 * array directly, so setData only swaps that reference and asks the list to redraw. Item clicks
 * reach whatever listener setOnItemClickListener hands to the ListView.
 */
package com.wf.dance.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wf.dance.R;

public class CustomPopWindow extends PopupWindow {

    private ListView mListView;
    private Context mContext;
    private TextView mCancelView;
    private View mRootView;
    private String[] mData;
    private MyAdapter myAdapter;

    public CustomPopWindow(Context context) {
        super(context);
        init(context);
    }

    public CustomPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor runs this. Attaching the adapter while mData is still null is harmless
     * because getCount reports zero rows for a null array.
     */
    public void init(Context mContext) {
        this.mContext = mContext;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_layout, null);
        mCancelView = (TextView) mRootView.findViewById(R.id.pop_cancel_id);
        mListView = (ListView) mRootView.findViewById(R.id.pop_list_id);
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Only taps on the root view itself land here, not taps on a child that handles its own
        // clicks, so the area around the list and cancel entry acts as a second cancel.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        myAdapter = new MyAdapter(mContext);
        mListView.setAdapter(myAdapter);
        setContentView(mRootView);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.halfTranslucent)));
        setFocusable(true);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mListView.setOnItemClickListener(onItemClickListener);
    }


    /**
     * The array is kept by reference, not copied, so later changes to its elements show only after
     * another notifyDataSetChanged. Passing null empties the list.
     */
    public void setData(String[] mData) {
        this.mData = mData;
        myAdapter.notifyDataSetChanged();
    }

    public class MyAdapter extends BaseAdapter {
        LayoutInflater mInflater;
        Context context;

        public MyAdapter(Context context) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mData == null ? 0 : mData.length;
        }

        @Override
        public Object getItem(int position) {
            return mData[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewGroup mViewGroup = (ViewGroup) mInflater.inflate(R.layout.popwindow_item_layout, null);
            TextView mTextView = (TextView) mViewGroup.findViewById(R.id.pop_item_id);
            mTextView.setText(mData[position]);
            if (position == 0 && mData[position].contains(mContext.getString(R.string.report_type))) {
                mTextView.setTextColor(mContext.getResources().getColor(R.color.nine_color));
            } else if (position == 1 && mData[position].contains(mContext.getString(R.string.action_delete))) {
                mTextView.setTextColor(mContext.getResources().getColor(R.color.red));
            }
            return mViewGroup;
        }
    }

}
