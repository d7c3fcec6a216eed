/*
 * Values for WorkUnionApply.channel, which defaults to active; unknow holds ordinal 0.
 */
package com.i90.app.model.wyh.union;

public enum ApplyChannel {
	unknow,active,invite
}
