/*
 * Status of WorkUnionApply, which defaults to apply; unknow holds ordinal 0.
 */
package com.i90.app.model.wyh.union;

public enum WorkUnionApplyStatus {
    unknow,
	apply,
	sucess,
	fail
}
