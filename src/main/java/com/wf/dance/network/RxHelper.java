package com.wf.dance.network;

import com.wf.dance.base.BaseRespose;
import com.wf.dance.network.fun1.ApiThrowExcepitionFun1;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxHelper {

    /**
     * Unwraps the envelope: code 0 passes data on (null included), any other code becomes an
     * ApiException. The request runs on the io pool and its results arrive on the main thread.
     */
    public static <T> Observable.Transformer<BaseRespose<T>, T> handleResult() {
        // A new transformer on each call, typed for the caller's T.
        return new Observable.Transformer<BaseRespose<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseRespose<T>> observable) {
                // flatMap comes before the schedulers. subscribeOn moves the request to the io
                // pool, and observeOn delivers both the data and any ApiException on the main
                // thread.
                return observable.flatMap(new ApiThrowExcepitionFun1<T>())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
