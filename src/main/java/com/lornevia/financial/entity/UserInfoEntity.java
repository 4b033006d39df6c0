/*
 * Gson-mapped model for the current user's account profile, kept under data, plus two checks that
 * decide whether a dialog should be shown. Most fields are strings copied from the JSON by field
 * name; only protocolValidation and riskConfirm are ints, and those two, with accountStatus and
 * riskLevel, feed the checks. shouldAlertSupervisionDialog reads only protocolValidation, while
 * shouldAlertRiskDialog first requires accountStatus to be "2" and then looks at riskConfirm and
 * riskLevel.
 */
package com.lornevia.financial.entity;

import android.text.TextUtils;

public class UserInfoEntity extends BaseEntity {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String headImgUrl;
        private String accountStatus;
        private String openBankCardNo;
        private String openAccountIdno;
        private String openAccountCityNo;
        private String realName;
        private String bankCode;
        private String bankPicUrl;
        private String idNo;
        private String email;
        private String customerStatus;
        private String tograntauthorization;
        private String signed;
        private String riskLevel;
        private String financialPhone;
        private String financialName;
        /**
         * Both ints default to 0 when the key is missing, so both dialog checks treat a missing
         * value as not equal to 1.
         */
        private int protocolValidation;
        private int riskConfirm;

        public String getFinancialName() {
            return financialName;
        }

        public void setFinancialName(String financialName) {
            this.financialName = financialName;
        }

        public String getFinancialPhone() {
            return financialPhone;
        }

        public void setFinancialPhone(String financialPhone) {
            this.financialPhone = financialPhone;
        }

        public String getSigned() {
            return signed;
        }

        public void setSigned(String signed) {
            this.signed = signed;
        }
        public String getOpenAccountCityNo() {
            return openAccountCityNo;
        }

        /**
         * The parameter name differs from the field, but the value lands in openAccountCityNo,
         * which is also the JSON key Gson uses.
         */
        public void setOpenAccountCityNo(String openCityCode) {
            this.openAccountCityNo = openCityCode;
        }
        public String getAccountStatus() {
            return accountStatus;
        }

        public void setAccountStatus(String accountStatus) {
            this.accountStatus = accountStatus;
        }

        public String getBankPicUrl() {
            return bankPicUrl;
        }

        public void setBankPicUrl(String bankPicUrl) {
            this.bankPicUrl = bankPicUrl;
        }

        public String getCustomerStatus() {
            return customerStatus;
        }

        public void setCustomerStatus(String customerStatus) {
            this.customerStatus = customerStatus;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getRiskLevel() {
            return riskLevel;
        }

        public void setRiskLevel(String riskLevel) {
            this.riskLevel = riskLevel;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getOpenBankCardNo() {
            return openBankCardNo;
        }

        public void setOpenBankCardNo(String openBankCardNo) {
            this.openBankCardNo = openBankCardNo;
        }

        public String getOpenAccountIdno() {
            return openAccountIdno;
        }

        public void setOpenAccountIdno(String openAccountIdno) {
            this.openAccountIdno = openAccountIdno;
        }

        public String getIdNo() {
            return idNo;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getTograntauthorization() {
            return tograntauthorization;
        }

        public void setTograntauthorization(String tograntauthorization) {
            this.tograntauthorization = tograntauthorization;
        }

        public int getProtocolValidation() {
            return protocolValidation;
        }

        public void setProtocolValidation(int protocolValidation) {
            this.protocolValidation = protocolValidation;
        }

        public int getRiskConfirm() {
            return riskConfirm;
        }

        public void setRiskConfirm(int riskConfirm) {
            this.riskConfirm = riskConfirm;
        }

        /**
         * True only for protocolValidation exactly 1; 0, 2 or a missing key (left at 0) all give
         * false.
         */
        public boolean shouldAlertSupervisionDialog() {
            if (protocolValidation == 1) {
                return true;
            }
            return false;
        }

        /**
         * Returns true only when accountStatus is "2" and either riskConfirm is 1 or riskLevel is
         * null or empty. For example, accountStatus "2" with riskConfirm 0 and riskLevel "" gives
         * true; the same with riskLevel "3" gives false; accountStatus "1" gives false whatever
         * the other two hold.
         */
        public boolean shouldAlertRiskDialog() {
            // TextUtils.equals accepts null, so a missing accountStatus simply fails this gate
            // instead of throwing.
            if (!TextUtils.equals("2", accountStatus)) {
                return false;
            }

            // TextUtils.isEmpty covers both null and "", so an absent riskLevel and an empty one
            // both count as not yet set.
            if (riskConfirm == 1 || TextUtils.isEmpty(riskLevel)) {
                return true;
            }
            return false;
        }
    }
}
