/*
 * Interface with a reconnect-needed check and a connect method that returns Object.
 */
package com.i90s.app.frogs;

public interface SocketReconnectViewAware {

    boolean requireReconnect();

    Object connect();
}
