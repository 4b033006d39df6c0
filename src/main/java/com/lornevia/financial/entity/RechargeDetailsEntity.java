/*
 * Holds the parsed response of a bank-transfer recharge order. data gives the order code and time,
 * the amount, and the payee account's name, bank, number and branch, all kept as the strings the
 * response sends.
 */
package com.lornevia.financial.entity;

/**
 * Details of a bank-transfer recharge order and the account to transfer to.
 */
public class RechargeDetailsEntity extends BaseEntity {

    /**
     * There is no initializer or setter, so this is null unless deserialization fills it; check it
     * before reading.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * chgDt is "yyyy-MM-dd HH:mm:ss"; transferAmount is in cents.
     */
    public static class DataBean {
        private String chgCd;
        private String chgDt;
        /**
         * Because it is a String of cents, "150000" has to be parsed and divided by 100 to show
         * 1500.00.
         */
        private String transferAmount;
        private String fyAccNm;
        private String fyBank;
        private String fyAccNo;
        private String fyBankBranch;

        public String getChgCd() {
            return chgCd;
        }

        public String getChgDt() {
            return chgDt;
        }

        public String getTransferAmount() {
            return transferAmount;
        }

        public String getFyAccNm() {
            return fyAccNm;
        }

        public String getFyBank() {
            return fyBank;
        }

        public String getFyAccNo() {
            return fyAccNo;
        }

        public String getFyBankBranch() {
            return fyBankBranch;
        }
    }
}
