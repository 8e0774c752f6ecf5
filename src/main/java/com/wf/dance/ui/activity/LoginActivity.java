/*
 * Login screen with three routes. WeChat and QQ go through ShareSDK's authorize and then
 * requestLoginThird. The button route goes through WkLogin, whose answer comes back in
 * onNewIntent, is decoded by handleIntent and is finished by login. WifiSdkManager can also
 * trigger login through onLogin. Each successful route stores the user in the UserManager
 * singleton, posts LoginObject(true) on EventBus and closes the screen. The auth code travels
 * through UserManager between handleIntent and login. The loading panel's visibility doubles as a
 * busy flag for loginIn.
 */
package com.wf.dance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.elbebex.auth.openapi.IWkAPI;
import com.elbebex.auth.openapi.WkLogin;
import com.elbebex.auth.stub.WkSDKResp;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.tencent.connect.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wf.dance.R;
import com.wf.dance.api.SettingManager;
import com.wf.dance.api.UserManager;
import com.wf.dance.api.WifiSdkManager;
import com.wf.dance.base.BaseActivity;
import com.wf.dance.bean.LoginObject;
import com.wf.dance.bean.LoginRequestBean;
import com.wf.dance.bean.RequestParams;
import com.wf.dance.bean.UserInfoBean;
import com.wf.dance.network.ApiException;
import com.wf.dance.network.ApiManager;
import com.wf.dance.network.RxHelper;
import com.wf.dance.network.RxHttp;
import com.wf.dance.network.RxSubscriber;
import com.wf.dance.util.HandlerWhats;
import com.wf.dance.util.LogUtil;
import com.wf.dance.util.SPUtils;
import com.wf.dance.util.WfDanceConstants;
import com.wf.dance.widget.ToastView;

import java.util.HashMap;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.wlf.filedownloader.base.Log;

public class LoginActivity extends BaseActivity implements View.OnClickListener, WifiSdkManager.LoginSdkListener, PlatformActionListener {


