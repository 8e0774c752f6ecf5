/*
 * Implements a modal loading indicator: an animated image plus optional tip text, drawn in an
 * undimmed window. The constructor sets the window attributes and outside-touch cancelling.
 * onCreate inflates the view and hides the tip. The animation runs between onStart and onStop.
 * setText dereferences the tip view, which is only assigned in onCreate, so it must be called
 * after the dialog has been shown.
 */
package com.wf.dance.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wf.dance.R;

public class WaitingDialog extends ProgressDialog {

    private Context mContext;
    private TextView mLoadingTips;
    private ImageView loadingIv;
    private AnimationDrawable loadingAnim;
    private View rootView;

    public WaitingDialog(Context context) {
        super(context, R.style.dialog_loading);
        this.mContext = context;
        setDialogWindowStyle();
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_waiting, null);
        loadingIv = (ImageView) rootView.findViewById(R.id.iv_loading);
        mLoadingTips = (TextView) rootView.findViewById(R.id.loading_tv_id);
        mLoadingTips.setVisibility(View.GONE);
        setContentView(rootView);
    }

    public void setText(String text){
        mLoadingTips.setText(text);
        mLoadingTips.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        showLoading();
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelLoading();
    }

    /**
     * 设置窗体样式:不透明,背景不变暗
     */
    public void setDialogWindowStyle() {
        Window dialogWindow = getWindow();
        // Alpha 1.0 keeps the dialog fully opaque, and a dimAmount of 0 leaves the activity behind
        // it undarkened.
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.alpha = 1.0f;
        layoutParams.dimAmount = 0.0f;
        dialogWindow.setAttributes(layoutParams);
    }

    /**
     * 显示加载动画
     */
    private void showLoading() {
        // Each start assigns a new animation reference and sets it as the image background,
        // replacing the previous one. The resource must be an animation-list, or the cast fails.
        loadingAnim = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.dialog_net_loading);
        loadingIv.setBackgroundDrawable(loadingAnim);
        loadingAnim.start();
    }

    /**
     * 取消加载图片动画
     */
    private void cancelLoading() {
        // Skips stopping when no animation has been assigned yet.
        if (null != loadingAnim) {
            loadingAnim.stop();
        }
    }
}
