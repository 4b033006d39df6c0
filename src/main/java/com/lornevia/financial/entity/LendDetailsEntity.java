/*
 * Holds the detail payload for one lend or investment record. The detail sits in a three-level
 * nesting: LendDetailsEntity.data, then DataBean.investDetail, then InvestDetails. Almost every
 * value is kept as the raw text it was set with. Only getMaxYield and getMinYield turn text into
 * numbers. Two boolean helpers, canQuit and isAutoInvestProduct, read the stored flag fields
 * directly to answer status questions for callers. Callers must null-check both data and
 * investDetail before reaching the flags, since nothing here fills them in.
 */
package com.lornevia.financial.entity;

import android.text.TextUtils;

import com.lornevia.financial.util.AppUtils;

import java.util.List;

public class LendDetailsEntity extends BaseEntity {

    /**
     * Stays null until setData is called, so getData().getInvestDetail() needs a null check at
     * each level.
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
         * Null when the payload carries no detail, and the getter passes that null straight
         * through.
         */
        private InvestDetails investDetail;

        public InvestDetails getInvestDetail() {
            return investDetail;
        }

        public void setInvestDetail(InvestDetails investDetail) {
            this.investDetail = investDetail;
        }

        /**
         * Amounts, rates and dates are all Strings, so no rounding or format check happens here,
         * and a value such as an amount is returned exactly as it was set.
         */
        public static class InvestDetails {
            private String expectedBenefitAmount;//预到期收益
            private String yearrate;//利率
            private String amount;//投资金额
            private String interestStartDate;
            private String closeDate;
            private String productName;
            private String redeemType;//智能复投节日
            private String forwardType;//智能赎回节点
            private String investId;
            private String investNo;
            private String redeAmount;//已转让金额
            private String investAmount;//账面持有金额
            private String investStatus;//1处理中，2退回，3持有中，4复投待结息，5复投计息，6赎回，7已结束
            private String isrede;
            private String interest;//持有收益
            private String source;
            private String ransomAmount;//已赎回金额
            private String applyDate;
            private String proType;//1复投产品需要滚动到下个周期才可以回款，非复投都可以回款,ptp产品的proType：3,4
            private String exitDate;//预计退出日期
            /**
             * As an int this defaults to 0 when never set, and by its own code table 0 reads as
             * "not applied", so a missing value makes canQuit false.
             */
            private int isApplyForward;//是否申请了智能复投 0：没有；1：已申请；2：申请退出中
            /**
             * Also an int, so it defaults to 0 when the value was never supplied.
             */
            private int isAbleForward;//是否可以进行智能复投申请
            //智能申请开始
            private String isAbleFlexibleForward;//是否可进行智能复申
            private String isAbleFlexibleredeem;//是否可直接赎回
            private String planNo;//智能申请编号
            private String maxYield;//最大收益
            private String minYield;//最小收益
            private String isCancelZdxt;//是否可撤销（Y时，接口可直接调用；N时，请引导用户致电客服取消）
            //智能申请结束
            private List<AgreementDetailEntity> agreementList;

            public String getExpectedBenefitAmount() {
                return expectedBenefitAmount;
            }

            public void setExpectedBenefitAmount(String expectedBenefitAmount) {
                this.expectedBenefitAmount = expectedBenefitAmount;
            }

            public String getInvestId() {
                return investId;
            }

