/*
 * Carries a command that names a method and brings title-bar settings with it. methodName holds
 * the method name and data holds the settings: title text, title background and divider colours as
 * strings, a share payload of JsShareEntity.DataBean, and a flag for a white status bar. Nothing
 * here parses the colour strings or checks that data exists, so readers must handle a null
 * DataBean and badly formed colours.
 */
package com.lornevia.financial.entity;

public class JsTitleControlEntity {

    private String methodName;
    private DataBean data;


    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String titleTxtColor;
        private String titleBgColor;
        private String dividerBgColor;
        /**
         * Reuses JsShareEntity's payload type, so share settings nested here must match that
         * bean's fields.
         */
        private JsShareEntity.DataBean isShare;
        /**
         * Defaults to false when never set.
         */
        private boolean isStatusWhite;

        public String getTitleTxtColor() {
            return titleTxtColor;
        }

        public void setTitleTxtColor(String titleTxtColor) {
            this.titleTxtColor = titleTxtColor;
        }

        public String getTitleBgColor() {
            return titleBgColor;
        }

        public void setTitleBgColor(String titleBgColor) {
            this.titleBgColor = titleBgColor;
        }

        public String getDividerBgColor() {
            return dividerBgColor;
        }

        public void setDividerBgColor(String dividerBgColor) {
            this.dividerBgColor = dividerBgColor;
        }

        public JsShareEntity.DataBean getIsShare() {
            return isShare;
        }

        public void setIsShare(JsShareEntity.DataBean isShare) {
            this.isShare = isShare;
        }

        public boolean isStatusWhite() {
            return isStatusWhite;
        }

        public void setStatusWhite(boolean statusWhite) {
            isStatusWhite = statusWhite;
        }
    }
}
