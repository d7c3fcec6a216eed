/*
 * Turns each call on a dynamic proxy into an HTTP POST JSON-RPC request and maps the JSON reply
 * back to the method's return type or to a callback. init must run first: it sets the default
 * headers, builds a pooled HttpClient and loads stored cookies, and invoke refuses calls until
 * then. invoke strips a trailing RPCCallback, wraps doRequest in the interceptor's before and
 * after hooks, and either runs it inline, throwing RPCException on error, or on an executor that
 * reports through the callback. doRequest finds the handler name from the proxy's interfaces, can
 * 3DES-encrypt the body, and saves cookies after each response.
 */
package com.i90.app.framework.rpc.client;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.type.TypeReference;
import org.valvodex.common.RPCInterface;
import org.valvodex.common.security.SecurityUtils;
import org.valvodex.common.security.ThreeDES;

/**
 * RPC Handler
 * 
 */
public class RPCInvocationHandler implements InvocationHandler {
	public final static String CLIENT_UNIQKEY = "CKEY";
	/**
	 * Shared by all handler instances; each request takes the next value as its JSON-RPC id, so
	 * ids run 1, 2, 3 and so on per JVM.
	 */
	private static AtomicInteger idCounter = new AtomicInteger(0);
	// 用于json的序列化与反序列
	private static ObjectMapper OBJECT_MAPPER = new ObjectMapper();
	static {
		// Unknown properties in replies are ignored, and beans with no serializable properties are
		// written as empty objects instead of failing.
		OBJECT_MAPPER.disable(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
		OBJECT_MAPPER.disable(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS);
	}

	// RPC参数配置
	private JSONRPClient rpcClient;
	// 用于请求的http客户端
	private HttpClient httpClient;
	/**
	 * Set only at the end of init; invoke checks it before doing anything.
	 */
	private boolean hasInit = false;
	// Cookie的存储
	CookieStorer cookieStorer;

	/**
	 * Copied onto every request; keyed by name, so adding a name again replaces the earlier value.
	 */
	private Map<String, BasicHeader> headers = new HashMap<String, BasicHeader>();

	/**
	 * The unique key header is added before init so it goes out with the first request; a null key
	 * adds no header.
	 */
	RPCInvocationHandler(JSONRPClient rpcClient) {
		assert rpcClient != null;
		this.rpcClient = rpcClient;
		if (rpcClient.getUniqKey() != null) {
			addHeader(CLIENT_UNIQKEY, rpcClient.getUniqKey());
		}

	}

	/**
	 * Returns at once on later calls. Headers put here overwrite any Content-Type or User-Agent
	 * added earlier through addHeader.
	 */
	public void init() {
		if (hasInit)
			return;

		RPCConfig rpcConfig = rpcClient.getRpcConfig();

		headers.put("Content-Type", new BasicHeader("Content-Type", "application/json;charset=UTF-8"));
		headers.put("User-Agent", new BasicHeader("User-Agent", rpcConfig.getUserAgent()));
		// 创建HttpClient
		if (this.httpClient == null) {
			// HTTP/1.1, at most 10 pooled connections in total, timeouts from RPCConfig and the
			// compatibility cookie policy.
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
			ConnManagerParams.setMaxTotalConnections(params, 10);
			HttpConnectionParams.setConnectionTimeout(params, rpcConfig.getConnectionTimeout());
			HttpConnectionParams.setSoTimeout(params, rpcConfig.getSoTimeout());
			HttpClientParams.setCookiePolicy(params, "compatibility");
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			ThreadSafeClientConnManager connectionManager = new ThreadSafeClientConnManager(params, registry);
			HttpClient httpClient = new DefaultHttpClient(connectionManager, params);
			this.httpClient = httpClient;
		}
		// The cast holds because the client built above is a DefaultHttpClient; cookie loading
		// needs its cookie store.
		AbstractHttpClient hc = (AbstractHttpClient) this.httpClient;
		// 加载cookies
		loadCookies(hc);
		// 初始化完成
		hasInit = true;
	}

	/**
	 * 回调的接口
	 */
	private interface RPCInvoker {
		/**
		 * Runs one call and returns the result or the error wrapped instead of throwing, so the
		 * synchronous and async paths handle both outcomes the same way.
		 */
		public RPCResult invoke(final Object proxy, final Method method, final Object[] args);
	}

	/**
	 * 
	 * 调用RPC
	 */
	@Override
	public Object invoke(final Object proxy, final Method method, Object[] args) throws Throwable {
		// 查看是否已经初始化
		if (!hasInit) {
			throw new IllegalStateException("尚未调用初始化: init");
		}
		final RPCInterceptor rpcInterceptor = rpcClient.getRpcInterceptor();
		// 判断是否是异步调用
		RPCCallback callbackTemp = null;
		// Example: foo(1, cb) with cb an RPCCallback leaves args as [1] and makes the call async;
		// the callback itself is never sent to the server.
		if (args != null && args.length > 0 && args[args.length - 1] instanceof RPCCallback) {
			callbackTemp = (RPCCallback) args[args.length - 1];
			final Object[] argsTemp = new Object[args.length - 1];
			System.arraycopy(args, 0, argsTemp, 0, argsTemp.length);
			args = argsTemp;
		}
		final RPCCallback callback = callbackTemp;
		RPCInvoker rpcInvoker = new RPCInvoker() {
			@Override
			public RPCResult invoke(final Object proxy, final Method method, final Object[] args) {
				Object resultTemp = null;
				RPCException rpcException = null;
				InvocationParams invocationParams = new InvocationParams(proxy, method, args);
				Exception exception = null;
				try {
					if (rpcInterceptor != null) {
						rpcInterceptor.before(invocationParams);
					}
					resultTemp = doRequest(proxy, method, args, callback);
				} catch (RPCException e) {
					rpcException = e;
					exception = e;
				} catch (Exception e) {
					// Any other exception, including one thrown by the interceptor's before hook,
					// becomes code -4 with the exception's message.
					rpcException = new RPCException(-4, e.getMessage());
					exception = e;
				}
				// after runs on success and failure alike; on failure it gets the raw exception
				// and a null result.
				if (rpcInterceptor != null) {
					rpcInterceptor.after(invocationParams, exception, resultTemp);
				}
				return new RPCResult(resultTemp, rpcException);
			}
		};

		// Final copy of the trimmed args, needed by the anonymous Runnable below.
		final Object[] actArgs = args;
		Object result = null;
		// 线程池
		Executor executor = rpcClient.getExecutor();

		// 进行处理
		if (callback != null) {
			if (executor == null) {
				executor = getDefaultExecutor();
			}
			// Async path: invoke returns null at once, and the result or error arrives only
			// through the callback, on an executor thread.
			executor.execute(new Runnable() {
				@Override
				public void run() {
					RPCResult rpcResult;
					rpcResult = rpcInvoker.invoke(proxy, method, actArgs);
					if (rpcResult.rpcError != null) {
						callback.onError(rpcResult.rpcError);
					} else {
						callback.onResult(rpcResult.result);
					}
				}
			});

		} else {
			// Synchronous path: an RPC error is rethrown to the proxy's caller.
			RPCResult rpcResult = rpcInvoker.invoke(proxy, method, args);
			if (rpcResult.rpcError != null) {
				RPCException rpcException = rpcResult.rpcError;
				throw rpcException;
			}
			result = rpcResult.result;
		}
		return result;
	}

	/**
	 * Created lazily on first async call without a client executor, then shared by every handler.
	 */
	private static Executor defaultExecutor;

	/**
	 * Synchronized so concurrent first calls create only one pool. Size is processors + 1, e.g. 4
	 * cores give 5 threads; threads are daemons so they do not keep the JVM alive.
	 */
	private static synchronized Executor getDefaultExecutor() {
		if (defaultExecutor == null) {
			defaultExecutor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1,
					new ThreadFactory() {
						@Override
						public Thread newThread(Runnable r) {
							Thread t = new Thread(r);
							t.setDaemon(true);
							return t;
						}
					});
		}
		return defaultExecutor;
	}

