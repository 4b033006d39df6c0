/*
 * Card-number lookup response: data gives the bank's name and code, and businessSupport tells
 * whether that bank can be used.
 */
package com.lornevia.financial.entity;

/**
 * Bank looked up from a card number.
 */
public class CardInfoEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * businessSupport "0" means the bank is not supported.
     */
    public static class DataBean {
        private String bankName;
        private String bankCode;
        /**
         * This is a string flag, so callers test its text, not a boolean.
         */
        private String businessSupport;

        public String getBankName() {
            return bankName;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getBusinessSupport() {
            return businessSupport;
        }
    }
}
