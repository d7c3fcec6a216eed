/*
 * Base for serializers that holds the message id reader shared with subclasses and a logger named
 * after the runtime subclass. afterPropertiesSet throws IllegalStateException when no reader is
 * set, so setMessageIdReader must be called before initialization.
 */
package com.i90.android.socket.codec;

import com.i90.android.bean.InitializingBean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractMessageSerializer implements
		IMessageSerializer, InitializingBean {
	protected IMessageIdReader messageIdReader;
	protected final Logger logger = LoggerFactory.getLogger(this.getClass());

	@Override
	public void afterPropertiesSet() throws Exception {
		if(messageIdReader == null){
			throw new IllegalStateException("未设置消息id读取器: messageIdReader"); 
		}

	}
	
	@Override
	public IMessageIdReader getMessageIdReader() {
		return messageIdReader;
	}
	
	public void setMessageIdReader(IMessageIdReader messageIdReader) {
		this.messageIdReader = messageIdReader;
	}

}
