// Stands in for the QQ SDK's com.tencent.connect.common.Constants: the request code of a QQ sign-in.
package com.tencent.connect.common;

public class Constants {

    public static final int REQUEST_LOGIN = 10100;
}
