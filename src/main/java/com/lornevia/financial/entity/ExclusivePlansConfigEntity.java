/*
 * Holds three plain values, two int limits and a text, with getters and setters and no base class
 * or checks.
 */
package com.lornevia.financial.entity;

public class ExclusivePlansConfigEntity {
    private int lowestAmount;
    /**
     * Camel-cased investUnit, unlike investunit in CustomPlanListEntity.
     */
    private int investUnit;
    private String content;

    public int getLowestAmount() {
        return lowestAmount;
    }

    public void setLowestAmount(int lowestAmount) {
        this.lowestAmount = lowestAmount;
    }

    public int getInvestUnit() {
        return investUnit;
    }

    public void setInvestUnit(int investUnit) {
        this.investUnit = investUnit;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
