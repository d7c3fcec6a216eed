/*
 * Album visibility; WorkUnionAlbum defaults to ALL, and UNKNOW holds ordinal 0.
 */
package com.i90.app.model.wyh.union;

public enum WorkUnionVisibility {
	UNKNOW,ALL,MEMBER
}
