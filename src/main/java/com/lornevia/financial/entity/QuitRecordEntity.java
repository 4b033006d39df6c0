/*
 * Exit-record response nested three deep: data, then detail, then resultList, with totalCapital
 * and totalProfit beside the list. The totals are doubles, while each row's amount, capital,
 * profit and date are strings. A caller that adds up the rows must parse them, and the sum may
 * differ slightly from the double totals.
 */
package com.lornevia.financial.entity;

import java.util.List;

/**
 * Exit (redemption) records of an investment with their totals.
 */
public class QuitRecordEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Any level can be null if the response leaves it out, so reading a row means checking
         * data, detail and resultList in turn.
         */
        private DetailBean detail;

        public DetailBean getDetail() {
            return detail;
        }

        public static class DetailBean {
            private List<ResultListBean> resultList;
            /**
             * The doubles stay 0.0 when absent.
             */
            private double totalCapital;
            private double totalProfit;

            public List<ResultListBean> getResultList() {
                return resultList;
            }

            public double getTotalCapital() {
                return totalCapital;
            }

            public double getTotalProfit() {
                return totalProfit;
            }

            public static class ResultListBean {
                private String amount;
                private String capital;
                private String profit;
                private String transferdate;

                public String getAmount() {
                    return amount;
                }

                public String getCapital() {
                    return capital;
                }

                public String getProfit() {
                    return profit;
                }

                public String getTransferdate() {
                    return transferdate;
                }
            }
        }
    }
}