            public void setInvestId(String investId) {
                this.investId = investId;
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

            public String getInterestStartDate() {
                return interestStartDate;
            }

            public void setInterestStartDate(String interestStartDate) {
                this.interestStartDate = interestStartDate;
            }

            public String getCloseDate() {
                return closeDate;
            }

            public void setCloseDate(String closeDate) {
                this.closeDate = closeDate;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getInvestAmount() {
                return investAmount;
            }

            public void setInvestAmount(String investAmount) {
                this.investAmount = investAmount;
            }

            public String getRedeAmount() {
                return redeAmount;
            }

            public void setRedeAmount(String redeAmount) {
                this.redeAmount = redeAmount;
            }

            public String getYearrate() {
                return yearrate;
            }

            public void setYearrate(String yearrate) {
                this.yearrate = yearrate;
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

            public String getInterest() {
                return interest;
            }

            public void setInterest(String interest) {
                this.interest = interest;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getRansomAmount() {
                return ransomAmount;
            }

            public void setRansomAmount(String ransomAmount) {
                this.ransomAmount = ransomAmount;
            }

            public String getApplyDate() {
                return applyDate;
            }

            public void setApplyDate(String applyDate) {
                this.applyDate = applyDate;
            }

            public String getProType() {
                return proType;
            }

            public void setProType(String proType) {
                this.proType = proType;
            }

            public String getExitDate() {
                return exitDate;
            }

            public void setExitDate(String exitDate) {
                this.exitDate = exitDate;
            }

            public List<AgreementDetailEntity> getAgreementList() {
                return agreementList;
            }

            public void setAgreementList(List<AgreementDetailEntity> agreementList) {
                this.agreementList = agreementList;
            }

            public int getIsAbleForward() {
                return isAbleForward;
            }

            public void setIsAbleForward(int isAbleForward) {
                this.isAbleForward = isAbleForward;
            }

            public int getIsApplyForward() {
                return isApplyForward;
            }

            public void setIsApplyForward(int isApplyForward) {
                this.isApplyForward = isApplyForward;
            }

            /**
             * The setter stores text while this returns a double, and the text is handed to
             * AppUtils.parseDoubleSafe on each call rather than parsed once and cached.
             */
            public double getMaxYield() {
                return AppUtils.parseDoubleSafe(maxYield);
            }

            public void setMaxYield(String maxYield) {
                this.maxYield = maxYield;
            }

            /**
             * Same pattern as getMaxYield: the stored text is parsed again every time this is
             * called.
             */
            public double getMinYield() {
                return AppUtils.parseDoubleSafe(minYield);
            }

            public void setMinYield(String minYield) {
                this.minYield = minYield;
            }

            public String getIsAbleFlexibleForward() {
                // Returns "" instead of null, so callers can compare or display the value without
                // a null check. canQuit and isAutoInvestProduct read the field directly, but
                // TextUtils.equals("2", null) is false, so they still match what the getter gives.
                return isAbleFlexibleForward==null?"":isAbleFlexibleForward;
            }

            public void setIsAbleFlexibleForward(String isAbleFlexibleForward) {
                this.isAbleFlexibleForward = isAbleFlexibleForward;
            }

            public String getIsAbleFlexibleredeem() {
                // Same null-to-empty rule as getIsAbleFlexibleForward.
                return isAbleFlexibleredeem==null?"":isAbleFlexibleredeem;
            }

            public void setIsAbleFlexibleredeem(String isAbleFlexibleredeem) {
                this.isAbleFlexibleredeem = isAbleFlexibleredeem;
            }

            public String getPlanNo() {
                // Gives "" when no plan number was set, so an empty result means no plan number
                // rather than a failure.
                return planNo==null?"":planNo;
            }

            public void setPlanNo(String planNo) {
                this.planNo = planNo;
            }

            public String getForwardType() {
                // Null-to-empty like the other flexible-plan getters. forwardType is not read by
                // either helper in this class.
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

            /**
             * Unlike the five String getters that turn null into "", this one returns null as
             * stored, so a comparison must be null-tolerant, for example TextUtils.equals("Y",
             * value).
             */
            public String getIsCancelZdxt() {
                return isCancelZdxt;
            }

            public void setIsCancelZdxt(String isCancelZdxt) {
                this.isCancelZdxt = isCancelZdxt;
            }

            /**
             * True only when isrede is exactly "2" and isApplyForward is 1. For example, isrede
             * "2" with isApplyForward 2 (leaving in progress) gives false, and a null isrede gives
             * false.
             */
            public boolean canQuit(){
                return TextUtils.equals("2",isrede)&&isApplyForward==1;
            }

            /**
             * Both flexible flags must equal "2". For example, "2" and "" gives false. Unlike the
             * list version in MyInvestmentEntity, forwardType, redeemType and investStatus play no
             * part here.
             */
            public boolean isAutoInvestProduct() {
                return (TextUtils.equals("2", isAbleFlexibleForward) && TextUtils.equals("2", isAbleFlexibleredeem));
            }
        }


    }
}
