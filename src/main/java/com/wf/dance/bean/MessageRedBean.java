/*
 * Holds four per-kind counts, a total and a type, all with setters, so an instance can also be
 * built on the client. total is stored as given and never summed from the other counts, so
 * changing one count leaves it unchanged. Fields that are never set stay 0.
 */
package com.wf.dance.bean;

/**
 * 消息数量，也作为红点事件发出：type 0 消息数，1 草稿，2 下载，4 显示底部红点，5 隐藏。
 */
public class MessageRedBean {
    int comment;
    int commentLike;
    int fans;
    int videoLike;
    int total;
    int type;

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getCommentLike() {
        return commentLike;
    }

    public void setCommentLike(int commentLike) {
        this.commentLike = commentLike;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getVideoLike() {
        return videoLike;
    }

    public void setVideoLike(int videoLike) {
        this.videoLike = videoLike;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
