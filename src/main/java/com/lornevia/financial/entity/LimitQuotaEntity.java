/*
 * Here data is a bare double that reads 0.0 when the response leaves it out.
 */
package com.lornevia.financial.entity;

/**
 * Amount the user has already lent, counted against the risk limit.
 */
public class LimitQuotaEntity extends BaseEntity {

    private double data;

    public double getData() {
        return data;
    }
}
