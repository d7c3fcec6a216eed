package com.i90.app.framework.rpc.client;

/**
 * Connection settings of a JSONRPClient; timeouts in milliseconds.
 */
public class RPCConfig {
	private int connectionTimeout = 15000;
	private int soTimeout = 30000;
	private String userAgent = "JSONRPClient";

	public int getConnectionTimeout() {
		return connectionTimeout;
	}

	public int getSoTimeout() {
		return soTimeout;
	}

	public String getUserAgent() {
		return userAgent;
	}
}
