/*
 * Turns Java interfaces into remote JSON-RPC calls: getHandler returns a cached dynamic proxy per
 * interface, and every proxy call goes to one shared RPCInvocationHandler. The client also keeps
 * request state: headers such as token, device and Accept-Encoding, set directly on that handler;
 * query parameters folded into serverIndexUrlWithParams; and a registry of methods marked secure.
 * The handler must exist before any header is set, and the constructor assigns it before enabling
 * gzip.
 */
package com.i90.app.framework.rpc.client;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;

import org.apache.commons.codec.binary.Base64;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * json-rpc客户端代理类
 */
public class JSONRPClient {
	private static ObjectMapper MAPPER = new ObjectMapper();
	private String name = getClass().getSimpleName();
	private String serverIndexUrl;
	private RPCInvocationHandler invocationHandler;
	private Map<Class<?>,Object> proxyCaches = new HashMap<Class<?>,Object>();
	private boolean debug = true;
	/**
	 * This is a HashMap, so the query pairs come out in hash order, not insertion order.
	 */
	private Map<String,String> urlGetParams = new HashMap<String,String>();
	private String deviceStrInfo;
	private String urlGetParamStr;
	private boolean acceptGzipEncoding = true;
	private String serverIndexUrlWithParams;
	private boolean securityHttp = false;
	/**
	 * Keys take the form ClassName->methodName, so overloads that share a name share one entry.
	 */
	private Map<String,Boolean> securityHandlerMap = new HashMap<String,Boolean>();
	private String uniqKey;
	private RPCConfig rpcConfig = new RPCConfig();
	private Executor executor;
	private RPCInterceptor rpcInterceptor;
	
	
	public JSONRPClient(String serverIndexUrl) {
		this(null,null,serverIndexUrl,null,null);
	}
	
	public JSONRPClient(RPCConfig rpcConfig,String serverIndexUrl) {
		this(rpcConfig,null,serverIndexUrl,null,null);
	}

	public JSONRPClient(RPCConfig rpcConfig,String name,String serverIndexUrl,RPCInvocationHandler invocationHandler,CookieStorer cookieStorer) {
		assert serverIndexUrl != null && (serverIndexUrl.startsWith("http://") || serverIndexUrl.startsWith("https://"));
		if(rpcConfig != null){
			this.rpcConfig = rpcConfig;
		}
		this.serverIndexUrl = serverIndexUrl;
		this.serverIndexUrlWithParams = serverIndexUrl;
		// uniqKey is the MD5 of the current time in milliseconds, a dash and a random number below
		// 10,000,000.
		this.uniqKey = MD5Util.md5((System.currentTimeMillis() + "-" + new Random().nextInt(10000000)));
		if(name != null){
			this.name = name;
		}
		// A cookieStorer is only used when no handler is passed in; a handler that is passed in is
		// only initialised if it has not been already.
		if(invocationHandler == null){
			invocationHandler = new RPCInvocationHandler(this);
			if(cookieStorer != null){
				invocationHandler.cookieStorer = cookieStorer;
			}
			invocationHandler.init();
		}else{
			if(!invocationHandler.hasInit()){
				invocationHandler.init();
			}
		}
		this.invocationHandler = invocationHandler;
		// This must come after the handler is assigned, because it adds the Accept-Encoding header
		// to it.
		setAcceptGzipEncoding(true);
	}
	public JSONRPClient(String serverIndexUrl,CookieStorer cookieStorer){
		this(null,null,serverIndexUrl,null,cookieStorer);
	}
	
	public JSONRPClient(RPCConfig rpcConfig,String serverIndexUrl,CookieStorer cookieStorer){
		this(rpcConfig,null,serverIndexUrl,null,cookieStorer);
	}
	/**
	 * 设置token
	 */
	public void setToken(String token) {
		// A null token removes the header instead of setting it.
		if(token != null){
			invocationHandler.addHeader("token", token);
		}else{
			invocationHandler.removeHader("token");
		}
	}
	public void addHeader(String name,String val){
		// Both checks only run with assertions enabled; the stored name and value are trimmed.
		assert name != null && name.trim().length() > 0;
		assert val != null && val.trim().length() > 0;
		invocationHandler.addHeader(name.trim(), val.trim());
	}
	

	public <T> T getHandler(final Class<T> handlerInterface) {
		return (T) getProxy(handlerInterface);
	}

	private Object getProxy(final Class<?> handlerInterface) {
		Object proxy = proxyCaches.get(handlerInterface);
		if (proxy == null) {
			// The proxy implements only handlerInterface and is loaded with JSONRPClient's class
			// loader; each call on it goes to the shared invocation handler.
			proxy = Proxy.newProxyInstance(JSONRPClient.class.getClassLoader(), new Class[] { handlerInterface }, invocationHandler);
			proxyCaches.put(handlerInterface, proxy);
		}
		return proxy;
	}

