package com.i90.android.socket.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.i90.android.socket.SocketConnectorConfig;
import com.i90.app.model.annotation.MessageEntity;
import com.i90.wyh.socket.message.C2SSendLiveChatMsg;
import com.i90.wyh.socket.message.ChatMsgContentType;
import com.i90.wyh.socket.message.MessageIdConst;
import com.i90.wyh.socket.message.S2CLiveChatMsg;

import java.nio.charset.StandardCharsets;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.junit.Before;
import org.junit.Test;

/**
 * The live-room socket codec, wired as SocketConnector wires it: messages found by scanning the
 * message package, JSON bodies, length-prefixed frames.
 */
public class IoMessageCodecTest {
	private final SocketConnectorConfig config = new SocketConnectorConfig();
	private IoMessageEncoder encoder;
	private IoMessageDecoder decoder;
	private ProtocolCodecSession session;

	@Before
	public void setUp() throws Exception {
		MessageClassScanner scanner = new MessageClassScanner();
		scanner.setAnnotationClass(MessageEntity.class);
		scanner.setPackages("com.i90.wyh.socket.message");
		scanner.afterPropertiesSet();
		AnnotationMessageIdReader idReader = new AnnotationMessageIdReader();
		idReader.setMessageClassScanner(scanner);
		idReader.afterPropertiesSet();
		JsonMessageSerializer serializer = new JsonMessageSerializer();
		serializer.setMessageIdReader(idReader);
		serializer.afterPropertiesSet();

		encoder = new IoMessageEncoder();
		encoder.setByteOrder(config.getByteOrder());
		encoder.setRequireHeader(config.getHeader());
		encoder.setMessageSerializer(serializer);
		decoder = new IoMessageDecoder();
		decoder.setByteOrder(config.getByteOrder());
		decoder.setRequireHeader(config.getHeader());
		decoder.setMessageSerializer(serializer);
		session = new ProtocolCodecSession();
	}

	@Test
	public void messageRoundTripsWithItsId() throws Exception {
		C2SSendLiveChatMsg msg = new C2SSendLiveChatMsg();
		msg.setRoomId(7);
		msg.setUid(9);
		msg.setMsg("hello");

		IoBuffer frame = encode(msg);
		assertEquals(MessageIdConst.ID_C2SSendLiveChatMsg, frame.order(config.getByteOrder()).getInt(4 + Header.getLength()));
		decoder.decode(session, frame, session.getDecoderOutput());

		IoMessage decoded = (IoMessage) session.getDecoderOutputQueue().poll();
		assertEquals(MessageIdConst.ID_C2SSendLiveChatMsg, decoded.getMessageId());
		C2SSendLiveChatMsg back = (C2SSendLiveChatMsg) decoded.getBodyMessage();
		assertEquals(7, back.getRoomId());
		assertEquals(9, back.getUid());
		assertEquals("hello", back.getMsg());
	}

	@Test
	public void shortOrGarbledFramesYieldNoMessage() throws Exception {
		C2SSendLiveChatMsg msg = new C2SSendLiveChatMsg();
		msg.setMsg("hello");
		IoBuffer frame = encode(msg);
		IoBuffer half = IoBuffer.wrap(frame.array(), 0, frame.limit() / 2);
		decoder.decode(session, half, session.getDecoderOutput());
		assertTrue(session.getDecoderOutputQueue().isEmpty());

		IoBuffer badLength = IoBuffer.allocate(16).order(config.getByteOrder()).putInt(-5).putLong(0).putInt(0).flip();
		decoder.decode(new ProtocolCodecSession(), badLength, session.getDecoderOutput());
		assertTrue(session.getDecoderOutputQueue().isEmpty());

		IoBuffer badJson = encode(new IoMessage(CodecType.json, MessageIdConst.ID_C2SSendLiveChatMsg, "{roomId:".getBytes(StandardCharsets.UTF_8)));
		decoder.decode(new ProtocolCodecSession(), badJson, session.getDecoderOutput());
		assertTrue(session.getDecoderOutputQueue().isEmpty());
	}

	@Test
	public void unknownEnumNameFallsBackToDeserializerDefault() throws Exception {
		byte[] body = "{\"roomId\":3,\"msg\":\"hi\",\"msgType\":\"SHOUT\"}".getBytes(StandardCharsets.UTF_8);
		decoder.decode(session, encode(new IoMessage(CodecType.json, MessageIdConst.ID_S2CLiveChatMsg, body)), session.getDecoderOutput());

		S2CLiveChatMsg chat = (S2CLiveChatMsg) ((IoMessage) session.getDecoderOutputQueue().poll()).getBodyMessage();
		assertEquals(ChatMsgContentType.UNKNOW, chat.getMsgType());
		assertEquals(3, chat.getRoomId());
	}

	@Test
	public void unreadableFramesAreSkippedAndTheNextFrameInTheSameBufferDecodes() throws Exception {
		IoBuffer unknownId = encode(new IoMessage(CodecType.json, 49999, "{}".getBytes(StandardCharsets.UTF_8)));
		C2SSendLiveChatMsg msg = new C2SSendLiveChatMsg();
		msg.setMsg("after");
		IoBuffer wrongVersion = encode(msg);
		wrongVersion.order(config.getByteOrder()).putShort(4 + 3, (short) 9); // header appVer
		IoBuffer valid = encode(msg);

		IoBuffer all = IoBuffer.allocate(unknownId.remaining() + wrongVersion.remaining() + valid.remaining());
		all.put(unknownId).put(wrongVersion).put(valid).flip();
		decoder.decode(session, all, session.getDecoderOutput());

		assertEquals(1, session.getDecoderOutputQueue().size());
		IoMessage decoded = (IoMessage) session.getDecoderOutputQueue().poll();
		assertEquals("after", ((C2SSendLiveChatMsg) decoded.getBodyMessage()).getMsg());
	}

	private IoBuffer encode(Object message) throws Exception {
		encoder.encode(session, message, session.getEncoderOutput());
		return (IoBuffer) session.getEncoderOutputQueue().poll();
	}
}
