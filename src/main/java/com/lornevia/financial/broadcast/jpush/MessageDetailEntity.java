/*
 * Response bean holding one message detail: title, summary, image address and creation time. Only
 * getters exist, so code outside the class can read these values but not set them.
 */
package com.lornevia.financial.broadcast.jpush;

import com.lornevia.financial.entity.BaseEntity;

/**
 * Detail of a pushed message or announcement.
 */
public class MessageDetailEntity extends BaseEntity {

    private MessageDetail detail;

    public MessageDetail getDetail() {
        return detail;
    }

    /**
     * createTime is in milliseconds.
     */
    public static class MessageDetail {
        private String title;
        private String summary;
        private String imageUrl;
        /**
         * Being a long, a value that was never set reads as 0.
         */
        private long createTime;

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
