/*
 * Holds the extra fields attached to a notification: an intent string, alert text, a number, a
 * batch number and a page URL, each with a getter and setter. toString prints all six fields,
 * including data, which makes it useful for logging the parsed extras.
 */
package com.lornevia.financial.entity;

public class NotificationExtrasEntity {
    private String data;
    private String intent;
    private String alert;
    private int number;
    private String batchNo;
    private String pageUrl;

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public String toString() {
        // Quotes each String field and leaves number unquoted. A null field prints as the word
        // null inside quotes, as in intent='null'.
        return "NotificationExtrasEntity{" +
                "data='" + data + '\'' +
                ", intent='" + intent + '\'' +
                ", alert='" + alert + '\'' +
                ", number=" + number +
                ", batchNo='" + batchNo + '\'' +
                ", pageUrl='" + pageUrl + '\'' +
                '}';
    }
}
