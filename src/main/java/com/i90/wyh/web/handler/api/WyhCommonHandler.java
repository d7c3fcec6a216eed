/*
 * Declares one call, marked with RPCInterface, that takes an AppVersionCheckRequest and returns an
 * AppVersionCheckResult.
 */
package com.i90.wyh.web.handler.api;

import com.i90.wyh.web.dto.AppVersionCheckRequest;
import com.i90.wyh.web.dto.AppVersionCheckResult;

import org.valvodex.common.RPCInterface;

@RPCInterface
public interface WyhCommonHandler {
	AppVersionCheckResult versionCheck(AppVersionCheckRequest appVersionCheckRequest);
}
