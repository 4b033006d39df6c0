/*
 * Holds a response carrying a list of debt-transfer records; the class extends the shared base
 * entity. Each record keeps old and new holder ids, invest numbers, amounts, a discount rate and a
 * status string. The three boolean helpers turn the status string into flags that the list adapter
 * uses to pick a badge. A null or unrecognised status makes all three return false.
 */
package com.lornevia.financial.entity;

import java.util.List;

public class MyZqEntity extends BaseEntity {

    /**
     * Stays null until setData is called, and getData returns it unchanged.
     */
    private List<DebtEntity> data;

    public static class DebtEntity{

        /**
         * A fraction, not a percent; the adapter multiplies it by 100 for display.
         */
        private double discountRate;
        private String newCrfUid;
        private String newInvestNo;
        private String oldCrfUid;
        private String oldInvestNo;
        /**
         * Held in hundredths; the adapter divides it by 100 before showing it as money.
         */
        private long purchaseAmount;
        private String requestRefNo;
        /**
         * Compared with exact, case-sensitive equals by the helpers below.
         */
        private String status;
        /**
         * Also in hundredths, like purchaseAmount.
         */
        private long surplusPrincipalBalance;
        private String transferNo;

        public double getDiscountRate() {
            return discountRate;
        }

        public void setDiscountRate(double discountRate) {
            this.discountRate = discountRate;
        }

        public String getNewCrfUid() {
            return newCrfUid;
        }

        public void setNewCrfUid(String newCrfUid) {
            this.newCrfUid = newCrfUid;
        }

        public String getNewInvestNo() {
            return newInvestNo;
        }

        public void setNewInvestNo(String newInvestNo) {
            this.newInvestNo = newInvestNo;
        }

        public String getOldCrfUid() {
            return oldCrfUid;
        }

        public void setOldCrfUid(String oldCrfUid) {
            this.oldCrfUid = oldCrfUid;
        }

        public String getOldInvestNo() {
            return oldInvestNo;
        }

        public void setOldInvestNo(String oldInvestNo) {
            this.oldInvestNo = oldInvestNo;
        }

        public long getPurchaseAmount() {
            return purchaseAmount;
        }

        public void setPurchaseAmount(long purchaseAmount) {
            this.purchaseAmount = purchaseAmount;
        }

        public String getRequestRefNo() {
            return requestRefNo;
        }

        public void setRequestRefNo(String requestRefNo) {
            this.requestRefNo = requestRefNo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getSurplusPrincipalBalance() {
            return surplusPrincipalBalance;
        }

        public void setSurplusPrincipalBalance(long surplusPrincipalBalance) {
            this.surplusPrincipalBalance = surplusPrincipalBalance;
        }

        public String getTransferNo() {
            return transferNo;
        }

        public void setTransferNo(String transferNo) {
            this.transferNo = transferNo;
        }

        /**
         * True only when status is exactly "monthlyCash". The null check comes first because
         * calling equals on a null status would throw.
         */
        public boolean isApply(){
            if (status==null){
                return false;
            }
            return status.equals("monthlyCash");
        }

        /**
         * True only for "transferDoing"; null returns false.
         */
        public boolean isDoing(){
            if (status==null){
                return false;
            }
            return status.equals("transferDoing");
        }

        /**
         * True only for "transferSuccess"; null returns false.
         */
        public boolean isSuccess(){
            if (status==null){
                return false;
            }
            return status.equals("transferSuccess");
        }

    }

    public List<DebtEntity> getData() {
        return data;
    }

    public void setData(List<DebtEntity> data) {
        this.data = data;
    }
}
