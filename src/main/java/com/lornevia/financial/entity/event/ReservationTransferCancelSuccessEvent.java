package com.lornevia.financial.entity.event;

/**
 * Desc: 取消预约转让成功
 */
public class ReservationTransferCancelSuccessEvent {
}
