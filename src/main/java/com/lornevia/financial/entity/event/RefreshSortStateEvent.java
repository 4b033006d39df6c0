package com.lornevia.financial.entity.event;

/**
 * Desc:刷新排序状态
 */
public class RefreshSortStateEvent {
}
