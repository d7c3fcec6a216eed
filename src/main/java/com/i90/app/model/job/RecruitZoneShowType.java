/*
 * Values for RecruitZone.showType: unknow, nativeJobInfo, url, jobTagCollection.
 */
package com.i90.app.model.job;

public enum RecruitZoneShowType {
	unknow,
	nativeJobInfo,
	url,
	jobTagCollection
}
