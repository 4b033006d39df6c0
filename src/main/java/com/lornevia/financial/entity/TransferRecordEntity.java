/*
 * Parses recharge and withdrawal records. data holds the rows in lsRecord and a separate count,
 * and each row gives its type code, amount and time.
 */
package com.lornevia.financial.entity;

import java.util.List;

/**
 * Recharge and withdrawal records.
 */
public class TransferRecordEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LsRecordBean> lsRecord;
        /**
         * This value is read from the response on its own, and nothing here ties it to
         * lsRecord.size().
         */
        private int count;

        public List<LsRecordBean> getLsRecord() {
            return lsRecord;
        }

        public int getCount() {
            return count;
        }

        /**
         * jyType "1" is a recharge, "2" a withdrawal; jyTime is in milliseconds.
         */
        public static class LsRecordBean {
            /**
             * jyType is a String, so test it with "1".equals(jyType) rather than ==.
             */
            private String jyType;
            private double amount;
            private long jyTime;

            public String getJyType() {
                return jyType;
            }

            public double getAmount() {
                return amount;
            }

            public long getJyTime() {
                return jyTime;
            }
        }
    }
}
