/*
 * Unchecked error carrying a business code, a message and an optional map of extra values.
 */
package com.i90.app.framework.rpc.client;

import java.util.Map;

/**
 * RPC错误异常
 * 
 *
 */
public class RPCException extends RuntimeException{
	private static final long serialVersionUID = 1L;

	/**
	 * 业务错误码
	 */
	private int code;
	
	/**
	 * 业务错误消息
	 */
	private String message;
	
	/**
	 * 返回的错误值信息，根据错误需要返回
	 */
	private Map<String, Object> obj;

	public RPCException(int code, String message, Throwable cause) {
		this(code,message,null,cause);
	}
	public RPCException(int code, String message) {
		this(code,message,null,null);
	}
	
	public RPCException(int code, String message,Map<String, Object> obj) {
		this(code,message,obj,null);
	}
	public RPCException(int code, String message,Map<String, Object> obj,Throwable cause) {
		super(cause);
		this.code = code;
		this.message = message;
		this.obj = obj;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Returns the message given to the constructor, not Throwable's own, which super(cause) fills
	 * from the cause; it is null when no message was given.
	 */
	public String getMessage() {
		return message;
	}

	public Map<String, Object> getObj() {
		return obj;
	}
	
	

}
