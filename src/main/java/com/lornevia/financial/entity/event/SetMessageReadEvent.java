/*
 * An event holding one type string, fixed at construction; since it is a String, compare it with
 * equals rather than ==.
 */
package com.lornevia.financial.entity.event;

/**
 * Posted when messages were read; type is "message" or "announcement".
 */
public class SetMessageReadEvent {

    private String type;

    public SetMessageReadEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
