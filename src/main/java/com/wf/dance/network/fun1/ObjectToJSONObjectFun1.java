/*
 * Turns any object into an org.json JSONObject by serializing it with Gson and parsing the
 * resulting text back.
 */
package com.wf.dance.network.fun1;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

/**
 * Object 转 JSONObject
 */
public class ObjectToJSONObjectFun1 implements Func1<Object, JSONObject> {
    @Override
    public JSONObject call(Object object) {
        String json = new Gson().toJson(object);
        if (json == null) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
