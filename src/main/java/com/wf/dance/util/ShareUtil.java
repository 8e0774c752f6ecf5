/*
 * Shares text, images and web pages to WeChat through IWXAPI, and to QQ and Qzone through the
 * Tencent SDK, from one lazily created singleton. getInstance stores a weak reference to the
 * caller's context and creates the instance on the first call only; the constructor builds the
 * Tencent client from that context. The WeChat api is created and registered lazily by the first
 * send method or handleIntent that finds it null. WeChat results come back through handleIntent
 * and onWxResp, which report to the listener kept by sendVideoShare. QQ results go straight to the
 * listener passed to each QQ call. Thumbnails are shrunk by compressImage toward a 32 KB bound
 * before sending.
 */
package com.wf.dance.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wf.dance.R;
import com.wf.dance.ui.activity.WXEntryActivity;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 分享的类
 */

public class ShareUtil {

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    public static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog," + "invitation_write";
    public static final int SHARE_CLIENT = 1;
    public static final int SHARE_ALL_IN_ONE = 2;
    private static String TAG = "ShareUtil";
    private static final int THUMB_SIZE = 150;
    private static ShareUtil instance;
    /**
     * Held weakly so the singleton does not keep an Activity alive; each getInstance call replaces
     * it, so later calls use the most recent caller's context.
     */
    private static WeakReference<Context> context;

    /**
     * Null until regToWx runs; each WeChat method checks it and registers on first use.
     */
    private IWXAPI api;
    private Tencent mTencent;

    /**
     * 分享方式（1：客户端分享 2：OnekeyShare分享） *
     */
    private int mShareType = SHARE_CLIENT;

    /**
     * 分享连接的UUID
     */
    private String mUuid;

    /**
     * 主角分享网页url */
    private String mShareUrl;

    /**
     * 微信分享的标题 */
    private String mTitle;

    /**
     * 微信分享结果的回调 */
    private ShareInfoListener mWxListener;

    /**
     * Reached only from getInstance after the context field has been set, so the Tencent client is
     * built from the application context of the first caller.
     */
    private ShareUtil() {
        if (null != context) {
            mTencent = Tencent.createInstance(QQ_APP_ID, context.get()
                    .getApplicationContext());
        }
    }

