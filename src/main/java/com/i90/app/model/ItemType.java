/*
 * Kinds of items handed out; JSON names that match no constant become NONE through
 * ItemTypeDeserializer.
 */
package com.i90.app.model;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * 物品类型
 */
@JsonDeserialize(using = ItemTypeDeserializer.class)
public enum ItemType {
	NONE, BEAN, SCORE, // 真实物品
	REALITEM, JOB_REDPACK,
	/**
	 * 现金券
	 */
	CASH_TICKET;
}
