/*
 * Builds a confirm/cancel dialog from one inflated layout whose title, message and two buttons
 * stay hidden until their setters fill them in. Each constructor runs init, so the views exist
 * before any setter and before show. The cancel button always dismisses, while the confirm button
 * does only what the listener given to setOnConfirmClickListener does. Both the content view and
 * the window are sized from the dip280 dimension.
 */
package com.wf.dance.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wf.dance.R;

/**
 * 自定义 对话框
 */
public class CustomDialog extends Dialog{

    private TextView mCancelTv,mConfirmTv,mTitle;
    private TextView mContentTv;
    private View mRootView;
    private Context mContext;
    private View mHorizontalLine;
    private int mWidth;

    public CustomDialog(@NonNull Context context) {
        // This constructor applies the CustomProgressDialog style; the other constructors take the
        // caller's theme or the default Dialog theme.
        super(context,R.style.CustomProgressDialog);
        init(context);
    }

    public CustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected CustomDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sets the window itself to dip280 wide when the dialog is created; init only sizes the
        // content view.
        params.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dip280);
        getWindow().setAttributes(params);
    }

    public void init(Context context) {
        mContext = context;
        mWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.dip280);
        // Inflated with no parent, so the layout's root params are dropped and the explicit params
        // passed to setContentView below decide the size.
        mRootView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_layout,null);
        mCancelTv = (TextView) mRootView.findViewById(R.id.dialog_cancel_id);
        mConfirmTv = (TextView) mRootView.findViewById(R.id.dialog_confirm_id);
        mTitle = (TextView) mRootView.findViewById(R.id.dialog_title_id);
        mContentTv = (TextView) mRootView.findViewById(R.id.dialog_content_id);
        mHorizontalLine = mRootView.findViewById(R.id.horizontal_line);

        // The back key cancels the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth,ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(mRootView,params);

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Overrides Dialog.setTitle(int) so a resource title goes into the layout's own title view
     * rather than the window title.
     */
    @Override
    public void setTitle(int titleId){
        setTitle(mContext.getResources().getString(titleId));
    }
    public void setTitle(String title){
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
    }

    public void setContent(int contentId){
        setContent(mContext.getResources().getString(contentId));
    }


    public void setContent(String content){
        mContentTv.setVisibility(View.VISIBLE);
        mContentTv.setText(content);
    }

    public void setContentGravityLeft(){
        mContentTv.setGravity(Gravity.LEFT);
    }

    public void setConfirm(int confirmId){
        setConfirm(mContext.getResources().getString(confirmId));
    }
    public void setConfirm(String confirm){
        mConfirmTv.setText(confirm);
        mConfirmTv.setVisibility(View.VISIBLE);
        // The divider between the buttons appears only once both are visible; setCancel makes the
        // same check, so the order of the two calls does not matter.
        if (mCancelTv.getVisibility() == View.VISIBLE){
            mHorizontalLine.setVisibility(View.VISIBLE);
        }
    }

    public void setCancel(int cancelId){
        setCancel(mContext.getResources().getString(cancelId));
    }

    public void setCancel(String cancel){
        mCancelTv.setText(cancel);
        mCancelTv.setVisibility(View.VISIBLE);
        if (mConfirmTv.getVisibility() == View.VISIBLE){
            mHorizontalLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirm clicks do not dismiss on their own; the listener must call dismiss if the dialog
     * should close.
     */
    public void setOnConfirmClickListener(View.OnClickListener confirmClickListener){
        mConfirmTv.setOnClickListener(confirmClickListener);

    }
}
