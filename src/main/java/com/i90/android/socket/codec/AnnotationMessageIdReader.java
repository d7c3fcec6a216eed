/*
 * Builds two-way maps between integer message ids and message classes in afterPropertiesSet, then
 * answers lookups from them. It starts from any map passed to setMessageIdClassMap, then adds one
 * entry per annotation the scanner returns. Each id is read by reflectively calling, on the
 * annotation, the method named by messageAnnoMethodName. An id or class that occurs twice fails
 * initialization. Until afterPropertiesSet runs, both maps are empty, so getMessageId throws and
 * getMessageClass returns null; the scanner must be set first.
 */
package com.i90.android.socket.codec;

import com.i90.android.bean.InitializingBean;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 注解方式读取messageId,
 *
 */
public class AnnotationMessageIdReader implements IMessageIdReader,
		InitializingBean {
	private MessageClassScanner messageClassScanner;
	protected final Logger logger = LoggerFactory.getLogger(this.getClass());
	private Map<Integer, Class<?>> messageIdClassMap = Collections.emptyMap();
	private Map<Class<?>, Integer> messageClassIdMap = Collections.emptyMap();
	/** 获取消息ID的方法名, 默认为"id" */
	private String messageAnnoMethodName = "id";

	@Override
	public void afterPropertiesSet() throws Exception {
		Map<Integer, Class<?>> messageIdClassMap = new HashMap<Integer, Class<?>>();

		// Preset entries take precedence in the sense that a scanned annotation reusing a preset
		// id throws rather than overriding it.
		if(!this.messageIdClassMap.isEmpty()){ //默认使用外部调用setMessageIdClassMap传入的值
			for(Entry<Integer, Class<?>> entry : this.messageIdClassMap.entrySet()){
				assert entry.getValue() != null;
				messageIdClassMap.put(entry.getKey(), entry.getValue());
			}
		}

		Map<Annotation, Class<?>> anClassMap = messageClassScanner.getClassMap();
		Set<Annotation> keySet = anClassMap.keySet();
		Iterator<Annotation> iterator = keySet.iterator();
		while(iterator.hasNext()){
			Annotation messageAn = iterator.next();
			// getMethod is resolved on the annotation's runtime class; if no public no-argument
			// method has this name, it throws NoSuchMethodException.
			Method getMsgIdMethod = messageAn.getClass().getMethod(
					messageAnnoMethodName);
			if(getMsgIdMethod == null){
				throw new IllegalStateException("无法获取消息注解" 
						+ messageAn.getClass().getName() + "的获取消息id的method");
			}
			Object idObject = getMsgIdMethod.invoke(messageAn);
			// Non-numeric ids are skipped without error; numeric ones are narrowed with intValue.
			if(idObject instanceof Number){
				Number msgId = (Number) idObject;
				int msgIdVal = msgId.intValue();
				if(messageIdClassMap.containsKey(msgIdVal)){
					throw new IllegalStateException(String.format("消息id[%d]被多个消息class设置, %s",
							msgIdVal, messageIdClassMap.get(msgIdVal).getName()));
				}
				Class<?> messageClass = anClassMap.get(messageAn);
				messageIdClassMap.put(msgIdVal, messageClass);
			}
		}

		// The reverse map is built from the merged map, so preset entries are checked too; for
		// example, ids 1 and 2 both mapped to class A throw on the second.
		Map<Class<?>, Integer> messageClassIdMap = new HashMap<Class<?>, Integer>(messageIdClassMap.size());

		Iterator<Entry<Integer, Class<?>>> entryIterator = messageIdClassMap.entrySet().iterator();
		while(entryIterator.hasNext()){
			Entry<Integer, Class<?>> entry = entryIterator.next();

			Integer msgId = entry.getKey();
			Class<?> msgClass = entry.getValue();
			assert msgId != null;
			assert msgClass != null;

			if(messageClassIdMap.containsKey(msgClass)){
				throw new IllegalStateException("消息" + msgClass.getName() 
						+ "已经存在消息id: " + messageClassIdMap.get(msgClass));
			}
			logger.info("扫描并载入协议消息: {} => {} ", msgId, msgClass.getName());

			messageClassIdMap.put(msgClass, msgId);
		}

		// Fields are replaced only after both maps are complete, so a failure above leaves the
		// previous maps in place.
		this.messageIdClassMap = messageIdClassMap;
		this.messageClassIdMap = messageClassIdMap;

	}

	@Override
	public int getMessageId(Class<?> clazz) {
		Integer msgId = messageClassIdMap.get(clazz);
		if(msgId == null){
			throw new IllegalStateException(String.format(
					"消息class %s 对应的消息ID无法获取", clazz.getName()));
		}
		return msgId;
	}


	@Override
	public Class<?> getMessageClass(int messageId) {
		// Returns null for an unknown id rather than throwing, unlike getMessageId.
		Class<?> messageClass = messageIdClassMap.get(messageId); 
		return messageClass;
	}

	public MessageClassScanner getMessageClassScanner() {
		return messageClassScanner;
	}

	public void setMessageClassScanner(
			MessageClassScanner messageClassScanner) {
		this.messageClassScanner = messageClassScanner;
	}

	public Map<Integer, Class<?>> getMessageIdClassMap() {
		return messageIdClassMap;
	}

	/**
	 * Read only by afterPropertiesSet; setting it later does not update the reverse map until that
	 * runs again.
	 */
	public void setMessageIdClassMap(Map<Integer, Class<?>> messageIdClassMap) {
		this.messageIdClassMap = messageIdClassMap;
	}

	public void setMessageAnnoMethodName(String messageAnnoMethodName) {
		this.messageAnnoMethodName = messageAnnoMethodName;
	}

}
