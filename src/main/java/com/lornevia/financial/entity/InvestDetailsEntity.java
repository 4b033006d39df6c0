/*
 * Holds the detail record of one investment product inside a response wrapper. The outer class
 * extends BaseEntity and carries a single DataBean, whose fields are reached only through plain
 * getters and setters. Amounts, the annual rate, the full flag and the freeze period are stored as
 * strings, yields as doubles, and sale and close moments as longs, so callers must parse or format
 * them. Three predicates at the end turn string codes into booleans; nothing else here computes or
 * checks a value, and no call order is needed.
 */
package com.lornevia.financial.entity;

import android.text.TextUtils;

public class InvestDetailsEntity extends BaseEntity {

    /**
     * Starts null and stays null until setData is called, so callers of getData must handle a
     * missing payload.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Mirrors a product's fields with looser types than InvestProductEntity's item bean:
     * planAmount, finishAmount, lowestAmount, isFull and freezePeriod are strings here but numbers
     * there, so values cannot be copied across without conversion.
     */
    public static class DataBean {
        private String productName;
        private String type;
        private String planAmount;
        private String finishAmount;
        /**
         * The two yields are plain doubles that default to 0.0 when never set, and nothing here
         * keeps minYield at or below maxYield.
         */
        private double maxYield;
        private double minYield;
        private int remainDays;
        private String uuid;
        private String tipsEnd;
        private String tipsStart;
        private long saleTime;
        private long closeTime;
        private String contractPrefix;
        private String isFull;
        private String lowestAmount;
        /**
         * Unlike lowestAmount, this upper bound is a long, so a comparison between the two needs
         * lowestAmount parsed first.
         */
        private long highestAmount;
        private String freezePeriod;
        private String investunit;
        private String yInterestRate;
        private String productType;
        private String shareUrl;
        private String isNewBie;

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getIsNewBie() {
            return isNewBie;
        }

        public void setIsNewBie(String isNewBie) {
            this.isNewBie = isNewBie;
        }

        public String getInvestunit() {
            return investunit;
        }

        public void setInvestunit(String investunit) {
            this.investunit = investunit;
        }

        public String getYInterestRate() {
            return yInterestRate;
        }

        public void setYInterestRate(String yInterestRate) {
            this.yInterestRate = yInterestRate;
        }

        public String getFinishAmount() {
            return finishAmount;
        }

        public void setFinishAmount(String finishAmount) {
            this.finishAmount = finishAmount;
        }

        public String getContractPrefix() {
            return contractPrefix;
        }

        public void setContractPrefix(String contractPrefix) {
            this.contractPrefix = contractPrefix;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public long getSaleTime() {
            return saleTime;
        }

        public void setSaleTime(long saleTime) {
            this.saleTime = saleTime;
        }

        public String getTipsStart() {
            return tipsStart;
        }

        public void setTipsStart(String tipsStart) {
            this.tipsStart = tipsStart;
        }

        public long getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(long closeTime) {
            this.closeTime = closeTime;
        }

        public String getIsFull() {
            return isFull;
        }

        public void setIsFull(String isFull) {
            this.isFull = isFull;
        }

        public String getTipsEnd() {
            return tipsEnd;
        }

        public void setTipsEnd(String tipsEnd) {
            this.tipsEnd = tipsEnd;
        }

        public String getLowestAmount() {
            return lowestAmount;
        }

        public void setLowestAmount(String lowestAmount) {
            this.lowestAmount = lowestAmount;
        }

        public String getFreezePeriod() {
            return freezePeriod;
        }

        public void setFreezePeriod(String freezePeriod) {
            this.freezePeriod = freezePeriod;
        }

        public String getPlanAmount() {
            return planAmount;
        }

        public void setPlanAmount(String planAmount) {
            this.planAmount = planAmount;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public int getRemainDays() {
            return remainDays;
        }

        public void setRemainDays(int remainDays) {
            this.remainDays = remainDays;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public long getHighestAmount() {
            return highestAmount;
        }

        public void setHighestAmount(long highestAmount) {
            this.highestAmount = highestAmount;
        }

        public double getMaxYield() {
            return maxYield;
        }

        public void setMaxYield(double maxYield) {
            this.maxYield = maxYield;
        }

        public double getMinYield() {
            return minYield;
        }

        public void setMinYield(double minYield) {
            this.minYield = minYield;
        }

        /**
         * TextUtils.equals is null-tolerant, so a null type yields false rather than throwing;
         * only the exact string "4" yields true, and "04" or " 4" do not.
         */
        public boolean isComplianceProduct() {
            return TextUtils.equals("4", type);
        }

        /**
         * Reads productType, not type, so a product can match this and isComplianceProduct at
         * once; for example, type "4" with productType "1" makes both return true.
         */
        public boolean isLYProduct() {
            return TextUtils.equals("1", productType);
        }

        /**
         * Returns true only for the exact string "1" in isNewBie; null, "0" or "true" all give
         * false.
         */
        public boolean isNoviceRecommend() {
            return TextUtils.equals("1", isNewBie);
        }
    }
}
