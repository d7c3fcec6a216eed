/*
 * Result type with no fields of its own beyond those of BaseDTO.
 */
package com.i90.wyh.web.dto;

public class CareAboutUserResult extends BaseDTO {

	private static final long serialVersionUID = 1L;
}
