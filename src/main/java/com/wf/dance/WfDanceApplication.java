/*
 * Boots the app process: keeps the application context in a static field, sets up the download
 * manager, settings, logging and the bundled SDKs, restores a saved login, and listens for the
 * push client id. Steps that depend on earlier ones run in order: settings are initialized before
 * the channel id is read, and the push-id receiver is registered before the push client starts.
 * The screen size is stored last, normalized to portrait.
 */
package com.wf.dance;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;

import com.elbebex.push.Push;
import com.elbebex.push.PushOption;
import com.elbebex.sdk.upgrade.openapi.UpgradeInfo;
import com.elbebex.sdk.upgrade.openapi.UpgradeStateListener;
import com.elbebex.sdk.upgrade.openapi.WKUpgrade;
import com.mob.MobSDK;
import com.wf.dance.api.DownLoadManager;
import com.wf.dance.api.SettingManager;
import com.wf.dance.api.UserManager;
import com.wf.dance.bean.UserInfoBean;
import com.wf.dance.network.ApiManager;
import com.wf.dance.util.LogUtil;
import com.wf.dance.util.SPUtils;
import com.wf.dance.util.WfDanceConstants;
import com.wifi.openapi.WKConfig;

public class WfDanceApplication extends Application {

    /**
     * Set in onCreate, so it stays null until the Application object is created.
     */
    public static Context context;
    /**
     * The four credential constants from here down are passed to both WKConfig.init and the push
     * option built in initPush.
     */
    public static final String AES_KEY = "YOUR_AES_KEY";
    public static final String AES_IV = "YOUR_AES_IV";
    public static final String MD5 = "YOUR_MD5_KEY";
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String BB_SDK_ID = "YOUR_BB_SDK_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Runs first, so the downloader is configured and the saved download list is loaded before
        // the later steps.
        DownLoadManager.getInstance().initDownLoadConfig(this);
        ApiManager.setTestEnv(true);
        // Read here but used only at the end of onCreate for the screen size.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        SettingManager.getInstance().init(this);
        LogUtil.setDebug(true);
        MobSDK.init(this);
        String cid = SettingManager.getInstance().getChannleId();
        // A stored UserInfoBean marks the user as logged in; when none is stored the user manager
        // is left as it is.
        UserInfoBean bean = SPUtils.getObjectData(WfDanceConstants.SP_USERINFO_ID, UserInfoBean.class);
        if (bean != null) {
            UserManager.getInstance().setUserInfoBean(bean);
            UserManager.getInstance().setLogin(true);
        }

        WKConfig.init(this, APP_ID, AES_KEY, AES_IV, MD5, cid);
        // Registered before initPush, so the id broadcast that can follow Push.start is caught.
        // The permission argument limits delivery to senders holding
        // com.wf.dance.permission.PUSH_ID, and the null handler runs onReceive on the main thread.
        registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The id is kept in SettingManager for the running process and also persisted
                // under SP_PUSH_ID.
                String pushId = intent.getStringExtra("push_client_id");
                SettingManager.getInstance().setPid(pushId);
                SPUtils.setSharedStringData(WfDanceConstants.SP_PUSH_ID,pushId);
                LogUtil.E("pushid", "pushClientId:" + pushId);
            }
        }, new IntentFilter("com.elbebex.push.action.GET_PUSH_ID"), "com.wf.dance.permission.PUSH_ID", null);
        initPush();
        // Each override only calls super, and the listener is registered before checkUpgrade
        // starts the check.
        WKUpgrade.registUpgradeStateListener(new UpgradeStateListener() {
            @Override
            public void onUpgradeDialogShow() {
                super.onUpgradeDialogShow();
            }

            @Override
            public void onUpgradeDialogDismiss() {
                super.onUpgradeDialogDismiss();
            }

            @Override
            public void onCancelClick() {
                super.onCancelClick();
            }

            @Override
            public void onConfirmClick() {
                super.onConfirmClick();
            }

            @Override
            public void onForceConfirmClick() {
                super.onForceConfirmClick();
            }

            @Override
            public void onCheckFinish(UpgradeInfo upgradeInfo) {
                super.onCheckFinish(upgradeInfo);
            }
        });
        WKUpgrade.checkUpgrade();
        // Width takes the smaller and height the larger dimension, so the values do not depend on
        // orientation: a 1920x1080 landscape reading stores width 1080 and height 1920.
        SettingManager.getInstance().setScreenWidth(dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels);
        SettingManager.getInstance().setScreenHeight(dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels);
    }

    /**
     * Starts the push client with the same app credentials given to WKConfig; onCreate calls it
     * after the push-id receiver is in place.
     */
    public void initPush() {
        PushOption option = new PushOption();
        option.setAesiv(AES_IV);
        option.setAeskey(AES_KEY);
        option.setMd5key(MD5);
        option.setAppId(APP_ID);
        option.setChannel("");
        option.setOrigChanId("");
        Push.start(getApplicationContext(), option);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getAppContext() {
        return context;
    }
}
