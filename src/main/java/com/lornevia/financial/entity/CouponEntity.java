/*
 * Models a response whose data is a list of coupon or gift records, with one DataBean per entry,
 * under a class that inherits from BaseEntity. Each DataBean is a flat holder of values, and no
 * method computes, checks or converts anything. Unlike CouponListEntity, couponIsUse here is a
 * String and there is no maxAmount or useRuleItem, so the two types cannot be swapped for the same
 * JSON without changing how callers read those fields.
 */
package com.lornevia.financial.entity;

import java.util.List;

public class CouponEntity extends BaseEntity{

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The explicit no-argument constructor lets code create an empty record with new
         * DataBean() and fill it through the setters; all primitives start at 0 and all references
         * at null.
         */
        public DataBean(){
        }

        /**
         * Primitive ints cannot hold null, so an absent key reads back as 0, the same as a real
         * zero amount.
         */
        private int awardAmount;
        private String channelName;
        private String couponIsUse;
        /**
         * createTime and invalidTime are long because values above 2147483647, the int maximum,
         * would overflow an int.
         */
        private long createTime;
        private int giftDetailId;
        private String giftName;
        private String giftRuleDesc;
        private int giftType;
        private String giftValue;
        private long invalidTime;
        private int lendAmount;
        /**
         * Typed Object, so it takes whatever JSON value arrives. When Gson fills it, a number
         * becomes a Double, a string a String and an object a map, and callers must check the type
         * before casting. For example, 1500 arrives as 1500.0.
         */
        private Object payDate;
        private String planName;
        private int status;
        private String useInfo;
        private Object useTime;
        private String winningNotice;

        public int getAwardAmount() {
            return awardAmount;
        }

        public void setAwardAmount(int awardAmount) {
            this.awardAmount = awardAmount;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public String getCouponIsUse() {
            return couponIsUse;
        }

        public void setCouponIsUse(String couponIsUse) {
            this.couponIsUse = couponIsUse;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getGiftDetailId() {
            return giftDetailId;
        }

        public void setGiftDetailId(int giftDetailId) {
            this.giftDetailId = giftDetailId;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getGiftRuleDesc() {
            return giftRuleDesc;
        }

        public void setGiftRuleDesc(String giftRuleDesc) {
            this.giftRuleDesc = giftRuleDesc;
        }

        public int getGiftType() {
            return giftType;
        }

        public void setGiftType(int giftType) {
            this.giftType = giftType;
        }

        public String getGiftValue() {
            return giftValue;
        }

        public void setGiftValue(String giftValue) {
            this.giftValue = giftValue;
        }

        public long getInvalidTime() {
            return invalidTime;
        }

        public void setInvalidTime(long invalidTime) {
            this.invalidTime = invalidTime;
        }

        public int getLendAmount() {
            return lendAmount;
        }

        public void setLendAmount(int lendAmount) {
            this.lendAmount = lendAmount;
        }

        public Object getPayDate() {
            return payDate;
        }

        public void setPayDate(Object payDate) {
            this.payDate = payDate;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUseInfo() {
            return useInfo;
        }

        public void setUseInfo(String useInfo) {
            this.useInfo = useInfo;
        }

        public Object getUseTime() {
            return useTime;
        }

        public void setUseTime(Object useTime) {
            this.useTime = useTime;
        }

        public String getWinningNotice() {
            return winningNotice;
        }

        public void setWinningNotice(String winningNotice) {
            this.winningNotice = winningNotice;
        }
    }
}
