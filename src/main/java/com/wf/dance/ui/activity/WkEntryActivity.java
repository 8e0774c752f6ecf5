/*
 * Receives login and payment results from the Wk SDK and reports them to the app. onNewIntent and
 * onResume both pass an intent to handleIntent, which decodes it, ignores anything not decodable,
 * and finishes the screen for login and pay results.
 */
package com.wf.dance.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elbebex.auth.server.WkServer;
import com.elbebex.auth.stub.WkSDKResp;
import com.wf.dance.R;
import com.wf.dance.api.UserManager;
import com.wf.dance.api.WifiSdkManager;
import com.wf.dance.widget.ToastView;

public class WkEntryActivity extends Activity {

    private static final String URL = "https://oauth.51y5.net/open-sso/fa.scmd";
    private static final String TEST_URL = "http://wifi30.51y5.net/open-sso/fa.scmd";
    private static final String GETACCESSTOKEN = "getAccessToken";
    private static final String QRYOIDUSERINFO = "qryOidUserInfo";

    private WkServer mServer;
    private String mAuthcode;
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wk_entity);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // 此处处理sdk返回的结果
        WkSDKResp wkResp = WkSDKResp.decode(intent);
        if (wkResp == null)
            return;
        if ("login".equals(wkResp.mWhat)) {
          // Only auth data longer than 10 characters counts as a login: an 11-character code is
          // stored in UserManager and reported as 0, while null or shorter data reports -1 and
          // shows the SDK's message and code in the toast.
          if(wkResp.mData != null && wkResp.mData.length() > 10){
              ToastView.showCenterToast(getApplication(), "登录成功");
              mAuthcode = wkResp.mData;
              UserManager.getInstance().setAuthCode(mAuthcode);
              WifiSdkManager.getInstance().updateLoginCode(0);
              finish();
          }else {
              ToastView.showCenterToast(getApplication(), "登录失败：--" + wkResp.mRetMsg + "code:" + wkResp.mRetCode);
              WifiSdkManager.getInstance().updateLoginCode(-1);
              finish();
          }
        } else if ("pay".equals(wkResp.mWhat)) {
            // The pay result code is passed on unchanged; finish only schedules closing, so the
            // update after it still runs.
            finish();
            WifiSdkManager.getInstance().updatePayCode(wkResp.mRetCode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        handleIntent(getIntent());
    }
}
