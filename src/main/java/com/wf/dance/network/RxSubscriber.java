package com.wf.dance.network;

import android.app.Activity;
import android.content.Context;

import com.wf.dance.widget.ToastView;
import com.wf.dance.widget.dialog.WaitingDialog;

import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Shows the WaitingDialog (unless told not to) from onStart until the request ends. The dialog
 * goes away on unsubscribe, which follows onCompleted and onError, so overrides need not call
 * super for it. onError hands an ApiException to onResultError; other errors get a toast.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {

    private Context mContext;
    private boolean mShowDialog;

    public RxSubscriber(Context context) {
        this(context, true);
    }

    public RxSubscriber(Context context, boolean showDialog) {
        mContext = context;
        mShowDialog = showDialog;
    }

    /**
     * Package-private: RxHttp sets it just before subscribing, replacing the constructor value.
     */
    void setShowDialog(boolean showDialog) {
        mShowDialog = showDialog;
    }

    /**
     * A dialog needs an Activity: a fragment not yet attached passes null and gets none.
     */
    @Override
    public void onStart() {
        // instanceof is false for null, so no context means no dialog.
        if (mShowDialog && mContext instanceof Activity) {
            final WaitingDialog dialog = new WaitingDialog(mContext);
            dialog.show();
            // Tying dismiss to the subscription makes it run on unsubscribe. That happens after
            // onCompleted or onError, and also when the caller unsubscribes early.
            add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    dialog.dismiss();
                }
            }));
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onResultError((ApiException) e);
        } else {
            // Any error that is not an ApiException, such as an IOException or a parse failure,
            // gets the same network toast.
            ToastView.showCenterToast(mContext, "网络异常，请稍后重试");
        }
    }

    /**
     * Override to handle server codes. The default shows the server message, which may be "".
     */
    protected void onResultError(ApiException ex) {
        ToastView.showCenterToast(mContext, ex.getMessage());
    }
}
