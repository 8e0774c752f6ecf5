package com.wf.dance.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.elbebex.auth.server.WkServer;
import com.elbebex.sdk.upgrade.openapi.UpgradeInfo;
import com.elbebex.sdk.upgrade.openapi.UpgradeStateListener;
import com.elbebex.sdk.upgrade.openapi.WKUpgrade;
import com.wf.dance.AppRunner;
import com.wf.dance.R;
import com.wf.dance.WfDanceApplication;
import com.wf.dance.api.UserManager;
import com.wf.dance.bean.UserInfoBean;
import com.wf.dance.ui.AccountSteps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/** Log in from the me tab: the sign-in service, WeChat and QQ; refused, cancelled and banned sign-ins. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The rule supplies the meTab and next navigation helpers used by every test here.
     */
    @Rule
    public final AccountSteps app = new AccountSteps();

    @Test
    public void signInServiceLoginShowsTheProfileAndSurvivesARestart() throws Exception {
        AppRunner.freshStart();
        // This registers the account the sign-in service hands back, and its nickname 舞者阿美 is
        // expected on the profile.
        WkServer.registerAccount("wk-open-1", "舞者阿美", null, "0");
        MainActivity main = app.meTab();
        LoginActivity login = openLogin(main);
        login.findViewById(R.id.login_wf_btn_id).performClick();
        // The sign-in button opens WkEntryActivity, which app.next drives before the login screen
        // closes.
        app.next(login, WkEntryActivity.class);
        AppRunner.idleUntil(login::isFinishing);
        AppRunner.idleUntil(() -> AppRunner.texts(main.findViewById(R.id.profile_fl_id)).contains("舞者阿美"));
        UserInfoBean user = UserManager.getInstance().getUserInfo();

        // Clearing the login flag in memory means only the restarted application can set it again.
        UserManager.getInstance().setLogin(false);
        // A new application instance is attached, through ContextWrapper's protected
        // attachBaseContext, to the running app's base context, so it sees the same stored data.
        WfDanceApplication restarted = new WfDanceApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, restarted, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        restarted.onCreate();
        // the restarted app's upgrade check, which the SDK runs one at a time, ends before the test does
        boolean[] checked = {false};
        // The listener is registered after onCreate has started the upgrade check, and the test
        // idles until onCheckFinish runs.
        WKUpgrade.registUpgradeStateListener(new UpgradeStateListener() {
            @Override
            public void onCheckFinish(UpgradeInfo upgradeInfo) {
                checked[0] = true;
            }
        });
        AppRunner.idleUntil(() -> checked[0]);
        assertTrue(UserManager.getInstance().isLogin());
        // The restored user info is a different object from before, with the same id and access
        // token.
        assertNotSame(user, UserManager.getInstance().getUserInfo());
        assertEquals(user.getUserId(), UserManager.getInstance().getUserId());
        assertEquals(user.getAccessToken(), UserManager.getInstance().getUserInfo().getAccessToken());
    }

    @Test
    public void weChatAndQqLoginsSendTheAccountsGender() throws Exception {
        AppRunner.freshStart();
        MainActivity main = app.meTab();
        // The last argument is the gender the account gives: "0" for WeChat and "1" for QQ, as
        // asserted below.
        ShareSDK.registerAccount(Wechat.NAME, "wx-1", "微信舞友", "http://media.example/wx.png", "0");
        ShareSDK.registerAccount(QQ.NAME, "qq-1", "QQ舞友", "http://media.example/qq.png", "1");
        for (int id : new int[]{R.id.login_wx_id, R.id.login_qq_id}) {
            // Each round starts fresh, so the second login begins logged out.
            AppRunner.freshStart();
            LoginActivity login = openLogin(main);
            login.findViewById(id).performClick();
            AppRunner.idleUntil(login::isFinishing);
            UserInfoBean user = UserManager.getInstance().getUserInfo();
            assertTrue(UserManager.getInstance().isLogin());
            assertEquals(id == R.id.login_wx_id ? "微信舞友" : "QQ舞友", user.getNickname());
            // Each login keeps the gender its account gave.
            assertEquals(id == R.id.login_wx_id ? "0" : "1", user.getGender());
        }
    }

    @Test
    public void refusedCancelledAndBannedSignInsLeaveTheUserLoggedOut() throws Exception {
        StandInServer server = AppRunner.freshStart();
        // With null accounts, neither the sign-in service nor QQ returns a user.
        WkServer.registerAccount(null, null, null, null);
        ShareSDK.registerAccount(QQ.NAME, null, null, null, null);
        MainActivity main = app.meTab();
        LoginActivity login = openLogin(main);
        login.findViewById(R.id.login_wf_btn_id).performClick();
        app.next(login, WkEntryActivity.class);
        // The failed sign-in-service login shows the login-failure toast.
        assertEquals(login.getString(R.string.login_fail_tip), AccountSteps.toast());
        login.findViewById(R.id.login_qq_id).performClick();
        AppRunner.idleUntil(() -> true);
        assertFalse(UserManager.getInstance().isLogin());

        WkServer.registerAccount("wk-banned", "违规舞友", null, "1");
        server.ban(WkServer.issueCode());
        login.findViewById(R.id.login_wf_btn_id).performClick();
        app.next(login, WkEntryActivity.class);
        String banned = login.getString(R.string.user_account_prohibit_tip);
        AppRunner.idleUntil(() -> banned.equals(AccountSteps.toast()));
        assertFalse(UserManager.getInstance().isLogin());
        // After the ban message, the user is still logged out and the login screen stays open.
        assertFalse(login.isFinishing());
    }

    /**
     * Taps the me tab's login area and returns the LoginActivity that the main screen started.
     */
    private LoginActivity openLogin(MainActivity main) {
        main.findViewById(R.id.login_top_id).performClick();
        return app.next(main, LoginActivity.class);
    }
}
