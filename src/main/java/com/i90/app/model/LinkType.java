package com.i90.app.model;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * @ClassName: LinkType
 * @Description: 链接类型
 */
@JsonDeserialize(using=LinkTypeDeserializer.class)
public enum LinkType {
	/**
	 * EMPTY is both the no-link value and the fallback for unknown names.
	 */
	EMPTY,     //无
    WEB,      // 网页
    APP;    // APP 链接
}
