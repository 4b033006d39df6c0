/*
 * An event for a completed login; the no-argument constructor leaves webUrl null, which means
 * there is no page to reopen.
 */
package com.lornevia.financial.entity.event;

/**
 * Posted after a login; webUrl is the page to reopen, if any.
 */
public class LoginEvent {

    private String webUrl;

    public LoginEvent() {
    }

    public LoginEvent(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
