/*
 * Contract for enums that expose an int value through getValue.
 */
package com.i90.app.model;

public interface ValueEnum {
	public int getValue();
}
