/*
 * Holds a list of investment records in a response wrapper that extends BaseEntity. Its DataBean
 * pairs an untyped count with a list of LsirrBean entries, each carrying the investor's phone,
 * avatar path, name, product name, investment number, amount and timestamps. All members are plain
 * accessors, and nothing here validates, sorts or derives a value.
 */
package com.lornevia.financial.entity;

import java.util.List;

public class InvestRecordEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Typed as Object, so its runtime type depends on how the bean is filled; callers must
         * cast or convert it before use, and it is never checked against lsirr's size.
         */
        private Object count;
        /**
         * Null until set; an empty list and null are different states for callers that show the
         * records.
         */
        private List<LsirrBean> lsirr;

        public Object getCount() {
            return count;
        }

        public void setCount(Object count) {
            this.count = count;
        }

        public List<LsirrBean> getLsirr() {
            return lsirr;
        }

        public void setLsirr(List<LsirrBean> lsirr) {
            this.lsirr = lsirr;
        }

        public static class LsirrBean {

            private String mobilePhone;
            private String headImgUrl;
            /**
             * Also untyped, while createTime next to it is a long; readers must inspect its
             * runtime type before formatting it.
             */
            private Object investDate;
            private long createTime;
            private String investorName;
            /**
             * A double, so fractional amounts are kept but with floating-point rounding;
             * formatting is left to the caller.
             */
            private double lendAmount;
            private String investNo;
            private String productName;


            public String getMobilePhone() {
                return mobilePhone;
            }

            public void setMobilePhone(String mobilePhone) {
                this.mobilePhone = mobilePhone;
            }

            public Object getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public Object getInvestDate() {
                return investDate;
            }

            public void setInvestDate(Object investDate) {
                this.investDate = investDate;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getInvestorName() {
                return investorName;
            }

            public void setInvestorName(String investorName) {
                this.investorName = investorName;
            }

            public double getLendAmount() {
                return lendAmount;
            }

            public void setLendAmount(double lendAmount) {
                this.lendAmount = lendAmount;
            }

            public String getInvestNo() {
                return investNo;
            }

            public void setInvestNo(String investNo) {
                this.investNo = investNo;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }
        }
    }
}
