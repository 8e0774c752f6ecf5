/*
 * Implements a bottom tab bar that inflates its menu layout into itself and keeps three parallel
 * four-slot arrays of buttons, labels and icons. Callers attach one shared click listener, mark a
 * tab selected by index, and show or hide an unread red dot. The last index passed is stored in
 * mCurrentIndex, but nothing in this class reads it.
 */
package com.wf.dance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wf.dance.R;

public class BottomLayout extends LinearLayout{
	private View mRootView;
	/**
	 * The same index in mButtons, mText and mImage refers to one tab; slots 2 and 3 map to the
	 * layout ids ending in 3 and 4.
	 */
	private View mButtons[];
	private int mCurrentIndex = -1;
	private TextView mText[];
	private ImageView mImage[];
	private Context mContext;
	private ImageView mRedPointImg;

	public BottomLayout(Context context, AttributeSet attrs) {
		super(context, attrs);		
		// Inflating with this view as root attaches the layout's children to this LinearLayout and
		// returns this view, so mRootView is this.
		mRootView = LayoutInflater.from(context).inflate(R.layout.ui_bottom_menu, this);
		mContext = context;
		mButtons = new View[4];
		mButtons[0] = mRootView.findViewById(R.id.bottom_menu_button_0);
		mButtons[1] = mRootView.findViewById(R.id.bottom_menu_button_1);
		mButtons[2] = mRootView.findViewById(R.id.bottom_menu_button_3);
		mButtons[3] = mRootView.findViewById(R.id.bottom_menu_button_4);

		mText = new TextView[4];
		mText[0] = (TextView) mRootView.findViewById(R.id.tab_text_0);
		mText[1] = (TextView) mRootView.findViewById(R.id.tab_text_1);
		mText[2] = (TextView) mRootView.findViewById(R.id.tab_text_3);
		mText[3] = (TextView) mRootView.findViewById(R.id.tab_text_4);

		mImage = new ImageView[4];
		mImage[0] = (ImageView)mRootView.findViewById(R.id.tab_image_0);
		mImage[1] = (ImageView)mRootView.findViewById(R.id.tab_image_1);
		mImage[2] = (ImageView)mRootView.findViewById(R.id.tab_image_3);
		mImage[3] = (ImageView)mRootView.findViewById(R.id.tab_image_4);
	    mRedPointImg = (ImageView)mRootView.findViewById(R.id.message_red_img_id);
		// Only the first three tabs are made visible here; the fourth keeps the visibility set in
		// the layout.
		showLiveBarBottomTab();
	}
	/**
	 * @param isShow true：有未读推送消息
	 */
	public void showRedPointVisiable(boolean isShow){
	    if (isShow){
	        mRedPointImg.setVisibility(View.VISIBLE);
        } else {
	        mRedPointImg.setVisibility(View.GONE);
        }
    }

	/**
	 * 显示底部前三个tab
	 */
	public void showLiveBarBottomTab(){
		mButtons[0].setVisibility(View.VISIBLE);
		mButtons[1].setVisibility(View.VISIBLE);
		mButtons[2].setVisibility(View.VISIBLE);
	}

	/**
	 * Only three buttons get the listener, and it must tell them apart by the clicked view, for
	 * example by its id.
	 */
	public void setOnBottomClickListener(OnClickListener listener){
		mButtons[0].setOnClickListener(listener);
		mButtons[1].setOnClickListener(listener);
		mButtons[2].setOnClickListener(listener);
	}
	
	/**
	 * The loop covers all four buttons, so any index from 0 to 3 selects exactly one tab, and an
	 * index outside that range, such as -1, clears every selection without error.
	 */
	public void selectedIndex(int index){
		mCurrentIndex = index;
		for(int i = 0; i < mButtons.length; i++){
			if(i == index){
				mButtons[i].setSelected(true);
			}else{				
				mButtons[i].setSelected(false);
			}
		}
	}
	
	/**
	 * 记录当前tab index
	 * @param index tab index
	 */
	public void setCurrentIndex(int index){
        mCurrentIndex = index;
    }

}
