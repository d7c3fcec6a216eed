/*
 * A test-side socket client that connects to the stub server over Apache MINA on local port 9300
 * and speaks the app's own codec, so the server cannot tell it from the app. The constructor
 * builds that codec: a scanner fixed to LiveSocket.MESSAGE_CLASSES feeds an annotation id reader,
 * the reader feeds a JSON serializer, and an encoder and decoder share that serializer, big-endian
 * byte order and the header of a default SocketConnectorConfig. The static factories login, enter
 * and host produce signed-in and connected clients. send blocks until the write completes, while
 * messageReceived queues each message body on MINA's thread for await to take on the test thread.
 * close() releases both the session and the connector.
 */
package com.i90s.app.frogs.live;

import com.brarario.android.vl.VLUtils;
import com.i90.android.socket.SocketConnectorConfig;
import com.i90.android.socket.codec.AnnotationMessageIdReader;
import com.i90.android.socket.codec.Header;
import com.i90.android.socket.codec.IoMessage;
import com.i90.android.socket.codec.IoMessageDecoder;
import com.i90.android.socket.codec.IoMessageEncoder;
import com.i90.android.socket.codec.JsonMessageSerializer;
import com.i90.android.socket.codec.MessageClassScanner;
import com.i90.app.model.annotation.MessageEntity;
import com.i90.app.model.wyh.WyhUser;
import com.i90.wyh.socket.message.C2SCreateLiveRoomRequest;
import com.i90.wyh.socket.message.C2SEnterLiveRoomRequest;
import com.i90.wyh.socket.message.C2SHostConnectLiveStreamMsg;
import com.i90.wyh.socket.message.C2SSendGiftRequest;
import com.i90.wyh.socket.message.C2SSendLiveChatMsg;
import com.i90.wyh.socket.message.LiveAuthData;
import com.i90.wyh.socket.message.LiveGiftInfo;
import com.i90.wyh.socket.message.S2CCreateLiveRoomResponse;
import com.i90.wyh.web.dto.UserSubmitInfo;
import com.i90.wyh.web.handler.api.LoginHandler;
import com.i90s.app.frogs.AppRun;
import com.i90s.app.frogs.login.UserModel;
import com.i90s.stub.server.LiveSocket;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import java.net.InetSocketAddress;
import java.nio.ByteOrder;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The other side of a live room: a plain Mina client speaking the app's own codec to the stand-in. */
final class LiveClient extends IoHandlerAdapter {

    /**
     * Unbounded, and filled from MINA's IO thread. Only await removes entries, so messages nobody
     * waits for simply pile up until close.
     */
    private final LinkedBlockingQueue<Object> mReceived = new LinkedBlockingQueue<>();
    private final NioSocketConnector mConnector = new NioSocketConnector();
    private final IoSession mSession;

    LiveClient() throws Exception {
        Header header = new SocketConnectorConfig().getHeader();
        // getClasses ignores its package argument and returns the server's own message set, so
        // both sides assign the same ids to the same classes.
        MessageClassScanner scanner = new MessageClassScanner() {
            @Override
            protected Set<Class<?>> getClasses(String pack) {
                return LiveSocket.MESSAGE_CLASSES;
            }
        };
        scanner.setAnnotationClass(MessageEntity.class);
        scanner.setPackages("com.i90.wyh.socket.message");
        // The setters must be called before afterPropertiesSet, and the same goes for the id
        // reader below; the serializer is only wired up once both are initialised.
        scanner.afterPropertiesSet();
        AnnotationMessageIdReader ids = new AnnotationMessageIdReader();
        ids.setMessageClassScanner(scanner);
        ids.afterPropertiesSet();
        JsonMessageSerializer serializer = new JsonMessageSerializer();
        serializer.setMessageIdReader(ids);
        IoMessageEncoder encoder = new IoMessageEncoder();
        // The encoder and decoder both use big-endian order and the same header. They have to
        // match the server's framing, or frames will not decode.
        encoder.setByteOrder(ByteOrder.BIG_ENDIAN);
        encoder.setRequireHeader(header);
        encoder.setMessageSerializer(serializer);
        IoMessageDecoder decoder = new IoMessageDecoder();
        decoder.setByteOrder(ByteOrder.BIG_ENDIAN);
        decoder.setRequireHeader(header);
        decoder.setMessageSerializer(serializer);
        mConnector.getFilterChain().addLast("codecFilter", new ProtocolCodecFilter(encoder, decoder));
        mConnector.setHandler(this);
        // The connection is made in the constructor, so every LiveClient is already connected
        // before any message is sent.
        mSession = mConnector.connect(new InetSocketAddress("127.0.0.1", 9300)).awaitUninterruptibly().getSession();
    }

