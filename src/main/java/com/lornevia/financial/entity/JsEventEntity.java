/*
 * Bridge payload whose data object gives an event id and its content, both strings that are null
 * when the page leaves them out.
 */
package com.lornevia.financial.entity;

/**
 * Analytics event sent by a web page.
 */
public class JsEventEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String eventId;
        private String eventContent;

        public String getEventId() {
            return eventId;
        }

        public String getEventContent() {
            return eventContent;
        }
    }
}
