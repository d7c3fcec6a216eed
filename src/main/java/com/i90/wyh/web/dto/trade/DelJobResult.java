/*
 * Returns one long jobId, which reads 0 until setJobId is called.
 */
package com.i90.wyh.web.dto.trade;

import com.i90.wyh.web.dto.BaseDTO;

public class DelJobResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private long jobId;

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}
}
