package com.lornevia.financial.util;

/**
 * Parameters that H5 page urls carry.
 */
public class UrlParamUtils {

    /**
     * The common parameters of {@link AppUtils#getQueryString()} (version, package, os, device,
     * token, user), led by "&amp;" to follow a url that has a query already.
     */
    public static String getCommonParams() {
        return "&" + AppUtils.getQueryString().substring(1);
    }
}
