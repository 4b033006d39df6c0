/*
 * Models a response with two debt lists: the open entries in data.resultList and the finished ones
 * in finishData, both typed as the same DebtEntity. Each entry therefore has room for both the
 * transfer-range fields and the finished-transfer fields, and whichever keys the JSON omits stay
 * null or 0. The class inherits from BaseEntity. finishData and the last four DebtEntity fields
 * have getters but no setters, so only a reflection-based filler such as Gson, not the app's own
 * code, can set them.
 */
package com.lornevia.financial.entity;

import java.util.List;

public class DebtListEntity extends BaseEntity {

    /**
     * Null when absent, so getData().getResultList() needs both levels checked.
     */
    private DataBean data;
    /**
     * Debts whose transfer has finished, listed beside data.
     */
    private List<DataBean.DebtEntity> finishData;

    public DataBean getData() {
        return data;
    }

    public List<DataBean.DebtEntity> getFinishData() {
        return finishData;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The only field of DataBean; its getter hands back the stored list itself, not a copy.
         */
        private List<DebtEntity> resultList;

        public List<DebtEntity> getResultList() {
            return resultList;
        }

        public void setResultList(List<DebtEntity> resultList) {
            this.resultList = resultList;
        }

        public static class DebtEntity {

            /**
             * annualizedYieldDouble and annualizedYieldSingle are two separate doubles, and no
             * method derives one from the other.
             */
            private double annualizedYieldDouble;
            private double annualizedYieldSingle;
            /**
             * downRateRange and upRateRange are stored as given; nothing here checks their order
             * or their relation to the yields.
             */
            private double downRateRange;
            private String loanContractNo;
            private String rightsNo;
            private double transferAmount;
            /**
             * A numeric code, separate from the String status below, so the two are read and
             * compared differently.
             */
            private int transferStatus;
            private String transferingNo;
            private double upRateRange;
            /**
             * The next four describe a finished transfer: its number, status ("apply",
             * "monthlyCash", "transferSuccess", ...), price and discount rate.
             */
            private String transferNo;
            private String status;
            /**
             * A long holding whole numbers only, while transferAmount is a double; mixing the two
             * in arithmetic promotes the long to double.
             */
            private long purchaseAmount;
            private double discountRate;

            public double getAnnualizedYieldDouble() {
                return annualizedYieldDouble;
            }

            public void setAnnualizedYieldDouble(double annualizedYieldDouble) {
                this.annualizedYieldDouble = annualizedYieldDouble;
            }

            public double getAnnualizedYieldSingle() {
                return annualizedYieldSingle;
            }

            public void setAnnualizedYieldSingle(double annualizedYieldSingle) {
                this.annualizedYieldSingle = annualizedYieldSingle;
            }

            public double getDownRateRange() {
                return downRateRange;
            }

            public void setDownRateRange(double downRateRange) {
                this.downRateRange = downRateRange;
            }

            public String getLoanContractNo() {
                return loanContractNo;
            }

            public void setLoanContractNo(String loanContractNo) {
                this.loanContractNo = loanContractNo;
            }

            public String getRightsNo() {
                return rightsNo;
            }

            public void setRightsNo(String rightsNo) {
                this.rightsNo = rightsNo;
            }

            public double getTransferAmount() {
                return transferAmount;
            }

            public void setTransferAmount(double transferAmount) {
                this.transferAmount = transferAmount;
            }

            public int getTransferStatus() {
                return transferStatus;
            }

            public void setTransferStatus(int transferStatus) {
                this.transferStatus = transferStatus;
            }

            public String getTransferingNo() {
                return transferingNo;
            }

            public void setTransferingNo(String transferingNo) {
                this.transferingNo = transferingNo;
            }

            public double getUpRateRange() {
                return upRateRange;
            }

            public void setUpRateRange(double upRateRange) {
                this.upRateRange = upRateRange;
            }

            public String getTransferNo() {
                return transferNo;
            }

            public String getStatus() {
                return status;
            }

            public long getPurchaseAmount() {
                return purchaseAmount;
            }

            public double getDiscountRate() {
                return discountRate;
            }
        }
    }
}
