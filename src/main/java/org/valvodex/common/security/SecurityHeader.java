/*
 * Holds header names and their matching values as string constants, marking a message's security
 * type and its encoding.
 */
package org.valvodex.common.security;

public class SecurityHeader {
	//SECTP:3
	public static final String HEADER_NAME_SECURITY_TYPE = "SECTP";
	//SECTP:3
	public static final String HEADER_VALUE_SECURITY_TYPE_3DES = "3";
	
	//EC:b64代表使用了base64编码
	public static final String HEADER_NAME_ENCODE = "EC";
	
	public static final String HEADER_VALUE_ENCODE_BASE64 = "b64";
	
}
