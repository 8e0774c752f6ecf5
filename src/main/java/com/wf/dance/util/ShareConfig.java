/*
 * Holds string identifiers for five share channels, and each constant has a distinct lowercase
 * value.
 */
package com.wf.dance.util;

/**
 * 分享通道配置信息
 */

public class ShareConfig {

    public static final String WeChatShare="wechat";//微信好友

    public static final String WeChatMomentsShare="wechatmoment";//微信朋友圈

    public static final String Weibo="weibo";//微博

    public static final String QQ="qq";//QQ

    public static final String Qzone="qzone";//QQ空间

}
