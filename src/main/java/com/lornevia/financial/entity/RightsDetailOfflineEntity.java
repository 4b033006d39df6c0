/*
 * Carries one record made of a DataBean of summary fields plus a list of debt entries, each
 * holding its own AgreementDetailEntity list. The structure nests three levels deep, from entity
 * to DataBean to DebtListBean. Every level is filled through setters and read through getters with
 * no conversion. All scalar values, amounts and dates included, are Strings, and every getter
 * returns null for a field that was never set.
 */
package com.lornevia.financial.entity;

import java.util.List;

/**
 * Adds only the data field to BaseEntity. getData() is null until setData runs, so callers must
 * check it before reading the summary fields or the debt list.
 */
public class RightsDetailOfflineEntity extends BaseEntity{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The summary level. Amounts and dates are kept as text exactly as set, with no parsing,
     * format check or consistency check between related fields such as idleAmount and debtAmount.
     */
    public static class DataBean {

        private String idleAmount;
        private String startInvestAmount;
        /**
         * Dates are Strings, so ordering them needs parsing into a date type. Comparing the raw
         * text matches date order only when both values share one fixed-width format.
         */
        private String debtMakeDate;
        private String contractNumber;
        /**
         * The accessors keep the lowercase spelling, getProductname, unlike getProductName in
         * ReservationListEntity. Code that moves between the two classes must use each spelling.
         */
        private String productname;
        private String debtAmount;
        private String startInvestDate;
        /**
         * Debt entries, stored by reference and null until set.
         */
        private List<DebtListBean> debtList;

        public String getIdleAmount() {
            return idleAmount;
        }

        public void setIdleAmount(String idleAmount) {
            this.idleAmount = idleAmount;
        }

        public String getStartInvestAmount() {
            return startInvestAmount;
        }

        public void setStartInvestAmount(String startInvestAmount) {
            this.startInvestAmount = startInvestAmount;
        }

        public String getDebtMakeDate() {
            return debtMakeDate;
        }

        public void setDebtMakeDate(String debtMakeDate) {
            this.debtMakeDate = debtMakeDate;
        }

        public String getContractNumber() {
            return contractNumber;
        }

        public void setContractNumber(String contractNumber) {
            this.contractNumber = contractNumber;
        }

        public String getProductname() {
            return productname;
        }

        public void setProductname(String productname) {
            this.productname = productname;
        }

        public String getDebtAmount() {
            return debtAmount;
        }

        public void setDebtAmount(String debtAmount) {
            this.debtAmount = debtAmount;
        }

        public String getStartInvestDate() {
            return startInvestDate;
        }

        public void setStartInvestDate(String startInvestDate) {
            this.startInvestDate = startInvestDate;
        }

        public List<DebtListBean> getDebtList() {
            return debtList;
        }

        public void setDebtList(List<DebtListBean> debtList) {
            this.debtList = debtList;
        }

        /**
         * One debt entry. Its capital and term fields are text, so totalling dueinCapital across
         * entries means parsing each value. A null value makes Double.parseDouble throw
         * NullPointerException, and non-numeric text makes it throw NumberFormatException.
         */
        public static class DebtListBean {

            private String borrowerName;
            private String borrowerIdNumber;
            private String detailUse;
            private String borrowerContractNo;
            private String borrowerProfession;
            private String surplusCapital;
            private String payTerm;
            private String dueinTerm;
            private String transferCapital;
            private String dueinCapital;
            /**
             * The lowercase spelling carries into getYearofProfit and setYearofProfit. Like every
             * other field, its value is never parsed here.
             */
            private String yearofProfit;
            /**
             * Uses the same AgreementDetailEntity type as RightsDetailFTSEntity, so one handler
             * can process agreements from either entity.
             */
            private List<AgreementDetailEntity> agreementList;

            public String getBorrowerName() {
                return borrowerName;
            }

            public void setBorrowerName(String borrowerName) {
                this.borrowerName = borrowerName;
            }

            public String getBorrowerIdNumber() {
                return borrowerIdNumber;
            }

            public void setBorrowerIdNumber(String borrowerIdNumber) {
                this.borrowerIdNumber = borrowerIdNumber;
            }

            public String getDetailUse() {
                return detailUse;
            }

            public void setDetailUse(String detailUse) {
                this.detailUse = detailUse;
            }

            public String getBorrowerContractNo() {
                return borrowerContractNo;
            }

            public void setBorrowerContractNo(String borrowerContractNo) {
                this.borrowerContractNo = borrowerContractNo;
            }

            public String getBorrowerProfession() {
                return borrowerProfession;
            }

            public void setBorrowerProfession(String borrowerProfession) {
                this.borrowerProfession = borrowerProfession;
            }

            public String getSurplusCapital() {
                return surplusCapital;
            }

            public void setSurplusCapital(String surplusCapital) {
                this.surplusCapital = surplusCapital;
            }

            public String getPayTerm() {
                return payTerm;
            }

            public void setPayTerm(String payTerm) {
                this.payTerm = payTerm;
            }

            public String getDueinTerm() {
                return dueinTerm;
            }

            public void setDueinTerm(String dueinTerm) {
                this.dueinTerm = dueinTerm;
            }

            public String getTransferCapital() {
                return transferCapital;
            }

            public void setTransferCapital(String transferCapital) {
                this.transferCapital = transferCapital;
            }

            public String getDueinCapital() {
                return dueinCapital;
            }

            public void setDueinCapital(String dueinCapital) {
                this.dueinCapital = dueinCapital;
            }

            public String getYearofProfit() {
                return yearofProfit;
            }

            public void setYearofProfit(String yearofProfit) {
                this.yearofProfit = yearofProfit;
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
