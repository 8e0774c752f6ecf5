/*
 * Generic response wrapper holding the server's code, message and payload.
 */
package com.wf.dance.base;

/**
 * 接口返回的外层：{"code","message","data"}，code 0 为成功。
 */
public class BaseRespose<T> {
    int code;
    String message;
    T data;

    /**
     * Wraps local data as a response; code keeps its default 0, so success() is true, and the
     * message is empty.
     */
    public static <T> BaseRespose<T> get(T data) {
        BaseRespose<T> respose = new BaseRespose<>();
        respose.message = "";
        respose.data = data;
        return respose;
    }

    public boolean success() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
