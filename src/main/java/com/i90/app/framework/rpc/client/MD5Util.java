package com.i90.app.framework.rpc.client;

import org.apache.commons.codec.digest.DigestUtils;

public class MD5Util {

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes of str.
	 */
	public static String md5(String str) {
		return DigestUtils.md5Hex(str);
	}
}
