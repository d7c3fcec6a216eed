/*
 * Holds one custom permission name string, scoped under the app package.
 */
package com.i90s.app.frogs;

public final class Manifest {
	public static final class permission {
		public static final String MIPUSH_RECEIVE = "com.i90s.app.frogs.permission.MIPUSH_RECEIVE";
	}
}
