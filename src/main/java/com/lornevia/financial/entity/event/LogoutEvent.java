package com.lornevia.financial.entity.event;

/**
 * Desc: 退出登录事件
 */
public class LogoutEvent {
}
