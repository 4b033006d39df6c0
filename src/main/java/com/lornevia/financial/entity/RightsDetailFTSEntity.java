/*
 * Carries a list of debt records inside a data wrapper on a BaseEntity subclass. Each record has
 * identifiers, an amount, a status and a nested list of AgreementDetailEntity objects. Values pass
 * through plain getters and setters. Unlike the beans in ReservationListEntity, every getter here
 * returns null for a field that was never set.
 */
package com.lornevia.financial.entity;

import java.util.List;

/**
 * Adds only the data field to BaseEntity. getData() returns null until setData runs.
 */
public class RightsDetailFTSEntity extends BaseEntity{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds only debtList, which stays null until it is set, so callers must check for null before
     * iterating.
     */
    public static class DataBean {
        private List<DebtListBean> debtList;

        public List<DebtListBean> getDebtList() {
            return debtList;
        }

        public void setDebtList(List<DebtListBean> debtList) {
            this.debtList = debtList;
        }

        /**
         * All scalar fields are Strings, rightAmount included. Any numeric use needs parsing by
         * the caller, which must also handle null or non-numeric text.
         */
        public static class DebtListBean {

            private String loanContractNo;
            private String investNo;
            private String rightAmount;
            private String rightStatus;
            private String loanerIdNo;
            private String rightNo;
            private String loanerName;
            /**
             * A nested list stored by reference and null until set. Its AgreementDetailEntity
             * element type is shared with RightsDetailOfflineEntity.
             */
            private List<AgreementDetailEntity> agreementList;

            public String getLoanerIdNo() {
                return loanerIdNo;
            }

            public void setLoanerIdNo(String loanerIdNo) {
                this.loanerIdNo = loanerIdNo;
            }

            public String getRightStatus() {
                return rightStatus;
            }

            public void setRightStatus(String rightStatus) {
                this.rightStatus = rightStatus;
            }

            public String getRightNo() {
                return rightNo;
            }

            public void setRightNo(String rightNo) {
                this.rightNo = rightNo;
            }

            public String getLoanerName() {
                return loanerName;
            }

            public void setLoanerName(String loanerName) {
                this.loanerName = loanerName;
            }

            public String getInvestNo() {
                return investNo;
            }

            public void setInvestNo(String investNo) {
                this.investNo = investNo;
            }

            public String getLoanContractNo() {
                return loanContractNo;
            }

            public void setLoanContractNo(String loanContractNo) {
                this.loanContractNo = loanContractNo;
            }

            public String getRightAmount() {
                return rightAmount;
            }

            public void setRightAmount(String rightAmount) {
                this.rightAmount = rightAmount;
            }

            public List<AgreementDetailEntity> getAgreementList() {
                return agreementList;
            }

            public void setAgreementList(List<AgreementDetailEntity> agreementList) {
                this.agreementList = agreementList;
            }
        }
    }
}
