/*
 * Configures a MINA KeepAliveFilter that sends a heartbeat once a session has been idle for both
 * reading and writing, and closes the session if no response arrives in time. Recognising and
 * building heartbeats is left to a SimpleKeepAliveMessageFactory. afterPropertiesSet pushes the
 * request and response bytes set here into that factory, so the setters only take effect once it
 * is called.
 */
package com.i90.android.socket.filter;

import com.i90.android.bean.InitializingBean;

import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 简单的心跳包处理器，请求和响应的消息字节都是用户指定的
 * 
 */
public class SimpleKeepAliveFilter extends KeepAliveFilter implements InitializingBean {
	private static Logger LOGGER = LoggerFactory.getLogger(SimpleKeepAliveFilter.class);
	/**
     * 间隔30秒后，没有任何读写操作时，心跳包
     */
    private static final int INTERVAL = 30;
    
    /**
     * 请求心跳包10秒后没收到返回则断开连接
     */
    private static final int TIMEOUT = 10;
    

    

    /**
     * 心跳包请求消息内容
     */
    private byte[] requestBytes;

    /**
     * 心跳包响应消息内容
     */
    private byte[] responseBytes;
    
	public SimpleKeepAliveFilter(SimpleKeepAliveMessageFactory messageFactory,
			int intervalInSeconds, int timeoutInSeconds) {
		super(messageFactory, IdleStatus.BOTH_IDLE,
				new SimpleRequestTimeoutHandler(), intervalInSeconds,
				timeoutInSeconds);
	}
	
	public SimpleKeepAliveFilter(SimpleKeepAliveMessageFactory messageFactory) {
		super(messageFactory, IdleStatus.BOTH_IDLE,
				new SimpleRequestTimeoutHandler(), INTERVAL,
				TIMEOUT);
	}
	
	/**
	 * Only this constructor turns off forwarding of heartbeat events; the other two leave the
	 * KeepAliveFilter setting as it is.
	 */
	public SimpleKeepAliveFilter() {
		super(new SimpleKeepAliveMessageFactory(), IdleStatus.BOTH_IDLE,
				new SimpleRequestTimeoutHandler(), INTERVAL,
				TIMEOUT);
		
		// 不继续传递心跳包事件
		this.setForwardEvent(false);
	}
	
	public void setRequestBytes(byte[] requestBytes) {
		this.requestBytes = requestBytes;
	}

	public void setResponseBytes(byte[] responseBytes) {
		this.responseBytes = responseBytes;
	}

	/**
	 * 用户设置心跳包消息
	 */
	@Override
	public void afterPropertiesSet() throws Exception {
		// The cast holds because each constructor passes a SimpleKeepAliveMessageFactory. The
		// factory setters ignore null arrays, so a field that was never set leaves the factory's
		// single-byte default in place.
		SimpleKeepAliveMessageFactory mf = (SimpleKeepAliveMessageFactory)this.getMessageFactory();
		mf.setRequestBytes(requestBytes);
		mf.setResponseBytes(responseBytes);
	}

	/**
	 * 心跳包超时处理器内部类
	 * 
	 * 
	 */
    static class SimpleRequestTimeoutHandler implements KeepAliveRequestTimeoutHandler {

        /**
         * 心跳包超时后关闭连接
         */
        public void keepAliveRequestTimedOut(KeepAliveFilter filter,
        		IoSession session) throws Exception {
        	LOGGER.debug("Wait for keepalive timeout, connection lost, session will be closed");
            // close(true) closes the session immediately, without flushing pending writes.
            session.close(true);
        }
    }
}
