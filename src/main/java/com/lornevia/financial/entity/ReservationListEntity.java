/*
 * Carries a payload made of two lists of product records inside a single data wrapper.
 * ReservationListEntity extends BaseEntity and holds one DataBean. DataBean holds a normal list
 * and a remain list, and the element classes of the two lists declare the same fields and
 * accessors. Values go in through setters and come out through getters with no computation in
 * between. The only change on the way out is in the String getters, which turn a null field into
 * an empty string. Numeric fields read 0 until they are set, and the Object-typed saleTime passes
 * through unchanged.
 */
package com.lornevia.financial.entity;

import java.util.List;

/**
 * Adds only the data field to what BaseEntity provides. Callers reach both lists through getData()
 * and must handle a null DataBean when nothing has been set.
 */
public class ReservationListEntity extends BaseEntity {

    /**
     * Null until setData is called. Unlike the String getters in the nested beans, getData() gives
     * no default in its place.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the two lists. Neither list is created here, so each getter returns null rather than
     * an empty list until its setter runs, and a caller that iterates must check for null first.
     */
    public static class DataBean {
        /**
         * Kept by reference: the setter stores the caller's own list object, so later changes to
         * that list show through getNormalProductList().
         */
        private List<NormalProductListBean> normalProductList;
        /**
         * The element type differs from the normal list even though RemainProductListBean declares
         * the same fields and accessors. A list of one bean class therefore cannot be passed where
         * the other is expected without copying each record.
         */
        private List<RemainProductListBean> remainProductList;

        public List<NormalProductListBean> getNormalProductList() {
            return normalProductList;
        }

        public void setNormalProductList(List<NormalProductListBean> normalProductList) {
            this.normalProductList = normalProductList;
        }

        public List<RemainProductListBean> getRemainProductList() {
            return remainProductList;
        }

        public void setRemainProductList(List<RemainProductListBean> remainProductList) {
            this.remainProductList = remainProductList;
        }

        /**
         * One record of the normal list. Every String getter turns null into an empty string, so
         * display code never gets null from them. Primitive fields cannot be null; they read 0 or
         * 0.0 when never set, so an unset value looks the same as a real zero.
         */
        public static class NormalProductListBean {

            private String classNo;
            /**
             * Held as a long, so it can hold values wider than an int. The getter and setter move
             * it with no conversion or change of unit.
             */
            private long closeTime;
            private String contractPrefix;
            /**
             * The amount fields are doubles, so arithmetic on them carries binary rounding. For
             * example, 0.1 + 0.2 evaluates to 0.30000000000000004, so callers that add, compare or
             * display totals need their own rounding.
             */
            private double finishAmount;
            private int freezePeriod;
            private double highestAmount;
            private int investunit;
            /**
             * These is-prefixed flags are ints (isNewBie is a String), so tests on them compare
             * numbers. The class maps no values to meanings and accepts any int.
             */
            private int isCustomize;
            private int isFull;
            private String isNewBie;
            private int isTransfer;
            private double lowestAmount;
            /**
             * Nothing ties minYield to maxYield or lowestAmount to highestAmount. The setters
             * accept any pair, including a minimum above its maximum.
             */
            private double maxYield;
            private double minYield;
            private double planAmount;
            private String productName;
            private String productType;
            private int recommendedState;
            private int remainDays;
            /**
             * Typed as Object, so the getter returns whatever was set, of any class. Callers must
             * check the runtime type before casting. It is the only reference field in this bean
             * whose getter can return null.
             */
            private Object saleTime;
            private String shareUrl;
            private String tipsEnd;
            private String tipsStart;
            private String type;
            private String uuid;
            private double yInterestRate;

            /**
             * Turns null into an empty string, so a field set to "" and a field never set read the
             * same. Every other String getter in this class follows this pattern.
             */
            public String getClassNo() {
                return classNo == null ? "" : classNo;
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
                return contractPrefix == null ? "" : contractPrefix;
            }

            public void setContractPrefix(String contractPrefix) {
                this.contractPrefix = contractPrefix;
            }

            /**
             * Returns 0.0 when never set. No check links it to planAmount or highestAmount.
             */
            public double getFinishAmount() {
                return finishAmount;
            }

