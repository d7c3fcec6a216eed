/*
 * Callbacks for session creation, destruction, closing and errors; only exceptionCaught declares
 * no checked exception.
 */
package com.i90.android.socket;

import org.apache.mina.core.session.IoSession;

public interface SessionListener {
	void sessionCreated(IoSession session) throws Exception;

	void sessionDestroyed(IoSession session) throws Exception;

	void sessionClosed(IoSession session) throws Exception;

	void exceptionCaught(IoSession session, Throwable cause);
}
