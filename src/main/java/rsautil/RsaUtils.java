/*
 * Wraps the JDK's RSA and SHA256withRSA services behind static methods that take and return text.
 * Keys travel as Base64 text: genKeyPair returns the key objects in a map, getPublicKey and
 * getPrivateKey turn them into Base64 of their encoded form, and toPublicKey or toPrivateKey parse
 * that text back before each cipher or signature call. Encryption and decryption both run through
 * doFinal, which cuts the bytes into chunks sized for a 1024-bit key. The encrypt methods Base64
 * the joined cipher blocks, while the decrypt methods return raw bytes. No state is kept between
 * calls; each call builds its own Cipher, KeyFactory or Signature.
 */
package rsautil;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA helpers: 1024-bit key pairs as Base64 text (X.509 public, PKCS#8 private), encryption and
 * decryption with either key (RSA/ECB/PKCS1Padding, in blocks, Base64 cipher text), SHA256withRSA
 * signatures.
 */
public class RsaUtils {

    /**
     * RSA/ECB/PKCS1Padding handles a single block per doFinal call, which is why doFinal below
     * loops over the input.
     */
    private static final String KEY_ALGORITHM = "RSA";
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";
    /**
     * Map keys under which genKeyPair stores the two keys and getPublicKey and getPrivateKey read
     * them back.
     */
    private static final String PUBLIC_KEY = "RSAPublicKey";
    private static final String PRIVATE_KEY = "RSAPrivateKey";
    /**
     * Both block limits below follow from this size: 1024 bits is 128 bytes, and PKCS#1 v1.5
     * padding takes 11 of them, which leaves 117 for plain bytes.
     */
    private static final int KEY_SIZE = 1024;
    /** Largest plain block for a 1024-bit key with PKCS#1 padding. */
    private static final int MAX_ENCRYPT_BLOCK = 117;
    /** Cipher block of a 1024-bit key. */
    private static final int MAX_DECRYPT_BLOCK = 128;

    /**
     * Generates a key pair, kept under RSAPublicKey and RSAPrivateKey.
     */
    public static Map<String, Object> genKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        generator.initialize(KEY_SIZE);
        KeyPair keyPair = generator.generateKeyPair();
        // Sized for the two entries put below.
        Map<String, Object> keyMap = new HashMap<String, Object>(2);
        keyMap.put(PUBLIC_KEY, (RSAPublicKey) keyPair.getPublic());
        keyMap.put(PRIVATE_KEY, (RSAPrivateKey) keyPair.getPrivate());
        return keyMap;
    }

    public static String getPublicKey(Map<String, Object> keyMap) throws Exception {
        // Base64 of the key's standard X.509 encoding, which toPublicKey parses back. A map
        // without this entry yields null here and a NullPointerException on getEncoded.
        return Base64Utils.encodeBase64(((Key) keyMap.get(PUBLIC_KEY)).getEncoded());
    }

    public static String getPrivateKey(Map<String, Object> keyMap) throws Exception {
        // Base64 of the PKCS#8 encoding that toPrivateKey expects.
        return Base64Utils.encodeBase64(((Key) keyMap.get(PRIVATE_KEY)).getEncoded());
    }

    public static String encryptByPublicKey(String data, String publicKey) throws Exception {
        // Plain text goes in as UTF-8 bytes. For example, 250 bytes become blocks of 117, 117 and
        // 16, each encrypted to 128 bytes, so 384 cipher bytes are Base64 encoded.
        return Base64Utils.encodeBase64(doFinal(Cipher.ENCRYPT_MODE, toPublicKey(publicKey), data.getBytes("UTF-8"), MAX_ENCRYPT_BLOCK));
    }

    public static String encryptByPrivateKey(String data, String privateKey) throws Exception {
        return Base64Utils.encodeBase64(doFinal(Cipher.ENCRYPT_MODE, toPrivateKey(privateKey), data.getBytes("UTF-8"), MAX_ENCRYPT_BLOCK));
    }

    public static byte[] decryptByPublicKey(String encryptedData, String publicKey) throws Exception {
        // Takes Base64 cipher text as the encrypt methods produce it and returns raw bytes, which
        // callers turn back into text themselves. 384 decoded bytes give three 128-byte blocks.
        return doFinal(Cipher.DECRYPT_MODE, toPublicKey(publicKey), Base64Utils.decodeBase64(encryptedData), MAX_DECRYPT_BLOCK);
    }

    public static byte[] decryptByPrivateKey(String encryptedData, String privateKey) throws Exception {
        return doFinal(Cipher.DECRYPT_MODE, toPrivateKey(privateKey), Base64Utils.decodeBase64(encryptedData), MAX_DECRYPT_BLOCK);
    }

    /**
     * Signs the data with the private key; returns the Base64 signature.
     */
    public static String sign(String data, String privateKey) throws Exception {
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initSign(toPrivateKey(privateKey));
        signature.update(data.getBytes("UTF-8"));
        return Base64Utils.encodeBase64(signature.sign());
    }

    /**
     * Checks a Base64 signature with the public key.
     */
    public static boolean verify(String data, String publicKey, String sign) throws Exception {
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initVerify(toPublicKey(publicKey));
        signature.update(data.getBytes("UTF-8"));
        return signature.verify(Base64Utils.decodeBase64(sign));
    }

    private static PublicKey toPublicKey(String publicKey) throws Exception {
        // A new KeyFactory is fetched on each call, so nothing is shared between threads.
        return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(new X509EncodedKeySpec(Base64Utils.decodeBase64(publicKey)));
    }

    private static PrivateKey toPrivateKey(String privateKey) throws Exception {
        return KeyFactory.getInstance(KEY_ALGORITHM).generatePrivate(new PKCS8EncodedKeySpec(Base64Utils.decodeBase64(privateKey)));
    }

    /**
     * Runs the cipher over the input in blocks of at most blockSize bytes, as RSA takes one block
     * per call.
     */
    private static byte[] doFinal(int mode, Key key, byte[] input, int blockSize) throws Exception {
        // A single Cipher is set up per call and reused for every block, because doFinal returns
        // it to its initialized state.
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty input skips the loop and yields an empty array.
        for (int offset = 0; offset < input.length; offset += blockSize) {
            // The last block is shorter when the length is not a multiple of blockSize. Outputs
            // are appended in order, so decryption must see the blocks in that same order.
            out.write(cipher.doFinal(input, offset, Math.min(blockSize, input.length - offset)));
        }
        return out.toByteArray();
    }
}
