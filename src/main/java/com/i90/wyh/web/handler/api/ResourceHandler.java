/*
 * Looks up a resource link by id and a dispatch phone number by area id.
 */
package com.i90.wyh.web.handler.api;

import org.valvodex.common.RPCInterface;

@RPCInterface
public interface ResourceHandler {
	/**
	 * 获取资源链接地址
	 * @param resourceid
	 * @return
	 */
	String getURL(long resourceid);
	
	String getDispatchTel(String areaId);
}
