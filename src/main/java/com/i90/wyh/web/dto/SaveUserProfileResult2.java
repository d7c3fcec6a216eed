/*
 * Result with no fields beyond those of BaseDTO, the same empty shape as SaveUserProfileResult1.
 */
package com.i90.wyh.web.dto;

public class SaveUserProfileResult2 extends BaseDTO {

	private static final long serialVersionUID = 1L;
}
