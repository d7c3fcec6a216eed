/*
 * Pairs a handler object with one of its methods and the message id that method serves, and calls
 * the method reflectively.
 */
package com.i90.android.socket;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HandlerInvoker {
	private Object handler;
	private Method method;
	private int messageId;


	public HandlerInvoker() {
	}

	public HandlerInvoker(Object handler, Method method, int messageId) {
		this.handler = handler;
		this.method = method;
		this.messageId = messageId;
	}

	/**
	 * Arguments go straight to Method.invoke, so their count and types must match the method's
	 * parameters. Access and argument failures are rethrown as MessageHandleException, and so is a
	 * target failure, which holds any exception thrown by the handler method itself.
	 */
	public Object invoke(Object... args) throws MessageHandleException {
		try {
			return method.invoke(handler, args);
		} catch (IllegalAccessException e) {
			throw new MessageHandleException(e);
		} catch (IllegalArgumentException e) {
			throw new MessageHandleException(e);
		} catch (InvocationTargetException e) {
			throw new MessageHandleException(e);
		}
	}

	@Override
	public String toString() {
		// A null handler or method, as left by the no-argument constructor, prints as an empty
		// string.
		return String.format("[messageId=%d, handler=%s, method=%s]", messageId, handler != null ? handler.getClass().getName() : "", method != null ? method.getName() : "");
	}

	public Object getHandler() {
		return handler;
	}

	public void setHandler(Object handler) {
		this.handler = handler;
	}

	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}
}
