/*
 * Adds no fields to BaseDTO; ApplyCashForm2 is the variant that carries a cash amount.
 */
package com.i90.wyh.web.dto;

public class ApplyCashForm extends BaseDTO {

	private static final long serialVersionUID = 1L;
}
