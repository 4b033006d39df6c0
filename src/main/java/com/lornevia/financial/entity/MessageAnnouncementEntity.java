/*
 * Announcement page response: data wraps lsAnnouncement, and each entry holds a title, body text,
 * a link and a publish time, all as strings.
 */
package com.lornevia.financial.entity;

import java.util.List;

/**
 * One page of announcements for the message centre.
 */
public class MessageAnnouncementEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when the response leaves it out, so check it before counting items.
         */
        private List<LsAnnouncementBean> lsAnnouncement;

        public List<LsAnnouncementBean> getLsAnnouncement() {
            return lsAnnouncement;
        }

        public static class LsAnnouncementBean {
            private String title;
            private String content;
            private String url;
            /**
             * The time stays text, so sorting or formatting by time is left to the caller.
             */
            private String publicTime;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getUrl() {
                return url;
            }

            public String getPublicTime() {
                return publicTime;
            }
        }
    }
}
