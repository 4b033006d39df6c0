/*
 * Gson-mapped model for a response whose data object holds a list of product records under the key
 * lsProduct. Each record is a flat bean of rates, amounts, timestamps, status strings and display
 * settings, filled by field name, so the JSON keys must match the Java field names exactly. The
 * getters and setters only copy values; no field is checked, derived or combined here. When
 * lsProduct is missing the list stays null, and when a record lacks a primitive field that field
 * keeps its Java default of 0 or 0.0.
 */
package com.lornevia.financial.entity;

import java.util.List;

public class SwitchToProductEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when the key is absent from the JSON, so callers should check before
         * iterating.
         */
        private List<LsProductBean> lsProduct;

        public List<LsProductBean> getLsProduct() {
            return lsProduct;
        }

        public void setLsProduct(List<LsProductBean> lsProduct) {
            this.lsProduct = lsProduct;
        }

        public static class LsProductBean {
            /**
             * uuid is the only identifier on a record; it is a plain string with no format check.
             */
            private String uuid;
            private String productName;
            /**
             * productTitle and the other Object-typed fields (the two product URLs, updateName,
             * closeReason, tipsEnd) accept any JSON value; Gson gives a String for a string, a
             * Double for a number and a map for an object, so a caller must check the type before
             * casting.
             */
            private Object productTitle;
            /**
             * Gson binds these two by the field names yInterestRate and mInterestRate; the getters
             * are not used for the mapping, so renaming the fields changes the expected JSON keys.
             */
            private double yInterestRate;
            private double mInterestRate;
            private String status;
            private String productType;
            /**
             * lowestAmount is a long while highestAmount is a double: Gson accepts only a whole
             * number for the long field, so a value such as 1000.5 makes the parse of the whole
             * response throw, whereas highestAmount takes both 1000 and 1000.5.
             */
            private long lowestAmount;
            private double highestAmount;
            private String contractPrefix;
            /**
             * investunit, freezePeriod, isFull and remainDays are ints, so a missing key and an
             * explicit 0 look the same; isFull is held as a number, not a boolean.
             */
            private int investunit;
            private int freezePeriod;
            private int isFull;
            private int remainDays;
            /**
             * planAmount and finishAmount are whole-number longs that nothing here compares, so
             * any remaining amount is the caller's arithmetic, for example 100000 planned minus
             * 25000 finished gives 75000.
             */
            private long planAmount;
            private long finishAmount;
            private Object pcProductUrl;
            private Object appProductUrl;
            /**
             * The time fields are longs copied as received; their unit and epoch are not set here,
             * and a missing key leaves 0.
             */
            private long createTime;
            private String createName;
            private long updateTime;
            private Object updateName;
            private long closeTime;
            private String closeName;
            private Object closeReason;
            private long showTime;
            private long hiddenTime;
            private long saleTime;
            /**
             * type, status, productType and isNewBie are strings, so comparisons against them must
             * use string values rather than numbers.
             */
            private String type;
            private String tipsStart;
            private Object tipsEnd;
            /**
             * proSort is only stored; no sorting happens in this class, so ordering by it is up to
             * the caller.
             */
            private int proSort;
            private String isNewBie;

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

            public Object getProductTitle() {
                return productTitle;
            }

            public void setProductTitle(Object productTitle) {
                this.productTitle = productTitle;
            }

            public double getYInterestRate() {
                return yInterestRate;
            }

            public void setYInterestRate(double yInterestRate) {
                this.yInterestRate = yInterestRate;
            }

            public double getMInterestRate() {
                return mInterestRate;
            }

            public void setMInterestRate(double mInterestRate) {
                this.mInterestRate = mInterestRate;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getProductType() {
                return productType;
            }

            public void setProductType(String productType) {
                this.productType = productType;
            }

            public long getLowestAmount() {
                return lowestAmount;
            }

            public void setLowestAmount(long lowestAmount) {
                this.lowestAmount = lowestAmount;
            }

            public double getHighestAmount() {
                return highestAmount;
            }

            public void setHighestAmount(double highestAmount) {
                this.highestAmount = highestAmount;
            }

            public String getContractPrefix() {
                return contractPrefix;
            }

            public void setContractPrefix(String contractPrefix) {
                this.contractPrefix = contractPrefix;
            }

            public int getInvestunit() {
                return investunit;
            }

            public void setInvestunit(int investunit) {
                this.investunit = investunit;
            }

            public int getFreezePeriod() {
                return freezePeriod;
            }

            public void setFreezePeriod(int freezePeriod) {
                this.freezePeriod = freezePeriod;
            }

            public long getPlanAmount() {
                return planAmount;
            }

            public void setPlanAmount(long planAmount) {
                this.planAmount = planAmount;
            }

            public long getFinishAmount() {
                return finishAmount;
            }

            public void setFinishAmount(long finishAmount) {
                this.finishAmount = finishAmount;
            }

            public Object getPcProductUrl() {
                return pcProductUrl;
            }

            public void setPcProductUrl(Object pcProductUrl) {
                this.pcProductUrl = pcProductUrl;
            }

            public Object getAppProductUrl() {
                return appProductUrl;
            }

            public void setAppProductUrl(Object appProductUrl) {
                this.appProductUrl = appProductUrl;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getCreateName() {
                return createName;
            }

            public void setCreateName(String createName) {
                this.createName = createName;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public Object getUpdateName() {
                return updateName;
            }

            public void setUpdateName(Object updateName) {
                this.updateName = updateName;
            }

            public long getCloseTime() {
                return closeTime;
            }

            public void setCloseTime(long closeTime) {
                this.closeTime = closeTime;
            }

            public String getCloseName() {
                return closeName;
            }

            public void setCloseName(String closeName) {
                this.closeName = closeName;
            }

            public Object getCloseReason() {
                return closeReason;
            }

            public void setCloseReason(Object closeReason) {
                this.closeReason = closeReason;
            }

            public long getShowTime() {
                return showTime;
            }

            public void setShowTime(long showTime) {
                this.showTime = showTime;
            }

            public long getHiddenTime() {
                return hiddenTime;
            }

            public void setHiddenTime(long hiddenTime) {
                this.hiddenTime = hiddenTime;
            }

            public long getSaleTime() {
                return saleTime;
            }

            public void setSaleTime(long saleTime) {
                this.saleTime = saleTime;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTipsStart() {
                return tipsStart;
            }

            public void setTipsStart(String tipsStart) {
                this.tipsStart = tipsStart;
            }

            public Object getTipsEnd() {
                return tipsEnd;
            }

            public void setTipsEnd(Object tipsEnd) {
                this.tipsEnd = tipsEnd;
            }

            public int getProSort() {
                return proSort;
            }

            public void setProSort(int proSort) {
                this.proSort = proSort;
            }

            /**
             * Returns the text as received, so a caller treating it as a flag must compare the
             * string rather than test a boolean.
             */
            public String getIsNewBie() {
                return isNewBie;
            }

            public void setIsNewBie(String isNewBie) {
                this.isNewBie = isNewBie;
            }

            public int getIsFull() {
                return isFull;
            }

            public void setIsFull(int isFull) {
                this.isFull = isFull;
            }

            public int getRemainDays() {
                return remainDays;
            }

            public void setRemainDays(int remainDays) {
                this.remainDays = remainDays;
            }
        }
    }
}
