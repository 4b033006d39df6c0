package com.lornevia.financial.entity.event;

/**
 * Desc: 预约转让成功
 */
public class ReservationTransferSuccessEvent {
}
