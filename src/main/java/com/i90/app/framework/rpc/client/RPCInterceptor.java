/*
 * Hook taking invocation parameters, plus the error and result in after.
 */
package com.i90.app.framework.rpc.client;

public interface RPCInterceptor {

	public void before(InvocationParams params);			
	
	public void after(InvocationParams params,Exception er,Object result);
	
	
}
