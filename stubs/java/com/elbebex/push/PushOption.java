// Stands in for com.elbebex.push's PushOption: the keys for signing in to the push service. The stand-in
// Push has no push service to sign in to, so it keeps none of them.
package com.elbebex.push;

public class PushOption {

    public void setAesiv(String aesIv) {
    }

    public void setAeskey(String aesKey) {
    }

    public void setMd5key(String md5Key) {
    }

    public void setAppId(String appId) {
    }

    public void setChannel(String channel) {
    }

    public void setOrigChanId(String origChanId) {
    }
}
