/*
 * Report status constants, with ordinals 0 to 2 noted inline.
 */
package com.i90.app.model.wyh;

public enum ImpeachReportStatus {
	unknow/* 0 */, untreated/* 1 */, treated/* 2 */;
}
