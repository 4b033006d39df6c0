/*
 * Bridge payload whose data object carries the address of the image to save, and that address is
 * null if the page leaves it out.
 */
package com.lornevia.financial.entity;

/**
 * Request of a web page to save an image.
 */
public class JsSaveEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String saveImageUrl;

        public String getSaveImageUrl() {
            return saveImageUrl;
        }
    }
}
