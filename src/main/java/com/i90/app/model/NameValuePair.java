/*
 * A serializable type with no state beyond its serialization version.
 */
package com.i90.app.model;

import java.io.Serializable;

public class NameValuePair implements Serializable {

	private static final long serialVersionUID = 1L;
}
