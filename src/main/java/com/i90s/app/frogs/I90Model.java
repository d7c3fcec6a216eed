/*
 * Sets up and shares two process-wide clients for model subclasses: a JSON-RPC client, built once
 * after model creation, and a socket connector, built on demand. initRPC runs from onAfterCreate
 * and fills the static RPC URL and client that getAPIHandler uses. initSocket resolves the agent
 * host and port from app config on the scheduler, then reuses or creates and configures a
 * connector for that address. Only after that succeeds does it store the connector in the static
 * field. The inner session listener watches session lifecycle and asks the current activity to
 * reconnect when a session with a non-zero local port ends.
 */
package com.i90s.app.frogs;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.i90.android.socket.ISocketConnector;
import com.i90.android.socket.SessionListener;
import com.i90.android.socket.SocketConnectorConfig;
import com.i90.android.socket.SocketConnectorFactory;
import com.i90.android.socket.codec.MessageClassScanner;
import com.i90.app.framework.rpc.client.JSONRPClient;
import com.i90.app.model.annotation.MessageEntity;
import com.i90.app.model.wyh.WyhUser;
import com.i90.wyh.socket.message.C2SCancleMuteRequest;
import com.i90.wyh.socket.message.C2SCreateLiveRoomRequest;
import com.i90.wyh.socket.message.C2SEnterLiveRoomRequest;
import com.i90.wyh.socket.message.C2SForbidLiveHostRequest;
import com.i90.wyh.socket.message.C2SGetAudienceRequest;
import com.i90.wyh.socket.message.C2SHostCloseLiveRoomRequest;
import com.i90.wyh.socket.message.C2SHostConnectLiveStreamMsg;
import com.i90.wyh.socket.message.C2SHostKeepaliveMsg;
import com.i90.wyh.socket.message.C2SHostSwitchBackendMsg;
import com.i90.wyh.socket.message.C2SMuteRequest;
import com.i90.wyh.socket.message.C2SSendGiftRequest;
import com.i90.wyh.socket.message.C2SSendLiveChatMsg;
import com.i90.wyh.socket.message.C2SShareLiveRoomRequest;
import com.i90.wyh.socket.message.ChatMsgContentTypeDeserializer;
import com.i90.wyh.socket.message.ErrorMessage;
import com.i90.wyh.socket.message.S2CCancleMuteResponse;
import com.i90.wyh.socket.message.S2CCreateLiveRoomResponse;
import com.i90.wyh.socket.message.S2CEnterLiveRoomMsg;
import com.i90.wyh.socket.message.S2CEnterLiveRoomResponse;
import com.i90.wyh.socket.message.S2CForbidLiveHostResponse;
import com.i90.wyh.socket.message.S2CGetAudienceResponse;
import com.i90.wyh.socket.message.S2CHostCloseLiveRoomResponse;
import com.i90.wyh.socket.message.S2CHostLeaveRoomMsg;
import com.i90.wyh.socket.message.S2CHostStateChanged;
import com.i90.wyh.socket.message.S2CLeaveLiveRoomMsg;
import com.i90.wyh.socket.message.S2CLiveChatMsg;
import com.i90.wyh.socket.message.S2CLiveRoomClosedMsg;
import com.i90.wyh.socket.message.S2CLiveRoomReceiveGiftMsg;
import com.i90.wyh.socket.message.S2CLiveRoomStartMsg;
import com.i90.wyh.socket.message.S2CMuteAudienceMsg;
import com.i90.wyh.socket.message.S2CMuteHostResponse;
import com.i90.wyh.socket.message.S2CSendGiftResponse;
import com.i90.wyh.socket.message.S2CShareLiveRoomMsg;
import com.i90.wyh.socket.message.S2CShareLiveRoomResponse;
import com.i90.wyh.web.handler.api.LoginHandler;
import com.i90.wyh.web.handler.api.VideoContentHandler;
import com.i90s.app.frogs.api.WyhUserHandler;
import com.i90s.app.frogs.api.WyhUserWalletHandler;
import com.i90s.app.rpc.RPCInvokeExecutor;
import com.brarario.android.vl.VLActivity;
import com.brarario.android.vl.VLApplication;
import com.brarario.android.vl.VLAsyncHandler;
import com.brarario.android.vl.VLBlock;
import com.brarario.android.vl.VLDebug;
import com.brarario.android.vl.VLModel;
import com.brarario.android.vl.VLScheduler;
import com.brarario.android.vl.VLUtils;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import org.apache.mina.core.session.IoSession;

public abstract class I90Model extends VLModel {

    /**
     * Static, so every I90Model subclass shares one connector; it stays null until initSocket
     * succeeds.
     */
    private static ISocketConnector mSocketConnector;

