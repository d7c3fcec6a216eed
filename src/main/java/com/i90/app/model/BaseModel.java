package com.i90.app.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Common parent of the models: serializable, with the creation time that subclasses read as ctime.
 */
public class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	protected Date ctime;

	public Date getCtime() {
		return ctime;
	}

	public void setCtime(Date ctime) {
		this.ctime = ctime;
	}
}
