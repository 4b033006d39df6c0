/*
 * Checks SecuritySigner's output by decrypting it with a private key read from a properties file
 * under stubs/server. It also checks RsaUtils signatures with the JDK's own SHA256withRSA
 * verifier. Every test gets the key through privateKey(), which first requires the file's public
 * key to equal SecuritySigner.PUBLIC_KEY, so a mismatched pair fails before any decryption.
 */
package com.lornevia.app.security.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import rsautil.Base64Utils;
import rsautil.Md5Utils;
import rsautil.RsaUtils;

/**
 * Round trips of SecuritySigner, and the key tool's signatures, against the backend stand-in's key pair.
 */
@RunWith(RobolectricTestRunner.class)
public class SecuritySignerTest {

    private static String privateKey() throws Exception {
        Properties keys = new Properties();
        // The path is relative to the directory the tests run in. Closing in finally releases the
        // file even when load throws.
        InputStream in = new FileInputStream("stubs/server/com/lornevia/stub/server/keys.properties");
        try {
            keys.load(in);
        } finally {
            in.close();
        }
        assertEquals(SecuritySigner.PUBLIC_KEY, keys.getProperty("public.key"));
        return keys.getProperty("private.key");
    }

    /**
     * The bytes are read back as UTF-8, the encoding RsaUtils uses for plain text.
     */
    private static String decrypt(String cipherText, String privateKey) throws Exception {
        return new String(RsaUtils.decryptByPrivateKey(cipherText, privateKey), "UTF-8");
    }

    @Test
    public void encryptedFieldDecryptsWithThePrivateKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String cipherText = SecuritySigner.encrypt(context, "13812345678");
        // The cipher text must differ from the input and still decrypt to it.
        assertNotEquals("13812345678", cipherText);
        assertEquals("13812345678", decrypt(cipherText, privateKey()));
    }

    @Test
    public void signatureIsTheEncryptedMd5OfTheSortedMapWithoutSignatureAndNulls() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("timestamp", 1700000000000L);
        params.put("grantType", "refresh_token");
        params.put("refreshToken", "rt-1");
        // Both the null value and the signature entry are expected to be left out of the signed
        // text.
        params.put("idNo", null);
        params.put("signature", "old");
        String signature = SecuritySigner.sign(context, params);

        String digest = decrypt(signature, privateKey());
        // Sorted by key, the kept entries are grantType, refreshToken and timestamp, joined as
        // key=value with &, with idNo and signature dropped. The decrypted signature must equal
        // Md5Utils' digest of exactly that text.
        assertEquals(Md5Utils.md5Bytes("grantType=refresh_token&refreshToken=rt-1&timestamp=1700000000000".getBytes("UTF-8")), digest);
        // Changing only rt-1 to rt-2 must give a different digest, which shows the values are part
        // of the signed text.
        assertNotEquals(Md5Utils.md5Bytes("grantType=refresh_token&refreshToken=rt-2&timestamp=1700000000000".getBytes("UTF-8")), digest);
    }

    @Test
    public void keyToolSignatureIsSha256WithRsa() throws Exception {
        String sign = RsaUtils.sign("data", privateKey());
        Signature check = Signature.getInstance("SHA256withRSA");
        // The signature is verified without RsaUtils, using the public key rebuilt from its Base64
        // X.509 form.
        check.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64Utils.decodeBase64(SecuritySigner.PUBLIC_KEY))));
        check.update("data".getBytes("UTF-8"));
        assertTrue(check.verify(Base64Utils.decodeBase64(sign)));
        assertTrue(RsaUtils.verify("data", SecuritySigner.PUBLIC_KEY, sign));
    }
}
