package com.wf.dance.network;

import android.content.Context;

import rx.Observable;
import rx.Subscription;

/**
 * Chains a request to its subscriber: RxHttp.with(this).setShowWaitingDialog(..)
 * .setObservable(..).subscriber(..).
 */
public class RxHttp {

    private boolean mShowWaitingDialog = true;
    private Observable mObservable;

    /**
     * The subscriber brings its own context for the dialog and toasts.
     */
    public static RxHttp with(Context context) {
        // context is not used; each call returns a new RxHttp, so settings never carry over
        // between requests.
        return new RxHttp();
    }

    public RxHttp setShowWaitingDialog(boolean show) {
        mShowWaitingDialog = show;
        return this;
    }

    /**
     * Takes the raw envelope observable and applies RxHelper.handleResult().
     */
    public RxHttp setObservable(Observable observable) {
        return setObservable(observable, true);
    }

    /**
     * handleResult false: the observable is already unwrapped and scheduled, and is used as is.
     */
    @SuppressWarnings("unchecked")
    public RxHttp setObservable(Observable observable, boolean handleResult) {
        mObservable = handleResult ? observable.compose(RxHelper.handleResult()) : observable;
        return this;
    }

    @SuppressWarnings("unchecked")
    public Subscription subscriber(RxSubscriber subscriber) {
        // Overrides the subscriber's own flag. The default here is true, so a subscriber built
        // with false still shows a dialog unless setShowWaitingDialog(false) is called.
        subscriber.setShowDialog(mShowWaitingDialog);
        // setObservable must be called first, or mObservable is null here.
        return mObservable.subscribe(subscriber);
    }
}
