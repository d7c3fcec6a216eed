/*
 * Channels through which a job was reached: inside the app, through a share, or unknow.
 */
package com.i90.app.model;

public enum JobAccessChannel {
	unknow,
	innerApp,
	throuthShare
}
