package com.i90.app.model;

/**
 * No custom deserializer is attached, so unknow is never a decoding fallback here.
 */
public enum AppType {
	unknow,
	USERAPP,//用户端
	AGENTAPP;//商户端
}
