/*
 * Declares two lookups that take no arguments, one for job categories and one for company
 * industries, each answered through a typed callback rather than a return value.
 */
package com.i90s.app.frogs.api;

import com.i90.wyh.web.dto.GetCompanyIndustryResult;
import com.i90.wyh.web.dto.GetJobCatResult;
import com.i90s.app.frogs.I90RPCCallbackHandler;

public interface JobHandler extends com.i90.wyh.web.handler.api.JobHandler {

	public void getJobCat(I90RPCCallbackHandler<GetJobCatResult> callback);

	public void getCompanyIndustrys(I90RPCCallbackHandler<GetCompanyIndustryResult> callback);

}
