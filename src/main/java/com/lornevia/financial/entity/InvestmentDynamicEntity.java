/*
 * Holds one event line of an investment timeline: an event text, a time string and a flag marking
 * the current step. Every field is set by the single constructor and can be changed by its setter;
 * toString prints all three for logging.
 */
package com.lornevia.financial.entity;

public class InvestmentDynamicEntity {

    private String event;
    private String time;
    private boolean isCurrentStatus;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isCurrentStatus() {
        return isCurrentStatus;
    }

    public void setCurrentStatus(boolean currentStatus) {
        isCurrentStatus = currentStatus;
    }

    /**
     * Takes the time as an already formatted string, so no parsing or date checks happen here.
     */
    public InvestmentDynamicEntity(String event, String time, boolean isCurrentStatus) {
        this.event = event;
        this.time = time;
        this.isCurrentStatus = isCurrentStatus;
    }

    /**
     * For event "Start", time "10:00" and true this yields InvestmentDynamicEntity{event='Start',
     * time='10:00', isCurrentStatus=true}; null fields print as null.
     */
    @Override
    public String toString() {
        return "InvestmentDynamicEntity{" +
                "event='" + event + '\'' +
                ", time='" + time + '\'' +
                ", isCurrentStatus=" + isCurrentStatus +
                '}';
    }
}
