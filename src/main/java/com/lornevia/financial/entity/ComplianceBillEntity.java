/*
 * Holds bill data for one investment: a BaseEntity wrapping a single data object with
 * investment-level strings, a list of per-cycle bill rows and one final bill summary. The
 * per-cycle row type and the final summary type both have cycleDate, billDate, planNo, investNo
 * and two benefit total fields, and each adds its own amounts. All values, including dates, day
 * counts, amounts and yields, are Strings stored and returned unchanged, so formatting and
 * arithmetic fall to the caller. Lists and nested objects are held by reference and stay null
 * whenever their setter has not run.
 */
package com.lornevia.financial.entity;

import java.util.List;

/**
 * 合规账单
 */
public class ComplianceBillEntity extends BaseEntity {

    /**
     * 账单信息
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Stays null until setData runs; getData creates no default, so readers must guard before
     * calling any DataBean getter.
     */
    private DataBean data;

    /**
     * Top-level bill record; its investNo and the investNo in each row are independent fields, and
     * nothing here keeps them equal.
     */
    public static class DataBean {
        public String getInvestNo() {
            return investNo;
        }

        public void setInvestNo(String investNo) {
            this.investNo = investNo;
        }

        private String investNo;//投资编号


        public String getCurrencyUnit() {
            return currencyUnit;
        }

        public void setCurrencyUnit(String currencyUnit) {
            this.currencyUnit = currencyUnit;
        }

        public String getBenefitPayMode() {
            return benefitPayMode;
        }

        public void setBenefitPayMode(String benefitPayMode) {
            this.benefitPayMode = benefitPayMode;
        }

        public String getInterestStartDate() {
            return interestStartDate;
        }

        public void setInterestStartDate(String interestStartDate) {
            this.interestStartDate = interestStartDate;
        }

        public String getInterestEndDate() {
            return interestEndDate;
        }

        public void setInterestEndDate(String interestEndDate) {
            this.interestEndDate = interestEndDate;
        }

        public String getAnnualizedYieldSingle() {
            return annualizedYieldSingle;
        }

        public void setAnnualizedYieldSingle(String annualizedYieldSingle) {
            this.annualizedYieldSingle = annualizedYieldSingle;
        }

        public String getAnnualizedYieldDouble() {
            return annualizedYieldDouble;
        }

        public void setAnnualizedYieldDouble(String annualizedYieldDouble) {
            this.annualizedYieldDouble = annualizedYieldDouble;
        }

        public List<ListBillInfo> getListBillInfo() {
            return listBillInfo;
        }

        public void setListBillInfo(List<ListBillInfo> listBillInfo) {
            this.listBillInfo = listBillInfo;
        }

        public FinalBillInfo getFinalBillInfo() {
            return finalBillInfo;
        }

        public void setFinalBillInfo(FinalBillInfo finalBillInfo) {
            this.finalBillInfo = finalBillInfo;
        }

        private String currencyUnit;
        private String benefitPayMode;
        /**
         * Start and end dates are separate strings with no ordering check, so an end before a
         * start is stored just as given.
         */
        private String interestStartDate;
        private String interestEndDate;
        /**
         * The two yield strings sit side by side; neither is derived from the other in this class,
         * so setting one leaves the other unchanged.
         */
        private String annualizedYieldSingle;
        private String annualizedYieldDouble;
        /**
         * The list reference is stored directly, not copied: adding to the returned list changes
         * this object's rows, and null means no list was set.
         */
        private List<ListBillInfo> listBillInfo;
        /**
         * A single summary object rather than a list; it may be null independently of whether
         * listBillInfo has rows.
         */
        private FinalBillInfo finalBillInfo;

        /**
         * One bill row; it holds per-row benefit values alongside the two running total fields,
         * and this class never computes one from the other.
         */
        public static class ListBillInfo {
            public String getCycleDate() {
                return cycleDate;
            }

            public void setCycleDate(String cycleDate) {
                this.cycleDate = cycleDate;
            }

            public String getBillDate() {
                return billDate;
            }

            public void setBillDate(String billDate) {
                this.billDate = billDate;
            }

            public String getPlanNo() {
                return planNo;
            }

            public void setPlanNo(String planNo) {
                this.planNo = planNo;
            }

            public String getInvestNo() {
                return investNo;
            }

            public void setInvestNo(String investNo) {
                this.investNo = investNo;
            }

            public String getBillStartDate() {
                return billStartDate;
            }

            public void setBillStartDate(String billStartDate) {
                this.billStartDate = billStartDate;
            }

            public String getBillEndDate() {
                return billEndDate;
            }

            public void setBillEndDate(String billEndDate) {
                this.billEndDate = billEndDate;
            }

            public String getBillDays() {
                return billDays;
            }

            public void setBillDays(String billDays) {
                this.billDays = billDays;
            }

            public String getBeginningAmount() {
                return beginningAmount;
            }

            public void setBeginningAmount(String beginningAmount) {
                this.beginningAmount = beginningAmount;
            }

            public String getEndingAmount() {
                return endingAmount;
            }

            public void setEndingAmount(String endingAmount) {
                this.endingAmount = endingAmount;
            }

