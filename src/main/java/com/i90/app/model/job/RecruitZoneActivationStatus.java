/*
 * Values for RecruitZone.activationStatus: unknow, activation or disabled.
 */
package com.i90.app.model.job;

public enum RecruitZoneActivationStatus {
	unknow,
	activation,
	disabled
}