	/**
	 * 获取代理对应的RPC接口及Handler名称
	 */
	private RPCInterfaceInfo getRPCInterfaceClassByProxy(Object proxy) {
		Class<?>[] proxyInterfaces = proxy.getClass().getInterfaces();
		// 接口代理有实现一个RPC接口的必要性
		if (proxyInterfaces == null || proxyInterfaces.length == 0) {
			throw new IllegalStateException("RPC Handler须实现某个接口");
		}
		// Defaults to the first interface's simple name when no annotated interface is found.
		Class<?> proxyClass = proxyInterfaces[0];
		// Handler名称
		String handlerName = proxyClass.getSimpleName();
		// 获取带有RPCInterface注解的接口
		Class<?> rpcInterface = getRPCInterfaceClass(proxy.getClass());
		// An interface carrying RPCInterface takes precedence and supplies the handler name, still
		// as its simple name.
		if (rpcInterface != null && rpcInterface.getAnnotation(RPCInterface.class) != null) {
			String value = rpcInterface.getAnnotation(RPCInterface.class).value();
			if (value != null && value.trim().length() > 0) {

			}
			proxyClass = rpcInterface;
			handlerName = proxyClass.getSimpleName();
		}

		return new RPCInterfaceInfo(proxyClass, handlerName);
	}

