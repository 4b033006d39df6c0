/*
 * Holds an investment list response: a BaseEntity wrapping one data object with several int
 * counters, a long nowTime and a list of product records. Each product implements the adapter
 * library's MultiItemEntity, so a multi-type list adapter asks getItemType for a view type. It
 * gets TYPE_NEW or TYPE_OLD, chosen from the type string. Two helpers turn flags into booleans:
 * isNoviceRecommend tests isNewBie against "1", and isRecommend tests recommendedState against 1.
 * All other members only store and return values unchanged.
 */
package com.lornevia.financial.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ComplianceInvestmentListEntity extends BaseEntity {

    /**
     * 投资列表
     */

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Null until setData runs; getData returns it directly with no default object.
     */
    private DataBean data;

    /**
     * The counters are ints that default to 0 when never set, so an absent count cannot be told
     * apart from a real zero.
     */
    public static class DataBean {
        private int mtpCount;//mtp 预投

        public int getMtpCount() {
            return mtpCount;
        }

        public void setMtpCount(int mtpCount) {
            this.mtpCount = mtpCount;
        }

        public int getLtpCount() {
            return ltpCount;
        }

        public void setLtpCount(int ltpCount) {
            this.ltpCount = ltpCount;
        }

        public int getReturnCount() {
            return returnCount;
        }

        public void setReturnCount(int returnCount) {
            this.returnCount = returnCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        private int ltpCount;//ltp 清投
        private int returnCount;//返投

        /**
         * Not computed from mtpCount, ltpCount, returnCount or stpCount; if the source sets it
         * inconsistently, the mismatch is simply kept.
         */
        private int totalCount;

        public int getStpCount() {
            return stpCount;
        }

        public void setStpCount(int stpCount) {
            this.stpCount = stpCount;
        }

        private int stpCount;//stp 待起息


        public long getNowTime() {
            return nowTime;
        }

        public void setNowTime(long nowTime) {
            this.nowTime = nowTime;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        /**
         * Stored as given with no unit conversion; this class never compares it with a product's
         * saleTime or closeTime.
         */
        private long nowTime;
        /**
         * The list reference is stored without copying; null when unset, which is distinct from an
         * empty list.
         */
        private List<ProductListBean> productList;

        /**
         * Static nested product row; implementing MultiItemEntity lets a multi-type adapter pick a
         * layout per row from getItemType.
         */
        public static class ProductListBean implements MultiItemEntity {

            /**
             * An int defaulting to 0; this class never sorts by it, so any ordering of productList
             * is up to the caller.
             */
            public int getNewBieSort() {
                return newBieSort;
            }

            public void setNewBieSort(int newBieSort) {
                this.newBieSort = newBieSort;
            }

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

            public long getFinishAmount() {
                return finishAmount;
            }

            public void setFinishAmount(long finishAmount) {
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

            public long getLowestAmount() {
                return lowestAmount;
            }

            public void setLowestAmount(long lowestAmount) {
                this.lowestAmount = lowestAmount;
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

            public double getPlanAmount() {
                return planAmount;
            }

            public void setPlanAmount(double planAmount) {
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

            public long getSaleTime() {
                return saleTime;
            }

            public void setSaleTime(long saleTime) {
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

            public double getyInterestRate() {
                return yInterestRate;
            }

            public void setyInterestRate(double yInterestRate) {
                this.yInterestRate = yInterestRate;
            }

            /**
             * Numeric types are mixed: lowestAmount and finishAmount are long while highestAmount
             * and planAmount are double. A comparison such as lowestAmount against highestAmount
             * widens the long to double.
             */
            private int newBieSort;
            private String classNo;
            /**
             * saleTime and closeTime are longs stored as given; nothing here checks that closeTime
             * comes after saleTime.
             */
            private long closeTime;
            private String contractPrefix;
            private long finishAmount;
            private int freezePeriod;
            private double highestAmount;
            private int investunit;
            private int isCustomize;
            private int isFull;
            /**
             * Kept as a String rather than a boolean; only the exact text "1" counts as novice, so
             * "true" or " 1" read as false.
             */
            private String isNewBie;
            private int isTransfer;
            private long lowestAmount;
            private double maxYield;
            private double minYield;
            private double planAmount;
            private String productName;
            private String productType;
            private int recommendedState;
            /**
             * Defaults to 0 when absent, which callers cannot tell apart from a real zero
             * remaining.
             */
            private int remainDays;
            private long saleTime;
            private String shareUrl;
            private String tipsEnd;
            private String tipsStart;
            /**
             * Compared as exact text in getItemType, so "04" or " 4" do not match and get
             * TYPE_OLD.
             */
            private String type;
            private String uuid;
            /**
             * The name starts with a lowercase y, so the accessors are getyInterestRate and
             * setyInterestRate rather than getYInterestRate.
             */
            private double yInterestRate;

            // type "4" is shown with the new item layout, all others with the old one
            @Override
            public int getItemType() {
                // TextUtils.equals handles a null type without throwing and returns false, so a
                // product with no type gets TYPE_OLD.
                if (TextUtils.equals("4", type)) {
                    return TYPE_NEW;
                } else {
                    return TYPE_OLD;
                }
            }

            /**
             * The two constants must stay distinct, or getItemType could not tell the two layouts
             * apart.
             */
            public final static int TYPE_OLD = 0x11;

            public final static int TYPE_NEW = 0x12;

            /**
             * 判断是否为新手标
             */
            public boolean isNoviceRecommend() {
                // TextUtils.equals accepts a null isNewBie and returns false instead of throwing.
                return TextUtils.equals("1", isNewBie);
            }

            public boolean isRecommend() {
                // A plain int comparison: only 1 counts as recommended, so 0, 2 or -1 all give
                // false, and an unset field is 0 and gives false.
                return recommendedState == 1;
            }
        }
    }
}
