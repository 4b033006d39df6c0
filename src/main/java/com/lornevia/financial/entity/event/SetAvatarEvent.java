package com.lornevia.financial.entity.event;

/**
 * Desc: 更新头像
 */
public class SetAvatarEvent {
}
