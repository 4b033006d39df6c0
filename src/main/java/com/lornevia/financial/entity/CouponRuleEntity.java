/*
 * Holds the numeric limits of one rule of the kind named in the class comment, with plain getters
 * and setters, no checks and no base class.
 */
package com.lornevia.financial.entity;

/***
 * 加息券规则
 */
public class CouponRuleEntity {
    /**
     * These double values compare inexactly; for example, 0.1 + 0.2 is 0.30000000000000004, not
     * 0.3.
     */
    private double lowerLimitAmount;
    private int days;
    private double couponAmount;
    private double upperLimitDays;

    public double getLowerLimitAmount() {
        return lowerLimitAmount;
    }

    public void setLowerLimitAmount(double lowerLimitAmount) {
        this.lowerLimitAmount = lowerLimitAmount;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public double getUpperLimitDays() {
        return upperLimitDays;
    }

    public void setUpperLimitDays(double upperLimitDays) {
        this.upperLimitDays = upperLimitDays;
    }
}
