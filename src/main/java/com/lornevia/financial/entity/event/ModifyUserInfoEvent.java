/*
 * An event for one changed profile item. type and value are fixed at construction, while
 * contactName is optional and is set afterwards.
 */
package com.lornevia.financial.entity.event;

/**
 * Posted when a profile item changes. type is "email", "address" or "bankCard"; value is the new
 * text.
 */
public class ModifyUserInfoEvent {

    private String type;
    private String value;
    /**
     * Stays null unless setContactName is called after construction.
     */
    private String contactName;

    public ModifyUserInfoEvent(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }
}
