// Stands in for the WeChat SDK's BaseReq: a request sent through IWXAPI.sendReq.
package com.tencent.mm.sdk.openapi;

public class BaseReq {

    /** Identifies the request; its answer carries the same value. */
    public String transaction;
}
