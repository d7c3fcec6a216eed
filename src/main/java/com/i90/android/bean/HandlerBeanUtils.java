/*
 * Builds a map from message id to HandlerInvoker by scanning each handler object's public methods
 * for a given annotation type and reading the id from a named attribute of that annotation. Each
 * annotated method whose attribute yields a Number becomes one invoker, and a non-numeric value is
 * skipped without error. Handlers are scanned in collection order.
 */
package com.i90.android.bean;

import com.i90.android.socket.HandlerInvoker;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HandlerBeanUtils {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(HandlerBeanUtils.class);
	
	public static final Map<Integer, HandlerInvoker> loadHandlerInvokers(final Collection<Object> handlers, final Class<? extends Annotation> methodMappingAnnoType, final String msgIdMethodName)
			throws Exception {
		Map<Integer, HandlerInvoker> invokerMap = new HashMap<Integer, HandlerInvoker>();
		for (Object handler : handlers) {
			Method[] methods = handler.getClass().getMethods();
			for (Method method : methods) {
				Annotation mapping = method.getAnnotation(methodMappingAnnoType);
				if (mapping != null) {
					// If the annotation type has no public member of this name, getMethod throws
					// and the whole load fails.
					Method getMsgIdMethod = methodMappingAnnoType.getMethod(msgIdMethodName);
					if(getMsgIdMethod!=null){
						Object idObject = getMsgIdMethod.invoke(mapping);
						if(idObject instanceof Number) {
							Number msgIdNumber = (Number) idObject;
							int messageId = msgIdNumber.intValue();
							assert (messageId != 0);
							HandlerInvoker invoker = new HandlerInvoker(handler, method, messageId);
							// An id seen before, even on another handler object, aborts loading
							// with IllegalStateException rather than replacing the earlier
							// invoker.
							if (invokerMap.containsKey(messageId))
								throw new IllegalStateException(String.format("重复的消息处理方法: %s->%s", messageId, handler.getClass().getName(), method.getName()));
							invokerMap.put(messageId, invoker);
							LOGGER.info("Load suc: " + invoker+"/"+handler.getClass().getSimpleName());
						}
					}else {
						throw new IllegalStateException("无法获取消息注解"+methodMappingAnnoType.getClass().getName()+"的获取消息id的method");
					}
				}
			}
		}
		return invokerMap;
	}
	
}
