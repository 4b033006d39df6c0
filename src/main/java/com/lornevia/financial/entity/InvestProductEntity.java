/*
 * Models a product listing grouped by product type, and the rows a multi-type list adapter draws
 * from it. The response wraps one DataBean holding the time it was produced, a type count and a
 * list of LsProductTypeBean groups, each with a name and a list of LsProductBean items.
 * LsProductBean carries a product's fields and also serves as synthetic header and footer rows,
 * built by its extra constructors; getItemType maps these flags onto three view-type constants.
 * isSaleOut merges a stored flag with the isFull code and the plan and finish amounts, so a setter
 * alone does not decide what it returns.
 */
package com.lornevia.financial.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class InvestProductEntity extends BaseEntity {

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared after its accessors; like every other reference field in this file it stays null
     * until set.
     */
    private DataBean data;

    /**
     * Groups the list payload: nowTime is one timestamp for the whole response, and lsProductType
     * holds the groups in the order given.
     */
    public static class DataBean {

        private long nowTime;
        /**
         * Stored separately from lsProductType and never compared with its size, so the two can
         * disagree; code that loops over the groups should use the list, not this count.
         */
        private int productTypeCount;
        /**
         * Null until set; an empty list and a null list differ, so callers must check both before
         * reading groups.
         */
        private List<LsProductTypeBean> lsProductType;

        public long getNowTime() {
            return nowTime;
        }

        public void setNowTime(long nowTime) {
            this.nowTime = nowTime;
        }

        public int getProductTypeCount() {
            return productTypeCount;
        }

        public void setProductTypeCount(int productTypeCount) {
            this.productTypeCount = productTypeCount;
        }

        public List<LsProductTypeBean> getLsProductType() {
            return lsProductType;
        }

        public void setLsProductType(List<LsProductTypeBean> lsProductType) {
            this.lsProductType = lsProductType;
        }

        /**
         * One named group of products; productTypeName is the kind of text the headerText
         * constructor of LsProductBean takes when a list is flattened into header and content
         * rows.
         */
        public static class LsProductTypeBean {

            private String productTypeName;
            private List<LsProductBean> lsProduct;

            public String getProductTypeName() {
                return productTypeName;
            }

            public void setProductTypeName(String productTypeName) {
                this.productTypeName = productTypeName;
            }

            public List<LsProductBean> getLsProduct() {
                return lsProduct;
            }

            public void setLsProduct(List<LsProductBean> lsProduct) {
                this.lsProduct = lsProduct;
            }

            /**
             * Doubles as a data record and a list row: the adapter reads getItemType to choose a
             * layout, so the same class serves headers, footers and products.
             */
            public static class LsProductBean implements MultiItemEntity{

                /**
                 * These display flags are set only by the extra constructors or the setters below;
                 * a bean built with the no-argument constructor has all of them false and its text
                 * fields null, and so counts as a content row.
                 */
                private boolean isHeader;
                private String headerText;
                private boolean isSaleOut;
                private boolean isFooter;
                private String footerType;
                private boolean showFooter;
                /**
                 * allSaleOut and showFooter are stored but read by nothing in this class; their
                 * meaning for the footer is up to the code that builds and draws it.
                 */
                private boolean allSaleOut;

                /**
                 * Set only through setFooterExpand and read back unchanged; no constructor sets
                 * it, so every new bean starts with it false.
                 */
                private boolean isFooterExpand;
                /**
                 * Left at 0 unless set, so code that compares it with saleTime or closeTime must
                 * fill it first, for instance from the response's nowTime.
                 */
                private long currentTime;
                private String uuid;
                private String productName;
                private String productTitle;
                /**
                 * Both rates are doubles here while InvestDetailsEntity keeps yInterestRate as a
                 * string; an unset rate reads as 0.0, not as missing.
                 */
                private double yInterestRate;
                private double mInterestRate;
                private String status;
                private String productType;
                /**
                 * The amount limits are whole-number longs, so fractional values cannot be stored
                 * in these fields.
                 */
                private long lowestAmount;
                private long highestAmount;
                private String contractPrefix;
                private int investunit;
                private int freezePeriod;
                /**
                 * planAmount and finishAmount feed isSaleOut: equal non-zero values count as sold
                 * out, so changing either setter can change that result.
                 */
                private long planAmount;
                private long finishAmount;
                private String pcProductUrl;
                private String appProductUrl;
                private long createTime;
                private String createName;
                private long updateTime;
                private String updateName;
                private long closeTime;
                private String closeName;
                private String closeReason;
                private long showTime;
                private long hiddenTime;
                private long saleTime;
                private String type;
                private String tipsStart;
                private String tipsEnd;
                private int proSort;
                private String isNewBie;
                /**
                 * An int code where only 1 means full for isSaleOut; 0, 2 or any other value
                 * leaves the decision to the stored flag and the amounts.
                 */
                private int isFull;
                private String shareUrl;

                /**
                 * Values the adapter receives from getItemType; they must stay distinct, or
                 * headers, footers and products would share one layout.
                 */
                public static final int TYPE_HEADER = 17;
                public static final int TYPE_FOOTER = 18;
                public static final int TYPE_CONTENT = 19;

                /**
                 * Leaves every field at its default, so the bean is a content row with zero
                 * amounts until setters fill it.
                 */
                public LsProductBean() {
                }

                /**
                 * Builds a header row; passing false for isHeader yields a content row that still
                 * carries the header text, since getItemType reads only the flags.
                 */
                public LsProductBean(String headerText, boolean isHeader) {
                    this.headerText = headerText;
                    this.isHeader = isHeader;
                }

                /**
                 * Presets only the stored sold-out flag; isSaleOut can still return true with
                 * false passed here, when isFull is 1 or the amounts match.
                 */
                public LsProductBean(boolean isSaleOut) {
                    this.isSaleOut = isSaleOut;
                }

                /**
                 * Builds a footer row; isHeader stays false, so getItemType returns TYPE_FOOTER
                 * whenever isFooter is true.
                 */
                public LsProductBean(boolean isFooter, String footerType, boolean showFooter, boolean allSaleOut) {
                    this.isFooter = isFooter;
                    this.footerType = footerType;
                    this.showFooter = showFooter;
                    this.allSaleOut = allSaleOut;
                }

                public boolean isAllSaleOut() {
                    return allSaleOut;
                }

                public void setAllSaleOut(boolean allSaleOut) {
                    this.allSaleOut = allSaleOut;
                }

                public boolean isShowFooter() {
                    return showFooter;
                }

                public void setShowFooter(boolean showFooter) {
                    this.showFooter = showFooter;
                }

                public String getHeaderText() {
                    return headerText;
                }

                public void setHeaderText(String headerText) {
                    this.headerText = headerText;
                }

                public boolean isHeader() {
                    return isHeader;
                }

                /**
                 * Clearing this flag on a bean whose isFooter is true turns it into a footer row,
                 * and on any other bean into a content row.
                 */
                public void setHeader(boolean header) {
                    isHeader = header;
                }

                /**
                 * Sold out when the stored sold-out flag is set, when isFull is exactly 1, or when
                 * the finished amount equals the plan amount and the plan is non-zero. For example,
                 * plan 100000 and finish 100000 gives true. Plan 0 and finish 0 gives false unless
                 * isFull is 1 or the flag is set. Finish 100001 against plan 100000 also gives
                 * false, because only exact equality counts.
                 */
                public boolean isSaleOut() {
                    return isSaleOut || isFull == 1 || (finishAmount == planAmount && planAmount != 0);
                }

                /**
                 * Only the stored flag changes; setSaleOut(false) does not make isSaleOut false
                 * while isFull is 1 or a non-zero plan equals finish.
                 */
                public void setSaleOut(boolean saleOut) {
                    isSaleOut = saleOut;
                }

                /**
                 * Has effect only when isHeader is false, because getItemType tests isHeader
                 * first.
                 */
                public boolean isFooter() {
                    return isFooter;
                }

                public void setFooter(boolean footer) {
                    isFooter = footer;
                }

                public String getFooterType() {
                    return footerType;
                }

                public void setFooterType(String footerType) {
                    this.footerType = footerType;
                }

                public boolean isFooterExpand() {
                    return isFooterExpand;
                }

                public void setFooterExpand(boolean footerExpand) {
                    isFooterExpand = footerExpand;
                }

                public long getCurrentTime() {
                    return currentTime;
                }

                public void setCurrentTime(long currentTime) {
                    this.currentTime = currentTime;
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

                public String getProductTitle() {
                    return productTitle;
                }

                public void setProductTitle(String productTitle) {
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

                public long getHighestAmount() {
                    return highestAmount;
                }

                public void setHighestAmount(long highestAmount) {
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

                /**
                 * Setting plan 0 removes the amount-based sold-out case, since isSaleOut requires
                 * a non-zero plan.
                 */
                public void setPlanAmount(long planAmount) {
                    this.planAmount = planAmount;
                }

                public long getFinishAmount() {
                    return finishAmount;
                }

                /**
                 * Raising finish past plan does not mark the product sold out, because isSaleOut
                 * compares the two only for equality.
                 */
                public void setFinishAmount(long finishAmount) {
                    this.finishAmount = finishAmount;
                }

                public String getPcProductUrl() {
                    return pcProductUrl;
                }

                public void setPcProductUrl(String pcProductUrl) {
                    this.pcProductUrl = pcProductUrl;
                }

                public String getAppProductUrl() {
                    return appProductUrl;
                }

                public void setAppProductUrl(String appProductUrl) {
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

                public String getUpdateName() {
                    return updateName;
                }

                public void setUpdateName(String updateName) {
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

                public String getCloseReason() {
                    return closeReason;
                }

                public void setCloseReason(String closeReason) {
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

                public String getTipsEnd() {
                    return tipsEnd;
                }

                public void setTipsEnd(String tipsEnd) {
                    this.tipsEnd = tipsEnd;
                }

                public int getProSort() {
                    return proSort;
                }

                public void setProSort(int proSort) {
                    this.proSort = proSort;
                }

                public String getIsNewBie() {
                    return isNewBie;
                }

                public void setIsNewBie(String isNewBie) {
                    this.isNewBie = isNewBie;
                }

                /**
                 * Returns the raw code; use isSaleOut for the combined sold-out state rather than
                 * testing this value alone.
                 */
                public int getIsFull() {
                    return isFull;
                }

                public void setIsFull(int isFull) {
                    this.isFull = isFull;
                }

                public String getShareUrl() {
                    return shareUrl;
                }

                public void setShareUrl(String shareUrl) {
                    this.shareUrl = shareUrl;
                }

                /**
                 * Header wins over footer: a bean with both flags true reports TYPE_HEADER (17);
                 * footer only gives 18; neither gives 19, whatever the sold-out state.
                 */
                @Override
                public int getItemType() {
                    return isHeader ? TYPE_HEADER : isFooter ? TYPE_FOOTER : TYPE_CONTENT;
                }
            }
        }
    }
}
