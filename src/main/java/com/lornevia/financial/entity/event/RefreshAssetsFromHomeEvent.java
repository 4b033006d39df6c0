package com.lornevia.financial.entity.event;

/**
 * Desc: 从首页进入刷新资产详情
 */
public class RefreshAssetsFromHomeEvent {
}
