/*
 * Keeps a single registry, keyed by remote address, of socket connectors and the dynamic proxies
 * handed out for them. Each create overload builds a SocketConnector and passes it to
 * initConnector. initConnector refuses if an initialized connector is still registered for that
 * address, then wraps the new connector in an ISocketConnector proxy and registers both. The proxy
 * runs checkConnector before methods marked RequirePropertiesSet, and drops the registry entry
 * after methods marked DestroyMethod, whether they return or throw. get returns the proxy, and
 * remove drops the entry and disposes the raw connector if it was initialized.
 */
package com.i90.android.socket;

import com.i90.android.socket.anno.DestroyMethod;
import com.i90.android.socket.anno.RequirePropertiesSet;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.mina.core.service.IoHandler;

/**
 * socket连接器工厂, 单例模式
 */
public class SocketConnectorFactory {
	private static final SocketConnectorFactory INSTANCE = new SocketConnectorFactory();
	/**
	 * At most one entry per address; each entry holds both the proxy given to callers and the raw
	 * connector it forwards to.
	 */
	private Map<InetSocketAddress, SocketConnectorWrraper> connectors = new HashMap<InetSocketAddress, SocketConnectorWrraper>();
	
	private SocketConnectorFactory(){
		
	}
	
	public static final SocketConnectorFactory getInstance(){
		return INSTANCE;
	}
	
	public ISocketConnector get(InetSocketAddress remoteAddress){
		SocketConnectorWrraper wrraper = connectors.get(remoteAddress);
		// Callers get the proxy, not the raw connector, so the annotation checks apply; null when
		// nothing is registered.
		return wrraper != null ? wrraper.proxy : null;
	}
	
	public void remove(InetSocketAddress remoteAddress){
		SocketConnectorWrraper removedConnector = connectors.remove(remoteAddress);
		// The entry is removed even when the connector was never initialized; dispose is called on
		// the raw connector, bypassing the proxy's DestroyMethod handling.
		if(removedConnector != null && removedConnector.connector instanceof SocketConnector){
			SocketConnector sc = (SocketConnector) removedConnector.connector;
			if(sc.hasInit()){
				sc.dispose();
			}
		}
	}
	
	public ISocketConnector create(String hostname, int port, String messageHandlerPackages) throws Exception {
		SocketConnector connector = new SocketConnector(hostname, port, messageHandlerPackages);
		return initConnector(connector);
	}

	public ISocketConnector create(String hostname, int port) throws Exception {
		SocketConnector connector = new SocketConnector(hostname, port);
		return initConnector(connector);
	}

	public ISocketConnector create(String hostname, int port, List<String> messageHandlerPackages) throws Exception {
		SocketConnector connector = new SocketConnector(hostname, port, messageHandlerPackages);
		return initConnector(connector);
	}

	public ISocketConnector create(InetSocketAddress address, List<String> messageHandlerPackages) throws Exception {
		SocketConnector connector = new SocketConnector(address, messageHandlerPackages);
		return initConnector(connector);
	}
	
	public ISocketConnector create(InetSocketAddress address, IoHandler ioHandler, List<String> messageHandlerPackages) throws Exception {
		SocketConnector connector = new SocketConnector(address, ioHandler, messageHandlerPackages);
		return initConnector(connector);
	}

	public ISocketConnector create(InetSocketAddress address) throws Exception {
		SocketConnector connector = new SocketConnector(address);
		return initConnector(connector);
	}
	
	/**
	 * 初始化连接器
	 */
	private ISocketConnector initConnector(SocketConnector connector) throws Exception {
		// An old entry whose connector is not initialized is not an error; the put below silently
		// replaces it.
		SocketConnectorWrraper oldConnector = connectors.get(connector.getRemoteAddress());
		if(oldConnector != null && oldConnector.connector instanceof SocketConnector){
			SocketConnector sc = (SocketConnector) oldConnector.connector;
			if(sc.hasInit()){
				throw new IllegalStateException("有尚未释放的连接器存在, 请先dispose或继续重用");
			}
		}
		
		InvocationHandler invocationHandler = new InvocationHandler() {
			
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				// Method here is the ISocketConnector interface method, so these annotations must
				// sit on the interface declarations; annotations only on SocketConnector's
				// implementations are not seen.
				boolean requirePropertiesSet = 
						method.getAnnotation(RequirePropertiesSet.class) != null;
				if(requirePropertiesSet){
					connector.checkConnector();
				}
				Object result = null;
				boolean isDestroyMethod = 
						method.getAnnotation(DestroyMethod.class) != null;
				try {
					// Method.invoke wraps exceptions from the target in InvocationTargetException,
					// and the original cause is what gets rethrown.
					result = method.invoke(connector, args);
				} catch (Throwable e) {
					// Removing on failure too means a destroy that throws still frees the address
					// for a later create.
					if(isDestroyMethod){
						connectors.remove(connector.getRemoteAddress());
					}
					// Unwrapping lets callers catch the connector's own exception type instead of
					// InvocationTargetException.
					throw e instanceof InvocationTargetException ? e.getCause() : e;
				}
				if(isDestroyMethod){
					connectors.remove(connector.getRemoteAddress());
				}
				return result;
			}
			
		};
		
		// The proxy implements only ISocketConnector, so casting it to SocketConnector throws
		// ClassCastException.
		ISocketConnector connectorProxy = 
				(ISocketConnector) Proxy.newProxyInstance(
						SocketConnectorFactory.class.getClassLoader(),
						new Class<?>[]{ISocketConnector.class}, invocationHandler);
		
		connectors.put(connector.getRemoteAddress(),
				new SocketConnectorWrraper(connectorProxy, connector) );
		
		return connectorProxy;
	}
	
	private class SocketConnectorWrraper{
		ISocketConnector proxy;
		ISocketConnector connector;
		
		public SocketConnectorWrraper(
				ISocketConnector proxy, ISocketConnector connector){
			this.proxy = proxy;
			this.connector = connector;
		}
	}

}
