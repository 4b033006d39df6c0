package com.lornevia.financial.entity.event;

/**
 * Desc: 刷新投资列表
 */
public class RefreshInvestmentListEvent {
}
