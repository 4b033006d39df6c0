/*
 * Models a response whose data is a list of coupon records, with one flat DataBean per entry,
 * under a BaseEntity subclass. It has the fields of CouponEntity.DataBean plus maxAmount and
 * useRuleItem, and couponIsUse is an int here rather than a String. Callers of one type must
 * therefore test couponIsUse with == on an int, and callers of the other with equals on a String.
 * No method derives or checks a value; the setters store what they are given.
 */
package com.lornevia.financial.entity;

import java.util.List;

public class CouponListEntity extends BaseEntity {

    /**
     * Null when unset or when the response has no data key; an empty JSON array gives an empty
     * list instead.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Needed for new DataBean() in code; fields start at 0, 0L or null.
         */
        public DataBean(){
        }

        private int awardAmount;
        private String channelName;
        /**
         * An int, so a missing key reads as 0; in CouponEntity the same key is kept as a String.
         */
        private int couponIsUse;
        private long createTime;
        private int giftDetailId;
        private String giftName;
        private String giftRuleDesc;
        private int giftType;
        private String giftValue;
        private long invalidTime;
        private int lendAmount;
        /**
         * maxAmount, lendAmount and awardAmount are ints, and int arithmetic on them wraps
         * silently: 2147483647 + 1 gives -2147483648.
         */
        private int maxAmount;
        /**
         * Object, like useTime below. Under Gson a JSON number lands as a Double and null stays
         * null, so read it with instanceof before casting.
         */
        private Object payDate;
        private String planName;
        private int status;
        private String useInfo;
        /**
         * Free text, stored without parsing like giftRuleDesc.
         */
        private String useRuleItem;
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

        public int getCouponIsUse() {
            return couponIsUse;
        }

        public void setCouponIsUse(int couponIsUse) {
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

        public int getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(int maxAmount) {
            this.maxAmount = maxAmount;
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

        public String getUseRuleItem() {
            return useRuleItem;
        }

        public void setUseRuleItem(String useRuleItem) {
            this.useRuleItem = useRuleItem;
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