            public String getInvestAmount() {
                return investAmount;
            }

            public void setInvestAmount(String investAmount) {
                this.investAmount = investAmount;
            }

            public String getRedeemAmount() {
                return redeemAmount;
            }

            public void setRedeemAmount(String redeemAmount) {
                this.redeemAmount = redeemAmount;
            }

            public String getPayableBenefit() {
                return payableBenefit;
            }

            public void setPayableBenefit(String payableBenefit) {
                this.payableBenefit = payableBenefit;
            }

            public String getPrepayBenefit() {
                return prepayBenefit;
            }

            public void setPrepayBenefit(String prepayBenefit) {
                this.prepayBenefit = prepayBenefit;
            }

            public String getPayableBenefitTotal() {
                return payableBenefitTotal;
            }

            public void setPayableBenefitTotal(String payableBenefitTotal) {
                this.payableBenefitTotal = payableBenefitTotal;
            }

            public String getPrepayBenefitTotal() {
                return prepayBenefitTotal;
            }

            public void setPrepayBenefitTotal(String prepayBenefitTotal) {
                this.prepayBenefitTotal = prepayBenefitTotal;
            }

            /**
             * Row identity fields come first; nothing enforces uniqueness, so duplicate rows in
             * the list stay as separate entries.
             */
            private String cycleDate;
            private String billDate;
            private String planNo;
            private String investNo;
            private String billStartDate;
            private String billEndDate;
            /**
             * The day count is text and must be parsed before any calculation; for example, "30"
             * must become the int 30 before dividing an amount by it.
             */
            private String billDays;
            /**
             * Nothing here ties endingAmount to beginningAmount, investAmount or redeemAmount;
             * each is set separately and may disagree with the others.
             */
            private String beginningAmount;
            private String endingAmount;
            private String investAmount;
            private String redeemAmount;
            /**
             * Per-row benefit values sit beside the two Total fields below; the class keeps no
             * sum, so a caller adding rows must parse each string itself.
             */
            private String payableBenefit;
            private String prepayBenefit;
            private String payableBenefitTotal;
            private String prepayBenefitTotal;


        }

        /**
         * Closing summary for the investment; it shares several field names with ListBillInfo but
         * is a separate class with no common parent, so code handling both must call each type's
         * own getters.
         */
        public static class FinalBillInfo {
            public String getCycleDate() {
                return cycleDate;
            }

            public void setCycleDate(String cycleDate) {
                this.cycleDate = cycleDate;
            }

            public String getBillDate() {
                return billDate;
            }

            public void setBillDate(String billDate) {
                this.billDate = billDate;
            }

            public String getPlanNo() {
                return planNo;
            }

            public void setPlanNo(String planNo) {
                this.planNo = planNo;
            }

            public String getInvestNo() {
                return investNo;
            }

            public void setInvestNo(String investNo) {
                this.investNo = investNo;
            }

            public String getInvestDays() {
                return investDays;
            }

            public void setInvestDays(String investDays) {
                this.investDays = investDays;
            }

            public String getPayablePrincipal() {
                return payablePrincipal;
            }

            public void setPayablePrincipal(String payablePrincipal) {
                this.payablePrincipal = payablePrincipal;
            }

            public String getActualPayPrincipal() {
                return actualPayPrincipal;
            }

            public void setActualPayPrincipal(String actualPayPrincipal) {
                this.actualPayPrincipal = actualPayPrincipal;
            }

            public String getPayableBenefitTotal() {
                return payableBenefitTotal;
            }

            public void setPayableBenefitTotal(String payableBenefitTotal) {
                this.payableBenefitTotal = payableBenefitTotal;
            }

            public String getPrepayBenefitTotal() {
                return prepayBenefitTotal;
            }

            public void setPrepayBenefitTotal(String prepayBenefitTotal) {
                this.prepayBenefitTotal = prepayBenefitTotal;
            }

            public String getActualPayBenefit() {
                return actualPayBenefit;
            }

            public void setActualPayBenefit(String actualPayBenefit) {
                this.actualPayBenefit = actualPayBenefit;
            }

            public String getActualAnnualizedYieldDouble() {
                return actualAnnualizedYieldDouble;
            }

            public void setActualAnnualizedYieldDouble(String actualAnnualizedYieldDouble) {
                this.actualAnnualizedYieldDouble = actualAnnualizedYieldDouble;
            }

            private String cycleDate;
            private String billDate;
            private String planNo;
            private String investNo;
            private String investDays;
            /**
             * Payable and actual principal are stored separately; any difference between them is
             * left for the caller to compute from the parsed strings.
             */
            private String payablePrincipal;
            private String actualPayPrincipal;
            /**
             * These have the same names as the totals in ListBillInfo, but no value is copied from
             * the last row; each is set on its own.
             */
            private String payableBenefitTotal;
            private String prepayBenefitTotal;
            /**
             * Actual benefit and actual yield are plain text set by whoever fills the object;
             * nothing here recomputes them from principal or days.
             */
            private String actualPayBenefit;
            private String actualAnnualizedYieldDouble;


        }
    }
}
