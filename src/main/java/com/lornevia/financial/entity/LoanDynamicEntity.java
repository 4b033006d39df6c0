/*
 * Loan history response: data wraps dynamiclist, and each entry holds a time, the current status
 * text and a list of earlier status texts.
 */
package com.lornevia.financial.entity;

import java.util.List;

/**
 * Status history of a loan.
 */
public class LoanDynamicEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DynamiclistBean> dynamiclist;

        public List<DynamiclistBean> getDynamiclist() {
            return dynamiclist;
        }

        public static class DynamiclistBean {
            private String occurredTime;
            private String realStatusInfo;
            /**
             * A list rather than one string, so an entry can carry several earlier status lines;
             * it is null when left out.
             */
            private List<String> preStatusInfo;

            public String getOccurredTime() {
                return occurredTime;
            }

            public String getRealStatusInfo() {
                return realStatusInfo;
            }

            public List<String> getPreStatusInfo() {
                return preStatusInfo;
            }
        }
    }
}
