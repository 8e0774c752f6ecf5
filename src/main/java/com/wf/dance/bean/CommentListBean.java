/*
 * Holds one page of comments as the server sends them: Gson fills commentList and total, and each
 * CommentItem carries the comment id, the video and author ids, avatar, time text, body, the
 * author's nickname and, for a reply, the quoted author's nickname. Any field whose key is missing
 * from the reply stays null or 0.
 */
package com.wf.dance.bean;

import java.util.List;

/**
 * 评论列表。CommentItem is an inner class: callers write bean.new CommentItem().
 */
public class CommentListBean {
    List<CommentItem> commentList;
    /**
     * Read from the reply as is and never worked out from commentList, so it can differ from the
     * list's size.
     */
    long total;

    public List<CommentItem> getCommentList() {
        return commentList;
    }

    public long getTotal() {
        return total;
    }

    public class CommentItem {
        long cmtId;
        long videoId;
        long userId;
        String headImg;
        String cmtTime;
        String content;
        String nickname;
        String quoteNickname;

        public void setVideoId(long videoId) {
            this.videoId = videoId;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getCmtTime() {
            return cmtTime;
        }

        public String getContent() {
            return content;
        }

        public String getNickname() {
            return nickname;
        }

        public String getQuoteNickname() {
            return quoteNickname;
        }

        public long getCmtId() {
            return cmtId;
        }
    }
}
