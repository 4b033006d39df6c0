/*
 * Carries no fields; receivers can tell it apart only by its type.
 */
package com.lornevia.financial.entity.event;

public class RefreshWeb2Event {
    public RefreshWeb2Event() {
        super();
    }
}
