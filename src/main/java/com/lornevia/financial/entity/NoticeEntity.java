/*
 * Announcement response where data is the list itself, unlike MessageAnnouncementEntity, which
 * wraps the same four fields in an object. Each entry has a title, url, content and publicTime.
 */
package com.lornevia.financial.entity;

import java.util.List;

/**
 * Announcement list; data is the list itself.
 */
public class NoticeEntity extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String url;
        private String content;
        private String publicTime;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }

        public String getPublicTime() {
            return publicTime;
        }
    }
}
