/*
 * Holds the settings of one object-storage bucket (bucket name, location, endpoint suffix and two
 * CDN hosts) and builds endpoint URLs from them. The endpoint methods read the fields through the
 * getters each time they are called, so changing the location or suffix changes every later URL.
 */
package com.i90.app.model.oss;

import com.i90.app.model.BaseModel;

public class OSSBucket extends BaseModel{
	private static final long serialVersionUID = 1L;
	private String endpointSuffix="aliyuncs.com";
	private String bucket;
	private String location;
	private String cdn;
	private String imgCdn;

	public String getBucket() {
		return bucket;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getEndpointSuffix() {
		return endpointSuffix;
	}

	public void setEndpointSuffix(String endpointSuffix) {
		this.endpointSuffix = endpointSuffix;
	}

	public String getCdn() {
		return cdn;
	}

	public void setCdn(String cdn) {
		this.cdn = cdn;
	}
	public String getEndpoint(){
		return String.format("http://%s.%s", getLocation(),getEndpointSuffix());
	}
	public String getHttpEndpoint(){
		return String.format("http://%s.%s.%s/", getBucket(),getLocation(),getEndpointSuffix());
	}

	public String getImgCdn() {
		return imgCdn;
	}

	public void setImgCdn(String imgCdn) {
		this.imgCdn = imgCdn;
	}
	

}
