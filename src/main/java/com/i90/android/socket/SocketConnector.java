/*
 * Builds and drives one client connection to a single server address, using an Apache MINA
 * NioSocketConnector whose filter chain carries a keep-alive filter and a JSON-backed protocol
 * codec. The required order is: construct, adjust settings, call afterPropertiesSet to build the
 * connector and hook message handlers into the IoHandler, then connect and send. The session field
 * is written from a connect-future listener and read by send, close and the state queries. Handler
 * registrations are grouped under holder keys in holdMessageIds so that a group can be
 * unregistered together. The sessionListeners list is shared with both the IoHandler and the inner
 * service listener.
 */
package com.i90.android.socket;

import com.i90.android.bean.BeanUtils;
import com.i90.android.bean.HandlerBeanUtils;
import com.i90.android.socket.anno.MessageHandler;
import com.i90.android.socket.anno.MessageMapping;
import com.i90.android.socket.codec.AnnotationMessageIdReader;
import com.i90.android.socket.codec.Header;
import com.i90.android.socket.codec.IMessageSerializer;
import com.i90.android.socket.codec.IoMessageDecoder;
import com.i90.android.socket.codec.IoMessageEncoder;
import com.i90.android.socket.codec.JsonMessageSerializer;
import com.i90.android.socket.codec.MessageClassScanner;
import com.i90.android.socket.filter.IoMessageKeepAliveFilter;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.apache.mina.core.future.CloseFuture;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.service.IoService;
import org.apache.mina.core.service.IoServiceListener;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SocketConnector
 * 
 * <p>
 * 
 * <li>支持消息处理器注册API: {@link ISocketConnector#registerHandlers(String, int, SocketMessageHandler...)}</li>
 * <li>支持按MessageHandler注解的类自动扫描与注册消息处理器</li>
 * 
 */
public class SocketConnector implements ISocketConnector {

    /**
     * Holder key used by the registerHandlers and clearRegisterHandlers overloads that take no
     * holder key.
     */
    public static final String DEFAULT_MESSAGE_HADNLER_HOLDER = "_default_holder_";
    private static final Logger LOGGER = LoggerFactory.getLogger(SocketConnector.class);
    /**
     * Shared by every send(message) call; send only iterates the list and never adds to it.
     */
    private static final List<IoFutureListener<WriteFuture>> EMPTY_WRITE_FUTURE_LIST = new ArrayList<IoFutureListener<WriteFuture>>(0);
    /**
     * A single static handler instance used by every connector built through a constructor that
     * takes no IoHandler, so handler registrations, the executor and the session-listener list set
     * on it are shared by all such connectors.
     */
    public static final IoHandler DEFAULT_IO_HANDLER = new MessageIoHandler();

    /**
     * Per-instance default, despite the constant-style name.
     */
    private SocketConnectorConfig DEFAULT_CONFIG = new SocketConnectorConfig();

    /**
     * Assigned only at the end of a successful init0, so connect needs afterPropertiesSet first; a
     * non-null value also makes init0 refuse to run again.
     */
    IoConnector connector;
    private boolean hasInit = false;
    private SocketConnectorConfig config = DEFAULT_CONFIG; // 禁止在afterPropertiesSet之后设置config字段
    /**
     * Current session: written by the connect listener, which may run on an I/O thread, and read
     * by send, close, isConnected and isClosing.
     */
    private IoSession session;
    private InetSocketAddress serverAddress;
    private List<String> messageHandlerPackages;
    /**
     * Maps each holder key to the message ids registered under it; the sets are created on demand
     * by registerHandlers.
     */
    private Map<String, Set<Integer>> holdMessageIds = new HashMap<String, Set<Integer>>(8);

    private IoHandler ioHandler;
    /**
     * Stays null unless ioHandler implements MessageHandlerRegister, and in that case
     * registerHandlers throws IllegalStateException.
     */
    private MessageHandlerRegister handlerRegister;
    private IMessageSerializer messageSerializer;
    private Executor messageHandlerExecutor;
    private Executor ioExecutor;
    private MessageClassScanner messageClassScanner;
    private List<SessionListener> sessionListeners;

    /**
     * Master constructor; every other constructor delegates here, so the null checks apply to all
     * of them, while a null package list just disables handler scanning.
     */
    SocketConnector(InetSocketAddress inetSocketAddress, IoHandler ioHandler,
            List<String> messageHandlerPackages) throws Exception {
        if (inetSocketAddress == null) {
            throw new IllegalArgumentException("Socket连接地址不得为null, 对应参数0");
        }
        if (ioHandler == null) {
            throw new IllegalArgumentException("Socket连接对应IoHandler不得为null, 对应参数1");
        }

        this.serverAddress = inetSocketAddress;
        this.ioHandler = ioHandler;
        this.messageHandlerPackages = messageHandlerPackages; // 可null, 不做检查
    }

    /**
     * A null package string means no handler scanning.
     */
    SocketConnector(String host, int port, String messageHandlerPackages) throws Exception {
        // Splits on commas and drops surrounding whitespace: "a,b" and "a, b" both give ["a","b"].
        this(new InetSocketAddress(host, port), messageHandlerPackages == null ? null : Arrays.asList(messageHandlerPackages.trim().split("\\s*,\\s*")));
    }

    SocketConnector(String host, int port, List<String> messageHandlerPackages) throws Exception {
        this(new InetSocketAddress(host, port), messageHandlerPackages);
    }

    SocketConnector(InetSocketAddress inetSocketAddress, List<String> messageHandlerPackages) throws Exception {
        this(inetSocketAddress, DEFAULT_IO_HANDLER, messageHandlerPackages);
    }

    SocketConnector(String host, int port) throws Exception {
        this(new InetSocketAddress(host, port), DEFAULT_IO_HANDLER, null);
    }

    SocketConnector(InetSocketAddress inetSocketAddress) throws Exception {
        this(inetSocketAddress, DEFAULT_IO_HANDLER, null);
    }

    /**
     * hasInit becomes true only after init0 returns. If initIoHandler fails after the connector is
     * stored, hasInit stays false, and a second call then fails init0's connector check.
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        if (!hasInit) {
            init0();
            hasInit = true;
        }
    }

    public boolean hasInit() {
        return hasInit;
    }

    public void checkConnector(){
        if(!hasInit){
            throw new IllegalStateException("SocketConnector尚未初始化, 请调用: afterPropertiesSet");
        }
    }

    /**
     * Guards setConfig and setHandlerExecutor, whose values are read only while afterPropertiesSet
     * runs.
     */
    public void assertNotInit() {
        if (hasInit) {
            throw new IllegalStateException("请在afterPropertiesSet之前设置连接器属性");
        }
    }

    @Override
    public void setConfig(SocketConnectorConfig config) {
        assertNotInit();
        this.config = config;
    }

    @Override
    public SocketConnectorConfig getConfig() {
        return config;
    }

    @Override
    public void setHandlerExecutor(Executor executor) {
        assertNotInit();
        this.messageHandlerExecutor = executor;
    }

    /**
     * Read lazily when connectAsync runs, so it can be set at any time before the first async
     * connect.
     */
    @Override
    public void setIoExecutor(Executor executor) {
        this.ioExecutor = executor;
    }

    /**
     * A scanner supplied here still has its annotation class and packages overwritten from the
     * config during init0.
     */
    @Override
    public void setMessageClassScanner(MessageClassScanner messageClassScanner) {
        this.messageClassScanner = messageClassScanner;
    }

    /**
     * The first call creates the list and hands that same list object to a MessageIoHandler, so
     * later additions reach both the handler and DefaultIoServiceListener. Any other handler type
     * leaves the service listener as the only reader.
     */
    @Override
    public void addSessionListener(SessionListener sessionListener) {
        if(sessionListeners==null){
            sessionListeners = new ArrayList<SessionListener>();
            if(ioHandler instanceof MessageIoHandler){
                MessageIoHandler messageIoHandler = (MessageIoHandler) ioHandler;
                messageIoHandler.setSessionListeners(sessionListeners);
            }
        }
        sessionListeners.add(sessionListener);
    }

    /**
     * A null listener is dropped. The result is null when single-session mode finds a live session
     * already open.
     */
    @Override
    public ConnectFuture connect(IoFutureListener<ConnectFuture> ioFutureListener) {
        List<IoFutureListener<ConnectFuture>> futureListeners = new ArrayList<IoFutureListener<ConnectFuture>>(1);
        if (ioFutureListener != null) {
            futureListeners.add(ioFutureListener);
        }
        return connect(futureListeners);
    }

    /**
     * Returns null, without attaching the listener, when there is no session or it is disconnected
     * or already closing.
     */
    @Override
    public CloseFuture close(boolean immediately, IoFutureListener<CloseFuture> ioFutureListener) {
        CloseFuture closeFuture = null;
        if (session != null && session.isConnected() && !session.isClosing()) {
            closeFuture = session.close(immediately);
            if (ioFutureListener != null) {
                closeFuture.addListener(ioFutureListener);
            }
        }
        return closeFuture;
    }

    @Override
    public CloseFuture close(IoFutureListener<CloseFuture> ioFutureListener) {
        return close(false, ioFutureListener);
    }

    @Override
    public void dispose() {
        if (connector != null && !connector.isDisposing() && !connector.isDisposed()) {
            connector.dispose();
        }
    }

    /**
     * A new connection is opened when single-session mode is off or no live session exists;
     * otherwise nothing happens and null is returned. Requires afterPropertiesSet first, since
     * connector is set only there.
     */
    @Override
    public ConnectFuture connect(List<IoFutureListener<ConnectFuture>> futureListeners) {
        ConnectFuture connectFuture = null;
        if (!config.isUseSignleSession() || session == null || session.isClosing() || !session.isConnected()) {
            connectFuture = connector.connect(this.serverAddress);
            final ConnectFuture connectFutureCopy = connectFuture;
            // This internal listener is added before the caller's listeners. It records the new
            // session.
            connectFuture.addListener(new IoFutureListener<IoFuture>() {
                @Override
                public void operationComplete(IoFuture future) {
                    // On a failed or cancelled connect isConnected is false, so the stored session
                    // is left unchanged.
                    if (future != null && future.isDone() && connectFutureCopy.isConnected()) {
                        // Closes the previous session before the field is overwritten; otherwise
                        // its reference would be lost while it stays open.
                        checkSession();
                        session = connectFutureCopy.getSession();
                    }
                }
            });
            if (futureListeners != null) {
                for (IoFutureListener<ConnectFuture> ioFutureListener : futureListeners) {
                    if (ioFutureListener != null) {
                        connectFuture.addListener(ioFutureListener);
                    }
                }
            }
        }
        return connectFuture;
    }

    /**
     * Runs connect on the I/O executor and discards the returned future, so the listener is the
     * only way to learn the result; exceptions are only logged.
     */
    @Override
    public void connectAsync(final IoFutureListener<ConnectFuture> ioFutureListener) {
        getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    connect(ioFutureListener);
                } catch (Exception e) {
                    LOGGER.error("服务器连接异常1", e);
                }
            }
        });
    }

    @Override
    public void connectAsync(final List<IoFutureListener<ConnectFuture>> futureListeners) {
        getIoExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    connect(futureListeners);
                } catch (Exception e) {
                    LOGGER.error("服务器连接异常2", e);
                }
            }
        });
    }

    @Override
    public boolean isConnected() {
        return session != null && session.isConnected();
    }

    @Override
    public boolean isClosing() {
        return session != null && session.isClosing();
    }

    /**
     * Only in single-session mode, it closes the old session immediately and waits up to 30
     * seconds. Exceptions are swallowed so the new session is still stored afterwards.
     */
    private void checkSession() {
        if (config.isUseSignleSession() && session != null && !session.isClosing()) {
            try {
                session.close(true).awaitUninterruptibly(30, TimeUnit.SECONDS);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public WriteFuture send(Object message) {
        return send(message, EMPTY_WRITE_FUTURE_LIST);
    }

    @Override
    public WriteFuture send(Object message, IoFutureListener<WriteFuture> futureListener) {
        List<IoFutureListener<WriteFuture>> futureListeners = new ArrayList<IoFutureListener<WriteFuture>>(1);
        if (futureListener != null) {
            futureListeners.add(futureListener);
        }

        WriteFuture writeFuture = send(message, futureListeners);
        return writeFuture;
    }

    /**
     * Copies the field to a local so that the connected check and the write use the same session
     * even if a connect listener replaces it meanwhile. With no connected session, null is
     * returned, nothing is written and no listener is called.
     */
    @Override
    public WriteFuture send(Object message, List<IoFutureListener<WriteFuture>> futureListeners) {
        WriteFuture writeFuture = null;

        IoSession session = this.session;
        if (session != null && session.isConnected()) {
            writeFuture = session.write(message);
            if (futureListeners != null) {
                for (IoFutureListener<WriteFuture> futureListener : futureListeners) {
                    if (futureListener != null) {
                        writeFuture.addListener(futureListener);
                    }
                }
            }
        }
        return writeFuture;
    }

    @Override
    public int registerHandlers(int messageId, SocketMessageHandler... messageHandlers) {
        return registerHandlers(DEFAULT_MESSAGE_HADNLER_HOLDER, messageId, messageHandlers);
    }

    /**
     * The holder's id set is created before the handlerRegister check, so an unsupported handler
     * leaves an empty set behind. The id is recorded only after registerHandler returns, so an id
     * whose registration threw is not tracked.
     */
    @Override
    public int registerHandlers(String holderKey, int messageId, SocketMessageHandler... messageHandlers) {
        if (holderKey == null || messageHandlers == null || messageHandlers.length == 0) {
            throw new IllegalArgumentException("非法参数, holderKey和SocketMessageHandler不得为空");
        }

        Set<Integer> messageIdSet = this.holdMessageIds.get(holderKey);
        if (messageIdSet == null) {
            this.holdMessageIds.put(holderKey, messageIdSet = new HashSet<Integer>());
        }

        if (handlerRegister == null) {
            throw new IllegalStateException("Not support message handler register");
        }

        int ret = handlerRegister.registerHandler(messageId, messageHandlers);
        messageIdSet.add(messageId);
        return ret;
    }

    /**
     * Unregisters every id recorded for the holder; an unknown key does nothing. The set stays in
     * the map, so the ids remain recorded.
     */
    @Override
    public void clearRegisterHandlers(String holderKey) {
        if (holderKey == null) {
            throw new IllegalArgumentException("非法参数, holderKey不得为空");
        }

        Set<Integer> messageIdSet = this.holdMessageIds.get(holderKey);
        if (messageIdSet != null) {
            for (Integer messageId : messageIdSet) {
                handlerRegister.unregisterHandler(messageId);
            }
        }
    }

    @Override
    public void clearRegisterHandlers() {
        this.clearRegisterHandlers(DEFAULT_MESSAGE_HADNLER_HOLDER);
    }

    public IoHandler getIoHandler(){
        return ioHandler;
    }

    @Override
    public InetSocketAddress getRemoteAddress() {
        return serverAddress;
    }

    public IMessageSerializer getMessageSerializer() {
        return this.messageSerializer;
    }

    public List<String> getMessageHandlerPackages() {
        return this.messageHandlerPackages;
    }

    /**
     * Wiring order: message-class scanner, then id reader, then serializer, then encoder and
     * decoder, then codec and keep-alive filters; each step is fully configured before it feeds
     * the next.
     */
    private void init0() throws Exception {
        if (this.connector != null) {
            throw new IllegalStateException(String.format("NioSocketConnector has init for [host=%s, port=%d]", this.serverAddress.getHostName(),
                    this.serverAddress.getPort()));
        }

        Header requireHeader = this.config.getHeader();

        IoHandler ioHandler = this.ioHandler;
        IoConnector connector = new NioSocketConnector();
        connector.setHandler(ioHandler);
        connector.addListener(new DefaultIoServiceListener());
        connector.setConnectTimeoutMillis(this.config.getConnectTimeoutInMillis());
        // Any failure inside this block disposes the new connector and rethrows, leaving the
        // connector and messageSerializer fields unassigned.
        try {

        // Without a supplied scanner, the config must give both an annotation class and non-blank
        // packages, or init fails here.
        if(this.messageClassScanner==null){
            if(config.getMessageAnnotationClass()==null
                    || StringUtils.isBlank(config.getMessageClassPackages())){
                throw new IllegalStateException("请设置SocketConnectorConfig的messageAnnotationClass和messageClassPackages属性");
            }
            MessageClassScanner messageClassScanner = new MessageClassScanner();
            messageClassScanner.setAnnotationClass(config.getMessageAnnotationClass());
            messageClassScanner.setPackages(config.getMessageClassPackages());
            messageClassScanner.afterPropertiesSet();
            this.setMessageClassScanner(messageClassScanner);
        }else{
            this.messageClassScanner.setAnnotationClass(config.getMessageAnnotationClass());
            this.messageClassScanner.setPackages(config.getMessageClassPackages());
            this.messageClassScanner.afterPropertiesSet();
        }

        // Reads message ids from message classes found by the scanner; the serializer uses it to
        // link payload types to ids.
        AnnotationMessageIdReader messageIdReader = new AnnotationMessageIdReader();
        messageIdReader.setMessageClassScanner(this.messageClassScanner);
        messageIdReader.afterPropertiesSet();

        // One serializer instance is shared by the encoder and decoder and is exposed through
        // getMessageSerializer.
        JsonMessageSerializer messageSerializer = new JsonMessageSerializer();
        messageSerializer.setMessageIdReader(messageIdReader);
        messageSerializer.afterPropertiesSet();

        IoMessageEncoder messageEncoder = new IoMessageEncoder();
        messageEncoder.setByteOrder(this.config.getByteOrder());
        messageEncoder.setRequireHeader(requireHeader);
        messageEncoder.setMessageSerializer(messageSerializer);
        messageEncoder.afterPropertiesSet();

        IoMessageDecoder messageDecoder = new IoMessageDecoder();
        messageDecoder.setByteOrder(this.config.getByteOrder());
        messageDecoder.setRequireHeader(requireHeader);
        messageDecoder.setMessageSerializer(messageSerializer);
        messageDecoder.afterPropertiesSet();  //可能导致异常

        ProtocolCodecFilter codecFilter = new ProtocolCodecFilter(messageEncoder, messageDecoder);
        IoMessageKeepAliveFilter keepAliveFilter = new IoMessageKeepAliveFilter();
        keepAliveFilter.setForwardEvent(false);
        keepAliveFilter.setRequestInterval(this.config.getKeepAliveRequestInterval());
        keepAliveFilter.setRequestTimeout(this.config.getKeepAliveRequestTimeout());
        keepAliveFilter.setHeader(requireHeader);
        keepAliveFilter.setKeepAliveRequestId(this.config.getKeepAliveRequestId());
        keepAliveFilter.setKeepAliveResponseId(this.config.getKeepAliveResponseId());
        keepAliveFilter.setByteOrder(this.config.getByteOrder());
        keepAliveFilter.afterPropertiesSet();  //可能导致异常

        // MINA runs received data from the first filter to the last and writes in reverse, so the
        // keep-alive filter sees raw frames before decoding and after encoding. That is why it is
        // given the same header and byte order as the codec.
        connector.getFilterChain().addLast("keepAliveFilter", keepAliveFilter);
        connector.getFilterChain().addLast("codecFilter", codecFilter);

        // Stored only after every step above has succeeded.
        this.messageSerializer = messageSerializer;
        this.connector = connector;
        } catch (Exception e) {
            connector.dispose();
            throw e;
        }

        // Runs outside the try, so a failure here does not dispose the connector already stored in
        // the field.
        initIoHandler(ioHandler);
    }

    /**
     * When the handler is a MessageHandlerRegister, it scans each handler package, wraps every
     * annotated handler method in a SocketMessageHandler registered under its message id, passes
     * on the handler executor if one was set, and keeps the register for later registerHandlers
     * calls.
     */
    private void initIoHandler(IoHandler ioHandler) throws Exception {
        if (!(ioHandler instanceof MessageHandlerRegister)) {
            LOGGER.warn("");
        } else {
            MessageHandlerRegister messageIoHandler = (MessageHandlerRegister) ioHandler;
            if (messageHandlerPackages != null && !messageHandlerPackages.isEmpty()) {
                Set<Class<?>> classes = null;
                Map<Integer, HandlerInvoker> handlerInvokers = null;
                for (String pack : messageHandlerPackages) {
                    classes = BeanUtils.getClasses(pack);
                    handlerInvokers = exportHandlerInvokers(classes);
                    for (Map.Entry<Integer, HandlerInvoker> messageIdAndHandlerInvoker : handlerInvokers.entrySet()) {
                        final Integer messageId = messageIdAndHandlerInvoker.getKey();
                        final HandlerInvoker invoker = messageIdAndHandlerInvoker.getValue();

                        // Dispatches by the target method's parameter count: one gets only the
                        // message, two get the id and the message. Any other count throws
                        // IllegalStateException only when a message arrives, not at registration.
                        messageIoHandler.registerHandler(messageId, new SocketMessageHandler() {
                            @Override
                            public <T> void onSocketMessage(int msgId, T t) {
                                try {
                                    Class<?>[] paramTypes = invoker.getMethod().getParameterTypes();
                                    if (paramTypes.length == 1) {
                                        invoker.invoke(t);
                                    } else if (paramTypes.length == 2) {
                                        invoker.invoke(msgId, t);
                                    } else {
                                        throw new IllegalStateException(String.format("Handler: %s 参数数量错误", invoker.toString()));
                                    }
                                } catch (MessageHandleException e) {
                                    // Rewraps handler failures as unchecked so they can leave
                                    // onSocketMessage, which declares no checked exceptions.
                                    throw new RuntimeException("Socket消息处理异常", e);
                                }
                            }
                        });
                    }
                }
            }
            if (messageHandlerExecutor != null) {
                messageIoHandler.setHandlerExecutor(messageHandlerExecutor);
            }
            this.handlerRegister = messageIoHandler;
        }
    }

    /**
     * Instantiates each class carrying MessageHandler through its no-argument constructor and
     * skips all others. HandlerBeanUtils then collects the MessageMapping-annotated methods, keyed
     * by the annotation's "id" value.
     */
    private Map<Integer, HandlerInvoker> exportHandlerInvokers(Set<Class<?>> messageHandlerClasses) throws Exception {
        List<Object> handlers = new ArrayList<Object>();
        for (Class<?> handlerClass : messageHandlerClasses) {
            MessageHandler msgHandlerAnno = handlerClass.getAnnotation(MessageHandler.class);
            if (msgHandlerAnno != null) {
                Object handler = handlerClass.newInstance();
                handlers.add(handler);
            }
        }
        Map<Integer, HandlerInvoker> invokers = HandlerBeanUtils.loadHandlerInvokers(handlers, MessageMapping.class, "id");
        return invokers;
    }

    /**
     * Creates a cached thread pool on first use when none was supplied.
     */
    private Executor getIoExecutor() {
        if (ioExecutor == null) {
            this.ioExecutor = Executors.newCachedThreadPool();
        }
        return ioExecutor;
    }

    /**
     * Registered on the connector in init0. It forwards session created, closed and destroyed
     * events to every registered SessionListener and ignores service-level events.
     */
    public class DefaultIoServiceListener implements IoServiceListener {

        @Override
        public void serviceActivated(IoService ioService) throws Exception {

        }

        @Override
        public void serviceIdle(IoService ioService, IdleStatus idleStatus) throws Exception {

        }

        @Override
        public void serviceDeactivated(IoService ioService) throws Exception {

        }

        @Override
        public void sessionCreated(IoSession ioSession) throws Exception {
            // Null until the first addSessionListener, in which case events are dropped.
            if(sessionListeners!=null){
                for(SessionListener sessionListener: sessionListeners){
                    sessionListener.sessionCreated(ioSession);
                }
            }
        }

        @Override
        public void sessionClosed(IoSession ioSession) throws Exception {
            if(sessionListeners!=null){
                for(SessionListener sessionListener: sessionListeners){
                    sessionListener.sessionClosed(ioSession);
                }
            }
        }

        @Override
        public void sessionDestroyed(IoSession ioSession) throws Exception {
            if(sessionListeners!=null){
                for(SessionListener sessionListener: sessionListeners){
                    sessionListener.sessionDestroyed(ioSession);
                }
            }
        }
    }
}
