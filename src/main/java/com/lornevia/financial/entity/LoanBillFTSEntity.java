/*
 * Bill response: data wraps billList, with one entry per cycle giving the amount lent, the annual
 * rate, that cycle's profit and the running profit total, all as strings for display.
 */
package com.lornevia.financial.entity;

import java.util.List;

/**
 * Monthly bills of a lending on the custody platform.
 */
public class LoanBillFTSEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BillListBean> billList;

        public List<BillListBean> getBillList() {
            return billList;
        }

        public static class BillListBean {
            /**
             * The date is text in whatever format the server sends, and nothing here parses it.
             */
            private String cycleDate;
            private String investAmount;
            /**
             * The rate is text, so no percent scaling is applied here.
             */
            private String annualisedReturnRate;
            private String investProfit;
            private String endingProfitSum;

            public String getCycleDate() {
                return cycleDate;
            }

            public String getInvestAmount() {
                return investAmount;
            }

            public String getAnnualisedReturnRate() {
                return annualisedReturnRate;
            }

            public String getInvestProfit() {
                return investProfit;
            }

            public String getEndingProfitSum() {
                return endingProfitSum;
            }
        }
    }
}
