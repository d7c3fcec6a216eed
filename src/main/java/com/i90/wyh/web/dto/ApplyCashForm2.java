/*
 * Form holding one float cash amount, which reads 0 until setCash is called.
 */
package com.i90.wyh.web.dto;

public class ApplyCashForm2 extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private float cash;

	public float getCash() {
		return cash;
	}

	public void setCash(float cash) {
		this.cash = cash;
	}
}
