/*
 * Carries no data; NewDebtListXFFragment reloads its list whenever one is received.
 */
package com.lornevia.financial.entity.event;

public class RefreshDebtListXEvent {
    public RefreshDebtListXEvent() {
        super();
    }
}