	/**
	 * 沿第一个接口向上查找带有RPCInterface注解的接口
	 * 
	 * @param clazz
	 * @return
	 */
	private Class<?> getRPCInterfaceClass(Class<?> clazz) {
		// Follows only the first interface at each level, depth first. Example: proxy implements
		// Foo, Foo extends Bar annotated with RPCInterface, giving Bar. If the chain ends with no
		// annotated interface, null comes back.
		Class<?> proxyClass = null;
		Class<?>[] proxyInterfaces = clazz.getInterfaces();
		if (proxyInterfaces != null && proxyInterfaces.length != 0) {
			for (Class<?> i : proxyInterfaces) {
				proxyClass = i;
				if (i.isInterface() && i.getAnnotation(RPCInterface.class) != null) {
					break;
				} else
					proxyClass = getRPCInterfaceClass(i);
				break;
			}
		}
		return proxyClass;
	}

	/**
	 * 发送RPC请求并解析结果
	 */
	private Object doRequest(Object proxy, Method method, Object[] args, RPCCallback callback) {
		// 是否加密
		boolean isSecurity = false;

		// 获取Handler接口与名称
		RPCInterfaceInfo rpcInterface = getRPCInterfaceClassByProxy(proxy);
		Class<?> proxyClass = rpcInterface.rpcInterfaceClass;
		// 处理Handler名称
		String handlerName = rpcInterface.handlerName;
		String methodName = method.getName();

		// 判断是否需要对当前方法使用加密请求
		isSecurity = rpcClient.isSecurityHttp() || rpcClient.isSecurityHandlerMethod(proxyClass, methodName);

		HttpPost httpPost = null;
		Object result = null;
		InputStream responseInputStream = null;
		try {
			// Handler and method go in the query string: base /rpc becomes /rpc?handler=Bar&m=get,
			// and a base already holding "?" is extended with "&" instead.
			if (rpcClient.getServerIndexUrlWithParams().contains("?")) {
				httpPost = new HttpPost(String.format("%s&handler=%s&m=%s", rpcClient.getServerIndexUrlWithParams(),
						handlerName, methodName));
			} else {
				httpPost = new HttpPost(String.format("%s?handler=%s&m=%s", rpcClient.getServerIndexUrlWithParams(),
						handlerName, methodName));
			}
			// 添加Header
			for (String key : headers.keySet()) {
				httpPost.addHeader(headers.get(key));
			}
			if (rpcClient.isDebug()) {
				httpPost.addHeader(new BasicHeader("DEBUG", "1"));
			}
			byte[] securityKey = null;

			// 构造请求参数
			RPCRequest rpcRequest = new RPCRequest();
			rpcRequest.setId(String.valueOf(idCounter.incrementAndGet()));
			rpcRequest.setMethod(methodName);
			// A method with no parameters has null args, sent as an empty params array.
			rpcRequest.setParams(args == null ? new Object[0] : args);

			// 3DES加密
			if (isSecurity) {
				// The JSON is UTF-8 encoded and encrypted with a key chosen by handler name; the
				// SECTP header with value 3 tells the server the body is 3DES.
				byte[] jsonData = OBJECT_MAPPER.writeValueAsString(rpcRequest).getBytes("UTF-8");
				securityKey = SecurityUtils.getSecurityKey(handlerName);
				byte[] desData = ThreeDES.encryptMode(securityKey, jsonData);
				httpPost.setEntity(new ByteArrayEntity(desData));
				httpPost.setHeader("SECTP", "3");
			} else {
				// 明文JSON
				httpPost.setEntity(new StringEntity(OBJECT_MAPPER.writeValueAsString(rpcRequest), "UTF-8"));
			}
			HttpResponse response = httpClient.execute(httpPost);
			// 保存Cookies
			saveCookies(response);
			responseInputStream = getResponseStream(response);
			JsonNode rpcResponse = null;
			if (responseInputStream != null) {

				Header securityTypeHdaer = response.getFirstHeader("SECTP");
				boolean is3DESByServer = false;
				if (securityTypeHdaer != null && "3".equals(securityTypeHdaer.getValue())) {
					is3DESByServer = true;
				}
				// The reply is decrypted only if the server marks it SECTP 3 and this request was
				// encrypted; otherwise it is parsed as plain JSON.
				if (!is3DESByServer || securityKey == null) {
					rpcResponse = OBJECT_MAPPER.readTree(responseInputStream);
				} else {
					rpcResponse = readJsonBy3Des(securityKey, responseInputStream);
				}
			} else {
				// A response with no entity gives null without any error check; finally still
				// runs.
				return null;
			}
			JsonNode responseId = rpcResponse.get("id");
			assert responseId != null;
			JsonNode errorNode = rpcResponse.get("error");
			JsonNode resultNode = rpcResponse.get("result");
			// 错误信息
			if (errorNode != null && !errorNode.isNull()) {

				// 异常和错误
				int errorcode = errorNode.get("code").asInt();
				String message = errorNode.get("message").asText();
				JsonNode ojb = errorNode.get("ojb");
				Map<String, Object> objMap = null;
				if (ojb != null && !ojb.isNull()) {
					objMap = OBJECT_MAPPER.readValue(ojb, new TypeReference<Map<String, Object>>() {
					});
				}
				// The catch for RPCException below rethrows this unchanged, so server error codes
				// reach the caller intact.
				throw new RPCException(errorcode, message, objMap);
			}
			// 结果
			else if (resultNode != null && !resultNode.isNull()) {
				// For async calls the target type is the callback's type argument, taken from a
				// parameterized superclass, else from its first generic interface; if neither is
				// parameterized, result stays null.
				if (callback != null) {
					Type sp = callback.getClass().getGenericSuperclass();
					Type[] types = callback.getClass().getGenericInterfaces();
					if (sp instanceof ParameterizedType) {
						Type[] pTypes = ((ParameterizedType) sp).getActualTypeArguments();

						result = OBJECT_MAPPER.readValue(resultNode, new TypeReference4Reflect(pTypes[0]));
					} else if (types.length > 0 && types[0] instanceof ParameterizedType) {
						Type argType = ((ParameterizedType) types[0]).getActualTypeArguments()[0];
						result = OBJECT_MAPPER.readValue(resultNode, new TypeReference4Reflect(argType));
					}
				} else {
					// Generic return types such as List<User> keep their type arguments through
					// TypeReference4Reflect; plain types use the raw class.
					Type rs = method.getGenericReturnType();
					if (rs instanceof ParameterizedType) {
						result = OBJECT_MAPPER.readValue(resultNode, new TypeReference4Reflect(rs));
					} else {
						result = OBJECT_MAPPER.readValue(resultNode, method.getReturnType());
					}
				}
			} else {
				result = null;
			}
		}
		// 客户端协议异常
		catch (ClientProtocolException e) {
			e.printStackTrace();
			if (httpPost != null)
				httpPost.abort();

			if (rpcClient.isDebug()) {
				throw new RPCException(-1, getExceptionStack(e), e);
			} else {
				throw new RPCException(-1, e.getMessage());
			}
		}
		// 响应解析异常
		catch (ParseException e) {
			e.printStackTrace();
			if (httpPost != null)
				httpPost.abort();

			if (rpcClient.isDebug()) {
				throw new RPCException(-2, getExceptionStack(e), e);
			} else {
				throw new RPCException(-2, e.getMessage());
			}
		}
		// 一般IO异常
		catch (IOException e) {
			if (httpPost != null)
				httpPost.abort();

			if (rpcClient.isDebug()) {
				throw new RPCException(-3, getExceptionStack(e), e);
			} else {
				throw new RPCException(-3, e.getMessage());
			}
		} catch (RPCException e) {
			throw e;
		} catch (Throwable e) {
			if (httpPost != null)
				httpPost.abort();
			if (rpcClient.isDebug()) {
				throw new RPCException(-4, getExceptionStack(e), e);
			} else {
				throw new RPCException(-4, e.getMessage());
			}

		} finally {
			// The response stream is closed on every path; errors while closing are ignored.
			if (responseInputStream != null) {
				try {
					responseInputStream.close();
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	/**
	 * 解析3Des的数据
	 * 
	 * @param DES_KEY
	 * @param inputStream
	 * @return
	 * @throws JsonProcessingException
	 * @throws IOException
	 */
	private JsonNode readJsonBy3Des(byte[] DES_KEY, InputStream inputStream) throws JsonProcessingException, IOException {
		// Decryption needs the whole ciphertext, so the body is read into chunks first. Example: a
		// 2500-byte body read as 1024, 1024 and 452 bytes gives totalLength 2500.
		List<ByteBuffer> byteBuffers = new ArrayList<ByteBuffer>();
		int totalLength = 0;
		byte[] internalBuf = new byte[1024];
		int offset = 0;
		int len = -1;
		for (ByteBuffer byteBuffer; (len = inputStream.read(internalBuf, offset, internalBuf.length)) > 0;) {
			byteBuffer = ByteBuffer.allocate(len).put(internalBuf, 0, len);
			byteBuffer.flip();
			byteBuffers.add(byteBuffer);
			totalLength += len;
		}
		byte[] dataAll = new byte[totalLength];

		offset = 0;
		// Joins the chunks in order into one array of exactly totalLength bytes.
		for (ByteBuffer b : byteBuffers) {
			int bl = b.remaining();
			b.get(dataAll, offset, bl);
			offset += bl;
		}
		dataAll = ThreeDES.decryptMode(DES_KEY, dataAll);
		return OBJECT_MAPPER.readTree(dataAll);
	}

	/**
	 * 获得Response的输入流
	 * 
	 * @param response
	 * @return
	 * @throws IllegalStateException
	 * @throws IOException
	 */
	private InputStream getResponseStream(final HttpResponse response) throws IllegalStateException, IOException {
		// Returns null when there is no entity, a gzip-decoding stream when Content-Encoding lists
		// gzip in any letter case, else the raw content.
		InputStream responseInputStream = null;
		final HttpEntity entity = response.getEntity();
		if (entity == null) {
			return null;
		}
		// 编码
		final Header encoding = entity.getContentEncoding();
		if (encoding != null) {
			for (final HeaderElement element : encoding.getElements()) {
				if (element.getName().equalsIgnoreCase("gzip")) {
					return new GZIPInputStream(entity.getContent());
				}
			}
		}
		responseInputStream = entity.getContent();
		return responseInputStream;
	}

	/**
	 * 加载cookies
	 * 
	 * @param httpClient
	 */
	private void loadCookies(AbstractHttpClient httpClient) {
		// Restores cookies saved under the client's name into the HttpClient's store; does nothing
		// without a storer or saved cookies.
		if (this.cookieStorer != null) {
			List<CookieData> cookies = this.cookieStorer.loadCookies(rpcClient.getName());
			if (cookies != null) {
				for (CookieData cookieData : cookies) {
					final BasicClientCookie cookie = new BasicClientCookie(cookieData.getName(), cookieData.getValue());
					cookie.setComment(cookieData.getCookieComment());
					cookie.setDomain(cookieData.getCookieDomain());
					cookie.setExpiryDate(cookieData.getCookieExpiryDate());
					cookie.setPath(cookieData.getCookiePath());
					cookie.setSecure(cookieData.isSecure());
					cookie.setVersion(cookieData.getCookieVersion());
					httpClient.getCookieStore().addCookie(cookie);
				}
			}
		}

	}

	/**
	 * 保存Cookies
	 * 
	 * @param response
	 */
	private void saveCookies(HttpResponse response) {
		// Only a response with Set-Cookie triggers a save, and then the whole current cookie store
		// replaces the stored set, not just the new cookies. Locking on the handler keeps
		// concurrent delete-and-save pairs from interleaving.
		if (this.cookieStorer != null) {
			Header header = response.getFirstHeader("Set-Cookie");
			if (header != null) {
				synchronized (this) {
					// 移除原来的数据
					cookieStorer.deleteCookies(this.rpcClient.getName());
					List<Cookie> cookies = ((AbstractHttpClient) httpClient).getCookieStore().getCookies();
					List<CookieData> cookieDatas = new ArrayList<CookieData>(cookies.size());
					for (Cookie cookie : cookies) {
						CookieData cookieData = new CookieData();
						cookieData.setName(cookie.getName());
						cookieData.setCookieComment(cookie.getComment());
						cookieData.setCookieDomain(cookie.getDomain());
						cookieData.setCookieExpiryDate(cookie.getExpiryDate());
						cookieData.setCookiePath(cookie.getPath());
						cookieData.setCookieVersion(cookie.getVersion());
						cookieData.setSecure(cookie.isSecure());
						cookieData.setValue(cookie.getValue());
						cookieDatas.add(cookieData);
					}
					this.cookieStorer.saveCookies(this.rpcClient.getName(), cookieDatas);
				}
			}
		}
	}

	/**
	 * 获得异常的堆栈
	 * 
	 * @param e
	 * @return
	 */
	public static String getExceptionStack(Throwable e) {
		// Frames are listed from the outermost caller down to the throwing frame, each as "at
		// [class,file,method,line]"; a null throwable gives null.
		if (e == null)
			return null;
		StackTraceElement[] stackTraceElements = e.getStackTrace();

		String errStr = e.toString() + "\n";

		if (null != stackTraceElements) {
			for (int i = stackTraceElements.length - 1; i >= 0; i--) {
				errStr += "at ";

				errStr += "[";
				errStr += stackTraceElements[i].getClassName() + ",";
				errStr += stackTraceElements[i].getFileName() + ",";
				errStr += stackTraceElements[i].getMethodName() + ",";
				errStr += stackTraceElements[i].getLineNumber();
				errStr += "]";
				errStr += "\n";

			}
		}
		return errStr;
	}

	/**
	 * 获得Cookie的存储
	 * 
	 * @return
	 */
	public CookieStore getCookieStore() {
		// Only valid after init, since the HttpClient is created there.
		return ((AbstractHttpClient) httpClient).getCookieStore();
	}

	/**
	 * 是否已经初始化
	 * 
	 * @return
	 */
	public boolean hasInit() {
		return hasInit;
	}

	/**
	 * 代理执行结果
	 * 
	 */
	private class RPCResult {
		/**
		 * Holds either the decoded result or the error of one call.
		 */
		Object result = null;
		RPCException rpcError = null;

		public RPCResult(Object result, RPCException rpcError) {
			this.result = result;
			this.rpcError = rpcError;
		}
	}

	/**
	 * 添加请求Header, 名称或值为null时忽略
	 */
	public void addHeader(String name, String value) {
		// Can also be called after init; the change applies to every later request.
		if (name != null && value != null) {
			headers.put(name, new BasicHeader(name, value));
		}
	}

	public void removeHader(String name) {
		headers.remove(name);
	}

	/**
	 * RPC接口及Handler名称
	 */
	private class RPCInterfaceInfo {
		/**
		 * Interface whose name is sent as the handler parameter.
		 */
		Class<?> rpcInterfaceClass;
		String handlerName;

		public RPCInterfaceInfo(Class<?> rpcInterfaceClass, String handlerName) {
			this.rpcInterfaceClass = rpcInterfaceClass;
			this.handlerName = handlerName;
		}
	}
}
