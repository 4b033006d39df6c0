/*
 * Holds the result of a redeem query. The actual amount, expected arrival days, service charge and
 * total assets sit under data as Strings. Keeping them as text preserves every digit of values
 * such as "1.850000000000", and any formatting or arithmetic is left to the caller.
 */
package com.lornevia.financial.entity;

public class QueryRedeemEntity extends BaseEntity {

    /**
     * returnMsg : 成功
     * returnCode : 000000
     * data : {"actualAmount":"1.850000000000","deadLine":2,"serviceCharge":"0.0018500","totalAssets":"1002.100000000000"}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * actualAmount : 1.850000000000
         * deadLine : 2
         * serviceCharge : 0.0018500
         * totalAssets : 1002.100000000000
         */

        private String actualAmount;//到账金额
        /**
         * Declared as a String even though the sample shows deadLine as the bare number 2. Callers
         * must parse it before doing day arithmetic.
         */
        private String deadLine;//预计到账天数
        private String serviceCharge;//手续费
        private String totalAssets;//总资产

        public String getActualAmount() {
            return actualAmount;
        }

        public void setActualAmount(String actualAmount) {
            this.actualAmount = actualAmount;
        }

        public String getTotalAssets() {
            return totalAssets;
        }

        public void setTotalAssets(String totalAssets) {
            this.totalAssets = totalAssets;
        }

        public String getDeadLine() {
            return deadLine;
        }

        public void setDeadLine(String deadLine) {
            this.deadLine = deadLine;
        }

        public String getServiceCharge() {
            return serviceCharge;
        }

        public void setServiceCharge(String serviceCharge) {
            this.serviceCharge = serviceCharge;
        }
    }
}
