package com.lornevia.financial.entity.event;

/**
 * Desc: 刷新优惠券
 */
public class RefreshCouponEvent {
}
