/*
 * Derives per-service keys and request signatures from MD5 hex digests, and applies a
 * repeating-key XOR to byte data. Every derivation goes through the private md5 helper, and slices
 * of its hex text become the keys. Service keys are cached in a static map, so each service name
 * is hashed only on its first request.
 */
package org.valvodex.common.security;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理RPC通信时的加密请求
 */
public class SecurityUtils {
	/**
	 * Maps each service name to its derived key; entries are only added, never removed.
	 */
	private static final Map<String, byte[]> KEYCACHE = new HashMap<String, byte[]>();

	/**
	 * Hex-encodes the MD5 digest of the string's default-charset bytes, high nibble first, giving
	 * 32 lowercase characters; returns null if hashing throws.
	 */
	private static final String md5(String origString) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		try {
			byte[] btInput = origString.getBytes();
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(btInput);
			byte[] md = mdInst.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// Masking after the shift drops the sign bits a negative byte gains when widened
				// to int.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str).toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获得一个方法调用的密钥
	 * 
	 * @param serviceName
	 *            调用服务名
	 * @return
	 */
	public static final byte[] getSecurityKey(String serviceName) {
		// The cached array itself is returned, so callers must not modify it.
		byte[] result = (KEYCACHE.get(serviceName));
		if (result == null) {
			StringBuilder keyData = new StringBuilder();
			// Chars 3 to 25 of the first digest, a separator, this class's full name and a fixed
			// suffix are hashed again, so renaming or moving the class changes every key.
			keyData.append(md5(serviceName).substring(3, 26)).append("**")
					.append(SecurityUtils.class.getName()).append("#8#07#");
			// Chars 4 to 27 give 24 ASCII hex bytes, the length a 3DES key takes.
			result = md5(keyData.toString()).substring(4, 28).getBytes();
			KEYCACHE.put(serviceName, result);
		}
		return result;
	}

	/**
	 * 使用简单的加密算法（异或），对str进行加密
	 * 
	 * @param str
	 * @param k
	 * @return
	 */
	public static final byte[] simpleCodec(String str, String k) {
		return simpleCodec(str.getBytes(), k);
	}

	/**
	 * 使用简单的加密算法（异或），对data进行解密
	 * 
	 * @param data
	 * @param k
	 * @return
	 */
	public static final byte[] simpleCodec(byte[] data, String k) {
		if (data == null || k == null) {
			throw new IllegalStateException();
		}

		// XOR undoes itself, so both overloads encrypt and decrypt. With 5 data bytes and a 2-byte
		// key, key bytes 0,1,0,1,0 are used; an empty k with non-empty data throws
		// ArithmeticException from the modulo.
		byte[] keyBytes = k.getBytes();
		byte[] result = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			result[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
		}
		return result;
	}

	/**
	 * 获得通用的数据解析密钥
	 * 
	 * @param key
	 * @param pd
	 * @return
	 */
	public static final String getCommonDataSecretKey(String key, String pd) {
		StringBuilder keyData = new StringBuilder();
		// A null key counts as empty; the result is chars 4 to 27 of the digest, 24 characters.
		keyData.append(key != null ? key : "").append("#").append(pd);
		String result = md5(keyData.toString()).substring(4, 28);
		return result;
	}

	/**
	 * 计算传入参数和系统的签名信息<br>
	 * 根据传入的参数Map，按key值排序，key1=val1&key2=val2...keyn=valn&key=key，根据此字符串计算md5值
	 * 
	 * @param args
	 * @param key
	 * @return
	 */
	public static final ArgSigInfo sig(Map<String, String> args, String key) {
		if (key == null || args == null || args.size() == 0) {
			throw new IllegalStateException("arg error");
		}
		StringBuilder argStr = new StringBuilder();
		List<String> argList = new ArrayList<String>();
		for (Map.Entry<String, String> entry : args.entrySet()) {
			argList.add(String.format("%s=%s", entry.getKey(), entry.getValue()));
		}
		// Sorting whole "k=v" strings follows key order except where one key prefixes another and
		// the next char sorts below '=', as "a1=" before "a=".
		Collections.sort(argList);
		int idx = 0;
		int length = argList.size();
		for (String kv : argList) {
			argStr.append(kv);
			if (idx < length - 1) {
				argStr.append("&");
			}
			idx++;
		}
		// For {uid=1, appid=3} and key K, "appid=3&uid=1&key=K" is hashed, and urlParams becomes
		// "appid=3&uid=1&sig=" plus that hash, leaving the key out.
		StringBuilder calStr = new StringBuilder();
		calStr.append(argStr);
		calStr.append("&");
		calStr.append(String.format("key=%s", key));
		String sig = md5(calStr.toString());
		StringBuilder urlParams = new StringBuilder();
		urlParams.append(argStr);
		urlParams.append("&");
		urlParams.append(String.format("sig=%s", sig));
		ArgSigInfo argSigInfo = new ArgSigInfo();
		argSigInfo.setSig(sig);
		argSigInfo.setArgs(args);
		argSigInfo.setUrlParams(urlParams.toString());
		return argSigInfo;
	}

	/**
	 * Prints a sample service key and a signed sample query string.
	 */
	public static void main(String[] args) {
		System.out.println(new String(getSecurityKey("LoginHandler")));
		Map<String, String> argMap = new HashMap<String, String>();
		argMap.put("appid", "3");
		argMap.put("uid", "1");
		argMap.put("channel", "QQ");
		argMap.put("dataid", "101");
		argMap.put("contenttype", "VIDEO");
		argMap.put("tm", String.valueOf(System.currentTimeMillis()));
		ArgSigInfo sig = SecurityUtils.sig(argMap, "YOUR_APP_KEY");
		System.out.println(sig.getSig());
		System.out.println(sig.getUrlParams());
	}

	/**
	 * Holds sig's outputs: the signature, the signed query string and the caller's argument map,
	 * which is stored, not copied.
	 */
	public static final class ArgSigInfo {
		private Map<String, String> args;
		private String sig;
		private String urlParams;

		public String getSig() {
			return sig;
		}

		public void setSig(String sig) {
			this.sig = sig;
		}

		public String getUrlParams() {
			return urlParams;
		}

		public void setUrlParams(String urlParams) {
			this.urlParams = urlParams;
		}

		public Map<String, String> getArgs() {
			return args;
		}

		public void setArgs(Map<String, String> args) {
			this.args = args;
		}

	}

}
