// Stands in for ShareSDK's WeChat Moments platform: its name.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