	public String getServerIndexUrl() {
		return serverIndexUrl;
	}

	public String getServerIndexUrlWithParams() {
		return serverIndexUrlWithParams;
	}

	public RPCInvocationHandler getInvocationHandler() {
		return invocationHandler;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public String getDeviceInfo() {
		return deviceStrInfo;
	}
	
	
	public void addParam(String name, String value) {
		// A blank name or a null value is ignored; an existing name is overwritten, and the URL is
		// rebuilt after each change.
		if(name == null || name.trim().length() == 0 || value == null) return;
		urlGetParams.put(name,value);
		buildURLParams();
	}
	
	public void removeParam(String name) {
		if(name == null || name.trim().length() == 0) return;
		String oldVal = urlGetParams.remove(name);
		// The URL is only rebuilt when something was actually removed.
		if(oldVal != null){
			buildURLParams();
		}
	}
	
	private void buildURLParams() {
		if(this.urlGetParams.size() > 0){
			// Pairs are joined with & with no trailing separator, and values are not URL-encoded.
			// For a base URL ending in /api?x=1 with params a=1 and b=2, the result ends in
			// /api?x=1&a=1&b=2, with the pairs in hash order.
			StringBuilder sb = new StringBuilder();
			int index = 0,len = urlGetParams.size();
			for (String key : this.urlGetParams.keySet()) {
				String val = this.urlGetParams.get(key);
				sb.append(key).append("=").append(val);
				index ++;
				if(index < len){
					sb.append("&");
				}
			}
			this.urlGetParamStr = sb.toString();
			if(this.serverIndexUrl.contains("?")){
				this.serverIndexUrlWithParams = this.serverIndexUrl + "&" + this.urlGetParamStr;
			}else{
				this.serverIndexUrlWithParams = this.serverIndexUrl + "?" + this.urlGetParamStr;
			}
		}else{
			// 没有参数时恢复原始地址
			this.urlGetParamStr = null;
			this.serverIndexUrlWithParams = this.serverIndexUrl;
		}
	}

	public void setDeviceInfo(DeviceInfo deviceInfo) throws Exception {
		if(deviceInfo != null){
			// The device header holds the Base64 of the JSON bytes; a null deviceInfo leaves any
			// earlier header and value in place.
			this.deviceStrInfo = Base64.encodeBase64String(MAPPER.writeValueAsBytes(deviceInfo));
			invocationHandler.addHeader("device", this.deviceStrInfo);
		}
	}
	
	public String getUniqKey() {
		return uniqKey;
	}

	public boolean isAcceptGzipEncoding() {
		return acceptGzipEncoding;
	}
	/**
	 * 设置是否发送Accept-Encoding: gzip请求头
	 */
	public void setAcceptGzipEncoding(boolean acceptGzipEncoding) {
		String headerName = "Accept-Encoding";
		if(acceptGzipEncoding){
			invocationHandler.addHeader(headerName, "gzip");
		}else{
			invocationHandler.removeHader(headerName);
		}
		this.acceptGzipEncoding = acceptGzipEncoding;
	}

	/**
	 * 将这个handler里面所有的方法标记为安全方法
	 */
	public void setSecurityHandler(Class<?> handlerClass) {
		this.setSecurityHandler(handlerClass, null);
	}
	
	
	public void setSecurityHandler(Class<?> handlerClass, String method) {
		assert handlerClass != null;
		// With no method given, every public method, inherited ones included, is marked under both
		// the handler's name and its declaring class's name. If B extends A and A declares foo,
		// both B->foo and A->foo are marked.
		if(method == null){
			Method[] methodss = handlerClass.getMethods();
			for (Method md : methodss) {
				String key = handlerClass.getName() + "->" + md.getName();
				securityHandlerMap.put(key, true);
				key = md.getDeclaringClass().getName() + "->" + md.getName();
				securityHandlerMap.put(key, true);
			}
		}else{
			String key = handlerClass.getName() + "->" + method;
			securityHandlerMap.put(key, true);
		}
	}


	public boolean isSecurityHandlerMethod(Class<?> handlerClass,String method){
		String key = handlerClass.getName() + "->" + method;
		// Matching is by exact class and method name; a method that was never marked gives false.
		Boolean rs = this.securityHandlerMap.get(key);
		return rs != null && rs;
	}

	public boolean isSecurityHttp() {
		return securityHttp;
	}

	public void setSecurityHttp(boolean securityHttp) {
		this.securityHttp = securityHttp;
	}

	public RPCConfig getRpcConfig() {
		return rpcConfig;
	}

	public Executor getExecutor() {
		return executor;
	}

	public void setExecutor(Executor executor) {
		this.executor = executor;
	}

	public RPCInterceptor getRpcInterceptor() {
		return rpcInterceptor;
	}

	public void setRpcInterceptor(RPCInterceptor rpcInterceptor) {
		this.rpcInterceptor = rpcInterceptor;
	}
	
	
}
