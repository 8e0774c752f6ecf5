// Stands in for com.elbebex.auth's stub.WkSDKResp: the sign-in service's answer, carried in the intent
// that starts the app's WkEntryActivity. For "login", mData is the auth code, or null when not authorised.
package com.elbebex.auth.stub;

import android.content.Intent;

public class WkSDKResp {

    private static final String EXTRA_WHAT = "wk_resp_what";
    private static final String EXTRA_DATA = "wk_resp_data";
    private static final String EXTRA_RET_CODE = "wk_resp_ret_code";
    private static final String EXTRA_RET_MSG = "wk_resp_ret_msg";

    public String mWhat;
    public String mData;
    public int mRetCode;
    public String mRetMsg;

    public WkSDKResp(String what, String data, int retCode, String retMsg) {
        mWhat = what;
        mData = data;
        mRetCode = retCode;
        mRetMsg = retMsg;
    }

    /** The answer the intent carries, or null when it carries none. */
    public static WkSDKResp decode(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_WHAT)) {
            return null;
        }
        return new WkSDKResp(intent.getStringExtra(EXTRA_WHAT), intent.getStringExtra(EXTRA_DATA),
                intent.getIntExtra(EXTRA_RET_CODE, -1), intent.getStringExtra(EXTRA_RET_MSG));
    }

    public Intent encode(Intent intent) {
        return intent.putExtra(EXTRA_WHAT, mWhat).putExtra(EXTRA_DATA, mData)
                .putExtra(EXTRA_RET_CODE, mRetCode).putExtra(EXTRA_RET_MSG, mRetMsg);
    }
}
