/*
 * Login response: data gives an access token, a refresh token and two user ids. All are read-only
 * strings that are null if the response leaves them out.
 */
package com.lornevia.financial.entity;

/**
 * Login response: the tokens and the ids the app stores in UserAccount.
 */
public class LoginEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String accessToken;
        private String refreshToken;
        /**
         * uuid and customerUid are separate ids, and nothing here links or checks them.
         */
        private String uuid;
        private String customerUid;

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public String getUuid() {
            return uuid;
        }

        public String getCustomerUid() {
            return customerUid;
        }
    }
}
