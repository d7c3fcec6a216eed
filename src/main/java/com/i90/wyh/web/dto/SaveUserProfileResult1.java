/*
 * Result with no fields beyond those of BaseDTO; SaveUserProfileResult2 has the same empty shape.
 */
package com.i90.wyh.web.dto;

public class SaveUserProfileResult1 extends BaseDTO {

	private static final long serialVersionUID = 1L;
}
