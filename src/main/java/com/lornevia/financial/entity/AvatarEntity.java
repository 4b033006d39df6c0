/*
 * Upload response: BaseEntity's result and message plus a data object whose headImgUrl is the
 * address of the newly stored picture.
 */
package com.lornevia.financial.entity;

/**
 * Result of an image upload: the stored image URL.
 */
public class AvatarEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String headImgUrl;

        public String getHeadImgUrl() {
            return headImgUrl;
        }
    }
}
