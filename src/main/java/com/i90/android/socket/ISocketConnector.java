/*
 * Declares a socket client built on Apache MINA. It has setters for the I/O and handler executors,
 * the message class scanner and the config. Its connect, send and close calls return MINA futures,
 * and it registers SocketMessageHandler instances per message id, optionally per host. Extending
 * InitializingBean, implementations also carry afterPropertiesSet. Most operations carry
 * @RequirePropertiesSet. The setters, getRemoteAddress, addSessionListener and the config
 * accessors do not, and dispose carries @DestroyMethod instead.
 */
package com.i90.android.socket;

import com.i90.android.bean.InitializingBean;
import com.i90.android.socket.anno.DestroyMethod;
import com.i90.android.socket.anno.RequirePropertiesSet;
import com.i90.android.socket.codec.MessageClassScanner;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.Executor;

import org.apache.mina.core.future.CloseFuture;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.future.WriteFuture;

public interface ISocketConnector extends InitializingBean {

	public void setIoExecutor(Executor ioExecutor);

	/**
	 * 设置消息处理线程池.
	 *
	 * @param executor
	 */
	public void setHandlerExecutor(Executor executor);

	/**
	 * 设置消息消息类扫描器
	 *
	 * @param messageClassScanner
	 */
	public void setMessageClassScanner(MessageClassScanner messageClassScanner);

	@RequirePropertiesSet
	public CloseFuture close(IoFutureListener<CloseFuture> listener);

	@RequirePropertiesSet
	public CloseFuture close(boolean immediately, IoFutureListener<CloseFuture> CloseListener);

	public InetSocketAddress getRemoteAddress();

	/**
	 * connect hands the ConnectFuture back to the caller, while connectAsync returns nothing, so
	 * its outcome reaches the caller only through the listeners passed in.
	 */
	@RequirePropertiesSet
	public ConnectFuture connect(List<IoFutureListener<ConnectFuture>> connectListeners);

	@RequirePropertiesSet
	public ConnectFuture connect(IoFutureListener<ConnectFuture> connectListeners);

	@RequirePropertiesSet
	public void connectAsync(List<IoFutureListener<ConnectFuture>> connectListeners);

	@RequirePropertiesSet
	public void connectAsync(IoFutureListener<ConnectFuture> connectListeners);

	/**
	 * The send overloads take no listener, one listener or a list of them; the returned
	 * WriteFuture lets a caller wait on or inspect the write.
	 */
	@RequirePropertiesSet
	public WriteFuture send(Object msg);

	@RequirePropertiesSet
	public WriteFuture send(Object msg, IoFutureListener<WriteFuture> writeListener);

	@RequirePropertiesSet
	public WriteFuture send(Object msg, List<IoFutureListener<WriteFuture>> writeListeners);

	@DestroyMethod
	public void dispose();

	@RequirePropertiesSet
	public boolean isConnected();

	@RequirePropertiesSet
	public boolean isClosing();

	@RequirePropertiesSet
	int registerHandlers(int messageId, SocketMessageHandler... handlers);

	@RequirePropertiesSet
	int registerHandlers(String host, int messageId, SocketMessageHandler... handlers);

	@RequirePropertiesSet
	void clearRegisterHandlers();

	@RequirePropertiesSet
	void clearRegisterHandlers(String host);

	void addSessionListener(SessionListener sessionListener);
	
	public void setConfig(SocketConnectorConfig config);

	public SocketConnectorConfig getConfig();
}