    /**
     * Fixed message class set that the scanner at getClasses returns in place of a package scan;
     * it holds server-to-client messages, client-to-server messages, a chat content deserializer
     * and the error message type.
     */
    private static final Set<Class<?>> SOCKET_MSG_CLASSES = new HashSet<>();

    static {
        SOCKET_MSG_CLASSES.add(S2CLiveChatMsg.class);
        SOCKET_MSG_CLASSES.add(S2CLiveRoomClosedMsg.class);
        SOCKET_MSG_CLASSES.add(S2CLiveRoomReceiveGiftMsg.class);
        SOCKET_MSG_CLASSES.add(S2CLiveRoomStartMsg.class);
        SOCKET_MSG_CLASSES.add(S2CCreateLiveRoomResponse.class);
        SOCKET_MSG_CLASSES.add(S2CEnterLiveRoomMsg.class);
        SOCKET_MSG_CLASSES.add(S2CEnterLiveRoomResponse.class);
        SOCKET_MSG_CLASSES.add(S2CGetAudienceResponse.class);
        SOCKET_MSG_CLASSES.add(S2CHostCloseLiveRoomResponse.class);
        SOCKET_MSG_CLASSES.add(S2CHostLeaveRoomMsg.class);
        SOCKET_MSG_CLASSES.add(S2CLeaveLiveRoomMsg.class);
        SOCKET_MSG_CLASSES.add(S2CSendGiftResponse.class);
        SOCKET_MSG_CLASSES.add(S2CShareLiveRoomMsg.class);
        SOCKET_MSG_CLASSES.add(S2CShareLiveRoomResponse.class);
        SOCKET_MSG_CLASSES.add(S2CMuteAudienceMsg.class);
        SOCKET_MSG_CLASSES.add(S2CForbidLiveHostResponse.class);
        SOCKET_MSG_CLASSES.add(S2CHostStateChanged.class);
        SOCKET_MSG_CLASSES.add(S2CMuteHostResponse.class);
        SOCKET_MSG_CLASSES.add(S2CCancleMuteResponse.class);

        SOCKET_MSG_CLASSES.add(C2SCancleMuteRequest.class);
        SOCKET_MSG_CLASSES.add(C2SSendLiveChatMsg.class);
        SOCKET_MSG_CLASSES.add(C2SHostConnectLiveStreamMsg.class);
        SOCKET_MSG_CLASSES.add(C2SEnterLiveRoomRequest.class);
        SOCKET_MSG_CLASSES.add(C2SSendGiftRequest.class);
        SOCKET_MSG_CLASSES.add(C2SShareLiveRoomRequest.class);
        SOCKET_MSG_CLASSES.add(C2SCreateLiveRoomRequest.class);
        SOCKET_MSG_CLASSES.add(C2SGetAudienceRequest.class);
        SOCKET_MSG_CLASSES.add(C2SHostCloseLiveRoomRequest.class);
        SOCKET_MSG_CLASSES.add(C2SHostKeepaliveMsg.class);
        SOCKET_MSG_CLASSES.add(C2SHostSwitchBackendMsg.class);
        SOCKET_MSG_CLASSES.add(C2SForbidLiveHostRequest.class);
        SOCKET_MSG_CLASSES.add(C2SMuteRequest.class);

        SOCKET_MSG_CLASSES.add(ChatMsgContentTypeDeserializer.class);

        SOCKET_MSG_CLASSES.add(ErrorMessage.class);
    }

    /**
     * Static and assigned on every initRPC call, while mRpcClient is built only on the first call,
     * so later calls change this URL but not the URL the existing client was constructed with.
     */
    private static String mRpcUrl;
    private static JSONRPClient mRpcClient;

    /**
     * Delegates to the shared client, so initRPC must have run first (it does in onAfterCreate);
     * before that mRpcClient is null and this throws NullPointerException.
     */
    public <T> T getAPIHandler(final Class<T> apiInterfaceClass) {
        return mRpcClient.getHandler(apiInterfaceClass);
    }

    /**
     * The context argument is ignored, and unlike the no-argument overload this returns null when
     * the connector is not yet initialized.
     */
    public ISocketConnector getSocketConnector(Context context) {
        return mSocketConnector;
    }

