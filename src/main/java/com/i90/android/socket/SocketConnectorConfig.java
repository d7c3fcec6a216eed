/*
 * Holds the settings SocketConnector reads while building its connector and deciding whether to
 * reconnect. They cover single-session mode, the connect timeout, the frame Header, byte order,
 * keep-alive ids and timing, and where message classes are found. Defaults: single session, 60000
 * ms timeout, big-endian, keep-alive request id 1 and response id 2, interval 12, timeout 8, and a
 * shared Header set to app and protocol version 1 with the JSON codec. messageClassPackages and
 * messageAnnotationClass have no default and must be set unless the connector is given its own
 * scanner.
 */
package com.i90.android.socket;

import com.i90.android.socket.codec.CodecType;
import com.i90.android.socket.codec.Header;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.nio.ByteOrder;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class SocketConnectorConfig implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Static, so every config that keeps the default header shares this one object; changes made
     * through getHeader reach all of them.
     */
    private static final Header DEFAULT_HEADER = new Header();
    public static final short PROTOCOL_APP_VER = 1;
    public static final short PROTOCOL_VER = 1;

    private boolean useSignleSession = true; //是否使用单Session的连接器。只用于控制当再次发起服务器连接时，如果已经存在session对象则会先将上一个session断开
    /**
     * Passed to the MINA connector as its connect timeout.
     */
    private long connectTimeoutInMillis = 60000;

    private Header header = DEFAULT_HEADER;
    private int keepAliveRequestId = 1;
    private int keepAliveResponseId = 2;
    private volatile int keepAliveRequestInterval = 12;
    private volatile int keepAliveRequestTimeout = 8;
    private volatile boolean keepAliveForwardEvent;

    private ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
    private String messageClassPackages;
    private Class<? extends Annotation> messageAnnotationClass;

    static {
        // Runs once when the class loads, before any config can hand the header out.
        DEFAULT_HEADER.setAppVer(PROTOCOL_APP_VER);
        DEFAULT_HEADER.setProtoVer(PROTOCOL_VER);
        DEFAULT_HEADER.setCodecType(CodecType.json);
    }

    public boolean isUseSignleSession() {
        return useSignleSession;
    }

    public void setUseSignleSession(boolean useSignleSession) {
        this.useSignleSession = useSignleSession;
    }

    public long getConnectTimeoutInMillis() {
        return connectTimeoutInMillis;
    }

    public void setConnectTimeoutInMillis(long connectTimeoutInMillis) {
        // Rejects zero and negative values; 0 throws, while 1 is accepted.
        if(connectTimeoutInMillis<=0){
            throw new IllegalArgumentException("非法参数, 连接超时毫秒值应大于0");
        }
        this.connectTimeoutInMillis = connectTimeoutInMillis;
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public int getKeepAliveRequestId() {
        return keepAliveRequestId;
    }

    public void setKeepAliveRequestId(int keepAliveRequestId) {
        this.keepAliveRequestId = keepAliveRequestId;
    }

    public int getKeepAliveResponseId() {
        return keepAliveResponseId;
    }

    public void setKeepAliveResponseId(int keepAliveResponseId) {
        this.keepAliveResponseId = keepAliveResponseId;
    }

    public int getKeepAliveRequestInterval() {
        return keepAliveRequestInterval;
    }

    public void setKeepAliveRequestInterval(int keepAliveRequestInterval) {
        this.keepAliveRequestInterval = keepAliveRequestInterval;
    }

    public int getKeepAliveRequestTimeout() {
        return keepAliveRequestTimeout;
    }

    public void setKeepAliveRequestTimeout(int keepAliveRequestTimeout) {
        this.keepAliveRequestTimeout = keepAliveRequestTimeout;
    }

    public boolean isKeepAliveForwardEvent() {
        return keepAliveForwardEvent;
    }

    public void setKeepAliveForwardEvent(boolean keepAliveForwardEvent) {
        this.keepAliveForwardEvent = keepAliveForwardEvent;
    }

    public ByteOrder getByteOrder() {
        return byteOrder;
    }

    public void setByteOrder(ByteOrder byteOrder) {
        this.byteOrder = byteOrder;
    }

    public String getMessageClassPackages() {
        return messageClassPackages;
    }

    public void setMessageClassPackages(String messageClassPackages) {
        this.messageClassPackages = messageClassPackages;
    }

    public Class<? extends Annotation> getMessageAnnotationClass() {
        return messageAnnotationClass;
    }

    public void setMessageAnnotationClass(Class<? extends Annotation> messageAnnotationClass) {
        this.messageAnnotationClass = messageAnnotationClass;
    }

    /**
     * Prints every field by reflection, including the header object.
     */
    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this);
    }
}
