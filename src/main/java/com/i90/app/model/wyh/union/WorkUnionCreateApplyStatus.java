/*
 * Status of WorkUnionCreateApply, which defaults to apply; unknow holds ordinal 0.
 */
package com.i90.app.model.wyh.union;

public enum WorkUnionCreateApplyStatus {
    unknow,
	apply,
	sucess,
	fail
}
