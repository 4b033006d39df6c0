package com.lornevia.financial.entity.event;

/**
 * Desc:  展示监管弹窗
 */
public class ShowSupervisionDialogEvent {
}
