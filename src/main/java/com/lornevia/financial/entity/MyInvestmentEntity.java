/*
 * Models the "my investments" list response: a DataBean with seven int counters and a list of
 * InvestListBean rows. Each row keeps its values as text, and a few getters normalize them: null
 * becomes "" for the flexible-plan flags, and the yields are parsed to double. Four boolean
 * helpers classify a row from its raw fields. isComplianceProduct checks investSource, isLYProduct
 * checks proType, and isAutoInvestProduct and jumpNewPage combine the flexible flags, forwardType,
 * redeemType and investStatus. The last two test different conditions, so one row can answer them
 * differently.
 */
package com.lornevia.financial.entity;

import android.text.TextUtils;

import com.lornevia.financial.util.AppUtils;

import java.util.List;

/**
 * Callers reach rows through getData().getInvestList(), and both can be null.
 */
public class MyInvestmentEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each counter is a primitive int, so a counter that is never set reads as 0 rather than
         * null.
         */
        private int processCount;
        /**
         * Stored as given rather than summed from the other counters, and nothing here keeps it
         * equal to the list size.
         */
        private int totalCount;
        private int interestCount;
        //处理中来投资未回款数目
        private int untreatedCount;
        //待回款来投资未回款
        private int returnCount;
        //已回款的
        private int retiredCount;
        //持有中来投资未回款
        private int holdCount;
        /**
         * May be null, and it is returned without copying.
         */
        private List<InvestListBean> investList;

        public int getUntreatedCount() {
            return untreatedCount;
        }

        public void setUntreatedCount(int untreatedCount) {
            this.untreatedCount = untreatedCount;
        }

        public int getReturnCount() {
            return returnCount;
        }

        public void setReturnCount(int returnCount) {
            this.returnCount = returnCount;
        }

        public int getRetiredCount() {
            return retiredCount;
        }

        public void setRetiredCount(int retiredCount) {
            this.retiredCount = retiredCount;
        }

        public int getHoldCount() {
            return holdCount;
        }

        public void setHoldCount(int holdCount) {
            this.holdCount = holdCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getInterestCount() {
            return interestCount;
        }

        public void setInterestCount(int interestCount) {
            this.interestCount = interestCount;
        }

        public int getProcessCount() {
            return processCount;
        }

        public void setProcessCount(int processCount) {
            this.processCount = processCount;
        }

        public List<InvestListBean> getInvestList() {
            return investList;
        }

        public void setInvestList(List<InvestListBean> investList) {
            this.investList = investList;
        }

        /**
         * One investment row. The status fields are raw strings whose codes are listed in the
         * field comments, and the helper methods below compare them by exact text.
         */
        public static class InvestListBean {
            private String exitDate;//预计退出日期
            private String expectedBenefitAmount;//到期利息
            private String queueDays; //排队天数
            private String remainDays;//剩余天数
            private String productName;
            private String amount;//累计出借金额
            private String investStatus;//1处理中，2退回，3持有中，4复投待结息，5复投计息，6赎回，7已结束
            private String isrede;//是否可以赎回，1代表不可赎回
            private String interestStartDate;//起息日
            private String investId;//投资id，查看详情时用
            private String interest;//收益金额
            private String accountAmount;//本金
            private String source;//标的公司
            private String applyDate;//到账日期
            private String closeDate;//结利息日
            private String proType;//1：复投产品,2:非复投产品，4天标，5月标；ptp产品的proType：3,4
            private String yearRate;//年利率
            private String investSource;//NCP：合规债权
            private String investNo;
            private String closeDays;//剩余天数
            private String maxYield;//最大收益
            private String minYield;//最小收益
            private String isAbleFlexibleForward;//是否可进行智能复投
            private String isAbleFlexibleredeem;//是否可直接赎回
            private String forwardType;//智能赎回节点
            private String redeemType;//智能复投节日

            public String getExpectedBenefitAmount() {
                return expectedBenefitAmount;
            }

            public void setExpectedBenefitAmount(String expectedBenefitAmount) {
                this.expectedBenefitAmount = expectedBenefitAmount;
            }

            public String getExitDate() {
                return exitDate;
            }

            public void setExitDate(String exitDate) {
                this.exitDate = exitDate;
            }

            public String getQueueDays() {
                return queueDays;
            }

            public void setQueueDays(String queueDays) {
                this.queueDays = queueDays;
            }

            public String getRemainDays() {
                return remainDays;
            }

            public void setRemainDays(String remainDays) {
                this.remainDays = remainDays;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getInvestStatus() {
                return investStatus;
            }

            public void setInvestStatus(String investStatus) {
                this.investStatus = investStatus;
            }

            public String getIsrede() {
                return isrede;
            }

            public void setIsrede(String isrede) {
                this.isrede = isrede;
            }

            public String getInterestStartDate() {
                return interestStartDate;
            }

            public void setInterestStartDate(String interestStartDate) {
                this.interestStartDate = interestStartDate;
            }

            public String getInvestId() {
                return investId;
            }

            public void setInvestId(String investId) {
                this.investId = investId;
            }

            public String getInterest() {
                return interest;
            }

            public void setInterest(String interest) {
                this.interest = interest;
            }

            public String getAccountAmount() {
                return accountAmount;
            }

            public void setAccountAmount(String accountAmount) {
                this.accountAmount = accountAmount;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getApplyDate() {
                return applyDate;
            }

            public void setApplyDate(String applyDate) {
                this.applyDate = applyDate;
            }

            public String getCloseDate() {
                return closeDate;
            }

            public void setCloseDate(String closeDate) {
                this.closeDate = closeDate;
            }

            public String getProType() {
                return proType;
            }

            public void setProType(String proType) {
                this.proType = proType;
            }

            public String getYearRate() {
                return yearRate;
            }

            public void setYearRate(String yearRate) {
                this.yearRate = yearRate;
            }

            public String getInvestSource() {
                return investSource;
            }

            public void setInvestSource(String investSource) {
                this.investSource = investSource;
            }

            public String getInvestNo() {
                return investNo;
            }

            public void setInvestNo(String investNo) {
                this.investNo = investNo;
            }

            public String getCloseDays() {
                return closeDays;
            }

            public void setCloseDays(String closeDays) {
                this.closeDays = closeDays;
            }

            /**
             * The yield is stored as text and handed to AppUtils.parseDoubleSafe on each call, so
             * no parsed value is kept.
             */
            public double getMaxYield() {
                return AppUtils.parseDoubleSafe(maxYield);
            }

            public void setMaxYield(String maxYield) {
                this.maxYield = maxYield;
            }

            public double getMinYield() {
                return AppUtils.parseDoubleSafe(minYield);
            }

            public void setMinYield(String minYield) {
                this.minYield = minYield;
            }

            public String getIsAbleFlexibleForward() {
                // Null becomes "" so callers can test the flag without a null check. The helper
                // methods read the raw field, but TextUtils.equals treats null as unequal to "2",
                // so the outcome is the same.
                return isAbleFlexibleForward==null?"":isAbleFlexibleForward;
            }

            public void setIsAbleFlexibleForward(String isAbleFlexibleForward) {
                this.isAbleFlexibleForward = isAbleFlexibleForward;
            }

            public String getIsAbleFlexibleredeem() {
                return isAbleFlexibleredeem==null?"":isAbleFlexibleredeem;
            }

            public void setIsAbleFlexibleredeem(String isAbleFlexibleredeem) {
                this.isAbleFlexibleredeem = isAbleFlexibleredeem;
            }

            public String getForwardType() {
                // Same null-to-empty rule, which keeps getter results consistent with what
                // jumpNewPage and isAutoInvestProduct see.
                return forwardType==null?"":forwardType;
            }

            public void setForwardType(String forwardType) {
                this.forwardType = forwardType;
            }

            public String getRedeemType() {
                return redeemType==null?"":redeemType;
            }

            public void setRedeemType(String redeemType) {
                this.redeemType = redeemType;
            }

            //是否是合规产品
            public boolean isComplianceProduct() {
                // An exact, case-sensitive match on "NCP". Null or "ncp" returns false.
                return TextUtils.equals("NCP", investSource);
            }

            //是否是高端资产包
            public boolean isLYProduct() {
                // True only for proType "1". The other codes in the field comment, such as 2, 4 or
                // 5, return false, as does null.
                return TextUtils.equals("1", proType);
            }

            public boolean isAutoInvestProduct() {
                // True if any branch holds: both flexible flags are "2"; or forwardType is "2" and
                // investStatus is "6"; or redeemType is "2". For example, forwardType "2" with
                // investStatus "3" and the other flags empty gives false.
                return (TextUtils.equals("2", isAbleFlexibleForward) && TextUtils.equals("2", isAbleFlexibleredeem))
                        || (TextUtils.equals("2", forwardType) && TextUtils.equals("6", investStatus)) || TextUtils.equals("2", redeemType);
            }

            public boolean jumpNewPage() {
                // Looser than isAutoInvestProduct because forwardType "2" counts on its own. For
                // example, forwardType "2" with investStatus "3" returns true here but false from
                // isAutoInvestProduct.
                return (TextUtils.equals("2", isAbleFlexibleForward) && TextUtils.equals("2", isAbleFlexibleredeem))
                        || TextUtils.equals("2", redeemType)||TextUtils.equals("2", forwardType);
            }
        }
    }

}
