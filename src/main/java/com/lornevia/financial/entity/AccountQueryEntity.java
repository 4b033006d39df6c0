/*
 * Response bean wrapping a single hasAccount string. getData returns null when data was never set,
 * so check it before reading.
 */
package com.lornevia.financial.entity;

/**
 * Depository account query: data.hasAccount is "1" when the user has an account, "0" when not.
 */
public class AccountQueryEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String hasAccount;

        public String getHasAccount() {
            return hasAccount;
        }
    }
}
