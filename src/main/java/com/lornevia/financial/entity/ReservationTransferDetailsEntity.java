/*
 * Parses the response for one reserved transfer. data names the product, its type and the gift,
 * and gives the investment start and close times, a yield range and an investWay code. Unlike the
 * recharge details, the numbers arrive as typed long, double and int fields rather than strings.
 */
package com.lornevia.financial.entity;

/**
 * Details of a reserved transfer.
 */
public class ReservationTransferDetailsEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Times are milliseconds; yields are fractions (0.08 is 8%).
     */
    public static class DataBean {
        private String productName;
        private String productType;
        private String giftName;
        /**
         * Subtract this from closeTime to get the reservation window; for example, 0 and 3600000
         * are one hour apart.
         */
        private long startInvestTime;
        private long closeTime;
        /**
         * Together with maxYield this forms a range; for example, 0.065 and 0.08, each multiplied
         * by 100, display as 6.5%–8%.
         */
        private double minYield;
        private double maxYield;
        private int investWay;

        public String getProductName() {
            return productName;
        }

        public String getProductType() {
            return productType;
        }

        public String getGiftName() {
            return giftName;
        }

        public long getStartInvestTime() {
            return startInvestTime;
        }

        public long getCloseTime() {
            return closeTime;
        }

        public double getMinYield() {
            return minYield;
        }

        public double getMaxYield() {
            return maxYield;
        }

        public int getInvestWay() {
            return investWay;
        }
    }
}
