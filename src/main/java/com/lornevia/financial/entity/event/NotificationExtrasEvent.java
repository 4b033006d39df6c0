/*
 * An event holding the dialog text and the button label; both are fixed at construction and are
 * read back unchanged.
 */
package com.lornevia.financial.entity.event;

/**
 * Asks the top screen to show a login-expired dialog: alert is the text, tv the button.
 */
public class NotificationExtrasEvent {

    private String alert;
    private String tv;

    public NotificationExtrasEvent(String alert, String tv) {
        this.alert = alert;
        this.tv = tv;
    }

    public String getAlert() {
        return alert;
    }

    public String getTv() {
        return tv;
    }
}
