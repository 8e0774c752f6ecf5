// Stands in for the WeChat SDK's BaseResp: the answer to a request, handed to IWXAPIEventHandler.onResp.
package com.tencent.mm.sdk.openapi;

public class BaseResp {

    public int errCode;
    public String transaction;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_AUTH_DENIED = -4;
    }
}
