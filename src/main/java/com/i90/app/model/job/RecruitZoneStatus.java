/*
 * Values for RecruitZone.status: unknow, open or closed.
 */
package com.i90.app.model.job;

public enum RecruitZoneStatus {
	unknow,
	open,
	closed
}
