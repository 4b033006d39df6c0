/*
 * Only the signing state is carried, as a string that callers compare as text; it is null when the
 * response leaves it out.
 */
package com.lornevia.financial.entity;

/**
 * Result of opening or linking a depository account; data.signed is the card signing state.
 */
public class OpenAccountEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String signed;

        public String getSigned() {
            return signed;
        }
    }
}
