// Stands in for the WeChat SDK's SendAuth: the sign-in request and its answer.
package com.tencent.mm.sdk.openapi;

public class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** The auth code; WXAPIFactory.getOpenId exchanges it for the account. */
        public String token;
    }
}
