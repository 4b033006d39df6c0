/*
 * Passing null to the constructor gives the plain reload case; otherwise the URL is kept exactly
 * as given.
 */
package com.lornevia.financial.entity.event;

/**
 * Asks open web pages to reload, or to load mWebUrl when it is set.
 */
public class RefreshWebEvent {

    private String mWebUrl;

    public RefreshWebEvent(String webUrl) {
        this.mWebUrl = webUrl;
    }

    public String getmWebUrl() {
        return mWebUrl;
    }
}
