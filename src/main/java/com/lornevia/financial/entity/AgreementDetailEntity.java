/*
 * Plain bean pairing an agreement name with its page address, both readable only through getters.
 */
package com.lornevia.financial.entity;

/**
 * One agreement of an investment: its name and the page that shows it.
 */
public class AgreementDetailEntity {

    private String protocolName;
    private String htmlUrl;

    public String getProtocolName() {
        return protocolName;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }
}
