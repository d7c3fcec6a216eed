/*
 * Common Serializable base for the DTOs; it adds no fields, only a fixed serialVersionUID.
 */
package com.i90.wyh.web.dto;

import java.io.Serializable;

public class BaseDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
