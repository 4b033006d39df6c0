/*
 * Holds bank-card data for one response: a BaseEntity wrapping one data object with a status
 * string and a list of card records. Each card record carries four String fields. Nothing is
 * validated or copied: setCardList stores the given list reference and getCardList returns that
 * same reference. Changes made through either side are therefore shared.
 */
package com.lornevia.financial.entity;

import java.util.List;

public class ChangeBankCardEntity extends BaseEntity {

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    private DataBean data;


    public static class DataBean {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Null until set; a missing list and an empty list are different cases for callers that
         * iterate over cards.
         */
        private List<BankCardDataBean> cardList;

        public List<BankCardDataBean> getCardList() {
            return cardList;
        }

        public void setCardList(List<BankCardDataBean> cardList) {
            this.cardList = cardList;
        }

        /**
         * Static nested card record; all four fields are Strings, including the card number and
         * code, so their text is kept exactly as set.
         */
        public static class BankCardDataBean {

            private String cardFlag;
            private String bankPicUrl;
            private String openBankCardNo;
            private String bankCode;

            public String getCardFlag() {
                return cardFlag;
            }

            public void setCardFlag(String cardFlag) {
                this.cardFlag = cardFlag;
            }

            public String getBankPicUrl() {
                return bankPicUrl;
            }

            public void setBankPicUrl(String bankPicUrl) {
                this.bankPicUrl = bankPicUrl;
            }

            public String getOpenBankCardNo() {
                return openBankCardNo;
            }

            public void setOpenBankCardNo(String openBankCardNo) {
                this.openBankCardNo = openBankCardNo;
            }

            public String getBankCode() {
                return bankCode;
            }

            public void setBankCode(String bankCode) {
                this.bankCode = bankCode;
            }
        }
    }
}
