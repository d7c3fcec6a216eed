package com.i90.app.model.job;

/**
 * Declaration order sets the ordinals: closed is 0, open is 1.
 */
public enum JobTagStatus {
	/** closed:关闭, open:正常状态 */
	closed, open
}
