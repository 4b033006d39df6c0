package com.lornevia.financial.entity.event;

/**
 * Desc: 更换银行卡成功
 */
public class ReplaceBankCardSuccessEvent {
}
