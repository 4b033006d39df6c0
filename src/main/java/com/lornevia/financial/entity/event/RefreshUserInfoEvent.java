package com.lornevia.financial.entity.event;

/**
 * Desc:刷新用户个人信息
 */
public class RefreshUserInfoEvent {
}
