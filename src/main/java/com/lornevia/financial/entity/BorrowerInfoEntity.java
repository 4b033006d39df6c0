/*
 * Holds borrower details for one response: a BaseEntity plus a single data object whose fields are
 * all plain Strings. Those fields are filled and read through getters and setters with no
 * validation or conversion. Every value, including amounts, terms and the income figure, stays
 * text. Callers must parse numbers themselves and expect null for any field that was never set.
 */
package com.lornevia.financial.entity;

public class BorrowerInfoEntity extends BaseEntity {
    /**
     * 借款人信息
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Null until setData is called; getData returns it as is, with no default object, so callers
     * must check for null before reading any borrower field.
     */
    private DataBean data;

    /**
     * Static nested, so it can be created without an outer instance; it holds fifteen String
     * fields, each with a matching getter and setter and nothing else.
     */
    public static class DataBean{
        private String repayType;//借款期限类型
        private String interestDate;//付息日
        private String repaySource;//还款来源
        private String repaySecurity;//还款保障
        private String riskLevel;//风险分级
        private String capitalUseCase;//资金用途
        private String income;//年收入
        private String industry;//所属行业
        /**
         * Despite the is prefix this is a String, not a boolean, with accessors getIsLoanSituation
         * and setIsLoanSituation; compare its text rather than testing truth.
         */
        private String isLoanSituation;//是否有贷款
        private String liabilitiesType;//负债类型
        /**
         * The amount is kept as text, so arithmetic or sorting needs parsing first, and a
         * malformed or null value must be handled by the caller.
         */
        private String loanAmount;//贷款金额
        private String loanContractNo;//贷款合同编号
        private String loanPurpose;//借款用途
        private String loanTerm;//借款期限

        public String getRepayType() {
            return repayType;
        }

        public void setRepayType(String repayType) {
            this.repayType = repayType;
        }

        public String getInterestDate() {
            return interestDate;
        }

        public void setInterestDate(String interestDate) {
            this.interestDate = interestDate;
        }

        public String getRepaySource() {
            return repaySource;
        }

        public void setRepaySource(String repaySource) {
            this.repaySource = repaySource;
        }

        public String getRepaySecurity() {
            return repaySecurity;
        }

        public void setRepaySecurity(String repaySecurity) {
            this.repaySecurity = repaySecurity;
        }

        public String getRiskLevel() {
            return riskLevel;
        }

        public void setRiskLevel(String riskLevel) {
            this.riskLevel = riskLevel;
        }

        public String getCapitalUseCase() {
            return capitalUseCase;
        }

        public void setCapitalUseCase(String capitalUseCase) {
            this.capitalUseCase = capitalUseCase;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getIsLoanSituation() {
            return isLoanSituation;
        }

        public void setIsLoanSituation(String isLoanSituation) {
            this.isLoanSituation = isLoanSituation;
        }

        public String getLiabilitiesType() {
            return liabilitiesType;
        }

        public void setLiabilitiesType(String liabilitiesType) {
            this.liabilitiesType = liabilitiesType;
        }

        public String getLoanAmount() {
            return loanAmount;
        }

        public void setLoanAmount(String loanAmount) {
            this.loanAmount = loanAmount;
        }

        public String getLoanContractNo() {
            return loanContractNo;
        }

        public void setLoanContractNo(String loanContractNo) {
            this.loanContractNo = loanContractNo;
        }

        public String getLoanPurpose() {
            return loanPurpose;
        }

        public void setLoanPurpose(String loanPurpose) {
            this.loanPurpose = loanPurpose;
        }

        public String getLoanTerm() {
            return loanTerm;
        }

        public void setLoanTerm(String loanTerm) {
            this.loanTerm = loanTerm;
        }

        public String getSubjectType() {
            return subjectType;
        }

        public void setSubjectType(String subjectType) {
            this.subjectType = subjectType;
        }

        /**
         * Declared after the accessors that use it; Java field order has no effect here, and it
         * behaves like every other String field in this class.
         */
        private String subjectType;//标的类型
    }
}
