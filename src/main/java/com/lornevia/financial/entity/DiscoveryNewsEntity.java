/*
 * News page response: data holds lsNewsDto, a list of headlines, each paired with the jumpUrl to
 * open. The list is null, not empty, if the response leaves it out.
 */
package com.lornevia.financial.entity;

import java.util.List;

/**
 * One page of discovery news.
 */
public class DiscoveryNewsEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LsNewsDtoBean> lsNewsDto;

        public List<LsNewsDtoBean> getLsNewsDto() {
            return lsNewsDto;
        }

        /**
         * Each entry keeps only a title and a link.
         */
        public static class LsNewsDtoBean {
            private String title;
            private String jumpUrl;

            public String getTitle() {
                return title;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }
        }
    }
}
