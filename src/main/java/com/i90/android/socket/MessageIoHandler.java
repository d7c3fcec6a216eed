/*
 * Routes each MINA message to the SocketMessageHandler list registered under its message id, and
 * is also the register where those lists are kept. messageReceived casts the message to IoMessage,
 * looks up its id in the shared map and calls every handler with the id and body, either on the
 * handler executor or inline. Session listeners hear only about exceptions. The other lifecycle
 * callbacks do nothing, except inputClosed, which closes the session at once.
 */
package com.i90.android.socket;

import com.i90.android.socket.codec.IoMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageIoHandler implements IoHandler, MessageHandlerRegister {

	private Logger logger = LoggerFactory.getLogger(getClass());

	private Executor executor;

	private List<SessionListener> sessionListeners;

	/**
	 * Keyed by Number through HashMap equality, so an Integer 5 and a Long 5 are different keys.
	 * Handlers must be registered with the same boxed type that IoMessage.getMessageId yields, or
	 * they are never found.
	 */
	private Map<Number, List<SocketMessageHandler>> registerHandlers = new HashMap<Number, List<SocketMessageHandler>>(128);

	@Override
	public void sessionCreated(IoSession session) throws Exception {

	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {

	}

	public void setSessionListeners(List<SessionListener> sessionListeners) {
		this.sessionListeners = sessionListeners;
	}

	@Override
	public int registerHandler(Number messageId, SocketMessageHandler... handlers) {
		if (handlers == null || messageId == null) {
			throw new IllegalArgumentException("消息ID与SocketMessageHandler均不得为null");
		}

		List<SocketMessageHandler> regHandlers = registerHandlers.get(messageId);
		if (regHandlers == null) {
			registerHandlers.put(messageId, regHandlers = new ArrayList<SocketMessageHandler>());
		}
		for (SocketMessageHandler handler : handlers) {
			assert handler != null;
			regHandlers.add(handler);
		}
		// Returns the total for this id after adding, not the number just added: registering two
		// handlers for id 7 and then one more returns 2, then 3. The same handler added twice is
		// kept twice and called twice.
		return regHandlers.size();
	}

	@Override
	public List<SocketMessageHandler> getRegisteredHandlers(Number messageId) {
		// Returns the live stored list, so changes to it alter dispatch, or null for an id never
		// registered.
		List<SocketMessageHandler> handlers = registerHandlers.get(messageId);
		return handlers;
	}

    @Override
    public int unregisterHandler(Number messageId) {
        List<SocketMessageHandler> handlers = registerHandlers.remove(messageId);
        // Answers how many handlers were dropped, 0 when the id had none.
        return handlers!=null?handlers.size():0;
    }

    @Override
    public void clearRegisterHandlers() {
		registerHandlers.clear();
	}

	@Override
	public void setHandlerExecutor(Executor executor) {
		this.executor = executor;
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {

	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) throws Exception {

	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		logger.error("SocketError", cause);
		if (sessionListeners != null) {
			for (SessionListener sessionListener : sessionListeners) {
				sessionListener.exceptionCaught(session, cause);
			}
		}
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		doHandleMessage(session, message, executor);
	}

    private void doHandleMessage(IoSession session, Object message, Executor executor) throws Exception {
        final IoMessage ioMessage = (IoMessage) message;
        List<SocketMessageHandler> handlers = registerHandlers.get(ioMessage.getMessageId());
        if (handlers != null && !handlers.isEmpty()) {
            for (final SocketMessageHandler handler : handlers) {
                // With an executor each handler becomes a separate task, so handlers for one
                // message may run concurrently and out of registration order. Without one they run
                // in order on the calling I/O thread.
                if(executor!=null) {

                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            handler.onSocketMessage(ioMessage.getMessageId(), ioMessage.getBodyMessage());
                        }
                    });
                }else {
                    handler.onSocketMessage(ioMessage.getMessageId(), ioMessage.getBodyMessage());
                }
            }
        } else {
            logger.warn("Not found message[id={}, class={}] handlers, please register it!", ioMessage.getMessageId(), ioMessage.getBodyMessage() != null ? ioMessage.getBodyMessage().getClass().getName() : "");
        }
    }

    @Override
	public void messageSent(IoSession session, Object message) throws Exception {

	}

	@Override
	public void inputClosed(IoSession session) throws Exception {
		// close(true) closes the session immediately, without waiting for queued writes, once the
		// peer has shut its input.
		session.close(true);
	}

}
