/*
 * Response bean with three lists of agreement links, one per investment kind, all using the same
 * OfflineInvestProtocal element type. Only getters are exposed, so the lists are read as received.
 */
package com.lornevia.financial.entity;

import java.util.ArrayList;

/**
 * Agreement links of the investment kinds, from the page configuration.
 */
public class AgreementEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<OfflineInvestProtocal> offline_invest_protocal;
        private ArrayList<OfflineInvestProtocal> xjd_invest_protocal;
        private ArrayList<OfflineInvestProtocal> ncp_invest_protocal;

        public ArrayList<OfflineInvestProtocal> getOffline_invest_protocal() {
            return offline_invest_protocal;
        }

        public ArrayList<OfflineInvestProtocal> getXjd_invest_protocal() {
            return xjd_invest_protocal;
        }

        public ArrayList<OfflineInvestProtocal> getNcp_invest_protocal() {
            return ncp_invest_protocal;
        }

        /**
         * One agreement link. It is stored as JSON and read back as ProtocolEntity, so the fields
         * match that class.
         */
        public static class OfflineInvestProtocal {
            /**
             * Both fields are private with no accessors, so only reflection-based code such as a
             * JSON mapper can reach them. Because the JSON keys follow these field names, renaming
             * a field breaks reading the JSON back.
             */
            private String name;
            private String jumpUrl;
        }
    }
}
