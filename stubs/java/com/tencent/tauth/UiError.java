// Stands in for the QQ SDK's com.tencent.tauth.UiError: why a QQ request failed.
package com.tencent.tauth;

public class UiError {

    public int errorCode;

    public UiError(int errorCode) {
        this.errorCode = errorCode;
    }
}
