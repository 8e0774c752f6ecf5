/*
 * Maps a ShareConfig channel to a ShareSDK platform, sends a web-page share with the given title,
 * text, image and link, and acts as that platform's callback listener. An unknown channel gets a
 * toast and no share. Each callback result becomes a toast posted to the main thread.
 */
package com.wf.dance.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wf.dance.util.ShareConfig;
import com.wf.dance.widget.ToastView;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享：shares a web page to the chosen channel (a ShareConfig value) through ShareSDK and toasts
 * the outcome.
 */
public class SharePlatform implements PlatformActionListener {

    private Context mContext;
    /**
     * Bound to the main looper so toasts posted from any thread show on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public SharePlatform(Context context) {
        mContext = context;
    }

    public void share(String platform, String title, String text, String imageUrl, String url) {
        String name;
        if (ShareConfig.WeChatShare.equals(platform)) {
            name = Wechat.NAME;
        } else if (ShareConfig.WeChatMomentsShare.equals(platform)) {
            name = WechatMoments.NAME;
        } else if (ShareConfig.QQ.equals(platform)) {
            name = QQ.NAME;
        } else if (ShareConfig.Qzone.equals(platform)) {
            name = QZone.NAME;
        } else {
            // Channels other than the four mapped ones stop here, before any ShareSDK call.
            ToastView.showCenterToast(mContext, "暂不支持该分享");
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        // The same link is set as both the title URL and the page URL, so whichever field a
        // platform reads points to the page.
        params.setTitleUrl(url);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        Platform sharePlatform = ShareSDK.getPlatform(name);
        // Registering this object routes completion, error and cancel to the callbacks below.
        sharePlatform.setPlatformActionListener(this);
        sharePlatform.share(params);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        toast("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // The error is not inspected; every failure shows the same message.
        toast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        toast("取消分享");
    }

    /**
     * ShareSDK may call back off the main thread.
     */
    private void toast(final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastView.showCenterToast(mContext, message);
            }
        });
    }
}
