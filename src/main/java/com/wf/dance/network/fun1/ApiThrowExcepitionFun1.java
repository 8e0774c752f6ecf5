/*
 * Converts a wrapped server response into an Observable, emitting the payload when success() holds
 * and otherwise an ApiException carrying the response's code and message.
 */
package com.wf.dance.network.fun1;

import com.wf.dance.base.BaseRespose;
import com.wf.dance.network.ApiException;

import rx.Observable;
import rx.functions.Func1;

public class ApiThrowExcepitionFun1<T> implements Func1<BaseRespose<T>, Observable<T>> {

    @Override
    public Observable<T> call(BaseRespose<T> httpResult) {
        if (httpResult.success()) {
            return Observable.just(httpResult.getData());
        } else {
            return Observable.error(new ApiException(httpResult.getCode(), httpResult.getMessage()));
        }

    }
}
