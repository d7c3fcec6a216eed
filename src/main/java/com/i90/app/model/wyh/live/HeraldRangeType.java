package com.i90.app.model.wyh.live;

public enum HeraldRangeType {
	UNKNOW,
	/**
	 * LiveHerald starts with UNKNOW until a range is set.
	 */
	ALL,      // Everybody can see.
	ASSOCIATOR // Only associator can see.
}
