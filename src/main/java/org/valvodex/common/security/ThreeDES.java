package org.valvodex.common.security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (DESede, ECB mode, PKCS5 padding) with a 24-byte key such as
 * SecurityUtils.getSecurityKey gives; the bodies of "security" RPC calls.
 */
public class ThreeDES {
	private static final String ALGORITHM = "DESede";

	public static byte[] encryptMode(byte[] key, byte[] data) {
		return doFinal(Cipher.ENCRYPT_MODE, key, data);
	}

	public static byte[] decryptMode(byte[] key, byte[] data) {
		return doFinal(Cipher.DECRYPT_MODE, key, data);
	}

	private static byte[] doFinal(int mode, byte[] key, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM + "/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(key, ALGORITHM));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException("3DES failed", e);
		}
	}
}
