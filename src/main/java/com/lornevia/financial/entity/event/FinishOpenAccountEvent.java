/*
 * Carries no data; its class alone serves as an event type.
 */
package com.lornevia.financial.entity.event;

public class FinishOpenAccountEvent {
}
