// Stands in for the QQ SDK's com.tencent.tauth.IUiListener: the result of a QQ request, on the main thread.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
