package com.i90.app.framework.rpc.client;

import java.lang.reflect.Method;

/**
 * One RPC call as the interceptor sees it: the proxy, the interface method and the arguments
 * without the trailing callback.
 */
public class InvocationParams {
	private final Object proxy;
	private final Method method;
	private final Object[] args;

	public InvocationParams(Object proxy, Method method, Object[] args) {
		this.proxy = proxy;
		this.method = method;
		this.args = args;
	}
}