    public static ShareUtil getInstance(Context ctx) {
        // The context is replaced on every call, even when the instance already exists.
        context = new WeakReference<Context>(ctx);
        if (null == instance)
            instance = new ShareUtil();
        return instance;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public void setShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getUuid() {
        return mUuid;
    }

    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    /**
     * 注册到微信
     */
    private void regToWx() {
        if (null != context) {
            // The false argument turns off signature checking; registerApp must follow before
            // requests are sent.
            api = WXAPIFactory.createWXAPI(context.get(), WXEntryActivity.wxAppId, false);
            // 将应用的appId注册到微信
            api.registerApp(WXEntryActivity.wxAppId);
        }
    }

    // 调用微信发文字
    public void sendReq(String mes, boolean isSent) {
        // Registration happens even when the message turns out to be empty, because the empty
        // check comes after it.
        if (null == api)
            regToWx();
        if (null == mes || mes.length() == 0) {
            return;
        }

        // 初始化一个WXTextObject对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = mes;

        // 用WXTextObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // 发送文本类型的消息时，title字段不起作用
        msg.description = mes;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type prefix followed by the current milliseconds.
        req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        // true selects the WeChat timeline scene; false sends to a chat session.
        req.scene = isSent ? SendMessageToWX.Req.WXSceneTimeline // 设置聊天窗口分享到朋友圈
                : SendMessageToWX.Req.WXSceneSession;//// 设置聊天窗口发送文字

        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    // 调用微信发图
    public void sendReq(String mes, Bitmap drawable, boolean isSent) {
        // Passes a null description, so the message description is left unset.
        sendReq(mes, drawable, null, isSent);
    }

    /**
     * 调用微信发图
     *
     * @param mes
     * @param drawable    图片
     * @param description 描述，可为null
     * @param isSent      true:分享到朋友圈；false:好友
     */
    public void sendReq(String mes, Bitmap drawable, String description,
                        boolean isSent) {
        if (null == api)
            regToWx();
        // 初始化WXImageObject和WXMediaMessage对象
        WXImageObject imgObj = new WXImageObject(drawable);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // 设置缩略图
        msg.thumbData = compressImage(drawable, 32);
        if (description != null)
            msg.description = description;
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = isSent ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;

        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * 压缩图片
     */
    private byte[] compressImage(Bitmap baseBitmap, int width) {
        // Encodes to PNG, estimates a sample size, downsamples if the data exceeds width KB, then
        // re-encodes while lowering quality. For example 100000 bytes with width 32 gives be =
        // ceil(100000 / 32 / 1024) = ceil(3.05) = 4 and scale = 32768 bytes, so the image is
        // decoded again with inSampleSize 4. The bitmap passed in is always recycled: directly
        // below when it was resampled, or at the end when no resample took place.
        Bitmap bitmap = baseBitmap;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 读入完整图片内容，而不只是边界
        newOpts.inJustDecodeBounds = false;

        int be = (int) Math.ceil((double) baos.toByteArray().length / width / 1024.0);
        newOpts.inSampleSize = be;// 设置缩放比例，这个数字越大，图片大小越小
        int scale = width * 1024;
        if (baos.toByteArray().length > scale) {
            bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0,
                    baos.toByteArray().length, newOpts);
            // The original is released only after the smaller copy has been decoded from the byte
            // array.
            baseBitmap.recycle();
        }
        baos.reset();// 重置baos即让下一次的写入覆盖之前的内容
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        int options = 100;
        // Runs at most eleven times, for qualities 100 down to 0, and stops early once the data
        // fits within scale.
        while (baos.toByteArray().length > scale && options >= 0) {// 循环判断如果压缩后图片是否大于scale，大于继续压缩
            baos.reset();// 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.PNG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        bitmap.recycle();
        return baos.toByteArray();
    }

    /**
     * Returns null for a null bitmap. Otherwise it returns a new bitmap scaled by x and y, so a
     * 200x100 image with 0.5 and 0.5 becomes 100x50; the true flag turns on filtering.
     */
    public static Bitmap scaleImage(Bitmap org, float x, float y) {
        if (null == org)
            return null;
        Matrix matrix = new Matrix(); // 矩阵对象，实现对位图的各种处理
        matrix.postScale(x, y); // 长和宽的缩放
        // 创建缩放后的图片
        return Bitmap.createBitmap(org, 0, 0, org.getWidth(), org.getHeight(), matrix, true);
    }

    /**
     * 不失真压缩图片 下载的时候压缩
     *
     * @param path 路径
     */
    private byte[] getimage(String path) {
        // The first decode only fills outWidth and outHeight without loading pixels. The sample
        // factor then comes from the longer side compared against 960 wide or 720 high. For
        // example a 2000x1000 image gives (int)(2000 / 960) = 2. A square image matches neither
        // branch and keeps 1.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        int w = options.outWidth;
        int h = options.outHeight;
        float hh = 720.0F;// 目标高度
        float ww = 960.0F;// 目标宽度
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (options.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (options.outHeight / hh);
        }
        // A dimension below the target gives 0 after the integer cast, so the factor is raised
        // back to 1.
        if (be <= 0)
            be = 1;
        options.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了

        bitmap = BitmapFactory.decodeFile(path, options);
        // The decoded bitmap is recycled inside compressImage; only the bytes survive.
        return compressImage(bitmap, 32);
    }

    /**
     * 分享网页
     *
     * @param title：标题        ;必填
     * @param bmp：缩略图        ;必填
     * @param mes：描述        ;可选
     * @param url:地址            ;必填
     * @param isSent：是否分享到朋友圈
     */
    public String sendWebPage(String title, Bitmap bmp, String mes, String url,
                              boolean isSent) {
        // When WeChat is missing this shows a toast and returns null without sending. With no
        // stored context the check is skipped.
        if (context != null && !checkApp(context.get(), "com.tencent.mm")) {
            Toast.makeText(context.get(), "请先安装微信!", Toast.LENGTH_SHORT)
                    .show();
            return null;
        }
        if (null == api)
            regToWx();
        // 初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = mes;
        msg.thumbData = compressImage(bmp, 32);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = isSent ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;

        // 调用api接口发送数据到微信
        api.sendReq(req);
        // Returns the transaction string, which has the form "webpage" plus milliseconds.
        return req.transaction;
    }

    /**
     * 分享视频和房间到微信
     */
    public String sendVideoShare(String title, Bitmap bmp, String mes, String url,
                                 boolean isSent, ShareInfoListener listener) {
        if (context != null && !checkApp(context.get(), "com.tencent.mm")) {
            Toast.makeText(context.get(), "请先安装微信!", Toast.LENGTH_SHORT)
                    .show();
            return null;
        }
        if (null == api)
            regToWx();
        // A null listener keeps whatever listener an earlier call stored, and onWxResp reports to
        // that one.
        if (null != listener) {
            mWxListener = listener;
        }
        // 初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = mes;
        msg.thumbData = compressImage(bmp, 32);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("roomshare"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = isSent ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;

        // 调用api接口发送数据到微信
        api.sendReq(req);
        // Returns the transaction, prefixed "roomshare", that identifies this request.
        return req.transaction;
    }

    /**
     * 分享到QQ
     */
    public void shareToQQ(String title, String imageUrl, String summary,
                          String targetUrl, final ShareInfoListener listener) {
        // The stored context must be an Activity because of the cast below, and listener must be
        // non-null because every callback calls it directly.
        if (context != null) {
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putInt("cflag", 2);
            params.putString("title", title);
            params.putString("summary", summary);
            params.putString("targetUrl", targetUrl);
            params.putString("imageUrl", imageUrl);
            params.putString("appName", context.get().getResources().getString(R.string.app_name));
            // Each SDK callback is forwarded to the matching ShareInfoListener method; errors pass
            // on UiError.errorCode.
            mTencent.shareToQQ((Activity) context.get(), params,
                    new IUiListener() {

                        @Override
                        public void onComplete(Object arg0) {
                            listener.onsucceed();
                        }

                        @Override
                        public void onError(UiError err) {
                            listener.onfailed(err.errorCode);
                        }

                        @Override
                        public void onCancel() {
                            listener.onCancel();
                        }
                    });
        }
    }

    /**
     * 分享到Qzone
     */
    public void shareToQZone(String title, String imageUrl, String summary,
                             String targetUrl, final ShareInfoListener listener) {
        if (context != null) {
            final Bundle params = new Bundle();
            params.putString("title", title);
            params.putString("summary", summary);
            params.putString("targetUrl", targetUrl);
            ArrayList<String> list = new ArrayList<String>();
            // The same image URL is put into the list twice.
            list.add(imageUrl);
            list.add(imageUrl);
            params.putStringArrayList("imageUrl", list);
            params.putString("appName", context.get().getResources().getString(R.string.app_name));
            params.putInt("req_type", 6);
            mTencent.shareToQzone((Activity) context.get(), params,
                    new IUiListener() {

                        @Override
                        public void onComplete(Object arg0) {
                            listener.onsucceed();
                        }

                        @Override
                        public void onError(UiError err) {
                            listener.onfailed(err.errorCode);
                        }

                        @Override
                        public void onCancel() {
                            listener.onCancel();
                        }
                    });
        }
    }

    /**
     * Hands an Intent that arrived from WeChat to the SDK, which dispatches it to handler;
     * registration happens first if needed.
     */
    public void handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (null == api)
            regToWx();
        api.handleIntent(intent, handler);
    }

    private String buildTransaction(final String type) {
        // A null type yields only the millisecond count.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * Always encodes as PNG at quality 100. Recycling happens after encoding, so the bitmap is
     * released only once its bytes are taken. A failure on close is printed and the bytes are
     * still returned.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 判断是否安装某一个APP
     *
     * @param ctx
     * @param packageName 检查是否安装的程序的包信息
     * @return true安装，false为没有安装
     */
    public static boolean checkApp(Context ctx, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks for basic package info only; an absent package throws
            // NameNotFoundException, which becomes false.
            packageInfo = ctx.getPackageManager().getPackageInfo(
                    packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 微信分享处理回调接口
     */
    public void onWxResp(int errorCode) {
        // Success calls onsucceed, auth denied calls onfailed with the code, and -2 calls
        // onCancel. Other codes are ignored. The listener is the one last stored by
        // sendVideoShare, and it is not cleared afterwards.
        switch (errorCode) {
            case BaseResp.ErrCode.ERR_OK:
                Log.i(TAG, "onWxResp:ERR_OK");
                if (null != mWxListener) {
                    mWxListener.onsucceed();
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.i(TAG, "onWxResp:ERR_AUTH_DENIED");
                if (null != mWxListener) {
                    mWxListener.onfailed(errorCode);
                }
                break;
            case -2: // ERR_USER_CANCEL
                Log.i(TAG, "onWxResp:ERR_USER_CANCEL");
                if (null != mWxListener) {
                    mWxListener.onCancel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * QQ分享处理回调接口
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // Passes an activity result to the Tencent SDK with a listener that ignores all outcomes;
        // nothing happens while mTencent is null.
        if (null != mTencent) {
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    new IUiListener() {

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onComplete(Object arg0) {

                        }

                        @Override
                        public void onError(UiError arg0) {

                        }
                    });

        }
    }

    /**
     * 分享完成后的回调
     */
    public interface ShareInfoListener {

        /**
         * Called on WeChat ERR_OK or on QQ/Qzone completion.
         */
        abstract void onsucceed();

        /**
         * errorCode is the WeChat error code or the QQ UiError code.
         */
        abstract void onfailed(int errorCode);

        abstract void onCancel();
    }
}
