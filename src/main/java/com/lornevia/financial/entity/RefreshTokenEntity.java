/*
 * Parses a token-refresh response; callers read the new token through getData().getAccessToken()
 * after checking that data is not null.
 */
package com.lornevia.financial.entity;

/**
 * New access token from a token refresh.
 */
public class RefreshTokenEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String accessToken;

        public String getAccessToken() {
            return accessToken;
        }
    }
}
