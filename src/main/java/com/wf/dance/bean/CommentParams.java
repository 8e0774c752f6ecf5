/*
 * Builds the body for posting a comment through setters alone, with no getters. The three long
 * fields default to 0 and are always written, so a comment that quotes nothing sends quoteCmtId
 * and quoteUserId as 0, while unset strings stay null.
 */
package com.wf.dance.bean;

/**
 * 发送评论的参数，Gson writes the fields as the request body.
 */
public class CommentParams {
    String content;
    long videoId;
    long quoteCmtId;
    long quoteUserId;
    String quoteContent;
    String quoteUserNickname;

    public void setContent(String content) {
        this.content = content;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setQuoteCmtId(long quoteCmtId) {
        this.quoteCmtId = quoteCmtId;
    }

    public void setQuoteUserId(long quoteUserId) {
        this.quoteUserId = quoteUserId;
    }

    public void setQuoteContent(String quoteContent) {
        this.quoteContent = quoteContent;
    }

    public void setQuoteUserNickname(String quoteUserNickname) {
        this.quoteUserNickname = quoteUserNickname;
    }
}
