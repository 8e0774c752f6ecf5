/*
 * Carries a single flag, set at construction, telling whether the user is logged in.
 */
package com.wf.dance.bean;

/**
 * 登录状态变化的 EventBus 事件
 */
public class LoginObject {
    boolean login;

    public LoginObject(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }
}
