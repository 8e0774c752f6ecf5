/*
 * Holds the app-wide constants as static fields: permission request codes, keys for Intent bundles
 * and SharedPreferences, gift animation states and sources, and network type codes. Nothing here
 * is computed. Code that stores a value and code that reads it back agree only when both use the
 * same field from this class. The int codes are final compile-time constants, while the String
 * keys are plain static fields.
 */
package com.wf.dance.util;

/**
 * 全局常量：Bundle key、SharedPreferences key、权限请求码、礼物及网络类型
 */

public class WfDanceConstants {
    public static final String shareUrl = "http://share.example/videoshare/#/GCWShare";
    /**
     * Request codes are sent with a permission request and matched in the result callback, so each
     * one must differ from the others; otherwise the callback cannot tell which request it is
     * answering.
     */
    public static final int REQUEST_CODE_ASK_CAMERA_PERMISSIONS = 0x2710; // 请求camera权限
    public static final int REQUEST_CODE_ASK_LOCATION_PERMISSIONS = 0x2711; // 定位权限
    public static final int REQUEST_CODE_ASK_CAMERA_AND_STORAGE_PERMISSIONS = 0x2713; // 请求 camera、storage权限
    public static final int REQUEST_CODE_ASK_STORAGE_PERMISSIONS = 0x2714; // 请求 storage 权限
    public static final int REQUEST_CODE_ASK_STORAGE_PERMISSIONS_FOR_DOWNLOAD = 0x2715; // 请求 storage 权限 用来下载

    public static String TAG = "YYlive";

    /**
     * These keys are static but not final, so they are not compile-time constants and cannot be
     * used as switch case labels; whoever reads one gets its current value.
     */
    public static String BUNDLE_KEY_GENDER = "user_gender"; // 用户性别key
    public static String BUNDLE_KEY_URL = "user_img_url"; // user头像key
    public static String BUNDLE_KEY_PHONE = "user_phone"; // user手机号码key
    public static String BUNDLE_KEY_NAME = "user_name"; // user名字
    public static String BUNDLE_KEY_TITLE = "INFO_TITLE"; // 标题
    public static String BUNDLE_KEY_WEBVIEW_URL = "webview_url";//链接
    public static String BUNDLE_KEY_WEBVIEW_TITLE = "webview_title";//标题
    public static String BUNDLE_KEY_WEBVIEW_USER_ID = "url_id";//param_key_userId
    public static String BUNDLE_KEY_WEBVIEW_TITLE_RIGHT = "webview_title_right";
    public static String BUNDLE_KEY_INFO_TYPE = "info_type";//消息类型
    public static String BUNDLE_KEY_USERID = "user_id";//user ID key
    public static String BUNDLE_KEY_DOWNLOAD_URL = "download_url";//downloadUrl
    public static String BUNDLE_KEY_TYPE = "list_type";
    /**
     * Each SharedPreferences identifier below has its own string, so no two of them share stored
     * data; a new key must also not reuse an existing value.
     */
    public static String SP_HOME_DATA_SP = "sp_home_data";//保存首页数据
    public static String SP_LOGIN_DATA_SP = "sp_login";//登录数据
    public static String SP_USERINFO_DATA_SP = "sp_UserData";//user信息
    public static String SP_USERINFO_ID = "sp_userinfo";//登录返回key
    public static String SP_HISTORY_SEARCH_ID = "sp_search";//历史搜索
    public static String SP_DRAFT_REDPOINT_ID = "sp_draft_redpoint_id";//草稿是否显示小红点
    public static String SP_HISTORY_ID = "sp_history";//历史记录
    public static String SP_DRAFT_ID = "sp_draft_id";//本地草稿
    public static String SP_PUSH_ID = "sp_push_id";//推送
    public static String SP_CAMERAY_ID_SETTING = "sp_camera_id";//前后摄像头
    public static String SP_Guide_LIVE_RIGHT_FLIP = "sp_live_right_flip";//设置直播滑动引导
    public static String SP_Guide_LIVE_UPDOWM_FLIP = "sp_live_updown_flip";//设置上下翻看直播
    public static String SP_Guide_VIDEO_FLIP = "sp_video_flip";//设置上下翻看视频
    public static String SP_Guide_VIDEO_Zan = "sp_video_zan";//设置点赞引导
    public static String SP_DOWNLOAD_FILE_PATH = "sp_down_path";
    public static String SP_POPUP_UPDATE_ID = "sp_popup_update";// 本地软件更新
    public static String SP_DEVICE_ID = "sp_deviceId";//deviceId

    /**
     * The three gift animation states are distinct ints from 0 to 2, with 0 meaning no animation
     * is available.
     */
    public static final int GIFT_ANIM_NOT_EXIST = 0x00;
    public static final int GIFT_ANIM_HAS_DOWNLOAD = 0x01;
    public static final int GIFT_ANIM_IN_ASSERT = 0x02;

    public static String GIFTROOMSP = "sp_gift_room";//房间礼物
    public static String GIFTPRIVATESP = "sp_gift_private";//私密礼物
    public static String GIFTVIDEOSP = "sp_gift_video";//视频直播间礼物

    /**
     * The gift source codes run from 1 to 3, in the same room, private and video order as the
     * three gift preference keys above.
     */
    public static final int GIFT_SOURCE_FROM_ROOM = 0x0001;
    public static final int GIFT_SOURCE_FROM_PRIVATE = 0x0002;
    public static final int GIFT_SOURCE_FROM_VIDEO = 0x0003;


    /**
     * 没有网络
     */
    public static final int NETTYPE_NONE = 0x00;
    public static final int NETTYPE_LINE = 0x01;
    /**
     * wifi网络
     */
    public static final int NETTYPE_WIFI = 0x02;
    /**
     * Network codes do not follow generation order (2G is 4, 3G is 3, 4G is 5), so compare them by
     * equality and never by size.
     */
    public static final int NETTYPE_3G = 0x03;
    public static final int NETTYPE_2G = 0x04;
    public static final int NETTYPE_4G = 0x05;

}
