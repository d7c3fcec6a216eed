/*
 * Contract for keeping SocketMessageHandler lists keyed by message id and for setting a handler
 * executor.
 */
package com.i90.android.socket;

import java.util.List;
import java.util.concurrent.Executor;

public interface MessageHandlerRegister {

	int registerHandler(Number messageId, SocketMessageHandler... handlers);

	List<SocketMessageHandler> getRegisteredHandlers(Number messageId);
	
	int unregisterHandler(Number messageId);

	void clearRegisterHandlers();

	void setHandlerExecutor(Executor executor);
	
}
