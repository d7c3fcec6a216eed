package com.i90.app.model;

/**
 * Exactly two sides and no unknown constant, so null is the only unset state.
 */
public enum IdCardSide {
	face,//正面
	back;//反面
}
