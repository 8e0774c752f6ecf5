/*
 * One type serves all three message kinds. Each read-only item carries the sender's avatar and
 * nickname, the text, the quoted text, a time string and a video thumbnail url. Any key missing
 * from the reply leaves its field null, and a missing list key leaves the list itself null.
 */
package com.wf.dance.bean;

import java.util.List;

/**
 * 消息列表（评论、喜欢、点赞）
 */
public class MessageBean {
    List<MessageItem> messageList;

    public List<MessageItem> getMessageList() {
        return messageList;
    }

    public static class MessageItem {
        String headImg;
        String nickname;
        String content;
        String quoteContent;
        String time;
        String thumbnailUrl;

        public String getHeadImg() {
            return headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getQuoteContent() {
            return quoteContent;
        }

        public String getTime() {
            return time;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }
}
