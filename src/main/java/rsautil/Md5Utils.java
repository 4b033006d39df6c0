/*
 * Computes MD5 digests and renders them as lowercase hex. The salted variants append the salt to
 * the source before hashing, and md5 delegates to md5Salted. Only md5SaltedWithCharset lets the
 * caller choose how text becomes bytes.
 */
package rsautil;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密摘要
 */

public class Md5Utils {

	private static final String HEX_DIGITS[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d",
			"e", "f" };

	// 返回形式为数字跟字符串
	private static String byteToHex(byte bByte) {
		// A Java byte sign-extends, so adding 256 maps -128..-1 onto 128..255. For example, byte
		// -85 becomes 171, which splits into 10 and 11 and gives "ab".
		int iRet = bByte;
		if (iRet < 0) {
			iRet += 256;
		}
		int iD1 = iRet / 16;
		int iD2 = iRet % 16;
		return HEX_DIGITS[iD1] + HEX_DIGITS[iD2];
	}

	// 返回形式只为数字
	public static String byteToNum(byte bByte) {
		int iRet = bByte;
		System.out.println("iRet1=" + iRet);
		if (iRet < 0) {
			iRet += 256;
		}
		return String.valueOf(iRet);
	}

	// 转换字节数组为16进制字串
	private static String bytesToHex(byte[] bByte) {
		// Each byte gives exactly two characters, so a 16-byte MD5 digest becomes 32 hex
		// characters.
		StringBuffer sBuffer = new StringBuffer();
		for (int i = 0; i < bByte.length; i++) {
			sBuffer.append(byteToHex(bByte[i]));
		}
		return sBuffer.toString();
	}

	public static String md5Salted(String strSrc, String strSalt) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		String strTmp = strSrc.concat(strSalt);
		String result = "";
		// Both conversions use the platform default charset, so the digest of non-ASCII input
		// depends on the JVM's default encoding.
		strTmp = new String(strTmp.getBytes());
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		result = bytesToHex(md5.digest(strTmp.getBytes()));
		return result;
	}
	
	public static String md5SaltedWithCharset(String strSrc, String strSalt, String gb) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		String strTmp = strSrc.concat(strSalt);
		String result = "";
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		// getBytes throws UnsupportedEncodingException when gb is not a charset name the JVM
		// knows.
		result = bytesToHex(md5.digest(strTmp.getBytes(gb)));
		return result;
	}

	public static String md5(String strSrc) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		return md5Salted(strSrc,"");
	}

	public static String md5Bytes(byte[] bytData) throws NoSuchAlgorithmException {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		return bytesToHex(md5.digest(bytData));
	}
}
