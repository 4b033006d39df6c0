package com.lornevia.financial.entity.event;

/**
 * Desc: 刷新我的投资页面
 */
public class RefreshMyInvestmentEvent {
}
