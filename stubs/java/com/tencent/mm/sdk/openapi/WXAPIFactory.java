// Stands in for the WeChat SDK's WXAPIFactory and the IWXAPI it makes. WeChat answers a request, as the
// real app does, by starting the app's WXEntryActivity with the answer, which handleIntent reads: a share
// is taken and answered ERR_OK; a sign-in is authorised, with a new auth code as token, only for the
// account registered with registerAccount, and answered ERR_AUTH_DENIED otherwise.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WXAPIFactory {

    private static final String EXTRA_ERR_CODE = "wx_resp_err_code";
    private static final String EXTRA_TRANSACTION = "wx_resp_transaction";
    private static final String EXTRA_AUTH = "wx_resp_auth";
    private static final String EXTRA_TOKEN = "wx_resp_token";

    private static volatile String sOpenId;
    private static final Map<String, String> sCodes = new ConcurrentHashMap<>();

    /**
     * This stub ignores appId and checkSignature, unlike the real factory, which makes an IWXAPI
     * for that app id and checks WeChat's signature when asked.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    /** Signs WeChat on this device in with this account; null signs it out. */
    public static void registerAccount(String openId) {
        sOpenId = openId;
    }

    /** The account an issued auth code stands for, or null. */
    public static String getOpenId(String token) {
        return sCodes.get(token);
    }

    private static final class Api implements IWXAPI {

        private final Context mContext;

        Api(Context context) {
            mContext = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Intent answer = new Intent().setClassName(mContext, entryActivity())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_TRANSACTION, req.transaction)
                    .putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            if (req instanceof SendAuth.Req) {
                String openId = sOpenId;
                answer.putExtra(EXTRA_AUTH, true);
                if (openId == null) {
                    answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_AUTH_DENIED);
                } else {
                    String token = UUID.randomUUID().toString().replace("-", "");
                    sCodes.put(token, openId);
                    answer.putExtra(EXTRA_TOKEN, token);
                }
            }
            mContext.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (!intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp;
            if (intent.getBooleanExtra(EXTRA_AUTH, false)) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.token = intent.getStringExtra(EXTRA_TOKEN);
                resp = auth;
            } else {
                resp = new BaseResp();
            }
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }

        private String entryActivity() {
            try {
                for (ActivityInfo info : mContext.getPackageManager()
                        .getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                    if (info.name.endsWith(".WXEntryActivity")) {
                        return info.name;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // the app's own package is always there
            }
            throw new IllegalStateException("no WXEntryActivity in the manifest");
        }
    }
}
