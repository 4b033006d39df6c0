package com.lornevia.financial.entity.event;

/**
 * Desc: 刷新我的投资列表
 */
public class RefreshMyInvestmentListEvent {
}
