/*
 * Asset response: the BaseEntity envelope plus a data object holding three amounts kept as
 * strings, so callers format or parse them themselves.
 */
package com.lornevia.financial.entity;

/**
 * Asset totals of the current user, amounts as decimal strings.
 */
public class AssetsEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as text, so the value shown is exactly the text received, with no rounding.
         */
        private String accountAmount;
        private String profits;
        private String availableBalance;

        public String getAccountAmount() {
            return accountAmount;
        }

        public String getProfits() {
            return profits;
        }

        public String getAvailableBalance() {
            return availableBalance;
        }
    }
}