    /**
     * Fails fast with IllegalStateException when initSocket has not yet completed successfully.
     */
    public ISocketConnector getSocketConnector() {
        if (mSocketConnector == null) {
            throw new IllegalStateException("尚未初始化Socket连接器");
        }
        return mSocketConnector;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onAfterCreate() {
        // Building the RPC client here makes getAPIHandler usable once model creation has
        // finished.
        super.onAfterCreate();
        initRPC();
    }

    /**
     * Reads the agent host and port inside a scheduled block and reports the InetSocketAddress as
     * the success parameter; if the constructor throws, for example on a port outside 0 to 65535
     * or a null host, the handler gets a failure with the exception message.
     */
    private void getRemoteSocketAddress(VLAsyncHandler<Object> asyncHandler) {
        I90FrogsAppliaction app = I90FrogsAppliaction.getInstance();
        VLScheduler.instance.schedule(0, 1, new VLBlock() {
            @Override
            protected void process(boolean canceled) {
                String agentHost = app.getAppConfig().getAgentHost();
                int agentPort = app.getAppConfig().getAgentPort();
                try {
                    InetSocketAddress remoteAddress = new InetSocketAddress(agentHost, agentPort);
                    asyncHandler.handlerSuccess(remoteAddress);
                } catch (Exception e) {
                    e.printStackTrace();
                    asyncHandler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, e.getMessage());
                }
            }
        });
    }

    public boolean hasInitSocket() {
        return mSocketConnector != null;
    }

