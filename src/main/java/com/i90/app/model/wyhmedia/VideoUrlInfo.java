/*
 * Serializable holder that pairs a record id with two URL strings, one for conversion and one for
 * output. Both strings stay null until set.
 */
package com.i90.app.model.wyhmedia;

import java.io.Serializable;

public class VideoUrlInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	
	private long id;
	
	private String converUrl;//转换URL
	
	private String outputUrl;//输出URL

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getConverUrl() {
		return converUrl;
	}

	public void setConverUrl(String converUrl) {
		this.converUrl = converUrl;
	}

	public String getOutputUrl() {
		return outputUrl;
	}

	public void setOutputUrl(String outputUrl) {
		this.outputUrl = outputUrl;
	}

	

}