    /** Signs this user in at the stand-in (for its token) without changing the app's login. */
    static WyhUser login(String tel) {
        UserSubmitInfo info = new UserSubmitInfo();
        info.setTel(tel);
        // The password goes out as the MD5 of the seeded "123456", the form LoginHandler expects.
        // Every seeded test user shares this password.
        info.setPwd(VLUtils.stringMd5("123456"));
        return AppRun.app().getModel(UserModel.class).getAPIHandler(LoginHandler.class).login(info);
    }

    /**
     * The user id and token from login form the credentials the server checks on enter and create
     * requests.
     */
    private static LiveAuthData auth(WyhUser user) {
        LiveAuthData auth = new LiveAuthData();
        auth.setUid(user.getId());
        auth.setLiveToken(user.getToken());
        return auth;
    }

    /** Connects and enters the room as this user. */
    static LiveClient enter(long roomId, WyhUser user) throws Exception {
        LiveClient client = new LiveClient();
        C2SEnterLiveRoomRequest enter = new C2SEnterLiveRoomRequest();
        enter.setRoomId(roomId);
        enter.setAuthData(auth(user));
        client.send(enter);
        return client;
    }

    /** Connects as the host of the room and goes live in it. */
    static LiveClient host(long roomId, WyhUser host) throws Exception {
        LiveClient client = new LiveClient();
        C2SCreateLiveRoomRequest create = new C2SCreateLiveRoomRequest();
        create.setRoomId(roomId);
        create.setAuthData(auth(host));
        client.send(create);
        // Waits for the create response before sending the stream-connect message, so the server
        // has accepted the room before the host goes live in it.
        client.await(S2CCreateLiveRoomResponse.class);
        C2SHostConnectLiveStreamMsg live = new C2SHostConnectLiveStreamMsg();
        live.setRoomId(roomId);
        client.send(live);
        return client;
    }

    void chat(long roomId, long uid, String text) {
        C2SSendLiveChatMsg chat = new C2SSendLiveChatMsg();
        chat.setRoomId(roomId);
        chat.setUid(uid);
        chat.setMsg(text);
        send(chat);
    }

    void gift(long roomId, int giftId) {
        LiveGiftInfo gift = new LiveGiftInfo();
        gift.setId(giftId);
        // One gift per call; the tests that count energy and gold rely on this.
        gift.setNum(1);
        C2SSendGiftRequest request = new C2SSendGiftRequest();
        request.setRoomId(roomId);
        request.setGift(gift);
        send(request);
    }

    void send(Object message) {
        // Returns only once the write future completes, so the message is on the wire before the
        // test goes on.
        mSession.write(message).awaitUninterruptibly();
    }

    /** The next received message of this type; those before it are skipped. */
    <T> T await(Class<T> type) throws InterruptedException {
        // One 20-second deadline covers the whole wait. Each poll waits only for the time that is
        // left, and a null from a timed-out poll fails isInstance, so the loop exits once the time
        // is used up.
        long end = System.currentTimeMillis() + 20000;
        for (long left; (left = end - System.currentTimeMillis()) > 0; ) {
            Object m = mReceived.poll(left, TimeUnit.MILLISECONDS);
            // Messages of other types are dropped for good. For example, with a queue of [enter
            // response, chat, gift], await(gift) throws away the first two, so a later await for
            // chat will wait for a new one.
            if (type.isInstance(m)) {
                return type.cast(m);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " received");
    }

    void close() {
        mSession.closeNow().awaitUninterruptibly();
        mConnector.dispose();
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        // Only the decoded body is queued. Frames without a body are left out, because await could
        // never match them.
        Object body = ((IoMessage) message).getBodyMessage();
        if (body != null) {
            mReceived.add(body);
        }
    }
}
