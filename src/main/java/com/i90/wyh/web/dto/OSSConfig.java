/*
 * Bundles an access key id and secret with two bucket lookups: bucketIdNameMap maps an integer id
 * to a bucket name, and bucketMap maps a name to its OSSBucket. Nothing here checks that each name
 * in the first map is also a key of the second.
 */
package com.i90.wyh.web.dto;

import com.i90.app.model.oss.OSSBucket;

import java.util.Map;

public class OSSConfig extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private String accessKeyId;
	private String accessKeySecret;
	/**
	 * The String values here have the same type as bucketMap's keys, so an id can be resolved by
	 * looking up its name here and then looking that name up in bucketMap.
	 */
	private Map<Integer, String> bucketIdNameMap;
	private Map<String, OSSBucket> bucketMap;

	public String getAccessKeyId() {
		return accessKeyId;
	}

	public void setAccessKeyId(String accessKeyId) {
		this.accessKeyId = accessKeyId;
	}

	public String getAccessKeySecret() {
		return accessKeySecret;
	}

	public void setAccessKeySecret(String accessKeySecret) {
		this.accessKeySecret = accessKeySecret;
	}

	public Map<Integer, String> getBucketIdNameMap() {
		return bucketIdNameMap;
	}

	public void setBucketIdNameMap(Map<Integer, String> bucketIdNameMap) {
		this.bucketIdNameMap = bucketIdNameMap;
	}

	public Map<String, OSSBucket> getBucketMap() {
		return bucketMap;
	}

	public void setBucketMap(Map<String, OSSBucket> bucketMap) {
		this.bucketMap = bucketMap;
	}
}