            public void setFinishAmount(double finishAmount) {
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
                return isNewBie == null ? "" : isNewBie;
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

            public double getLowestAmount() {
                return lowestAmount;
            }

            public void setLowestAmount(double lowestAmount) {
                this.lowestAmount = lowestAmount;
            }

            public double getPlanAmount() {
                return planAmount;
            }

            public void setPlanAmount(double planAmount) {
                this.planAmount = planAmount;
            }

            public String getProductName() {
                return productName == null ? "" : productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductType() {
                return productType == null ? "" : productType;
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

            /**
             * Returns null when unset, since no fallback is applied to this Object field.
             */
            public Object getSaleTime() {
                return saleTime;
            }

            public void setSaleTime(Object saleTime) {
                this.saleTime = saleTime;
            }

            public String getShareUrl() {
                return shareUrl == null ? "" : shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getTipsEnd() {
                return tipsEnd == null ? "" : tipsEnd;
            }

            public void setTipsEnd(String tipsEnd) {
                this.tipsEnd = tipsEnd;
            }

            public String getTipsStart() {
                return tipsStart == null ? "" : tipsStart;
            }

            public void setTipsStart(String tipsStart) {
                this.tipsStart = tipsStart;
            }

            public String getType() {
                return type == null ? "" : type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUuid() {
                return uuid == null ? "" : uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            /**
             * The accessor names keep the field's lowercase y after get and set, giving
             * getyInterestRate rather than getYInterestRate. Renaming either accessor changes the
             * method that other code calls.
             */
            public double getyInterestRate() {
                return yInterestRate;
            }

            public void setyInterestRate(double yInterestRate) {
                this.yInterestRate = yInterestRate;
            }

            /**
             * The max and min yield accessors come after yInterestRate, although their fields are
             * declared earlier. Declaration order has no effect at run time.
             */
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

        /**
         * The record type of the remain list. Its fields, zero defaults and null-to-empty String
         * getters match NormalProductListBean one for one, so a field added to one class is not
         * carried to the other.
         */
        public static class RemainProductListBean {

            private String classNo;
            private long closeTime;
            private String contractPrefix;
            private double finishAmount;
            private int freezePeriod;
            private double highestAmount;
            private int investunit;
            private int isCustomize;
            private int isFull;
            private String isNewBie;
            private int isTransfer;
            private double lowestAmount;
            private double maxYield;
            private double minYield;
            private double planAmount;
            private String productName;
            private String productType;
            private int recommendedState;
            private int remainDays;
            /**
             * As in the normal bean, saleTime is an untyped Object whose getter passes null
             * through unchanged.
             */
            private Object saleTime;
            private String shareUrl;
            private String tipsEnd;
            private String tipsStart;
            private String type;
            private String uuid;
            private double yInterestRate;

            /**
             * Same behaviour as the normal bean: null reads as an empty string here and in every
             * other String getter of this class.
             */
            public String getClassNo() {
                return classNo == null ? "" : classNo;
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
                return contractPrefix == null ? "" : contractPrefix;
            }

            public void setContractPrefix(String contractPrefix) {
                this.contractPrefix = contractPrefix;
            }

            public double getFinishAmount() {
                return finishAmount;
            }

            public void setFinishAmount(double finishAmount) {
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

            /**
             * isNewBie is a String in both beans, so it reads as an empty string when unset, while
             * the int flags beside it read 0.
             */
            public String getIsNewBie() {
                return isNewBie == null ? "" : isNewBie;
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

            public double getLowestAmount() {
                return lowestAmount;
            }

            public void setLowestAmount(double lowestAmount) {
                this.lowestAmount = lowestAmount;
            }

            public double getPlanAmount() {
                return planAmount;
            }

            public void setPlanAmount(double planAmount) {
                this.planAmount = planAmount;
            }

            public String getProductName() {
                return productName == null ? "" : productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductType() {
                return productType == null ? "" : productType;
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
                return shareUrl == null ? "" : shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }

            public String getTipsEnd() {
                return tipsEnd == null ? "" : tipsEnd;
            }

            public void setTipsEnd(String tipsEnd) {
                this.tipsEnd = tipsEnd;
            }

            public String getTipsStart() {
                return tipsStart == null ? "" : tipsStart;
            }

            public void setTipsStart(String tipsStart) {
                this.tipsStart = tipsStart;
            }

            public String getType() {
                return type == null ? "" : type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUuid() {
                return uuid == null ? "" : uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            /**
             * Same lowercase-y accessor name as in NormalProductListBean, so code handling either
             * bean calls identical method names.
             */
            public double getyInterestRate() {
                return yInterestRate;
            }

            public void setyInterestRate(double yInterestRate) {
                this.yInterestRate = yInterestRate;
            }

            public double getMaxYield() {
                return maxYield;
            }

            public void setMaxYield(double maxYield) {
                this.maxYield = maxYield;
            }

            /**
             * Returns 0.0 when never set, like every double field in this class. Nothing checks it
             * against getMaxYield().
             */
            public double getMinYield() {
                return minYield;
            }

            public void setMinYield(double minYield) {
                this.minYield = minYield;
            }
        }
    }
}
