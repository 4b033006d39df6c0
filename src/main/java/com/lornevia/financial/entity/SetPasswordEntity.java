/*
 * Carries a single record made of identifier, status, contact and profile fields inside a data
 * wrapper on a BaseEntity subclass. DataBean mixes String fields, untyped Object fields and one
 * long. Each value moves through a plain getter and setter with no checks or defaults, so every
 * reference-typed getter may return null. Accessor order in DataBean does not follow field order,
 * so the field list is the quicker guide to what the record holds.
 */
package com.lornevia.financial.entity;

/**
 * Adds only the data field to BaseEntity. getData() returns null until setData runs.
 */
public class SetPasswordEntity extends BaseEntity{

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The Object-typed fields accept a value of any class. A reader must test the runtime type
     * with instanceof before casting, because a direct cast to the wrong type throws
     * ClassCastException.
     */
    public static class DataBean {

        /**
         * headImgUrl and the other Object fields have no typed accessor. Their getters return
         * exactly what was set, null included.
         */
        private Object headImgUrl;
        private String pushXxStatus;
        private Object riskLevel;
        private String pushObStatus;
        private String rootRecommCode;
        private Object relationofflineinvest;
        private Object crfUid;
        private String recommCode;
        private Object updateTime;
        private String userType;
        private Object isInventory;
        private String appId;
        /**
         * createTime is the only primitive field, so it reads 0 when unset, while updateTime is an
         * Object and reads null.
         */
        private long createTime;
        private Object isAssigned;
        private Object creditrating;
        private Object agentCode;
        private Object email;
        private Object letterNoticeFlag;
        private Object classType;
        private Object createName;
        /**
         * Kept as set, with no format or length check.
         */
        private String mobilePhone;
        private Object riskScore;
        private Object updateName;
        private Object openAccountDate;
        private Object birthday;
        private String phoneCity;
        private String tograntauthorization;
        private String uuid;
        /**
         * The status fields are plain Strings, and no set of allowed values is enforced here.
         */
        private String accountStatus;
        private Object rating;
        private String customerStatus;
        /**
         * The identifier fields uuid, customerUid, financeUid and the Object-typed crfUid are
         * independent of one another. Nothing here keeps them in step.
         */
        private String customerUid;
        private String financeUid;

        /**
         * The accessors begin with birthday rather than the first declared field, and their order
         * differs from the field order throughout. This matters only when reading the code, not at
         * run time.
         */
        public Object getBirthday() {
            return birthday;
        }

        public void setBirthday(Object birthday) {
            this.birthday = birthday;
        }

        public String getPushXxStatus() {
            return pushXxStatus;
        }

        public void setPushXxStatus(String pushXxStatus) {
            this.pushXxStatus = pushXxStatus;
        }

        public Object getRiskLevel() {
            return riskLevel;
        }

        public void setRiskLevel(Object riskLevel) {
            this.riskLevel = riskLevel;
        }

        public String getPushObStatus() {
            return pushObStatus;
        }

        public void setPushObStatus(String pushObStatus) {
            this.pushObStatus = pushObStatus;
        }

        public Object getAgentCode() {
            return agentCode;
        }

        public void setAgentCode(Object agentCode) {
            this.agentCode = agentCode;
        }

        public String getRootRecommCode() {
            return rootRecommCode;
        }

        public void setRootRecommCode(String rootRecommCode) {
            this.rootRecommCode = rootRecommCode;
        }

        public Object getRating() {
            return rating;
        }

        public void setRating(Object rating) {
            this.rating = rating;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getAccountStatus() {
            return accountStatus;
        }

        public void setAccountStatus(String accountStatus) {
            this.accountStatus = accountStatus;
        }

        public String getCustomerStatus() {
            return customerStatus;
        }

        public void setCustomerStatus(String customerStatus) {
            this.customerStatus = customerStatus;
        }

        public Object getCreditrating() {
            return creditrating;
        }

        public void setCreditrating(Object creditrating) {
            this.creditrating = creditrating;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        /**
         * The lowercase spelling carries into the accessor names, as it does with getCreditrating
         * and getRelationofflineinvest.
         */
        public String getTograntauthorization() {
            return tograntauthorization;
        }

        public void setTograntauthorization(String tograntauthorization) {
            this.tograntauthorization = tograntauthorization;
        }

        public String getPhoneCity() {
            return phoneCity;
        }

        public void setPhoneCity(String phoneCity) {
            this.phoneCity = phoneCity;
        }

        public Object getRiskScore() {
            return riskScore;
        }

        public void setRiskScore(Object riskScore) {
            this.riskScore = riskScore;
        }

        public Object getCrfUid() {
            return crfUid;
        }

        public void setCrfUid(Object crfUid) {
            this.crfUid = crfUid;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public Object getIsInventory() {
            return isInventory;
        }

        public void setIsInventory(Object isInventory) {
            this.isInventory = isInventory;
        }

        public Object getLetterNoticeFlag() {
            return letterNoticeFlag;
        }

        public void setLetterNoticeFlag(Object letterNoticeFlag) {
            this.letterNoticeFlag = letterNoticeFlag;
        }

        public Object getOpenAccountDate() {
            return openAccountDate;
        }

        public void setOpenAccountDate(Object openAccountDate) {
            this.openAccountDate = openAccountDate;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        public Object getUpdateName() {
            return updateName;
        }

        public void setUpdateName(Object updateName) {
            this.updateName = updateName;
        }

        public String getRecommCode() {
            return recommCode;
        }

        public void setRecommCode(String recommCode) {
            this.recommCode = recommCode;
        }

        public String getCustomerUid() {
            return customerUid;
        }

        public void setCustomerUid(String customerUid) {
            this.customerUid = customerUid;
        }

        public Object getIsAssigned() {
            return isAssigned;
        }

        public void setIsAssigned(Object isAssigned) {
            this.isAssigned = isAssigned;
        }

        public Object getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(Object headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public Object getRelationofflineinvest() {
            return relationofflineinvest;
        }

        public void setRelationofflineinvest(Object relationofflineinvest) {
            this.relationofflineinvest = relationofflineinvest;
        }

        /**
         * Returns 0 when never set, so a caller that treats 0 as missing cannot tell it from a
         * real zero.
         */
        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public Object getClassType() {
            return classType;
        }

        public void setClassType(Object classType) {
            this.classType = classType;
        }

        public Object getCreateName() {
            return createName;
        }

        public void setCreateName(Object createName) {
            this.createName = createName;
        }

        /**
         * Like every String getter in this class, this returns null for an unset field, with none
         * of the empty-string fallback that ReservationListEntity's beans apply.
         */
        public String getFinanceUid() {
            return financeUid;
        }

        public void setFinanceUid(String financeUid) {
            this.financeUid = financeUid;
        }
    }
}
