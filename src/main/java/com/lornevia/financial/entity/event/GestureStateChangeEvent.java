/*
 * An event carrying the new gesture-lock state, set once in the constructor.
 */
package com.lornevia.financial.entity.event;

/**
 * Posted when the gesture lock is switched on or off.
 */
public class GestureStateChangeEvent {

    private boolean open;

    public GestureStateChangeEvent(boolean open) {
        this.open = open;
    }
}
