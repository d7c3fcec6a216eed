package com.i90.app.framework.rpc.client;

/**
 * The body of one JSON-RPC call: id, method name and positional params.
 */
public class RPCRequest {

	private String id;
	private String method;
	private Object[] params;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public Object[] getParams() {
		return params;
	}

	public void setParams(Object[] params) {
		this.params = params;
	}
}
