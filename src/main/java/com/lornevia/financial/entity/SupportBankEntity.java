/*
 * Gson-mapped model for a response that lists banks: the data object carries a result string, a
 * fail code and reason, and the supportbanks list, and each bank entry carries a name, code,
 * minimum, URL and a quota map holding a list of strings. Gson fills the nested static classes by
 * field name, except where @SerializedName overrides the key. Callers walk getData(), then
 * getSupportbanks(), then each entry's getQuotaMap(). Any object or list absent from the JSON
 * stays null, so each level needs a null check.
 */
package com.lornevia.financial.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupportBankEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The JSON key is "result"; the annotation, not the Java name resultX, decides the
         * mapping, so the field can be renamed but the annotation must stay.
         */
        @SerializedName("result")
        private String resultX;
        /**
         * Typed as Object so any JSON value fits; with Gson a number arrives as a Double, a string
         * as a String and an object as a map.
         */
        private Object failCode;
        private Object failReason;
        private List<SupportbanksBean> supportbanks;

        public String getResultX() {
            return resultX;
        }

        public void setResultX(String resultX) {
            this.resultX = resultX;
        }

        public Object getFailCode() {
            return failCode;
        }

        public void setFailCode(Object failCode) {
            this.failCode = failCode;
        }

        public Object getFailReason() {
            return failReason;
        }

        public void setFailReason(Object failReason) {
            this.failReason = failReason;
        }

        public List<SupportbanksBean> getSupportbanks() {
            return supportbanks;
        }

        public void setSupportbanks(List<SupportbanksBean> supportbanks) {
            this.supportbanks = supportbanks;
        }

        public static class SupportbanksBean {
            private String bankName;
            private String bankCode;
            private String minimum;
            private String bankUrl;
            private QuotaMapBean quotaMap;

            public String getMinimum() {
                return minimum;
            }

            public void setMinimum(String minimum) {
                this.minimum = minimum;
            }

            public String getBankUrl() {
                return bankUrl;
            }

            public void setBankUrl(String bankUrl) {
                this.bankUrl = bankUrl;
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public String getBankCode() {
                return bankCode;
            }

            public void setBankCode(String bankCode) {
                this.bankCode = bankCode;
            }

            public QuotaMapBean getQuotaMap() {
                return quotaMap;
            }

            public void setQuotaMap(QuotaMapBean quotaMap) {
                this.quotaMap = quotaMap;
            }

            public static class QuotaMapBean {
                private List<String> appSignWithholdQuata;

                public List<String> getAppSignWithholdQuata() {
                    return appSignWithholdQuata;
                }

                public void setAppSignWithholdQuata(List<String> appSignWithholdQuata) {
                    this.appSignWithholdQuata = appSignWithholdQuata;
                }
            }
        }
    }
}
