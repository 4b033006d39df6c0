/*
 * Response with two double amounts under data. A missing value reads as 0.0, so zero cannot be
 * told apart from an absent value.
 */
package com.lornevia.financial.entity;

/**
 * Amounts that can be moved into a reservation: principal plus interest (priinst) and principal.
 */
public class CanReservationTransferAmountEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double priinst;
        private double principal;

        public double getPriinst() {
            return priinst;
        }

        public double getPrincipal() {
            return principal;
        }
    }
}
