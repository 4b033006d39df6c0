package com.lornevia.financial.entity.event;

/**
 * Desc: 通知首页刷新状态事件
 */
public class RefreshHomeStatusEvent {
}
