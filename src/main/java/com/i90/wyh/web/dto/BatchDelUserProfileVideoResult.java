/*
 * Holds only the suc flag; as a primitive boolean it reads false until setSuc(true) runs.
 */
package com.i90.wyh.web.dto;

public class BatchDelUserProfileVideoResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private boolean suc;

	public boolean isSuc() {
		return suc;
	}

	public void setSuc(boolean suc) {
		this.suc = suc;
	}
}