    /**
     * Starts the screen with a plain intent. No extras are read by this class.
     */
    public static void startLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.login_content_id)
    TextView mLoginContent;
    @BindView(R.id.videoView)
    PLVideoTextureView mVideoView;
    @BindView(R.id.login_wx_id)
    TextView mLoginWxView;
    @BindView(R.id.login_qq_id)
    TextView mLoginQqView;
    @BindView(R.id.login_wf_btn_id)
    TextView mWfLoginView;
    @BindView(R.id.log_in)
    LinearLayout mLogInView;
    @BindView(R.id.img_log_in)
    ImageView mLogInAnimation;
    @BindView(R.id.login_close_id)
    ImageView mCloseImg;


    /**
     * Keeps a local copy of the code that handleIntent also stores in UserManager. login reads the
     * UserManager copy, not this field.
     */
    private String mAuthCode;
    private IWkAPI mApi;
    private IUiListener listener;
    private Tencent mTencent;

    /**
     * A Handler built with no arguments uses the looper of the thread that creates the activity.
     * Messages sent from the QQ user-info callback are therefore handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // QQ user info result posted from updateUserInfo()
                case HandlerWhats.MSG_QQ_LOGIN_WHAT:
                    // The payload is the QQ user-info JSON. Each key is optional: a missing
                    // nickname or figureurl_qq_2 just leaves that bean field unset.
                    JSONObject response = (JSONObject) msg.obj;
                    UserInfoBean userInfoBean = new UserInfoBean();
                    // The bean is registered before it is filled. Because it is the same object,
                    // the setters below still show up through UserManager.
                    UserManager.getInstance().setUserInfoBean(userInfoBean);
                    if (response.has("nickname")) {
                        try {
                            userInfoBean.setNickname(response.getString("nickname"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (response.has("figureurl_qq_2")) {
                        try {
                            userInfoBean.setHeadImg(response.getString("figureurl_qq_2"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The rest matches the other success paths: mark logged in, broadcast, close.
                    UserManager.getInstance().setLogin(true);
                    LoginObject object = new LoginObject(true);
                    EventBus.getDefault().post(object);
                    finish();
                    break;
            }
        }
    };


    @Override
    protected void init(Bundle savedInstanceState) {
        // Must be paired with unRegisterLoginListener in onDestroy, or the manager keeps calling a
        // finished activity.
        WifiSdkManager.getInstance().registerLoginListener(this);
        mLoginWxView.setOnClickListener(this);
        mLoginQqView.setOnClickListener(this);
        mWfLoginView.setOnClickListener(this);
        mCloseImg.setOnClickListener(this);
    }

    /**
     * All three keys must be present and non-empty before the session is set. A missing key makes
     * getString throw, the exception is caught, and the session is left as it was.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        String token = null;
        String openid = null;
        String expires = null;
        try {
            token = jsonObject.getString("access_token");
            expires = jsonObject.getString("expires_in");
            openid = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openid)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openid);
            }
        } catch (Exception e) {
        }
    }

    private void updateUserInfo() {
        // When the session is missing or invalid, nothing is requested and no callback follows.
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onComplete(final Object response) {
                    // The SDK callback's thread is not fixed here. Routing the result through
                    // mHandler moves the UI work and finish onto the main thread.
                    Message msg = new Message();
                    msg.obj = response;
                    msg.what = HandlerWhats.MSG_QQ_LOGIN_WHAT;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(UiError uiError) {

                }

            };
            UserInfo info = new UserInfo(LoginActivity.this, mTencent.getQQToken());
            info.getUserInfo(listener);

        }
    }


    public void loginIn() {
        // A visible loading panel means login() is already running, so a second tap is ignored.
        if (mLogInView.getVisibility() == View.VISIBLE) {
            return;
        }
        WkLogin.login(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The WkLogin response arrives as a new intent delivered to this activity.
        handleIntent(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_wx_id) {
            authorize(ShareSDK.getPlatform(Wechat.NAME));
        } else if (v.getId() == R.id.login_qq_id) {
            authorize(ShareSDK.getPlatform(QQ.NAME));
        } else if (v.getId() == R.id.login_wf_btn_id) {
            loginIn();
        } else if (v.getId() == R.id.login_close_id) {
            finish();
        }
    }

    /**
     * regChannelId marks the source platform: callers pass 1 for WeChat and 2 for QQ. A null bean
     * in onNext leaves the screen open with no message; a transport error shows a failure toast.
     */
    public void requestLoginThird(String userId, String gender, String userName, String headImgUrl, final int regChannelId) {
        RequestBody body = RequestParams.getThirdLoginParams(userId, gender, userName, headImgUrl, regChannelId);
        ApiManager.getInstence().getApi(1).requestThirdLoginData(body).compose(RxHelper.<UserInfoBean>handleResult()).subscribe(new RxSubscriber<UserInfoBean>(this) {


            @Override
            public void onNext(UserInfoBean userInfoBean) {
                if (userInfoBean != null) {
                    UserManager.getInstance().setLogin(true);
                    LogUtil.E("RxHttp", "login-imgurl:" + userInfoBean.getHeadImg() + "-name:" + userInfoBean.getNickname());
                    LogUtil.E("RxHttp", "login-regChannelId:" + regChannelId);
                    UserManager.getInstance().setUserInfoBean(userInfoBean);
                    LoginObject object = new LoginObject(true);
                    EventBus.getDefault().post(object);
                    finish();
                }
            }

            @Override
            public void onError(Throwable error) {
                ToastView.showCenterToast(LoginActivity.this, "登录失败");
            }
        });
    }

    /**
     * If the platform already holds valid authorization and a user id, the server login starts at
     * once. Otherwise a fresh authorization is started, and its result comes back through
     * onComplete.
     */
    private void authorize(Platform plat) {
        ToastView.showShortCenterToast(this, "正在授权");
        if (plat == null) {
            ToastView.showShortCenterToast(this, "平台为空");
            return;
        }

        if (plat.isAuthValid()) {
            ToastView.showShortCenterToast(this, "您已完成授权");

            // userId ends up holding the platform's user id, which is what the server call
            // receives.
            String userId = plat.getDb().getToken();
            userId = plat.getDb().getUserId();
            String userName = plat.getDb().getUserName();


            String userGender = plat.getDb().getUserGender();
            String headImgUrl = plat.getDb().getUserIcon();
            String platName = plat.getDb().getPlatformNname();


            // With an empty id the cached branch falls through to re-authorization. With an id but
            // a platform other than QQ or WeChat, it returns without any request.
            if (!com.wf.dance.util.TextUtils.isEmpty(userId)) {
                if (platName.equals(QQ.NAME)) {
                    requestLoginThird(userId, userGender, userName, headImgUrl, 2);
                } else if (platName.equals(Wechat.NAME)) {
                    requestLoginThird(userId, userGender, userName, headImgUrl, 1);
                }
                return;
            }
        }
        plat.setPlatformActionListener(this);
        // Passing false leaves single sign-on through the installed client allowed.
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    private void handleIntent(Intent intent) {
        // A null decode means the intent is not a WkLogin response, and it is ignored.
        WkSDKResp resp = WkSDKResp.decode(intent);
        if (resp == null) {

        } else {
            // Only "login" responses are handled. Data of 10 characters or fewer counts as a
            // failure: an 8-character mData, for example, gives the failure toast, while 11 or
            // more are stored as the auth code.
            if ("login".equals(resp.mWhat)) {
                if (resp.mData != null && resp.mData.length() > 10) {
                    mAuthCode = resp.mData;
                    UserManager.getInstance().setAuthCode(mAuthCode);
                    login();
                } else {
                    ToastView.showCenterToast(getApplication(), R.string.login_fail_tip);
                }

            }
        }
    }


    /**
     * Builds the server login request from the auth code saved in UserManager and the device,
     * channel, location and push values held in SettingManager. The onLogin path therefore relies
     * on a code being stored there beforehand.
     */
    public void login() {
        showLoading();
        String code = UserManager.getInstance().getAuthCode();
        LoginRequestBean loginRequestBean = new LoginRequestBean();
        loginRequestBean.setAppVersions(SettingManager.getInstance().getVersion());
        loginRequestBean.setChannelId(SettingManager.getInstance().getChannleId());
        loginRequestBean.setCode(code);
        loginRequestBean.setDeviceId(SettingManager.getInstance().getDeviceId());
        loginRequestBean.setFromId(1000);
        // Longitude and latitude are sent as strings, built by concatenating with an empty string.
        loginRequestBean.setLongitude(SettingManager.getInstance().getLongitude() + "");
        loginRequestBean.setLatitude(SettingManager.getInstance().getLatitude() + "");
        loginRequestBean.setTerminalVersions("");
        loginRequestBean.setPlatformInfo("1");
        loginRequestBean.setType(0);
        loginRequestBean.setPushId(SettingManager.getInstance().getPid());
        // The RxHttp waiting dialog is turned off, because the in-layout panel shown by
        // showLoading takes its place.
        RxHttp.with(this)
                .setShowWaitingDialog(false)
                .setObservable(ApiManager.getApiService(1).Login(RequestParams.toBody(loginRequestBean)))
                .subscriber(new RxSubscriber<UserInfoBean>(this) {

                    @Override
                    public void onError(Throwable throwable) {
                        // The panel is hidden before the default error handling, so a network
                        // failure does not leave loginIn blocked.
                        hideLoading();
                        super.onError(throwable);
                    }

                    @Override
                    protected void onResultError(ApiException e) {
                        // Server code 1001 gets its own long toast. Every other result error gets
                        // the generic failure text.
                        if (e.getCode() == 1001) {
                            ToastView.showCenterToast(getApplication(), R.string.user_account_prohibit_tip, Toast.LENGTH_LONG);
                        } else {
                            ToastView.showCenterToast(getApplication(), R.string.login_fail_tip);
                        }

                    }

                    @Override
                    public void onNext(UserInfoBean loginModel) {
                        if (loginModel != null) {
                            UserManager.getInstance().setUserInfoBean(loginModel);
                            UserManager.getInstance().setLogin(true);
                            // Besides being kept in memory, the user is written out under
                            // SP_LOGIN_DATA_SP.
                            SPUtils.putObjectData(WfDanceConstants.SP_LOGIN_DATA_SP, loginModel);
                        }
                        hideLoading();
                        LoginObject object = new LoginObject(true);
                        EventBus.getDefault().post(object);
                        // Success is broadcast and the screen closes even when loginModel is null.
                        finish();
                    }
                });
    }

    private void showLoading() {
        // Making the panel visible is also what makes loginIn return early until hideLoading runs.
        mLogInView.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        mLogInAnimation.startAnimation(operatingAnim);
    }


    private void hideLoading() {
        mLogInView.setVisibility(View.GONE);
        mLogInAnimation.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
        // Undoes the registration from init. mApi is released only when it was set.
        WifiSdkManager.getInstance().unRegisterLoginListener(this);
        if (mApi != null) {
            mApi.onRelease();
        }
    }

    @Override
    public void onLogin(int resultCode) {
        // 0 is taken as success and goes straight to the server login. Any other code shows a long
        // failure toast.
        if (resultCode == 0) {
            login();
        } else {
            ToastView.showCenterToast(this, R.string.login_fail_tip, Toast.LENGTH_LONG);
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.login_layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QQ login results are forwarded to the Tencent SDK. Every result still reaches the
        // base class.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        String userId = platform.getDb().getToken();
        userId = platform.getDb().getUserId();
        String userName = platform.getDb().getUserName();


        String userGender = platform.getDb().getUserGender();
        String headImgUrl = platform.getDb().getUserIcon();
        String platName = platform.getDb().getPlatformNname();
        ToastView.showCenterToast(this, "name:" + userName + "-userId:" + userId);

        // An empty id ends the flow silently, with no server request and no message.
        if (!TextUtils.isEmpty(userId)) {
            if (platName.equals(QQ.NAME)) {
                requestLoginThird(userId, userGender, userName, headImgUrl, 2);
            } else if (platName.equals(Wechat.NAME)) {
                requestLoginThird(userId, userGender, userName, headImgUrl, 1);
            }
            return;
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.e("platform", "onError:" + i);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.e("platform", "onCancel:" + i);
    }

}
