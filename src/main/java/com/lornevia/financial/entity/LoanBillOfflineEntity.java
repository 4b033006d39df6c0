/*
 * Carries a list of offline loan bill rows under data. Each row is a plain holder of thirteen
 * String fields with getters and setters, and no value is parsed, checked or computed here.
 */
package com.lornevia.financial.entity;

import java.util.List;

/**
 * The list is reached through getData().getBillList(), and each hop can be null.
 */
public class LoanBillOfflineEntity extends BaseEntity {

    /**
     * Null until setData is called. Callers must check it before asking for the bill list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Returned as stored, so it may be null or empty. The list is not copied, so changes a
         * caller makes through the getter reach this object.
         */
        private List<BillListBean> billList;

        public List<BillListBean> getBillList() {
            return billList;
        }

        public void setBillList(List<BillListBean> billList) {
            this.billList = billList;
        }

        /**
         * One bill row. Every amount, profit, interest and rate value is text, so any sum or
         * comparison between fields, for example between endAmount and startDebtAmount, must first
         * be parsed by the caller.
         */
        public static class BillListBean {
            private String cycleDate;
            private String startDebtAmount;
            private String withdrawedCapital;
            private String rebateInterest;
            private String debtProfit;
            private String ptProfit;
            private String profit;
            private String interest;
            private String endAmount;
            private String addUpProfits;
            private String newCapital;
            private String redeemCapital;
            /**
             * Kept as text like the other figures, so its formatting, such as decimal places or a
             * percent sign, stays whatever was set.
             */
            private String realInterestRate;

            public String getCycleDate() {
                return cycleDate;
            }

            public void setCycleDate(String cycleDate) {
                this.cycleDate = cycleDate;
            }

            public String getStartDebtAmount() {
                return startDebtAmount;
            }

            public void setStartDebtAmount(String startDebtAmount) {
                this.startDebtAmount = startDebtAmount;
            }

            public String getWithdrawedCapital() {
                return withdrawedCapital;
            }

            public void setWithdrawedCapital(String withdrawedCapital) {
                this.withdrawedCapital = withdrawedCapital;
            }

            public String getRebateInterest() {
                return rebateInterest;
            }

            public void setRebateInterest(String rebateInterest) {
                this.rebateInterest = rebateInterest;
            }

            public String getDebtProfit() {
                return debtProfit;
            }

            public void setDebtProfit(String debtProfit) {
                this.debtProfit = debtProfit;
            }

            public String getPtProfit() {
                return ptProfit;
            }

            public void setPtProfit(String ptProfit) {
                this.ptProfit = ptProfit;
            }

            public String getProfit() {
                return profit;
            }

            public void setProfit(String profit) {
                this.profit = profit;
            }

            public String getInterest() {
                return interest;
            }

            public void setInterest(String interest) {
                this.interest = interest;
            }

            public String getEndAmount() {
                return endAmount;
            }

            public void setEndAmount(String endAmount) {
                this.endAmount = endAmount;
            }

            public String getAddUpProfits() {
                return addUpProfits;
            }

            public void setAddUpProfits(String addUpProfits) {
                this.addUpProfits = addUpProfits;
            }

            public String getNewCapital() {
                return newCapital;
            }

            public void setNewCapital(String newCapital) {
                this.newCapital = newCapital;
            }

            public String getRedeemCapital() {
                return redeemCapital;
            }

            public void setRedeemCapital(String redeemCapital) {
                this.redeemCapital = redeemCapital;
            }

            public String getRealInterestRate() {
                return realInterestRate;
            }

            public void setRealInterestRate(String realInterestRate) {
                this.realInterestRate = realInterestRate;
            }
        }
    }
}
