/*
 * Wraps a bottom-anchored share sheet whose entries forward clicks to listeners stored by chained
 * setters. builder must run before show, dismiss or setOnDelt, because it inflates the layout,
 * finds the entry views and creates the Dialog they use. Listener setters other than setOnDelt may
 * be called before or after builder, since each click handler reads its listener field at click
 * time. Every listener receives the dialog and BUTTON_POSITIVE.
 */
package com.wf.dance.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wf.dance.R;

public class ShareDialog {
	private Dialog mDialog;
	/**
	 * Default display taken at construction; builder uses its width as the sheet's minimum width
	 * so it spans the screen.
	 */
	private Display display;
	private Context mContext;
	private boolean isShowDelt;
	private LinearLayout mWeChatShare,mWeChatFriendShare,
			mQQShare,mQzone,mDeltView,mWeibo;
	private Button mBtnCancel;
	private DialogInterface.OnClickListener mOnWeChatShareListener;
	private DialogInterface.OnClickListener mOnWeChatFriendShareListener;
	private DialogInterface.OnClickListener mOnQQShareListener;
	private DialogInterface.OnClickListener mQzoneListener;
	private DialogInterface.OnClickListener mWeiboListener;
	private DialogInterface.OnClickListener mDeltListener;
	private DialogInterface.OnClickListener mOnCancleListener;
	
	public ShareDialog(Context context) {
		this.mContext = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public ShareDialog setOnWeChatShare(
									DialogInterface.OnClickListener listener) {
		mOnWeChatShareListener = listener;
		return this;
	}
    
	public ShareDialog setOnWeChatFriendShare(
									DialogInterface.OnClickListener listener) {
		mOnWeChatFriendShareListener = listener;
		return this;
	}
	  
	public ShareDialog setOnQQShare(
									DialogInterface.OnClickListener listener) {
		mOnQQShareListener = listener;
		return this;
	}
	public ShareDialog setOnQzoneShare(
									DialogInterface.OnClickListener listener) {
		mQzoneListener = listener;
		return this;
	}
	public ShareDialog setOnWeiboShare(
									DialogInterface.OnClickListener listener) {
		mWeiboListener = listener;
		return this;
	}
	/**
	 * Stores into the same field as setOnDelt, so whichever of the two is called last handles the
	 * delete entry; unlike setOnDelt it does not change that entry's visibility.
	 */
	public ShareDialog setOnFavorite(
									DialogInterface.OnClickListener listener) {
		mDeltListener = listener;
		return this;
	}

	public ShareDialog setOnDelt(
									DialogInterface.OnClickListener listener) {
		// A non-null listener shows the delete entry; null hides it but keeps any listener stored
		// earlier.
		if(listener != null){
			mDeltListener = listener;
			mDeltView.setVisibility(View.VISIBLE);
		}else{
			mDeltView.setVisibility(View.GONE);
		}
		return this;
	}
	public void show() {
		// Throws if builder has not run, since mDialog is still null.
		mDialog.show();
	}

	public void dismiss(){
		mDialog.dismiss();
	}
	  
	/**
	 * Returns this so calls like new ShareDialog(ctx).builder().setOnQQShare(l).show() can be
	 * chained.
	 */
	public ShareDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_share, null);
		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());

		// 获取自定义Dialog布局中的控件
		mWeChatShare = (LinearLayout) view.findViewById(R.id.ll_wechat);
		mWeChatShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnWeChatShareListener != null) {
					// The two WeChat entries close the dialog after their listener runs.
					mOnWeChatShareListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
				}
				dismiss();
			}
		});
		
		mWeChatFriendShare = (LinearLayout) view.findViewById(R.id.ll_wechatmoments);
		mWeChatFriendShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnWeChatFriendShareListener != null) {
					mOnWeChatFriendShareListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
				}
				dismiss();
			}
		});
		mQQShare = (LinearLayout) view.findViewById(R.id.ll_qq);
		// Unlike the WeChat entries, the QQ, Qzone and delete entries leave the dialog open; their
		// listeners must dismiss it if needed.
		mQQShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnQQShareListener != null) {
					mOnQQShareListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
				}
			}
		});

		mQzone = (LinearLayout) view.findViewById(R.id.ll_qzone);
		mQzone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mQzoneListener != null) {
					mQzoneListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
				}
			}
		});
		
		mDeltView = (LinearLayout) view.findViewById(R.id.ll_delt);
		mDeltView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDeltListener != null) {
					mDeltListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
				}
			}
		});

		// 定义Dialog布局和参数
		mDialog = new Dialog(mContext, R.style.dialog);
		// Touching outside the sheet closes it.
		mDialog.setCanceledOnTouchOutside(true);
		Window window = mDialog.getWindow();
		// Bottom gravity with zero offsets places the sheet flush against the bottom edge, centred
		// horizontally.
		window.setGravity(Gravity.BOTTOM|Gravity.CENTER);
	
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0; // 新位置X坐标
		lp.y = 0; // 新位置Y坐标
		window.setAttributes(lp);
		
		mDialog.setContentView(view);

		return this;
	}

}
