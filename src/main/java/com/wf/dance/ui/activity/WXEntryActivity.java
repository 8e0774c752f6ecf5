/*
 * Receives WeChat SDK callbacks for this app. It creates and registers the API with wxAppId, then
 * passes the launching intent, and any later one from onNewIntent, to the SDK, which calls back
 * onReq or onResp. onResp forwards share results to ShareUtil, shows a toast for success, denial
 * or cancellation, and closes the screen in those cases.
 */
package com.wf.dance.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.wf.dance.util.ShareUtil;
import com.wf.dance.widget.ToastView;

import java.security.SecureRandom;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    private IWXAPI api;

    // 微信登录
    public static String wxAppId = "YOUR_WECHAT_APP_ID";
    public static String wxPartnerId = "YOUR_WECHAT_PARTNER_ID";

    protected void onFinish(){
    }

    private boolean isBeginLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, wxAppId,false);
        api.registerApp(wxAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a six-character string of random decimal digits from SecureRandom. Because digits are
     * appended to a String, leading zeros are kept; for example, 0, 4, 8, 2, 1, 3 yields "048213".
     */
    public static String getDefPassWord(){
        String str="";
        SecureRandom r=new SecureRandom();
        for(int i=0;i<6;i++){
            str+=r.nextInt(10);
        }
        return str;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored as the current intent so later getIntent calls see this one rather than the one
        // that first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {

    }
    @Override
    public void onResp(BaseResp resp) {
        final String transaction = resp.transaction;
        // Only responses whose transaction starts with roomshare reach ShareUtil, and they still
        // fall through to the toast handling below.
        if (transaction != null && transaction.startsWith("roomshare")) {
            ShareUtil.getInstance(this).onWxResp(resp.errCode);
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (resp instanceof SendAuth.Resp) {
                    String wxCode = ((SendAuth.Resp) resp).token;

                } else {
                    ToastView.showCenterToast(WXEntryActivity.this, "分享成功!");
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastView.showCenterToast(WXEntryActivity.this, "微信拒绝授权");
                finish();
                break;
            case -2:
                ToastView.showCenterToast(WXEntryActivity.this, "用户取消授权!");
                finish();
                break;
            // Other codes leave the activity open with no message.
            default:
                break;
        }

    }
}
