/*
 * Plain bean for the signed-in user's identity, tokens, profile, bank card, risk and balance data.
 * All fields are strings except the two int flags. Most fields have getter and setter pairs, but
 * openAccountCityNo and invitingHtml can be set and not read from outside. The only derived value
 * is shouldAlertRiskDialog, which combines accountStatus, riskConfirm and riskLevel.
 */
package com.lornevia.financial.account;

import android.text.TextUtils;

/**
 * The signed-in user as kept by AppPrefs (stored as JSON). userId is the login uuid; an empty
 * accessToken means nobody is logged in.
 */
public class UserAccount {

    private String userId;
    private String customerUid;
    /**
     * Checked with TextUtils.isEmpty by the gesture gate in CrfApplication, so both null and ""
     * count as logged out there.
     */
    private String accessToken;
    private String refreshToken;
    private String phone;
    private String name;
    private String idNo;
    private String headUrl;
    private String customerStatus;
    /**
     * Compared as text, not as a number, so "2" matches while "02" or " 2" does not.
     */
    private String accountStatus;
    private String signed;
    private String bankCode;
    private String bankCardNo;
    private String financialName;
    private String financialPhone;
    /**
     * Null or empty counts as an unknown level in shouldAlertRiskDialog.
     */
    private String riskLevel;
    /**
     * The balances are kept as the strings received. Nothing here parses them or rounds them.
     */
    private String totalAssets;
    private String accumulatedEarnings;
    private String availableBalance;
    private String openAccountCityNo;
    private String invitingHtml;
    /**
     * Being an int, a value that was never set reads as 0, which shouldAlertRiskDialog treats as
     * no confirmation requested.
     */
    private int riskConfirm;
    /**
     * Int flag with no logic in this class; 0 when never set.
     */
    private int protocolValidation;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCustomerUid() {
        return customerUid;
    }

    public void setCustomerUid(String customerUid) {
        this.customerUid = customerUid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getCustomerStatus() {
        return customerStatus;
    }

    public void setCustomerStatus(String customerStatus) {
        this.customerStatus = customerStatus;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getSigned() {
        return signed;
    }

    public void setSigned(String signed) {
        this.signed = signed;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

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

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public void setTotalAssets(String totalAssets) {
        this.totalAssets = totalAssets;
    }

    public String getAccumulatedEarnings() {
        return accumulatedEarnings;
    }

    public void setAccumulatedEarnings(String accumulatedEarnings) {
        this.accumulatedEarnings = accumulatedEarnings;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public void setOpenAccountCityNo(String openAccountCityNo) {
        this.openAccountCityNo = openAccountCityNo;
    }

    public void setInvitingHtml(String invitingHtml) {
        this.invitingHtml = invitingHtml;
    }

    public int getRiskConfirm() {
        return riskConfirm;
    }

    public void setRiskConfirm(int riskConfirm) {
        this.riskConfirm = riskConfirm;
    }

    public int getProtocolValidation() {
        return protocolValidation;
    }

    public void setProtocolValidation(int protocolValidation) {
        this.protocolValidation = protocolValidation;
    }

    /**
     * Same rule as UserInfoEntity.DataBean: with an open account (status "2"), ask for the risk
     * test when the server asks for a confirmation (riskConfirm 1) or no risk level is known.
     */
    public boolean shouldAlertRiskDialog() {
        // TextUtils.equals handles null, so a null accountStatus simply gives false. Examples:
        // status "2", riskConfirm 0, riskLevel "" gives true. Status "2", riskConfirm 0, riskLevel
        // "low" gives false. Status "2", riskConfirm 1, riskLevel "low" gives true. Status "1"
        // gives false whatever the other two fields hold.
        return TextUtils.equals("2", accountStatus)
                && (riskConfirm == 1 || TextUtils.isEmpty(riskLevel));
    }
}
