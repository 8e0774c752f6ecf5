/*
 * Holds int message codes in three bands: 16 to 24 for video detail, like, follow and comment
 * actions, 80 to 84 for capture, upload token, unread polling and version update, and 96 to 97 for
 * QQ login. No two constants share a value, so codes from different bands can be told apart in one
 * switch.
 */
package com.wf.dance.util;

/**
 * 定义的handler whats
 */

public class HandlerWhats {

    //视屏详情handelr信息
    public static final int VIDEO_DETAILS_WHATS = 16;

    //视屏详情 点赞
    public static final int VIDEO_ZAN_WHATS = 17;

    //关注用户
    public static final int VIDEO_FOLLOW_WHATS = 18;

    //取消点赞
    public static final int VIDEO_UN_ZAN_WHATS = 19;

    //删除评论
    public static final int MSG_ROOM_VIDEO_COMMENT_DELETE_WHAT = 20;

    //评论列表
    public static final int VIDEO_COMMENT_WHATS = 21;

    //添加评论
    public static final int VIDEO_COMMENT_ADD_WHATS = 22;

    //评论成功
    public static final int VIDEO_COMMENT_ADD_SUCCESE_WHATS = 23;

    //获取下一页评论
    public static final int VIDEO_COMMENT_NEXT_WHATS = 24;

    //结束拍摄
    public static final int VIDEO_CAPTURE_END_WHATS = 80;

    //拍摄倒计时
    public static final int VIDEO_CAPTURE_COUNTDOWN_WHAT = 81;

    //七牛上传凭证
    public static final int MSG_UPLOAD_TOKEN_WHAT = 82;

    //获取未读消息
    public static final int MSG_REDPIONT_TIMER_WHAT = 83;

    //app版本更新
    public static final int MSG_VERSION_UPDATE_WHAT = 84;

    /**
     * QQ login codes start a separate band at 96, well clear of the 80s capture and upload codes.
     */
    public static final int MSG_QQ_LOGIN_WHAT = 96;

    public static final int MSG_QQ_LOGIN_HEADER_IMG_WHAT = 97;

}
