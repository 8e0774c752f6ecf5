// Stands in for the QQ SDK's com.tencent.connect.auth.QQToken: the signed-in QQ account of a Tencent session.
package com.tencent.connect.auth;

public class QQToken {

    private final String mOpenId;

    public QQToken(String openId) {
        mOpenId = openId;
    }

    public String getOpenId() {
        return mOpenId;
    }
}
