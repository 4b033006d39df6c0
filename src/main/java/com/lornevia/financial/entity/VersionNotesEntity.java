/*
 * Holds one element of a JSON array of release notes: a version name and its list of titled
 * content items. It does not extend BaseEntity, so it has none of the BaseEntity fields.
 */
package com.lornevia.financial.entity;

import java.util.List;

/**
 * Release notes of one version (assets JSON array).
 */
public class VersionNotesEntity {

    private String versionName;
    private List<VersionContentBean> versionContent;

    public String getVersionName() {
        return versionName;
    }

    public List<VersionContentBean> getVersionContent() {
        return versionContent;
    }

    public static class VersionContentBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
