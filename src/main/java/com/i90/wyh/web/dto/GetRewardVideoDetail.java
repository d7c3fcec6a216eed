/*
 * Wraps one GetVideoDetailResult. The field shares the type's name, which is why its getter is
 * getGetVideoDetailResult.
 */
package com.i90.wyh.web.dto;

public class GetRewardVideoDetail extends BaseDTO{
	private static final long serialVersionUID = 1L;
	private GetVideoDetailResult getVideoDetailResult;

	public GetVideoDetailResult getGetVideoDetailResult() {
		return getVideoDetailResult;
	}

	public void setGetVideoDetailResult(GetVideoDetailResult getVideoDetailResult) {
		this.getVideoDetailResult = getVideoDetailResult;
	}

}
