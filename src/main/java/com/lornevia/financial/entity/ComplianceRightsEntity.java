/*
 * Models a response whose data part describes one compliance-rights query: its outcome fields, an
 * investment summary and a list of rights records, each of which may carry its own list of
 * agreements. ComplianceRightsEntity inherits from BaseEntity and holds a single DataBean, which
 * in turn holds one InvestBean and a list of RightsListBean. The Gson annotation on the result
 * field shows that Gson fills this tree, setting fields by reflection in the nesting order of the
 * JSON, so the getters and setters serve only the app's own code. Every value, amounts and dates
 * included, stays a String, and nothing here parses, validates or copies it.
 */
package com.lornevia.financial.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComplianceRightsEntity extends BaseEntity {

    /**
     * Null until set or parsed; Gson leaves it null when the JSON has no "data" key, so callers
     * must check it before reading anything through getData().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String failCode;
        private String failReason;
        private InvestBean invest;
        private String nowDay;
        private String requestRefNo;
        /**
         * Gson reads and writes this field under the JSON key "result"; without the annotation it
         * would look for the key "resultX" and the value would stay null. Renaming the Java field
         * keeps parsing working, but changing the annotation value does not.
         */
        @SerializedName(value = "result")
        private String resultX;
        /**
         * Holds the list exactly as passed to setRightsList or built by Gson, and the getter
         * returns that same list, so a caller that edits it changes this object too. A missing key
         * leaves it null rather than empty.
         */
        private List<RightsListBean> rightsList;

        public String getFailCode() {
            return failCode;
        }

        public void setFailCode(String failCode) {
            this.failCode = failCode;
        }

        public String getFailReason() {
            return failReason;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }

        public InvestBean getInvest() {
            return invest;
        }

        public void setInvest(InvestBean invest) {
            this.invest = invest;
        }

        public String getNowDay() {
            return nowDay;
        }

        public void setNowDay(String nowDay) {
            this.nowDay = nowDay;
        }

        public String getRequestRefNo() {
            return requestRefNo;
        }

        public void setRequestRefNo(String requestRefNo) {
            this.requestRefNo = requestRefNo;
        }

        public String getResultX() {
            return resultX;
        }

        public void setResultX(String resultX) {
            this.resultX = resultX;
        }

        public List<RightsListBean> getRightsList() {
            return rightsList;
        }

        public void setRightsList(List<RightsListBean> rightsList) {
            this.rightsList = rightsList;
        }

        public static class InvestBean {

            /**
             * Both amounts are Strings, so arithmetic first needs a parse such as new
             * BigDecimal(investAmount), which throws on null or non-numeric text.
             */
            private String investAmount;
            private String loanAmount;

            public String getInvestAmount() {
                return investAmount;
            }

            public void setInvestAmount(String investAmount) {
                this.investAmount = investAmount;
            }

            public String getLoanAmount() {
                return loanAmount;
            }

            public void setLoanAmount(String loanAmount) {
                this.loanAmount = loanAmount;
            }
        }

        public static class RightsListBean {

            private String investNo;
            private String loanContractNo;
            private String loanProductNo;
            private String loanerIdNo;
            private String loanerName;
            private String rightsAmount;
            private String rightsBalance;
            private String rightsNo;
            private String rightsStatus;

            /**
             * Dates are kept as raw text in whatever format the response sends; no parsing or
             * ordering is applied to them here.
             */
            private String effectiveDate;
            private String closedDate;

            private String crfUid;

            public String getCrfUid() {
                return crfUid;
            }

            public void setCrfUid(String crfUid) {
                this.crfUid = crfUid;
            }

            /**
             * Like rightsList, this is null when the key is absent and is shared by reference with
             * whoever calls the setter or getter.
             */
            private List<AgreementDetailEntity> agreementList;


            public List<AgreementDetailEntity> getAgreementList() {
                return agreementList;
            }

            public void setAgreementList(List<AgreementDetailEntity> agreementList) {
                this.agreementList = agreementList;
            }

            public String getInvestNo() {
                return investNo;
            }

            public void setInvestNo(String investNo) {
                this.investNo = investNo;
            }

            public String getRightsNo() {
                return rightsNo;
            }

            public void setRightsNo(String rightsNo) {
                this.rightsNo = rightsNo;
            }

            public String getLoanerName() {
                return loanerName;
            }

            public void setLoanerName(String loanerName) {
                this.loanerName = loanerName;
            }

            public String getLoanerIdNo() {
                return loanerIdNo;
            }

            public void setLoanerIdNo(String loanerIdNo) {
                this.loanerIdNo = loanerIdNo;
            }

            public String getLoanContractNo() {
                return loanContractNo;
            }

            public void setLoanContractNo(String loanContractNo) {
                this.loanContractNo = loanContractNo;
            }

            public String getLoanProductNo() {
                return loanProductNo;
            }

            public void setLoanProductNo(String loanProductNo) {
                this.loanProductNo = loanProductNo;
            }

            public String getRightsAmount() {
                return rightsAmount;
            }

            public void setRightsAmount(String rightsAmount) {
                this.rightsAmount = rightsAmount;
            }

            public String getRightsBalance() {
                return rightsBalance;
            }

            public void setRightsBalance(String rightsBalance) {
                this.rightsBalance = rightsBalance;
            }

            public String getRightsStatus() {
                return rightsStatus;
            }

            public void setRightsStatus(String rightsStatus) {
                this.rightsStatus = rightsStatus;
            }

            public String getEffectiveDate() {
                return effectiveDate;
            }

            public void setEffectiveDate(String effectiveDate) {
                this.effectiveDate = effectiveDate;
            }

            public String getClosedDate() {
                return closedDate;
            }

            public void setClosedDate(String closedDate) {
                this.closedDate = closedDate;
            }
        }
    }
}
