/*
 * Parses the latest-version response: data gives the version code, the update level, the download
 * link and the notes text.
 */
package com.lornevia.financial.entity;

/**
 * Latest app version: its code, download link and notes.
 */
public class VersionEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * level 1 is a forced update.
     */
    public static class DataBean {
        private int level;
        /**
         * Since this is an int, comparing versions is a plain numeric check; for example, 12 > 11
         * means a newer version.
         */
        private int versionCode;
        private String appLink;
        private String appTips;

        public int getLevel() {
            return level;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public String getAppLink() {
            return appLink;
        }

        public String getAppTips() {
            return appTips;
        }
    }
}
