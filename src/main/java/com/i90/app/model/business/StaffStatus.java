/*
 * Employment state of a staff member: unknow, on or leave.
 */
package com.i90.app.model.business;

/**
 * staff_status 
 */
public enum StaffStatus {
	unknow,on,leave;
}
