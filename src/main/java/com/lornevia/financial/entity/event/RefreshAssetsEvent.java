package com.lornevia.financial.entity.event;

/**
 * Desc: 刷新资产详情
 */
public class RefreshAssetsEvent {
}
