/*
 * Agreement list response: data wraps open_protocol, and each entry holds a name and the address
 * of its text. The getter names mirror the JSON keys.
 */
package com.lornevia.financial.entity;

import java.util.List;

/**
 * Agreements shown when opening a depository account.
 */
public class OpenAccountProtocolEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when the response has no agreements, so check it before listing.
         */
        private List<OpenProtocolBean> open_protocol;

        public List<OpenProtocolBean> getOpen_protocol() {
            return open_protocol;
        }

        public static class OpenProtocolBean {
            private String name;
            private String jumpUrl;

            public String getName() {
                return name;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }
        }
    }
}
