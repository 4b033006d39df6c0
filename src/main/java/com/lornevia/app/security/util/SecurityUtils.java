/*
 * URL-encodes single query values as UTF-8 and turns the checked UnsupportedEncodingException into
 * an unchecked IllegalStateException.
 */
package com.lornevia.app.security.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Encodes values for URL query strings.
 */
public class SecurityUtils {

    /**
     * Returns the value URL-encoded as UTF-8, e.g. "a b&c" becomes "a+b%26c".
     */
    public static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
