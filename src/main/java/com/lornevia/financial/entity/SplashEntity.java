/*
 * Parses the opening-ad configuration: data.app_open_page is a list of pages, and each page gives
 * only an image URL.
 */
package com.lornevia.financial.entity;

import java.util.List;

/**
 * Opening-ad configuration.
 */
public class SplashEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The field name keeps the key's underscores so the key and the field match; the list may
         * be empty or null.
         */
        private List<AppOpenPageBean> app_open_page;

        public List<AppOpenPageBean> getApp_open_page() {
            return app_open_page;
        }

        public static class AppOpenPageBean {
            private String iconUrl;

            public String getIconUrl() {
                return iconUrl;
            }
        }
    }
}
