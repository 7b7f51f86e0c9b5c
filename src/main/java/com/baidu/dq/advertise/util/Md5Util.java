/*
 * Hashes a string's GBK bytes with MD5 and returns 32 lowercase hex characters. It returns null
 * for null input or when the charset or algorithm is missing.
 */
package com.baidu.dq.advertise.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	private static char[] HEX_DIGITS = {
		'0', '1', '2', '3', '4', '5','6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
	};
	public static String md5(String str) {
		if(str == null)
			return null;
		try {
			return digestToHex(str.getBytes("GBK"));
		} catch(UnsupportedEncodingException e) {
			AdLogger.logException(e);
		}
		return null;
	}

	private synchronized static String digestToHex(byte[] buf) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(buf);
			byte[] result = digest.digest();
			StringBuilder str = new StringBuilder();
			for(int i = 0; i < result.length; i++)
				str.append(Integer.toHexString(0xFF & result[i] | 0xFFFFFF00).substring(6));
			return str.toString();
		} catch(NoSuchAlgorithmException e) {
			AdLogger.logException(e);
		}
		return null;
	}

}
