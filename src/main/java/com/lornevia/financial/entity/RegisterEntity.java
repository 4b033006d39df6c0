/*
 * Parses the SMS-code check response; the verifyId inside data is read through
 * getData().getVerifyId(), with data checked for null first.
 */
package com.lornevia.financial.entity;

/**
 * Result of an SMS-code check; verifyId is passed to the next step.
 */
public class RegisterEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String verifyId;

        public String getVerifyId() {
            return verifyId;
        }
    }
}
