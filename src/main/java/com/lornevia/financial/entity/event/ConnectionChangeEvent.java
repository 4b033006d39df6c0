/*
 * An event carrying whether the device is now connected; the value is fixed at construction and
 * read through isConnected().
 */
package com.lornevia.financial.entity.event;

/**
 * Posted when the network connection comes or goes.
 */
public class ConnectionChangeEvent {

    private boolean connected;

    public ConnectionChangeEvent(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
