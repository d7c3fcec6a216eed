/*
 * Callback with one method for a typed result and one for an RPCException.
 */
package com.i90.app.framework.rpc.client;

public interface RPCCallback<T> {
	
	
	public void onResult(T result);
	
	public void onError(RPCException ex);

}
