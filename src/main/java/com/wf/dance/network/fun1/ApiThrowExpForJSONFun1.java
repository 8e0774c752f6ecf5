/*
 * Checks a raw JSON response in an Rx chain, passing the whole object on when its "code" is 0 and
 * otherwise emitting an ApiException.
 */
package com.wf.dance.network.fun1;

import com.wf.dance.network.ApiException;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class ApiThrowExpForJSONFun1 implements Func1<JSONObject, Observable<JSONObject>> {
    @Override
    public Observable<JSONObject> call(JSONObject jsonObject) {
        int code = jsonObject.optInt("code");
        // optInt gives 0 when "code" is absent, so a body without that key is treated as success.
        if (code == 0) {
            return Observable.just(jsonObject);
        } else {
            return Observable.error(new ApiException(code, jsonObject.optString("message")));
        }
    }
}
