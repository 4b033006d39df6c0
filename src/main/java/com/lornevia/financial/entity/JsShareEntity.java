/*
 * Share payload from page script: data holds a title, a text, an icon address and either a link or
 * a single image address, all read-only once set.
 */
package com.lornevia.financial.entity;

/**
 * Share request of a web page, passed through the JS bridge.
 */
public class JsShareEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The only setter, so a share can be assembled in code as well as parsed.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A link share uses shareUrl, an image share singleImgUrl.
     */
    public static class DataBean {
        private String title;
        private String content;
        private String iconUrl;
        private String shareUrl;
        private String singleImgUrl;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getSingleImgUrl() {
            return singleImgUrl;
        }
    }
}
