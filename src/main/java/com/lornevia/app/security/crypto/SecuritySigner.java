/*
 * Turns request values into RSA cipher text under the one embedded public key: encrypt handles
 * single field values, and sign builds a canonical string from a parameter map, hashes it with MD5
 * and encrypts the digest. Both wrap any failure of the RSA or hashing helpers in an
 * IllegalStateException, so callers get an unchecked error rather than a null. Encrypt the fields
 * before signing, because sign reads the values already in the map.
 */
package com.lornevia.app.security.crypto;

import android.content.Context;

import java.util.Map;
import java.util.TreeMap;

import rsautil.Md5Utils;
import rsautil.RsaUtils;

/**
 * Protects request bodies for the backend: sensitive fields are RSA-encrypted with the backend's
 * public key, and a request map is signed by encrypting the MD5 of its canonical string with the
 * same key. The backend holds the private key, decrypts both and recomputes the MD5.
 */
public class SecuritySigner {

    /** The backend's RSA public key (1024 bit, X.509, Base64). */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCQzuBYWJkzaD6kIFwitq9QUzKQeEahmecwhIN8ObyPMBkqGJLpQIE7LeczJkwNaJ7ewusjLGUcusGCK1wsRN/7eaGix8kBTfT8iM74O8sIcDrHOPIdRxTk8ehMYsRY1rfuaHzzjBesJimxHRiyASIFtQh+LYRYFgwT2BfAZau54QIDAQAB";

    /**
     * Returns the Base64 RSA cipher text of the value (RSA/ECB/PKCS1Padding); null stays null.
     */
    public static String encrypt(Context context, String value) {
        if (value == null) {
            return null;
        }
        try {
            return RsaUtils.encryptByPublicKey(value, PUBLIC_KEY);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns the signature of the map: the encrypted MD5 hex of its canonical string, which is
     * "k=v" of every key but "signature" with a non-null value, sorted by key and joined by "&".
     * Values are written with String.valueOf, after any field encryption.
     */
    public static String sign(Context context, Map<String, Object> params) {
        StringBuilder canonical = new StringBuilder();
        // Copying into a TreeMap sorts the keys in natural String order, so the same entries
        // always give the same string whatever order the caller's map uses. For {b=2, a=1,
        // signature=x} the string is "a=1&b=2". A null key makes this copy throw
        // NullPointerException.
        for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(params).entrySet()) {
            if ("signature".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            // The separator goes before every pair but the first, so no leading or trailing "&"
            // appears. An empty or fully skipped map yields "", which is still hashed and
            // encrypted.
            if (canonical.length() > 0) {
                canonical.append('&');
            }
            canonical.append(entry.getKey()).append('=').append(String.valueOf(entry.getValue()));
        }
        try {
            return RsaUtils.encryptByPublicKey(Md5Utils.md5Bytes(canonical.toString().getBytes("UTF-8")), PUBLIC_KEY);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
