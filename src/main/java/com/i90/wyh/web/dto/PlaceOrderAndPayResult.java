/*
 * Returns the trade number of a placed order together with a nested WxPayResult that holds six
 * string fields. The nested class is static, so it can be built and serialized without an outer
 * instance. It implements Serializable itself instead of extending BaseDTO.
 */
package com.i90.wyh.web.dto;

import java.io.Serializable;

public class PlaceOrderAndPayResult extends BaseDTO {

	private static final long serialVersionUID = 1L;

	private String tradeNo;
	/**
	 * Stays null until setWxResult runs, while tradeNo is set separately, so either can be present
	 * without the other.
	 */
	private WxPayResult wxResult;

	/**
	 * The WeChat app-pay parameters the client hands to the WeChat SDK.
	 */
	public static class WxPayResult implements Serializable {
		/**
		 * Fixed so that serialized WxPayResult instances keep matching after recompiles; without
		 * it, Java derives the id from the class shape.
		 */
		private static final long serialVersionUID = 1L;
		private String appid;
		private String partnerid;
		private String prepayid;
		private String noncestr;
		private String timestamp;
		private String sign;

		public String getAppid() {
			return appid;
		}

		public void setAppid(String appid) {
			this.appid = appid;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public void setPartnerid(String partnerid) {
			this.partnerid = partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public void setPrepayid(String prepayid) {
			this.prepayid = prepayid;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public void setNoncestr(String noncestr) {
			this.noncestr = noncestr;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public WxPayResult getWxResult() {
		return wxResult;
	}

	public void setWxResult(WxPayResult wxResult) {
		this.wxResult = wxResult;
	}
}
