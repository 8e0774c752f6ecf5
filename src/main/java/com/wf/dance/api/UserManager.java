package com.wf.dance.api;

import com.wf.dance.bean.UserInfoBean;
import com.wf.dance.util.SPUtils;
import com.wf.dance.util.WfDanceConstants;

/**
 * 登录状态和当前用户。The user is saved under SP_USERINFO_ID, which the application restores at
 * start; setting null clears it.
 */
public class UserManager {

    private static UserManager sInstance;

    /**
     * Read directly by some screens; setLogin keeps it and isLogin() the same.
     */
    public boolean isLogin;
    private UserInfoBean mUserInfo;
    private String mAuthCode;
    private String mRequestHeader;

    /**
     * Synchronized, so two threads calling first still get one instance.
     */
    public static synchronized UserManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserManager();
        }
        return sInstance;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        // Only the flag changes here, and user info and auth code stay as they are.
        isLogin = login;
    }

    public UserInfoBean getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfoBean(UserInfoBean userInfo) {
        mUserInfo = userInfo;
        SPUtils.putObjectData(WfDanceConstants.SP_USERINFO_ID, userInfo);
    }

    public String getUserId() {
        // Null when no user is set, so callers must allow for a missing id.
        return mUserInfo == null ? null : mUserInfo.getUserId();
    }

    public String getAuthCode() {
        return mAuthCode;
    }

    public void setAuthCode(String authCode) {
        mAuthCode = authCode;
    }

    public void setRequestHeader(String requestHeader) {
        mRequestHeader = requestHeader;
    }
}
