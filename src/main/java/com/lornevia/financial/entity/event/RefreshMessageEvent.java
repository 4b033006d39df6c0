package com.lornevia.financial.entity.event;

/**
 * Desc: 刷新消息
 */
public class RefreshMessageEvent {
}
