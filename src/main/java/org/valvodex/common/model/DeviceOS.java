/*
 * Lists the operating system kinds a DeviceInfo can report.
 */
package org.valvodex.common.model;

public enum DeviceOS {
	android,
	ios,
	winphone,
	xp,
	win7,
	win8,
	ubuntu,
	debian,
	other
}
