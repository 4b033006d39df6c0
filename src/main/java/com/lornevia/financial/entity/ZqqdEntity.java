/*
 * Parses the debt list of a plan. Unlike most entities here, details and totalAmount sit at the
 * top level of the response rather than inside a data object. Each row gives a number, the
 * borrower name, the loan amount, the interest, the loan number and a memory value, all as
 * Strings.
 */
package com.lornevia.financial.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Unconfirmed debt list of a plan: its rows and total. message holds the notice text.
 */
public class ZqqdEntity extends BaseEntity {

    private List<DetailsBean> details;
    private String totalAmount;

    public List<DetailsBean> getDetails() {
        return details;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    /**
     * One row of the debt list. The JSON key of the interest is "InterestAmount".
     */
    public static class DetailsBean {
        private String number;
        private String loanerName;
        private String loanAmount;
        /**
         * Without this annotation the capitalised key would not match the field name, and
         * interestAmount would stay null.
         */
        @SerializedName("InterestAmount")
        private String interestAmount;
        private String loanNo;
        private String memory;

        public String getNumber() {
            return number;
        }

        public String getLoanerName() {
            return loanerName;
        }

        public String getLoanAmount() {
            return loanAmount;
        }

        public String getInterestAmount() {
            return interestAmount;
        }

        public String getLoanNo() {
            return loanNo;
        }

        public String getMemory() {
            return memory;
        }
    }
}
