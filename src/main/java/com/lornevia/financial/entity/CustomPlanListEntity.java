/*
 * Models a response whose data is a list of plans, with one flat DataBean per plan, under a
 * BaseEntity subclass. Each DataBean only stores values (limits, yields, counts, flags, timestamps
 * and display texts), and no method derives one from another, so any ratio such as finished
 * against planned amount must be worked out by the caller. Numbers mix int and double, flags are
 * int apart from isNewBie, and saleTime is an untyped Object.
 */
package com.lornevia.financial.entity;

import java.util.List;

public class CustomPlanListEntity extends BaseEntity {

    /**
     * Null when unset or absent from the response, so callers should iterate it only after a null
     * check.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String classNo;
        /**
         * A long, so values above the int maximum of 2147483647 fit; remainDays beside it is a
         * plain int.
         */
        private long closeTime;
        private String contractPrefix;
        /**
         * finishAmount and planAmount are ints, so finishAmount / planAmount is integer division:
         * 300 / 1000 gives 0. A percentage needs double arithmetic instead, as in 300 * 100.0 /
         * 1000, which gives 30.0.
         */
        private int finishAmount;
        private int freezePeriod;
        /**
         * highestAmount is a double while lowestAmount is an int, so comparing an input against
         * both promotes the int to double.
         */
        private double highestAmount;
        /**
         * Spelled with a lowercase u, unlike investUnit in ExclusivePlansConfigEntity; a
         * name-based mapper such as Gson is case-sensitive, so the two classes expect different
         * keys.
         */
        private int investunit;
        /**
         * isCustomize, isFull and isTransfer are int flags while isNewBie is a String, so they are
         * tested differently; a missing int flag reads as 0.
         */
        private int isCustomize;
        private int isFull;
        private String isNewBie;
        private int isTransfer;
        private int lowestAmount;
        private double maxYield;
        private double minYield;
        private int planAmount;
        private String productName;
        private String productType;
        private int recommendedState;
        private int remainDays;
        /**
         * An Object, so under Gson a number arrives as a Double and a string as a String, and
         * callers must check the type before casting.
         */
        private Object saleTime;
        private String shareUrl;
        private String tipsEnd;
        private String tipsStart;
        private String type;
        private String uuid;
        /**
         * Gson matches the field name yInterestRate; the getter getYInterestRate plays no part in
         * parsing.
         */
        private double yInterestRate;

        public String getClassNo() {
            return classNo;
        }

        public void setClassNo(String classNo) {
            this.classNo = classNo;
        }

        public long getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(long closeTime) {
            this.closeTime = closeTime;
        }

        public String getContractPrefix() {
            return contractPrefix;
        }

        public void setContractPrefix(String contractPrefix) {
            this.contractPrefix = contractPrefix;
        }

        public int getFinishAmount() {
            return finishAmount;
        }

        public void setFinishAmount(int finishAmount) {
            this.finishAmount = finishAmount;
        }

        public int getFreezePeriod() {
            return freezePeriod;
        }

        public void setFreezePeriod(int freezePeriod) {
            this.freezePeriod = freezePeriod;
        }

        public double getHighestAmount() {
            return highestAmount;
        }

        public void setHighestAmount(double highestAmount) {
            this.highestAmount = highestAmount;
        }

        public int getInvestunit() {
            return investunit;
        }

        public void setInvestunit(int investunit) {
            this.investunit = investunit;
        }

        public int getIsCustomize() {
            return isCustomize;
        }

        public void setIsCustomize(int isCustomize) {
            this.isCustomize = isCustomize;
        }

        public int getIsFull() {
            return isFull;
        }

        public void setIsFull(int isFull) {
            this.isFull = isFull;
        }

        public String getIsNewBie() {
            return isNewBie;
        }

        public void setIsNewBie(String isNewBie) {
            this.isNewBie = isNewBie;
        }

        public int getIsTransfer() {
            return isTransfer;
        }

        public void setIsTransfer(int isTransfer) {
            this.isTransfer = isTransfer;
        }

        public int getLowestAmount() {
            return lowestAmount;
        }

        public void setLowestAmount(int lowestAmount) {
            this.lowestAmount = lowestAmount;
        }

        public int getPlanAmount() {
            return planAmount;
        }

        public void setPlanAmount(int planAmount) {
            this.planAmount = planAmount;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public int getRecommendedState() {
            return recommendedState;
        }

        public void setRecommendedState(int recommendedState) {
            this.recommendedState = recommendedState;
        }

        public int getRemainDays() {
            return remainDays;
        }

        public void setRemainDays(int remainDays) {
            this.remainDays = remainDays;
        }

        public Object getSaleTime() {
            return saleTime;
        }

        public void setSaleTime(Object saleTime) {
            this.saleTime = saleTime;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getTipsEnd() {
            return tipsEnd;
        }

        public void setTipsEnd(String tipsEnd) {
            this.tipsEnd = tipsEnd;
        }

        public String getTipsStart() {
            return tipsStart;
        }

        public void setTipsStart(String tipsStart) {
            this.tipsStart = tipsStart;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public double getYInterestRate() {
            return yInterestRate;
        }

        public void setYInterestRate(double yInterestRate) {
            this.yInterestRate = yInterestRate;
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
    }
}