    /**
     * Reports an existing connector at once on the calling thread; otherwise completion is
     * asynchronous, after the address lookup and any connector setup.
     */
    public void initSocket(final VLAsyncHandler<Object> handler) {
        if (mSocketConnector != null) {
            handler.handlerSuccess(mSocketConnector);
        } else {
            getRemoteSocketAddress(new VLAsyncHandler<Object>(this, 1) {
                @Override
                protected void handler(boolean succeed) {
                    if (succeed) {
                        // getParam is the InetSocketAddress passed to handlerSuccess in
                        // getRemoteSocketAddress.
                        InetSocketAddress remoteSocketAddress = (InetSocketAddress) getParam();
                        // A connector the factory already holds for this address is reused as-is,
                        // without the configuration steps below.
                        ISocketConnector socketConnector = SocketConnectorFactory.getInstance().get(remoteSocketAddress);
                        if (socketConnector == null) {
                            try {
                                socketConnector = SocketConnectorFactory.getInstance().create(remoteSocketAddress);
                                SocketConnectorConfig config = new SocketConnectorConfig();
                                config.setMessageAnnotationClass(MessageEntity.class);
                                config.setMessageClassPackages("com.i90.wyh.socket.message");
                                socketConnector.setConfig(config);
                                // Wraps each runnable the connector hands over in a VLBlock
                                // scheduled on VLScheduler, so message handling runs there instead
                                // of on the thread that calls execute.
                                socketConnector.setHandlerExecutor(new Executor() {
                                    @Override
                                    public void execute(@NonNull final Runnable command) {
                                        VLScheduler.instance.schedule(0, 0, new VLBlock() {
                                            @Override
                                            protected void process(boolean canceled) {
                                                command.run();
                                            }
                                        });
                                    }
                                });
                                socketConnector.addSessionListener(new I90SessionListener());
                                // Supply the fixed message class set instead of scanning the package
                                socketConnector.setMessageClassScanner(new MessageClassScanner() {
                                    @Override
                                    protected Set<Class<?>> getClasses(String pack) throws Exception {
                                        // Returns the same static set whatever package name is
                                        // passed in.
                                        return SOCKET_MSG_CLASSES;
                                    }
                                });
                                // Called last, after config, executor, listener and scanner are
                                // set; if it or any earlier step throws, the error is reported and
                                // mSocketConnector stays null, so a later initSocket call tries
                                // again.
                                socketConnector.afterPropertiesSet();
                            } catch (Exception e) {
                                VLDebug.logEx(Thread.currentThread(), e);
                                handler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, e.getMessage());
                                return;
                            }
                        }
                        // Stored before handlerSuccess so the success callback can already use
                        // getSocketConnector().
                        mSocketConnector = socketConnector;
                        handler.handlerSuccess(socketConnector);
                    } else {
                        handler.handlerError(VLAsyncHandler.VLAsyncRes.VLAsyncResFailed, "Init remote server address fail");
                    }
                }
            });
        }
    }

    private void initRPC() {
        VLApplication app = getConcretApplication();
        // The resource URL is used unless the app reports a release build, in which case the fixed
        // release URL replaces it.
        mRpcUrl = app.getString(R.string.RPC_URL);
        if (app.appIsRelease()) {
            mRpcUrl = "https://app3.appserver.example/i90wyh/rpc";
        }

        // The client and its headers are built only once per process; later calls skip this block.
        if (mRpcClient == null) {
            mRpcClient = new JSONRPClient(mRpcUrl);
            mRpcClient.setExecutor(new RPCInvokeExecutor());
            mRpcClient.setDebug(app.appIsDebug());

            String channel = app.getResources().getString(R.string.APP_CHANNEL);
            // The channel name is URL-encoded as UTF-8 before being sent as a request parameter.
            mRpcClient.addParam("channel", VLUtils.stringUrlEncode(channel, "UTF-8"));
            String deviceId = VLUtils.getCombinedDeviceId(app);
            mRpcClient.addHeader("dk", deviceId);
            String imsi = VLUtils.androidIMSI(app);
            mRpcClient.addHeader("sm", imsi);
            // The version code is sent as its decimal string, so code 42 becomes "42".
            String ver = String.valueOf(app.appVersionCode());
            mRpcClient.addParam("ver", ver);
            // The os header is always the constant "0".
            mRpcClient.addHeader("os", "0");
            String dname = Build.MODEL;
            mRpcClient.addHeader("dname", dname);
            String osv = Build.VERSION.RELEASE;
            mRpcClient.addHeader("osv", osv);
            mRpcClient.setAcceptGzipEncoding(true);

            // Four handler interfaces are each passed to setSecurityHandler in turn.
            mRpcClient.setSecurityHandler(LoginHandler.class);
            mRpcClient.setSecurityHandler(WyhUserWalletHandler.class);
            mRpcClient.setSecurityHandler(VideoContentHandler.class);
            mRpcClient.setSecurityHandler(WyhUserHandler.class);

            // The interceptor is given the client it is installed on.
            I90RPCInterceptor i90RPCInterceptor = new I90RPCInterceptor(mRpcClient);
            mRpcClient.setRpcInterceptor(i90RPCInterceptor);
        }
    }

    public String getRpcUrl() {
        return mRpcUrl;
    }


    public WyhUser getLoginUser() {
        return I90FrogsAppliaction.getInstance().getLoginUser();
    }

    /**
     * Returns -1 when the session is null or its local address is not an InetSocketAddress;
     * otherwise the local port, which can be 0.
     */
    public int getLocalAddressPort(IoSession ioSession) {
        SocketAddress localAddress = null;
        int localPort = -1;
        if (ioSession != null) {
            localAddress = ioSession.getLocalAddress();
            if (localAddress instanceof InetSocketAddress) {
                InetSocketAddress address = (InetSocketAddress) localAddress;
                localPort = address.getPort();
            }
        }
        return localPort;
    }

    /**
     * Treats a local port of 0 specially: such sessions are closed as soon as they are created and
     * ignored when closed or destroyed.
     */
    private class I90SessionListener implements SessionListener {

        @Override
        public void sessionCreated(IoSession ioSession) throws Exception {
            int localPort = getLocalAddressPort(ioSession);
            VLDebug.logD("Socket会话创建: " + ioSession + ", port: " + localPort);
            // A session whose local port reads 0 is closed with the immediate flag, which in MINA
            // drops it without waiting for pending writes.
            if (localPort == 0) {
                ioSession.close(true);
            }
        }

        @Override
        public void sessionClosed(IoSession ioSession) throws Exception {
            int localPort = getLocalAddressPort(ioSession);
            VLDebug.logD("Socket会话关闭， port: " + localPort);
            // Any port other than 0 triggers the reconnect check, including -1 from a null session
            // or non-Inet address; for example 0 skips it, while 52000 or -1 schedule it.
            if (localPort != 0) {
                // Runs on VLScheduler rather than on the thread that delivers the session event.
                VLScheduler.instance.schedule(0, 0, new VLBlock() {
                    @Override
                    protected void process(boolean canceled) {
                        VLActivity curActivity = I90FrogsAppliaction.getInstance().getActivityManager().getCurrentActivity();
                        // Reconnects only when the foreground activity implements
                        // SocketReconnectViewAware and its requireReconnect returns true; any
                        // other activity, or none, leaves the socket closed.
                        if (curActivity instanceof SocketReconnectViewAware) {
                            SocketReconnectViewAware activity = (SocketReconnectViewAware) curActivity;
                            if (activity.requireReconnect()) {
                                activity.connect();
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void sessionDestroyed(IoSession ioSession) throws Exception {
            // Applies the same port-0 rule and reconnect check as sessionClosed.
            int localPort = getLocalAddressPort(ioSession);
            VLDebug.logD("Socket会话Destroy, port: " + localPort);
            if (localPort != 0) {
                VLScheduler.instance.schedule(0, 0, new VLBlock() {
                    @Override
                    protected void process(boolean canceled) {
                        VLActivity curActivity = I90FrogsAppliaction.getInstance().getActivityManager().getCurrentActivity();
                        if (curActivity instanceof SocketReconnectViewAware) {
                            SocketReconnectViewAware activity = (SocketReconnectViewAware) curActivity;
                            if (activity.requireReconnect()) {
                                activity.connect();
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void exceptionCaught(IoSession ioSession, Throwable throwable) {
            VLDebug.logEx(Thread.currentThread(), throwable);
        }
    }
}
