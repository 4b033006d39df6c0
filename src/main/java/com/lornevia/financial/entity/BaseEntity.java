/*
 * Callers compare getResult with the success code before touching a subclass's data. Both fields
 * have no setters and stay null if the response leaves them out.
 */
package com.lornevia.financial.entity;

/**
 * Envelope shared by every response: result is "0000" on success, message is the text to show
 * otherwise. Subclasses add their own data.
 */
public class BaseEntity {

    private String result;
    private String message;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
