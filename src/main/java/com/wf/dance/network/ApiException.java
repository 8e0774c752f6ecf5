/*
 * Unchecked, so Rx functions can throw it without declaring it, and getCode lets callers branch on
 * the server's code.
 */
package com.wf.dance.network;

/**
 * 接口返回的错误：code 为服务端的非 0 code，message 为服务端的 message（没有时为 ""）。
 */
public class ApiException extends RuntimeException {

    private int code;

    public ApiException(int code, String message) {
        super(message == null ? "" : message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
